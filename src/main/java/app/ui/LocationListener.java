package app.ui;

import com.ralrefen.openlauncher.model.LocationWeather;

/**
 * Reports a clicked list index or a removed location.
 */
public interface LocationListener {
    void onPositionClick(int position);
    void onLocationRemoved(LocationWeather location);
}
