package com.ralrefen.openlauncher.theme;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

import androidx.core.content.ContextCompat;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.R;

import app.home.Settings2;

/**
 * Look of the launcher's parts under the current style. The built-in styles use these defaults:
 * no paddings, no desktop lines, no dock image and plain backgrounds.
 */
public class ThemeConfig {
    public Home home = new Home();
    public Dock dock = new Dock();
    public ControlCenter cc = new ControlCenter();
    public DarkLight darkLight = new DarkLight();

    public static class Padding {
        int left;
        int top;
        int right;
        int bottom;

        public Padding(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }

        public int getLeft() {
            return left;
        }

        public int getTop() {
            return top;
        }

        public int getRight() {
            return right;
        }

        public int getBottom() {
            return bottom;
        }
    }

    /**
     * A themed background: style 2 draws the image inside a rounded card with an edge, other
     * styles use the drawable as a plain background. drawableCenter is shown on top when set.
     */
    public static class Background {
        public int background_style;
        public int width;
        public int height;
        int background_corner;
        int edge_color;
        int edge_size;
        Drawable drawableBg;
        Drawable drawableCenter;

        public int getBackground_corner() {
            return background_corner;
        }

        public int getEdge_color() {
            return edge_color;
        }

        public int getEdge_size() {
            return edge_size;
        }

        public Drawable getDrawableBg() {
            return drawableBg;
        }

        public Drawable getDrawableCenter() {
            return drawableCenter;
        }

        int paddingTop;

        public int getPaddingTop() {
            return paddingTop;
        }
    }

    public static class Home {
        public int text_size = 100;
        Padding padding = new Padding(0, 0, 0, 0);
        Drawable desktopLineDrawable;

        public Padding getPadding() {
            return padding;
        }

        public Drawable getDesktopLineDrawable() {
            return desktopLineDrawable;
        }
    }

    /**
     * The dock image: drawable file name, first column x, column span, and its w:h ratio.
     */
    public static class DockChild {
        public String file;
        public int x;
        public int spanX;
        public int w;
        public int h;
    }

    public static class Dock {
        public DockChild dockChild;
    }

    public static class ControlCenter {
        Background background_circle = new Background();
        Background[] background_circle_enable = {new Background(), new Background(), new Background(), new Background()};

        public Background getBackground_circle() {
            return background_circle;
        }

        public Background getBackground_circle_enable(int index) {
            return background_circle_enable[index];
        }

        /**
         * Icon style 0 tints the built-in icons with icon_color (icon_color_select on a tile
         * that is on); other styles show the theme's own drawables untinted. Style 12 is the same
         * for the brightness and volume icons.
         */
        public int icon_style;
        public int icon_style_12;
        int icon_color = Color.WHITE;
        int icon_color_select = Color.WHITE;
        int icon_color_12 = Color.GRAY;
        /** Optional images over the network and media tiles; the built-in style has none. */
        public TopImage top_network;
        public TopImage top_mp;
        /** Tile backgrounds; the built-in style keeps the layout's own (null: not themed). */
        Background background_network;
        Background background_mp;
        Background background_21;
        Background background_brightness;
        Background background_brightness_select;
        Background background_volume;
        Background background_volume_select;
        Background[] background_11 = {};
        Background background_11_enable;

        /** The app's drawable for the given resource. */
        public Drawable getIc(int res) {
            return ContextCompat.getDrawable(Application.get(), res);
        }

        public int getIcon_color() {
            return icon_color;
        }

        public int getIcon_color_select() {
            return icon_color_select;
        }

        public int getIcon_color_12() {
            return icon_color_12;
        }

        public Background getBackground_network() {
            return background_network;
        }

        public Background getBackground_mp() {
            return background_mp;
        }

        public Background getBackground_21() {
            return background_21;
        }

        /**
         * The brightness and volume cards always have a background, with the built-in corner, so
         * a pack that gives none keeps the round cards.
         */
        public Background getBackground_brightness() {
            if (background_brightness == null) background_brightness = roundCard();
            return background_brightness;
        }

