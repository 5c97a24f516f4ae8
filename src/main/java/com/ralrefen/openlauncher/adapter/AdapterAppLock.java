/*
 * Shows a list of AppLockItem rows, each with an app icon, label, message and lock image, and a
 * tap on the inner rlChild area flips that item's status. The adapter keeps the caller's list
 * object, so a toggle changes the caller's item in place. It then redraws that row through
 * notifyItemChanged and notifies the optional AppLockListener. Row colours depend on the status
 * and, for unlocked rows, on the dark-theme flag in Settings2.
 */
package com.ralrefen.openlauncher.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.model.AppLockItem;
import com.alnolor.base.view.TextViewExt;

import java.util.ArrayList;

import app.home.Settings2;
import app.ui.AppLockListener;

public class AdapterAppLock extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Replaced by the constructor's list, which must not be null because getItemCount and every
     * bind read it.
     */
    private ArrayList<AppLockItem> items = new ArrayList<>();
    private AppLockListener listener;

    public AdapterAppLock(Context context, ArrayList<AppLockItem> items) {
        this.context = context;
        this.items = items;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        AppLockItem item = items.get(position);
        viewHolder.tvLabel.setText(item.getApp().getLabel());
        // A locked row (status true) gets ic_lock_1, a fixed background colour and black text. The
        // else branch resets all three, because a recycled holder may still show a locked row's
        // look.
        if (item.isStatus()) {
            viewHolder.ivLock.setImageResource(R.drawable.ic_lock_1);
            viewHolder.rlAll.setBackgroundColor(Color.parseColor("#D7FAFF"));
            viewHolder.tvLabel.setTextColor(Color.BLACK);
        } else {
            viewHolder.ivLock.setImageResource(R.drawable.ic_lock_0);
            viewHolder.rlAll.setBackgroundColor(Color.TRANSPARENT);
            if (Settings2.getInstance().isDarkTheme())
                viewHolder.tvLabel.setTextColor(ContextCompat.getColor(context, R.color.text_dark_mode));
            else
                viewHolder.tvLabel.setTextColor(ContextCompat.getColor(context, R.color.text_light_mode));
        }
        viewHolder.tvMsg.setText(item.getMsg());
        viewHolder.ivIcon.setImageDrawable(item.getApp().getIcon());

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_app_lock_item, parent, false);
        return new ViewHolder(row);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.app_lock_rlAll)
        RelativeLayout rlAll;
        @BindView(R.id.rlChild)
        RelativeLayout rlChild;
        @BindView(R.id.ivIcon)
        ImageView ivIcon;
        @BindView(R.id.ivLock)
        ImageView ivLock;
        @BindView(R.id.tvLabel)
        TextViewExt tvLabel;
        @BindView(R.id.tvMsg)
        TextViewExt tvMsg;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
            // Clicks are taken on rlChild, not the whole row. The position check is needed because
            // getAdapterPosition returns -1 (NO_POSITION) while the holder is being removed or the
            // data is pending a change.
            rlChild.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() >= 0 && items.size() > getAdapterPosition()) {
                        AppLockItem item = items.get(getAdapterPosition());
                        item.setStatus(!item.isStatus());
                        // Only this row is rebound. The listener runs after the status has already
                        // flipped, so it sees the new value.
                        notifyItemChanged(getAdapterPosition());
                        if (listener != null)
                            listener.onStatusChanged();
                    }
                }
            });
        }
    }


    /**
     * The field is read at click time, so it can be set after rows exist. While it is null,
     * toggles still happen but nobody is told.
     */
    public void setListener(AppLockListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
