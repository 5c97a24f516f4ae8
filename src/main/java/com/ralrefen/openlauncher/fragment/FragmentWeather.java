/*
 * Shows current conditions, air quality and hourly and daily forecasts for the one location passed
 * in the arguments bundle. On the first view creation ButterKnife binds the views and refreshViews
 * paints whatever WeatherLoader has cached for the location id. It then calls loadWeather, which
 * judges the cache by the age of the current reading and, for each of current, forecast and air
 * data that is missing or stale, asks WeatherLoader to fetch it, posting the result back through
 * getActivity().runOnUiThread before views are touched. The currentData field is shared by these
 * paths: the hourly list gets a leading row built from it, and a registered WeatherUpdateListener
 * receives it whenever current weather is shown. The inflated view is kept across view
 * re-creations and wrapped in a fresh FrameLayout each time.
 */
package com.ralrefen.openlauncher.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.activity.WeatherActivity;
import com.ralrefen.openlauncher.adapter.WeatherDailyAdapter;
import com.ralrefen.openlauncher.adapter.WeatherHourlyAdapter;
import com.ralrefen.openlauncher.model.LocationWeather;
import com.ralrefen.openlauncher.model.WeatherData;
import com.alnolor.base.view.TextViewExt;

import app.util.DebugLog;

import listener.WeatherUpdateListener;

import app.gesture.WeatherLoader;

import app.home.Settings2;

public class FragmentWeather extends Fragment {
    /**
     * Latest current reading, set from the cache in refreshViews and loadWeather or by the fetch
     * callback; showCurrentWeather displays it and showForecast reads it to build the leading
     * hourly row.
     */
    public WeatherData.CurrentData currentData;
    /**
     * Wrapper returned from onCreateView, replaced on every call; the long-lived view is detached
     * from the previous wrapper first because a View can have only one parent.
     */
    private FrameLayout container;
    /**
     * Inflated layout, created once; non-null means the fields are bound and refreshViews has
     * already run.
     */
    private View view;
    /**
     * Read from the arguments in onCreate; its id keys every cache read, and the whole object is
     * handed to the fetch calls.
     */
    private LocationWeather location;
    /**
     * These fields are assigned by FragmentWeather_ViewBinding when ButterKnife.bind runs in
     * onCreateView, and are null before that.
     */
    @BindView(R.id.pb)
    ProgressBar pb;
    @BindView(R.id.tvLocation)
    TextViewExt tvLocation;
    @BindView(R.id.tvStatus)
    TextViewExt tvStatus;
    @BindView(R.id.tvMaxMin)
    TextViewExt tvMaxMin;
    @BindView(R.id.tvTemp)
    TextViewExt tvTemp;
    @BindView(R.id.tvAir)
    TextViewExt tvAir;
    @BindView(R.id.tvAirMsg)
    TextViewExt tvAirMsg;
    @BindView(R.id.tvWind)
    TextViewExt tvWind;
    @BindView(R.id.tvRain)
    TextViewExt tvRain;
    @BindView(R.id.tvHum)
    TextViewExt tvHum;
    @BindView(R.id.tvPress)
    TextViewExt tvPress;
    @BindView(R.id.tvVisibility)
    TextViewExt tvVisibility;
    @BindView(R.id.tv_feels_like)
    TextViewExt tvFeelsLike;
    @BindView(R.id.tvSunrise)
    TextViewExt tvSunrise;
    @BindView(R.id.tvSunset)
    TextViewExt tvSunset;
    @BindView(R.id.rcHourly)
    RecyclerView rcHourly;
    @BindView(R.id.rcDaily)
    RecyclerView rcDaily;
    /**
     * Optional, may stay null; it is notified with currentData each time current weather is
     * displayed, so a listener set later only sees later displays.
     */
    private WeatherUpdateListener listener;

    public FragmentWeather() {
    }

