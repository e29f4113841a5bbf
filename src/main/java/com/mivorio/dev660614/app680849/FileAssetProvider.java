/*
 * Read-only content provider that serves files from the app's assets, using the URI path without
 * its leading slash as the asset path. The two open methods return an asset file descriptor or
 * throw FileNotFoundException with a localized message. query returns a single row describing the
 * file. Every file is reported as image/jpeg, while insert, update, delete and openFile change
 * nothing and return no data.
 */
package com.mivorio.dev660614.app680849;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
    private AssetManager   assetManager;

    /**
     * Formats the application's string resource with the URI as its argument; both open methods
     * use it for their exceptions.
     */
    private static String buildErrorMessage(Uri uri) {
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // No-Op
        return 0;
    }

    /**
     * Fixed type for every URI, matching the MIME_TYPE value that query returns.
     */
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    public Uri insert(Uri uri, ContentValues values) {
        // No-Op
        return null;
    }

    /**
     * The asset manager is cached here for all later reads; returning true marks the provider as
     * loaded.
     */
    public boolean onCreate() {
        Context context = getContext();
        assetManager = context.getAssets();
        return true;
    }

    /**
     * A path of /images/a.jpg becomes the asset images/a.jpg. Any IOException from openFd, such as
     * for a missing asset, is turned into a FileNotFoundException.
     */
    public AssetFileDescriptor openAssetFile(Uri uri, String argMode) throws FileNotFoundException {
        // uri.getPath() = /SUBPATH/FILENAME
        String relPath = uri.getPath().substring(1);

        if (relPath == null)
            throw new FileNotFoundException(buildErrorMessage(uri));

        try {
            return assetManager.openFd(relPath);
        } catch (IOException e) {
        }

        throw new FileNotFoundException(buildErrorMessage(uri));
    }

    /**
     * Returns null for every URI; file access goes through openAssetFile and openTypedAssetFile
     * instead.
     */
    public ParcelFileDescriptor openFile(Uri uri, String argMode) {
        // No-Op
        return null;
    }

    /**
     * Ignores the mode and options and opens the same asset that openAssetFile would.
     */
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String argMode, Bundle opts) throws FileNotFoundException {
        // uri.getPath() = /SUBPATH/FILENAME
        String relPath = uri.getPath().substring(1);

        if (relPath == null)
            throw new FileNotFoundException(buildErrorMessage(uri));

        try {
            return assetManager.openFd(relPath);
        } catch (IOException e) {
        }

        throw new FileNotFoundException(buildErrorMessage(uri));
    }

    /**
     * Projection, selection and sort order are ignored; the descriptor is opened only to read its
     * length and is then closed.
     */
    public Cursor query(Uri argUri, String[] projection, String selection, String[] args, String sortOrder) {
        // uri.getPath() = /SUBPATH/FILENAME
        String relPath = argUri.getPath().substring(1);

        long size = 0;

        if (relPath != null) {
            try {
                AssetFileDescriptor assetFileDescriptor = assetManager.openFd(relPath);
                if (assetFileDescriptor != null) {
                    size = assetFileDescriptor.getLength();
                    try {
                        assetFileDescriptor.close();
                    } catch (IOException e) {
                    }
                }
            } catch (IOException e) {
            }
        }

        String[] reply = null;
        // A size of 0 covers both an empty asset and one that could not be opened, and in either
        // case the SIZE column is left out, so the row holds three values instead of four.
        if (size == 0) {
            reply = new String[]{OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};
        } else {
            reply = new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};
        }

        MatrixCursor matrixCursor = new MatrixCursor(reply);
        if (size == 0) {
            // Both the display name and DATA get the last path segment, for example a.jpg for
            // /images/a.jpg.
            matrixCursor.addRow(new Object[]{argUri.getLastPathSegment(), "image/jpeg", argUri.getLastPathSegment()});
        } else {
            matrixCursor.addRow(new Object[]{argUri.getLastPathSegment(), Long.valueOf(size), "image/jpeg", argUri.getLastPathSegment()});
        }

        return matrixCursor;
    }

    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // No-Op
        return 0;
    }

}
