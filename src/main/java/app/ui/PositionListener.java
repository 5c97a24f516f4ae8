package app.ui;

/**
 * Callback reporting the new page index after the position changes.
 */
public interface PositionListener {
    void onPositionChanged(int page);
}
