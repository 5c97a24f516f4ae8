/*
 * Shows apps as icon-and-title rows and marks every row whose app belongs to one given category.
 * Each row's view holder sizes its icon to the launcher's maximum cell width and its mark to a
 * fraction of that. A tap only reports the row's position to an ItemSelectListener, so the caller
 * decides what selecting means. The adapter keeps the caller's list and reads it on every bind,
 * count and click.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.model.AlSelectItem;
import com.ralrefen.openlauncher.model.App;
import com.alnolor.base.view.TextViewExt;

import app.home.Settings2;
import app.util.DebugLog;

import java.util.ArrayList;

public class AlSelectAdapter extends RecyclerView.Adapter<AlSelectAdapter.SelectViewHolder> {
    private ArrayList<AlSelectItem> items;
    private ItemSelectListener listener;
    /**
     * Category compared against each row's app. It is assigned only in the constructor, so the
     * marks always follow the value passed at construction.
     */
    private int selectedCategoryId;

    public AlSelectAdapter(ArrayList<AlSelectItem> items, int selectedCategoryId) {
        this.items = items;
        this.selectedCategoryId = selectedCategoryId;
    }

    @Override
    public void onBindViewHolder(SelectViewHolder holder, int position) {
        App app = items.get(position).getApp();
        holder.icon.setImageDrawable(app.getIcon());
        holder.title.setText(app.getLabel());

        try {
            // A row is marked when its app's category id equals selectedCategoryId. The else
            // branch clears the mark and the outline, which a recycled holder may still carry from
            // an earlier row.
            if (app.getCategoryId() == selectedCategoryId) {
                holder.selectedMark.setVisibility(View.VISIBLE);
                holder.icon.setBackgroundResource(R.drawable.dr_circle_outline);
            } else {
                holder.selectedMark.setVisibility(View.GONE);
                holder.icon.setBackground(null);
            }
        } catch (Exception ex) {
            DebugLog.logException("onBindViewHolder", ex);
        }
    }

    @Override
    public SelectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_app_up_al_select, null);

        return new SelectViewHolder(view);
    }

    public void setListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class SelectViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public ImageView selectedMark;
        public TextViewExt title;

        public SelectViewHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getBindingAdapterPosition returns -1 (NO_POSITION) while the row is being
                    // removed or is not yet laid out, so such taps are dropped.
                    if (getBindingAdapterPosition() < 0) {
                        return;
                    }

                    // A position at or past the list size means the list shrank before the layout
                    // caught up; reporting it would let the listener index past the end.
                    if (getBindingAdapterPosition() >= items.size()) {
                        return;
                    }

                    // With no listener set, taps are ignored. The adapter itself never changes
                    // which rows are marked.
                    if (listener != null) {
                        listener.onItemClick(getBindingAdapterPosition());
                    }
                }
            });

            icon = itemView.findViewById(R.id.icon);
            selectedMark = itemView.findViewById(R.id.selectedMark);
            title = itemView.findViewById(R.id.title);

            // These sizes assume the icon and mark sit in a RelativeLayout. If the cast or the
            // settings lookup throws, the error is logged and the layout's own sizes stay.
            try {
                RelativeLayout.LayoutParams params;
                params = (RelativeLayout.LayoutParams) icon.getLayoutParams();
                params.width = Settings2.getInstance().getMaxCellWidth();
                params.height = Settings2.getInstance().getMaxCellWidth();
                icon.setLayoutParams(params);

                params = (RelativeLayout.LayoutParams) selectedMark.getLayoutParams();
                // The mark is a square 2.5 times smaller than the icon, truncated to int. A cell
                // width of 100 px gives (int) 40.0 = 40 px, and 101 px gives (int) 40.4 = 40 px.
                params.width = (int) (Settings2.getInstance().getMaxCellWidth() / 2.5F);
                params.height = (int) (Settings2.getInstance().getMaxCellWidth() / 2.5F);
                selectedMark.setLayoutParams(params);
            } catch (Exception e) {
                app.util.DebugLog.logException("AppSearchViewHolder 1", e);
            }
        }
    }
}
