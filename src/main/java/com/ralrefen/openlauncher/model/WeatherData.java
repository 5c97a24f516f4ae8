/*
 * Nested classes mirror the JSON fields, and Gson fills the private fields by name, so snake_case
 * names such as feels_like match the keys directly. Getters round temperatures to whole degrees
 * and turn precipitation fractions into percent. CurrentData hands its UTC offset to Sys on each
 * getSys call, so sunrise and sunset are formatted in the location's time. Forecast builds a
 * 24-hour window from its full hourly list, either when getHourly is first called or when init is
 * called.
 */
package com.ralrefen.openlauncher.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.ralrefen.openlauncher.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.SimpleTimeZone;

/**
 * The OpenWeatherMap answers, as Gson reads them: current conditions, the hourly and daily
 * forecasts and the air quality. toString writes the JSON that the offline cache keeps.
 */
public class WeatherData {

    public static class CurrentData {
        private String name;
        private long dt;
        /** Offset from UTC in seconds at the location. */
        private int timezone;
        private int visibility;
        /**
         * Starts empty, so an answer without a "weather" key leaves an empty list rather than
         * null.
         */
        private ArrayList<Weather> weather = new ArrayList<>();
        private Main main;
        private Wind wind;
        private Sys sys;
        private Rain rain;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getDt() {
            return dt;
        }

        public void setDt(long dt) {
            this.dt = dt;
        }

        public int getVisibility() {
            return visibility;
        }

        public ArrayList<Weather> getWeather() {
            return weather;
        }

        public Main getMain() {
            return main;
        }

        public Wind getWind() {
            return wind;
        }

        /** The sun times are shown in the location's own time zone. */
        public Sys getSys() {
            // The offset reaches Sys only through this getter, because Sys.timezone is transient
            // and is neither read from nor written to JSON; without this copy the times would be
            // formatted in UTC.
            if (sys != null) sys.timezone = timezone;
            return sys;
        }

        /** Rain of the last hour in mm; 0 when the answer has none. */
        public double getRainFall() {
            return rain == null ? 0 : rain.oneHour;
        }

        @Override
        public String toString() {
            return new Gson().toJson(this);
        }
    }

    public static class Weather {
        private String description;
        /** OpenWeatherMap's icon code, such as "10d": the condition group and day or night. */
        private String icon;

        public String getDescription() {
            return description;
        }

        /** The drawable for the icon code. */
        public int getIcon() {
            // A null icon is treated as "", which matches no prefix and so gets the cloud
            // drawable.
            String code = icon == null ? "" : icon;
            // Traces: "01n" gives the moon and "10d" gives rain, while "04d" matches no branch and
            // falls through to the cloud.
            if (code.startsWith("01")) {
                return code.endsWith("n") ? R.drawable.weather_ic_moon : R.drawable.weather_ic_sun;
            } else if (code.startsWith("09") || code.startsWith("10") || code.startsWith("11")) {
                return R.drawable.weather_ic_rain;
            } else if (code.startsWith("13")) {
                return R.drawable.weather_ic_snow;
            }
            return R.drawable.weather_ic_cloud;
        }

        /** Full-screen background: the clear day sky for a clear day, otherwise the default. */
        public int getBGImage() {
            // Only the exact code "01d" gets the clear sky, so "01n" gets the default.
            return "01d".equals(icon) ? R.drawable.weather_bg_clear_sky_day : R.drawable.bg_weather_default;
        }

        /** Background of the row in the location list. */
        public int getBGImageSmall() {
            return "01d".equals(icon) ? R.drawable.weather_bg_clear_sky_day : R.drawable.bg_weather_location_item;
        }
    }

    public static class Main {
        private double temp;
        private double feels_like;
        private double temp_min;
        private double temp_max;
        private int pressure;
        private int humidity;

        /**
         * Math.round rounds halves upward, so 21.5 becomes 22 and -0.5 becomes 0.
         */
        public long getTemp() {
            return Math.round(temp);
        }

        public long getFeels_like() {
            return Math.round(feels_like);
        }

        public long getTemp_min() {
            return Math.round(temp_min);
        }

        public long getTemp_max() {
            return Math.round(temp_max);
        }

        public int getPressure() {
            return pressure;
        }

        public int getHumidity() {
            return humidity;
        }
    }

    public static class Wind {
        private double speed;