        private static Background roundCard() {
            Background card = new Background();
            card.background_corner = (int) Application.get().getResources().getDimension(R.dimen.cc_corner_radius);
            return card;
        }

        public Background getBackground_brightness_select() {
            return background_brightness_select;
        }

        public Background getBackground_volume() {
            if (background_volume == null) background_volume = roundCard();
            return background_volume;
        }

        public Background getBackground_volume_select() {
            return background_volume_select;
        }

        /** The grid tile background of that index; grid tiles without an index (-1) get none. */
        public Background getBackground_11(int index) {
            return index < 0 || index >= background_11.length ? null : background_11[index];
        }

        public Background getBackground_11_enable() {
            return background_11_enable;
        }
    }

    /** An image drawn above or under a Control Center tile, lifted by its margin. */
    public static class TopImage {
        public boolean under;
        Drawable drawable;
        int margin;

        public Drawable getDrawable() {
            return drawable;
        }

        public int getMargin() {
            return margin;
        }
    }

    /** A theme's say over the dark wallpaper: dark_wallpaper tells whether it has one. */
    public static class DarkLight {
        public boolean dark_wallpaper;
        public boolean dark_wallpaper_value;
    }

    public Notification notification = new Notification();

    /**
     * Notification center, lock-screen list and their header. Built-in styles keep the app's own
     * icons and no themed backgrounds; the header text is white over the wallpaper.
     */
    public static class Notification {
        public boolean header_custom_lock;
        public int header_time_typeface;
        public int header_date_typeface;
        public int item_title_typeface;
        public int item_des_typeface;
        public int mp_icon_style;
        public int title_icon_style;
        int header_text_color = Color.WHITE;
        int header_lock_gravity = Gravity.CENTER_HORIZONTAL;
        int header_time_gravity = Gravity.CENTER_HORIZONTAL;
        int header_date_gravity = Gravity.CENTER_HORIZONTAL;
        int header_time_margin_top;
        int header_date_margin_top;
        int item_margin_top;
        int item_margin_bottom;
        int mp_time_text_color = Color.LTGRAY;
        int mp_sb_background_color = Color.GRAY;
        int mp_sb_progress_color = Color.WHITE;
        int mp_sb_thumb_color = Color.WHITE;
        int mp_icon_color = Color.WHITE;
        int title_text_color = Color.WHITE;
        int title_less_text_color = Color.BLACK;
        Drawable header_icon_lock;
        Drawable header_icon_unlock;
        Background background_mp;
        Background background_item;
        Background background_group;
        Background background_Menu;

        /** The app's drawable for the given resource. */
        public Drawable getIc(int res) {
            return ContextCompat.getDrawable(Application.get(), res);
        }

        public Drawable getIc1(int res) {
            return getIc(res);
        }

        public Drawable getTitleIcDelete(int res) {
            return getIc(res);
        }

        public int getHeader_text_color() {
            return header_text_color;
        }

        public int getHeader_lock_gravity() {
            return header_lock_gravity;
        }

        public int getHeader_time_gravity() {
            return header_time_gravity;
        }

        public int getHeader_date_gravity() {
            return header_date_gravity;
        }

        public int getHeader_time_margin_top() {
            return header_time_margin_top;
        }

        public int getHeader_date_margin_top() {
            return header_date_margin_top;
        }

        public Drawable getHeader_icon_lock() {
            return header_icon_lock;
        }

        public Drawable getHeader_icon_unlock() {
            return header_icon_unlock;
        }

        public int getItem_margin_top() {
            return item_margin_top;
        }

        public int getItem_margin_bottom() {
            return item_margin_bottom;
        }

        public int getMp_time_text_color() {
            return mp_time_text_color;
        }

        public int getMp_sb_background_color() {
            return mp_sb_background_color;
        }

