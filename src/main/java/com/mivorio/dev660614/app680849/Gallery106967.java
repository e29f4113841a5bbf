/*
 * Shows the photos listed in a string-array resource as square thumbnails in a grid or a list.
 * Tapping a thumbnail opens a detail screen, and a long press offers a menu to set the photo as
 * wallpaper or share it. onCreate sizes the thumbnails from the screen and installs the nested
 * PhotoAdapter, whose holders send taps to openPhoto and build the context menu that
 * onContextItemSelected handles. Wallpaper requests first pass the storage-permission check,
 * sometimes through onRequestPermissionsResult, before applyWallpaper exports the asset with
 * exportPhoto, buildUniqueUri and copyAsset. The wallpaperPending flag links the direct
 * WallpaperManager path to the registered receiver, which shows the success toast.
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Implements PhotoClickListener so that every ThumbnailHolder can call openPhoto on this activity
 * with the position that was tapped.
 */
public class Gallery106967 extends MivorioActivity implements PhotoClickListener
{
    /**
     * Computed once, when the class loads, from DeviceCapabilities and shared by all instances. It
     * gates the wallpaper menu entry, whether holders register a context-menu listener, and all of
     * applyWallpaper.
     */
    private static boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperBlocked();

    /**
     * Only shouldShowRateDialog uses this helper, always with the key "none".
     */
    private static final MivorioActivity.ActivityHelper featureGate = new MivorioActivity.ActivityHelper();

    /**
     * Created in onCreate only when the recycler view is found, so it stays null otherwise.
     */
    PhotoAdapter photoAdapter;

    //  Request code used when asking for the storage permission
    int permissionRequestCode;

    //  Used to immediately display a Toast indicating successful wallpaper installation
    private boolean wallpaperPending = false;

    //  Receives wallpaper-changed broadcasts
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

    /**
     * Holds the adapter position between asking for the storage permission and the answer, so
     * onRequestPermissionsResult can apply the same photo.
     */
    private int pendingPhotoIndex;

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;

    /**
     * -1 means not yet resolved, and onCreate resolves it only in that case.
     */
    int galleryId = -1;

    @Override
    protected final String getActivityTitle()
    {
        return getString(R.string.Gallery106967_activity_title);
    }

