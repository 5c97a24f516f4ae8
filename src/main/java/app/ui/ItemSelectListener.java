package app.ui;

/**
 * Callback reporting a tapped row's position, as AlSelectAdapter forwards it.
 */
public interface ItemSelectListener {
    void onItemClick(int position);
}
