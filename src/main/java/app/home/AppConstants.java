package app.home;

import com.ralrefen.openlauncher.R;

public class AppConstants {
    public static enum SettingCategory {
        CC, NC, ASS_TOUCH, XHOMEBAR, THEME, DESKTOP, DOCK, SCROLL, FONT_STYLE,
        OTHER, WEATHER, DEFAULT_APP, WALLPAPER, APP_LOCK, HIDE_APP, LS, SYSTEM_LS, AL, DARKMODE
    }
    public static int[] iconResIds = new int[] {
            R.drawable.ic_shortcut_phone,
            R.drawable.ic_shortcut_chrome,
            R.drawable.ic_shortcut_calendar,
            R.drawable.ic_shortcut_camera,
            R.drawable.ic_shortcut_alarm,
            R.drawable.ic_shortcut_images,
            R.drawable.ic_shortcut_dial,
            R.drawable.ic_shortcut_voice,
            R.drawable.ic_shortcut_email,
            R.drawable.ic_shortcut_sms
    };
}
