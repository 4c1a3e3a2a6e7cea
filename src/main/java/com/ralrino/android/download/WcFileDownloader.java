package com.ralrino.android.download;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one URL into a directory in a single stream. The constructor opens the connection to
 * learn the file size, and download() reads the body from that same connection. Nothing is kept
 * for resuming: each download writes the file from the start.
 */
public class WcFileDownloader {
	private static final int TIMEOUT = 15 * 1000;

	private String downloadUrl;
	private File saveFile;
	private int fileSize;
	private HttpURLConnection conn;

	/**
	 * Context and threadNum are accepted for the callers' form; the download always uses one
	 * stream. Throws if the server does not answer 200 or gives no Content-Length.
	 */
	public WcFileDownloader(Context context, String downloadUrl, File fileSaveDir, int threadNum)
			throws IOException {
		this.downloadUrl = downloadUrl;
		if (fileSaveDir != null && !fileSaveDir.exists()) {
			fileSaveDir.mkdirs();
		}
		// The file name is the last segment of the URL path, e.g. ".../app.apk" gives "app.apk".
		String path = new URL(downloadUrl).getPath();
		String fileName = path.substring(path.lastIndexOf('/') + 1);
		if (fileName.length() == 0) {
			fileName = "download";
		}
		saveFile = new File(fileSaveDir, fileName);
		conn = openConnection();
		fileSize = conn.getContentLength();
		if (fileSize <= 0) {
			conn.disconnect();
			conn = null;
			throw new IOException("Unknown file size: " + downloadUrl);
		}
	}

	private HttpURLConnection openConnection() throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(downloadUrl).openConnection();
		connection.setConnectTimeout(TIMEOUT);
		connection.setReadTimeout(TIMEOUT);
		connection.setRequestMethod("GET");
		connection.connect();
		int code = connection.getResponseCode();
		if (code != HttpURLConnection.HTTP_OK) {
			connection.disconnect();
			throw new IOException("Server response " + code + ": " + downloadUrl);
		}
		return connection;
	}

	/**
	 * Writes the body to getSavefile(), calling the listener with the bytes written so far after
	 * each chunk. Stops at getFileSize() bytes or at the end of the stream.
	 */
	public void download(WcDownloadProgressListener listener) throws IOException {
		HttpURLConnection connection = conn;
		if (connection == null) {
			connection = openConnection();
			conn = connection;
		}
		int downloadSize = 0;
		InputStream in = null;
		OutputStream out = null;
		try {
			in = connection.getInputStream();
			out = new FileOutputStream(saveFile);
			byte[] buffer = new byte[8192];
			int len;
			// The size is checked first, so a listener that calls clearData() at the end does not
			// cause another read.
			while (downloadSize < fileSize && (len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
				downloadSize += len;
				if (listener != null) {
					listener.onDownloadSize(downloadSize);
				}
			}
			out.flush();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
			connection.disconnect();
			if (conn == connection) {
				conn = null;
			}
		}
	}

	/**
	 * File size from Content-Length, known once the constructor returns.
	 */
	public int getFileSize() {
		return fileSize;
	}

	public File getSavefile() {
		return saveFile;
	}

	/**
	 * No progress is saved, so this only lets go of the connection still held, if any. The saved
	 * file is kept.
	 */
	public void clearData() {
		if (conn != null) {
			conn.disconnect();
			conn = null;
		}
	}
}