    /**
     * Paints cached data synchronously, then hands off to loadWeather for the freshness check and
     * any fetching; it needs location set and the views bound, so it only runs from onCreateView
     * after binding.
     */
    private void refreshViews() {
        currentData = WeatherLoader.readCurrentData(getContext(), location.getId());
        if (currentData != null) {
            tvLocation.setText(currentData.getName());
            // Upper-cases only the first character, e.g. "light rain" becomes "Light rain"; it
            // needs at least one weather entry and a non-empty description, since substring(0, 1)
            // on an empty string throws.
            tvStatus.setText(currentData.getWeather().get(0).getDescription().substring(0, 1).toUpperCase() + currentData.getWeather().get(0).getDescription().substring(1));
            tvTemp.setText(currentData.getMain().getTemp() + "°");
            tvMaxMin.setText("H:" + currentData.getMain().getTemp_max() + "°  L:" + currentData.getMain().getTemp_min() + "°");
            tvFeelsLike.setText(currentData.getMain().getFeels_like() + "°");
            tvWind.setText(currentData.getWind().getSpeed() + " km/h");
            tvHum.setText(currentData.getMain().getHumidity() + "%");
            tvPress.setText(currentData.getMain().getPressure() + " hPa");
            // Under 1000 the value is shown in metres, otherwise divided by 1000 and shown in km:
            // 850 gives "850 m", 10000 gives "10 km"; if the getter returns an integer type the
            // fraction is dropped, so 1500 gives "1 km".
            if (currentData.getVisibility() < 1000) {
                tvVisibility.setText(currentData.getVisibility() + " m");
            } else {
                tvVisibility.setText((currentData.getVisibility() / 1000) + " km");
            }
            tvRain.setText(currentData.getRainFall() + " mm");
            // The listener is told here, before the sunrise and sunset fields are filled.
            if (listener != null) {
                listener.onWeatherUpdated(currentData);
            }
            tvSunrise.setText(currentData.getSys().getSunrise());
            tvSunset.setText(getString(R.string.sunset) + ": " + currentData.getSys().getSunset());
        }
        // Air data is read independently of the current reading; when it is missing both air
        // fields are blanked so no earlier text stays on screen.
        WeatherData.Air air = WeatherLoader.readAir(getContext(), location.getId());
        if (air != null) {
            tvAir.setText(air.getMain().getAqi() + "");
            // Only AQI values 1 to 5 have messages; any other value shows the number while
            // tvAirMsg keeps whatever text it had.
            switch (air.getMain().getAqi()) {
                case 1:
                    tvAirMsg.setText(R.string.air_value_1);
                    break;
                case 2:
                    tvAirMsg.setText(R.string.air_value_2);
                    break;
                case 3:
                    tvAirMsg.setText(R.string.air_value_3);
                    break;
                case 4:
                    tvAirMsg.setText(R.string.air_value_4);
                    break;
                case 5:
                    tvAirMsg.setText(R.string.air_value_5);
                    break;
            }
        } else {
            tvAir.setText("");
            tvAirMsg.setText("");
        }
        // Layout managers are installed here, before any adapter can be set, since showForecast
        // only sets adapters; hourly scrolls horizontally, daily uses the default vertical
        // orientation.
        rcHourly.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        rcHourly.setHasFixedSize(true);
        rcDaily.setLayoutManager(new LinearLayoutManager(getContext()));
        rcDaily.setHasFixedSize(true);
        // init() runs on the cached forecast before its lists are read; showForecast does not call
        // it and reads getDailies rather than getDaily.
        WeatherData.Forecast forecast = WeatherLoader.readForecast(getContext(), location.getId());
        if (forecast != null) {
            forecast.init();
            WeatherHourlyAdapter weatherHourlyAdapter = new WeatherHourlyAdapter(getContext(), forecast.getHourly(), forecast.getTimeZone());
            if (currentData != null) {
                // A row with time 0L built from the current main and weather data is put at index
                // 0, so the strip opens with present conditions; it is added before setAdapter, so
                // no change notification is needed.
                weatherHourlyAdapter.hours.add(0, new WeatherData.Hourly(0L, currentData.getMain(), currentData.getWeather()));
            }
            rcHourly.setAdapter(weatherHourlyAdapter);
            WeatherDailyAdapter weatherDailyAdapter = new WeatherDailyAdapter(getContext(), forecast.getDaily(), forecast.getTimeZone());
            rcDaily.setAdapter(weatherDailyAdapter);
        }
        // Runs after the cached paint, so cached content appears at once; loadWeather re-reads the
        // same caches and either shows them again or replaces them once a fetch returns.
        loadWeather();
    }

