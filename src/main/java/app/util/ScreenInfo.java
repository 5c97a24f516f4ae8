package app.util;

/**
 * The system bars' insets over the launcher: the status bar's height at the top (measured by the
 * status bar view) and the navigation bar's at the bottom (kept by Home's root layout).
 */
public class ScreenInfo {
    private static ScreenInfo instance;
    int topInset;

    public static synchronized ScreenInfo getInstance() {
        if (instance == null) {
            instance = new ScreenInfo();
        }
        return instance;
    }

    public int getTopInset() {
        return topInset;
    }

    public void setTopInset(int topInset) {
        this.topInset = topInset;
    }

    public int getBottomInset() {
        return AppSettings.getInstance().getNavigationBarHeight();
    }
}
