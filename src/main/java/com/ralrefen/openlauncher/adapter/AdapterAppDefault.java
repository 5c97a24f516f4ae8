/*
 * Lists AppDefaultItem rows in a RecyclerView, each showing the item's name, resolved with the
 * context, and the label of the app assigned to it. The adapter keeps the caller's list reference.
 * A row tap reports only its adapter position to the optional PositionClickListener, so the caller
 * looks up the item itself.
 */
package com.ralrefen.openlauncher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrefen.openlauncher.model.AppDefaultItem;
import com.alnolor.base.view.TextViewExt;
import com.ralrefen.openlauncher.R;

import java.util.ArrayList;

import app.ui.PositionClickListener;

import app.home.Settings2;

public class AdapterAppDefault extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<AppDefaultItem> items = new ArrayList<>();
    private PositionClickListener listener;

    public AdapterAppDefault(Context context, ArrayList<AppDefaultItem> data) {
        this.context = context;
        items = data;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        AppDefaultItem item = items.get(position);

        viewHolder.tvName.setText(item.getName(context));
        // item.getApp() must return a non-null app here, since its label is read directly.
        viewHolder.tvApp.setText(item.getApp().getLabel());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_default, parent, false));
    }

    public void setListener(PositionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.dbIv7)
        TextViewExt tvName;
        @BindView(R.id.tv_app)
        TextViewExt tvApp;
        @BindView(R.id.iv_arrow)
        ImageView ivArrow;
        @BindView(R.id.line_0)
        View line0;

        public ViewHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is -1 when the holder has no valid position; with the size
                    // bound, this keeps the reported index inside the list.
                    if (getAdapterPosition() >= 0 && items.size() > getAdapterPosition()) {
                        if (listener != null)
                            listener.onPositionClick(getAdapterPosition());
                    }
                }
            });
            // The click listener set above reads only the position, not any bound view, so it may
            // be attached before binding.
            ButterKnife.bind(this, itemView);

            // The arrow and divider tints are set once, at holder creation.
            if (Settings2.getInstance().isDarkMode()) {
                ivArrow.setColorFilter(ContextCompat.getColor(context, R.color.white_alp80));

                line0.setBackgroundColor(ContextCompat.getColor(context, R.color.line_primary));
            }
        }

    }
}
