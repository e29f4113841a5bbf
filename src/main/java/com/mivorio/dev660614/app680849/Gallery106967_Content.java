package com.mivorio.dev660614.app680849;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery106967_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
    private static MivorioActivity.ActivityHelper adHelper = new MivorioActivity.ActivityHelper();

    PhotoViewPager pager;
    PhotoPagerAdapter pagerAdapter;
    int currentIndex = -1;
    private boolean applyIntentIndex = true;
    private int permissionRequestCode;
    private boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperBlocked();
    private boolean shareEnabled = true;
    private boolean captionsAvailable = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    private boolean wallpaperPending = false;
    private boolean captionsVisible;
    private CaptionManager captionManager;

    public Gallery106967_Content() {
        captionsVisible = captionsAvailable;
        captionManager = null;
    }

    /**
     * Copies photo asset i into a fixed subfolder of the public Pictures folder and asks the media
     * scanner to index it. With z true, the base name becomes "wallpaper" and keeps the asset's
     * extension. Returns null when there is no asset path or folder path, or when the copy threw.
     * Otherwise it returns the target URI.
     */
    private Uri copyToPictures(int i, boolean z) {
        String s;
        String s1 = getAssetPath(i);
        if (s1 == "") {
            return null;
        }
        Uri uri = Uri.parse(s1);
        if (uri == null) {
            return null;
        }
        s = uri.getLastPathSegment();
        String s2 = s.substring(s.lastIndexOf("."));
        if (z) {
            if (s == null || "".equals(s)) {
                s = "wallpaper";
                s2 = ".jpg";
            } else {
                s2 = s.substring(s.lastIndexOf("."));
                s = "wallpaper";
            }
        } else if (s == null || "".equals(s)) {
            s = "image";
            s2 = ".jpg";
        }

        File file;
        // getExternalStoragePublicDirectory exists from API 8 on. Older devices get the same
        // Pictures path built by hand from the storage root.
        if (Build.VERSION.SDK_INT >= 8)
            file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Kakashi wallpaper");
        else
            file = new File((new StringBuilder()).append(Environment.getExternalStorageDirectory()).append(File.separator).append("Pictures").append(File.separator).append("Kakashi wallpaper").toString());

        // Creates the subfolder and any missing parents on the first save.
        if (!file.exists())
            file.mkdirs();
        String s3 = file.getAbsolutePath();
        if (s3 != null) {
            // A name not yet on disk is chosen, so earlier saves are never overwritten.
            String s4 = uniqueFileUri(s3, s, s2);
            if (s4 != null) {
                Uri file_save = Uri.parse(s4);
                File file1 = null;
                if (file_save != null)
                    file1 = new File(file_save.getPath());
                if (file1 != null)
                    try {
                        copyAssetToFile(getResources().getAssets().openFd(s1), file1);
                        // The scan request makes the new file visible to the media store, which
                        // setAsWallpaper then queries by path.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, file_save));
                        return file_save;
                    } catch (IOException ioexception) {
                        ioexception.printStackTrace();
                        return null;
                    }
                return file_save;
            }

        }
        return null;
    }

    // Builds a file URI for a name in the folder that is not taken yet, numbering it if needed.
    private static String uniqueFileUri(String s, String s1, String s2) {
        String s3 = (new StringBuilder()).append(s1).append(s2).toString();
        File file = new File(s, s3);
        int i = 0;
        // Tries e.g. "wallpaper.jpg", then "wallpaper1.jpg", "wallpaper2.jpg" and so on. It only
        // returns once a free name is found.
        do {
            if (!file.exists()) {
                return (new StringBuilder()).append("file://").append(s).append(File.separator).append(s3).toString();
            }
            i++;
            s3 = (new StringBuilder()).append(s1).append(i).append(s2).toString();
            file = new File(s, s3);

        } while (true);
    }

    /**
     * Sets the caption state on page i. Out-of-range indices are ignored, such as i + 1 while
     * scrolling on the last page. instantiateItem also refreshes the page's entry in fragmentRefs.
     */
    private void updateCaption(int i, boolean z, boolean z1) {
        if (i < 0 || i >= pagerAdapter.getCount())
            return;
        PhotoViewerFragment photoviewerfragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, i);
        if (photoviewerfragment != null)
            photoviewerfragment.setCaptionVisible(z, z1);
    }

    /**
     * Maps a photo index to its path under the gallery's asset folder. An index outside the file
     * list yields "".
     */
    private String getAssetPath(int i) {
        String as[] = getResources().getStringArray(R.array.Gallery106967_photo_files);
        if (i >= 0 && i < as.length && !"".equals(as[i]))
            return "Gallery106967/gallery_680849_660614_106967/" + as[i];
        else
            return "";
    }

    /**
     * Copies in 8 KB chunks. Both streams are closed in finally, whether or not the copy failed.
     * Read, write and close failures are logged and rethrown to the caller.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetfiledescriptor, File file)
            throws IOException {
        InputStream inputstream = null;
        OutputStream outputstream = null;
        try {
            byte abyte0[] = new byte[8192];
            inputstream = new BufferedInputStream(assetfiledescriptor.createInputStream());
            outputstream = new BufferedOutputStream(new FileOutputStream(file));
            int j;
            while ((j = inputstream.read(abyte0)) != -1) {
                outputstream.write(abyte0, 0, j);
            }
        } catch (IOException ioexception) {
            ioexception.printStackTrace();
            throw ioexception;
        } finally {
            try {
                if (inputstream != null)
                    inputstream.close();
                if (outputstream != null)
                    outputstream.close();
            } catch (IOException ioexception1) {
                ioexception1.printStackTrace();
                throw ioexception1;
            }
        }
    }

    /**
     * Wraps an ACTION_SEND of the photo as image/jpeg in a chooser. The photo is served through
     * the app's FileAssetProvider content URI, not a file. Returns null when sharing is off or the
     * index has no asset.
     */
    private Intent createShareIntent(int i) {
        Intent intent = null;

        if (!shareEnabled) {
            return null;
        }
        if (shareEnabled) {
            intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setType("image/jpeg");
            String s = getAssetPath(i);
            if (s != "") {
                intent.putExtra("android.intent.extra.STREAM", Uri.parse("content://com.mivorio.dev660614.app680849.provider.FileAssetProvider/" + s));
            } else {
                intent = null;
            }
        }
        if (intent != null) {
            return Intent.createChooser(intent, getString(R.string.share_using));
        } else {
            return null;
        }
    }

    /**
     * On API 9+, or when WallpaperFallback reports chooser support, the photo is copied to
     * Pictures, found or inserted in MediaStore, and offered to a "set as" chooser. Otherwise, or
     * when nothing handles the chooser and no fallback exists, the asset is streamed straight into
     * WallpaperManager.
     */
    private void setAsWallpaper(int i) {
        String s;
        if (!wallpaperEnabled)
            return;
        if (Build.VERSION.SDK_INT >= 9 || WallpaperFallback.supportsChooser()) {
            if (wallpaperEnabled) {
                String s1 = getAssetPath(i);
                if (s1 != "") {
                    Uri uri = copyToPictures(i, wallpaperEnabled);
                    if (uri == null) {
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, 1).show();
                        return;
                    }
                    File file = new File(uri.getPath());
                    String s3 = file.getAbsolutePath();
                    ContentResolver contentresolver = getContentResolver();
                    String as2[] = new String[1];
                    as2[0] = "_id";
                    String as3[] = new String[1];
                    as3[0] = s3;
                    Cursor cursor = contentresolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, as2, "_data=? ", as3, null);
                    Uri uri2 = null;
                    if (cursor != null && cursor.moveToFirst()) {
                        int j = cursor.getInt(cursor.getColumnIndex("_id"));
                        uri2 = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(j));
                    } else {
                        // If the scanner has not indexed the file yet, a row for it is inserted
                        // directly.
                        if (file.exists()) {
                            ContentValues contentvalues = new ContentValues();
                            contentvalues.put("_data", s3);
                            uri2 = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentvalues);
                        }
                    }
                    if (cursor != null)
                        cursor.close();
                    if (uri2 != null) {
                        Intent intent = new Intent("android.intent.action.ATTACH_DATA");
                        intent.setDataAndType(uri2, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        // 3 = FLAG_GRANT_READ_URI_PERMISSION | FLAG_GRANT_WRITE_URI_PERMISSION, so
                        // the receiving app can open the content URI.
                        intent.addFlags(3);
                        Intent intent2 = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                        // 0x10000000 is FLAG_ACTIVITY_NEW_TASK.
                        intent2.addFlags(0x10000000);
                        getString(R.string.Gallery106967_activity_title);
                        try {
                            startActivity(intent2);
                            return;
                        } catch (ActivityNotFoundException activitynotfoundexception) {
                            if (WallpaperFallback.hasFallback()) {
                                WallpaperFallback.showFallback(this);
                                return;
                            }
                            try {
                                if (s1 != "") {
                                    try {
                                        // Set before setStream so the WALLPAPER_CHANGED broadcast
                                        // that follows shows the success toast. It is cleared
                                        // again if opening or writing fails.
                                        wallpaperPending = true;
                                        InputStream inputstream = getResources().getAssets().open(s1);
                                        WallpaperManager.getInstance(this).setStream(inputstream);
                                        inputstream.close();
                                        getString(R.string.Gallery106967_activity_title);
                                        return;
                                    } catch (IOException ioexception1) {
                                        wallpaperPending = false;
                                        // Duration 1 is Toast.LENGTH_LONG.
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, 1).show();
                                        return;
                                    }
                                }
                                return;
                            } catch (NullPointerException nullpointerexception) {
                                return;
                            }
                        }
                    }
                }
            }
        } else {
            s = getAssetPath(i);
            if (s != "")
                try {
                    wallpaperPending = true;
                    InputStream inputstream1 = getResources().getAssets().open(s);
                    WallpaperManager.getInstance(this).setStream(inputstream1);
                    inputstream1.close();
                    getString(R.string.Gallery106967_activity_title);
                    return;
                } catch (IOException ioexception2) {
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, 1).show();
                }
        }
    }

    /**
     * Copying to external storage needs WRITE_EXTERNAL_STORAGE. If it is already granted (0), the
     * current page is set at once. Otherwise the permission is requested with code 2, after a
     * rationale dialog when the system asks for one, and work resumes in
     * onRequestPermissionsResult.
     */
    private void requestStoragePermissionThenSet() {
        String s;
        permissionRequestCode = 2;
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                s = getString(R.string.file_save_permission_request);
                android.content.DialogInterface.OnClickListener onclicklistener = new android.content.DialogInterface.OnClickListener() {

                    public final void onClick(DialogInterface dialoginterface, int i) {
                        switch (i) {
                            default:
                                return;
                            // -1 is BUTTON_POSITIVE. Cancel falls to default and does nothing.
                            case -1:
                                ActivityCompat.requestPermissions(Gallery106967_Content.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, permissionRequestCode);
                                break;
                        }
                    }
                };
                (new AlertDialog.Builder(this)).setMessage(s).setPositiveButton(android.R.string.ok, onclicklistener).setNegativeButton(android.R.string.cancel, onclicklistener).create().show();
                return;

            } else {
                // Uses the same code 2 as permissionRequestCode, the only code
                // onRequestPermissionsResult acts on.
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2);
                return;
            }
        }
        setAsWallpaper(pager.getCurrentItem());
    }

    public final void onPageScrollStateChanged(int i) {
    }

    /**
     * While scrolling, page i and the page to its right can both be on screen, so both get the
     * current caption state.
     */
    public final void onPageScrolled(int i, float f, int j) {
        updateCaption(i, captionsVisible, false);
        updateCaption(i + 1, captionsVisible, false);
    }

    protected final boolean isDetailScreen() {
        return true;
    }

    /**
     * Clears the pager's pageState and reapplies the caption state to the selected page.
     */
    public final void onPageSelected(int i) {
        pager.pageState = null;
        updateCaption(i, captionsVisible, false);
    }

    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    protected final String getActivityTitle() {
        return getString(R.string.Gallery106967_activity_title);
    }

    protected final boolean isInterstitialEnabled() {
        return adHelper.shouldShow(this, "none");
    }

    protected final void setContentLayout() {
        setContentView(R.layout.photo_main);
    }

    /**
     * Swaps the two unpinned detail styles for their pinned counterparts. Any other style passes
     * through unchanged.
     */
    protected final int getThemeStyle() {
        int i = super.getThemeStyle();
        if (i == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
            return R.style.DetailOverrides_PinnedWithBackgroundImage;
        if (i == R.style.DetailOverrides_UnpinnedNoImage)
            return R.style.DetailOverrides_PinnedNoImage;
        else
            return i;
    }

    public final void reloadAds() {
        super.reloadAds();
        AdManager.loadBanner(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.AdPlacement.CONTENT);
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Group ids match onCreateContextMenu: 1 is wallpaper and 3 is share. Group 2 is consumed with
     * no action.
     */
    public boolean onContextItemSelected(MenuItem menuitem) {
        int i = pager.getCurrentItem();
        if (i != -1)
            switch (menuitem.getGroupId()) {
                default:
                    return super.onContextItemSelected(menuitem);

                case 2: // '\002'
                    return true;

                case 3: // '\003'
                    if (shareEnabled) {
                        Intent intent = createShareIntent(i);
                        if (intent != null)
                            startActivity(intent);
                    }
                    return true;

                case 1: // '\001'
                    if (wallpaperEnabled)
                        requestStoragePermissionThenSet();
                    return true;
            }
        else
            return super.onContextItemSelected(menuitem);
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initActivity();
        boolean flag;
        // Saved caption state wins over the default. A bundle without the key reads as true.
        if (bundle != null)
            flag = bundle.getBoolean("CaptionState", true);
        else
            flag = captionsAvailable;
        captionsVisible = flag;
        captionManager = CaptionManager.getInstance(this);
        // This broadcast drives the success toast. It is registered here and unregistered in
        // onDestroy, so the two calls must stay paired across those callbacks.
        IntentFilter intentfilter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
        registerReceiver(wallpaperReceiver, intentfilter);
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager = (PhotoViewPager) findViewById(R.id.pager);
        // A 16dp gap between pages, converted to pixels (unit 1 is DIP). At density 2.0 it becomes
        // 32 px.
        pager.setPageMargin((int) TypedValue.applyDimension(1, 16F, getResources().getDisplayMetrics()));
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);
        // Opens at "index_position" from the launching intent, jumping there without animation.
        // Without that extra, the pager stays on page 0.
        if (applyIntentIndex) {
            Bundle bundle1 = getIntent().getExtras();
            int i = -1;
            if (bundle1 != null)
                i = bundle1.getInt("index_position", -1);
            if (i != -1)
                pager.setCurrentItem(i, false);
        }
        AdManager.loadBanner(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.AdPlacement.CONTENT);
    }

    public void onCreateContextMenu(ContextMenu contextmenu, View view, android.view.ContextMenu.ContextMenuInfo contextmenuinfo) {
        super.onCreateContextMenu(contextmenu, view, contextmenuinfo);
        contextmenu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled)
            contextmenu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        if (shareEnabled)
            contextmenu.add(3, 0, 0, R.string.photo_context_menu_share);
    }

    /**
     * Drops the captions and wallpaper items when they are unavailable. The share item is added at
     * runtime and always shown as an action (2).
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            if (!captionsAvailable)
                menu.removeItem(R.id.captions);
            if (!wallpaperEnabled)
                menu.removeItem(R.id.set_as_wallpaper);
        }
        if (shareEnabled) {
            MenuItem menuitem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (menuitem != null) {
                menuitem.setShowAsAction(2);
                if (menuitem != null) {
                    menuitem.setShowAsAction(2);
                    menuitem.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
    }

    public boolean onOptionsItemSelected(MenuItem menuitem) {
        switch (menuitem.getItemId()) {
            default:
                return super.onOptionsItemSelected(menuitem);

            case R.id.share:
                startActivity(createShareIntent(pager.getCurrentItem()));
                break;

            case R.id.set_as_wallpaper:
                requestStoragePermissionThenSet();
                break;

            // The current page is toggled with the animate flag set. Every other live fragment
            // reached through the weak references is toggled without it. Pages already collected
            // pick up captionsVisible when getItem recreates them.
            case R.id.captions:
                captionsVisible = !captionsVisible;
                int i = pager.getCurrentItem();
                updateCaption(i, captionsVisible, true);
                for (int j = 0; j < pagerAdapter.getCount(); j++) {
                    PhotoPagerAdapter adapter = pagerAdapter;
                    Fragment fragment = null;
                    WeakReference<Fragment> weakreference = adapter.fragmentRefs.get(j);
                    if (weakreference != null)
                        fragment = weakreference.get();
                    PhotoViewerFragment photoviewerfragment = (PhotoViewerFragment) fragment;
                    if (j != i && photoviewerfragment != null)
                        photoviewerfragment.setCaptionVisible(captionsVisible, false);
                }

                break;
        }
        return true;
    }

    protected void onPause() {
        super.onPause();
    }

    /**
     * Only request code 2 is handled. A first result of 0 means the permission was granted.
     */
    public void onRequestPermissionsResult(int i, String permission[], int ai[]) {
        switch (i) {
            default:
                super.onRequestPermissionsResult(i, permission, ai);
                return;

            case 2:
                if (ai.length > 0 && ai[0] == 0)
                    setAsWallpaper(pager.getCurrentItem());
                break;
        }
    }

    protected void onRestoreInstanceState(Bundle bundle) {
        // A missing key defaults to true, matching onCreate.
        if (bundle != null)
            captionsVisible = bundle.getBoolean("CaptionState", true);
        super.onRestoreInstanceState(bundle);
    }

    protected void onResume() {
        super.onResume();
    }

    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (bundle != null)
            bundle.putBoolean("CaptionState", captionsVisible);
    }

    protected void onStart() {
        super.onStart();
    }

    protected void onStop() {
        super.onStop();
    }

    /**
     * Shows the success toast only for changes this screen started, then clears the flag so later
     * wallpaper changes stay silent.
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver {

        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, 1).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * One PhotoViewerFragment per entry in the photo file array. fragmentRefs holds weak
     * references by position, so live pages can be reached without keeping destroyed ones alive.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        Map<Integer, WeakReference<Fragment>> fragmentRefs;

        public PhotoPagerAdapter(FragmentManager fragmentmanager) {
            super(fragmentmanager);
            fragmentRefs = new HashMap();
        }

        public final void destroyItem(ViewGroup viewgroup, int i, Object obj) {
            super.destroyItem(viewgroup, i, obj);
            // Clears the reference but leaves the position's key in the map.
            WeakReference weakreference = fragmentRefs.get(i);
            if (weakreference != null)
                weakreference.clear();
        }

        public final int getCount() {
            return getResources().getStringArray(R.array.Gallery106967_photo_files).length;
        }

        /**
         * Reads three parallel arrays (files, titles, captions) at the same position. Titles and
         * captions must be at least as long as the file array, which sets getCount. Returns null
         * when resources are unavailable.
         */
        public final Fragment getItem(int i) {
            PhotoViewerFragment photoviewerfragment;
            Resources resources;
            resources = getResources();
            photoviewerfragment = null;
            PhotoViewerFragment photoviewerfragment1;
            if (resources == null) {
                photoviewerfragment1 = photoviewerfragment;
                return photoviewerfragment1;
            }
            String as[] = resources.getStringArray(R.array.Gallery106967_photo_files);
            String as1[] = resources.getStringArray(R.array.Gallery106967_photo_titles);
            String as2[] = resources.getStringArray(R.array.Gallery106967_photo_captions);
            photoviewerfragment1 = photoviewerfragment;
            if (as != null) {
                photoviewerfragment1 = photoviewerfragment;
                if (as1 != null) {
                    photoviewerfragment1 = photoviewerfragment;
                    if (as2 != null)
                        photoviewerfragment1 = PhotoViewerFragment.newInstance("Gallery106967/gallery_680849_660614_106967/" + as[i], as1[i], as2[i], captionsVisible, captionManager);
                }
            }
            return photoviewerfragment1;
        }

        public final Object instantiateItem(ViewGroup viewgroup, int i) {
            Object obj = super.instantiateItem(viewgroup, i);
            if (obj != null) {
                PhotoViewerFragment photoviewerfragment = (PhotoViewerFragment) obj;
                // Replaces any older reference, so each position points at the fragment the pager
                // currently holds.
                WeakReference weakreference = fragmentRefs.get(Integer.valueOf(i));
                if (weakreference != null)
                    weakreference.clear();
                fragmentRefs.put(Integer.valueOf(i), new WeakReference(photoviewerfragment));
            }
            return obj;
        }
    }
}
