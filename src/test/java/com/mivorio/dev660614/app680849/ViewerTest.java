/*
 * Drives the photo viewer through its intent extra, pager adapter and menus. viewerAt only builds
 * the activity at a start position, so each test picks the lifecycle it needs. page then fetches
 * the fragment for a position so its views can be read. WallpaperTest reuses viewerAt and page,
 * and the share check depends on GalleryTest's helpers.
 */
package com.mivorio.dev660614.app680849;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest {

    /**
     * Runs no lifecycle step, so the caller chooses setup() or setup(Bundle); the position travels
     * in the "index_position" extra, which decides the pager's first page.
     */
    static ActivityController<Gallery106967_Content> viewerAt(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery106967_Content.class)
                .putExtra("index_position", position);
        return Robolectric.buildActivity(Gallery106967_Content.class, intent);
    }

    static View page(Gallery106967_Content viewer, int position) {
        // The cast assumes every page the adapter creates is a PhotoViewerFragment, and getView
        // stays null until that fragment has created its view.
        return ((PhotoViewerFragment) viewer.pagerAdapter.instantiateItem(viewer.pager, position)).getView();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void opensAtTheTappedPhotoAndSwipesToTheNext() {
        Gallery106967_Content viewer = viewerAt(2).setup().get();
        // Three photos are expected, so position 2 is the last page.
        assertEquals(3, viewer.pagerAdapter.getCount());
        assertEquals(2, viewer.pager.getCurrentItem());
        assertEquals("Blue triangle", text(page(viewer, 2), R.id.photo_title));
        assertEquals("A blue triangle on white", text(page(viewer, 2), R.id.photo_caption));

        viewer.pager.setCurrentItem(1);
        // setCurrentItem can post work to the main looper; idling it lets the page change and any
        // pending fragment work finish before the assertions run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, viewer.pager.getCurrentItem());
        assertEquals("Green square", text(page(viewer, 1), R.id.photo_title));
    }

    @Test
    public void theCaptionStateIsKeptAcrossRecreation() {
        Bundle saved = new Bundle();
        // Seeding the saved state with "CaptionState" true makes the first page start with its
        // caption panel visible.
        saved.putBoolean("CaptionState", true);
        ActivityController<Gallery106967_Content> controller = viewerAt(0).setup(saved);
        assertEquals(View.VISIBLE, page(controller.get(), 0).findViewById(R.id.caption_panel).getVisibility());

        // recreate saves and restores instance state, so the flag has to survive
        // onSaveInstanceState for the panel to stay visible.
        controller.recreate();
        assertEquals(View.VISIBLE, page(controller.get(), 0).findViewById(R.id.caption_panel).getVisibility());

        // The captions menu item flips the flag, so after one more recreation the panel is hidden.
        shadowOf(controller.get()).clickMenuItem(R.id.captions);
        controller.recreate();
        assertEquals(View.GONE, page(controller.get(), 0).findViewById(R.id.caption_panel).getVisibility());
    }

    @Test
    public void sharesTheCurrentPhotoFromTheOptionsAndLongPressMenus() {
        Gallery106967_Content viewer = viewerAt(2).setup().get();
        // Photos are numbered from 1, so position 2 maps to photo_3.jpg.
        Uri photo = Uri.parse(GalleryTest.PHOTOS + "photo_3.jpg");

        shadowOf(viewer).clickMenuItem(R.id.share);
        assertEquals(photo, GalleryTest.sharedPhoto(shadowOf(viewer).getNextStartedActivity()));

        // Item 3 of the page's long-press menu is the share entry; the same Uri as the options
        // menu gave shows that both menus act on the current photo.
        assertTrue(viewer.onContextItemSelected(GalleryTest.contextMenuItem(page(viewer, 2), 3)));
        assertEquals(photo, GalleryTest.sharedPhoto(shadowOf(viewer).getNextStartedActivity()));
    }
}
