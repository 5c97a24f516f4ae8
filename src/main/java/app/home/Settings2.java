/*
 * Wraps the launcher's preference store in a process-wide singleton with typed getters and
 * setters, plus layout sizes derived from screen size, stored counts and the icon-pack theme. Most
 * getters read the store on every call and supply an inline default, so a setting is a
 * getter/setter pair sharing one R.string key. Several pairs have names that differ from the key
 * they use, so match them by key, not by name. Counters such as shouldShowHint read and then write
 * back an incremented value, so each call uses up one showing. Cell widths chain:
 * calculateItemWidth caps getMaxCellWidth and getDefaultCellWidth, and those feed the padding,
 * preview and App Library sizes.
 */
package app.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.text.format.DateFormat;

import androidx.core.content.ContextCompat;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.theme.IconPackManager;

import com.ralrefen.openlauncher.AppContext;

import app.prefs.BasePreferences;
import app.util.DimensionUtils;
import app.util.ScreenInfo;
import com.ralrefen.openlauncher.R;

/**
 * The preferences and context fields, getKey and the typed get/put helpers come from
 * BasePreferences; the ByKey variants take a full key string, so per-page, per-index and
 * per-package keys are built by appending a number or name to a resource string.
 */
public class Settings2 extends BasePreferences {

    /**
     * Filled lazily by getInstance with the Application context and kept for the life of the
     * process.
     */
    public static Settings2 instance;

    /**
     * Fallback for getColumnCount while pref_column_count has never been written.
     */
    private final int columnCount = 4;

    /**
     * Private, so instances come only through getInstance or get.
     */
    private Settings2(Context context) {
        super(context);
    }

    /**
     * 计算项目宽度
     */
    private int calculateItemWidth() {
        // 可用空间，减去边距和间距
        float availableWidth = (float) AppContext.get().getScreenHeight() - ScreenInfo.getInstance().getTopInset() - DimensionUtils.dpToPx(AppContext.get(), 16) * 2
                - AppContext.get().getResources().getDimension(R.dimen.status_bar_area_height) - AppContext.get().getResources().getDimension(R.dimen.dock_area_height)
                - AppContext.get().getResources().getDimension(R.dimen.cc_ext_width) - AppContext.get().getResources().getDimension(R.dimen.page_indicator_area_height)
                - ScreenInfo.getInstance().getBottomInset() - (DimensionUtils.dpToPxFloat(AppContext.get(), 4f) + DimensionUtils.dpToPxFloat(AppContext.get(), 8f) * 2f
                        + getIconTextSize())
                        * getDesktopRowCount();

        // 计算单个项目宽度
        return (int) (availableWidth / (getDesktopRowCount() + 1f));
    }

    public static Settings2 getInstance() {
        // Created on the first call; every later call returns the same object.
        if (instance == null) {
            instance = new Settings2(Application.getInstance());
        }
        return instance;
    }

    public int getPrimaryTextColor() {
        // A stored colour wins in both modes; only when none is stored does the default follow the
        // theme, white in dark mode and black in light mode.
        if (isDarkMode())
            return getInt(R.string.pref_primary_text_color, 0xffffffff);
        else
            return getInt(R.string.pref_primary_text_color, 0xff000000);
    }

    public void resetColors() {
        // Both keys are removed, the second being the one getSecondaryTextColor reads, so both
        // colours fall back to their theme defaults; each removal is a separate asynchronous edit.
        preferences.edit().remove(getKey(R.string.pref_primary_text_color)).apply();
        preferences.edit().remove(getKey(R.string.pref_reset_colors)).apply();
    }

    public void incrementPromptCount() {
        // Paired with shouldShowPrompt, which stays true while this count is below 2.
        putInt(R.string.pref_prompt_count, getInt(R.string.pref_prompt_count, 0) + 1);
    }

    @SuppressLint("ApplySharedPref")
    public void setFlagCommitted(boolean committed) {
        // commit() writes synchronously, so the flag is on disk before the method returns; the
        // annotation silences the lint advice to use apply().
        preferences.edit().putBoolean(context.getString(R.string.pref_flag_committed), committed).commit();
    }

    public int getTouchAction(int page) {
        // Each page has its own key, made of the pref_grid_flag text followed by the page number
        // (page 2 appends "2"); page 0 defaults to 1 and every other page to 0.
        if (page == 0)
            return getIntByKey(context.getString(R.string.pref_grid_flag) + page, 1);
        else
            return getIntByKey(context.getString(R.string.pref_grid_flag) + page, 0);
    }

