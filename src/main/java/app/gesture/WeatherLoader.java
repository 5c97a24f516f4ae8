/*
 * Fetches current conditions, an hourly and daily forecast, and air pollution readings for a saved
 * location from a weather HTTP API. It caches each result as a text file under the app's files
 * directory and reads those files back with Gson. The fetch methods validate the coordinates on
 * the calling thread, then hand the blocking OkHttp request to BackgroundExecutor. The private
 * request methods build the URL, check the HTTP status and, for current and forecast, the body's
 * cod field, save the parsed object, call notifyWeatherChanged and then the caller's callback.
 * scheduleWeatherAuto drives updateWeatherAuto once a minute, which refreshes all stored locations
 * when the interval has elapsed or a refresh is forced.
 */
package app.gesture;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.model.LocationWeather;
import com.ralrefen.openlauncher.model.SearchLocation;
import com.ralrefen.openlauncher.model.WeatherData;
import com.google.gson.Gson;

import com.ralrefen.openlauncher.AppContext;
import app.home.Settings2;
import app.util.BackgroundExecutor;
import app.util.DebugLog;
import app.util.DimensionUtils;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.net.URLEncoder;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeatherLoader {

    // =============================================
    // PUBLIC API
    // =============================================

    public static void fetchCurrent(Context context, LocationWeather locationWeather, WeatherCallback callback) {
        // Both coordinates must be non-empty; otherwise the error is reported synchronously on the
        // caller's thread and no request is queued. A null callback is accepted throughout this
        // class, which is how updateWeatherAuto fires requests without listening.
        if (locationWeather == null || TextUtils.isEmpty(locationWeather.getLatitude()) || TextUtils.isEmpty(locationWeather.getLongitude())) {
            if (callback != null) callback.onError("location null", null);
            return;
        }
        // The request blocks on the network, so it runs through BackgroundExecutor; callbacks from
        // requestCurrent therefore arrive on the executor's thread, not the caller's.
        BackgroundExecutor.execute(() -> {
            requestCurrent(locationWeather, context, callback);
        });

    }

    /**
     * Same validation as fetchCurrent; the queued job makes two sequential requests, hourly then
     * daily, and delivers one combined Forecast.
     */
    public static void fetchForecast(Context context, LocationWeather locationWeather, WeatherCallback callback) {
        if (locationWeather == null || TextUtils.isEmpty(locationWeather.getLatitude()) || TextUtils.isEmpty(locationWeather.getLongitude())) {
            if (callback != null) callback.onError("location null", null);
            return;
        }
        BackgroundExecutor.execute(() -> {
            requestForecast(locationWeather, callback, context);
        });

    }

    /**
     * Same validation as fetchCurrent. updateWeatherAuto does not call this, so air data is
     * refreshed only when a caller asks for it.
     */
    public static void fetchAir(Context context, LocationWeather locationWeather, WeatherCallback callback) {
        if (locationWeather == null || TextUtils.isEmpty(locationWeather.getLatitude()) || TextUtils.isEmpty(locationWeather.getLongitude())) {
            if (callback != null) callback.onError("location null", null);
            return;
        }
        BackgroundExecutor.execute(() -> requestAir(locationWeather, context, callback));
    }

    /**
     * Loads the cached current conditions written by saveCurrentData for this location id. Any
     * failure, such as a missing file or unparseable text, is logged and turns into null, so
     * callers must handle null before the first successful fetch.
     */
    public static WeatherData.CurrentData readCurrentData(Context context, String locationId) {
        try {
            String text = DimensionUtils.readFile(new File(context.getFilesDir().getPath() + "/txt/currentData_" + locationId + ".txt"));
            Gson gson = new Gson();
            return gson.fromJson(text, WeatherData.CurrentData.class);
        } catch (Exception e) {
            DebugLog.logException("getCurrentData", e);
        }
        return null;
    }

    /**
     * Reads the forecast cache written by saveForecast; parsing it back works only if the stored
     * toString text is JSON for the Forecast class. Any failure returns null.
     */
    public static WeatherData.Forecast readForecast(Context context, String locationId) {
        try {
            String text = DimensionUtils.readFile(new File(context.getFilesDir().getPath() + "/txt/forecast_" + locationId + ".txt"));
            Gson gson = new Gson();
            return gson.fromJson(text, WeatherData.Forecast.class);
        } catch (Exception e) {
            DebugLog.logException("get forecast", e);
            return null;
        }
    }

    /**
     * Reads the single air reading cached by saveAir; returns null on any read or parse error.
     */
    public static WeatherData.Air readAir(Context context, String locationId) {
        try {
            String text = DimensionUtils.readFile(new File(context.getFilesDir().getPath() + "/txt/air_" + locationId + ".txt"));
            Gson gson = new Gson();
            return gson.fromJson(text, WeatherData.Air.class);
        } catch (Exception e) {
            DebugLog.logException("getCurrentData", e);
        }
        return null;
    }


    /**
     * Runs the city search through BackgroundExecutor; results or failures reach the
     * SearchCallback from the executor's thread.
     */
    public static void searchLocation(String keyword, SearchCallback callback) {
        BackgroundExecutor.execute(() -> searchCity(keyword, callback));
    }


    private static void requestCurrent(LocationWeather locationWeather, Context context, WeatherCallback callback) {
        try {
            // The replace calls bind to the literal, not to the concatenated string, so
            // placeholders are substituted only in the path template and the configured base URL
            // is never scanned. The language code comes from the device locale, e.g. en.
            String url = AppContext.getInstance().getConfig().getWeatherApi() + "/data/2.5/weather?lat=xxxxxx&lon=yyyyyy&appid=YOUR_API_KEY&lang="
                    .replace("xxxxxx", locationWeather.getLatitude())
                    .replace("yyyyyy", locationWeather.getLongitude())
                    + Locale.getDefault().getLanguage();
            // Units value 0 selects metric and 1 imperial; any other value adds no units parameter
            // at all.
            switch (Settings2.getInstance().getWeatherUnits()) {
                case 0:
                    url = url + "&units=metric";
                    break;
                case 1:
                    url = url + "&units=imperial";
                    break;
            }
            // The regex masks the appid value up to the next ampersand so the key does not reach
            // the log.
            DebugLog.logVerbose("url weather current: " + url.replaceAll("appid=[^&]*", "appid=***"));
            Request request = new Request.Builder().url(url).build();
            Call call = AppContext.getInstance().getOkHttpClient().newCall(request);
            Response response = call.execute();
            // On success the body is read once as a string, since it is used both for the cod
            // check and for the Gson mapping.
            if (response.isSuccessful()) {
                String jsonData = response.body().string();
                JSONObject jsonObject = new JSONObject(jsonData);
                // A 2xx body can still carry an error through cod, so it is checked before
                // mapping. If cod is missing, getInt throws and the catch reports onError with the
                // tag current.
                if (jsonObject.getInt("cod") == 200) {
                    Gson gson = new Gson();
                    WeatherData.CurrentData data = gson.fromJson(jsonData, WeatherData.CurrentData.class);

                    if (data != null) {
                        // Id 1 takes its name and address from the response and persists them
                        // through dbHelper, so that row follows whatever place the coordinates
                        // resolve to. Other ids keep their stored name, which replaces the name
                        // the service returned.
                        if (locationWeather.getId().equals("1")) {
                            locationWeather.setName(data.getName());
                            locationWeather.setAddress(data.getName() + " " + data.getSys().getCountry());
                            Application.getInstance().dbHelper.saveLocationWeather(locationWeather);
                        } else {
                            data.setName(locationWeather.getName());
                        }
                        // dt is overwritten with the fetch time in seconds, e.g. 1700000000123 ms
                        // becomes 1700000000, replacing whatever value the response held.
                        data.setDt(System.currentTimeMillis() / 1000L);
                        // The cache is written and listeners notified before the callback runs.
                        saveCurrentData(context, data, locationWeather.getId());
                        if (callback != null) callback.onCurrentLoaded(data);
                    } else {
                        if (callback != null)
                            callback.onError("current data null", new Exception("null"));
                    }
                } else {
                    if (callback != null)
                        callback.onError("current api: " + jsonObject.getString("message"), new Exception("null"));
                }
            } else {
                // The body of this response is never read, so it is closed here.
                response.close();
                if (callback != null)
                    callback.onError("current khong isSuccessful", new Exception("null"));
            }

        } catch (Exception e) {
            // Network, JSON and Gson errors all end here; no cache file is touched, so the
            // previously cached data stays readable.
            if (callback != null) callback.onError("current", e);

        }
    }


    /**
     * Builds one Forecast from two requests: the hourly list from the getWeatherApiPro host and
     * the daily list from the getWeatherApi host. A bad status or cod on either half only leaves
     * that list empty, so the result can hold hours only, days only, or both.
     */
    private static void requestForecast(LocationWeather locationWeather, WeatherCallback callback, Context context) {
        try {
            WeatherData.Forecast forecast = new WeatherData.Forecast();
            String url = AppContext.getInstance().getConfig().getWeatherApiPro() + "/data/2.5/forecast/hourly?lat=xxxxxx&lon=yyyyyy&appid=YOUR_API_KEY&lang="
                    .replace("xxxxxx", locationWeather.getLatitude())
                    .replace("yyyyyy", locationWeather.getLongitude())
                    + Locale.getDefault().getLanguage();
            switch (Settings2.getInstance().getWeatherUnits()) {
                case 0:
                    url = url + "&units=metric";
                    break;
                case 1:
                    url = url + "&units=imperial";
                    break;
            }
            DebugLog.logVerbose("url weather forecast hourly: " + url.replaceAll("appid=[^&]*", "appid=***"));
            Request request = new Request.Builder().url(url).build();
            Call call = AppContext.getInstance().getOkHttpClient().newCall(request);
            Response response = call.execute();
            if (response.isSuccessful()) {
                String jsonData = response.body().string();
                JSONObject jsonObject = new JSONObject(jsonData);
                if (jsonObject.getInt("cod") == 200) {
                    Gson gson = new Gson();
                    // timezone is taken from the city object; when the daily request also succeeds
                    // its value overwrites this one.
                    forecast.setTimeZone(jsonObject.getJSONObject("city").getInt("timezone"));
                    JSONArray listHours = jsonObject.getJSONArray("list");
                    // Each array element is turned back into JSON text with getString and mapped
                    // separately into an Hourly.
                    for (int i = 0; i < listHours.length(); i++) {
                        WeatherData.Hourly hourly = gson.fromJson(listHours.getString(i), WeatherData.Hourly.class);

                        forecast.getHourlies().add(hourly);
                    }
                }
            }
            // cnt=8 asks for eight daily entries. This request is made even when the hourly one
            // failed or returned a non-200 cod.
            url = AppContext.getInstance().getConfig().getWeatherApi() + "/data/2.5/forecast/daily?lat=xxxxxx&lon=yyyyyy&appid=YOUR_API_KEY&cnt=8&lang="
                    .replace("xxxxxx", locationWeather.getLatitude())
                    .replace("yyyyyy", locationWeather.getLongitude())
                    + Locale.getDefault().getLanguage();
            switch (Settings2.getInstance().getWeatherUnits()) {
                case 0:
                    url = url + "&units=metric";
                    break;
                case 1:
                    url = url + "&units=imperial";
                    break;
            }
            DebugLog.logVerbose("url weather forecast daily: " + url.replaceAll("appid=[^&]*", "appid=***"));
            request = new Request.Builder().url(url).build();
            call = AppContext.getInstance().getOkHttpClient().newCall(request);
            // The hourly response is closed before the variable is reused for the daily call.
            response.close();
            response = call.execute();
            if (response.isSuccessful()) {
                String jsonData = response.body().string();
                JSONObject jsonObject = new JSONObject(jsonData);
                if (jsonObject.getInt("cod") == 200) {
                    Gson gson = new Gson();
                    forecast.setTimeZone(jsonObject.getJSONObject("city").getInt("timezone"));
                    JSONArray listDays = jsonObject.getJSONArray("list");
                    for (int i = 0; i < listDays.length(); i++) {
                        WeatherData.Daily daily = gson.fromJson(listDays.getString(i), WeatherData.Daily.class);
                        forecast.getDailies().add(daily);
                    }
                }
            }

            response.close();
            // An error is reported only when both lists are empty. An exception in the hourly
            // half, however, skips the daily request entirely and lands in the catch.
            if (forecast.getDailies().size() == 0 && forecast.getHourlies().size() == 0) {
                if (callback != null)
                    callback.onError("forecast không có dữ liệu", new Exception("null"));
            } else {
                // The file holds the text of the object before init runs, while the callback
                // receives it after init.
                saveForecast(context, forecast, locationWeather.getId());
                forecast.init();
                if (callback != null) callback.onForecastLoaded(forecast);
            }

        } catch (Exception e) {
            if (callback != null) callback.onError("forecast", e);

        }
    }

    /**
     * Queries the search endpoint on the weather host and maps the top-level JSON array into
     * SearchLocation items.
     */
    private static void searchCity(String city, SearchCallback callback) {
        ArrayList<SearchLocation> searchLocations = new ArrayList<>();
        try {
            // The keyword is URL-encoded as UTF-8; String.valueOf turns a null keyword into the
            // text null rather than throwing.
            String url = AppContext.getInstance().getConfig().getWeatherHost() + "/android/apps/search_city.php?city=" + URLEncoder.encode(String.valueOf(city), "UTF-8");
            DebugLog.logVerbose("url search location: " + url);
            Request request = new Request.Builder().url(url).build();
            Call call = AppContext.getInstance().getOkHttpClient().newCall(request);
            Response response = call.execute();
            if (response.isSuccessful()) {
                String jsonData = response.body().string();
                JSONArray jsonArray = new JSONArray(jsonData);
                // An empty array still leads to onSuccess with an empty list.
                for (int i = 0; i < jsonArray.length(); i++) {
                    Gson gson = new Gson();
                    searchLocations.add(gson.fromJson(jsonArray.getString(i), SearchLocation.class));
                }
                if (callback != null) callback.onSuccess(searchLocations);
            } else {
                response.close();
                if (callback != null) callback.onFailure("search khong isSuccessful");
            }


        } catch (Exception e) {
            // Exceptions are logged and passed on as a message only; the exception object itself
            // is not given to the callback.
            DebugLog.logError("search location " + e.getMessage());
            if (callback != null) callback.onFailure("current: " + e.getMessage());
        }
    }

    // =============================================
    // SAVE.TXT
    // =============================================

    private static void saveAir(Context context, WeatherData.Air air, String locationId) {
        // A null reading writes nothing and sends no change notification. The file name, air_ plus
        // the location id, must match the one readAir opens.
        if (air != null) {
            DimensionUtils.writeFile(new File(context.getFilesDir().getPath() + "/txt/air_" + locationId + ".txt"), air.toString());
            Application.getInstance().notifyWeatherChanged();
        }
    }

    private static void saveCurrentData(Context context, WeatherData.CurrentData currentData, String locationId) {
        if (currentData != null) {
            // Overwrites the previous cache for this id, then notifyWeatherChanged lets listeners
            // reread the files.
            DimensionUtils.writeFile(new File(context.getFilesDir().getPath() + "/txt/currentData_" + locationId + ".txt"), currentData.toString());
            Application.getInstance().notifyWeatherChanged();
        }
    }

    private static void saveForecast(Context context, WeatherData.Forecast forecast, String locationId) {
        if (forecast != null) {
            // Same naming rule as the other caches: forecast_ plus the id must match readForecast.
            DimensionUtils.writeFile(new File(context.getFilesDir().getPath() + "/txt/forecast_" + locationId + ".txt"), forecast.toString());
            Application.getInstance().notifyWeatherChanged();
        }
    }


    /**
     * Requests air pollution history for the window from the start of the current day to the start
     * of the next, and keeps one reading.
     */
    private static void requestAir(LocationWeather locationWeather, Context context, WeatherCallback callback) {
        try {
            // Timestamp.valueOf parses the yyyy-MM-dd 00:00:00 string in the default time zone. At
            // 15:00 on some day, start is that day's 00:00 and end is the next day's 00:00, 86400
            // seconds later; the URL takes both as epoch seconds, hence the divisions by 1000
            // below.
            Timestamp start = Timestamp.valueOf(DimensionUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd") + " 00:00:00");
            // 24 * 60 * 60 * 1000 is 86,400,000 ms, which fits in an int; adding it to the current
            // time gives the date one day ahead.
            Timestamp end = Timestamp.valueOf(DimensionUtils.formatDate(System.currentTimeMillis() + (24 * 60 * 60 * 1000), "yyyy-MM-dd") + " 00:00:00");
            String url = AppContext.getInstance().getConfig().getWeatherApi() + "/data/2.5/air_pollution/history?lat=xxxxxx&lon=yyyyyy&start=aaaaaa&end=bbbbbb&appid=YOUR_API_KEY"
                    .replace("xxxxxx", locationWeather.getLatitude())
                    .replace("yyyyyy", locationWeather.getLongitude())
                    .replace("aaaaaa", start.getTime() / 1000 + "")
                    .replace("bbbbbb", end.getTime() / 1000 + "");
            DebugLog.logVerbose("url weather urlAir: " + url.replaceAll("appid=[^&]*", "appid=***"));
            Request request = new Request.Builder().url(url).build();
            Call call = AppContext.getInstance().getOkHttpClient().newCall(request);
            Response response = call.execute();
            if (response.isSuccessful()) {
                String jsonData = response.body().string();
                JSONObject jsonObject = new JSONObject(jsonData);
                JSONArray listAirs = jsonObject.getJSONArray("list");
                // An empty list is reported as an error and leaves the old cache in place.
                if (listAirs.length() > 0) {
                    Gson gson = new Gson();
                    // Only the last entry of the returned list, the latest reading, is kept and
                    // cached. The earlier entries in the window, from midnight on, are dropped.
                    WeatherData.Air air = gson.fromJson(listAirs.getString(listAirs.length() - 1), WeatherData.Air.class);

                    if (air != null) {
                        saveAir(context, air, locationWeather.getId());
                        if (callback != null) callback.onAirLoaded(air);
                    } else {
                        if (callback != null)
                            callback.onError("air", new Exception("null"));
                    }
                } else {
                    if (callback != null)
                        callback.onError("air", new Exception("null"));
                }
            } else {
                response.close();
                if (callback != null)
                    callback.onError("air", new Exception("null"));
            }

        } catch (Exception e) {
            if (callback != null) callback.onError("air", e);

        }
    }

    // Refreshes every saved location when forced, or once the update interval (in minutes) has passed.
    public static void updateWeatherAuto() {
        // A forced update skips the interval check; the flag is cleared below, so forcing applies
        // to one run.
        if (Settings2.getInstance().isWeatherUpdateForced()) {
            DebugLog.logDebug("force update weather");
        } else if (System.currentTimeMillis() - Settings2.getInstance().getLastWeatherUpdate() <= (Settings2.getInstance().getWeatherUpdateInterval() * 60L * 1000L)) {
            DebugLog.logDebug("chưa đủ thời gian update weather");
            return;
        }
        DebugLog.logDebug("update weather auto ---------");
        // The flag is cleared and the time stamped before any request is queued, so a failed fetch
        // still waits a full interval before the next attempt.
        Settings2.getInstance().setWeatherUpdateForced(false);
        Settings2.getInstance().setLastWeatherUpdate(System.currentTimeMillis());
        List<LocationWeather> locations = Application.getInstance().dbHelper.getLocationWeathers();
        // Only current and forecast are refreshed, with null callbacks; results reach other code
        // only through the cache files and notifyWeatherChanged.
        for (LocationWeather weather : locations) {
            fetchCurrent(Application.getInstance(), weather, null);
            fetchForecast(Application.getInstance(), weather, null);
        }
    }

    /**
     * Runs updateWeatherAuto now and then once a minute on the main thread, so the saved locations
     * are refreshed at the interval set in Settings → Weather, or at the next check once forced.
     */
    public static void scheduleWeatherAuto() {
        // The Handler is bound to the main looper, so updateWeatherAuto runs on the main thread
        // while the network work is queued through BackgroundExecutor. Each call starts its own
        // loop, so calling this twice runs two loops.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The catch keeps an exception from skipping the postDelayed below, which would
                // end the loop.
                try {
                    updateWeatherAuto();
                } catch (Exception e) {
                    DebugLog.logException("update weather auto", e);
                }
                // Re-posting this same Runnable sixty seconds later forms the loop; the interval
                // check in updateWeatherAuto decides whether anything is fetched.
                handler.postDelayed(this, 60L * 1000L);
            }
        });
    }

    // =============================================
    // INTERFACES
    // =============================================

    public abstract static class WeatherCallback {
        /**
         * Every method has an empty default, so a caller overrides only the events it needs. A
         * request normally ends in either its matching loaded method or onError.
         */
        public void onCurrentLoaded(WeatherData.CurrentData data) {
        }

        public void onAirLoaded(WeatherData.Air air) {
        }

        public void onForecastLoaded(WeatherData.Forecast forecast) {
        }

        /**
         * message is a short tag for the failing step; e is null when the location check fails and
         * otherwise holds the caught exception or a generic one.
         */
        public void onError(String message, Exception e) {
        }
    }

    /**
     * Receives the results of searchLocation; onSuccess may get an empty list.
     */
    public interface SearchCallback {
        void onSuccess(ArrayList<SearchLocation> locations);

        void onFailure(String message);
    }


}
