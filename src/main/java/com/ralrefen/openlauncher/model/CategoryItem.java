/*
 * Describes one App Library category: a fixed id, a name that can be changed and an app list that
 * its caller fills. getDefaultCategoryId maps an app to an id from the system's application
 * category and falls back to OTHER. getDefaultNameRes and getIconRes map ids to a string and a
 * drawable, and any id they do not list gets Other's entries. getPreviewIcon hands at most four
 * app icons to PreviewDrawable, which lays them out as a 2x2 grid inside its bounds.
 */
package com.ralrefen.openlauncher.model;

import android.content.pm.ApplicationInfo;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.ralrefen.openlauncher.R;

import java.util.ArrayList;

import app.home.AppUnlockManager;

/**
 * An App Library category: 0-8 are the system app categories (ApplicationInfo.category), 9 holds
 * the apps with none, 100 and 101 are filled by the library itself. Its name and place in the
 * library are kept in the app's store; its apps are filled by whoever shows it.
 */
public class CategoryItem {
    /**
     * OTHER also serves as the exclusive upper bound in getDefaultCategoryId, so only system
     * categories 0 to 8 are accepted.
     */
    public static final int OTHER = 9;
    public static final int SUGGESTIONS = 100;
    public static final int RECENT = 101;
    /** The library's order before the user changes it. */
    public static final int[] DEFAULT_IDS = {SUGGESTIONS, RECENT, 4, 7, 0, 1, 2, 3, 5, 6, 8, OTHER};

    private final int id;
    private String name;
    /**
     * Starts empty and is never cleared in this class; callers add the apps, and getPreviewIcon
     * reads them.
     */
    private final ArrayList<App> apps = new ArrayList<>();

    public CategoryItem(int id) {
        // The name comes from AppUnlockManager's store for this id.
        this(id, AppUnlockManager.getInstance().getCategoryName(id));
    }

    public CategoryItem(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * The category the system gives the app, or OTHER.
     */
    public static int getDefaultCategoryId(App app) {
        // ApplicationInfo.category exists from API 26 on. Older devices, and apps without a
        // ResolveInfo, get OTHER.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && app.getResolveInfo() != null) {
            int category = app.getResolveInfo().activityInfo.applicationInfo.category;
            // CATEGORY_UNDEFINED (-1), and any value of 9 or more, fall through to OTHER.
            if (category >= ApplicationInfo.CATEGORY_GAME && category < OTHER) {
                return category;
            }
        }
        return OTHER;
    }

    public static int getDefaultNameRes(int id) {
        switch (id) {
            case SUGGESTIONS: return R.string.al_category_suggestions;
            case RECENT: return R.string.al_category_recent;
            case 0: return R.string.al_category_games;
            case 1: return R.string.al_category_audio;
            case 2: return R.string.al_category_video;
            case 3: return R.string.al_category_image;
            case 4: return R.string.al_category_social;
            case 5: return R.string.al_category_news;
            case 6: return R.string.al_category_maps;
            case 7: return R.string.al_category_productivity;
            case 8: return R.string.al_category_accessibility;
            // This default covers OTHER as well as any id not listed above.
            default: return R.string.al_category_other;
        }
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<App> getApps() {
        return apps;
    }

    public int getIconRes() {
        switch (id) {
            case SUGGESTIONS: return R.drawable.ic_search;
            case RECENT: return R.drawable.ic_app_clock;
            case 0: return R.drawable.ic_star_white_36dp;
            case 1: return R.drawable.ic_cc_iv_play_pause_0;
            case 2: return R.drawable.ic_camera;
            case 3: return R.drawable.ic_shortcut_images;
            case 4: return R.drawable.ic_shortcut_sms;
            case 5: return R.drawable.ic_shortcut_email;
            case 6: return R.drawable.ic_gps;
            case 7: return R.drawable.ic_shortcut_calendar;
            case 8: return R.drawable.touch_ic_device;
            // As with names, OTHER and any id not listed get this icon.
            default: return R.drawable.ic_add_black;
        }
    }

    /**
     * The icons of the fourth to seventh apps, small in a 2x2 grid: the folder cell that stands
     * for the rest of the category.
     */
    public Drawable getPreviewIcon() {
        ArrayList<Drawable> icons = new ArrayList<>();
        // Takes indices 3 to 6: 10 apps give 4 icons, 5 apps give 2 icons, and 3 or fewer give an
        // empty drawable that draws nothing.
        for (int i = 3; i < Math.min(apps.size(), 7); i++) {
            icons.add(apps.get(i).getIcon());
        }
        return new PreviewDrawable(icons);
    }

    static class PreviewDrawable extends Drawable {
        private final ArrayList<Drawable> icons;

        PreviewDrawable(ArrayList<Drawable> icons) {
            this.icons = icons;
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            // Only the width is used, so the slots are square even in non-square bounds. For a
            // width of 100: gap 10, size (100 - 30) / 2 = 35, and icons at (10, 10), (55, 10),
            // (10, 55) and (55, 55).
            int gap = b.width() / 10;
            int size = (b.width() - gap * 3) / 2;
            for (int i = 0; i < icons.size(); i++) {
                // A missing icon leaves its slot blank, and the other icons keep their places.
                if (icons.get(i) == null) {
                    continue;
                }
                int left = b.left + gap + (i % 2) * (size + gap);
                int top = b.top + gap + (i / 2) * (size + gap);
                icons.get(i).setBounds(left, top, left + size, top + size);
                icons.get(i).draw(canvas);
            }
        }

        /**
         * Alpha and the color filter have no effect on this drawable.
         */
        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            // Translucent because the gaps and any blank slots let the background show through.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
