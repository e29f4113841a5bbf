/*
 * Reads through the app's ContentResolver under Robolectric and compares the provider's answers
 * with the asset read straight from AssetManager. The URI path after the authority is the asset
 * path. Covers metadata, MIME type, plain and typed streams, and a missing file.
 */
package com.mivorio.dev660614.app680849;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest {
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
    private final Uri photo = Uri.parse(GalleryTest.PHOTOS + "photo_2.jpg");

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Writes only the n bytes just read, since the last read may fill only part of the buffer:
        // a 5000-byte asset arrives as 4096 then 904.
        for (int n; (n = in.read(buffer)) != -1; )
            out.write(buffer, 0, n);
        // Closing here releases the provider's stream or descriptor after every read.
        in.close();
        return out.toByteArray();
    }

    @Test
    public void servesTheSharedPhotosNameSizeTypeAndBytes() throws IOException {
        byte[] asset = read(RuntimeEnvironment.getApplication().getAssets()
                .open("Gallery106967/gallery_680849_660614_106967/photo_2.jpg"));

        Cursor cursor = resolver.query(photo, null, null, null, null);
        assertTrue(cursor.moveToFirst());
        assertEquals("photo_2.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        assertEquals(asset.length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        cursor.close();
        assertEquals("image/jpeg", resolver.getType(photo));

        assertArrayEquals(asset, read(resolver.openInputStream(photo)));
        AssetFileDescriptor typed = resolver.openTypedAssetFileDescriptor(photo, "image/*", null);
        assertArrayEquals(asset, read(typed.createInputStream()));
    }

    @Test
    public void aMissingAssetIsReportedWithItsUri() throws IOException {
        Uri missing = Uri.parse(GalleryTest.PHOTOS + "photo_9.jpg");
        try {
            resolver.openInputStream(missing);
            fail();
        } catch (FileNotFoundException e) {
            assertEquals("Unable to open " + missing, e.getMessage());
        }
        Cursor cursor = resolver.query(missing, null, null, null, null);
        // A missing asset still yields one row, but without a SIZE column, so getColumnIndex
        // reports -1.
        assertTrue(cursor.moveToFirst());
        assertEquals(-1, cursor.getColumnIndex(OpenableColumns.SIZE));
        cursor.close();
    }
}
