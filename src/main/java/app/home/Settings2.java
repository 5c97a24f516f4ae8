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

/**
 * Process-wide preference store for home screen layout, colours, counters and one-shot flags;
 * reached through getInstance(), keys are resource ids resolved by BasePreferences.
 */
public class Settings2 extends BasePreferences {

    /**
     * Created lazily on first getInstance() call; the check is unsynchronized, so first access is
     * expected from a single thread.
     */
    public static Settings2 instance;

    /**
     * Fallback for getColumnCount() when no column count has been stored.
     */
    private final int columnCount = 4;

    /**
     * Private so that instances come only from getInstance().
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
                - AppContext.get().getResources().getDimension(2131166157) - AppContext.get().getResources().getDimension(2131165463)
                - AppContext.get().getResources().getDimension(2131165219) - AppContext.get().getResources().getDimension(2131166084)
                - ScreenInfo.getInstance().getBottomInset() - (DimensionUtils.dpToPxFloat(AppContext.get(), 4f) + DimensionUtils.dpToPxFloat(AppContext.get(), 8f) * 2f
                        + getIconTextSize())
                        * getDrawerColumns();

        // 计算单个项目宽度
        int itemWidth = (int) (availableWidth / (getDrawerColumns() + 1f));
        return itemWidth;
    }

    /**
     * Built with the Application context so the singleton does not hold on to an Activity.
     */
    public static Settings2 getInstance() {
        if (instance == null) {
            instance = new Settings2(Application.getInstance());
        }
        return instance;
    }

    /**
     * The stored colour wins in both modes; the default is white in dark mode and black otherwise,
     * so text contrasts with the theme until the user picks a colour.
     */
    public int getPrimaryTextColor() {
        if (isDarkMode())
            return getInt(2131886738, 0xffffffff);
        else
            return getInt(2131886738, 0xff000000);
    }

    /**
     * Removes both text colour keys so the mode-dependent defaults in getPrimaryTextColor and
     * getSecondaryTextColor apply again.
     */
    public void resetColors() {
        preferences.edit().remove(getKey(2131886738)).apply();
        preferences.edit().remove(getKey(2131886736)).apply();
    }

    public void incrementPromptCount() {
        putInt(2131886757, getInt(2131886757, 0) + 1);
    }

    /**
     * Uses commit() rather than apply() so the value is on disk before this call returns.
     */
    @SuppressLint("ApplySharedPref")
    public void setFlagCommitted(boolean committed) {
        preferences.edit().putBoolean(context.getString(2131886743), committed).commit();
    }

    /**
     * The key is the base string plus the page number, so each page keeps its own flag; page 0
     * defaults to 1, every other page to 0.
     */
    public int getGridFlag(int page) {
        if (page == 0)
            return getIntByKey(context.getString(2131886762) + page, 1);
        else
            return getIntByKey(context.getString(2131886762) + page, 0);
    }

    /**
     * Flags 0 to 9 map to labels; any other stored value yields an empty string.
     */
    public String getGridLabel(int page) {
        String label = "";
        switch (getGridFlag(page)) {
            case 0:
                label = Application.getInstance().getString(2131887105);
                break;

            case 1:
                label = Application.getInstance().getString(2131887106);
                break;

            case 2:
                label = Application.getInstance().getString(2131887207);
                break;

            case 3:
                label = Application.getInstance().getString(2131887102);
                break;

            case 4:
                label = Application.getInstance().getString(2131887209);
                break;

            case 5:
                label = Application.getInstance().getString(2131887208);
                break;

            case 6:
                label = Application.getInstance().getString(2131887097);
                break;

            case 7:
                label = Application.getInstance().getString(2131887201);
                break;

            case 8:
                label = Application.getInstance().getString(2131887203);
                break;

            case 9:
                label = Application.getInstance().getString(2131887200);
                break;
        }
        return label;
    }

    /**
     * Returns true only the first time it is called, and false afterwards, because the flag is
     * cleared before returning.
     */
    public boolean consumeFirstRunFlag() {
        boolean d = getBoolean(2131886800, true);
        putBoolean(2131886800, false);
        return d;
    }

    /**
     * Reads the same flag as consumeFirstRunFlag without clearing it: true until that has run.
     */
    public boolean isFirstRun() {
        return getBoolean(2131886800, true);
    }

