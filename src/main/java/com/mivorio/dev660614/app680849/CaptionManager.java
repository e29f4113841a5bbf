/*
 * A process-wide LruCache of decoded asset drawables, keyed by asset path and sized in kilobytes.
 * loadDrawable reads it and starts a ThumbnailLoadTask on a miss; that task fills the cache from
 * its onPostExecute.
 */
package com.mivorio.dev660614.app680849;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.LruCache;

/**
 * The app's cache of decoded photo assets, shared by every screen and bounded to an eighth of the
 * app's memory class.
 */
public final class CaptionManager {
    private static CaptionManager instance;

    private final LruCache<String, BitmapDrawable> drawables;

    private CaptionManager(int maxKilobytes) {
        drawables = new LruCache<String, BitmapDrawable>(maxKilobytes) {
            @Override
            protected int sizeOf(String assetPath, BitmapDrawable drawable) {
                // Sizes count in whole kilobytes to match the budget's unit: a 1080 x 1080
                // ARGB_8888 bitmap is 4,665,600 bytes, counted as 4556.
                return drawable.getBitmap().getByteCount() / 1024;
            }
        };
    }

    public static synchronized CaptionManager getInstance(Context context) {
        if (instance == null) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // getMemoryClass is in megabytes, so a 256 MB class gives 256 * 1024 / 8 = 32768 KB.
            // The first caller's context fixes this budget for the whole process.
            instance = new CaptionManager(activityManager.getMemoryClass() * 1024 / 8);
        }
        return instance;
    }

    /**
     * Returns the cached drawable, or starts the task, which caches the asset once decoded, and
     * returns null.
     */
    public BitmapDrawable loadDrawable(String assetPath, ThumbnailLoadTask task) {
        BitmapDrawable drawable = drawables.get(assetPath);
        if (drawable == null)
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return drawable;
    }

    void cacheDrawable(String assetPath, BitmapDrawable drawable) {
        drawables.put(assetPath, drawable);
    }
}
