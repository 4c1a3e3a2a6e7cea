/*
 * Stand-in for the Sina Weibo SDK, which no registry serves (the real one is not to be had);
 * written from the app's calls, with only the members the app uses.
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * The picture of a Weibo post, kept as JPEG bytes.
 */
public class ImageObject {
	public byte[] imageData;

	/**
	 * A null bitmap leaves the post without a picture.
	 */
	public void setImageObject(Bitmap bitmap) {
		if (bitmap == null) {
			imageData = null;
			return;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
		imageData = out.toByteArray();
	}
}