        public double getSpeed() {
            return speed;
        }
    }

    public static class Sys {
        private String country;
        private long sunrise;
        private long sunset;
        /**
         * Because it is transient, Gson skips this field, and the cached JSON never holds it.
         */
        private transient int timezone;

        public String getCountry() {
            return country;
        }

        public String getSunrise() {
            return formatTime(sunrise);
        }

        public String getSunset() {
            return formatTime(sunset);
        }

        private String formatTime(long seconds) {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
            // The offset in seconds times 1000 gives the raw offset in milliseconds; for the
            // largest real offsets, about 50400 s, this still fits in an int.
            format.setTimeZone(new SimpleTimeZone(timezone * 1000, "GMT"));
            return format.format(new Date(seconds * 1000L));
        }
    }

    public static class Rain {
        /**
         * "1h" is not a valid Java name, so the JSON key is mapped explicitly.
         */
        @SerializedName("1h")
        private double oneHour;
    }

    public static class Air {
        private AirMain main;

        public AirMain getMain() {
            return main;
        }

        @Override
        public String toString() {
            return new Gson().toJson(this);
        }
    }

    public static class AirMain {
        /** Air quality index, 1 (good) to 5 (very poor). */
        private int aqi;

        public int getAqi() {
            return aqi;
        }
    }

    public static class Hourly {
        private long dt;
        private Main main;
        private ArrayList<Weather> weather;
        /** Probability of precipitation, 0 to 1. */
        private double pop;

        /**
         * pop is not set here, so it stays 0.
         */
        public Hourly(long dt, Main main, ArrayList<Weather> weather) {
            this.dt = dt;
            this.main = main;
            this.weather = weather;
        }

        public long getDt() {
            return dt;
        }

        public Main getMain() {
            return main;
        }

        public ArrayList<Weather> getWeather() {
            return weather;
        }

        /** In percent. */
        public int getPop() {
            // For example, 0.37 gives 37, and 0.375 gives Math.round(37.5), which is 38.
            return (int) Math.round(pop * 100);
        }
    }

    public static class Daily {
        private long dt;
        private Temp temp;
        private ArrayList<Weather> weather;
        private double pop;

        public long getDt() {
            return dt;
        }

        public Temp getTemp() {
            return temp;
        }

        public ArrayList<Weather> getWeather() {
            return weather;
        }

        /** In percent. */
        public int getPop() {
            return (int) Math.round(pop * 100);
        }
    }

    public static class Temp {
        private double min;
        private double max;

        public long getMin() {
            return Math.round(min);
        }

        public long getMax() {
            return Math.round(max);
        }
    }

    public static class Forecast {
        private int timeZone;
        /**
         * These full lists are the ones Gson reads and writes; hourly is derived from hourlies.
         */
        private ArrayList<Hourly> hourlies = new ArrayList<>();
        private ArrayList<Daily> dailies = new ArrayList<>();
        /** The next 24 hours from the current one, derived by init; not cached. */
        private transient ArrayList<Hourly> hourly;

        /**
         * Keeps the hours from the current one on, at most 24, so that a cached forecast starts at
         * the present hour.
         */
        public void init() {
            // Integer division floors the time to the start of the current hour in epoch seconds.
            // At 10:42, for example, the 10:00 entry is kept and the 09:00 entry is dropped. The
            // first 24 entries that pass are taken in list order.
            long hourStart = System.currentTimeMillis() / 1000L / 3600L * 3600L;
            hourly = new ArrayList<>();
            for (Hourly h : hourlies) {
                if (h.getDt() >= hourStart && hourly.size() < 24) hourly.add(h);
            }
        }

        public int getTimeZone() {
            return timeZone;
        }

        public void setTimeZone(int timeZone) {
            this.timeZone = timeZone;
        }

        public ArrayList<Hourly> getHourlies() {
            return hourlies;
        }

        public ArrayList<Hourly> getHourly() {
            // The window is built once; it moves forward only when init is called again.
            if (hourly == null) init();
            return hourly;
        }

        public ArrayList<Daily> getDailies() {
            return dailies;
        }

        /**
         * Returns the same list as getDailies.
         */
        public ArrayList<Daily> getDaily() {
            return dailies;
        }

        @Override
        public String toString() {
            // Writes timeZone, hourlies and dailies, but not the transient hourly window.
            return new Gson().toJson(this);
        }
    }
}
