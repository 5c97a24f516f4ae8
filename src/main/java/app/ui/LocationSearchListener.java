package app.ui;

import com.ralrefen.openlauncher.model.SearchLocation;

/**
 * Callback for a location search: either a SearchLocation was chosen, or the search was cancelled.
 */
public interface LocationSearchListener {
    void onLocationSelected(SearchLocation searchLocation);

    void onCancel();
}
