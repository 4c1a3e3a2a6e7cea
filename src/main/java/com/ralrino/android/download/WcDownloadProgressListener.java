package com.ralrino.android.download;

/**
 * Told the running count of downloaded bytes after each chunk is written.
 */
public interface WcDownloadProgressListener {

	public void onDownloadSize(int downloadSize);
}
