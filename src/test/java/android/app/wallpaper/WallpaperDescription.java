package android.app.wallpaper;

/**
 * Test-only: Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class in its
 * methods, and SDK 35 has none, so WallpaperManager could not load in tests without it.
 */
public final class WallpaperDescription {
}
