package app.ui;

import com.ralrefen.openlauncher.model.LocationWeather;

/**
 * Reports a clicked list index or a chosen location.
 */
public interface LocationListener {
    void onPositionClick(int position);
    void onLocationSelected(LocationWeather location);
}
