/*
 * Application subclass that stores itself in a static for getInstance. It creates one Volley
 * request queue and one image loader only when they are first asked for. Screens enqueue through
 * addToRequestQueue, which tags every request with TAG, and the image loader sends its downloads
 * through the same queue and keeps decoded bitmaps in memory.
 */
package com.quaderel.eram.baseclass;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * The application: holds the one Volley queue and image loader that every screen shares.
 */
public class AppController extends Application {
    public static final String TAG = AppController.class.getSimpleName();
    private static AppController mInstance;
    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this runs; Android calls it before any activity of the
        // app is created.
        mInstance = this;
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    private RequestQueue getRequestQueue() {
        // Built with the application context so the queue does not keep an activity alive.
        if (mRequestQueue == null)
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        return mRequestQueue;
    }

    public ImageLoader getImageLoader() {
        if (mImageLoader == null) {
            mImageLoader = new ImageLoader(getRequestQueue(), new ImageLoader.ImageCache() {
                // Up to 4 MB of decoded images.
                private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
                    @Override
                    protected int sizeOf(String key, Bitmap value) {
                        // Sizes are counted in bytes, so the limit above is 4,194,304 bytes. A
                        // 1000x1000 ARGB_8888 bitmap takes 4,000,000 of them and nearly fills the
                        // cache alone, evicting the least recently used entries.
                        return value.getByteCount();
                    }
                };

                @Override
                public Bitmap getBitmap(String url) {
                    return cache.get(url);
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    cache.put(url, bitmap);
                }
            });
        }
        return mImageLoader;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        // Every request gets the same tag, so cancelAll(TAG) on the queue would stop all of them
        // at once.
        req.setTag(TAG);
        getRequestQueue().add(req);
    }
}
