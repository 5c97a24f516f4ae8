/*
 * Shows search results as a list of app rows and adds one "add to favorite" row after the results.
 * Positions below apps.size() map to apps, and the single position equal to apps.size() is the add
 * row, both when binding and when handling taps, so both must stay in step with getItemCount. Taps
 * go to an AppSearchListener: onAppSelected with the tapped App, or onAddClicked for the extra
 * row.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.home.Settings2;
import app.util.DebugLog;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.model.App;
import com.alnolor.base.view.TextViewExt;

import java.util.ArrayList;

public class AppSearchAdapter2 extends RecyclerView.Adapter<AppSearchAdapter2.AppViewHolder> {
    private Context context;
    /**
     * The caller's list is held by reference, not copied, so changes to it appear once the owner
     * notifies the adapter.
     */
    private ArrayList<App> apps;
    private AppSearchListener listener;

    public AppSearchAdapter2(Context context, ArrayList<App> apps, AppSearchListener listener) {
        this.apps = apps;
        this.context = context;

        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull AppViewHolder viewHolder, int i) {
        // Example: with 3 apps getItemCount is 4, positions 0 to 2 are apps and position 3 is the
        // add row. An empty list still shows the add row.
        if (i < apps.size()) {
            App app = apps.get(i);
            viewHolder.icon.setImageDrawable(app.getIcon());
            viewHolder.label.setText(app.getLabel());
            // Both branches set the badge visibility because holders are reused: app rows show it
            // and the add row hides it.
            viewHolder.badge.setVisibility(View.VISIBLE);
        } else {
            // Last entry is the "add" item
            if (Settings2.getInstance().isDarkMode()) {
                viewHolder.icon.setImageResource(R.drawable.icon_fav_touch_dark);
            } else {
                viewHolder.icon.setImageResource(R.drawable.icon_fav_touch);
            }
            viewHolder.label.setText(context.getString(R.string.add_to_favorite));
            viewHolder.badge.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public AppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_search_item, null);
        return new AppViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return apps.size() + 1;
    }

    class AppViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextViewExt label;
        public ImageView badge;

        public AppViewHolder(@NonNull View itemView) {
            super(itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getBindingAdapterPosition() < 0) {
                        return;
                    }
                    // The comparison with apps.size() is made at tap time, so it uses the list as
                    // it is at that moment.
                    if (getBindingAdapterPosition() == apps.size()) {
                        if (listener != null) {
                            listener.onAddClicked();
                        }
                    } else {
                        if (listener != null) {
                            listener.onAppSelected(apps.get(getBindingAdapterPosition()));
                        }
                    }
                }
            });
            icon = itemView.findViewById(R.id.icon);
            label = itemView.findViewById(R.id.label);
            badge = itemView.findViewById(R.id.badge);
            try {
                // Sets the icon to a square of the maximum cell width. If the icon's layout params
                // are not RelativeLayout params, the cast throws, the exception is logged and the
                // icon keeps its layout size.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) icon.getLayoutParams();
                lp.width = Settings2.getInstance().getMaxCellWidth();
                lp.height = Settings2.getInstance().getMaxCellWidth();
                icon.setLayoutParams(lp);
            } catch (Exception e) {
                DebugLog.logException("AppSearchViewHolder",e);
            }
        }
    }
}
