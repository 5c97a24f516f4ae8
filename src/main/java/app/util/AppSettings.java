/*
 * Keeps the app's persistent settings in the default SharedPreferences, reached through one lazily
 * created shared instance. Each typed getter and setter turns a string-resource id into a key
 * through getPrefById or putPrefById, which call the generic getPref and putPref. Those pick the
 * SharedPreferences method by the value's runtime class and store any other type as Gson JSON. The
 * ad decision in shouldShowAds is held only in memory, in adsState.
 */
package app.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralrefen.openlauncher.R;
import com.alnolor.base.dao.BaseTypeface;
import com.ralrefen.openlauncher.AppContext;

import java.util.Calendar;
import java.util.Random;

/**
 * Building the instance needs AppContext.getInstance() to give a working context, because the
 * constructor reads preferences and resolves resource strings straight away.
 */
public class AppSettings {
    private static AppSettings instance;
    private SharedPreferences prefs = null;
    // -1 = not decided yet, 0 = decided by ad network, 1 = always allowed
    public int adsState = -1;
    public AppSettings() {
        prefs = PreferenceManager.getDefaultSharedPreferences(AppContext.getInstance());
        // This runs on every construction, so the init-state key is reset to 0 each time the
        // singleton is created.
        putPrefById(R.string.pref_key_init_state, 0);
    }

    public static AppSettings get() {
        return getInstance();
    }

