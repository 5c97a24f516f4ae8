package app.ui;

import com.ralrefen.openlauncher.model.WidgetChooseItem;

/**
 * Callbacks from the widget picker: tab switches, a pick or a dismiss.
 */
public interface WidgetPickerListener {
    void onWidgetsClick();

    void onAppsClick();

    void onWidgetSelected(WidgetChooseItem item);

    void onDismiss();
}
