package com.android.volley.cache;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * In-memory image cache for Volley's ImageLoader. One shared instance holds up to an eighth of the
 * app's memory class, counted in bitmap bytes; the least recently used bitmaps are dropped first.
 */
public class BitmapCache implements ImageLoader.ImageCache {
	private static BitmapCache lowInstance;

	private LruCache<String, Bitmap> cache;

	private BitmapCache(int maxBytes) {
		cache = new LruCache<String, Bitmap>(maxBytes) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return bitmap.getRowBytes() * bitmap.getHeight();
			}
		};
	}

	/**
	 * The shared cache, created on the first call from the memory class of the device.
	 */
	public static synchronized BitmapCache getLowInstance(Context context) {
		if (lowInstance == null) {
			ActivityManager am = (ActivityManager) context.getApplicationContext()
					.getSystemService(Context.ACTIVITY_SERVICE);
			int memoryMb = am != null ? am.getMemoryClass()
					: (int) (Runtime.getRuntime().maxMemory() / (1024 * 1024));
			lowInstance = new BitmapCache(memoryMb * 1024 * 1024 / 8);
		}
		return lowInstance;
	}

	@Override
	public Bitmap getBitmap(String url) {
		return cache.get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		if (url != null && bitmap != null) {
			cache.put(url, bitmap);
		}
	}
}
