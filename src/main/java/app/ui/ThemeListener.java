package app.ui;

/**
 * The theme store's listener: the category pages report a scroll start, the theme grid a tap on
 * a theme (after it opened the detail screen).
 */
public interface ThemeListener {
    void onScrollStart();

    void onThemeClicked();
}
