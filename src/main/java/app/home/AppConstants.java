/*
 * Holds shared constants: the setting-category enum and an ordered array of bundled wallpaper
 * drawables.
 */
package app.home;

import com.ralrefen.openlauncher.R;

public class AppConstants {
    public static enum SettingCategory {
        CC, NC, ASS_TOUCH, XHOMEBAR, THEME, DESKTOP, DOCK, SCROLL, FONT_STYLE,
        OTHER, WEATHER, DEFAULT_APP, WALLPAPER, APP_LOCK, HIDE_APP, LS, SYSTEM_LS, AL, DARKMODE
    }
    /**
     * Ten drawable resource ids in a fixed order, so an index always maps to the same wallpaper.
     */
    public static int[] wallpaperResIds = new int[] {
            R.drawable.splash_wallpaper_3,
            R.drawable.splash_wallpaper_5,
            R.drawable.splash_wallpaper_7,
            R.drawable.splash_wallpaper_9,
            R.drawable.splash_wallpaper_11,
            R.drawable.splash_wallpaper_13,
            R.drawable.splash_wallpaper_15,
            R.drawable.splash_wallpaper_17,
            R.drawable.splash_wallpaper_19,
            R.drawable.splash_wallpaper_1
    };
}
