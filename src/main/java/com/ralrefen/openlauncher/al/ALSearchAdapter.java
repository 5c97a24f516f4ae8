/*
 * Lists apps with a letter header above each group that shares a first character, and a divider
 * between rows of the same group. Callers fill and order the list through getApps. Grouping
 * compares only neighbouring entries, so a letter appears as one group only when the list is
 * sorted by first character. A tap launches the app and a long press opens the item menu on the
 * home screen; both then report to the SearchListener.
 */
package com.ralrefen.openlauncher.al;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrefen.openlauncher.activity.Home;
import com.ralrefen.openlauncher.model.App;
import com.ralrefen.openlauncher.model.Item;
import com.alnolor.base.view.TextViewExt;

import java.util.ArrayList;

import app.home.AppLauncher;
import app.home.ItemPopupMenu;
import app.home.Settings2;
import com.ralrefen.openlauncher.R;

public class ALSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<App> apps = new ArrayList<>();
    private SearchListener listener;

    public ALSearchAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder v = (ViewHolder) holder;

        App app = apps.get(position);
        // An empty label gives blank header text, though the header may still be made visible
        // below.
        if (TextUtils.isEmpty(app.getLabel())) {
            v.tvHeader.setText("");
        } else {
            v.tvHeader.setText(app.getFirstChar());
        }

        v.ivIcon.setImageDrawable(app.getIcon());
        v.tvLabel.setText(app.getLabel());

        // For Alpha, Apex, Beta, the header shows above Alpha and Beta but not above Apex, since
        // Apex shares its first character with the row before it.
        if (position == 0) {
            v.tvHeader.setVisibility(View.VISIBLE);
        } else {
            if (apps.get(position - 1).getFirstChar().equals(app.getFirstChar())) {
                v.tvHeader.setVisibility(View.GONE);
            } else {
                v.tvHeader.setVisibility(View.VISIBLE);
            }
        }

        // In the same example the divider shows under Alpha only: Apex is followed by a different
        // letter and Beta is the last row.
        if (position == apps.size() - 1) {
            v.line0.setVisibility(View.GONE);
        } else {
            if (apps.get(position + 1).getFirstChar().equals(app.getFirstChar())) {
                v.line0.setVisibility(View.VISIBLE);
            } else {
                v.line0.setVisibility(View.GONE);
            }
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rlApp)
        RelativeLayout rlApp;

        @BindView(R.id.confirmPinActivityIvIcon)
        ImageView ivIcon;

        @BindView(R.id.tvHeader)
        TextViewExt tvHeader;

        @BindView(R.id.confirmPinActivityTvLabel)
        TextViewExt tvLabel;

        @BindView(R.id.line0)
        View line0;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            rlApp.setOnClickListener(view -> {
                // A negative position means the row is no longer bound to this adapter, so the tap
                // is dropped.
                if (getBindingAdapterPosition() < 0)
                    return;
                // The size check skips taps on a row whose position now lies past the end of the
                // list.
                if (apps.size() > getBindingAdapterPosition()) {
                    AppLauncher.openApp(context, apps.get(getBindingAdapterPosition()), ivIcon);

                    if (listener != null) {
                        listener.onItemOpened();
                    }
                }
            });

            rlApp.setOnLongClickListener(this::onItemLongClick);

            tvLabel.setTextColor(Settings2.getInstance().getLastPageIndex());
        }

        /**
         * Returns true once the long press has been handled, so it is reported as consumed.
         */
        private boolean onItemLongClick(View v) {
            if (getBindingAdapterPosition() < 0)
                return false;

            if(apps.size() <= getBindingAdapterPosition()) {
                return false;
            }

            // Without a Home instance no menu is shown, yet the listener is still told and the
            // press is still reported as handled.
            if (Home.instance != null) {
                ItemPopupMenu.show4(Home.instance, ivIcon, Item.newAppItem(apps.get(getBindingAdapterPosition())), new ItemPopupMenu.ItemMenuListener() {

                },true, false);
            }

            if (listener != null) {
                listener.onItemOpened();
            }
            return true;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_al_search_item, parent, false));
    }

    public ArrayList<App> getApps() {
        return apps;
    }

    /**
     * Tells the host that a row was acted on, by tap or long press, without saying which app.
     */
    public interface SearchListener {
        void onItemOpened();
    }

    public void setListener(SearchListener listener) {
        this.listener = listener;
    }
}
