package app.ui;

import com.ralrefen.openlauncher.model.App;

/**
 * Receives the App chosen by the user.
 */
public interface AppSelectListener {
    void onAppSelected(App app);
}
