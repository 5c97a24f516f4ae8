package app.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrefen.openlauncher.model.CategoryItem;

/**
 * Callbacks from the App Library's category list: rename, drag or open a category.
 */
public interface PagerListener {
    void onRenameCategory(CategoryItem item);

    void onStartDrag(RecyclerView.ViewHolder holder);

    void onOpenCategory(CategoryItem item);
}
