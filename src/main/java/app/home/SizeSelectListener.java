package app.home;

/**
 * Gets the number picked in AppLauncher's size dialog.
 */
public interface SizeSelectListener {
    void onSizeSelected(int size);
}