    public String getTouchActionLabel(int page) {
        String label = "";
        // Codes 0 to 9 each map to a label; any other stored code leaves the label empty.
        switch (getTouchAction(page)) {
            case 0:
                label = Application.getInstance().getString(R.string.settings_touch_dock);
                break;

            case 1:
                label = Application.getInstance().getString(R.string.settings_touch_applications);
                break;

            case 2:
                label = Application.getInstance().getString(R.string.touch_notification_center);
                break;

            case 3:
                label = Application.getInstance().getString(R.string.settings_touch_action_home);
                break;

            case 4:
                label = Application.getInstance().getString(R.string.touch_power);
                break;

            case 5:
                label = Application.getInstance().getString(R.string.touch_lock_screen);
                break;

            case 6:
                label = Application.getInstance().getString(R.string.settings_touch_action_recent);
                break;

            case 7:
                label = Application.getInstance().getString(R.string.touch_favorite);
                break;

            case 8:
                label = Application.getInstance().getString(R.string.touch_quick_settings);
                break;

            case 9:
                label = Application.getInstance().getString(R.string.touch_screenshot);
                break;
        }
        return label;
    }

    public boolean consumeFirstRunFlag() {
        // Returns true once on a fresh store and writes false, so every later call returns false
        // unless clear() empties the store.
        boolean d = getBoolean(R.string.pref_first_run_flag, true);
        putBoolean(R.string.pref_first_run_flag, false);
        return d;
    }

    /**
     * Reads the same flag as consumeFirstRunFlag without clearing it: true until that has run.
     */
    public boolean isFirstRun() {
        return getBoolean(R.string.pref_first_run_flag, true);
    }

    public boolean shouldShowHint() {
        // The count is read before it is incremented: the stored values 0, 1 and 2 give true, so
        // only the first three calls on a fresh store return true, and each call still adds one.
        int val = getInt(R.string.pref_show_hint, 0);
        putInt(R.string.pref_show_hint, val + 1);
        return val < 3;
    }

    public void incrementSwipeHintCount() {
        putInt(R.string.pref_swipe_hint_count, getInt(R.string.pref_swipe_hint_count, 0) + 1);
    }

    public boolean shouldShowHelp() {
        // Same read-then-increment scheme as shouldShowHint, but only the first two calls return
        // true.
        int val = getInt(R.string.pref_show_help, 0);
        putInt(R.string.pref_show_help, val + 1);
        return val < 2;
    }

    public boolean consumeSecondRunFlag() {
        // One-shot flag like consumeFirstRunFlag, under its own key.
        boolean d = getBoolean(R.string.pref_second_run_flag, true);
        putBoolean(R.string.pref_second_run_flag, false);
        return d;
    }

    public void incrementTipCount() {
        putInt(R.string.pref_tip_count, getInt(R.string.pref_tip_count, 0) + 1);
    }

    public boolean isDarkMode() {
        // 检查主题模式设置
        int mode = getThemeMode();

        // 如果是强制深色模式，直接返回true
        if (mode == 1)
            return true; // 深色模式

        // 如果是跟随系统模式，检查系统深色模式设置
        if (mode == 2) {
            // Only the night bits of uiMode are kept; UI_MODE_NIGHT_UNDEFINED matches neither case
            // and ends in false.
            int uiMode = AppContext.get().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            switch (uiMode) {
                case Configuration.UI_MODE_NIGHT_YES:
                    return true;
                case Configuration.UI_MODE_NIGHT_NO:
                    return false;
            }
        }

        // 默认情况下返回false（浅色模式）
        return false;
    }

    public boolean isDarkWallpaper() {
        // A custom icon pack whose theme sets dark_wallpaper overrides the user's stored choice;
        // otherwise the stored flag is used, and it defaults to dark.
        if (IconPackManager.get().customIconPack() && IconPackManager.get().themeConfig.darkLight.dark_wallpaper) {
            return IconPackManager.get().themeConfig.darkLight.dark_wallpaper_value;
        } else {
            return getBoolean(R.string.pref_dark_wallpaper, true);
        }
    }

    public boolean consumeFlagForIndex(int idx) {
        // One-shot flag per index: the key is pref_flag_for_index plus the index, so each index
        // returns true once.
        boolean d = getBooleanByKey(AppContext.get().getString(R.string.pref_flag_for_index) + idx, true);
        putBooleanByKey(AppContext.get().getString(R.string.pref_flag_for_index) + idx, false);
        return d;
    }

    public int getPageTransition() {
        // The stored index is checked against the length of AppShortcutResolver.pageTransitions.
        int idx = getInt(R.string.pref_valid_page_index, 0);
        // 超出范围时重置为0
        if (idx >= AppShortcutResolver.pageTransitions.length) {
            // If the stored index is out of range it resets to 0: for example, a stored 7 with
            // five transitions gives 0, and the 0 is written back so later reads agree.
            idx = 0;
            setPageTransition(idx);
        }
        return idx;
    }

    public int getMaxCellWidth() {
        // Integer math runs left to right: for a width of 1080, 4 columns and scale 120,
        // 1080/4=270, /2=135, ×120=16200, /100=162. That is capped by calculateItemWidth, which
        // takes the screen height minus the insets, two 16dp margins, the status-bar, dock, cc_ext
        // and page-indicator heights, and a label block of 4dp+2×8dp+getIconTextSize for each row,
        // then divides by rows+1.
        return Math.min(AppContext.get().getScreenWidth() / getColumnCount() / 2 * getIconScalePercent() / 100, calculateItemWidth());
    }