    @Override
    public final String[] getActivityClasses()
    {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final boolean shouldShowRateDialog() {
        // Whether the rate dialog shows depends entirely on the helper's answer for the fixed key
        // "none".
        return featureGate.isEnabled(this, "none");
    }

    @Override
    protected final boolean shouldShowAds()
    {
        // Returns false whatever the state, yet initAds and onCreate still attach content to
        // contentAdLayout.
        return false;
    }

    @Override
    protected final void setContentLayout()
    {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public final void initAds()
    {
        super.initAds();
        // The base setup runs first, then the shared ad layout from this screen's content view is
        // attached.
        AdManager.attachAds(this, (LinearLayout) findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        // The item id carries the adapter position that onCreateContextMenu stored, and the group
        // id picks the action (1 wallpaper, 3 share). A position of -1 skips both and goes to the
        // superclass.
        final int photoIndex = item.getItemId();
        if (photoIndex != -1)
        {
            switch (item.getGroupId())
            {
                //  Wallpaper
                case 1:
                    // When wallpaper is disabled the item is still consumed by returning true, and
                    // nothing happens.
                    if (wallpaperEnabled)
                    {
                        // Code 2 must match the case in onRequestPermissionsResult, which resumes
                        // the wallpaper flow with pendingPhotoIndex.
                        permissionRequestCode = 2;
                        pendingPhotoIndex = photoIndex;
                        // If the permission is already granted, the photo is applied straight away
                        // with no round trip.
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                        {
                            applyWallpaper(pendingPhotoIndex);
                        }
                        else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                        {
                            // Shown when the user has denied the permission before: the
                            // explanation comes first and the request follows only after
                            // confirmation.
                            final String rationale = getString(R.string.file_save_permission_request);
                            //  Ask for the permission again only when the user confirms
                            final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
                            {
                                @Override
                                public final void onClick(DialogInterface dialog, int which)
                                {
                                    // Both dialog buttons share this listener, so anything other
                                    // than the positive button just closes the dialog.
                                    if (which != DialogInterface.BUTTON_POSITIVE)
                                    {
                                        return;
                                    }
                                    ActivityCompat.requestPermissions(Gallery106967.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        permissionRequestCode);
                                }
                            };
                            new AlertDialog.Builder(this)
                                .setMessage(rationale)
                                .setPositiveButton(android.R.string.ok, listener)
                                .setNegativeButton(android.R.string.cancel, listener)
                                .create()
                                .show();
                        }
                        else
                        {
                            // The literal 2 is the same request code stored in
                            // permissionRequestCode above.
                            ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                        }
                    }
                    return true;
                // Group 2 is consumed without action; onCreateContextMenu adds entries only in
                // groups 1 and 3.
                case 2:
                    return true;
                //  Share
                case 3:
                    Intent intent = null;
                    // When sharing is on, the ACTION_SEND intent is built. An empty asset path
                    // resets it to null, so nothing is launched and the item still counts as
                    // handled.
                    if (shareEnabled)
                    {
                        intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("image/jpeg");
                        // assetPath returns an empty string when the photo_files entry for this
                        // index is empty.
                        final String imageFile = assetPath(photoIndex);
                        if (imageFile != "")
                        {
                            // The stream URI is the provider authority followed by the
                            // asset-relative path. For an entry "a.jpg" the path part is
                            // "Gallery106967/gallery_680849_660614_106967/a.jpg".
                            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev660614.app680849.provider.FileAssetProvider/" + imageFile));
                            intent = Intent.createChooser(intent, getString(R.string.share_using));
                        }
                        else
                        {
                            intent = null;
                        }
                    }
                    if (intent != null)
                    {
                        startActivity(intent);
                        return true;
                    }
                    return true;

            }
        }
        // Reached for position -1 or for a group this switch does not handle.
        return super.onContextItemSelected(item);
    }

    /**
     * Declared static next to wallpaperEnabled and read the same way by ThumbnailHolder. The shown
     * code never reassigns it.
     */
    private static boolean shareEnabled = true;

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Registered before any other setup and paired with unregisterReceiver in onDestroy, so
        // the receiver lives as long as the activity.
        registerReceiver(wallpaperReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));
        if (galleryId == -1)
        {
            galleryId = GalleryIdResolver.resolve(this);
        }

        // Runs before the views are looked up below.
        initActivity();

        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if (recyclerView != null)
        {
            final WindowManager window = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            final int screenWidth = window.getDefaultDisplay().getWidth();
            final int screenHeight = window.getDefaultDisplay().getHeight();
            // Starts from a third of the smaller screen side. On a 1080x1920 portrait screen
            // min(360, 640) = 360, so the width takes exactly 3 columns.
            thumbnailSize = Math.min(screenWidth / 3, screenHeight / 3);

            columnCount = screenWidth / thumbnailSize;
            // Rounds the column count up when the width is not an exact multiple. For 1920x1080,
            // thumbnailSize is 360, 1920/360 = 5 but 5.33 > 5, so there are 6 columns.
            if (columnCount < (screenWidth / (double)thumbnailSize))
            {
                columnCount++;
            }
            // Shrinks the thumbnails so the columns fill the width. With 6 columns over 1920
            // pixels each thumbnail becomes 320.
            thumbnailSize = screenWidth / columnCount;
            recyclerView.setHasFixedSize(true);

            // layoutMode 1 gives a grid with columnCount columns. Both 0 and any other value fall
            // back to a vertical list.
            switch (layoutMode)
            {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);
            // The adapter takes the final thumbnailSize, so the size must be computed before this
            // line. The activity itself is passed as the tap listener.
            photoAdapter = new PhotoAdapter(this, thumbnailSize, this);
            if (layoutMode == 1)
            {
                // Spacing is added only in grid mode, with 4.0F as the decoration argument.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }
            recyclerView.setAdapter(photoAdapter);
        }
        // Attaches ads in onCreate as well as in initAds.
        AdManager.attachAds(this, (LinearLayout) findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item)
    {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Request code 2 is the one used by both wallpaper permission requests in
            // onContextItemSelected.
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Uses the position saved in onContextItemSelected before the request was
                    // made.
                    applyWallpaper(pendingPhotoIndex);
                }
                return;
            }

            default:
                // Other request codes go to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Undoes the registration made in onCreate, so the receiver does not outlive the activity.
        unregisterReceiver(wallpaperReceiver);
    }

    /**
     * Reads the list of file names once, in the constructor, so getItemCount stays fixed for the
     * adapter's lifetime. It binds each position to a thumbnail from the shared cache.
     */
    public final static class PhotoAdapter extends RecyclerView.Adapter
    {
        int photoArrayId = R.array.Gallery106967_photo_index_files;

        private final LayoutInflater inflater;

        /**
         * Obtained with CaptionManager.getInstance in the constructor and asked for a drawable on
         * every bind.
         */
        private CaptionManager imageCache = null;

        Resources resources;
        String photoFiles[];

        private int thumbnailSize;

        private PhotoClickListener clickListener;

        public PhotoAdapter(final Context context, final int thumbnailSize, final PhotoClickListener clickListener)
        {
            inflater = LayoutInflater.from(context);
            imageCache = CaptionManager.getInstance(context);
            resources = context.getResources();
            // Reads photo_index_files, while the activity's assetPath reads photo_files. Both use
            // the same folder prefix.
            photoFiles = resources.getStringArray(photoArrayId);
            this.thumbnailSize = thumbnailSize;
            this.clickListener = clickListener;
        }

        @Override
        public final int getItemCount()
        {
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position)
        {
            final ThumbnailHolder thumbnailHolder = (ThumbnailHolder) holder;
            if (thumbnailHolder != null)
            {
                if (thumbnailHolder.thumbnail != null)
                {
                    // The asset path is this fixed folder prefix followed by the file name at this
                    // position.
                    String imageFile = "Gallery106967/gallery_680849_660614_106967/" + photoFiles[position];
                    final ThumbnailLoadTask task = new ThumbnailLoadTask(thumbnailHolder.thumbnail, imageFile);
                    // The view is tagged with the path before the cache lookup. When a drawable
                    // comes back at once it is set and the tag is cleared; when it is null the tag
                    // and the current image stay, and the task goes to loadDrawable.
                    thumbnailHolder.thumbnail.setTag(imageFile);

                    final BitmapDrawable drawable = imageCache.loadDrawable(imageFile, task);

                    if (drawable != null)
                    {
                        thumbnailHolder.thumbnail.setImageDrawable(drawable);
                        thumbnailHolder.thumbnail.setTag(null);
                    }
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType)
        {
            // Inflated with attachToRoot false because the RecyclerView attaches the item view
            // itself.
            final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.index_grid_entry, viewGroup, false);
            return new ThumbnailHolder(view, thumbnailSize, clickListener);
        }

        /**
         * Owns one item view. Taps go to the listener, and the long-press menu is built only if a
         * wallpaper or share action is enabled.
         */
        public final static class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener
        {
            ImageView thumbnail = null;

            private PhotoClickListener clickListener;

            public ThumbnailHolder(final View itemView, final int thumbnailSize, final PhotoClickListener clickListener)
            {
                super(itemView);
                this.clickListener = clickListener;
                itemView.setOnClickListener(this);
                // Without either action no listener is registered, so a long press opens no menu.
                if (wallpaperEnabled || shareEnabled)
                {
                    itemView.setOnCreateContextMenuListener(this);
                }
                thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null)
                {
                    // Sets the thumbnail to a square of thumbnailSize on each side, which gives
                    // the grid its computed column width.
                    final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize);
                    thumbnail.setLayoutParams(params);
                }
            }

            @Override
            public final void onClick(View v)
            {
                if (clickListener != null)
                {
                    // Reads the position at click time instead of keeping it from binding, so
                    // positions stay correct after items move.
                    final int currentPosition = getAdapterPosition();
                    clickListener.openPhoto(currentPosition);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu contextMenu, View v, ContextMenu.ContextMenuInfo contextMenuInfo)
            {
                // The position becomes each item's id and the group ids 1 and 3 pick the action.
                // onContextItemSelected decodes them from these same fields.
                final int currentPosition = getAdapterPosition();
                contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled)
                {
                    contextMenu.add(1, currentPosition, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled)
                {
                    contextMenu.add(3, currentPosition, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }


    /**
     * Sets the photo at photoIndex as wallpaper. On Gingerbread and later, or when
     * WallpaperFallback supports a chooser, it exports a copy and offers a "set as" chooser.
     * Otherwise it streams the asset straight into WallpaperManager.
     */
    private void applyWallpaper(int photoIndex)
    {
        //  If wallpaper functionality hasn't been enabled, bail out
        if (wallpaperEnabled)
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperFallback.supportsChooser())
            {
                if (wallpaperEnabled)
                {
                    final String imageFile = assetPath(photoIndex);
                    if (imageFile != "")
                    {
                        // Copies the asset to external storage. A null result means nothing was
                        // written, so the user sees a failure toast.
                        final Uri wallpaperUri = exportPhoto(photoIndex, wallpaperEnabled);
                        if (wallpaperUri == null)
                        {
                            final Toast toast = Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG);
                            toast.show();
                            return;
                        }
                        final File wallpaperFile = new File(wallpaperUri.getPath());

                        final String filePath = wallpaperFile.getAbsolutePath();

                        Uri contentUri = null;
                        // Looks for an existing media-store row whose DATA column equals the
                        // exported path. If one is found its id is reused; if not and the file
                        // exists, a new row is inserted.
                        final Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                new String[]{MediaStore.Images.Media._ID},
                                MediaStore.Images.Media.DATA + "=? ",
                                new String[]{filePath}, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            final int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                            // For a row with _ID 42 this yields EXTERNAL_CONTENT_URI with "/42"
                            // appended.
                            contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                        } else if (wallpaperFile.exists()) {
                            final ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, filePath);
                            contentUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                        // The cursor is closed whichever branch ran, including when no row was
                        // found.
                        if (cursor != null)
                        {
                            cursor.close();
                        }

                        // A null content URI ends the method silently, with no toast.
                        if (null != contentUri) {
                            final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setDataAndType(contentUri, "image/*");
                            intent.putExtra("mimeType", "image/*");
                            // Lets the chosen app read and write the media-store entry.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            final Intent wrapperIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                            // NEW_TASK lets the chooser start its own task.
                            wrapperIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try
                            {
                                startActivity(wrapperIntent);
                            }
                            catch (final ActivityNotFoundException ex)
                            {
                                // Reached when no app handles ACTION_ATTACH_DATA. The fallback is
                                // shown if one exists, otherwise the raw asset is set as wallpaper
                                // directly.
                                if (WallpaperFallback.hasFallback())
                                {
                                    WallpaperFallback.showFallback(this);
                                }
                                else
                                {
                                    try
                                    {
                                        if (imageFile != "")
                                        {
                                            try
                                            {
                                                // Set before setStream so that the wallpaper-changed
                                                // broadcast finds it true and shows the success
                                                // toast. The IOException branch resets it so that a
                                                // failure does not produce a success toast.
                                                wallpaperPending = true;
                                                final InputStream inputStream = getResources().getAssets().open(imageFile);
                                                WallpaperManager.getInstance(this).setStream(inputStream);
                                                inputStream.close();
                                            }
                                            catch (IOException ex2)
                                            {
                                                wallpaperPending = false;
                                                final Toast toast = Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG);
                                                toast.show();
                                            }
                                        }
                                    }
                                    catch (final NullPointerException ex2)
                                    {

                                    }
                                }
                            }
                        }
                    }
                }
            }
            else
            {
                // The direct path, with no export or chooser. It uses the same pending-flag
                // handling as the fallback above.
                final String imageFile = assetPath(photoIndex);
                if (imageFile != "")
                {
                    try
                    {
                        wallpaperPending = true;
                        final InputStream inputStream = getResources().getAssets().open(imageFile);
                        WallpaperManager.getInstance(this).setStream(inputStream);
                        inputStream.close();
                    }
                    catch (IOException ex2)
                    {
                        wallpaperPending = false;
                        final Toast toast = Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG);
                        toast.show();
                    }
                }
            }
        }
    }

    /**
     * Maps a position to an asset-relative path from photo_files, so the index must be within that
     * array's length. An empty entry gives an empty string, which callers treat as no file.
     */
    private String assetPath(final int elementIndex)
    {
        final Resources r = getResources();
        final String[] photoFiles = r.getStringArray(R.array.Gallery106967_photo_files);
        final String photoFile = photoFiles[elementIndex];
        String imageFile = "";
        if (!"".equals(photoFile))
        {
            imageFile = "Gallery106967/gallery_680849_660614_106967/" + photoFile;
        }
        return imageFile;
    }

    private Uri exportPhoto(final int index, final boolean wallpaper)
    {
        String extension, filename;
        File dst = null;

        final String assetFile = assetPath(index);

        if (assetFile != "")
        {
            final Uri file = Uri.parse(assetFile);
            if (file != null)
            {
                final String sourceFilename = file.getLastPathSegment();
                // The extension keeps its leading dot and is taken from the last dot, so the
                // source name must contain one.
                extension = sourceFilename.substring(sourceFilename.lastIndexOf("."));
                if (wallpaper)
                {
                    filename = "wallpaper";
                    if (sourceFilename != null && !"".equals(sourceFilename))
                    {
                        extension = sourceFilename.substring(sourceFilename.lastIndexOf("."));
                        filename = "wallpaper";
                    }
                    else
                    {
                        extension = ".jpg";
                        filename = "wallpaper";
                    }
                }
                else
                {
                    // The non-wallpaper branch starts from the source file name itself as the base
                    // name.
                    filename = "image";
                    if (sourceFilename != null && !"".equals(sourceFilename))
                    {
                        extension = sourceFilename.substring(sourceFilename.lastIndexOf("."));
                        filename = sourceFilename;
                    }
                    else
                    {
                        extension = ".jpg";
                        filename = "image";
                    }
                }

                File tmpDir;
                // From Froyo on, the shared Pictures directory comes from the platform. Earlier
                // versions build the same kind of path under the external storage root. Both add a
                // fixed subfolder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
                {
                    tmpDir = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES), File.separator + "Kakashi wallpaper");
                }
                else
                {
                    tmpDir = new File(Environment.getExternalStorageDirectory() + File.separator +
                            "Pictures" + File.separator + "Kakashi wallpaper");
                }
                if (!tmpDir.exists())
                {
                    // The folder is created on first use so that the copy below has a directory to
                    // write into.
                    tmpDir.mkdirs();
                }

                String exportUri = tmpDir.getAbsolutePath();
                if (exportUri != null)
                {
                    // Picks a name that does not collide with existing files, so earlier exports
                    // are never overwritten.
                    exportUri = buildUniqueUri(exportUri, filename, extension);
                }
                Uri dstUri = null;
                if (exportUri != null)
                {
                    dstUri = Uri.parse(exportUri);
                    if (dstUri != null)
                    {
                        dst = new File(dstUri.getPath());
                    }
                }
                if (dst != null)
                {
                    try
                    {
                        // openFd works only for assets stored uncompressed and throws otherwise;
                        // that case lands in the catch and returns null. The scan broadcast after
                        // the copy lets the media store see the new file.
                        copyAsset(getResources().getAssets().openFd(assetFile), dst);
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, dstUri));
                        return dstUri;
                    }
                    catch (final IOException ex)
                    {
                        ex.printStackTrace();
                        return null;
                    }
                }
                // Reached only when no destination could be built, in which case dstUri is null as
                // well.
                return dstUri;
            }
        }
        return null;
    }

    private static String buildUniqueUri(final String basePath, final String fileName, final String extension)
    {
        int index = 0;
        String decoratedFileName = fileName + extension;
        File tmpFile = new File(basePath, decoratedFileName);

        while (tmpFile.exists())
        {
            index++;
            decoratedFileName = fileName + index + extension;
            tmpFile = new File(basePath, decoratedFileName);
        }

        return "file://" + basePath + File.separator + decoratedFileName;
    }

    /**
     * Streams the asset into the file through an 8192-byte buffer. Any IOException is printed and
     * then rethrown, so exportPhoto can return null.
     */
    private final static void copyAsset(final AssetFileDescriptor asset, final File file) throws IOException
    {
        InputStream in = null;
        OutputStream out = null;
        try
        {
            final byte[] tmp = new byte[8192];
            int len;
            in = new BufferedInputStream(asset.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(file));
            // read returns -1 only at end of stream. Each chunk writes only the len bytes actually
            // read, so the last partial buffer is not padded.
            while ((len = in.read(tmp)) != -1)
            {
                out.write(tmp, 0, len);
            }
        }
        catch (final IOException e)
        {
            e.printStackTrace();
            throw e;
        }
        finally
        {
            // Both streams are closed in the finally block, whether or not the copy succeeded.
            try
            {
                if (in != null)
                {
                    in.close();
                }
                if (out != null)
                {
                    out.close();
                }
            }
            catch (final IOException e)
            {
                e.printStackTrace();
                throw e;
            }
        }
    }


    /**
     * Set in onCreate before the adapter is built, and sized so that columnCount thumbnails fill
     * the screen width.
     */
    private int thumbnailSize = 0;

    private int columnCount = 0;

    /**
     * Opens the detail screen for the tapped position. The target class is loaded by name, and if
     * it does not exist the tap does nothing. The position travels as "index_position", and
     * CLEAR_TOP reuses an existing instance of that screen.
     */
    @Override
    public final void openPhoto(final int itemHit)
    {
        try
        {
            final Class contentActivityClass = Class.forName("com.mivorio.dev660614.app680849.Gallery106967_Content");
            Intent photoIntent = new Intent(this, contentActivityClass);
            photoIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            photoIntent.putExtra("index_position", itemHit);
            ContentLauncher.launch(this, photoIntent);
        }
        catch (ClassNotFoundException ignored)
        {
        }
    }

    /**
     * An inner class, so it reads and clears the activity's wallpaperPending. A wallpaper change
     * this activity did not start through the direct WallpaperManager path shows no toast.
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent)
        {
            if (wallpaperPending)
            {
                final Toast toast = Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG);
                toast.show();
                // Cleared after one toast, so later wallpaper changes stay silent until the next
                // direct set.
                wallpaperPending = false;
            }
        }
    }

    private int selectedIndex = -1;

    //  0 = list, 1 = grid
    private int layoutMode = 1;
}
