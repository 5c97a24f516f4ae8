package com.alnolor.base.dao;

import android.graphics.Typeface;

import java.util.Arrays;
import java.util.List;

import app.util.AppSettings;

/**
 * The app's font styles, built on the system font families (Roboto is sans-serif, the only one
 * with medium and thin faces). The static getters give the style the user picked in settings
 * (AppSettings.getTypeface).
 */
public class BaseTypeface {
    private static STYLE current;

    public enum STYLE {
        Roboto("Roboto", "sans-serif", true),
        Serif("Serif", "serif", false),
        Monospace("Monospace", "monospace", false);

        private final String realName;
        private final String family;
        private final boolean weights;

        STYLE(String realName, String family, boolean weights) {
            this.realName = realName;
            this.family = family;
            this.weights = weights;
        }

        public String getRealName() {
            return realName;
        }

        public Typeface getRegular() {
            return Typeface.create(family, Typeface.NORMAL);
        }

        public Typeface getMedium() {
            return weights ? Typeface.create(family + "-medium", Typeface.NORMAL) : getRegular();
        }

        public Typeface getBold() {
            return Typeface.create(family, Typeface.BOLD);
        }

        public Typeface getThin() {
            return weights ? Typeface.create(family + "-thin", Typeface.NORMAL) : getRegular();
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
