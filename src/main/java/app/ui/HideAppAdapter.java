/*
 * Lists items with an icon, a title and a checkmark, and lets each tap toggle whether that item is
 * hidden. A tap flips the tapped HideAppItem's VisibilityMode between Gone and visible, then
 * rebinds that row. Binding shows the checkmark and circle outline exactly when the state is Gone.
 * The state lives in the HideAppItem objects of the caller's list, so the caller reads the result
 * back from that same list.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.model.HideAppItem;
import com.ralrefen.openlauncher.model.Item;
import com.alnolor.base.view.TextViewExt;

import app.home.Settings2;
import app.home.AppShortcutResolver.VisibilityMode;

import java.util.ArrayList;

public class HideAppAdapter extends RecyclerView.Adapter<HideAppAdapter.HideAppViewHolder> {
    private ArrayList<HideAppItem> items;
    private Context context;

    public HideAppAdapter(Context context, ArrayList<HideAppItem> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(HideAppAdapter.HideAppViewHolder holder, int position) {
        HideAppItem item = items.get(position);

        Item itemValue = item.getItem();
        // An entry with no Item returns before touching the views. A recycled holder then keeps
        // the icon, title and checkmark of the row it showed before.
        if (itemValue == null) {
            return;
        }

        holder.icon.setImageDrawable(itemValue.getIcon());
        holder.title.setText(itemValue.getLabel());

        try {
            // A visible checkmark means the item is hidden (Gone). Every other state clears both
            // the checkmark and the outline.
            if (item.getCurrentState() == VisibilityMode.Gone) {
                holder.checkmark.setVisibility(View.VISIBLE);
                holder.icon.setBackgroundResource(R.drawable.dr_circle_outline);
            } else {
                holder.checkmark.setVisibility(View.GONE);
                holder.icon.setBackground(null);
            }
        } catch (Exception ex) {
            app.util.DebugLog.logException("onBindViewHolder", ex);
        }
    }

    @Override
    public HideAppAdapter.HideAppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_app_up_al_select, null);

        return new HideAppViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class HideAppViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public ImageView checkmark;
        public TextViewExt title;

        public HideAppViewHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps at -1 (NO_POSITION), during removal or before layout, and taps at
                    // positions past the list end are dropped before items.get could be called.
                    if (getBindingAdapterPosition() < 0) {
                        return;
                    }

                    if (getBindingAdapterPosition() >= items.size()) {
                        return;
                    }

                    HideAppItem item = items.get(getBindingAdapterPosition());
                    try {
                        // Gone goes back through changeToVisible, while any other state is set
                        // straight to Gone. Repeated taps therefore alternate between the two.
                        if (item.getCurrentState() == VisibilityMode.Gone) {
                            item.changeToVisible();
                        } else {
                            item.setCurrentState(VisibilityMode.Gone);
                        }
                    } catch (Exception e) {
                        app.util.DebugLog.logException("AppSearchViewHolder", e);
                    }

                    // This runs even when the toggle threw, since the exception is caught above.
                    // The row is then rebound from whatever state the item ended up in.
                    notifyItemChanged(getBindingAdapterPosition());
                }
            });

            icon = itemView.findViewById(R.id.icon);
            checkmark = itemView.findViewById(R.id.selectedMark);
            title = itemView.findViewById(R.id.title);

            try {
                // Sizing matches the select list: the icon is a square at the maximum cell width,
                // and the checkmark is that width divided by 2.5 and truncated. For example, 90 px
                // gives 36 px.
                RelativeLayout.LayoutParams params;
                params = (RelativeLayout.LayoutParams) icon.getLayoutParams();
                params.width = Settings2.getInstance().getMaxCellWidth();
                params.height = Settings2.getInstance().getMaxCellWidth();
                icon.setLayoutParams(params);

                params = (RelativeLayout.LayoutParams) checkmark.getLayoutParams();
                params.width = (int) (Settings2.getInstance().getMaxCellWidth() / 2.5F);
                params.height = (int) (Settings2.getInstance().getMaxCellWidth() / 2.5F);
                checkmark.setLayoutParams(params);
            } catch (Exception e) {
                app.util.DebugLog.logException("AppSearchViewHolder 1", e);
            }
        }
    }
}