    /**
     * Shows the progress bar, then handles current, forecast and air data in turn, each shown from
     * cache or fetched; the three fetches are started without waiting for each other.
     */
    private void loadWeather() {
        pb.setVisibility(View.VISIBLE);
        WeatherData.CurrentData currentData = WeatherLoader.readCurrentData(getContext(), location.getId());
        WeatherData.Forecast forecast = WeatherLoader.readForecast(getContext(), location.getId());
        WeatherData.Air air = WeatherLoader.readAir(getContext(), location.getId());
        if (currentData != null) {
            // Cached data older than the configured delay (in minutes) is dropped so that it gets fetched again
            if ((System.currentTimeMillis() / 1000) - currentData.getDt() >= Settings2.getInstance().getWeatherUpdateInterval() * 60L) {
                // Example: with an interval of 30 the limit is 1800 s, so a reading whose dt lies
                // 1900 s in the past is dropped and one 1700 s old is kept; dropping it also
                // discards the cached forecast and air, so all three are fetched again together.
                DebugLog.logWarning("quá thời gian delay - đặt data thành null để update");
                currentData = null;
                forecast = null;
                air = null;
            } else {
                DebugLog.logError("vẫn trong thời gian delay - không update");
            }
        }
        // A fresh reading is stored into the field and shown directly; otherwise the fetch
        // callback does the same later.
        if (currentData != null) {
            this.currentData = currentData;
            showCurrentWeather();
        } else {
            WeatherLoader.fetchCurrent(getContext(), location, new WeatherLoader.WeatherCallback() {
                @Override
                public void onCurrentLoaded(WeatherData.CurrentData current) {
                    // The field is set even if the fragment has no activity, so a forecast shown
                    // later can still build its leading row from it.
                    FragmentWeather.this.currentData = current;
                    if (getActivity() != null) {
                        // Callbacks may arrive off the main thread, so view work is posted to the
                        // UI thread; with no attached activity the result is not displayed.
                        getActivity().runOnUiThread(() -> applyCurrent());
                    }
                }

                @Override
                public void onError(String tag, Exception e) {
                    if (e != null) {
                        DebugLog.logError("onFailure current " + tag + " " + e.getMessage());
                    }
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> hideProgressAndFail());
                    }
                }

                private void applyCurrent() {
                    showCurrentWeather();
                }

                private void hideProgressAndFail() {
                    pb.setVisibility(View.GONE);
                    if (getActivity() != null) {
                        ((WeatherActivity) getActivity()).showLocationSettingsDialog();
                    }
                }
            });
        }

        // The progress bar is hidden by whichever of current or forecast display, or either
        // failure, happens first; air results never change it.
        if (forecast != null) {
            showForecast(forecast);
        } else {
            WeatherLoader.fetchForecast(getContext(), location, new WeatherLoader.WeatherCallback() {
                @Override
                public void onForecastLoaded(WeatherData.Forecast forecast) {
                    // The fetched forecast is only displayed, not kept in a field.
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> applyForecast(forecast));
                    }
                }

                @Override
                public void onError(String tag, Exception e) {
                    if (e != null) {
                        DebugLog.logError("onFailure forecast " + tag + " " + e.getMessage());
                    }
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> hideProgressAndFail());
                    }
                }

                private void applyForecast(WeatherData.Forecast forecast) {
                    showForecast(forecast);
                }

                private void hideProgressAndFail() {
                    pb.setVisibility(View.GONE);
                    if (getActivity() != null) {
                        ((WeatherActivity) getActivity()).showLocationSettingsDialog();
                    }
                }
            });
        }

        // Air errors go only to the base callback: no dialog is shown and the progress bar is left
        // as it is.
        if (air != null) {
            showAirQuality(air);
        } else {
            WeatherLoader.fetchAir(getContext(), location, new WeatherLoader.WeatherCallback() {
                @Override
                public void onAirLoaded(WeatherData.Air air) {
                    super.onAirLoaded(air);
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> applyAir(air));
                    }
                }

                private void applyAir(WeatherData.Air air) {
                    showAirQuality(air);
                }

                @Override
                public void onError(String tag, Exception e) {
                    super.onError(tag, e);
                }
            });
        }
    }

    /**
     * Stores the location under the key "object" that onCreate reads back; a fragment made through
     * the empty constructor without these arguments fails in onCreate because getArguments() is
     * null.
     */
    public static FragmentWeather newInstance(LocationWeather l) {
        Bundle args = new Bundle();
        args.putSerializable("object", l);
        FragmentWeather fragment = new FragmentWeather();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        location = (LocationWeather) getArguments().get("object");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Empties the previous wrapper so the kept view has no parent; addView on a view that
        // already has a parent throws IllegalStateException.
        if (this.container != null) {
            this.container.removeAllViews();
            this.container = null;
        }
        this.container = new FrameLayout(getActivity());
        // Inflation, binding and refreshViews happen only on the first call; later calls reuse the
        // same view as it was last left, without reloading.
        if (view == null) {
            // attachToRoot is false: the framework's parent only supplies layout parameters, and
            // the view goes into the wrapper below.
            view = inflater.inflate(R.layout.fragment_weather, container, false);
            ButterKnife.bind(this, view);
            refreshViews();
        }
        this.container.addView(view);
        return this.container;
    }


    /**
     * Same AQI mapping as in refreshViews, used for air data from loadWeather; the caller always
     * passes a non-null reading.
     */
    private void showAirQuality(WeatherData.Air air) {
        tvAir.setText(air.getMain().getAqi() + "");
        switch (air.getMain().getAqi()) {
            case 1:
                tvAirMsg.setText(R.string.air_value_1);
                break;
            case 2:
                tvAirMsg.setText(R.string.air_value_2);
                break;
            case 3:
                tvAirMsg.setText(R.string.air_value_3);
                break;
            case 4:
                tvAirMsg.setText(R.string.air_value_4);
                break;
            case 5:
                tvAirMsg.setText(R.string.air_value_5);
                break;
        }
    }

    /**
     * The listener is notified before painting; the paint is wrapped so an exception, for instance
     * from an empty weather list, is logged and the fields after the failing one keep their old
     * text. Sunrise and sunset are not updated here.
     */
    private void showCurrentWeather() {
        if (listener != null) {
            listener.onWeatherUpdated(currentData);
        }
        try {
            pb.setVisibility(View.GONE);
            tvLocation.setText(currentData.getName());
            tvStatus.setText(currentData.getWeather().get(0).getDescription().substring(0, 1).toUpperCase() + currentData.getWeather().get(0).getDescription().substring(1));
            tvTemp.setText(currentData.getMain().getTemp() + "°");
            tvMaxMin.setText("H:" + currentData.getMain().getTemp_max() + "°  L:" + currentData.getMain().getTemp_min() + "°");
            tvFeelsLike.setText(currentData.getMain().getFeels_like() + "°");
            tvWind.setText(currentData.getWind().getSpeed() + " km/h");
            tvHum.setText(currentData.getMain().getHumidity() + "%");
            tvPress.setText(currentData.getMain().getPressure() + " hPa");
            if (currentData.getVisibility() < 1000) {
                tvVisibility.setText(currentData.getVisibility() + " m");
            } else {
                tvVisibility.setText((currentData.getVisibility() / 1000) + " km");
            }
            tvRain.setText(currentData.getRainFall() + " mm");
        } catch (Exception e) {
            DebugLog.logException("weather", e);
        }
    }

    /**
     * Hides the progress bar and replaces both adapters; the layout managers were already set by
     * refreshViews, which runs before any path that reaches here.
     */
    private void showForecast(WeatherData.Forecast forecast) {
        pb.setVisibility(View.GONE);
        if (rcHourly != null) {
            WeatherHourlyAdapter weatherHourlyAdapter = new WeatherHourlyAdapter(getContext(), forecast.getHourly(), forecast.getTimeZone());
            if (currentData != null) {
                // The leading row depends on currentData at the time the forecast arrives; if the
                // current fetch has not finished yet, the list starts without it.
                weatherHourlyAdapter.hours.add(0, new WeatherData.Hourly(0L, currentData.getMain(), currentData.getWeather()));
            }
            rcHourly.setAdapter(weatherHourlyAdapter);
        }
        if (rcDaily != null) {
            WeatherDailyAdapter weatherDailyAdapter = new WeatherDailyAdapter(getContext(), forecast.getDailies(), forecast.getTimeZone());
            rcDaily.setAdapter(weatherDailyAdapter);
        }
    }

    /**
     * Can be called at any time; only displays made afterwards reach the new listener.
     */
    public void setListener(WeatherUpdateListener listener) {
        this.listener = listener;
    }

}
