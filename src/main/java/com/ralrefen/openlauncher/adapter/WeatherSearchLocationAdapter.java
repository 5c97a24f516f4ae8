/*
 * Lists location search results as a name followed by " - " and the address. Any touch on a row
 * first calls the listener's onCancel. The touch listener does not consume the event, so click
 * handling still runs and a tap ends with onLocationSelected for that row. onTouch runs for each
 * touch event, such as down, move and up, so onCancel can fire several times per tap.
 */
package com.ralrefen.openlauncher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.model.SearchLocation;
import com.alnolor.base.view.TextViewExt;

import java.util.ArrayList;

import app.ui.LocationSearchListener;

public class WeatherSearchLocationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Callers fill this list directly and must notify the adapter, since getItemCount and clicks
     * read it live.
     */
    public ArrayList<SearchLocation> locations = new ArrayList<>();
    private Context context;
    private LocationSearchListener listener;

    public WeatherSearchLocationAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_weather_search_location, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ViewHolder holder = (ViewHolder) viewHolder;
        SearchLocation location = locations.get(i);
        holder.tvName.setText(location.getName());
        // The prefix is written here, so a null address would show as " - null".
        holder.tvDes.setText(" - " + location.getAddress());
    }

    public void setListener(LocationSearchListener locationSearchListener) {
        this.listener = locationSearchListener;
    }

    @Override
    public int getItemCount() {
        return locations.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_des)
        TextViewExt tvDes;
        @BindView(R.id.weatherSearchLocationAdapterTvName)
        TextViewExt tvName;

        private ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This is the negated form of a bounds and listener check. It selects only
                    // when the listener is set and the position is within 0..size-1, which
                    // excludes -1 (NO_POSITION).
                    if (!(getAdapterPosition() < 0 || getAdapterPosition() >= locations.size() || listener == null)) {
                        listener.onLocationSelected(locations.get(getAdapterPosition()));
                    }
                }
            });
            itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (listener != null) {
                        listener.onCancel();
                    }
                    // Returning false leaves the event unconsumed, so the click listener above
                    // still receives the tap.
                    return false;
                }
            });
            // Binding runs after both listeners are attached. The listeners only read fields and
            // positions when events arrive, by which time binding is done.
            ButterKnife.bind(this, itemView);
        }
    }
}
