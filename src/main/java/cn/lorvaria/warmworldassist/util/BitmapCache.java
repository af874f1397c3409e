/*
 * Acts as Volley's ImageLoader cache and also wraps the loader. get asks the loader, which checks
 * getBitmap first; on a miss it fetches through the shared queue and stores the result with
 * putBitmap.
 */
package cn.lorvaria.warmworldassist.util;

import android.graphics.Bitmap;
import android.util.LruCache;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;

/**
 * The app's image cache: Volley's ImageLoader over a memory cache of the bitmaps already fetched.
 */
public class BitmapCache implements ImageLoader.ImageCache {
	/**
	 * The limit is in bytes because sizeOf returns each bitmap's byte count, so the cache holds
	 * about 4 MiB of pixels. For example, a 512 by 512 ARGB_8888 bitmap takes 1 MiB, a quarter of
	 * the cache.
	 */
	private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap bitmap) {
			return bitmap.getByteCount();
		}
	};
	private final ImageLoader loader;

	public BitmapCache(RequestQueue queue) {
		loader = new ImageLoader(queue, this);
	}

	/** Fetches the url, or takes it from the cache, and sets the bitmap on the view. */
	public void get(String url, ImageView view) {
		// The 0, 0 resource ids mean no placeholder is shown while loading and no error image is
		// shown on failure.
		loader.get(url, ImageLoader.getImageListener(view, 0, 0));
	}

	@Override
	public Bitmap getBitmap(String url) {
		return cache.get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		cache.put(url, bitmap);
	}
}
