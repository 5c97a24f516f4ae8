/*
 * Shows a list of apps as icon-only cells and reports taps by position to the ItemClickListener
 * given at construction. Each bind sets the app's icon from getIconDefault. The list passed in is
 * kept and read directly.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.model.App;

import java.util.ArrayList;

public class AppIconAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<App> apps;
    private Context context;
    private ItemClickListener listener;

    public AppIconAdapter(Context context, ArrayList<App> apps, ItemClickListener listener) {
        this.context = context;
        this.apps = apps;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IconViewHolder vh = (IconViewHolder) holder;
        // Only the icon is bound; the cell shows no label, and the icon comes from getIconDefault
        // rather than getIcon.
        vh.icon.setImageDrawable(apps.get(position).getIconDefault());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_main_page_app, parent, false);
        return new IconViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    class IconViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;

        public IconViewHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null listener makes taps do nothing; otherwise the holder's adapter
                    // position is passed on unchanged.
                    if (listener != null) {
                        listener.onItemClick(getAdapterPosition());
                    }
                }
            });

            icon = itemView.findViewById(R.id.appIconAdapterIcon);
        }
    }
}
