/*
 * Receives taps from app search results: a chosen App, or the add row.
 */
package app.ui;

import com.ralrefen.openlauncher.model.App;

public interface AppSearchListener {
    void onAppSelected(App app);

    void onAddClicked();
}
