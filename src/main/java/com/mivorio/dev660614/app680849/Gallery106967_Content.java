/*
 * Shows the bundled photo assets in a swipeable pager, one fragment per entry of the photo-files
 * string array, with captions that can be toggled and options to share a photo or set it as the
 * wallpaper. onCreate builds the adapter, attaches it to the pager and jumps to the index passed
 * in the launching intent's extras. Setting a wallpaper starts at a menu item and passes through
 * the storage-permission check. It then copies the asset into the public Pictures folder, looks up
 * or inserts a MediaStore row for the copy, and offers an ACTION_ATTACH_DATA chooser, with a
 * direct WallpaperManager write as the fallback. Caption visibility is shared state that survives
 * restarts and is pushed to live fragments through the adapter's weak-reference map. A receiver
 * registered in onCreate and removed in onDestroy turns the wallpaperPending flag into a success
 * toast.
 */
package com.mivorio.dev660614.app680849;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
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
    /**
     * Static, so every instance of this activity shares it; only isInterstitialEnabled consults
     * it.
     */
    private static MivorioActivity.ActivityHelper adHelper = new MivorioActivity.ActivityHelper();

    PhotoViewPager pager;
    PhotoPagerAdapter pagerAdapter;
    int currentIndex = -1;
    /**
     * While true, onCreate opens the pager at the index_position extra of the launching intent.
     */
    private boolean applyIntentIndex = true;
    /**
     * Set to 2 before the rationale dialog appears. The dialog's positive button passes this
     * field, so onRequestPermissionsResult receives code 2 on both request paths.
     */
    private int permissionRequestCode;
    /**
     * Evaluated once when the instance is built. When it is false, the wallpaper menu items are
     * removed and setAsWallpaper returns at once.
     */
    private boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperBlocked();
    /**
     * Gates the share items in both menus and the intent built by createShareIntent.
     */
    private boolean shareEnabled = true;
    /**
     * Also the starting caption state when there is no saved state. When it is false,
     * onCreateOptionsMenu removes the captions toggle.
     */
    private boolean captionsAvailable = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    /**
     * Set just before a direct WallpaperManager write and cleared if that write fails or once the
     * receiver has toasted. Only a change started here therefore produces the success toast.
     */
    private boolean wallpaperPending = false;
    /**
     * Caption state shared by all pages. It is saved under CaptionState and handed to each new
     * fragment by getItem.
     */
    private boolean captionsVisible;
    /**
     * Assigned in onCreate before the adapter is created, so getItem passes that instance to every
     * fragment.
     */
    private CaptionManager captionManager;

    /**
     * Both values are provisional; onCreate sets captionsVisible again and obtains the caption
     * manager.
     */
    public Gallery106967_Content() {
        captionsVisible = captionsAvailable;
        captionManager = null;
    }

    /**
     * Copies photo asset index into a fixed subfolder of the public Pictures folder and asks the
     * media scanner to index it. With wallpaper true, the base name becomes "wallpaper" and keeps
     * the asset's extension. Returns null when there is no asset path or folder path, or when the
     * copy threw. Otherwise it returns the target URI.
     */
    private Uri copyToPictures(int index, boolean wallpaper) {
        String assetFile = getAssetPath(index);
        if (assetFile == "") {
            return null;
        }
        Uri assetUri = Uri.parse(assetFile);
        if (assetUri == null) {
            return null;
        }
        String filename = assetUri.getLastPathSegment();
        // The extension keeps its dot: for an asset path ending in sunset.png, the last segment is
        // sunset.png and the extension is .png.
        String extension = filename.substring(filename.lastIndexOf("."));
        // For a wallpaper copy, only the base name is replaced, so sunset.png becomes
        // wallpaper.png. uniqueFileUri later numbers it if that name already exists.
        if (wallpaper) {
            if (filename == null || "".equals(filename)) {
                filename = "wallpaper";
                extension = ".jpg";
            } else {
                extension = filename.substring(filename.lastIndexOf("."));
                filename = "wallpaper";
            }
        } else if (filename == null || "".equals(filename)) {
            filename = "image";
            extension = ".jpg";
        }

        // Newer platforms ask Environment for the public Pictures directory. Older ones build the
        // same Pictures subfolder under the external storage root.
        File folder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
            folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Kakashi wallpaper");
        else
            folder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Kakashi wallpaper");

        // If the folder still does not exist afterwards, opening the FileOutputStream in
        // copyAssetToFile throws, and the method returns null.
        if (!folder.exists())
            folder.mkdirs();
        String folderPath = folder.getAbsolutePath();
        if (folderPath != null) {
            String targetPath = uniqueFileUri(folderPath, filename, extension);
            if (targetPath != null) {
                Uri targetUri = Uri.parse(targetPath);
                File targetFile = null;
                if (targetUri != null)
                    targetFile = new File(targetUri.getPath());
                if (targetFile != null)
                    try {
                        copyAssetToFile(getResources().getAssets().openFd(assetFile), targetFile);
                        // Announces the copy to the media scanner. setAsWallpaper does not wait
                        // for this scan and inserts a MediaStore row itself when it finds none.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, targetUri));
                        return targetUri;
                    } catch (IOException ioexception) {
                        ioexception.printStackTrace();
                        return null;
                    }
                return targetUri;
            }

        }
        return null;
    }

    // Builds a file URI for a name in the folder that is not taken yet, numbering it if needed.
    private static String uniqueFileUri(String folderPath, String filename, String extension) {
        // Tries the plain name first, then name1, name2 and so on. With wallpaper.jpg and
        // wallpaper1.jpg already present, it returns a URI ending in wallpaper2.jpg. The counter
        // has no upper bound; the loop stops at the first free name.
        String candidate = filename + extension;
        File file = new File(folderPath, candidate);
        int i = 0;
        do {
            if (!file.exists()) {
                return "file://" + folderPath + File.separator + candidate;
            }
            i++;
            candidate = filename + i + extension;
            file = new File(folderPath, candidate);

        } while (true);
    }

    /**
     * Sets the caption state on a page. Out-of-range positions are ignored, such as position + 1
     * while scrolling on the last page. instantiateItem also refreshes the page's entry in
     * fragmentRefs.
     */
    private void updateCaption(int position, boolean visible, boolean animate) {
        if (position < 0 || position >= pagerAdapter.getCount())
            return;
        // instantiateItem hands back the fragment the adapter already holds for this position
        // rather than building a second one.
        PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, position);
        if (fragment != null)
            fragment.setCaptionVisible(visible, animate);
    }

    /**
     * Maps a pager index to its path under the gallery asset folder. It returns an empty string
     * for an out-of-range index or a blank array entry, and callers check for that before using
     * the path.
     */
    private String getAssetPath(int index) {
        String photoFiles[] = getResources().getStringArray(R.array.Gallery106967_photo_files);
        if (index >= 0 && index < photoFiles.length && !"".equals(photoFiles[index]))
            return "Gallery106967/gallery_680849_660614_106967/" + photoFiles[index];
        else
            return "";
    }

    /**
     * Streams the asset into the file through an 8 KB buffer and closes both streams in finally.
     * Any IOException from copying or closing is printed and rethrown, so copyToPictures returns
     * null.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetfiledescriptor, File file)
            throws IOException {
        InputStream inputstream = null;
        OutputStream outputstream = null;
        try {
            byte buffer[] = new byte[8192];
            inputstream = new BufferedInputStream(assetfiledescriptor.createInputStream());
            outputstream = new BufferedOutputStream(new FileOutputStream(file));
            int len;
            while ((len = inputstream.read(buffer)) != -1) {
                outputstream.write(buffer, 0, len);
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
     * Wraps an ACTION_SEND of the photo in a chooser. EXTRA_STREAM is a content URI under the
     * FileAssetProvider authority, with the asset path appended. Returns null when sharing is off
     * or the index has no asset.
     */
    private Intent createShareIntent(int index) {
        Intent intent = null;

        if (!shareEnabled) {
            return null;
        }
        if (shareEnabled) {
            intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/jpeg");
            String assetFile = getAssetPath(index);
            if (assetFile != "") {
                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev660614.app680849.provider.FileAssetProvider/" + assetFile));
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
     * On Gingerbread and later, or where WallpaperFallback reports chooser support, the photo is
     * copied to Pictures and offered to a Set-as chooser through its MediaStore URI. If no
     * activity takes that chooser, the fallback screen is shown when one exists; otherwise the
     * asset is written straight to WallpaperManager. Earlier platforms without chooser support use
     * only the direct write.
     */
    private void setAsWallpaper(int index) {
        if (!wallpaperEnabled)
            return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperFallback.supportsChooser()) {
            if (wallpaperEnabled) {
                String assetFile = getAssetPath(index);
                if (assetFile != "") {
                    // wallpaperEnabled is true at this point, so the copy is named wallpaper plus
                    // the asset's extension.
                    Uri copyUri = copyToPictures(index, wallpaperEnabled);
                    if (copyUri == null) {
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        return;
                    }
                    File file = new File(copyUri.getPath());
                    String filePath = file.getAbsolutePath();
                    // Finds the MediaStore row whose DATA column equals the copy's absolute path.
                    // When there is none yet, one is inserted with just that path, so the chooser
                    // still gets a content URI.
                    Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{filePath}, null);
                    Uri contentUri = null;
                    if (cursor != null && cursor.moveToFirst()) {
                        int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                        // The row URI is the images collection URI with the id appended; for
                        // example, id 42 gives .../images/media/42.
                        contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                    } else {
                        if (file.exists()) {
                            ContentValues contentvalues = new ContentValues();
                            contentvalues.put(MediaStore.Images.Media.DATA, filePath);
                            contentUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentvalues);
                        }
                    }
                    if (cursor != null)
                        cursor.close();
                    if (contentUri != null) {
                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.setDataAndType(contentUri, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        // The read and write grants let the receiving app open the content URI.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            startActivity(chooser);
                            return;
                        } catch (ActivityNotFoundException activitynotfoundexception) {
                            // Reached only when no activity accepts the chooser.
                            if (WallpaperFallback.hasFallback()) {
                                WallpaperFallback.showFallback(this);
                                return;
                            }
                            try {
                                if (assetFile != "") {
                                    try {
                                        // Set before the write so the WALLPAPER_CHANGED broadcast
                                        // that follows produces the success toast; the catch below
                                        // resets it.
                                        wallpaperPending = true;
                                        InputStream inputstream = getResources().getAssets().open(assetFile);
                                        WallpaperManager.getInstance(this).setStream(inputstream);
                                        inputstream.close();
                                        return;
                                    } catch (IOException ioexception1) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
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
            // Without a chooser, the asset is written directly as the wallpaper, with no copy to
            // storage.
            String assetFile = getAssetPath(index);
            if (assetFile != "")
                try {
                    wallpaperPending = true;
                    InputStream inputstream = getResources().getAssets().open(assetFile);
                    WallpaperManager.getInstance(this).setStream(inputstream);
                    inputstream.close();
                    return;
                } catch (IOException ioexception2) {
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
        }
    }

    /**
     * Copying to external storage needs WRITE_EXTERNAL_STORAGE. If it is already granted, the
     * current page is set at once. Otherwise the permission is requested with code 2, after a
     * rationale dialog when the system asks for one, and work resumes in
     * onRequestPermissionsResult.
     */
    private void requestStoragePermissionThenSet() {
        // Kept in the field so the dialog's listener can pass the same code later.
        permissionRequestCode = 2;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String rationale = getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener onclicklistener = new DialogInterface.OnClickListener() {

                    public final void onClick(DialogInterface dialoginterface, int which) {
                        switch (which) {
                            default:
                                return;
                            // Cancel falls to default and does nothing.
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Gallery106967_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                break;
                        }
                    }
                };
                (new AlertDialog.Builder(this)).setMessage(rationale).setPositiveButton(android.R.string.ok, onclicklistener).setNegativeButton(android.R.string.cancel, onclicklistener).create().show();
                return;

            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                return;
            }
        }
        // The permission is already held, so the current page is set immediately.
        setAsWallpaper(pager.getCurrentItem());
    }

    public final void onPageScrollStateChanged(int state) {
    }

    /**
     * While scrolling, the page at position and the page to its right can both be on screen, so
     * both get the current caption state.
     */
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        updateCaption(position, captionsVisible, false);
        updateCaption(position + 1, captionsVisible, false);
    }

    protected final boolean isDetailScreen() {
        return true;
    }

    /**
     * Reapplies the shared caption state, without animation, to the newly selected page after
     * clearing the pager's pageState.
     */
    public final void onPageSelected(int position) {
        pager.pageState = null;
        updateCaption(position, captionsVisible, false);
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
     * Maps each of the two unpinned detail styles to its pinned counterpart and returns any other
     * style unchanged.
     */
    protected final int getThemeStyle() {
        int style = super.getThemeStyle();
        if (style == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
            return R.style.DetailOverrides_PinnedWithBackgroundImage;
        if (style == R.style.DetailOverrides_UnpinnedNoImage)
            return R.style.DetailOverrides_PinnedNoImage;
        else
            return style;
    }

    /**
     * After the base reload, the banner in this screen's content ad layout is loaded again.
     */
    public final void reloadAds() {
        super.reloadAds();
        AdManager.loadBanner(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.AdPlacement.CONTENT);
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Dispatches on the group ids added in onCreateContextMenu: 1 is wallpaper and 3 is share.
     * Group 2 is consumed with no action, and any other group goes to the superclass.
     */
    public boolean onContextItemSelected(MenuItem menuitem) {
        int position = pager.getCurrentItem();
        if (position != -1)
            switch (menuitem.getGroupId()) {
                default:
                    return super.onContextItemSelected(menuitem);

                case 2:
                    return true;

                case 3:
                    if (shareEnabled) {
                        Intent intent = createShareIntent(position);
                        if (intent != null)
                            startActivity(intent);
                    }
                    return true;

                case 1:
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
        // A saved CaptionState takes precedence over the default; a missing key reads as true.
        if (bundle != null)
            captionsVisible = bundle.getBoolean("CaptionState", true);
        else
            captionsVisible = captionsAvailable;
        // Obtained before the adapter is built, because getItem hands it to every fragment.
        captionManager = CaptionManager.getInstance(this);
        IntentFilter intentfilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered here and unregistered in onDestroy, so these two calls must stay paired in
        // these callbacks.
        registerReceiver(wallpaperReceiver, intentfilter);
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager = (PhotoViewPager) findViewById(R.id.pager);
        // A 16dp gap between pages, converted to pixels. At density 2.0 it becomes 32 px.
        pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16F, getResources().getDisplayMetrics()));
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);
        if (applyIntentIndex) {
            Bundle extras = getIntent().getExtras();
            int position = -1;
            if (extras != null)
                position = extras.getInt("index_position", -1);
            if (position != -1)
                pager.setCurrentItem(position, false);
        }
        AdManager.loadBanner(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.AdPlacement.CONTENT);
    }

    /**
     * The group ids here must match the cases in onContextItemSelected. Item id and order are 0
     * for both items.
     */
    public void onCreateContextMenu(ContextMenu contextmenu, View view, ContextMenu.ContextMenuInfo contextmenuinfo) {
        super.onCreateContextMenu(contextmenu, view, contextmenuinfo);
        contextmenu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled)
            contextmenu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        if (shareEnabled)
            contextmenu.add(3, 0, 0, R.string.photo_context_menu_share);
    }

    /**
     * Drops the captions and wallpaper items when they are unavailable. The share item is added at
     * runtime and always shown as an action.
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
                menuitem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                menuitem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    public void onDestroy() {
        super.onDestroy();
        // Balances the registerReceiver call in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    /**
     * Handled items return true; every other item goes to the superclass.
     */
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

            case R.id.captions:
                // The toggle animates only on the current page. Other live pages, found through
                // fragmentRefs, switch without animation, and pages created later pick up the new
                // state in getItem.
                captionsVisible = !captionsVisible;
                int current = pager.getCurrentItem();
                updateCaption(current, captionsVisible, true);
                for (int j = 0; j < pagerAdapter.getCount(); j++) {
                    Fragment fragment = null;
                    // A position whose fragment was destroyed holds a cleared reference that
                    // yields null, so it is skipped.
                    WeakReference<Fragment> weakreference = pagerAdapter.fragmentRefs.get(j);
                    if (weakreference != null)
                        fragment = weakreference.get();
                    PhotoViewerFragment photoviewerfragment = (PhotoViewerFragment) fragment;
                    if (j != current && photoviewerfragment != null)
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
     * Only request code 2 is handled.
     */
    public void onRequestPermissionsResult(int requestCode, String permissions[], int grantResults[]) {
        switch (requestCode) {
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;

            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    setAsWallpaper(pager.getCurrentItem());
                break;
        }
    }

    protected void onRestoreInstanceState(Bundle bundle) {
        // Uses the same key and true default as onCreate.
        if (bundle != null)
            captionsVisible = bundle.getBoolean("CaptionState", true);
        super.onRestoreInstanceState(bundle);
    }

    protected void onResume() {
        super.onResume();
    }

    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Written under the key that onCreate and onRestoreInstanceState read back.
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
     * Receives every WALLPAPER_CHANGED broadcast but toasts only while wallpaperPending is set,
     * then clears it, so one direct write yields one toast.
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver {

        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Builds one PhotoViewerFragment per photo entry and keeps weak references to live fragments
     * by position. Caption changes can then reach those fragments without keeping destroyed pages
     * in memory.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        Map<Integer, WeakReference<Fragment>> fragmentRefs;

        public PhotoPagerAdapter(FragmentManager fragmentmanager) {
            super(fragmentmanager);
            fragmentRefs = new HashMap<>();
        }

        public final void destroyItem(ViewGroup viewgroup, int position, Object obj) {
            super.destroyItem(viewgroup, position, obj);
            // The entry is cleared rather than removed, so the key remains with a reference that
            // now yields null.
            WeakReference<Fragment> weakreference = fragmentRefs.get(position);
            if (weakreference != null)
                weakreference.clear();
        }

        public final int getCount() {
            // Uses the same array that getAssetPath indexes, so page positions and asset indexes
            // line up.
            return getResources().getStringArray(R.array.Gallery106967_photo_files).length;
        }

        public final Fragment getItem(int position) {
            Resources resources = getResources();
            if (resources == null) {
                return null;
            }
            String photoFiles[] = resources.getStringArray(R.array.Gallery106967_photo_files);
            // Titles and captions are indexed by the same position, so both arrays need at least
            // as many entries as the photo-files array. Each fragment starts with the caption
            // state current at the moment it is created.
            String titles[] = resources.getStringArray(R.array.Gallery106967_photo_titles);
            String captions[] = resources.getStringArray(R.array.Gallery106967_photo_captions);
            if (photoFiles != null && titles != null && captions != null)
                return PhotoViewerFragment.newInstance("Gallery106967/gallery_680849_660614_106967/" + photoFiles[position], titles[position], captions[position], captionsVisible, captionManager);
            return null;
        }

        /**
         * Every call, including the lookups from updateCaption, replaces this position's reference
         * with one to the fragment returned.
         */
        public final Object instantiateItem(ViewGroup viewgroup, int position) {
            Object obj = super.instantiateItem(viewgroup, position);
            if (obj != null) {
                WeakReference<Fragment> weakreference = fragmentRefs.get(position);
                if (weakreference != null)
                    weakreference.clear();
                fragmentRefs.put(position, new WeakReference<>((Fragment) obj));
            }
            return obj;
        }
    }
}
