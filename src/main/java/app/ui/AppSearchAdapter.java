/*
 * Shows apps as icon-and-label cells followed by one trailing "add" cell, and reports only taps on
 * that trailing cell, through HideAppsListener.onAddClick. Binding picks an app row or the add row
 * by comparing the position with the list size. The click handler uses the same comparison, so
 * both read the list's current size.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.model.App;
import com.alnolor.base.view.TextViewExt;

import app.home.Settings2;

import java.util.ArrayList;

public class AppSearchAdapter extends RecyclerView.Adapter<AppSearchAdapter.AppViewHolder> {
    private Context context;
    private ArrayList<App> apps;
    private HideAppsListener listener;

    public AppSearchAdapter(Context context, ArrayList<App> apps, HideAppsListener listener) {
        this.apps = apps;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(AppSearchAdapter.AppViewHolder holder, int position) {
        // Positions below the list size are apps, and the one position equal to it is the add
        // cell. With 3 apps, positions 0 to 2 show apps and position 3 shows the add icon. With an
        // empty list, the only cell, position 0, is the add cell.
        if (position < apps.size()) {
            App app = apps.get(position);
            Drawable drawable = app.getIcon();

            holder.icon.setImageDrawable(drawable);
            holder.label.setText(app.getLabel());
        } else {
            // The theme is read on each bind, so after a theme switch the matching add icon
            // appears once the cell is rebound.
            if (Settings2.getInstance().isDarkTheme()) {
                holder.icon.setImageResource(R.drawable.ic_app_drawer_add_dark);
            } else {
                holder.icon.setImageResource(R.drawable.ic_app_drawer_add);
            }

            holder.label.setText(context.getString(R.string.add_app));
        }
    }

    @Override
    public AppSearchAdapter.AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_app_drawer_app, null);

        return new AppViewHolder(view);
    }

    // one extra slot after the apps for the "add" entry
    @Override
    public int getItemCount() {
        return apps.size() + 1;
    }

    class AppViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextViewExt label;

        public AppViewHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps on app cells fall through and do nothing here. Only the cell at
                    // apps.size() reaches the listener, and a null listener ignores that tap too.
                    if (getAdapterPosition() == apps.size()) {
                        if (listener != null) {
                            listener.onAddClick();
                        }
                    }
                }
            });

            icon = itemView.findViewById(R.id.icon);
            label = itemView.findViewById(R.id.label);


            // This assumes a RelativeLayout parent. On failure the icon keeps the layout's own
            // size and the error is logged.
            try {
                RelativeLayout.LayoutParams params;
                params = (RelativeLayout.LayoutParams) icon.getLayoutParams();
                params.width = Settings2.getInstance().getMaxCellWidth();
                params.height = Settings2.getInstance().getMaxCellWidth();
                icon.setLayoutParams(params);
            } catch (Exception e) {
                app.util.DebugLog.logException("AppSearchViewHolder", e);
            }
        }
    }
}