    public int getDefaultCellWidth() {
        // Same as getMaxCellWidth but always divides by 4 columns, so changing the column count
        // does not affect this width.
        return Math.min(AppContext.get().getScreenWidth() / 4 / 2 * getIconScalePercent() / 100, calculateItemWidth());
    }

    public void incrementOpenCount() {
        putInt(R.string.pref_open_count, getInt(R.string.pref_open_count, 0) + 1);
    }

    public int getAndIncrementCount(boolean next) {
        // Returns the value from before the increment; with next false it only reads.
        int i = getInt(R.string.pref_count, 0);
        if (next)
            putInt(R.string.pref_count, i + 1);
        return i;
    }

    public int getSecondaryTextColor() {
        // Stored under pref_reset_colors, the key resetColors clears; the defaults match
        // getPrimaryTextColor.
        if (isDarkMode())
            return getInt(R.string.pref_reset_colors, 0xffffffff);
        else
            return getInt(R.string.pref_reset_colors, 0xff000000);
    }

    private int calculateDefaultColumns() {
        // 屏幕纵横比不低于2时使用6列
        float aspectRatio = (float) Application.getInstance().getScreenHeight() / Application.getInstance().getScreenWidth();
        if (aspectRatio >= 2.0f) {
            return 6;
        }
        return 5;
    }

    public boolean isAppLockPinFourDigit() {
        // Reads pref_show_icon_labels, the key setAppLockPinFourDigit writes; it defaults to
        // false.
        return getBoolean(R.string.pref_show_icon_labels, false);
    }

    public void setCurrentPage(int pageId) {
        putInt(R.string.pref_current_page, pageId);
    }

    public int getPreviewWidth() {
        // Five sixths of the drawer padding, with integer truncation: a padding of 43 gives
        // 43×5/6=35.
        return getDrawerPadding() * 5 / 6;
    }

    public void setLockScreenPinFourDigit(boolean s) {
        // Writes pref_show_search_bar, which isLockScreenPinFourDigit reads.
        putBoolean(R.string.pref_show_search_bar, s);
    }

    public void setTouchAnimationEnabled(boolean s) {
        // Writes pref_show_dock, which isTouchAnimationEnabled reads.
        putBoolean(R.string.pref_show_dock, s);
    }

    public int getHorizontalPadding() {
        // The width left after the columns is split into columns+1 gaps and halved:
        // (1080−4×162)/5/2=43.
        return (AppContext.get().getScreenWidth() - getColumnCount() * getMaxCellWidth()) / (getColumnCount() + 1) / 2;
    }

    public boolean isLockScreenPinFourDigit() {
        return getBoolean(R.string.pref_show_search_bar, false);
    }

    public boolean isTouchAnimationEnabled() {
        return getBoolean(R.string.pref_show_dock, true);
    }

    public boolean isShowTutorial() {
        return getBoolean(R.string.pref_show_tutorial, false);
    }

    public int getDrawerPadding() {
        // The same formula as getHorizontalPadding, but with the fixed 4-column default width:
        // (1080−4×162)/5/2=43.
        return (AppContext.get().getScreenWidth() - getDefaultCellWidth() * 4) / 5 / 2;
    }

    public void setDrawerStyle(int style) {
        putInt(R.string.pref_drawer_style, style);
    }

    public float getWallpaperScale() {
        return getFloat(R.string.pref_wallpaper_scale, 100f);
    }

    public void incrementVisitCount() {
        // Builds on getVisitCount, whose default is 1, so the first call stores 2.
        putInt(R.string.pref_visit_count, getVisitCount() + 1);
    }

    public String getAppLockCode() {
        // Stored under pref_custom_label, which setAppLockCode writes; an empty string means
        // nothing has been set.
        return getString(R.string.pref_custom_label, "");
    }

    public String getTouchAppSlot(int idx) {
        // Per-index key: pref_custom_text_for_index plus the index, shared with setTouchAppSlot.
        return getStringByKey(context.getString(R.string.pref_custom_text_for_index) + idx, "");
    }

    public String getLockScreenCode() {
        // Stored under pref_dock_title, which setLockScreenCode writes.
        return getString(R.string.pref_dock_title, "");
    }

    public void setPageCount(int n) {
        putInt(R.string.pref_page_count, n);
    }

    public void setTouchAppSlot(int idx, String s) {
        putStringByKey(context.getString(R.string.pref_custom_text_for_index) + idx, s);
    }

    public String getDefaultApp(int idx) {
        // Per-index key: pref_label_for_index plus the index, shared with setDefaultApp.
        return getStringByKey(context.getString(R.string.pref_label_for_index) + idx, "");
    }

    public int getIconScalePercent() {
        // A percentage that scales getMaxCellWidth, getDefaultCellWidth and getCellHeight; the
        // default is 120.
        return getInt(R.string.pref_icon_scale_percent, 120);
    }

