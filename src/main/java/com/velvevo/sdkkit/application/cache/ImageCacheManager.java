/*
 * Wraps one process-wide BitmapCache of up to MAX_IMAGES entries behind a lazily created
 * singleton; lookups and eviction go straight to that cache.
 */
package com.velvevo.sdkkit.application.cache;

import android.graphics.Bitmap;

/**
 * The app's image cache: pictures in memory by URL, read from the SD-card copy on a miss.
 */
public class ImageCacheManager {
	private static final int MAX_IMAGES = 50;
	private static ImageCacheManager instance;
	private final BitmapCache cache = new BitmapCache(MAX_IMAGES) {
		@Override
		protected Bitmap defaultBitmap(String key) {
			return null;
		}
	};

	public static synchronized ImageCacheManager getInstance() {
		if (instance == null) {
			instance = new ImageCacheManager();
		}
		return instance;
	}

	public boolean check(String url) {
		return cache.get(url) != null;
	}

	public Bitmap getBitmapFromCache(String url) {
		return cache.get(url);
	}

	public void removeAllBitmapCache() {
		cache.evictAll();
	}
}
