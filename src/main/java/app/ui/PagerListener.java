package app.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrefen.openlauncher.model.CategoryItem;

/**
 * Callbacks for a pager whose pages are CategoryItem entries.
 */
public interface PagerListener {
    void onPageSelected(CategoryItem item);

    void onHolderRecycled(RecyclerView.ViewHolder holder);

    void onPageDeselected(CategoryItem item);
}