    public void setDefaultApp(int idx, String s) {
        putStringByKey(context.getString(R.string.pref_label_for_index) + idx, s);
    }

    public int getVisitCount() {
        return getInt(R.string.pref_visit_count, 1);
    }

    public void setThemeMode(int mode) {
        putInt(R.string.pref_theme_mode, mode);
    }

    public void setTouchAction(int page, int flag) {
        putIntByKey(context.getString(R.string.pref_grid_flag) + page, flag);
    }

    public int getPageCount() {
        // -1 means no page count has been stored yet.
        return getInt(R.string.pref_page_count, -1);
    }

    public int getLockScreenCodeType() {
        // Only 0 and 1 pass through; an unset or any other value reads as -1.
        int mode = getInt(R.string.pref_layout_mode, -1);
        if (mode == 0 || mode == 1) {
            return mode;
        }
        return -1;
    }

    public void setDarkThemeEnabled(boolean enable) {
        // true stores 1 (forced dark) and false stores 0 (light), so either call leaves the
        // follow-system mode 2.
        setThemeMode(enable ?1 :0);
    }

    public boolean isShowHints() {
        return getBoolean(R.string.pref_show_hints, true);
    }

    public int getAppLockType() {
        // Stored under pref_grid_position, which setAppLockType writes; -1 when unset.
        return getInt(R.string.pref_grid_position, -1);
    }

    public void setDesktopBackgroundColor(int padding) {
        // Writes pref_dock_padding, which getDesktopBackgroundColor reads.
        putInt(R.string.pref_dock_padding, padding);
    }

    public int getReducedCellWidth() {
        // 93% of the capped cell width, truncated: 162×0.93=150.66 gives 150.
        return (int) (getMaxCellWidth() * 0.93f);
    }

    public void dismissHint() {
        putBoolean(R.string.pref_show_hints, false);
    }

    public int getHomeBarStyle() {
        // Stored under pref_dock_offset; setHomeBarStyle writes it.
        return getInt(R.string.pref_dock_offset, 0);
    }

    public void setColumnCount(int columns) {
        putInt(R.string.pref_column_count, columns);
    }

    public int getTouchButtonX() {
        // Stored under pref_widget_padding, shared with setTouchButtonX; the default is 0.
        return getInt(R.string.pref_widget_padding, 0);
    }

    public void setShowEdgeHandleOnHome(boolean s) {
        putBoolean(R.string.pref_show_labels, s);
    }

    public int getLaunchCount() {
        return getInt(R.string.pref_launch_count, 0);
    }

    public void setPageTransition(int idx) {
        putInt(R.string.pref_valid_page_index, idx);
    }

    public int getTouchButtonY() {
        // Stored under pref_swipe_threshold, shared with setTouchButtonY; the default is 400.
        return getInt(R.string.pref_swipe_threshold, 400);
    }

    public boolean isShowEdgeHandleOnHome() {
        return getBoolean(R.string.pref_show_labels, true);
    }

    public void setFullscreen(boolean s) {
        putBoolean(R.string.pref_show_dock_background, s);
    }

    public void setTouchMoveToEdge(boolean show) {
        putBoolean(R.string.pref_show_swipe_hint, show);
    }

    public boolean shouldShowSwipeHint() {
        // Only reads the count; incrementSwipeHintCount must be called for the hint to stop after
        // three showings.
        return getInt(R.string.pref_swipe_hint_count, 0) < 3;
    }

    public void setDesktopRowCount(int columns) {
        // Writes pref_drawer_columns, the key getDesktopRowCount reads.
        putInt(R.string.pref_drawer_columns, columns);
    }

    public boolean isTouchMoveToEdge() {
        return getBoolean(R.string.pref_show_swipe_hint, true);
    }

    public void setShowPageIndicator(boolean s) {
        putBoolean(R.string.pref_show_scroll_bar, s);
    }

    public float getLabelScale() {
        return getFloat(R.string.pref_label_scale, 100);
    }

    public boolean shouldShowTip() {
        // Read-only check; incrementTipCount advances the count.
        return getInt(R.string.pref_tip_count, 0) < 3;
    }

    public void setShowDesktopLabels(boolean show) {
        putBoolean(R.string.pref_show_status_bar, show);
    }

    public void setTouchSavePosition(boolean show) {
        putBoolean(R.string.pref_show_recent_apps, show);
    }

    public void setAllowRotation(boolean allow) {
        putBoolean(R.string.pref_allow_rotation, allow);
    }

    public void setDockColumnCount(int rows) {
        putInt(R.string.pref_row_count, rows);
    }

    public boolean isTouchSavePosition() {
        return getBoolean(R.string.pref_show_recent_apps, true);
    }

    public boolean isAllowRotation() {
        return getBoolean(R.string.pref_allow_rotation, true);
    }

    public void setShowNotch(boolean b) {
        putBoolean(R.string.pref_show_notification_badge, b);
    }

