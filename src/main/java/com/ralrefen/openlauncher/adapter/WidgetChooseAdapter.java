/*
 * Supplies the rows of a widget picker list: an optional fixed header row with weather, battery
 * and photo shortcuts, followed by one row per WidgetChooseItem. While headerHidden is false,
 * position 0 is the header, and getItemCount, getItemViewType, onBindViewHolder and the row click
 * handler all shift indexes by one. Callers fill the list through getItems and set the listener.
 * Clicks are forwarded to that listener, which is read at click time, so it may be set after rows
 * exist.
 */
package com.ralrefen.openlauncher.adapter;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrefen.openlauncher.model.WidgetChooseItem;
import com.alnolor.base.view.TextViewExt;

import app.util.DebugLog;

import app.ui.WidgetPickerListener;

import java.util.ArrayList;
import com.ralrefen.openlauncher.R;

public class WidgetChooseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Live list returned by getItems, so changes made through it show up in the next count or
     * bind.
     */
    private ArrayList<WidgetChooseItem> items = new ArrayList<>();
    private WidgetPickerListener listener;
    private boolean headerHidden = false;

    public WidgetChooseAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // With the header shown, three items give four rows: the header at 0 and the items at 1 to
        // 3.
        return headerHidden ? items.size() : items.size() + 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            // Type 0 is the header, whose content is fixed in its layout, so only widget rows are
            // bound here.
            if (getItemViewType(position) != 0) {
                ViewHolder h = (ViewHolder) holder;
                int i = position;
                // With the header shown, position 1 maps to item 0; with it hidden, position 1
                // maps to item 1.
                if (!headerHidden) i--;
                // The first widget row has no divider above it, whichever position it sits at.
                if (i == 0) {
                    h.headerLine.setVisibility(View.GONE);
                } else {
                    h.headerLine.setVisibility(View.VISIBLE);
                }

                // Only the first provider of the item supplies the icon, and 320 is passed as the
                // screen density for loading it.
                AppWidgetProviderInfo info = items.get(i).getList().get(0);
                h.ivIcon.setImageDrawable(info.loadIcon(context, 320));
                h.tvLabel.setText(items.get(i).getLabel());
            }
        } catch (Exception e) {
            DebugLog.logException("onBindViewHolder WidgetChooseAdapter", e);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.headerLine)
        View headerLine;

        @BindView(R.id.widgetChooseAdapterIvIcon)
        ImageView ivIcon;

        @BindView(R.id.widgetChooseAdapterTvLabel)
        TextViewExt tvLabel;

        public ViewHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(view -> {
                // when the header row is shown, item positions are shifted by one
                if (headerHidden) {
                    if (getBindingAdapterPosition() < 0)
                        return;
                    if (items.size() > getBindingAdapterPosition()) {
                        if (listener != null)
                            listener.onWidgetSelected(items.get(getBindingAdapterPosition()));
                    }
                } else {
                    // Position 0 is the header row here, so it is ignored; a tap at position 3
                    // selects item 2.
                    if (getBindingAdapterPosition() <= 0)
                        return;
                    if (items.size() >  getBindingAdapterPosition() - 1) {
                        if (listener != null)
                            listener.onWidgetSelected(items.get(getBindingAdapterPosition() - 1));
                    }
                }
            });

            ButterKnife.bind(this, itemView);
        }
    }

    class DefaultViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.llWeather)
        LinearLayout llWeather;

        @BindView(R.id.llBattery)
        LinearLayout llBattery;

        @BindView(R.id.llPhoto)
        LinearLayout llPhoto;

        public DefaultViewHolder(View itemView) {
            super(itemView);

            // consumes clicks on the header row itself
            itemView.setOnClickListener(view -> {

            });

            // Binding must come before the three listener calls below, because the layout fields
            // are null until then.
            ButterKnife.bind(this, itemView);
            llWeather.setOnClickListener(this::onWeatherClick);
            llBattery.setOnClickListener(this::onBatteryClick);
            llPhoto.setOnClickListener(this::onPhotoClick);
        }

        private void onWeatherClick(View view) {
            if (listener != null) {
                listener.onWeatherRowClick();
            }
        }

        private void onBatteryClick(View view) {
            if (listener != null) {
                listener.onBatteryRowClick();
            }
        }

        private void onPhotoClick(View view) {
            if (listener != null) {
                listener.onPhotoRowClick();
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new DefaultViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_widget_choose_default, parent, false));
        } else {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_widget_choose, parent, false));
        }
    }

    public ArrayList<WidgetChooseItem> getItems() {
        return items;
    }

    /**
     * Only stores the flag, so the caller must refresh the list afterwards, since the row count
     * and row types depend on it.
     */
    public void setHeaderHidden(boolean headerHidden) {
        this.headerHidden = headerHidden;
    }

    public void setListener(WidgetPickerListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        if (headerHidden) {
            return 1;
        } else {
            if (position == 0) {
                return 0;
            } else {
                return 1;
            }
        }
    }
}
