/*
 * Creates, once per process, the Volley request queue and the bitmap cache that screens and
 * adapters reach through these static fields. Both are null until onCreate runs, so nothing may
 * use them earlier.
 */
package cn.lorvaria.warmworldassist;

import android.app.Application;

import cn.lorvaria.warmworldassist.util.BitmapCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the request queue and the image cache that the whole app shares.
 */
public class MainApplication extends Application {
	public static RequestQueue queue;
	public static BitmapCache IMAGE_CACHE;

	@Override
	public void onCreate() {
		super.onCreate();
		queue = Volley.newRequestQueue(this);
		// The cache wraps the same queue, so image fetches share it with the JSON requests.
		IMAGE_CACHE = new BitmapCache(queue);
	}
}