    public void setTouchButtonX(int padding) {
        putInt(R.string.pref_widget_padding, padding);
    }

    public int getThemeMode() {
        // The default 2 means follow the system night mode (see isDarkMode).
        return getInt(R.string.pref_theme_mode, 2);
    }

    public boolean isShowHomeBarShadow() {
        return getBoolean(R.string.pref_show_drawer_search, true);
    }

    public void setShowDesktopGrid(boolean s) {
        putBoolean(R.string.pref_show_desktop_grid, s);
    }

    public void setTouchButtonY(int n) {
        putInt(R.string.pref_swipe_threshold, n);
    }

    public void setDarkWallpaper(boolean dark) {
        putBoolean(R.string.pref_dark_wallpaper, dark);
    }

    public int getHomeBarHideDelay() {
        // Stored under pref_search_mode, shared with setHomeBarHideDelay.
        return getInt(R.string.pref_search_mode, 0);
    }

    public void setHomeBarEnabled(boolean s) {
        putBoolean(R.string.pref_show_clock, s);
    }

    public boolean isPackageHidden(String pkg) {
        // Per-package key: pref_package_hidden plus the package name. It defaults to true, and
        // setPackageHidden only ever stores false.
        return getBooleanByKey(AppContext.get().getString(R.string.pref_package_hidden) + pkg, true);
    }

    public String getWorkspaceName(int idx) {
        // Per-index key: pref_workspace_name plus the index; an empty string when unset.
        return getStringByKey(AppContext.get().getString(R.string.pref_workspace_name) + idx, "");
    }

    public boolean isHomeBarVibrate() {
        return getBoolean(R.string.pref_show_drawer_hint, true);
    }

    public void setNotificationCenterEnabled(boolean s) {
        putBoolean(R.string.pref_show_drawer_scrollbar, s);
    }

    public void setPackageHidden(String pkg) {
        putBooleanByKey(AppContext.get().getString(R.string.pref_package_hidden) + pkg, false);
    }

    public void setWorkspaceName(int idx, String s) {
        putStringByKey(AppContext.get().getString(R.string.pref_workspace_name) + idx, s);
    }

    public String getThemePackage() {
        // Defaults to the launcher's own package; setIconPack writes this same key.
        return getString(R.string.pref_home_package, AppContext.get().getPackageName());
    }

    public void setShowSearchBar(boolean s) {
        putBoolean(R.string.pref_show_dock_icons, s);
    }

    public void setUse24HourFormat(boolean use) {
        putBoolean(R.string.pref_use24_hour_format, use);
    }

    public long getCachedTimestamp(long id) {
        // The key ends in the decimal text of the number, so a long here and an int in
        // setCachedTimestamp with equal values share one key; -1 means nothing is cached.
        return getLongByKey(AppContext.get().getString(R.string.pref_cached_timestamp) + id, -1L);
    }

    public void setThemePackage(String pkg) {
        putString(R.string.pref_home_package, pkg);
    }

    public void setSearchContacts(boolean s) {
        putBoolean(R.string.pref_show_drawer_background, s);
    }

    public boolean isUse24HourFormat() {
        // Until a choice is stored this follows the system's 24-hour setting, read on every call.
        return getBoolean(R.string.pref_use24_hour_format, DateFormat.is24HourFormat(Application.getInstance()));
    }

    public void setCachedTimestamp(int idx, long ts) {
        putLongByKey(AppContext.get().getString(R.string.pref_cached_timestamp) + idx, ts);
    }

    public void setShowDockShadow(boolean s) {
        putBoolean(R.string.pref_show_dock_shadow, s);
    }

    public int getClockStyle() {
        // The default clock style is 1.
        return getInt(R.string.pref_clock_style, 1);
    }

    public int getLeftCutoutWidth() {
        // Stored under pref_alignment_mode, shared with setLeftCutoutWidth; the default is 0.
        return getInt(R.string.pref_alignment_mode, 0);
    }

    public void setCreateGoogleFolder(boolean s) {
        putBoolean(R.string.pref_show_dock_separator, s);
    }

    public void setClockStyle(int style) {
        putInt(R.string.pref_clock_style, style);
    }

    public void setDockPagingEnabled(boolean s) {
        putBoolean(R.string.pref_show_page_indicator, s);
    }

    public void setLeftCutoutWidth(int mode) {
        putInt(R.string.pref_alignment_mode, mode);
    }

    public void setShowWorkspaceTitle(boolean s) {
        putBoolean(R.string.pref_show_workspace_title, s);
    }

    public int getWeatherUpdateInterval() {
        // Stored under pref_auto_hide_delay; the default is 60.
        return getInt(R.string.pref_auto_hide_delay, 60);
    }

    public boolean isDockPagingEnabled() {
        return getBoolean(R.string.pref_show_page_indicator, true);
    }

    public int getRightCutoutWidth() {
        // Stored under pref_dock_spacing, shared with setRightCutoutWidth.
        return getInt(R.string.pref_dock_spacing, 0);
    }

