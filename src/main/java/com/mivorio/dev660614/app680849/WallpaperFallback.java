/*
 * Both checks resolve an intent against the Application instance's package manager, so that
 * instance must exist. showFallback wraps the picker intent in a chooser.
 */
package com.mivorio.dev660614.app680849;

import android.app.Activity;
import android.content.Intent;

/**
 * The ways to set a wallpaper besides streaming it in: the "set as" chooser (ATTACH_DATA), and
 * the system's wallpaper picker when no app takes ATTACH_DATA.
 */
final class WallpaperFallback {
    private WallpaperFallback() {
    }

    static boolean supportsChooser() {
        return isHandled(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
    }

    static boolean hasFallback() {
        return isHandled(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    static void showFallback(Activity activity) {
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER),
                activity.getString(R.string.set_as_chooser_title)));
    }

    private static boolean isHandled(Intent intent) {
        // resolveActivity returns null when no installed activity matches, which makes the check
        // false.
        return intent.resolveActivity(MivorioApplication.getInstance().getPackageManager()) != null;
    }
}
