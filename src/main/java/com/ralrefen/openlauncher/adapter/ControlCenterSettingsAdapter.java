/*
 * Lists control-center entries on a settings screen, showing each entry's name and themed icon
 * with a reorder handle and an action button. The list passed to the constructor is held by
 * reference, so swapItems reorders the caller's own list while the user drags. Row touches go out
 * through the ControlCenterListener given to setListener: pressing the handle starts a drag, and
 * tapping the action button reports the entry. Both do nothing until a listener is set. The
 * removable flag, read when each holder is built, picks the action icon and whether the handle is
 * drawn.
 */
package com.ralrefen.openlauncher.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrefen.openlauncher.model.ControlCenterItem;
import com.ralrefen.openlauncher.theme.IconPackManager;
import com.alnolor.base.view.TextViewExt;

import app.util.DebugLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import app.ui.ControlCenterListener;

import app.home.Settings2;
import com.ralrefen.openlauncher.R;

public class ControlCenterSettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ControlCenterListener listener;
    private ArrayList<Object> groupItems = new ArrayList<>();
    /**
     * Backing list for the rows; getItemCount, binding and the action-button click all index into
     * it, and it is the same object the constructor received.
     */
    private ArrayList<ControlCenterItem> items;
    /**
     * When false, rows get the other action icon and no move-handle image. Holders read it only in
     * their constructor, so already created rows keep their look.
     */
    private boolean removable;

    public ControlCenterSettingsAdapter(Context context, ArrayList<ControlCenterItem> items, boolean removable) {
        this.context = context;
        this.items = items;
        this.removable = removable;
    }

    /**
     * Each call exchanges only the two given positions, so moving an entry from 0 to 2 with this
     * method takes two calls: 0 with 1, then 1 with 2.
     */
    public void swapItems(RecyclerView.ViewHolder holder1, RecyclerView.ViewHolder holder2) {
        notifyItemMoved(holder1.getAdapterPosition(), holder2.getAdapterPosition());
        Collections.swap(items, holder1.getAdapterPosition(), holder2.getAdapterPosition());
    }


    /**
     * Runs whenever a row is bound, such as on scroll-in or a refresh, so the random background
     * tint below is picked anew each time. Each channel is in 0 to 254, because nextInt(255)
     * excludes 255.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        ControlCenterItem item = items.get(position);
        viewHolder.tvName.setText(item.getName());
        // Ids 1 to 19 each pick their own drawable, which passes through the current icon theme's
        // control-center getIc. Any other id, such as 0 or 20, shows the app's launcher mipmap
        // without theming.
        switch (item.getId()) {
            case 1:
                viewHolder.ivIcon.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(R.drawable.ic_cc_item_01));
                break;
            case 2:
                viewHolder.ivIcon.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(R.drawable.ic_cc_item_02));
                break;
            case 3:
                viewHolder.ivIcon.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(R.drawable.ic_cc_item_03));
                break;
            case 4:
                viewHolder.ivIcon.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(R.drawable.ic_cc_item_04));
                break;
            case 5:
                viewHolder.ivIcon.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(R.drawable.ic_cc_item_05));
                break;
            case 6:
                viewHolder.ivIcon.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(R.drawable.ic_cc_item_06));
                break;
            case 7:
                viewHolder.ivIcon.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(R.drawable.ic_cc_item_07));
                break;
            case 8:
                viewHolder.ivIcon.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(R.drawable.ic_cc_item_08));
                break;
            case 9:
                viewHolder.ivIcon.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(R.drawable.ic_cc_item_09));
                break;
            case 10:
                viewHolder.ivIcon.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(R.drawable.ic_cc_item_10));
                break;
            case 11:
                viewHolder.ivIcon.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(R.drawable.ic_cc_item_11));
                break;
            case 12:
                viewHolder.ivIcon.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(R.drawable.ic_cc_item_12));
                break;
            case 13:
                viewHolder.ivIcon.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(R.drawable.ic_cc_item_13));
                break;
            case 14:
                viewHolder.ivIcon.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(R.drawable.ic_cc_item_14));
                break;
            case 15:
                viewHolder.ivIcon.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(R.drawable.ic_cc_item_15));
                break;
            case 16:
                viewHolder.ivIcon.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(R.drawable.ic_cc_item_16));
                break;
            case 17:
                viewHolder.ivIcon.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(R.drawable.ic_cc_item_17));
                break;
            case 18:
                viewHolder.ivIcon.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(R.drawable.ic_cc_item_18));
                break;
            case 19:
                viewHolder.ivIcon.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(R.drawable.ic_cc_item_19));
                break;
            default:
                viewHolder.ivIcon.setImageResource(R.mipmap.ic_launcher);
                break;
        }

        // Tint the icon background with a random color
        try {
            ((GradientDrawable) viewHolder.ivIcon.getBackground()).setColor(Color.rgb(new Random().nextInt(255), new Random().nextInt(255),
                    new Random().nextInt(255)));
        } catch (Exception e) {
            // Reached when the icon's background is missing or is not a GradientDrawable. The
            // error is only logged, and the row keeps its icon without a tint.
            DebugLog.logException("onBindViewHolder", e);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the layout params of the row's root resolve.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_settings_control_center_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(ControlCenterListener listener) {
        this.listener = listener;
    }

    /**
     * Non-static inner class, so its listeners read the adapter's current listener, items,
     * removable and context directly.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivAction)
        ImageView ivAction;
        @BindView(R.id.ivMove)
        ImageView ivMove;
        @BindView(R.id.ivIcon)
        ImageView ivIcon;
        @BindView(R.id.tvName)
        TextViewExt tvName;
        @BindView(R.id.line0)
        View line0;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            ivMove.setOnTouchListener(new View.OnTouchListener() {
                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Starts the drag as soon as the finger touches the handle, without waiting
                    // for a long press. Returning false leaves the event unconsumed, so normal
                    // touch handling continues.
                    if (event.getAction() == MotionEvent.ACTION_DOWN && listener != null)
                        listener.onStartDrag(ViewHolder.this);
                    return false;
                }
            });

            ivAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter position is negative (NO_POSITION) while a row is being removed
                    // or not yet laid out; the check keeps items.get from throwing in that window.
                    if (getAdapterPosition() >= 0 && items.size() > getAdapterPosition()) {
                        if (listener != null)
                            listener.onItemSelected(items.get(getAdapterPosition()));
                    }
                }
            });
            if (removable) {
                ivAction.setImageResource(R.drawable.ic_cc_action_1);
            } else {
                ivAction.setImageResource(R.drawable.ic_cc_action_0);
                // Fixed rows show no handle image, so they give no visual cue for reordering.
                ivMove.setImageDrawable(null);
            }
            // Dark theme only recolors the handle and divider; the light look comes from the
            // layout's own colors.
            if (Settings2.getInstance().isDarkTheme()) {
                ivMove.setColorFilter(ContextCompat.getColor(context, R.color.text_dark_mode_hint));
                line0.setBackgroundColor(ContextCompat.getColor(context, R.color.line_dark_mode));
            }
            // With icon style 0 the icon is tinted with the theme's single color; other styles
            // keep the drawable's own colors.
            if (IconPackManager.get().themeConfig.cc.icon_style == 0){
                ivIcon.setColorFilter(IconPackManager.get().themeConfig.cc.getIcon_color());
            }
        }
    }
}