    public void setShowRecentsButton(boolean show) {
        putBoolean(R.string.pref_show_recents_button, show);
    }

    public void setWeatherUpdateInterval(int delay) {
        putInt(R.string.pref_auto_hide_delay, delay);
    }

    public void setRecordAudio(boolean s) {
        putBoolean(R.string.pref_show_dock_preview, s);
    }

    public void setRightCutoutWidth(int spacing) {
        putInt(R.string.pref_dock_spacing, spacing);
    }

    public void setLastPageIndex(int idx) {
        putInt(R.string.pref_last_page_index, idx);
    }

    public void setWeatherUpdateForced(boolean show) {
        putBoolean(R.string.pref_show_overlay, show);
    }

    public boolean isRecordAudio() {
        return getBoolean(R.string.pref_show_dock_preview, true);
    }

    public void setShowFolderBackground(boolean s) {
        putBoolean(R.string.pref_show_folder_background, s);
    }

    public boolean isWeatherUpdateForced() {
        return getBoolean(R.string.pref_show_overlay, false);
    }

    public void setControlCenterEdgeEnabled(boolean show) {
        putBoolean(R.string.pref_show_favorites, show);
    }

    public boolean isFullscreen() {
        return getBoolean(R.string.pref_show_dock_background, false);
    }

    public void setLockScreenCodeEnabled(boolean s) {
        putBoolean(R.string.pref_show_widget_preview, s);
    }

    public int getWeatherUnits() {
        // Stored under pref_layout_variant, shared with setWeatherUnits.
        return getInt(R.string.pref_layout_variant, 0);
    }

    public boolean isControlCenterEdgeEnabled() {
        return getBoolean(R.string.pref_show_favorites, true);
    }

    public boolean isShowPageIndicator() {
        return getBoolean(R.string.pref_show_scroll_bar, true);
    }

    public void setSecondaryTextColor(int color) {
        putInt(R.string.pref_reset_colors, color);
    }

    public void setWeatherUnits(int variant) {
        putInt(R.string.pref_layout_variant, variant);
    }

    public void setShowDockLabels(boolean s) {
        putBoolean(R.string.pref_show_dock_labels, s);
    }

    public boolean isShowDesktopLabels() {
        return getBoolean(R.string.pref_show_status_bar, true);
    }

    public void setPrimaryTextColor(int color) {
        putInt(R.string.pref_primary_text_color, color);
    }

    public boolean isShowDockLabels() {
        return getBoolean(R.string.pref_show_dock_labels, true);
    }

    public boolean isLegacyDevice() {
        // A constant with no stored key behind it.
        return false;
    }

    public void setAppLockCode(String s) {
        putString(R.string.pref_custom_label, s);
    }

    public boolean isShowWelcome() {
        return getBoolean(R.string.pref_show_welcome, true);
    }

    public boolean isShowNotch() {
        return getBoolean(R.string.pref_show_notification_badge, false);
    }

    public void setLockScreenCode(String s) {
        putString(R.string.pref_dock_title, s);
    }

    public void dismissWelcome() {
        putBoolean(R.string.pref_show_welcome, false);
    }

    public boolean isShowDesktopGrid() {
        return getBoolean(R.string.pref_show_desktop_grid, true);
    }

    public void setIconScalePercent(int n) {
        putInt(R.string.pref_icon_scale_percent, n);
    }

    public boolean isHomeBarEnabled() {
        return getBoolean(R.string.pref_show_clock, true);
    }

    public void setLockScreenCodeType(int mode) {
        putInt(R.string.pref_layout_mode, mode);
    }

    public boolean isShowWorkspaceTitle() {
        return getBoolean(R.string.pref_show_workspace_title, true);
    }

    public boolean isNotificationCenterEnabled() {
        return getBoolean(R.string.pref_show_drawer_scrollbar, true);
    }

    public void setAppLockType(int pos) {
        putInt(R.string.pref_grid_position, pos);
    }

    public boolean isShowSearchBar() {
        return getBoolean(R.string.pref_show_dock_icons, true);
    }

    public void setHomeBarStyle(int offset) {
        putInt(R.string.pref_dock_offset, offset);
    }

    public boolean isFlagCommitted() {
        // Written with commit() by setFlagCommitted; the default is false.
        return getBoolean(R.string.pref_flag_committed, false);
    }

    public boolean isSearchContacts() {
        return getBoolean(R.string.pref_show_drawer_background, true);
    }

    public void setLaunchCount(int n) {
        putInt(R.string.pref_launch_count, n);
    }

    public int getAccentColor() {
        // Unless a colour is stored, falls back to the accent_default resource colour, resolved
        // through the stored context.
        return getInt(
                R.string.pref_accent_color,
                ContextCompat.getColor(context, R.color.accent_default));
    }

    public boolean isShowDockShadow() {
        return getBoolean(R.string.pref_show_dock_shadow, true);
    }

