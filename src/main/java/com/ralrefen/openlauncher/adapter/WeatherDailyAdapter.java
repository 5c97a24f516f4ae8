/*
 * Renders one row per daily forecast. Each row shows the weekday, an icon, a min-max temperature,
 * a capitalised description and a precipitation chance that is hidden when zero. Weekdays are
 * computed in a fixed-offset zone built from timezoneOffset, not the device zone. Any exception
 * while filling a row is logged, and the views not yet set keep their earlier content.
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

import app.util.DebugLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.SimpleTimeZone;

public class WeatherDailyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * This is the location's offset from UTC in seconds. It is multiplied by 1000 because
     * SimpleTimeZone takes milliseconds.
     */
    private int timezoneOffset;
    private ArrayList<WeatherData.Daily> days = new ArrayList<>();

    public WeatherDailyAdapter(Context context, ArrayList<WeatherData.Daily> days,int timezoneOffset) {
        this.context = context;
        this.days = days;
        this.timezoneOffset = timezoneOffset;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_weather_daily_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        WeatherDailyAdapter.ViewHolder holder = (WeatherDailyAdapter.ViewHolder) viewHolder;
        WeatherData.Daily date = this.days.get(i);
        try {
            // For example, an offset of 3600 gives a raw offset of 3,600,000 ms, which is UTC+1.
            // This constructor sets no daylight-saving rules, and "GMT" is only the zone id.
            SimpleTimeZone timeZoneLocal = new SimpleTimeZone(timezoneOffset * 1000, "GMT");
            Calendar cal = Calendar.getInstance(timeZoneLocal);
            // getDt is in seconds. The long literal makes the product a long, so 1,700,000,000 s
            // becomes 1,700,000,000,000 ms without overflowing an int.
            cal.setTimeInMillis(date.getDt() * 1000L);
            // SHORT gives the abbreviated weekday in the device locale, for example "Mon", even
            // though the zone is the location's.
            holder.tvDate.setText(cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault()));
            // Only the first weather entry is used. An empty list throws here and is caught below,
            // leaving the temperature, status and pop views unset.
            Glide.with(context)
                    .load(date.getWeather().get(0).getIcon())
                    .into(holder.ivIcon);
            holder.tvTemp.setText(date.getTemp().getMin() + "° - " + date.getTemp().getMax() + "°");
            // Upper-cases the first character and keeps the rest, so "light rain" becomes "Light
            // rain". An empty description throws and is caught below.
            holder.tvStatus.setText(date.getWeather().get(0).getDescription().substring(0, 1).toUpperCase() + date.getWeather().get(0).getDescription().substring(1));
            // Visibility is set in both branches because holders are reused, and a row hidden once
            // would otherwise stay hidden. A pop of 40 shows "40%".
            if (date.getPop() == 0) {
                holder.tvPop.setVisibility(View.GONE);
            } else {
                holder.tvPop.setVisibility(View.VISIBLE);
                holder.tvPop.setText(String.valueOf(date.getPop()) + "%");
            }

        } catch (Exception _t) {
            // The exception is only logged, so the row shows whatever was set before the failure
            // plus any older content from a recycled holder.
            DebugLog.logException("weather forecastDaily", _t);
        }
    }

    @Override
    public int getItemCount() {
        return this.days.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.weatherDailyAdapterIvIcon)
        ImageView ivIcon;
        @BindView(R.id.tv_date)
        TextViewExt tvDate;
        @BindView(R.id.tv_pop)
        TextViewExt tvPop;
        @BindView(R.id.tv_status)
        TextViewExt tvStatus;
        @BindView(R.id.tvTemp)
        TextViewExt tvTemp;

        private ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
