package android.app.wallpaper;

/**
 * Robolectric 4.18.1's wallpaper shadow names this Android 16 class in its method signatures, and
 * the SDK 35 jar lacks it, so WallpaperManager can't load under the test host without this empty
 * placeholder. The app never uses it.
 */
public final class WallpaperDescription {
}