    public void setPageReindexPending(boolean s) {
        putBoolean(R.string.pref_show_animations, s);
    }

    public int getDefaultColor() {
        // Not stored: the white_alp50 resource colour is resolved on each call.
        return ContextCompat.getColor(AppContext.get(), R.color.white_alp50);
    }

    public boolean isCreateGoogleFolder() {
        return getBoolean(R.string.pref_show_dock_separator, true);
    }

    public void setShowHomeBarShadow(boolean s) {
        putBoolean(R.string.pref_show_drawer_search, s);
    }

    public int getDesktopBackgroundColor() {
        return getInt(R.string.pref_dock_padding, 0);
    }

    public boolean isShowRecentsButton() {
        return getBoolean(R.string.pref_show_recents_button, true);
    }

    public void setHomeBarHideDelay(int mode) {
        putInt(R.string.pref_search_mode, mode);
    }

    public int getColumnCount() {
        // Falls back to the columnCount field, which is 4.
        return getInt(R.string.pref_column_count, columnCount);
    }

    public boolean isShowFolderBackground() {
        return getBoolean(R.string.pref_show_folder_background, true);
    }

    public void setHomeBarVibrate(boolean s) {
        putBoolean(R.string.pref_show_drawer_hint, s);
    }

    public boolean isLockScreenCodeEnabled() {
        return getBoolean(R.string.pref_show_widget_preview, false);
    }

    public boolean isShowShareBanner() {
        return getBoolean(R.string.pref_show_tutorial_step, true);
    }

    public int getDesktopRowCount() {
        // When unset, the default is recomputed from the screen's aspect ratio on each read rather
        // than stored.
        return getInt(R.string.pref_drawer_columns, calculateDefaultColumns());
    }

    public boolean isPageReindexPending() {
        return getBoolean(R.string.pref_show_animations, false);
    }

    public void dismissShareBanner() {
        putBoolean(R.string.pref_show_tutorial_step, false);
    }

    public int getCellHeight() {
        // Divides by the dock column count (default 5): 1080/5=216, /2=108, ×120=12960, /100=129.
        return AppContext.get().getScreenWidth() / getDockColumnCount() / 2 * getIconScalePercent() / 100;
    }

    public long getLastWeatherUpdate() {
        // Stored under pref_last_backup_time; 0 means never.
        return getLong(R.string.pref_last_backup_time, 0L);
    }

    public void setShowBatteryPercent(boolean s) {
        putBoolean(R.string.pref_show_wallpaper_picker, s);
    }

    public int getDockColumnCount() {
        return getInt(R.string.pref_row_count, 5);
    }

    public void setLastWeatherUpdate(long t) {
        putLong(R.string.pref_last_backup_time, t);
    }

    public boolean isAllowed() {
        // Always true; there is no key behind it.
        return true;
    }

    public boolean shouldShowIntro() {
        // Paired with incrementOpenCount; it stays true while fewer than three opens are counted.
        return getInt(R.string.pref_open_count, 0) < 3;
    }

    public void setShowAccessBanner(boolean s) {
        putBoolean(R.string.pref_show_page_transition, s);
    }

    public boolean isShowAccessBanner() {
        return getBoolean(R.string.pref_show_page_transition, true);
    }

    public int getLastPageIndex() {
        // -1 when unset. getLabelTextColor returns this value, and -1 as an ARGB int is
        // 0xFFFFFFFF.
        return getInt(R.string.pref_last_page_index, -1);
    }

    public void setShowHomeButton(boolean s) {
        putBoolean(R.string.pref_show_home_button, s);
    }

    public float getIconTextSize() {
        // One fifth of the home_text_size_base dimension, scaled by the theme's text_size
        // percentage: a 60px base at 100 gives 12px.
        return Application.getInstance().getResources().getDimension(R.dimen.home_text_size_base) / 5f * (IconPackManager.get().themeConfig.home.text_size / 100f);
    }

    public boolean isShowHomeButton() {
        return getBoolean(R.string.pref_show_home_button, false);
    }

    public boolean shouldShowPrompt() {
        // Read-only; incrementPromptCount advances the count.
        return getInt(R.string.pref_prompt_count, 0) < 2;
    }

    public void setAppLockPinFourDigit(boolean s) {
        putBoolean(R.string.pref_show_icon_labels, s);
    }

    public int getCurrentPage() {
        // Defaults to page 0; setCurrentPage writes it.
        return getInt(R.string.pref_current_page, 0);
    }

    // Dark-mode readers under the names the screens use; all read the one theme-mode key.
    public boolean isDarkTheme() {
        return isDarkMode();
    }

    public boolean isThemeColorsEnabled() {
        return isDarkMode();
    }

    public boolean isThemeColorEnabled() {
        return isDarkMode();
    }

    public boolean isCardColorEnabled() {
        return isDarkMode();
    }

    public boolean isBackgroundEnabled() {
        return isDarkMode();
    }

