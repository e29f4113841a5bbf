/*
 * Robolectric builds a fresh MainActivity for each test, since JUnit makes a new instance per test
 * method. Each started intent is read back with getNextStartedActivity, which also removes it. The
 * tests cover the section grid, the share menu item, menu routing through section ids, and the
 * column count chosen for a wide list.
 */
package com.mivorio.dev660614.app680849;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    private final MainActivity dashboard = Robolectric.setupActivity(MainActivity.class);

    @Test
    public void listsTheGalleryAndATapOpensIt() {
        RecyclerView sections = (RecyclerView) dashboard.findViewById(R.id.recycler);
        // simple_list_item_1 is a bare TextView, so the grid's first child is the title itself.
        TextView gallery = (TextView) sections.getChildAt(0);
        assertEquals(1, sections.getAdapter().getItemCount());
        assertEquals("Gallery", gallery.getText().toString());

        gallery.performClick();
        assertEquals(Gallery106967.class.getName(),
                shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareTellsAboutTheApp() {
        shadowOf(dashboard).clickMenuItem(R.id.share);
        Intent chooser = shadowOf(dashboard).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The expected text holds the app name and the package name, the two values
        // createShareIntent formats into share_app_text.
        assertEquals("Wallpapers for your phone, in the app Wallpaper Gallery (com.mivorio.dev660614.app680849)",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aSectionsMenuItemOpensItAndAnyOtherItemIsNotHandled() {
        // The item's id carries the section's name, which is the lookup
        // GalleryIdResolver.handleMenuItem uses.
        shadowOf(dashboard).clickMenuItem(R.id.Gallery106967);
        assertEquals(Gallery106967.class.getName(),
                shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());

        // An id that names no section must fall through unhandled.
        assertFalse(dashboard.onOptionsItemSelected(new RoboMenuItem(R.id.captions)));
        // The gallery intent was already taken by the previous assert, so null means this item
        // started nothing.
        assertEquals(null, shadowOf(dashboard).getNextStartedActivity());
    }

    // The worked example in ColumnGridLayoutManager: a 1080 px screen, 3 suggested columns and a
    // 1600 px wide list give 4 columns, on every attach.
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void autoColumnsFitTheListWidthToTheScreensSuggestedTileWidth() {
        RecyclerView list = new RecyclerView(dashboard);
        // Laying out directly gives the list a 1600 px width without a parent or a measure pass.
        list.layout(0, 0, 1600, 400);
        ColumnGridLayoutManager layoutManager = new ColumnGridLayoutManager(dashboard, 3);
        list.setLayoutManager(layoutManager);
        layoutManager.onAttachedToWindow(list);
        // w360dp at xxhdpi (3 px per dp) makes the screen 1080 px wide. 1080 / 3 suggested columns
        // is 360 px per tile, and 1600 / 360 is about 4.4, which gives 4.
        assertEquals(4, layoutManager.getSpanCount());

        // A re-attach probes from the constructor's 3 again, not from the 4 found before.
        layoutManager.onDetachedFromWindow(list, null);
        layoutManager.onAttachedToWindow(list);
        assertEquals(4, layoutManager.getSpanCount());
    }
}
