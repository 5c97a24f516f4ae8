package app.ui;

/**
 * Receives the action flag picked in the touch-action list.
 */
public interface CustomActionListener {
    void onActionSelected(int actionFlag);
}