    /**
     * Reads and bumps the counter in one step, so it returns true on the first three calls only.
     */
    public boolean shouldShowHint() {
        int val = getInt(2131886810, 0);
        putInt(2131886810, val + 1);
        return val < 3;
    }

    public void incrementSwipeHintCount() {
        putInt(2131886785, getInt(2131886785, 0) + 1);
    }

    /**
     * Same pattern as shouldShowHint with a limit of two: true on the first two calls.
     */
    public boolean shouldShowHelp() {
        int val = getInt(2131886811, 0);
        putInt(2131886811, val + 1);
        return val < 2;
    }

    public boolean consumeSecondRunFlag() {
        boolean d = getBoolean(2131886801, true);
        putBoolean(2131886801, false);
        return d;
    }

    public void incrementTipCount() {
        putInt(2131886786, getInt(2131886786, 0) + 1);
    }

    /**
     * Theme mode 1 forces dark, 2 follows the system night flag, and any other value means light;
     * 2 is the default from getThemeMode().
     */
    public boolean isDarkMode() {
        // 检查主题模式设置
        int mode = getThemeMode();

        // 如果是强制深色模式，直接返回true
        if (mode == 1)
            return true; // 深色模式

        // 如果是跟随系统模式，检查系统深色模式设置
        if (mode == 2) {
            // If the system night flag is undefined, control falls through and the method returns
            // false.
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

    /**
     * An icon pack theme that declares a dark wallpaper setting overrides the stored preference.
     */
    public boolean isDarkWallpaper() {
        if (IconPackManager.get().customIconPack() && IconPackManager.get().themeConfig.darkLight.dark_wallpaper) {
            return IconPackManager.get().themeConfig.darkLight.dark_wallpaper_value;
        } else {
            return getBoolean(2131886676, true);
        }
    }

    /**
     * One-shot flag per index: true on the first call for a given idx, false afterwards.
     */
    public boolean consumeFlagForIndex(int idx) {
        boolean d = getBooleanByKey(AppContext.get().getString(2131886798) + idx, true);
        putBooleanByKey(AppContext.get().getString(2131886798) + idx, false);
        return d;
    }

    /**
     * Clamps a stale stored index that no longer fits ItemModel.ENTRIES, and writes 0 back so
     * later reads agree.
     */
    public int getValidPageIndex() {
        int idx = getInt(2131886794, 0);
        // 超出范围时重置为0
        if (idx >= AppShortcutResolver.pageTransitions.length) {
            idx = 0;
            setPageIndex(idx);
        }
        return idx;
    }

    /**
     * Half the width of one column, scaled by the icon percent, capped by calculateItemWidth().
     * Example: 1080 px wide, 4 columns, 120%: 1080/4/2 = 135, then 135*120/100 = 162. Integer
     * division runs left to right, so truncation happens before scaling.
     */
    public int getMaxCellWidth() {
        int width = Math.min(AppContext.get().getScreenWidth() / getColumnCount() / 2 * getIconScalePercent() / 100, calculateItemWidth());
        return width;
    }

    /**
     * Same formula as getMaxCellWidth but always with 4 columns, ignoring the stored column count.
     */
    public int getDefaultCellWidth() {
        int width = Math.min(AppContext.get().getScreenWidth() / 4 / 2 * getIconScalePercent() / 100, calculateItemWidth());
        return width;
    }

    public void incrementOpenCount() {
        putInt(2131886812, getInt(2131886812, 0) + 1);
    }

    /**
     * Returns the value before any increment, so the first call returns 0.
     */
    public int getAndIncrementCount(boolean next) {
        int i = getInt(2131886821, 0);
        if (next)
            putInt(2131886821, i + 1);
        return i;
    }

    public int getSecondaryTextColor() {
        if (isDarkMode())
            return getInt(2131886736, 0xffffffff);
        else
            return getInt(2131886736, 0xff000000);
    }

    /**
     * Tall screens get an extra drawer column. Example: 2340/1080 ≈ 2.17, so 6 columns; 1920/1080
     * ≈ 1.78, so 5.
     */
    private int calculateDefaultColumns() {
        // 屏幕纵横比不低于2时使用6列
        float aspectRatio = (float) Application.getInstance().getScreenHeight() / Application.getInstance().getScreenWidth();
        if (aspectRatio >= 2.0f) {
            return 6;
        }
        return 5;
    }

    public boolean isShowIconLabels() {
        return getBoolean(2131886663, false);
    }

    public void setCurrentPage(int pageId) {
        putInt(2131886758, pageId);
    }

    public int getPreviewWidth() {
        return getDrawerPadding() * 5 / 6;
    }

    public void setShowSearchBar(boolean s) {
        putBoolean(2131886723, s);
    }

    public void setShowDock(boolean s) {
        putBoolean(2131886761, s);
    }

    /**
     * Splits the width left after the cells into getColumnCount()+1 gaps, then halves it. Example:
     * (1080 - 4*162)/5/2 = 43.
     */
    public int getHorizontalPadding() {
        return (AppContext.get().getScreenWidth() - getColumnCount() * getMaxCellWidth()) / (getColumnCount() + 1) / 2;
    }

    public boolean isShowSearchBar() {
        return getBoolean(2131886723, false);
    }

    public boolean isShowDock() {
        return getBoolean(2131886761, true);
    }

    public boolean isShowTutorial() {
        return getBoolean(2131886820, false);
    }

    /**
     * Uses the fixed 4-column default cell and 5 gaps, matching getDefaultCellWidth.
     */
    public int getDrawerPadding() {
        return (AppContext.get().getScreenWidth() - getDefaultCellWidth() * 4) / 5 / 2;
    }

    public void setDrawerStyle(int style) {
        putInt(2131886815, style);
    }

    public float getWallpaperScale() {
        return getFloat(2131886760, 100f);
    }

    public void incrementVisitCount() {
        putInt(2131886715, getVisitCount() + 1);
    }

    public String getCustomLabel() {
        return getString(2131886741, "");
    }

    public String getCustomTextForIndex(int idx) {
        return getStringByKey(context.getString(2131886765) + idx, "");
    }

    public String getDockTitle() {
        return getString(2131886675, "");
    }

    public void setPageCount(int n) {
        putInt(2131886662, n);
    }

    public void setCustomTextForIndex(int idx, String s) {
        putStringByKey(context.getString(2131886765) + idx, s);
    }

    public String getLabelForIndex(int idx) {
        return getStringByKey(context.getString(2131886658) + idx, "");
    }

    public int getIconScalePercent() {
        return getInt(2131886742, 120);
    }

    public void setLabelForIndex(int idx, String s) {
        putStringByKey(context.getString(2131886658) + idx, s);
    }

    public int getVisitCount() {
        return getInt(2131886715, 1);
    }

    public void setThemeMode(int mode) {
        putInt(2131886789, mode);
    }

    public void setGridFlag(int page, int flag) {
        putIntByKey(context.getString(2131886762) + page, flag);
    }

    public int getPageCount() {
        return getInt(2131886662, -1);
    }

    /**
     * Stored values other than 0 or 1 are reported as -1.
     */
    public int getLayoutMode() {
        int mode = getInt(2131886733, -1);
        if (mode == 0 || mode == 1) {
            return mode;
        }
        return -1;
    }

    /**
     * Maps enable to the forced-dark mode 1 and disable to 0 (light); it never chooses 2 (follow
     * system).
     */
    public void setDarkThemeEnabled(boolean enable) {
        setThemeMode(enable ?1 :0);
    }

    public boolean isShowHints() {
        return getBoolean(2131886783, true);
    }

    public int getGridPosition() {
        return getInt(2131886755, -1);
    }

    public void setDockPadding(int padding) {
        putInt(2131886677, padding);
    }

    public int getReducedCellWidth() {
        return (int) (getMaxCellWidth() * 0.93f);
    }

    public void dismissHint() {
        putBoolean(2131886783, false);
    }

    public int getDockOffset() {
        return getInt(2131886756, 0);
    }

    public void setColumnCount(int columns) {
        putInt(2131886679, columns);
    }

    public int getWidgetPadding() {
        return getInt(2131886767, 0);
    }

    public void setShowLabels(boolean s) {
        putBoolean(2131886784, s);
    }

    public int getLaunchCount() {
        return getInt(2131886759, 0);
    }

    public void setPageIndex(int idx) {
        putInt(2131886794, idx);
    }

    public int getSwipeThreshold() {
        return getInt(2131886768, 400);
    }

    public boolean isShowLabels() {
        return getBoolean(2131886784, true);
    }

    public void setShowDockBackground(boolean s) {
        putBoolean(2131886682, s);
    }

    public void setShowSwipeHint(boolean show) {
        putBoolean(2131886764, show);
    }

    public boolean shouldShowSwipeHint() {
        return getInt(2131886785, 0) < 3;
    }

    public void setDrawerColumns(int columns) {
        putInt(2131886685, columns);
    }

    public boolean isShowSwipeHint() {
        return getBoolean(2131886764, true);
    }

    public void setShowScrollBar(boolean s) {
        putBoolean(2131886687, s);
    }

    public float getLabelScale() {
        return getFloat(2131886766, 100);
    }

    public boolean shouldShowTip() {
        return getInt(2131886786, 0) < 3;
    }

    public void setShowStatusBar(boolean show) {
        putBoolean(2131886686, show);
    }

    public void setShowRecentApps(boolean show) {
        putBoolean(2131886769, show);
    }

    public void setAllowRotation(boolean allow) {
        putBoolean(2131886802, allow);
    }

    public void setRowCount(int rows) {
        putInt(2131886692, rows);
    }

    public boolean isShowRecentApps() {
        return getBoolean(2131886769, true);
    }

    public boolean isAllowRotation() {
        return getBoolean(2131886802, true);
    }

    public void setShowNotificationBadge(boolean b) {
        putBoolean(2131886739, b);
    }

    public void setWidgetPadding(int padding) {
        putInt(2131886767, padding);
    }

    public int getThemeMode() {
        return getInt(2131886789, 2);
    }

    public boolean isShowDrawerSearch() {
        return getBoolean(2131886717, true);
    }

    public void setShowDesktopGrid(boolean s) {
        putBoolean(2131886706, s);
    }

    public void setSwipeThreshold(int n) {
        putInt(2131886768, n);
    }

    public void setDarkWallpaper(boolean dark) {
        putBoolean(2131886676, dark);
    }

    public int getSearchMode() {
        return getInt(2131886718, 0);
    }

    public void setShowClock(boolean s) {
        putBoolean(2131886707, s);
    }

    /**
     * Defaults to true for unknown packages, and setPackageHidden stores false, so the stored flag
     * is the inverse of the method names.
     */
    public boolean isPackageHidden(String pkg) {
        return getBooleanByKey(AppContext.get().getString(2131886827) + pkg, true);
    }

    public String getWorkspaceName(int idx) {
        return getStringByKey(AppContext.get().getString(2131886790) + idx, "");
    }

    public boolean isShowDrawerHint() {
        return getBoolean(2131886719, true);
    }

    public void setShowDrawerScrollbar(boolean s) {
        putBoolean(2131886708, s);
    }

    public void setPackageHidden(String pkg) {
        putBooleanByKey(AppContext.get().getString(2131886827) + pkg, false);
    }

    public void setWorkspaceName(int idx, String s) {
        putStringByKey(AppContext.get().getString(2131886790) + idx, s);
    }

    public String getHomePackage() {
        return getString(2131886803, AppContext.get().getPackageName());
    }

    public void setShowDockIcons(boolean s) {
        putBoolean(2131886710, s);
    }

    public void setUse24HourFormat(boolean use) {
        putBoolean(2131886775, use);
    }

    public long getCachedTimestamp(long id) {
        return getLongByKey(AppContext.get().getString(2131886791) + id, -1L);
    }

    public void setHomePackage(String pkg) {
        putString(2131886803, pkg);
    }

    public void setShowDrawerBackground(boolean s) {
        putBoolean(2131886711, s);
    }

    public boolean isUse24HourFormat() {
        // While nothing is stored, this follows the device's 12/24-hour system setting.
        return getBoolean(2131886775, DateFormat.is24HourFormat(Application.getInstance()));
    }

    public void setCachedTimestamp(int idx, long ts) {
        putLongByKey(AppContext.get().getString(2131886791) + idx, ts);
    }

    public void setShowDockShadow(boolean s) {
        putBoolean(2131886806, s);
    }

    public int getClockStyle() {
        return getInt(2131886776, 1);
    }

    public int getAlignmentMode() {
        return getInt(2131886745, 0);
    }

    public void setShowDockSeparator(boolean s) {
        putBoolean(2131886808, s);
    }

    public void setClockStyle(int style) {
        putInt(2131886776, style);
    }

    public void setShowPageIndicator(boolean s) {
        putBoolean(2131886694, s);
    }

    public void setAlignmentMode(int mode) {
        putInt(2131886745, mode);
    }

    public void setShowWorkspaceTitle(boolean s) {
        putBoolean(2131886713, s);
    }

    public int getAutoHideDelay() {
        return getInt(2131886779, 60);
    }

    public boolean isAvailable() {
        return getBoolean(2131886694, true);
    }

    public int getDockSpacing() {
        return getInt(2131886746, 0);
    }

    public void setShowRecentsButton(boolean show) {
        putBoolean(2131886797, show);
    }

    public void setAutoHideDelay(int delay) {
        putInt(2131886779, delay);
    }

    public void setShowDockPreview(boolean s) {
        putBoolean(2131886705, s);
    }

    public void setDockSpacing(int spacing) {
        putInt(2131886746, spacing);
    }

    public void setLastPageIndex(int idx) {
        putInt(2131886721, idx);
    }

    public void setShowOverlay(boolean show) {
        putBoolean(2131886780, show);
    }

    public boolean isShowDockPreview() {
        return getBoolean(2131886705, true);
    }

    public void setShowFolderBackground(boolean s) {
        putBoolean(2131886727, s);
    }

    public boolean isShowOverlay() {
        return getBoolean(2131886780, false);
    }

    public void setShowFavorites(boolean show) {
        putBoolean(2131886795, show);
    }

    public boolean isShowDockBackground() {
        return getBoolean(2131886682, false);
    }

    public void setShowWidgetPreview(boolean s) {
        putBoolean(2131886729, s);
    }

    public int getLayoutVariant() {
        return getInt(2131886782, 0);
    }

    public boolean isShowFavorites() {
        return getBoolean(2131886795, true);
    }

    public boolean isShowScrollBar() {
        return getBoolean(2131886687, true);
    }

    public void setSecondaryTextColor(int color) {
        putInt(2131886736, color);
    }

    public void setLayoutVariant(int variant) {
        putInt(2131886782, variant);
    }

    public void setShowDockLabels(boolean s) {
        putBoolean(2131886709, s);
    }

    public boolean isShowStatusBar() {
        return getBoolean(2131886686, true);
    }

    public void setPrimaryTextColor(int color) {
        putInt(2131886738, color);
    }

    public boolean isShowDockLabels() {
        return getBoolean(2131886709, true);
    }

    public boolean isLegacyDevice() {
        return false;
    }

    public void setCustomLabel(String s) {
        putString(2131886741, s);
    }

    public boolean isShowWelcome() {
        return getBoolean(2131886818, true);
    }

    public boolean isShowNotificationBadge() {
        return getBoolean(2131886739, false);
    }

    public void setDockTitle(String s) {
        putString(2131886675, s);
    }

    public void dismissWelcome() {
        putBoolean(2131886818, false);
    }

    public boolean isShowDesktopGrid() {
        return getBoolean(2131886706, true);
    }

    public void setIconScalePercent(int n) {
        putInt(2131886742, n);
    }

    public boolean isShowClock() {
        return getBoolean(2131886707, true);
    }

    public void setLayoutMode(int mode) {
        putInt(2131886733, mode);
    }

    public boolean isShowWorkspaceTitle() {
        return getBoolean(2131886713, true);
    }

    public boolean isShowDrawerScrollbar() {
        return getBoolean(2131886708, true);
    }

    public void setGridPosition(int pos) {
        putInt(2131886755, pos);
    }

    public boolean isShowDockIcons() {
        return getBoolean(2131886710, true);
    }

    public void setDockOffset(int offset) {
        putInt(2131886756, offset);
    }

    public boolean isFlagCommitted() {
        return getBoolean(2131886743, false);
    }

    public boolean isShowDrawerBackground() {
        return getBoolean(2131886711, true);
    }

    public void setLaunchCount(int n) {
        putInt(2131886759, n);
    }

    public int getAccentColor() {
        return getInt(
                2131886678,
                ContextCompat.getColor(context, 2131099782));
    }

    public boolean isShowDockShadow() {
        return getBoolean(2131886806, true);
    }

    public void setShowAnimations(boolean s) {
        putBoolean(2131886777, s);
    }

    public int getDefaultColor() {
        return ContextCompat.getColor(AppContext.get(), 2131100056);
    }

    public boolean isShowDockSeparator() {
        return getBoolean(2131886808, true);
    }

    public void setShowDrawerSearch(boolean s) {
        putBoolean(2131886717, s);
    }

    public int getDockPadding() {
        return getInt(2131886677, 0);
    }

    public boolean isShowRecentsButton() {
        return getBoolean(2131886797, true);
    }

    public void setSearchMode(int mode) {
        putInt(2131886718, mode);
    }

    public int getColumnCount() {
        return getInt(2131886679, columnCount);
    }

    public boolean isShowFolderBackground() {
        return getBoolean(2131886727, true);
    }

    public void setShowDrawerHint(boolean s) {
        putBoolean(2131886719, s);
    }

    public boolean isShowWidgetPreview() {
        return getBoolean(2131886729, false);
    }

    public boolean isShowTutorialStep() {
        return getBoolean(2131886819, true);
    }

    public int getDrawerColumns() {
        return getInt(2131886685, calculateDefaultColumns());
    }

    public boolean isShowAnimations() {
        return getBoolean(2131886777, false);
    }

    public void dismissTutorialStep() {
        putBoolean(2131886819, false);
    }

    /**
     * Same scaling as cell width, but divided by the row count. A stored row count of 0 would
     * throw ArithmeticException.
     */
    public int getCellHeight() {
        return AppContext.get().getScreenWidth() / getRowCount() / 2 * getIconScalePercent() / 100;
    }

    public long getLastBackupTime() {
        return getLong(2131886722, 0L);
    }

    public void setShowBatteryPercent(boolean s) {
        putBoolean(2131886753, s);
    }

    public int getRowCount() {
        return getInt(2131886692, 5);
    }

    public void setLastBackupTime(long t) {
        putLong(2131886722, t);
    }

    public boolean isAllowed() {
        return true;
    }

    public boolean shouldShowIntro() {
        return getInt(2131886812, 0) < 3;
    }

    public void setShowPageTransition(boolean s) {
        putBoolean(2131886737, s);
    }

    public boolean isShowPageTransition() {
        return getBoolean(2131886737, true);
    }

    public int getLastPageIndex() {
        return getInt(2131886721, -1);
    }

    public void setShowHomeButton(boolean s) {
        putBoolean(2131886813, s);
    }

    /**
     * Scales a base dimension by the icon pack theme's text size percentage. Example: a 60 px base
     * gives 12 px at 100%.
     */
    public float getIconTextSize() {
        return Application.getInstance().getResources().getDimension(2131165610) / 5f * (IconPackManager.get().themeConfig.home.text_size / 100f);
    }

    public boolean isShowHomeButton() {
        return getBoolean(2131886813, false);
    }

    public boolean shouldShowPrompt() {
        return getInt(2131886757, 0) < 2;
    }

    public void setShowIconLabels(boolean s) {
        putBoolean(2131886663, s);
    }

    public int getCurrentPage() {
        return getInt(2131886758, 0);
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
        return isFlagCommitted();
    }

    // The icon pack is kept under the home-package key, which IconPackManager reads.
    public void setIconPack(String pkg) {
        setHomePackage(pkg);
    }

    public boolean isShowBatteryPercent() {
        return getBoolean(2131886753, true);
    }

    public void clear() {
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

    /** The fullscreen checkbox (SettingsDesktop, SelectTheme*) writes setShowDockBackground. */
    public boolean isHideNavigationBar() {
        return isShowDockBackground();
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
        return getMaxCellWidth();
    }

    public float getLabelTextSize() {
        return getIconTextSize();
    }

    /** SettingsDesktop's label colour picker writes it with setLastPageIndex. */
    public int getLabelTextColor() {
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
        putBoolean(2131886820, true);
    }

    // The Control Center's one-time hints: shown while true, turned off once shown.
    public boolean isShowCastHelp() {
        return getBoolean(com.ralrefen.openlauncher.R.string.pref_key_cc_cast_help, true);
    }

    public void disableCastHelp() {
        putBoolean(com.ralrefen.openlauncher.R.string.pref_key_cc_cast_help, false);
    }

    public boolean isShowVolumeHint() {
        return getBoolean(com.ralrefen.openlauncher.R.string.pref_key_cc_volume_hint, true);
    }

    public void disableVolumeHint() {
        putBoolean(com.ralrefen.openlauncher.R.string.pref_key_cc_volume_hint, false);
    }

    public boolean isShowRecordHint() {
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
