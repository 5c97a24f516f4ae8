/*
 * Lists preview images in a RecyclerView, one row per string in the public items list. Glide loads
 * each string into the row's image view through the application context from AppContext.
 */
package com.ralrefen.openlauncher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrefen.openlauncher.R;
import com.bumptech.glide.Glide;

import com.ralrefen.openlauncher.AppContext;

import java.util.ArrayList;

public class ThemePreviewAdapter extends RecyclerView.Adapter<ThemePreviewAdapter.ViewHolder> {

    /**
     * Each string goes to Glide unchanged as the image source for the row at the same index.
     * Callers replace or edit the list and then notify the adapter.
     */
    public ArrayList<String> items = new ArrayList<>();
    private Context context;

    public ThemePreviewAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the inflated row itself.
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_theme_select_v3_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        // Calling into on a recycled row's view replaces the Glide request that view had before,
        // so an old image does not land in a reused row.
        Glide.with(AppContext.get())
                .load(items.get(i))
                .into(holder.ivPreview);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_preview)
        ImageView ivPreview;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            ButterKnife.bind(this, itemView);
        }
    }
}
