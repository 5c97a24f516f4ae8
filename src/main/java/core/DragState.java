package core;

import com.ralrefen.openlauncher.model.Item;

/**
 * The item being dragged across the desktop, dock and folders; null when no drag is on.
 */
public class DragState {
    public static Item draggedItem;
}