    // Changes wait for Home to apply them while the committed flag is set.
    public boolean isApplyPending() {
        // A direct read of the flag that setFlagCommitted writes.
        return isFlagCommitted();
    }

    // The icon pack is kept under the home-package key, which IconPackManager reads.
    public void setIconPack(String pkg) {
        // Writes the same key that getThemePackage reads.
        setThemePackage(pkg);
    }

    public boolean isShowBatteryPercent() {
        return getBoolean(R.string.pref_show_wallpaper_picker, true);
    }

    public void clear() {
        // Removes every key synchronously, so afterwards every getter returns its default and the
        // one-shot flags and counters start over.
        preferences.edit().clear().commit();
    }

    public boolean isLockScreenEnabled() {
        return getBoolean(com.ralrefen.openlauncher.R.string.pref_lock_screen_enabled, false);
    }

    public void setLockScreenEnabled(boolean enabled) {
        putBoolean(com.ralrefen.openlauncher.R.string.pref_lock_screen_enabled, enabled);
    }

    public boolean isTapOpenNotificationCenter() {
        return getBoolean(com.ralrefen.openlauncher.R.string.pref_tap_open_notification_center, true);
    }

    public void setTapOpenNotificationCenter(boolean open) {
        putBoolean(com.ralrefen.openlauncher.R.string.pref_tap_open_notification_center, open);
    }

    // Names callers use for existing members: each reads or writes the key its counterpart uses.
    public static Settings2 get() {
        // Shorthand for getInstance; it returns the same singleton.
        return getInstance();
    }

    /** The enable switch of SettingsControlCenter writes this key with setShowDesktopGrid. */
    public boolean isControlCenterEnabled() {
        return isShowDesktopGrid();
    }

    /** StatusBar and NotificationCenter pick their white icons by this flag. */
    public boolean isStatusBarTextWhite() {
        return isDarkWallpaper();
    }

    /** The fullscreen checkbox (SettingsDesktop, SelectTheme*) writes setFullscreen. */
    public boolean isHideNavigationBar() {
        return isFullscreen();
    }

    public void setDarkMode(boolean dark) {
        setDarkThemeEnabled(dark);
    }

    /** The desktop grid's side margin, which Desktop and DockNew also use. */
    public int getPopupMargin() {
        return getHorizontalPadding();
    }

    /** Desktop item sizes as AppShortcutView draws them: icon, label size and label colour. */
    public int getIconSize() {
        // The capped cell width from getMaxCellWidth, so it shrinks when calculateItemWidth is the
        // smaller value.
        return getMaxCellWidth();
    }

    public float getLabelTextSize() {
        return getIconTextSize();
    }

    /** SettingsDesktop's label colour picker writes it with setLastPageIndex. */
    public int getLabelTextColor() {
        // Reads the last-page-index key, so an unset colour comes back as -1, which is opaque
        // white.
        return getLastPageIndex();
    }

    /**
     * App Library folder sizes: with the icon at the default cell width and this margin, the 2x2
     * icons and three margins fill the folder's width (screen / 2 - 3 margins) exactly.
     */
    public int getCategoryIconSize() {
        return getDefaultCellWidth();
    }

    public int getCategoryIconMargin() {
        return getPreviewWidth();
    }

    public int getAppLibraryPadding() {
        return getDrawerPadding();
    }

    /** SlideMenuApplications reads this with isShowTutorial. */
    public void setTutorialShown(String tutorialId) {
        // Always stores true under the single show-tutorial key, whatever id is passed.
        putBoolean(R.string.pref_show_tutorial, true);
    }

    // The Control Center's one-time hints: shown while true, turned off once shown.
    public boolean isShowCastHelp() {
        // Defaults to true until disableCastHelp stores false.
        return getBoolean(com.ralrefen.openlauncher.R.string.pref_key_cc_cast_help, true);
    }

    public void disableCastHelp() {
        putBoolean(com.ralrefen.openlauncher.R.string.pref_key_cc_cast_help, false);
    }

    public boolean isShowVolumeHint() {
        // Defaults to true until disableVolumeHint stores false.
        return getBoolean(com.ralrefen.openlauncher.R.string.pref_key_cc_volume_hint, true);
    }

    public void disableVolumeHint() {
        putBoolean(com.ralrefen.openlauncher.R.string.pref_key_cc_volume_hint, false);
    }

    public boolean isShowRecordHint() {
        // Defaults to true until disableRecordHint stores false.
        return getBoolean(com.ralrefen.openlauncher.R.string.pref_key_cc_record_hint, true);
    }

    public void disableRecordHint() {
        putBoolean(com.ralrefen.openlauncher.R.string.pref_key_cc_record_hint, false);
    }

    // Nothing writes these: the defaults their callers imply.
    public int getFolderStyle() {
        return 0;
    }

    public boolean isCustomDialogTheme() {
        return false;
    }

    public boolean useAltBadge() {
        return false;
    }

    /** Values are read from the preferences on every call, so there is nothing to reload. */
    public void refresh() {
    }
}
