/*
 * Feeds a RecyclerView with category rows, each showing a CategoryItem's name and an icon on a
 * randomly tinted background, plus an edit button and a drag handle. The adapter keeps the list
 * reference passed to its constructor, and moveItem reorders that list in place. Each ViewHolder
 * forwards user actions to the optional PagerListener: pressing the drag handle starts a drag, the
 * edit button asks to rename the category, and a tap on the row opens it.
 */
package com.ralrefen.openlauncher.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnolor.base.view.TextViewExt;
import com.ralrefen.openlauncher.R;

import app.util.DebugLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import app.ui.PagerListener;

import com.ralrefen.openlauncher.model.CategoryItem;

import app.home.Settings2;

public class ALSettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<CategoryItem> items = new ArrayList<>();
    private PagerListener listener;

    public ALSettingsAdapter(Context context, ArrayList<CategoryItem> data) {
        this.context = context;
        items = data;
    }

    /**
     * Swaps the two holders' entries in the list and reports the row move to the RecyclerView, so
     * a drag reorders the data the adapter shows.
     */
    public void moveItem(RecyclerView.ViewHolder fromHolder, RecyclerView.ViewHolder toHolder) {
        notifyItemMoved(fromHolder.getBindingAdapterPosition(), toHolder.getBindingAdapterPosition());
        Collections.swap(items, fromHolder.getBindingAdapterPosition(), toHolder.getBindingAdapterPosition());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        CategoryItem item = items.get(position);

        viewHolder.tvName.setText(item.getName());

        viewHolder.ivIcon.setImageResource(item.getIconRes());

        // Each colour channel is drawn from 0 to 254, so a row gets a new random background colour
        // on every bind; the cast needs the icon background to be a GradientDrawable, and any
        // failure is only logged.
        try {
            ((GradientDrawable) viewHolder.ivIcon.getBackground()).setColor(Color.rgb(new Random().nextInt(255), new Random().nextInt(255), new Random().nextInt(255)));
        } catch (Exception e) {
            DebugLog.logException("onBindViewHolder", e);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_settings, parent, false));
    }

    public void setListener(PagerListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_edit)
        ImageView ivEdit;
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.cvVolume)
        TextViewExt tvName;
        @BindView(R.id.iv_move)
        ImageView ivMove;
        @BindView(R.id.line_0)
        View line0;

        public ViewHolder(View itemView) {
            super(itemView);
            // Row taps go to onRowClick, which reports the tapped category through onOpenCategory.
            itemView.setOnClickListener(this::onRowClick);
            ButterKnife.bind(this, itemView);
            // Pressing down on the move handle asks the listener to start dragging this holder;
            // returning false leaves the event unconsumed.
            ivMove.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            if (listener != null) {
                                listener.onStartDrag(ViewHolder.this);
                            }
                            break;
                    }
                    return false;
                }
            });
            ivEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getBindingAdapterPosition is -1 (NO_POSITION) while the holder has no valid
                    // position, so this check and the size bound keep items.get in range.
                    if (getBindingAdapterPosition() >= 0 && items.size() > getBindingAdapterPosition()) {
                        if (listener != null)
                            listener.onRenameCategory(items.get(getBindingAdapterPosition()));
                    }
                }
            });

            // Dark-mode tints are applied once, when the holder is created, so holders made before
            // a mode change keep their old colours.
            if (Settings2.getInstance().isDarkMode()) {
                ivEdit.setColorFilter(ContextCompat.getColor(context, R.color.white_alp80));
                ivMove.setColorFilter(ContextCompat.getColor(context, R.color.text_dark_mode_hint));

                line0.setBackgroundColor(ContextCompat.getColor(context, R.color.line_primary));
            }
        }

        private void onRowClick(View view) {
            if (getBindingAdapterPosition() >= 0 && items.size() > getBindingAdapterPosition()) {
                if (listener != null)
                    listener.onOpenCategory(items.get(getBindingAdapterPosition()));
            }
        }

    }
}