        public int getMp_sb_progress_color() {
            return mp_sb_progress_color;
        }

        public int getMp_sb_thumb_color() {
            return mp_sb_thumb_color;
        }

        public int getMp_icon_color() {
            return mp_icon_color;
        }

        /** The title rows' icons follow the text colour of the current mode. */
        public int getTitle_icon_color() {
            return Settings2.getInstance().getPrimaryTextColor();
        }

        public int getTitle_text_color() {
            return title_text_color;
        }

        public int getTitle_less_text_color() {
            return title_less_text_color;
        }

        public Background getBackground_mp() {
            return background_mp;
        }

        public Background getBackground_item() {
            return background_item;
        }

        public Background getBackground_group() {
            return background_group;
        }

        public Background getBackground_Menu() {
            return background_Menu;
        }
    }

    public PopupTouch popup_touch = new PopupTouch();

    /**
     * The item menu (ItemPopupMenu): built-in styles give a rounded light or dark card, the app's
     * own row icons and plain dividers.
     */
    public static class PopupTouch {
        public int icon_style;
        public int icon_style_uninstall;
        public int line_size = 1;
        public int line1_size = 8;
        public int text_typeface = android.graphics.Typeface.NORMAL;
        Padding padding = new Padding(0, 0, 0, 0);
        Padding line_padding = new Padding(0, 0, 0, 0);
        int text_color = Color.BLACK;
        int icon_color = Color.BLACK;
        int line_color = Color.LTGRAY;
        int line1_color = Color.LTGRAY;
        int text_colorUnInstall = Color.RED;
        int icon_colorUnInstall = Color.RED;

        /**
         * The card behind a menu of count rows.
         */
        public Background getBackground(int count) {
            android.graphics.drawable.GradientDrawable card = new android.graphics.drawable.GradientDrawable();
            card.setCornerRadius(Application.get().getResources().getDisplayMetrics().density * 14);
            card.setColor(Settings2.getInstance().isDarkMode() ? Color.parseColor("#F21E1E1E") : Color.parseColor("#F2F5F5F5"));
            Background background = new Background();
            background.drawableBg = card;
            return background;
        }

        public Padding getPadding() {
            return padding;
        }

        public Padding getLine_padding() {
            return line_padding;
        }

        public Drawable getIc(int res) {
            return ContextCompat.getDrawable(Application.get(), res);
        }

        /** Text and icons are white on the dark card of dark mode. */
        public int getText_color() {
            return Settings2.getInstance().isDarkMode() ? Color.WHITE : text_color;
        }

        public int getIcon_color() {
            return Settings2.getInstance().isDarkMode() ? Color.WHITE : icon_color;
        }

        public int getLine_color() {
            return line_color;
        }

        public int getLine1_color() {
            return line1_color;
        }

        public int getText_colorUnInstall() {
            return text_colorUnInstall;
        }

        public int getIcon_colorUnInstall() {
            return icon_colorUnInstall;
        }
    }

    public Ass ass = new Ass();

    /**
     * The assistive-touch panel (TouchPanel): built-in styles give a dark rounded card with no
     * fixed ratio, white tinted icons (style 0), white text and the app's own icons.
     */
    public static class Ass {
        public int icon_style;
        public int text_typeface = android.graphics.Typeface.NORMAL;
        int icon_color = Color.WHITE;
        int text_color = Color.WHITE;

        public Background getBackground() {
            android.graphics.drawable.GradientDrawable card = new android.graphics.drawable.GradientDrawable();
            card.setCornerRadius(Application.get().getResources().getDisplayMetrics().density * 18);
            card.setColor(Color.parseColor("#CC1E1E1E"));
            Background background = new Background();
            background.drawableBg = card;
            return background;
        }

        public Drawable getIc(int res) {
            return ContextCompat.getDrawable(Application.get(), res);
        }

        public int getIcon_color() {
            return icon_color;
        }

        public int getText_color() {
            return text_color;
        }
    }
}
