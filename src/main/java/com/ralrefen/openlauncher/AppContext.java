package com.ralrefen.openlauncher;

import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.WindowManager;

import com.alnolor.base.dao.BaseConfig;

import app.util.AppSettings;

import okhttp3.OkHttpClient;

import standin.remoteconfig.RemoteConfig;

/**
 * The process-wide application object: screen size, the shared HTTP client, the base config and
 * remote config. Reached statically through get()/getInstance() once onCreate has run.
 */
public class AppContext extends android.app.Application {
    private static AppContext instance;
    public final RemoteConfig remoteConfig = new RemoteConfig();
    private final BaseConfig baseConfig = new BaseConfig();
    private OkHttpClient okHttpClient;
    private int screenWidth;
    private int screenHeight;

    public static AppContext get() {
        return instance;
    }

    public static AppContext getInstance() {
        return instance;
    }

    /**
     * Full screen size in pixels, system bars included.
     */
    public static Size getDisplayInfo() {
        return new Size(instance.screenWidth, instance.screenHeight);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        okHttpClient = new OkHttpClient();
        readScreenSize();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A rotation swaps width and height.
        readScreenSize();
    }

    private void readScreenSize() {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public BaseConfig getConfig() {
        return baseConfig;
    }

    public BaseConfig getBaseConfig() {
        return baseConfig;
    }

    /**
     * One client for the whole app, so every call shares its connection pool and threads.
     */
    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public OkHttpClient getHttpClient() {
        return okHttpClient;
    }

    /**
     * Called when a popup ad opens and when it closes; the minimum gap before the next popup is
     * counted from this time.
     */
    public void onPopupEvent() {
        AppSettings.getInstance().putPrefById(R.string.last_time_show_popup, System.currentTimeMillis());
    }
}
