package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Typed access to the app's default shared preferences. Keys are string resource ids, resolved
 * through getKey; the ByKey variants take a ready-made key, for keys built from a prefix and an
 * index.
 */
public class BasePreferences {
    protected final Context context;
    protected final SharedPreferences preferences;

    public BasePreferences(Context context) {
        this.context = context;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    protected String getKey(int resId) {
        return context.getString(resId);
    }

    public int getInt(int resId, int def) {
        return getIntByKey(getKey(resId), def);
    }

    public void putInt(int resId, int value) {
        putIntByKey(getKey(resId), value);
    }

    public boolean getBoolean(int resId, boolean def) {
        return getBooleanByKey(getKey(resId), def);
    }

    public void putBoolean(int resId, boolean value) {
        putBooleanByKey(getKey(resId), value);
    }

    public String getString(int resId, String def) {
        return getStringByKey(getKey(resId), def);
    }

    public void putString(int resId, String value) {
        putStringByKey(getKey(resId), value);
    }

    public long getLong(int resId, long def) {
        return getLongByKey(getKey(resId), def);
    }

    public void putLong(int resId, long value) {
        putLongByKey(getKey(resId), value);
    }

    public float getFloat(int resId, float def) {
        return preferences.getFloat(getKey(resId), def);
    }

    public int getIntByKey(String key, int def) {
        return preferences.getInt(key, def);
    }

    public void putIntByKey(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public boolean getBooleanByKey(String key, boolean def) {
        return preferences.getBoolean(key, def);
    }

    public void putBooleanByKey(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public String getStringByKey(String key, String def) {
        return preferences.getString(key, def);
    }

    public void putStringByKey(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public long getLongByKey(String key, long def) {
        return preferences.getLong(key, def);
    }

    public void putLongByKey(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }
}
