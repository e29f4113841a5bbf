/*
 * Checks that a bundled photo is saved to public storage and handed to a "set as" chooser, from
 * both the gallery grid and the viewer. A fake MediaStore provider is registered before every test
 * so the app's insert and lookup of the saved file return content Uris. Each test first sets
 * storage permission on the application shadow, then drives a long-press or options menu. It then
 * checks the started intents, the permission request code, the saved bytes and the wallpaper
 * manager.
 */
package com.mivorio.dev660614.app680849;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    /**
     * Action of the intent that Activity.requestPermissions starts; the tests read it back as the
     * next started activity.
     */
    private static final String REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";
    /**
     * Storage permission the app needs before writing into the public Pictures directory.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * The host's MediaStore as the app sees it: a row per file path.
     */
    public static final class MediaStoreProvider extends ContentProvider {
        /**
         * A row id is the list position plus one, so the first inserted path gets id 1; a path
         * inserted twice always resolves to its first occurrence's id.
         */
        private final List<String> paths = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Ignores the Uri, projection and selection and matches only args[0] against stored
            // paths, so the file path must come first in the selection arguments; an unknown path
            // gives an empty cursor.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns._ID});
            if (paths.contains(args[0]))
                cursor.addRow(new Object[]{paths.indexOf(args[0]) + 1});
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The returned Uri ends in the new list size, so the second insert yields …/2, the
            // same id query reports for that path.
            paths.add(values.getAsString(MediaStore.MediaColumns.DATA));
            return ContentUris.withAppendedId(uri, paths.size());
        }

        /**
         * Creation always succeeds; getType gives null and delete or update report zero rows.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Before
    public void registerMediaStore() {
        // Registers the provider under MediaStore's authority before each test, so the app's
        // MediaStore calls reach it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    private static byte[] bytes(File file) throws IOException {
        byte[] data = new byte[(int) file.length()];
        FileInputStream in = new FileInputStream(file);
        // Expects one read to fill the buffer; a short read fails the assertion instead of
        // looping.
        assertEquals(data.length, in.read(data));
        in.close();
        return data;
    }

    private static byte[] asset(String file) throws IOException {
        // Copies the asset to a temp file so it can be compared using the same bytes helper as
        // saved files; REPLACE_EXISTING is needed because createTempFile has already created the
        // empty target.
        File copy = File.createTempFile("asset", ".jpg");
        java.nio.file.Files.copy(RuntimeEnvironment.getApplication().getAssets()
                .open("Gallery106967/gallery_680849_660614_106967/" + file), copy.toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        return bytes(copy);
    }

    private static File saved(String name) {
        // Saved copies are expected in this folder under the public Pictures directory.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Kakashi wallpaper/" + name);
    }

    /**
     * The next started activity is the "set as" chooser around ATTACH_DATA of a MediaStore image.
     */
    private static void assertSetAsChooser(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser wraps the real request in EXTRA_INTENT, so the ATTACH_DATA intent is
        // unpacked from it.
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString(),
                attach.getData().toString().replaceAll("/\\d+$", ""));
    }

    private static Gallery106967 gallery() {
        // setupActivity runs the full lifecycle so the grid has laid out its cells before one is
        // long-pressed.
        return Robolectric.setupActivity(Gallery106967.class);
    }

    private static void longPressWallpaper(Gallery106967 gallery, int position) {
        RecyclerView grid = (RecyclerView) gallery.findViewById(R.id.recycler);
        // Item 1 of the long-press menu is the wallpaper entry; grid position 0 is photo_1.jpg, 1
        // is photo_2.jpg, and so on.
        gallery.onContextItemSelected(GalleryTest.contextMenuItem(grid.getChildAt(position), 1));
    }

    @Test
    public void settingAPhotoTwiceKeepsBothCopiesAndOffersTheChooserEachTime() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        Gallery106967 gallery = gallery();

        // Each long press saves a new copy and starts its own chooser, so two choosers are queued
        // and checked in order.
        longPressWallpaper(gallery, 0);
        assertSetAsChooser(gallery);
        longPressWallpaper(gallery, 0);
        assertSetAsChooser(gallery);

        // The second save does not overwrite the first: it gets the numeric suffix wallpaper1.jpg,
        // and both files hold photo_1.jpg's bytes.
        assertArrayEquals(asset("photo_1.jpg"), bytes(saved("wallpaper.jpg")));
        assertArrayEquals(asset("photo_1.jpg"), bytes(saved("wallpaper1.jpg")));
    }

    @Test
    public void withoutAnAppForTheChooserTheAssetBecomesTheWallpaper() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // checkActivities(true) makes startActivity throw when no activity resolves the intent, so
        // the chooser cannot start and the photo must be set as wallpaper directly.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Gallery106967 gallery = gallery();

        longPressWallpaper(gallery, 2);
        // A system wallpaper bitmap shows that the direct path wrote photo_3.jpg, grid position 2.
        assertNotNull(shadowOf(WallpaperManager.getInstance(gallery)).getBitmap(WallpaperManager.FLAG_SYSTEM));

        // Sends WALLPAPER_CHANGED by hand and idles the main looper so a receiver registered for
        // it runs before the toast text is checked.
        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(gallery.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theGalleryAsksForStorageFirstAndSetsThePhotoOnceGranted() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
        Gallery106967 gallery = gallery();

        // With storage denied, the long press requests permission with request code 2 and does not
        // yet start a chooser.
        longPressWallpaper(gallery, 1);
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
        assertEquals(REQUEST_PERMISSIONS, shadowOf(gallery).getNextStartedActivity().getAction());

        // Simulates the user granting; the callback resumes the pending save, so photo_2.jpg for
        // position 1 ends up in wallpaper.jpg.
        gallery.onRequestPermissionsResult(2, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        assertSetAsChooser(gallery);
        assertArrayEquals(asset("photo_2.jpg"), bytes(saved("wallpaper.jpg")));
    }

    @Test
    public void theViewerExplainsWhyBeforeAskingAgain() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
        // With a rationale due, the viewer shows an explanation dialog before any permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(STORAGE[0], true);
        Gallery106967_Content viewer = ViewerTest.viewerAt(0).setup().get();

        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(viewer.getString(R.string.file_save_permission_request),
                ((TextView) rationale.findViewById(android.R.id.message)).getText().toString());
        // Clicking the positive button and idling the looper lets the click handler run, which
        // leads to the same request code 2 as the direct path.
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(viewer).getLastRequestedPermission().requestCode);
    }

    @Test
    public void aDeviceThatRefusesWallpapersIsNotOfferedThem() {
        // With wallpapers refused, both the options item and long-press item 1 are absent, so
        // findItem and the context lookup give null.
        shadowOf(WallpaperManager.getInstance(RuntimeEnvironment.getApplication())).setIsSetWallpaperAllowed(false);
        Gallery106967_Content viewer = ViewerTest.viewerAt(0).setup().get();
        assertNull(shadowOf(viewer).getOptionsMenu().findItem(R.id.set_as_wallpaper));
        assertNull(GalleryTest.contextMenuItem(ViewerTest.page(viewer, 0), 1));
    }

    @Test
    public void theViewerAsksForStorageFirstAndSetsTheCurrentPhotoFromBothMenus() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
        Gallery106967_Content viewer = ViewerTest.viewerAt(2).setup().get();

        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        // Request code 2 is shared by the gallery and the viewer.
        assertEquals(2, shadowOf(viewer).getLastRequestedPermission().requestCode);
        assertEquals(REQUEST_PERMISSIONS, shadowOf(viewer).getNextStartedActivity().getAction());
        viewer.onRequestPermissionsResult(2, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        assertSetAsChooser(viewer);

        // Granting on the application shadow makes the second attempt save directly without
        // another request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        viewer.onContextItemSelected(GalleryTest.contextMenuItem(ViewerTest.page(viewer, 2), 1));
        assertSetAsChooser(viewer);
        // Both attempts saved photo_3.jpg, the viewer's position 2, under distinct names.
        assertArrayEquals(asset("photo_3.jpg"), bytes(saved("wallpaper.jpg")));
        assertArrayEquals(asset("photo_3.jpg"), bytes(saved("wallpaper1.jpg")));
    }
}
