package app.ui;

/**
 * Callback reporting a clicked item by its position, as AppIconAdapter sends it.
 */
public interface ItemClickListener {
    void onItemClick(int position);
}
