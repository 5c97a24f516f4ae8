package listener;

import android.view.View;

import com.ralrefen.openlauncher.model.Item;

import app.home.LastItemListener;

/**
 * A paged grid (desktop or dock) that item views belong to and drags end on.
 */
public interface ItemDropTarget extends LastItemListener {
    void resetPivot();

    /**
     * Puts the item at that cell of the current page; false when no view could be made for it.
     */
    boolean addItemToCell(Item item, int x, int y);

    void removeFromPage(View view);
}
