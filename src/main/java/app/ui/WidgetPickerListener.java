package app.ui;

import com.ralrefen.openlauncher.model.WidgetChooseItem;

/**
 * Callbacks from the widget picker: its header's battery, weather and photo rows, and a pick.
 */
public interface WidgetPickerListener {
    void onBatteryRowClick();

    void onWeatherRowClick();

    void onWidgetSelected(WidgetChooseItem item);

    void onPhotoRowClick();
}
