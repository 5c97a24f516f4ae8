/*
 * Shows saved weather locations, labels the first one as the current location, and fills each row
 * from cached current weather read through WeatherLoader. When nothing is cached, the row is shown
 * blank with a default background and a fetch starts. The fetch callback hops to the UI thread and
 * rebinds the whole list, so every row reads WeatherLoader again. Rows can be reordered by
 * swapping list entries or removed with a LocationListener notice. getItems hands out the live
 * list the adapter draws from.
 */
package com.ralrefen.openlauncher.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.activity.WeatherLocationActivity;
import com.ralrefen.openlauncher.model.LocationWeather;
import com.ralrefen.openlauncher.model.WeatherData;
import com.alnolor.base.view.TextViewExt;

import java.util.ArrayList;
import java.util.Collections;

import app.gesture.WeatherLoader;
import app.ui.LocationListener;

public class AdapterLocationWeather extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Never replaced. Callers fill it through getItems and must then notify the adapter
     * themselves.
     */
    private ArrayList<LocationWeather> items = new ArrayList<>();
    private LocationListener listener;
    private WeatherLocationActivity activity;

    public AdapterLocationWeather(WeatherLocationActivity activity) {
        this.activity = activity;
    }

    /**
     * Swaps the two entries, which matches a move only for adjacent positions, as in a
     * step-by-step drag. Moving from 1 to 2 turns [A,B,C] into [A,C,B].
     */
    public void onItemMoved(RecyclerView.ViewHolder fromViewHolder, RecyclerView.ViewHolder toViewHolder) {
        notifyItemMoved(fromViewHolder.getBindingAdapterPosition(), toViewHolder.getBindingAdapterPosition());
        Collections.swap(items, fromViewHolder.getBindingAdapterPosition(), toViewHolder.getBindingAdapterPosition());
    }

    public void removeItem(RecyclerView.ViewHolder viewHolder) {
        int pos = viewHolder.getBindingAdapterPosition();
        // The position is checked against both bounds, so a holder at -1 never reaches
        // items.get.
        if (pos >= 0 && items.size() > pos) {
            LocationWeather item = items.get(pos);
            // The item is kept in a local so the listener receives it after both the list and the
            // RecyclerView have been updated.
            items.remove(pos);
            notifyItemRemoved(pos);
            if (listener != null) {
                listener.onLocationRemoved(item);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        LocationWeather item = items.get(position);
        // Only position 0 gets " - " plus the localized location_current_suffix string appended.
        // Every later row shows the plain name.
        if (position == 0)
            viewHolder.tvName.setText(item.getName() + " - " + activity.getString(R.string.location_current_suffix));
        else
            viewHolder.tvName.setText(item.getName());
        viewHolder.tvAddress.setText(item.getAddress());
        // Looked up by location id. Null means nothing is stored yet and leads to the fetch
        // branch.
        WeatherData.CurrentData data = WeatherLoader.readCurrentData(activity, item.getId());
        if (data != null) {
            // Upper-cases only the first letter of the first weather entry's description, so
            // "light rain" becomes "Light rain". The temperatures are printed as returned, with a
            // degree sign.
            viewHolder.tvStatus.setText(data.getWeather().get(0).getDescription().substring(0, 1).toUpperCase() + data.getWeather().get(0).getDescription().substring(1));
            viewHolder.tvTemp.setText(data.getMain().getTemp() + "°");
            viewHolder.tvMaxMin.setText("H:" + data.getMain().getTemp_max() + "° L:" + data.getMain().getTemp_min() + "°");
            viewHolder.rlContent.setBackgroundResource((data.getWeather().get(0).getBGImageSmall()));
        } else {
            // Clearing is needed because a recycled holder may still show another location's
            // weather.
            viewHolder.tvStatus.setText("");
            viewHolder.tvMaxMin.setText("");
            viewHolder.tvTemp.setText("");
            viewHolder.rlContent.setBackgroundResource(R.drawable.bg_weather_location_item);

            // Every bind of a row without data starts another fetch. runOnUiThread ensures
            // notifyDataSetChanged runs on the UI thread, whatever thread delivers the callback.
            WeatherLoader.fetchCurrent(activity, item, new WeatherLoader.WeatherCallback() {
                @Override
                public void onCurrentLoaded(WeatherData.CurrentData currentData) {
                    activity.runOnUiThread(() ->
                    {
                        refreshData();
                    });

                }

                private void refreshData() {
                    notifyDataSetChanged();
                }

            });

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_weather_location_item, parent, false);
        return new ViewHolder(row);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rlContent)
        RelativeLayout rlContent;
        @BindView(R.id.location_tvName)
        TextViewExt tvName;
        @BindView(R.id.tvAddress)
        TextViewExt tvAddress;
        @BindView(R.id.tvStatus)
        TextViewExt tvStatus;
        @BindView(R.id.tvMaxMin)
        TextViewExt tvMaxMin;
        @BindView(R.id.tvTemp)
        TextViewExt tvTemp;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the index, not the item. After a move or removal, the same index
                    // names a different location.
                    if (getBindingAdapterPosition() >= 0 && items.size() > getBindingAdapterPosition()) {
                        if (listener != null)
                            listener.onPositionClick(getBindingAdapterPosition());
                    }
                }
            });
            ButterKnife.bind(this, itemView);
        }
    }


    public ArrayList<LocationWeather> getItems() {
        return items;
    }

    public void setListener(LocationListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
