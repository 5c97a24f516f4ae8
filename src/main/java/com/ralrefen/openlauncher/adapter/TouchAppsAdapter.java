/*
 * Lists apps as rows with a label and an icon. Tapping a row passes the App at that position to
 * the AppSelectListener. The constructor keeps the caller's list by reference, so getItemCount and
 * clicks see later changes once the caller notifies the adapter. In dark mode each row's divider
 * is recoloured when its holder is created.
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

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.model.App;
import com.alnolor.base.view.TextViewExt;

import java.util.ArrayList;

import app.ui.AppSelectListener;

import app.home.Settings2;

public class TouchAppsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private AppSelectListener listener;
    /**
     * The constructor replaces this empty list with the caller's, and a null argument would make
     * getItemCount throw.
     */
    private ArrayList<App> apps = new ArrayList<>();

    public TouchAppsAdapter(Context context, AppSelectListener listener, ArrayList<App> apps) {
        this.context = context;
        this.apps = apps;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.touch_app_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only ever creates this adapter's ViewHolder.
        TouchAppsAdapter.ViewHolder holder = (TouchAppsAdapter.ViewHolder) viewHolder;
        App itemTtouchApp = this.apps.get(i);
        holder.tvLabel.setText(itemTtouchApp.getLabel());
        holder.ivIcon.setImageDrawable(itemTtouchApp.getIcon());
    }

    @Override
    public int getItemCount() {
        return this.apps.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.touchAppsAdapterIvIcon)
        ImageView ivIcon;
        @BindView(R.id.line_0)
        View line0;
        @BindView(R.id.tv_label)
        TextViewExt tvLabel;

        private ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This needs a listener and a position in 0..size-1. That excludes -1
                    // (NO_POSITION) and positions left stale by a shrunken list.
                    if (listener != null && apps.size() > getAdapterPosition() && getAdapterPosition() >= 0) {
                        listener.onAppSelected(apps.get(getAdapterPosition()));
                    }
                }
            });
            ButterKnife.bind(this, itemView);
            // Dark mode is read once, when the holder is created. Rebinding a recycled holder does
            // not check it again.
            if (Settings2.getInstance().isDarkMode()) {
                // This must follow ButterKnife.bind, because line0 is still null before that call
                // assigns it.
                line0.setBackgroundColor(ContextCompat.getColor(context, R.color.line_dark_mode));
            }
        }
    }
}
