/*
 * The view's tag is the ownership check. Whoever binds the view sets its tag to the asset path
 * before executing, and onPostExecute shows the drawable only while that tag still matches.
 */
package com.mivorio.dev660614.app680849;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes a photo asset off the main thread, caches it and shows it on the view, unless the view
 * has been bound to another asset meanwhile.
 */
public class ThumbnailLoadTask extends AsyncTask<Void, Void, BitmapDrawable> {
    private final ImageView imageView;
    private final String assetPath;

    public ThumbnailLoadTask(ImageView imageView, String assetPath) {
        this.imageView = imageView;
        this.assetPath = assetPath;
    }

    @Override
    protected BitmapDrawable doInBackground(Void... params) {
        try {
            InputStream in = imageView.getContext().getAssets().open(assetPath);
            try {
                // decodeStream returns null for data it cannot decode. That gives a null result,
                // and onPostExecute then does nothing.
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                return bitmap == null ? null : new BitmapDrawable(imageView.getResources(), bitmap);
            } finally {
                // Closing in finally releases the asset stream even when decoding throws.
                in.close();
            }
        } catch (IOException e) {
            Log.e("ThumbnailLoadTask", "Cannot read " + assetPath, e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(BitmapDrawable drawable) {
        if (drawable == null)
            return;
        // Caching happens whatever the tag, so a decode for a rebound view still serves later
        // loads of that path.
        CaptionManager.getInstance(imageView.getContext()).cacheDrawable(assetPath, drawable);
        if (assetPath.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
            // Clearing the tag marks the view as done, so a later task for the same path will not
            // redraw it.
            imageView.setTag(null);
        }
    }
}