    public static AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings();
        }
        return instance;
    }

    public boolean isNewDay() {
        long last = getPrefById(R.string.pref_key_last_day_check, 0L);
        // The window is a rolling 24 hours (1000 * 86400 = 86,400,000 ms, which fits in an int),
        // not a calendar day. When nothing is stored yet, last is 0, so the first call returns
        // true and records the current time.
        if (System.currentTimeMillis() - last > 1000 * 86400) {
            putPrefById(R.string.pref_key_last_day_check, System.currentTimeMillis());
            return true;
        }
        return false;
    }

    public boolean shouldShowAds() {
        // The decision is made once per instance. After adsState has become 0 or 1 this block is
        // skipped, so the remote config and the random draw are not checked again until the
        // process restarts.
        if (adsState == -1) {
            try {
                if (AppContext.getInstance().remoteConfig.getLong("ads") == 2) {
                    adsState = 1;
                }
            } catch (Exception e) {
            }
            // one in five users is always allowed
            if (new Random().nextInt(5) == 0) {
                adsState = 1;
            }
        }
        if (adsState == 1) {
            return true;
        }
        // From here on, the configured network alone decides: a network named "max" gives false
        // and any other gives true.
        adsState = 0;
        if (AppContext.getInstance().getBaseConfig().getConfig_ads().getAds_network().equals("max")) {
            DebugLog.logDebug("check IS false step 0");
            return false;
        }
        return true;
    }

    public String getTypeface() {
        String res = getPrefById(R.string.pref_key_typeface, BaseTypeface.STYLE.Roboto.name());
        // A stored value that is empty, is "Default" or is not an enum constant name falls back to
        // Roboto. valueOf throws IllegalArgumentException for unknown names.
        if (TextUtils.isEmpty(res) || res.equals("Default")) {
            res = BaseTypeface.STYLE.Roboto.name();
        }
        try {
            BaseTypeface.STYLE.valueOf(res);
        } catch (Exception e) {
            res = BaseTypeface.STYLE.Roboto.name();
        }
        return res;
    }


    public <T> T getPref(String key, T def) {
        try {
            // The branch is chosen by def's runtime class, so def must not be null. A null def
            // makes getClass throw, and the catch then returns null.
            if (def.getClass() == String.class) {
                return (T) prefs.getString(key, (String) def);
            } else if (def.getClass() == Boolean.class) {
                return (T) (Boolean) prefs.getBoolean(key, (Boolean) def);
            } else if (def.getClass() == Float.class) {
                return (T) (Float) prefs.getFloat(key, (Float) def);
            } else if (def.getClass() == Integer.class) {
                return (T) (Integer) prefs.getInt(key, (Integer) def);
            } else if (def.getClass() == Long.class) {
                return (T) (Long) prefs.getLong(key, (Long) def);
            } else {
                // other types are stored as JSON
                T val = new Gson().fromJson(prefs.getString(key, ""), (Class<T>) def.getClass());
                // A missing key or JSON that parses to null gives def back. A stored value of the
                // wrong type makes the typed getter throw, and the catch also returns def.
                if (val == null) {
                    return def;
                }
                return val;
            }
        } catch (Exception e) {
            return def;
        }
    }

    public String getInstallDate() {
        String now = getPrefById(R.string.pref_key_install_date, "");
        if (now.equals("")) {
            initInstallDate();
        }
        return getPrefById(R.string.pref_key_install_date, "");
    }

    /**
     * A value is stored by its runtime type, so it must be read back with a default of the same
     * class, or getPref's cast fails and gives the default.
     */
    public <T> void putPref(String key, T value) {
        try {
            SharedPreferences.Editor editor = prefs.edit();
            if (value instanceof String) {
                editor.putString(key, (String) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else {
                editor.putString(key, new Gson().toJson(value));
            }
            // apply() makes the value visible to later reads straight away and writes it to disk
            // in the background. A failure is only logged and is not rethrown.
            editor.apply();
        } catch (Exception e) {
            DebugLog.logException("put settings", e);
        }
    }


    public void setTypeface(String style) {
        putPrefById(R.string.pref_key_typeface, style);
        // The typeface cache is reset so the new style takes effect; getTypeface validates the
        // stored name only when it is read.
        BaseTypeface.reset();
    }

    public void initInstallDate() {
        String now = getPrefById(R.string.pref_key_install_date, "");
        if (!now.equals("")) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so the + 1 below turns month index 2 into "03".
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // The date is written only when none is stored yet, so later calls keep the first value.
        putPrefById(R.string.pref_key_install_date, year + "-" + DimensionUtils.formatTwoDigits(month + 1) + "-" + DimensionUtils.formatTwoDigits(day));
    }

    public int getRateStatus() {
        // Stored codes are 0 when never set, 1 after setRateStatus(false) and 2 after
        // setRateStatus(true), which is the value isRated checks.
        return getPrefById(R.string.pref_key_rate_status, 0);
    }

    public void setRateStatus(boolean rateStatus) {
        putPrefById(R.string.pref_key_rate_status, rateStatus ? 2 : 1);
    }

    public void setAssistiveTouchEnabled(boolean soundOn) {
        putPrefById(R.string.pref_key_sound_on, soundOn);
    }

    public boolean isAssistiveTouchEnabled() {
        // Defaults to true when nothing is stored under this key.
        return getPrefById(R.string.pref_key_sound_on, true);
    }


    public long getLastAdTime() {
        return getPrefById(R.string.pref_key_last_ad_time, 0L);
    }

    public void setLastAdTime(long lastAdTime) {
        putPrefById(R.string.pref_key_last_ad_time, lastAdTime);
    }

    public String getSavedKey() {
        return getPrefById(R.string.pref_key_saved_key, "");
    }

    public void setSavedKey(String key) {
        putPrefById(R.string.pref_key_saved_key, key);
    }

    public void setFlag(String key, boolean state) {
        // Flags are prefixed with their own resource string, so they are kept apart from the
        // by-key flags below and default to false.
        this.putPref(AppContext.getInstance().getString(R.string.pref_key_flag_prefix) + key, state);
    }

    public boolean getFlag(String key) {
        return getPref(AppContext.getInstance().getString(R.string.pref_key_flag_prefix) + key, false);
    }

    public <T> T getPrefById(int r, T def) {
        // The resource id is turned into its key string on every call.
        return getPref(AppContext.getInstance().getString(r), def);
    }

    public long getPromoTime() {
        return getPrefById(R.string.pref_key_promo_time, 0L);
    }

    public int getLaunchCount() {
        return getPrefById(R.string.pref_key_launch_count, 0);
    }

    public void setLaunchCount(int value) {
        putPrefById(R.string.pref_key_launch_count, value);
    }

    public int getOverlayHeight() {
        return com.ralrefen.openlauncher.Application.getInstance().getOverlayHeight();
    }

    /**
     * RLExt stores the bottom system-window inset (the navigation bar) through setLaunchCount.
     */
    public int getNavigationBarHeight() {
        return getLaunchCount();
    }

    public int getInsetHeight() {
        // Returns the same stored value as getNavigationBarHeight.
        return getLaunchCount();
    }

    public void setOpenCount(int value) {
        putPrefById(R.string.pref_key_open_count, value);
    }

    public boolean isAdsAllowed() {
        return true;
    }

    public boolean isFlagAllowed(String key) {
        // Returns true for any key without reading stored state.
        return true;
    }

    public boolean isRated() {
        return getPrefById(R.string.pref_key_rate_status, 0) == 2;
    }

    public long getInstallTime() {
        return getPrefById(R.string.pref_key_install_time, 0L);
    }

    public void setInstallTime(long value) {
        putPrefById(R.string.pref_key_install_time, value);
    }

    public <T> void putPrefById(int r, T value) {
        putPref(AppContext.getInstance().getString(r), value);
    }

    public void setFlagByKey(String key, boolean value) {
        this.putPref(AppContext.getInstance().getString(R.string.pref_key_flag_by_key_prefix) + key, value);
    }

    public boolean getFlagByKey(String key) {
        return getPref(AppContext.getInstance().getString(R.string.pref_key_flag_by_key_prefix) + key, false);
    }

    /**
     * True when either subscription flag that UpgradePremiumActivity writes is set.
     */
    public boolean isPurchased() {
        // Either flag is enough: a user with only the yearly flag set still counts as purchased.
        return getFlagByKey("subs_premium_month") || getFlagByKey("subs_premium_year");
    }

    public void setPromoTime(long value) {
        this.putPrefById(R.string.pref_key_promo_time, value);
    }
}
