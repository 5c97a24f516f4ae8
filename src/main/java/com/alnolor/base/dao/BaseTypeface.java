package com.alnolor.base.dao;

import android.graphics.Typeface;

import java.util.Arrays;
import java.util.List;

import app.util.AppSettings;

/**
 * The app's font styles, built on the system sans-serif (Roboto) families. The static getters give
 * the style the user picked in settings (AppSettings.getTypeface).
 */
public class BaseTypeface {
    private static STYLE current;

    public enum STYLE {
        Roboto("Roboto", "sans-serif");

        private final String realName;
        private final String family;

        STYLE(String realName, String family) {
            this.realName = realName;
            this.family = family;
        }

        public String getRealName() {
            return realName;
        }

        public Typeface getRegular() {
            return Typeface.create(family, Typeface.NORMAL);
        }

        public Typeface getMedium() {
            return Typeface.create(family + "-medium", Typeface.NORMAL);
        }

        public Typeface getBold() {
            return Typeface.create(family, Typeface.BOLD);
        }

        public Typeface getThin() {
            return Typeface.create(family + "-thin", Typeface.NORMAL);
        }

        public Typeface getItalic() {
            return Typeface.create(family, Typeface.ITALIC);
        }
    }

    public static List<STYLE> getAlls() {
        return Arrays.asList(STYLE.values());
    }

    private static STYLE getStyle() {
        if (current == null) {
            current = STYLE.valueOf(AppSettings.getInstance().getTypeface());
        }
        return current;
    }

    public static Typeface getRegular() {
        return getStyle().getRegular();
    }

    public static Typeface getMedium() {
        return getStyle().getMedium();
    }

    public static Typeface getBold() {
        return getStyle().getBold();
    }

    /**
     * Forgets the cached style, so the next getter reads the newly saved one.
     */
    public static void reset() {
        current = null;
    }
}
