/*
 * Shows theme items in a RecyclerView as rows of a thumbnail and a name. Tapping a row opens the
 * theme detail screen with that item's id and then tells an optional ThemeListener. Callers fill
 * the public items list directly. No method here notifies the adapter, so callers must do that
 * after changing the list. The constructor's context starts the detail activity, while images load
 * through the application-wide context from AppContext.
 */
package com.ralrefen.openlauncher.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.activity.ThemeDetailActivity;
import com.ralrefen.openlauncher.theme.ThemeCategory;
import com.bumptech.glide.Glide;
import com.alnolor.base.view.TextViewExt;

import app.ui.ThemeListener;

import com.ralrefen.openlauncher.AppContext;

import java.util.ArrayList;

import com.bumptech.glide.request.RequestOptions;

public class ThemeItemAdapter extends RecyclerView.Adapter<ThemeItemAdapter.ViewHolder> {
    /**
     * The list is public and mutable, and both getItemCount and the click handler read it live, so
     * a change must be followed by a notify call on the adapter.
     */
    public ArrayList<ThemeCategory.ThemeItem> items = new ArrayList<>();
    private Context context;
    private ThemeListener listener;

    public ThemeItemAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with attachToRoot false leaves attaching the row to RecyclerView, which adds
        // it itself.
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_theme_select_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        ThemeCategory.ThemeItem item = items.get(i);
        holder.tvName.setText(item.getName());
        // Glide shows the fallback drawable when getThumb returns null. Using the application
        // context ties the request to the app rather than to this adapter's context.
        Glide.with(AppContext.get())
                .load(item.getThumb())
                .apply(new RequestOptions().fallback(R.drawable.img_theme_fallback))
                .into(holder.ivThumb);
    }

    public void setListener(ThemeListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_thumb)
        ImageView ivThumb;
        @BindView(R.id.tv_name)
        TextViewExt tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is -1 (NO_POSITION) while the row is unbound or mid-update, and
                    // it can exceed the list if items shrank since binding, so both ends are
                    // checked before reading items.
                    if (items.size() > getBindingAdapterPosition() && getBindingAdapterPosition() >= 0) {
                        Intent intent = new Intent(context, ThemeDetailActivity.class);
                        // Only the item's id travels, under the key "id", so the detail screen has
                        // to look up everything else from it.
                        intent.putExtra("id", items.get(getBindingAdapterPosition()).getId());
                        context.startActivity(intent);
                        // The listener runs after startActivity is requested and is skipped when
                        // none was set.
                        if (listener != null) {
                            listener.onThemeClicked();
                        }
                    }
                }
            });
            ButterKnife.bind(this, itemView);
        }
    }
}
