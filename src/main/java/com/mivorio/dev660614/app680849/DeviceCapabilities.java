/*
 * Static checks and intents for wallpaper and sharing. The wallpaper check goes through the
 * Application instance, so MivorioApplication.onCreate must have run first.
 */
package com.mivorio.dev660614.app680849;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Build;

final class DeviceCapabilities {
    private DeviceCapabilities() {
    }

    /**
     * Whether this device refuses wallpaper changes: it has no wallpaper, or a policy forbids
     * setting one.
     */
    static boolean isWallpaperBlocked() {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(MivorioApplication.getInstance());
        // Below Android N this always returns false. The short-circuit keeps the newer
        // WallpaperManager calls from running there.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && (!wallpaperManager.isWallpaperSupported() || !wallpaperManager.isSetWallpaperAllowed());
    }

    /**
     * A chooser that shares a few words about this app.
     */
    static Intent createShareIntent(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        // share_app_text is formatted with two arguments: the app name and the package name.
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_app_text,
                activity.getString(R.string.app_name), activity.getPackageName()));
        return Intent.createChooser(intent, activity.getString(R.string.share_using));
    }
}
