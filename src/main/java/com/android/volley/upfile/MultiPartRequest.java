/*
 * Describes a request that gathers string fields and files under parameter names and exposes them
 * as maps for a multipart upload.
 */
package com.android.volley.upfile;

import android.graphics.Bitmap;

import java.io.File;
import java.util.Map;

public interface MultiPartRequest {

	public void addStringUpload(String param, String value);

	/**
	 * 数据项 上传文件
	 * 
	 * @param param
	 * @param file
	 */
	public void addFileUpload(String param, File file);

	/**
	 * Bitmap parts, keyed by parameter name.
	 */
	public Map<String, Bitmap> getBitmaps();

	public Map<String, File> getFileUploads();

	public Map<String, String> getStringUploads();

}
