/*
 * Drives Gallery106967 under Robolectric: thumbnails decoded through ThumbnailLoadTask, a stale
 * task on a rebound view, a tap that opens the viewer at once, and the long-press share. The
 * field's activity is built when each test instance is made, before any test body runs. PHOTOS is
 * the provider URI prefix for the gallery's photos and is shared with FileAssetProviderTest.
 */
package com.mivorio.dev660614.app680849;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    static final String PHOTOS = "content://com.mivorio.dev660614.app680849.provider.FileAssetProvider/Gallery106967/gallery_680849_660614_106967/";

    /**
     * Builds the view's context menu as a long press does and returns its item in the group, or
     * null.
     */
    static MenuItem contextMenuItem(View view, int group) {
        ContextMenuBuilder menu = new ContextMenuBuilder(view.getContext());
        // createContextMenu asks the view's listeners to fill the menu, as a long press would. The
        // first item in the group wins.
        view.createContextMenu(menu);
        for (int i = 0; i < menu.size(); i++)
            if (menu.getItem(i).getGroupId() == group)
                return menu.getItem(i);
        return null;
    }

    static Uri sharedPhoto(Intent chooser) {
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // The shared photo travels as the EXTRA_STREAM Uri.
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    private final Gallery106967 gallery = Robolectric.setupActivity(Gallery106967.class);

    private View cell(int position) {
        return ((RecyclerView) gallery.findViewById(R.id.recycler)).getChildAt(position);
    }

    @Test
    public void showsOneDecodedThumbnailPerPhoto() {
        // The override runs every AsyncTask's background work on the calling thread. It must be in
        // place before the activity is built, which is why this test builds its own gallery
        // instead of using the field.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Gallery106967 gallery = Robolectric.setupActivity(Gallery106967.class);
        // Idling the main looper delivers the queued onPostExecute calls that set the thumbnails.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView grid = (RecyclerView) gallery.findViewById(R.id.recycler);
        assertEquals(gallery.getString(R.string.Gallery106967_activity_title), gallery.getTitle());
        assertEquals(3, grid.getChildCount());
        for (int i = 0; i < 3; i++) {
            ImageView thumbnail = (ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail);
            assertTrue(thumbnail.getDrawable() instanceof BitmapDrawable);
            // ThumbnailLoadTask clears the tag once it shows its drawable, so no cell may be left
            // with a tag.
            assertNull(thumbnail.getTag());
        }
    }

    @Test
    public void aThumbnailReboundToAnotherPhotoIsLeftAlone() {
        ImageView thumbnail = new ImageView(gallery);
        ThumbnailLoadTask task = new ThumbnailLoadTask(thumbnail, "Gallery106967/gallery_680849_660614_106967/photo_1.jpg");
        // Setting the tag to another path after creating the task mimics the view being rebound
        // while photo_1 decodes.
        thumbnail.setTag("Gallery106967/gallery_680849_660614_106967/photo_2.jpg");
        // doInBackground runs synchronously here, but onPostExecute still waits for the main
        // looper.
        task.executeOnExecutor(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        // The decode still lands in CaptionManager, but the view gets no drawable.
        assertNull(thumbnail.getDrawable());
    }

    @Test
    public void aTapOpensTheViewerAtOnceAtThatPhoto() {
        assertEquals(0, ((ViewGroup) gallery.findViewById(R.id.contentAdLayout)).getChildCount());
        cell(1).performClick();
        Intent viewer = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery106967_Content.class.getName(), viewer.getComponent().getClassName());
        // The position reaches the viewer as the index_position extra. The default of -1 would
        // reveal a missing extra.
        assertEquals(1, viewer.getIntExtra("index_position", -1));
    }

    @Test
    public void theLongPressMenuSharesThePhoto() {
        assertTrue(gallery.onContextItemSelected(contextMenuItem(cell(1), 3)));
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Cell 1 shares photo_2.jpg, the same URI that FileAssetProviderTest reads.
        assertEquals(Uri.parse(PHOTOS + "photo_2.jpg"), sharedPhoto(chooser));
    }
}
