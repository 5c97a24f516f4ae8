package app.ui;

/**
 * Told when a row of the app-lock list has flipped its item's status.
 */
public interface AppLockListener {
    void onStatusChanged();
}
