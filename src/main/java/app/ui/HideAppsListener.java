package app.ui;

/**
 * The add entry of the hidden apps grid was tapped.
 */
public interface HideAppsListener {
    void onAddClick();
}
