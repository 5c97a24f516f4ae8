package listener;

import com.ralrefen.openlauncher.model.WeatherData;

/**
 * Told when a weather page has current conditions to show, so the screen can follow with its
 * background.
 */
public interface WeatherUpdateListener {
    void onWeatherUpdated(WeatherData.CurrentData currentData);
}
