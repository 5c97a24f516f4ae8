/*
 * Renders one row per hourly forecast: a time label, an icon, the temperature and a precipitation
 * chance hidden when zero. Times are formatted in a fixed-offset zone built from timezoneOffset in
 * seconds. Exceptions while filling a row are logged, and the views not yet reached keep their
 * earlier content.
 */
package com.ralrefen.openlauncher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.model.WeatherData;
import com.bumptech.glide.Glide;
import com.alnolor.base.view.TextViewExt;

import app.util.DimensionUtils;
import app.util.DebugLog;

import java.util.ArrayList;
import java.util.SimpleTimeZone;

public class WeatherHourlyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private int timezoneOffset;
    /**
     * The list is public and read live by getItemCount, so callers that change or replace it must
     * notify the adapter.
     */
    public ArrayList<WeatherData.Hourly> hours = new ArrayList<>();

    public WeatherHourlyAdapter(Context context, ArrayList<WeatherData.Hourly> hours, int timezoneOffset) {
        this.context = context;
        this.hours = hours;
        this.timezoneOffset = timezoneOffset;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_weather_hourly_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ViewHolder holder = (ViewHolder) viewHolder;
        WeatherData.Hourly hour = this.hours.get(i);
        try {
            // A dt of zero shows the "now" string resource instead of a clock time.
            if (hour.getDt() == 0) {
                holder.tvTime.setText(R.string.now);
            } else {
                // The offset is converted from seconds to milliseconds for SimpleTimeZone, so 7200
                // becomes 7,200,000 ms (UTC+2), with no daylight-saving rules.
                SimpleTimeZone timeZone = new SimpleTimeZone(timezoneOffset * 1000, "GMT");
                // The timestamp goes in as milliseconds: dt 1,700,000,000 becomes
                // 1,700,000,000,000, and the long literal keeps the product from overflowing an
                // int. The zone and the pattern "kk" are passed along with it.
                holder.tvTime.setText(DimensionUtils.formatTime(timeZone,
                        hour.getDt() * 1000L, "kk"));
            }
            // Only the first weather entry is used. An empty list throws and is caught below,
            // leaving the temperature and pop views unset.
            Glide.with(context)
                    .load(hour.getWeather().get(0).getIcon())
                    .into(holder.ivIcon);
            // The temperature is shown exactly as getTemp returns it, followed by a degree sign,
            // with no rounding here.
            holder.tvTemp.setText(hour.getMain().getTemp() + "°");
            // Both branches set visibility because recycled holders may arrive hidden or shown. A
            // pop of 20 shows "20%".
            if (hour.getPop() == 0) {
                holder.tvPop.setVisibility(View.GONE);
            } else {
                holder.tvPop.setVisibility(View.VISIBLE);
                holder.tvPop.setText(String.valueOf(hour.getPop()) + "%");
            }
        } catch (Exception _t) {
            // The failure is only logged, so views not yet reached keep their text from a previous
            // binding.
            DebugLog.logException("weather hourly", _t);
        }
    }

    @Override
    public int getItemCount() {
        return this.hours.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_pop)
        TextViewExt tvPop;
        @BindView(R.id.tv_temp)
        TextViewExt tvTemp;
        @BindView(R.id.tv_time)
        TextViewExt tvTime;

        private ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
