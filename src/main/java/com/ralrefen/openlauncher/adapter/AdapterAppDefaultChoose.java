/*
 * Shows a RecyclerView list of App entries, each as its icon and label. The adapter keeps the
 * caller's list reference, and tapping a row passes its binding position to the optional
 * PositionListener through onPositionChanged.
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

import com.ralrefen.openlauncher.model.App;
import com.alnolor.base.view.TextViewExt;
import com.ralrefen.openlauncher.R;

import java.util.ArrayList;

import app.ui.PositionListener;

public class AdapterAppDefaultChoose extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * The empty initial list is replaced by the constructor's argument, so afterwards items is the
     * caller's own list.
     */
    private ArrayList<App> items = new ArrayList<>();
    private PositionListener listener;

    public AdapterAppDefaultChoose(Context context, ArrayList<App> data) {
        this.context = context;
        items = data;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        App item = items.get(position);

        // Both values are set from the App entry on every bind, so a recycled row fully takes on
        // the new entry.
        viewHolder.iv.setImageDrawable(item.getIcon());
        viewHolder.tv.setText(item.getLabel());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_default_choose, parent, false));
    }

    public void setListener(PositionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv)
        ImageView iv;
        @BindView(R.id.tv)
        TextViewExt tv;

        public ViewHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A holder without a valid position reports -1, which this check skips, as it
                    // does any index at or past the list size.
                    if (getBindingAdapterPosition() >= 0 && items.size() > getBindingAdapterPosition()) {
                        if (listener != null)
                            listener.onPositionChanged(getBindingAdapterPosition());
                    }
                }
            });
            ButterKnife.bind(this, itemView);
        }

    }
}
