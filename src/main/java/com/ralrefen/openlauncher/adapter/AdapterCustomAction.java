/*
 * Lists CustomActionItem names and marks one with a check image, chosen by comparing each row
 * position with the touch action that Settings2 stores for gestureId. Tapping a row passes that
 * item's id, not its position, to the optional CustomActionListener. The adapter never writes the
 * stored action itself, so the check mark moves only when the rows are bound again after the
 * stored value changes. The last row hides its divider.
 */
package com.ralrefen.openlauncher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.model.CustomActionItem;
import com.alnolor.base.view.TextViewExt;

import java.util.ArrayList;

import app.home.Settings2;
import app.ui.CustomActionListener;

/**
 * Adapter for a list of custom actions; the checked row is whichever position the touch action stored
 * under gestureId holds.
 */
public class AdapterCustomAction extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<CustomActionItem> items = new ArrayList<>();
    /**
     * Key passed to Settings2.getTouchAction. The value read back is compared with row positions,
     * so 2 checks the third row.
     */
    private int gestureId;
    private CustomActionListener listener;

    public AdapterCustomAction(Context context, ArrayList<CustomActionItem> items, int gestureId) {
        this.context = context;
        this.items = items;
        this.gestureId = gestureId;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        CustomActionItem item = items.get(position);
        viewHolder.tvName.setText(item.getName());
        // Read on every bind, so a change in Settings2 appears once the rows are rebound. The else
        // branch clears any check image a recycled holder still shows.
        if (Settings2.getInstance().getTouchAction(gestureId) == position) {
            viewHolder.ivCheck.setImageResource(R.drawable.ic_check_action);
        } else {
            viewHolder.ivCheck.setImageDrawable(null);
        }
        // With 4 items, position 3 gets GONE and positions 0 to 2 get VISIBLE. Both cases are set
        // explicitly because holders are reused across positions.
        if (position == items.size() - 1)
            viewHolder.line.setVisibility(View.GONE);
        else
            viewHolder.line.setVisibility(View.VISIBLE);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_settings_touch_action_item, parent, false);
        return new ViewHolder(row);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.custom_action_tvName)
        TextViewExt tvName;
        @BindView(R.id.custom_action_ivCheck)
        ImageView ivCheck;
        @BindView(R.id.line)
        View line;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() >= 0 && items.size() > getAdapterPosition()) {
                        if (listener != null)
                            listener.onActionSelected(items.get(getAdapterPosition()).getId());
                    }
                }
            });
            ButterKnife.bind(this, itemView);
            // Must follow ButterKnife.bind, which assigns line. The dark colour is applied once,
            // when the holder is built, so a later theme switch only affects holders created
            // afterwards.
            if (Settings2.getInstance().isDarkTheme()) {
                line.setBackgroundColor(ContextCompat.getColor(context, R.color.line_dark_mode));
            }
        }
    }


    public void setListener(CustomActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
