package com.ralrefen.openlauncher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import app.gesture.WeatherLoader;
import app.home.RecentStats;
import app.home.Settings2;
import database.AppDatabase;

/**
 * The application class the manifest names. On top of AppContext it keeps the state the launcher
 * views share: wallpaper bitmaps, status readings and measured item sizes.
 */
public class Application extends AppContext {
    /** Lock-screen background. */
    public Bitmap backgroundBitmap;
    public Bitmap blurWallpaper;
    public Bitmap cachedWallpaper;
    public int signalLevel;
    public int batteryLevel;
    public boolean batteryStatus;
    public boolean batteryState;
    public boolean batteryCharging;
    /** 1 while headphones are plugged in. */
    public int headphoneState;
    public int cellHeight;
    /** 0 until an item has been measured. */
    public int itemHeight;
    public int widgetPaddingLeft;
    public int widgetPaddingTop;
    public int widgetPaddingRight;
    public int widgetPaddingBottom;
    public int popupOffsetX;
    public int popupOffsetY;
    public int appIconOffsetY;
    public boolean touchInProgress;
    public boolean touchActive;
    /** The app's data (weather locations, Control Center grid): one helper, under the names its callers use. */
    public AppDatabase locationStore, dbHelper, dataManager, database, db;
    public final RecentStats recentStats = new RecentStats();

    /** Broadcast in this package whenever the weather cache has new data. */
    public static final String ACTION_WEATHER_CHANGED = "com.ralrefen.openlauncher.WEATHER_CHANGED";

    @Override
    public void onCreate() {
        super.onCreate();
        locationStore = dbHelper = dataManager = database = db = new AppDatabase(this);
        registerStatusReceivers();
        WeatherLoader.scheduleWeatherAuto();
    }

    public void notifyWeatherChanged() {
        sendBroadcast(new Intent(ACTION_WEATHER_CHANGED).setPackage(getPackageName()));
    }

    public static Application get() {
        return (Application) AppContext.get();
    }

    public static Application getInstance() {
        return (Application) AppContext.getInstance();
    }

    public boolean isDarkMode() {
        return Settings2.getInstance().isDarkMode();
    }

    public boolean isDarkTheme() {
        return isDarkMode();
    }

    /**
     * Built-in icons come in a dark variant for the dark theme.
     */
    public boolean useDarkIcon() {
        return isDarkMode();
    }

    /**
     * Keeps the battery, headphone and signal fields current for the status rows. Both broadcasts
     * are sticky, so the fields are filled as soon as the receiver is registered.
     */
    private void registerStatusReceivers() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
                    headphoneState = intent.getIntExtra("state", 0);
                    return;
                }
                batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                batteryStatus = batteryState = batteryCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
            }
        }, filter);
        // SignalStrength.getLevel (0..4) exists from API 23.
        if (Build.VERSION.SDK_INT >= 23) {
            ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(new PhoneStateListener() {
                @Override
                public void onSignalStrengthsChanged(SignalStrength signalStrength) {
                    signalLevel = signalStrength.getLevel();
                }
            }, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        }
    }

    private boolean isConnectedBy(int type) {
        NetworkInfo info = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == type;
    }

    public boolean isWifiConnected() {
        return isConnectedBy(ConnectivityManager.TYPE_WIFI);
    }

    public boolean isWifiEnabled() {
        return isWifiConnected();
    }

    public boolean isMobileDataConnected() {
        return isConnectedBy(ConnectivityManager.TYPE_MOBILE);
    }

    public boolean isMobileDataEnabled() {
        return isMobileDataConnected();
    }

    /**
     * Height of the accessibility overlay along the top edge: the system status bar's height.
     */
    public int getOverlayHeight() {
        return getResources().getDimensionPixelSize(getResources().getIdentifier("status_bar_height", "dimen", "android"));
    }

    /**
     * Fetches the config file that fills BaseConfig (off the UI thread), then runs onDone, if
     * given, on the main thread. Remote Config is a stand-in holding the in-code defaults.
     */
    public void refreshConfig(Runnable onDone, long cacheExpiration) {
        app.util.BackgroundExecutor.execute(() -> {
            try {
                getConfig().loadConfig(getOkHttpClient());
            } catch (java.io.IOException | RuntimeException e) {
                app.util.DebugLog.logException("refreshConfig", e);
            }
            if (onDone != null) {
                new android.os.Handler(android.os.Looper.getMainLooper()).post(onDone);
            }
        });
    }
}
