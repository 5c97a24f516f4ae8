/*
 * Shows one row per entry of AppShortcutResolver.pageTransitions and checks cb on the row whose
 * index equals the page transition stored in Settings2. Tapping a row or its cb passes that
 * entry's transformer to the optional PageTransformerListener. When the row becomes the selection,
 * the tap also saves its index and rebinds all rows so only one stays checked. The row count comes
 * from the static array, not from adapter state.
 */
package com.ralrefen.openlauncher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrefen.openlauncher.R;
import com.alnolor.base.view.TextViewExt;

import app.home.AppShortcutResolver;
import app.home.Settings2;
import app.ui.PageTransformerListener;

public class AdapterSettingsTransformer extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private PageTransformerListener listener;

    public AdapterSettingsTransformer(Context context, PageTransformerListener listener) {
        this.context = context;
        this.listener = listener;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvName.setText(AppShortcutResolver.pageTransitions[position].getName());
        // The stored setting is an array index, so 2 checks only the third row. Every other row is
        // explicitly unchecked because holders are reused.
        if (Settings2.getInstance().getPageTransition() == position) viewHolder.cb.setChecked(true);
        else viewHolder.cb.setChecked(false);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_settings_transformer_item, parent, false);
        return new ViewHolder(row);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.transform_tvName)
        TextViewExt tvName;
        @BindView(R.id.cb)
        AppCompatCheckBox cb;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row tap always passes the transformer to the listener, but only saves when
                    // cb was unchecked. Tapping the already-checked row changes nothing stored.
                    if (getAdapterPosition() >= 0 && AppShortcutResolver.pageTransitions.length > getAdapterPosition()) {
                        if (listener != null)
                            listener.setPageTransformer(AppShortcutResolver.pageTransitions[getAdapterPosition()].getTransformer());
                        if (!cb.isChecked()) {
                            // Checks this box at once, then stores the index and rebinds so the
                            // previously checked row clears.
                            cb.setChecked(!cb.isChecked());
                            Settings2.getInstance().setPageTransition(getAdapterPosition());
                            notifyDataSetChanged();

                        }
                    }
                }
            });
            ButterKnife.bind(this, itemView);
            cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() >= 0 && AppShortcutResolver.pageTransitions.length > getAdapterPosition()) {
                        // A checkbox toggles itself before its click listener runs, so unchecked
                        // here means the user tapped a box that was checked. It is re-checked and
                        // only passed to the listener, and the stored index stays as it was.
                        if (!cb.isChecked()) {
                            cb.setChecked(true);
                            if (listener != null)
                                listener.setPageTransformer(AppShortcutResolver.pageTransitions[getAdapterPosition()].getTransformer());

                        } else {

                            // Checked here means it was unchecked before the tap, so this row
                            // becomes the selection, is saved, and all rows are rebound.
                            Settings2.getInstance().setPageTransition(getAdapterPosition());
                            if (listener != null)
                                listener.setPageTransformer(AppShortcutResolver.pageTransitions[getAdapterPosition()].getTransformer());
                            notifyDataSetChanged();
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return AppShortcutResolver.pageTransitions.length;
    }

}
