/*
 * Shows one row per CategoryItem, each with a CategoryFolder and the category name. Callers fill
 * the list through getCategories and must set the folder listener before rows are created, because
 * each holder hands the listener to its folder only once, in its constructor. On each bind the row
 * takes its item and re-reads the folder style from Settings2.
 */
package com.ralrefen.openlauncher.al;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnolor.base.view.TextViewExt;

import java.util.ArrayList;

import com.ralrefen.openlauncher.model.CategoryItem;

import app.home.Settings2;
import com.ralrefen.openlauncher.R;

public class ALCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<CategoryItem> categories = new ArrayList<>();
    private CategoryFolder.FolderListener listener;

    public ALCategoryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder h = (ViewHolder) holder;
        CategoryItem item = categories.get(position);

        h.tvName.setText(item.getName());
        h.categoryFolder.setCategoryItem(item);

        // The style is applied only when the setting differs from the style this folder last used,
        // so rows with no change skip the invalidate and redraw.
        if (h.categoryFolder.folderStyle != Settings2.getInstance().getFolderStyle()) {
            h.categoryFolder.folderStyle = Settings2.getInstance().getFolderStyle();
            h.categoryFolder.invalidate();
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.categoryFolder)
        CategoryFolder categoryFolder;

        @BindView(R.id.aLCategoryAdapterTvName)
        TextViewExt tvName;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            // Holders built before setListener keep the listener that was current at construction,
            // which may be null.
            categoryFolder.setCategoryFolderListener(listener);
            tvName.setTextColor(Settings2.getInstance().getLastPageIndex());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_al_category_item, parent, false));
    }

    public ArrayList<CategoryItem> getCategories() {
        return categories;
    }

    /**
     * Reaches only rows created after this call; see the holder constructor.
     */
    public void setListener(CategoryFolder.FolderListener listener) {
        this.listener = listener;
    }
}
