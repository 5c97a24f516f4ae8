/*
 * Lists apps in the home slide menu as icon-and-label rows. Callers fill the list from getApps; at
 * most 4 rows show, or 8 when expanded. A tap launches the app, records it in the recent stats and
 * calls the ClickListener. A long press closes the search and opens the item popup menu.
 * setListener also resets expanded from the tutorial setting, so calling it after toggleExpanded
 * overrides the toggled state.
 */
package com.ralrefen.openlauncher.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.activity.Home;
import com.ralrefen.openlauncher.model.App;
import com.ralrefen.openlauncher.model.Item;
import com.ralrefen.openlauncher.widget.AppItemViewTiny;
import com.alnolor.base.view.TextViewExt;

import java.util.ArrayList;

import app.ui.ClickListener;

import app.home.Settings2;
import app.home.ItemPopupMenu;
import app.home.AppLauncher;
import com.ralrefen.openlauncher.R;

public class SlideMenuApplications extends RecyclerView.Adapter<SlideMenuApplications.AppSearchViewHolder> {
    private Context context;
    public boolean expanded = false;
    private ArrayList<App> apps = new ArrayList<>();
    private ClickListener listener;
    /**
     * When true, row 0 gets a themed background; setHighlightFirst refreshes all rows to apply a
     * change.
     */
    private boolean highlightFirst = true;

    public SlideMenuApplications(Context context) {
        this.context = context;
    }

    public boolean toggleExpanded() {
        expanded = !expanded;
        notifyDataSetChanged();
        return expanded;
    }

    public void setHighlightFirst(boolean highlightFirst) {
        this.highlightFirst = highlightFirst;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull AppSearchViewHolder holder, int position) {
        App app = apps.get(position);
        holder.appItemViewTiny.setApp(app);
        holder.tvLabel.setText(app.getLabel());
        // Only the first entry gets a background, themed light or dark
        if (highlightFirst && position == 0) {
            if (Application.getInstance().isDarkTheme()) {
                holder.rlIcon.setBackgroundResource(R.drawable.bg_sm_icon_1);
            } else {
                holder.rlIcon.setBackgroundResource(R.drawable.bg_sm_icon_0);
            }
        } else {
            // The background is cleared explicitly because a recycled holder may have been row 0
            // before.
            holder.rlIcon.setBackground(null);
        }
    }

    @Override
    public int getItemCount() {
        // Example: 6 apps give 4 rows collapsed and 6 expanded; 20 apps give 4 or 8.
        if (expanded) return Math.min(apps.size(), 8);
        else return Math.min(apps.size(), 4);
    }

    @NonNull
    @Override
    public AppSearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AppSearchViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_slide_menu_app_item, parent, false));
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
        // Does not notify the adapter, so the new expanded value shows only at the next refresh.
        expanded = Settings2.getInstance().isShowTutorial();
    }

    public ArrayList<App> getApps() {
        return apps;
    }

    class AppSearchViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rlIcon)
        RelativeLayout rlIcon;
        @BindView(R.id.slideMenuApplicationsAppItemViewTiny)
        AppItemViewTiny appItemViewTiny;
        @BindView(R.id.tvLabel)
        TextViewExt tvLabel;

        @SuppressLint("ClickableViewAccessibility")
        public AppSearchViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is checked on every tap because it is negative while the row is
                    // being removed or re-laid out.
                    if (apps.size() > getBindingAdapterPosition() && getBindingAdapterPosition() >= 0) {
                        App app = apps.get(getBindingAdapterPosition());
                        AppLauncher.launch(context, app);
                        // Records the launch in the recent statistics under the tag "2" before the
                        // listener runs.
                        Application.getInstance().recentStats.recordLaunch(app.getPackageName(), "2");
                        if (listener != null)
                            listener.onClick();
                    }
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (apps.size() > getBindingAdapterPosition() && getBindingAdapterPosition() >= 0) {
                        // Home.instance may be null when the home screen is not alive; the search
                        // is closed only if it exists.
                        Home home = Home.instance;
                        if (home != null) {
                            home.closeSearch();
                        }

                        App app = apps.get(getBindingAdapterPosition());
                        // The context is cast to Activity, so this adapter must be built with an
                        // Activity context for long presses to work.
                        ItemPopupMenu.show4((Activity) context, v, Item.newAppItem(app),
                                new ItemPopupMenu.ItemMenuListener() {
                                    @Override
                                    public void onEdited(Item item) {
                                        Home home = Home.instance;
                                        if (home != null) {
                                            // Refreshes the slide menu after an edit so the
                                            // changed item shows up.
                                            home.refreshSlideMenu(true);
                                        }
                                    }
                                }, true, false);
                    }
                    // Returns true, so the long press is reported as consumed.
                    return true;
                }
            });

            // Binding happens after the listeners are set but before tvLabel is used on the next
            // line; moving that line above the bind would hit a null field.
            ButterKnife.bind(this, itemView);

            tvLabel.setTextColor(Settings2.getInstance().getLastPageIndex());
        }
    }

}
