/*
 * Serializable data holders for a theme catalogue: a named category with a list of theme items,
 * and a detail record with a download link, package, description, images and a thumbnail list.
 * Fields are read through getters, and the list getters replace a null list with an empty one so
 * callers can iterate without a null check.
 */
package com.ralrefen.openlauncher.theme;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import app.util.DimensionUtils;

public class ThemeCategory implements Serializable {
    private String name = "";
    /**
     * This can be null when the object is built from serialized data; getList_themes replaces null
     * with an empty list on first read.
     */
    private ArrayList<ThemeItem> list_themes = new ArrayList<>();

    public ThemeCategory(String name) {
        this.name = name;
    }

    public ArrayList<ThemeItem> getList_themes() {
        if (list_themes == null) {
            list_themes = new ArrayList<>();
        }
        return list_themes;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        // Only the name is printed; the theme list is left out.
        return "ThemeCategory{" +
                "name='" + name + '\'' +
                '}';
    }

    /**
     * Inner non-static class, so each instance holds a reference to an enclosing ThemeCategory.
     */
    public class ThemeItem implements Serializable {
        private String name;
        private int id;
        private String thumb;
        private String searchName;

        /**
         * Computes the normalized search key from the name on first use and caches it. While the
         * name is empty it returns the stored value unchanged, which may be null, and tries again
         * on the next call.
         */
        public String getSearchName() {
            if (TextUtils.isEmpty(searchName) && !TextUtils.isEmpty(getName())) {
                searchName = DimensionUtils.normalizeSearch(getName(), true, true);
            }
            return searchName;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getThumb() {
            return thumb;
        }
    }

    /**
     * Data holder filled from JSON. Gson skips field initializers here, so getList_thumb turns a
     * missing list_thumb into an empty list.
     */
    public class ThemeDetail implements Serializable {
        private String name;
        private int id;
        private String link_download;
        /**
         * The JSON key is package, which cannot be a Java field name, so it is mapped onto
         * packageName.
         */
        @SerializedName("package")
        private String packageName;
        private String desc;
        private String icon;
        private String banner;
        private ArrayList<String> list_thumb = new ArrayList<>();

        public String getBanner() {
            return banner;
        }

        public String getDesc() {
            return desc;
        }

        public String getIcon() {
            return icon;
        }

        public int getId() {
            return id;
        }

        public String getLink_download() {
            return link_download;
        }

        public ArrayList<String> getList_thumb() {
            if (list_thumb == null) {
                list_thumb = new ArrayList<>();
            }
            return list_thumb;
        }

        public String getName() {
            return name;
        }

        public String getPackageName() {
            return packageName;
        }

        @Override
        public String toString() {
            return "ThemeDetail{" +
                    "name='" + name + '\'' +
                    ", id=" + id +
                    ", link_download='" + link_download + '\'' +
                    ", packageName='" + packageName + '\'' +
                    ", desc='" + desc + '\'' +
                    ", icon='" + icon + '\'' +
                    ", banner='" + banner + '\'' +
                    '}';
        }
    }
}
