package app.ui;

/**
 * Callback reporting that a click happened at an integer position.
 */
public interface PositionClickListener {
    void onPositionClick(int position);
}
