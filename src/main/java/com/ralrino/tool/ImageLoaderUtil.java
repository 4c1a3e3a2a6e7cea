/*
 * Configures the Universal Image Loader singleton once per process and supplies shared display
 * options. init builds the configuration from the application context: an LRU memory cache sized
 * from the screen, a 50 MB disk cache and MD5-hashed file names. It then clears the disk cache.
 * getDisplayImageOptions shows default_pic while loading and on failure, fades images in over 300
 * ms, and caches them in memory and on disk.
 */
package com.ralrino.tool;

import android.content.Context;
import android.graphics.Bitmap;

import com.ralrino.android.R;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class ImageLoaderUtil {
	/**
	 * Set once init has run, so later calls leave the loader and its disk cache untouched.
	 */
	private static boolean isInit = false;

	public static void init(Context context) {
		if (!isInit) {
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context.getApplicationContext()).memoryCache(
					new LruMemoryCache(getDefaultMemoryCacheSize(context))).discCacheSize(50 * 1024 * 1024).discCacheFileNameGenerator(
					new Md5FileNameGenerator()).build();

			ImageLoader.getInstance().init(config);
			ImageLoader.getInstance().clearDiscCache();
			isInit = true;
		}
	}

	public static DisplayImageOptions getDisplayImageOptions() {
		return new DisplayImageOptions.Builder().showImageOnFail(R.drawable.default_pic).resetViewBeforeLoading().cacheInMemory().cacheOnDisc()
				.displayer(new FadeInBitmapDisplayer(300)).showStubImage(R.drawable.default_pic).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	public static int getDefaultMemoryCacheSize(Context context) {
		// Screen pixels times 8 bytes; for example, 1080×1920 gives 16,588,800 bytes, about 15.8
		// MB.
		return context.getResources().getDisplayMetrics().heightPixels * context.getResources().getDisplayMetrics().widthPixels * 8;
	}
}
