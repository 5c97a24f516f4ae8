/*
 * Key-value store for theme choices in a private preferences file named theme_settings, reached
 * through the lazy singleton from get(). put writes by the value's runtime type and falls back to
 * Gson JSON. get reads by the default value's runtime type and returns the default on a missing
 * key or any error. Two helpers keep whether the back option is used and a back position per
 * package.
 */
package com.ralrefen.openlauncher.theme;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import com.ralrefen.openlauncher.AppContext;
import app.util.DebugLog;

public class ThemeSettings {

    /**
     * Static and opened only by the first constructor call, so every instance shares one file.
     */
    private static SharedPreferences sharedPreferences;

    private static ThemeSettings instance;

    public static ThemeSettings get() {
        if (instance == null) instance = new ThemeSettings();
        return instance;
    }

    public ThemeSettings() {
        if (sharedPreferences == null) {
            sharedPreferences = AppContext.get().getSharedPreferences(getPrefName(), getPrefMode());
        }
    }

    /**
     * Changes are written with apply, so they reach memory at once and disk in the background; any
     * exception is logged and nothing is saved.
     */
    public <T> void put(String key, T data) {
        try {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            if (data instanceof String) {
                editor.putString(key, (String) data);
            } else if (data instanceof Boolean) {
                editor.putBoolean(key, (Boolean) data);
            } else if (data instanceof Integer) {
                editor.putInt(key, (Integer) data);
            } else if (data instanceof Long) {
                editor.putLong(key, (Long) data);
            } else if (data instanceof Float) {
                editor.putFloat(key, (Float) data);
            } else {
                String dataString = new Gson().toJson(data);
                editor.putString(key, dataString);
            }
            editor.apply();
        } catch (Exception e) {
            DebugLog.logError("theme settings put " + e.getMessage());
        }
    }

    /**
     * The default chooses the accessor, so get(key, 5) reads an int and get(key, 5L) reads a long.
     * A value stored under another type makes the accessor throw, which is caught and yields the
     * default.
     */
    public <T> T get(String key, T defaultValue) {
        try {
            T t;
            if (defaultValue.getClass() == String.class) {
                t = (T) sharedPreferences.getString(key, (String) defaultValue);
            } else if (defaultValue.getClass() == Boolean.class) {
                t = (T) (Boolean) sharedPreferences.getBoolean(key, (Boolean) defaultValue);
            } else if (defaultValue.getClass() == Float.class) {
                t = (T) (Float) sharedPreferences.getFloat(key, (Float) defaultValue);
            } else if (defaultValue.getClass() == Integer.class) {
                t = (T) (Integer) sharedPreferences.getInt(key, (Integer) defaultValue);
            } else if (defaultValue.getClass() == Long.class) {
                t = (T) (Long) sharedPreferences.getLong(key, (Long) defaultValue);
            } else {
                // Other defaults read the JSON string back into the default's class; a missing key
                // gives an empty string, which Gson parses to null, so the default is returned.
                String jsonString = sharedPreferences.getString(key, "");
                t = (T) new Gson().fromJson(jsonString, defaultValue.getClass());
            }
            if (t == null) {
                return defaultValue;
            }
            return t;
        } catch (Exception e) {
            DebugLog.logError("theme settings get " + e.getMessage());
            return defaultValue;
        }
    }
    public <T> T get(int resId, T defaultValue) {
        String key = AppContext.get().getString(resId);
        return get(key, defaultValue);
    }

    public <T> void put(int resId, T data) {
        String key = AppContext.get().getString(resId);
        put(key, data);
    }


    public int getPrefMode() {
        return Context.MODE_PRIVATE;
    }

    public void clear() {
        sharedPreferences.edit().clear().apply();
    }

    public void remove(String key) {
        sharedPreferences.edit().remove(key).apply();
    }

    public String getPrefName() {
        return "theme_settings";
    }

    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    public void usingBack(boolean isUsing) {

        put("theme_using_back", isUsing);
    }

    public boolean usingBack() {
        // Defaults to true when it has never been set.
        return get("theme_using_back", true);
    }

    public void positionBack(String pack, int position) {
        put("back_"+pack, position);
    }

    /**
     * -1 means no position has been stored for this package.
     */
    public int positionBack(String pack) {
        pack = "back_"+pack;
        return get(pack, -1);
    }
}
