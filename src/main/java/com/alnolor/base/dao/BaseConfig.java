package com.alnolor.base.dao;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The app's base config as Gson reads it: the promoted app and tool lists, the ad settings and a
 * few hosts and links. A new instance holds the defaults.
 */
public class BaseConfig {
    private List<more_apps> more_apps = new ArrayList<>();
    private List<more_apps> more_tool = new ArrayList<>();
    private List<ig_games> list_ig_games = new ArrayList<>();
    private config_ads config_ads = new config_ads();
    private config_apps config_apps = new config_apps();
    private thumnail_config thumnail_config = new thumnail_config();
    private String weatherHost = "http://weather.example";
    /** Base URLs of the OpenWeatherMap APIs; the hourly forecast is on the paid host. */
    private String weatherApi = "https://api.openweathermap.org";
    private String weatherApiPro = "https://pro.openweathermap.org";

    public List<more_apps> getMore_apps() {
        return more_apps;
    }

    public List<more_apps> getMore_tool() {
        return more_tool;
    }

    public List<ig_games> getList_ig_games() {
        return list_ig_games;
    }

    public config_ads getConfig_ads() {
        return config_ads;
    }

    public config_apps getConfig_apps() {
        return config_apps;
    }

    public thumnail_config getThumnail_config() {
        return thumnail_config;
    }

    public String getWeatherHost() {
        return weatherHost;
    }

    public String getWeatherApi() {
        return weatherApi;
    }

    public String getWeatherApiPro() {
        return weatherApiPro;
    }

    /**
     * Points the weather APIs and the city search at one server, such as a local stand-in.
     */
    public void setWeatherHosts(String baseUrl) {
        weatherHost = baseUrl;
        weatherApi = baseUrl;
        weatherApiPro = baseUrl;
    }

    /**
     * Drops this app's own entry from the promoted lists, so the app never advertises itself.
     */
    public void initMoreApps(Context context) {
        removePackage(more_apps, context.getPackageName());
        removePackage(more_tool, context.getPackageName());
    }

    private static void removePackage(List<more_apps> list, String packageName) {
        Iterator<more_apps> iterator = list.iterator();
        while (iterator.hasNext()) {
            if (packageName.equals(iterator.next().getPackagename())) {
                iterator.remove();
            }
        }
    }

    /**
     * A promoted app or tool. Serializable, since it travels as the "more_app" Intent extra.
     */
    public static class more_apps implements Serializable {
        private String title = "";
        private String icon = "";
        private String packagename = "";
        private String description = "";
        private String thumbai = "";
        private String button_name = "";
        private String url_store = "";
        private String popup = "";
        /** True for a still thumbnail, false for an animated one. */
        private boolean isStatic;

        public String getTitle() {
            return title;
        }

        public String getIcon() {
            return icon;
        }

        public String getPackagename() {
            return packagename;
        }

        public String getDescription() {
            return description;
        }

        public String getThumbai() {
            return thumbai;
        }

        public String getButton_name() {
            return button_name;
        }

        public String getUrl_store() {
            return url_store;
        }

        public String getPopup() {
            return popup;
        }

        public boolean isStatic() {
            return isStatic;
        }
    }

    /**
     * A promoted game page. Serializable, since it travels as the "ig_game" Intent extra.
     */
    public static class ig_games implements Serializable {
        private String title = "";
        private String title_label = "";
        private String icon = "";
        private String thumbai = "";
        private String description = "";
        private String button_name = "";
        private String url_fb_app = "";
        private String url_web = "";

        public String getTitle() {
            return title;
        }

        public String getTitle_label() {
            return title_label;
        }

        public String getIcon() {
            return icon;
        }

        public String getThumbai() {
            return thumbai;
        }

        public String getDescription() {
            return description;
        }

        public String getButton_name() {
            return button_name;
        }

        public String getUrl_fb_app() {
            return url_fb_app;
        }

        public String getUrl_web() {
            return url_web;
        }
    }

    /**
     * Ad settings; the two popup times are in seconds.
     */
    public static class config_ads {
        private String ads_network = "max";
        private long time_start_show_popup_setting_launcher = 60;
        private long offset_time_show_popup_setting_launcher = 60;

        public String getAds_network() {
            return ads_network;
        }

        public long getTime_start_show_popup_setting_launcher() {
            return time_start_show_popup_setting_launcher;
        }

        public long getOffset_time_show_popup_setting_launcher() {
            return offset_time_show_popup_setting_launcher;
        }
    }

    public static class config_apps {
        private String fanpage = "";

        public String getFanpage() {
            return fanpage;
        }
    }

    public static class thumnail_config {
        /** Chance, 0 to 100, that a settings popup is the house ad rather than a network ad. */
        private int random_show_popup_hdv = 0;

        public int getRandom_show_popup_hdv() {
            return random_show_popup_hdv;
        }
    }

    /** Base URL of the theme server: the store catalogue and the theme details. */
    private String themeHost = "http://sdk.themes.example";

    public String getThemeHost() {
        return themeHost;
    }

    public void setThemeHost(String baseUrl) {
        themeHost = baseUrl;
    }

    /** Base URL of the feedback server that RatingDialog posts to. */
    private transient String feedbackHost = "http://feedback.example";
    /** Where the config file that fills this object is served. */
    private transient String configUrl = "";

    public String getFeedbackHost() {
        return feedbackHost;
    }

    public void setFeedbackHost(String baseUrl) {
        feedbackHost = baseUrl;
    }

    public void setConfigUrl(String url) {
        configUrl = url;
    }

    /**
     * Fetches the config file from configUrl and takes over its lists, ad settings and weather
     * host; a key the file lacks keeps its current value. Blocking: call it off the UI thread.
     */
    public void loadConfig(okhttp3.OkHttpClient client) throws java.io.IOException {
        if (configUrl.isEmpty()) return;
        okhttp3.Request request = new okhttp3.Request.Builder().url(configUrl).build();
        try (okhttp3.Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) throw new java.io.IOException("config: HTTP " + response.code());
            com.google.gson.JsonObject json = com.google.gson.JsonParser.parseString(response.body().string()).getAsJsonObject();
            BaseConfig loaded = new com.google.gson.Gson().fromJson(json, BaseConfig.class);
            if (json.has("more_apps")) more_apps = loaded.more_apps;
            if (json.has("more_tool")) more_tool = loaded.more_tool;
            if (json.has("list_ig_games")) list_ig_games = loaded.list_ig_games;
            if (json.has("config_ads")) config_ads = loaded.config_ads;
            if (json.has("config_apps")) config_apps = loaded.config_apps;
            if (json.has("thumnail_config")) thumnail_config = loaded.thumnail_config;
            if (json.has("weatherHost")) weatherHost = loaded.weatherHost;
        }
    }
}
