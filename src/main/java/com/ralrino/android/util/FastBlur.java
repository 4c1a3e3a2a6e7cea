package com.ralrino.android.util;

import android.graphics.Bitmap;

/**
 * Blurs a bitmap with a box blur of the given radius, run across the rows and then the columns.
 */
public class FastBlur {

	/**
	 * Blurs the bitmap in place when canReuseInBitmap, else a copy of it; returns the blurred one.
	 */
	public static Bitmap doBlurJniBitMap(Bitmap bitmap, int radius, boolean canReuseInBitmap) {
		Bitmap result = canReuseInBitmap && bitmap.isMutable() ? bitmap
				: bitmap.copy(Bitmap.Config.ARGB_8888, true);
		int w = result.getWidth();
		int h = result.getHeight();
		if (radius < 1 || w == 0 || h == 0) {
			return result;
		}
		int[] pixels = new int[w * h];
		result.getPixels(pixels, 0, w, 0, 0, w, h);
		blurLines(pixels, w, h, 1, w, radius);
		blurLines(pixels, h, w, w, 1, radius);
		result.setPixels(pixels, 0, w, 0, 0, w, h);
		return result;
	}

	/**
	 * Averages each pixel of every line with its neighbours within radius; step is the distance
	 * between two pixels of a line and next the distance between two lines.
	 */
	private static void blurLines(int[] pixels, int length, int lines, int step, int next, int radius) {
		int[] line = new int[length];
		for (int l = 0; l < lines; l++) {
			int start = l * next;
			for (int i = 0; i < length; i++) {
				line[i] = pixels[start + i * step];
			}
			for (int i = 0; i < length; i++) {
				int a = 0, r = 0, g = 0, b = 0, n = 0;
				for (int j = Math.max(0, i - radius); j <= Math.min(length - 1, i + radius); j++) {
					int c = line[j];
					a += c >>> 24;
					r += (c >> 16) & 0xff;
					g += (c >> 8) & 0xff;
					b += c & 0xff;
					n++;
				}
				pixels[start + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
			}
		}
	}
}
