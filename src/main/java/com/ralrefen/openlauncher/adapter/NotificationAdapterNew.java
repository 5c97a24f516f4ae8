/*
 * Feeds a RecyclerView of status-bar notifications: row 0 is always a header with clock, date,
 * media state and a lock icon, and every later row p shows notifications[p - 1].
 * groupNotifications turns a raw notification array into that list, with recent items first, then
 * a TITLE_OLD marker, then per-package groups. The inner holders change the same list in place
 * when a row is opened, cleared, expanded into a TITLE_GROUP heading plus children, or collapsed
 * back. Each change must keep the one-row header offset in its notify calls, and actions that
 * reach outside the list go through the NotificationListener callback or the service's
 * cancelNotification.
 */
package com.ralrefen.openlauncher.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrefen.openlauncher.model.SbnExtNew;
import com.ralrefen.openlauncher.service.NotificationServiceCustom;
import com.ralrefen.openlauncher.theme.IconPackManager;
import com.ralrefen.openlauncher.theme.ThemeBackground;
import com.ralrefen.openlauncher.widget.NHeader;
import com.alnolor.base.view.TextViewExt;

import com.ralrefen.openlauncher.AppContext;

import app.util.DebugLog;
import app.util.DimensionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import app.ui.NotificationListener;

import app.home.Settings2;
import app.home.BatteryIconHelper;
import com.ralrefen.openlauncher.R;

public class NotificationAdapterNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static long animDuration = 120;

    /**
     * The single list behind every non-header row, shared by all holders. It is public, so outside
     * code that changes it must also notify the adapter for RecyclerView to stay consistent.
     */
    public ArrayList<SbnExtNew> notifications = new ArrayList<>();
    private Context context;
    private PackageManager packageManager;
    private NotificationListener callback;
    /**
     * Set only in the constructor, so every holder of one adapter sees the same value. It chooses
     * the header's lock icon and whether title rows get the locked-screen text color.
     */
    private boolean locked = false;
    private NHeader header = null;

    public NotificationAdapterNew(Context context, NotificationListener callback, boolean locked) {
        super();
        this.context = context;
        // Cached once; onBindViewHolder uses it to turn a TITLE_GROUP row's package name into an
        // app label.
        packageManager = this.context.getPackageManager();
        this.callback = callback;
        this.locked = locked;
    }

    /**
     * Builds the adapter's list from a raw array. Example with every notification passing the
     * filter: posts aged 2, 20, 30 and 40 minutes from packages A, B, C and B give [A, TITLE_OLD,
     * B holding two notifications, C]. An empty array, or one with only recent posts, gets no
     * TITLE_OLD marker.
     */
    public static ArrayList<SbnExtNew> groupNotifications(StatusBarNotification[] statusBarNotifications) {
        ArrayList<SbnExtNew> notifications = new ArrayList<>();
        // Sorts the caller's array itself, newest first. Old notifications are therefore scanned
        // newest first, so the first one seen for a package creates its group and older ones are
        // appended to it.
        Arrays.sort(statusBarNotifications, new Comparator<StatusBarNotification>() {
            @Override
            public int compare(StatusBarNotification lhs, StatusBarNotification rhs) {
                // Multiplying by -1 reverses Long.compare, so larger, later post times sort
                // earlier.
                return Long.compare(lhs.getPostTime(), rhs.getPostTime()) * -1;
            }
        });

        ArrayList<SbnExtNew> recentNotifications = new ArrayList<>();
        for (StatusBarNotification statusBarNotification : statusBarNotifications) {
            // Only notifications for which checkNotification returns 0 are listed; any other
            // result drops the notification from both sections.
            if (BatteryIconHelper.checkNotification(AppContext.get(), statusBarNotification) == 0) {
                // notifications older than 15 minutes are grouped per package
                if ((System.currentTimeMillis() - statusBarNotification.getPostTime()) > 900000L) {
                    boolean add = false;
                    // A linear search over the groups built so far. A new group is created only
                    // when no match is found, so there is at most one group per package name.
                    for (SbnExtNew sbnExtNew : notifications) {
                        if (sbnExtNew.getPackageName().equals(statusBarNotification.getPackageName())) {
                            sbnExtNew.addSbn(statusBarNotification);
                            add = true;
                            break;
                        }
                    }
                    if (!add) {
                        notifications.add(new SbnExtNew(statusBarNotification));
                    }
                } else {
                    recentNotifications.add(new SbnExtNew(statusBarNotification));
                }
            }
        }
        // The marker is added only when at least one old group exists. It is appended after the
        // recent items, so it separates the two sections.
        if (notifications.size() > 0) {
            recentNotifications.add(new SbnExtNew(SbnExtNew.ITEM_TYPE.TITLE_OLD));
        }
        // Puts the recent items and the marker in front of the old groups, keeping each part's
        // order.
        notifications.addAll(0, recentNotifications);

        return notifications;
    }

    /**
     * Clears the row behind viewHolder: it cancels every notification the entry holds, then drops
     * the entry from the list. An unbound holder gives NO_POSITION (-1), which becomes -2 here and
     * makes get throw; the outer catch logs it and the list stays unchanged.
     */
    public void removeItem(RecyclerView.ViewHolder viewHolder) {
        try {
            int position = viewHolder.getBindingAdapterPosition();
            position -= 1;
            SbnExtNew sbnExtNew = notifications.get(position);
            List<StatusBarNotification> list = sbnExtNew.getList();
            for (StatusBarNotification tmp : list) {
                if (NotificationServiceCustom.myService != null) {
                    NotificationServiceCustom.myService.cancelNotification(tmp.getKey());
                }
            }
            notifications.remove(position);
            try {
                // After a removal, the TITLE_OLD marker is the last entry only when no old group
                // still follows it, so it is dropped then instead of staying as a heading over an
                // empty section.
                if (notifications.size() > 0) {
                    sbnExtNew = notifications.get(notifications.size() - 1);
                    if (sbnExtNew.getType() == SbnExtNew.ITEM_TYPE.TITLE_OLD) {
                        notifications.remove(sbnExtNew);
                    }
                }
            } catch (Exception e) {
                DebugLog.logException("onSwipe Notification Adapter 0", e);
            }
            // A full refresh is used because either one or two entries may have gone.
            notifyDataSetChanged();
        } catch (Exception e) {
            DebugLog.logException("onSwipe Notification Adapter", e);
        }
    }

    /**
     * Posts rather than calls, so the update runs on the header's UI thread after anything already
     * queued. applyHeaderState reads the header field when it runs, not when it is posted.
     */
    public void setMpVisible(boolean showPlayer) {
        if (header != null) {
            header.post(() -> applyHeaderState(showPlayer));
        }
    }

    /**
     * Uses the same posting pattern as setMpVisible, forwarding to the header's
     * postProgressUpdate.
     */
    public void refresh() {
        if (header != null) {
            header.post(this::applyHeaderRefresh);
        }
    }

    /**
     * Unlike the two methods above, this calls the header directly. The header takes time before
     * date, the reverse of this method's parameter order.
     */
    public void setHeaderTexts(String date, String time) {
        if (header != null) {
            header.setTimeAndDate(time, date);
        }
    }

    /**
     * Binds by view type, not by index: -1 is the header, other types are ITEM_TYPE ordinals, and
     * every non-header branch reads notifications[index - 1]. The whole body is in one try, so a
     * failing bind is logged and the recycled row keeps whatever it showed before.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int index) {
        int type = viewHolder.getItemViewType();
        try {
            if (type == -1) {
                HeaderHolder headerHolder = ((HeaderHolder) viewHolder);

                // The header reference is cached from the most recent bind. setMpVisible and
                // refresh do nothing until the header has been bound once.
                header = headerHolder.nHeader;

                // updateDateAndTime
                String time = DimensionUtils.formatTime(System.currentTimeMillis(), Settings2.getInstance().isUse24HourFormat() ? "HH:mm" : "hh:mm");
                // In 12-hour mode the header clock uses hh:mm without an AM/PM marker, unlike the
                // item rows. The date string is the day of week, a comma, the month name, then the
                // day of month.
                String date = BatteryIconHelper.getDayOfWeek() + ", " + BatteryIconHelper.getMonthName()
                        + " " + BatteryIconHelper.getDayOfMonth();
                headerHolder.nHeader.setTimeAndDate(time, date);

                //check media
                if (NotificationServiceCustom.myService != null) {
                    // Media visibility is read from the service at bind time. Without a running
                    // service, the header keeps its previous media state.
                    headerHolder.nHeader.postMediaUpdate(NotificationServiceCustom.myService.checkMpController());
                }

                // When locked, this uses the theme's getHeader_icon_unlock or the built-in
                // ic_nc_lock_1; when unlocked, getHeader_icon_lock or ic_nc_lock_0. The theme flag
                // header_custom_lock picks between the theme and built-in sets.
                if (IconPackManager.get().themeConfig.notification.header_custom_lock) {
                    if (locked) {
                        headerHolder.nHeader.ivLock.setImageDrawable(IconPackManager
                                .get().themeConfig.notification
                                .getHeader_icon_unlock());
                    } else {
                        headerHolder.nHeader.ivLock.setImageDrawable(IconPackManager
                                .get().themeConfig.notification
                                .getHeader_icon_lock());
                    }
                } else {
                    if (locked) {
                        headerHolder.nHeader.ivLock.setImageResource(R.drawable.ic_nc_lock_1);
                    } else {
                        headerHolder.nHeader.ivLock.setImageResource(R.drawable.ic_nc_lock_0);
                    }
                }
            } else if (type == SbnExtNew.ITEM_TYPE.NOTIFICATION.ordinal()) {
                ItemHolder itemHolder = (ItemHolder) viewHolder;
                // index - 1 skips the header row, so adapter position 3 shows notifications[2].
                SbnExtNew sbnExtNew = notifications.get(index - 1);

                // Item rows add an AM/PM marker in 12-hour mode, unlike the header clock.
                String time = DimensionUtils.formatTime(sbnExtNew.getPostTime(), Settings2.getInstance().isUse24HourFormat() ? "HH:mm" : "hh:mm a");
                itemHolder.tvTime.setText(time);
                itemHolder.ivIcon.setImageDrawable(sbnExtNew.getIcon());
                // Both branches set visibility explicitly because a recycled holder may still be
                // GONE or VISIBLE from an earlier entry. An empty title or message collapses its
                // view instead of leaving a blank line.
                if (TextUtils.isEmpty(sbnExtNew.getTitle())) {
                    itemHolder.tvTitle.setVisibility(View.GONE);
                } else {
                    itemHolder.tvTitle.setVisibility(View.VISIBLE);
                    itemHolder.tvTitle.setText(sbnExtNew.getTitle());
                }

                if (TextUtils.isEmpty(sbnExtNew.getMsg())) {
                    itemHolder.tvMsg.setVisibility(View.GONE);
                } else {
                    itemHolder.tvMsg.setVisibility(View.VISIBLE);
                    itemHolder.tvMsg.setText(sbnExtNew.getMsg());
                }

                itemHolder.ivIconSmall.setImageDrawable(sbnExtNew.getIconSmall());
            } else if (type == SbnExtNew.ITEM_TYPE.GROUP.ordinal()) {
                GroupHolder groupHolder = (GroupHolder) viewHolder;

                SbnExtNew sbnExtNew = notifications.get(index - 1);

                String time = DimensionUtils.formatTime(sbnExtNew.getPostTime(), Settings2.getInstance().isUse24HourFormat() ? "HH:mm" : "hh:mm a");
                groupHolder.tvTime.setText(time);
                groupHolder.ivIcon.setImageDrawable(sbnExtNew.getIcon());
                if (TextUtils.isEmpty(sbnExtNew.getTitle())) {
                    groupHolder.tvTitle.setVisibility(View.GONE);
                } else {
                    groupHolder.tvTitle.setVisibility(View.VISIBLE);
                    groupHolder.tvTitle.setText(sbnExtNew.getTitle());
                }

                if (TextUtils.isEmpty(sbnExtNew.getMsg())) {
                    groupHolder.tvMsg.setVisibility(View.GONE);
                } else {
                    groupHolder.tvMsg.setVisibility(View.VISIBLE);
                    groupHolder.tvMsg.setText(sbnExtNew.getMsg());
                }

                groupHolder.ivIconSmall.setImageDrawable(sbnExtNew.getIconSmall());
            } else if (type == SbnExtNew.ITEM_TYPE.TITLE_GROUP.ordinal()) {
                TitleGroupViewHolder titleGroupViewHolder = (TitleGroupViewHolder) viewHolder;
                try {

                    // The label is looked up on every bind. A package that can no longer be
                    // resolved throws; the error is logged and the row keeps its previous app
                    // name.
                    ApplicationInfo info = packageManager.getApplicationInfo(
                            notifications.get(index - 1).getPackageName(),
                            PackageManager.GET_META_DATA);
                    String appName = (String) packageManager.getApplicationLabel(info);
                    titleGroupViewHolder.tvAppName.setText(appName.toUpperCase());
                } catch (Exception e) {
                    DebugLog.logException("titleGroupViewHolder", e);
                }

                // Only a locked list without a custom icon pack overrides the color: white on a
                // dark wallpaper, the dark status-bar text color otherwise. Because locked is
                // fixed per adapter, recycled rows never need the color reset.
                if (locked && !IconPackManager.get().customIconPack()) {
                    if (Settings2.getInstance().isDarkWallpaper()) {
                        titleGroupViewHolder.tvAppName.setTextColor(Color.WHITE);
                    } else {
                        titleGroupViewHolder.tvAppName.setTextColor(ContextCompat.getColor(context, R.color.status_bar_dark_text));
                    }
                }
            } else if (type == SbnExtNew.ITEM_TYPE.TITLE_OLD.ordinal()) {
                // Applies the same locked-screen color rule as the group heading, here to the
                // old-notifications heading.
                TitleViewHolder titleViewHolder = (TitleViewHolder) viewHolder;
                if (locked && !IconPackManager.get().customIconPack()) {
                    if (Settings2.getInstance().isDarkWallpaper()) {
                        titleViewHolder.tvTitle.setTextColor(Color.WHITE);
                    } else {
                        titleViewHolder.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.status_bar_dark_text));
                    }
                }
            }
        } catch (Exception e) {
            DebugLog.logException("onBindViewHolder Notification Adapter", e);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // -1 is reserved for the header because enum ordinals start at 0, so the two can never
        // collide.
        if (viewType == -1) {
            return new HeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_list_header, parent, false));
        } else if (viewType == SbnExtNew.ITEM_TYPE.NOTIFICATION.ordinal()) {
            return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_item, parent, false));
        } else if (viewType == SbnExtNew.ITEM_TYPE.GROUP.ordinal()) {
            return new GroupHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_group_item, parent, false));
        } else if (viewType == SbnExtNew.ITEM_TYPE.TITLE_GROUP.ordinal()) {
            return new TitleGroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_group_title_item, parent, false));
        } else {
            // Every type not matched above, including TITLE_OLD, gets the heading layout and
            // TitleViewHolder.
            return new TitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_title_item, parent, false));
        }
    }

    private void applyHeaderState(boolean showPlayer) {
        header.postMediaUpdate(showPlayer);
    }

    private void applyHeaderRefresh() {
        header.postProgressUpdate();
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty list still shows it.
        return notifications.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return -1;
        }
        // Returns the entry's ITEM_TYPE ordinal, which onCreateViewHolder and onBindViewHolder
        // compare against the same ordinals.
        return notifications.get(position - 1).getType().ordinal();
    }

    /**
     * Holds the header row; onBindViewHolder caches its nHeader in the adapter's header field for
     * later posted updates.
     */
    class HeaderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.nHeader)
        NHeader nHeader;

        public HeaderHolder(View itemView) {
            super(itemView);
            // An empty listener still makes the row clickable, so taps on it are consumed and do
            // nothing; every holder below does the same.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Row for one notification entry. Theme and color settings are applied once in the
     * constructor, so a later settings change reaches only holders created afterwards.
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.notificationAdapterNewRlAll)
        RelativeLayout rlAll;
        @BindView(R.id.themeBgItem)
        ThemeBackground themeBgItem;
        @BindView(R.id.themePaddingTopItem)
        View themePaddingTopItem;
        @BindView(R.id.notificationAdapterNewTvTitle2)
        TextViewExt tvTitle;
        @BindView(R.id.notificationAdapterNewTvMsg2)
        TextViewExt tvMsg;
        @BindView(R.id.notificationAdapterNewIvIcon2)
        ImageView ivIcon;
        @BindView(R.id.ivIconSmall)
        ImageView ivIconSmall;
        @BindView(R.id.notificationAdapterNewTvTime)
        TextViewExt tvTime;
        @BindView(R.id.themeBgOptions)
        ThemeBackground themeBgOptions;
        @BindView(R.id.tvOptions)
        TextViewExt tvOptions;
        @BindView(R.id.themeBgClear)
        ThemeBackground themeBgClear;
        @BindView(R.id.tvClear)
        TextViewExt tvClear;

        public ItemHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            // Must run before the listener and theme code below, because the bound fields are null
            // until this call.
            ButterKnife.bind(this, itemView);

            rlAll.setOnClickListener(this::openItem);
            tvOptions.setOnClickListener(this::onOptionsClick);
            tvClear.setOnClickListener(this::onClearClick);

            // With a custom icon pack, the theme supplies the typefaces, the item background, the
            // top spacer's height and the menu backgrounds behind Options and Clear.
            if (IconPackManager.get().customIconPack()) {

                tvTitle.setTypeFaceInt(IconPackManager.get().themeConfig.notification.item_title_typeface);
                tvMsg.setTypeFaceInt(IconPackManager.get().themeConfig.notification.item_des_typeface);
                tvOptions.setTypeFaceInt(IconPackManager.get().themeConfig.notification.item_title_typeface);
                tvClear.setTypeFaceInt(IconPackManager.get().themeConfig.notification.item_title_typeface);

                if (IconPackManager.get().themeConfig.notification.getBackground_item() != null
                        && IconPackManager.get().themeConfig.notification.getBackground_item().getPaddingTop() > 0) {
                    // This cast requires the spacer's parent in notification_item to be a
                    // LinearLayout.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) themePaddingTopItem.getLayoutParams();
                    params.height = IconPackManager.get().themeConfig.notification.getBackground_item().getPaddingTop();
                    themePaddingTopItem.setLayoutParams(params);
                }

                themeBgItem.setBg(IconPackManager.get().themeConfig.notification.getBackground_item());

                if (IconPackManager.get().themeConfig.notification.getBackground_Menu() != null
                        && IconPackManager.get().themeConfig.notification.getBackground_Menu().getPaddingTop() > 0) {
                    // The theme's menu padding is added to the padding already on each view; for
                    // example, 8 px plus 12 px gives 20 px. This runs only once per holder, in its
                    // constructor.
                    int padding = IconPackManager.get().themeConfig.notification.getBackground_Menu().getPaddingTop();
                    tvClear.setPadding(
                            tvClear.getPaddingLeft(),
                            tvClear.getPaddingTop() + padding,
                            tvClear.getPaddingRight(),
                            tvClear.getPaddingBottom()
                    );

                    tvOptions.setPadding(
                            tvOptions.getPaddingLeft(),
                            tvOptions.getPaddingTop() + padding,
                            tvOptions.getPaddingRight(),
                            tvOptions.getPaddingBottom()
                    );
                }

                themeBgClear.setBg(IconPackManager.get().themeConfig.notification.getBackground_Menu());
                themeBgOptions.setBg(IconPackManager.get().themeConfig.notification.getBackground_Menu());
            }

            // These colors apply whether or not a custom icon pack is active.
            tvTime.setTextColor(Settings2.getInstance().getPrimaryTextColor());
            tvTitle.setTextColor(Settings2.getInstance().getPrimaryTextColor());
            tvMsg.setTextColor(Settings2.getInstance().getSecondaryTextColor());
            tvOptions.setTextColor(Settings2.getInstance().getSecondaryTextColor());
            tvClear.setTextColor(Settings2.getInstance().getSecondaryTextColor());
        }

        /**
         * Hands the entry's first notification to callback.onNotificationClick, then drops the
         * entry from the list; nothing is cancelled through the service here. position + 1 turns
         * the list index back into the adapter position for notifyItemRemoved.
         */
        private void openItem(View view) {
            int position = getBindingAdapterPosition();
            position -= 1;
            // NO_POSITION is -1, so an unbound holder reaches -2 and returns here.
            if (position < 0) {
                return;
            }

            try {
                StatusBarNotification sbn = notifications.get(position).getList().get(0);
                if (sbn != null && callback != null) {
                    callback.onNotificationClick(sbn);
                }
                notifications.remove(position);
                notifyItemRemoved(position + 1);
            } catch (Exception e) {
                DebugLog.logException("itemHolder", e);
            }
        }

        /**
         * Passes the entry's first notification to onNotificationOptions and leaves the list
         * unchanged.
         */
        private void onOptionsClick(View view) {
            int position = getBindingAdapterPosition();

            position -= 1;
            if (position < 0) {
                return;
            }
            try {
                StatusBarNotification sbn = notifications.get(position).getList().get(0);
                if (sbn != null && callback != null) {
                    callback.onNotificationOptions(sbn);
                }
            } catch (Exception e) {
                DebugLog.logException("itemHolder options", e);
            }
        }

        /**
         * Shares removeItem with GroupHolder; that method cancels through the service and may also
         * drop the TITLE_OLD marker.
         */
        private void onClearClick(View view) {
            removeItem(this);
        }
    }

    /**
     * Row for one per-package group of old notifications; tapping its body expands the group in
     * place.
     */
    class GroupHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.notificationAdapterNewRlAll)
        RelativeLayout rlAll;
        @BindView(R.id.themeBgGroup)
        ThemeBackground themeBgGroup;
        @BindView(R.id.themePaddingTopGroup)
        View themePaddingTopGroup;
        @BindView(R.id.notificationAdapterNewIvIcon)
        ImageView ivIcon;
        @BindView(R.id.ivIconSmall)
        ImageView ivIconSmall;
        @BindView(R.id.notificationAdapterNewTvTitle)
        TextViewExt tvTitle;
        @BindView(R.id.tvTime)
        TextViewExt tvTime;
        @BindView(R.id.notificationAdapterNewTvMsg)
        TextViewExt tvMsg;
        @BindView(R.id.themeBgOptions)
        ThemeBackground themeBgOptions;
        @BindView(R.id.tvOptions)
        TextViewExt tvOptions;
        @BindView(R.id.themeBgClear)
        ThemeBackground themeBgClear;
        @BindView(R.id.tvClear)
        TextViewExt tvClear;

        public GroupHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            ButterKnife.bind(this, itemView);

            rlAll.setOnClickListener(this::expandGroup);
            tvOptions.setOnClickListener(this::onOptionsClick);
            tvClear.setOnClickListener(this::onClearClick);

            // GroupHolder sets the Clear text from a string resource, while ItemHolder keeps the
            // layout's own text.
            tvClear.setText(R.string.notification_clear);

            if (IconPackManager.get().customIconPack()) {

                tvTitle.setTypeFaceInt(IconPackManager.get().themeConfig.notification.item_title_typeface);
                tvMsg.setTypeFaceInt(IconPackManager.get().themeConfig.notification.item_des_typeface);
                tvOptions.setTypeFaceInt(IconPackManager.get().themeConfig.notification.item_title_typeface);
                tvClear.setTypeFaceInt(IconPackManager.get().themeConfig.notification.item_title_typeface);

                // The same theme rules as ItemHolder, but with the group background; the cast
                // again requires a LinearLayout parent for the spacer.
                if (IconPackManager.get().themeConfig.notification.getBackground_group() != null
                        && IconPackManager.get().themeConfig.notification.getBackground_group().getPaddingTop() > 0) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) themePaddingTopGroup.getLayoutParams();
                    params.height = IconPackManager.get().themeConfig.notification.getBackground_group().getPaddingTop();
                    themePaddingTopGroup.setLayoutParams(params);
                }

                themeBgGroup.setBg(IconPackManager.get().themeConfig.notification.getBackground_group());

                if (IconPackManager.get().themeConfig.notification.getBackground_Menu() != null
                        && IconPackManager.get().themeConfig.notification.getBackground_Menu().getPaddingTop() > 0) {
                    int padding = IconPackManager.get().themeConfig.notification.getBackground_Menu().getPaddingTop();
                    tvClear.setPadding(
                            tvClear.getPaddingLeft(),
                            tvClear.getPaddingTop() + padding,
                            tvClear.getPaddingRight(),
                            tvClear.getPaddingBottom()
                    );

                    tvOptions.setPadding(
                            tvOptions.getPaddingLeft(),
                            tvOptions.getPaddingTop() + padding,
                            tvOptions.getPaddingRight(),
                            tvOptions.getPaddingBottom()
                    );
                }

                themeBgClear.setBg(IconPackManager.get().themeConfig.notification.getBackground_Menu());
                themeBgOptions.setBg(IconPackManager.get().themeConfig.notification.getBackground_Menu());
            }

            tvTime.setTextColor(Settings2.getInstance().getPrimaryTextColor());
            tvTitle.setTextColor(Settings2.getInstance().getPrimaryTextColor());
            tvMsg.setTextColor(Settings2.getInstance().getSecondaryTextColor());
            tvOptions.setTextColor(Settings2.getInstance().getSecondaryTextColor());
            tvClear.setTextColor(Settings2.getInstance().getSecondaryTextColor());
        }

        /**
         * Replaces the group with a TITLE_GROUP heading for its package and inserts the group's
         * child entries right after it. Example: a group at adapter position 3 holding 3
         * notifications leaves list index 2 as the heading and indices 3 to 5 as children. It then
         * calls notifyItemChanged(3) and notifyItemRangeInserted(4, 3).
         */
        private void expandGroup(View view) {
            DebugLog.logDebug("GroupHolder onClick");

            int currentPos = getBindingAdapterPosition();
            currentPos = currentPos - 1;
            // Rejects NO_POSITION and a stale position past the end of the list.
            if (currentPos < 0 || notifications.size() <= currentPos) {
                return;
            }

            try {
                SbnExtNew sbnExtNew = notifications.get(currentPos);
                notifications.set(currentPos,
                        new SbnExtNew(SbnExtNew.ITEM_TYPE.TITLE_GROUP, sbnExtNew.getPackageName())
                );

                // currentPos is now both the list index just after the heading and the heading's
                // adapter position.
                currentPos += 1;
                notifications.addAll(currentPos, sbnExtNew.getListSbnExtNew());

                notifyItemChanged(currentPos);
                // The count comes from getList().size(), so it matches the inserted range only
                // when getListSbnExtNew yields one entry per notification.
                notifyItemRangeInserted(currentPos + 1, sbnExtNew.getList().size());
            } catch (Exception e) {
                DebugLog.logException("expand groupItem", e);
            }
        }

        /**
         * Like ItemHolder's options handler, but it also rejects a position past the end. For a
         * group built by groupNotifications, the first notification is the newest, because groups
         * are filled in descending post time.
         */
        private void onOptionsClick(View view) {
            int position = getBindingAdapterPosition();

            position -= 1;
            if (position < 0 || notifications.size() <= position) {
                return;
            }
            try {
                SbnExtNew sens = notifications.get(position);
                if (sens.getList().get(0) == null || callback == null) {
                    return;
                }
                callback.onNotificationOptions(sens.getList().get(0));
            } catch (Exception e) {
                DebugLog.logException("GroupHolder options", e);
            }
        }

        private void onClearClick(View view) {
            removeItem(this);
        }
    }

    /**
     * Heading row above the old notifications, with a delete button that clears that whole
     * section.
     */
    class TitleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.notificationAdapterNewIvDelete)
        ImageView ivDelete;
        @BindView(R.id.notificationAdapterNewTvTitle3)
        TextViewExt tvTitle;

        public TitleViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            ButterKnife.bind(this, itemView);

            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // items before the old-notifications title are kept, the rest is cancelled
                    boolean start = true;

                    // The TITLE_OLD entry itself switches start off, so the heading and everything
                    // after it are dropped from the list, including any expanded TITLE_GROUP rows
                    // and their children.
                    ArrayList<SbnExtNew> list = new ArrayList<>();
                    SbnExtNew sbnExtNew;
                    // A snapshot to walk; notifications is rebuilt from list only after the loop
                    // ends.
                    ArrayList<SbnExtNew> temp = new ArrayList<>(notifications);
                    for (int n = 0; n < temp.size(); n++) {
                        sbnExtNew = temp.get(n);

                        if (sbnExtNew.getType() == SbnExtNew.ITEM_TYPE.TITLE_OLD) {
                            start = false;
                        }

                        if (start) {
                            list.add(sbnExtNew);
                        } else {
                            // Each entry's cancellation has its own try, so one failing entry does
                            // not stop the remaining ones from being cancelled.
                            try {
                                for (StatusBarNotification statusBarNotification : sbnExtNew.getList()) {
                                    if (NotificationServiceCustom.myService != null) {
                                        NotificationServiceCustom.myService.cancelNotification(statusBarNotification.getKey());
                                    }
                                }
                            } catch (Exception e) {
                                DebugLog.logException("ivDelete", e);
                            }
                        }
                    }

                    notifications.clear();
                    notifications.addAll(list);
                    notifyDataSetChanged();
                }
            });

            // A custom theme sets the heading color and either tints the built-in delete icon
            // (title_icon_style 0) or swaps in the theme's own drawable. Without a theme, the icon
            // is tinted black in light mode and white in dark mode.
            if (IconPackManager.get().customIconPack()) {

                tvTitle.setTextColor(IconPackManager.get().themeConfig.notification.getTitle_text_color());
                if (IconPackManager.get().themeConfig.notification.title_icon_style == 0) {
                    ivDelete.setColorFilter(IconPackManager.get().themeConfig.notification.getTitle_icon_color());
                } else {
                    ivDelete.setImageDrawable(IconPackManager.get().themeConfig.notification.getTitleIcDelete(R.drawable.ic_nc_delete));
                }

            } else if (!Settings2.getInstance().isDarkMode()) {
                ivDelete.setColorFilter(Color.BLACK);
            } else {
                ivDelete.setColorFilter(Color.WHITE);

            }
        }
    }

    /**
     * Heading for an expanded group: it shows the app name, collapses the group back with
     * llShowLess, or clears it with ivDelete.
     */
    class TitleGroupViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivDelete)
        ImageView ivDelete;
        @BindView(R.id.tvAppName)
        TextViewExt tvAppName;
        @BindView(R.id.llShowLess)
        LinearLayout llShowLess;
        @BindView(R.id.ivCollapse)
        ImageView ivCollapse;
        @BindView(R.id.tvCollapse)
        TextViewExt tvCollapse;

        public TitleGroupViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            ButterKnife.bind(this, itemView);

            llShowLess.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int currentClickedPos = getBindingAdapterPosition();
                    int tmp = currentClickedPos;
                    currentClickedPos = currentClickedPos - 1;
                    if (currentClickedPos < 0) {
                        return;
                    }

                    SbnExtNew sbnExtNew = notifications.get(currentClickedPos);
                    if (sbnExtNew.getType() != SbnExtNew.ITEM_TYPE.TITLE_GROUP) {
                        return;
                    }

                    // Collapsing gathers the run of same-package NOTIFICATION entries after the
                    // heading into this one entry, taking each child's first notification. The
                    // merged entry is typed NOTIFICATION, so it rebinds through ItemHolder rather
                    // than GroupHolder.
                    SbnExtNew newSbn = new SbnExtNew(SbnExtNew.ITEM_TYPE.NOTIFICATION);

                    int beforeRemove = notifications.size();
                    currentClickedPos += 1;
                    // Each pass removes an entry, so currentClickedPos never moves and always
                    // points at the next child; the loop stops at the first entry of another type
                    // or package. Example: a heading at adapter position 5 with 3 children removes
                    // 3 entries, then calls notifyItemChanged(5) and notifyItemRangeRemoved(6, 3).
                    while (currentClickedPos < notifications.size()) {
                        SbnExtNew tmpExtNew = notifications
                                .get(currentClickedPos);
                        if (tmpExtNew.getType() != SbnExtNew.ITEM_TYPE.NOTIFICATION
                                || !tmpExtNew.getPackageName().equals(sbnExtNew.getPackageName())) {
                            break;
                        }

                        if (tmpExtNew.getList().size() > 0) {
                            newSbn.addSbn(tmpExtNew.getList().get(0));
                        }
                        notifications.remove(tmpExtNew);
                    }

                    // currentClickedPos - 1 is the heading's list index, which the merged entry
                    // takes over.
                    notifications.set(currentClickedPos - 1, newSbn);
                    int afterRemove = notifications.size();
                    // tmp is the title's adapter position; the title row becomes the merged entry.
                    notifyItemChanged(tmp);
                    notifyItemRangeRemoved(tmp + 1, beforeRemove - afterRemove);
                }
            });

            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the heading and every following entry of the same package, cancelling
                    // the first notification of each NOTIFICATION entry among them. The first
                    // entry from another package ends the run.
                    int current = getBindingAdapterPosition();
                    current = current - 1;
                    if (current < 0) {
                        return;
                    }

                    SbnExtNew sbnExtNew = notifications.get(current);
                    if (sbnExtNew.getType() != SbnExtNew.ITEM_TYPE.TITLE_GROUP) {
                        return;
                    }

                    // The loop starts at the heading itself, whose package matches, so the heading
                    // is removed too. Each removal shifts the next entry into current, so the
                    // index is never advanced.
                    while (current < notifications.size()) {
                        SbnExtNew tmpExtNew = notifications
                                .get(current);
                        if (!tmpExtNew.getPackageName().equals(sbnExtNew.getPackageName())) {
                            break;
                        }

                        if (tmpExtNew.getType() == SbnExtNew.ITEM_TYPE.NOTIFICATION && tmpExtNew.getList().size() > 0) {
                            StatusBarNotification sbn = tmpExtNew.getList().get(0);
                            if (NotificationServiceCustom.myService != null) {
                                NotificationServiceCustom.myService.cancelNotification(sbn.getKey());
                            }
                        }
                        notifications.remove(tmpExtNew);
                    }

                    // A full refresh is used because the number of removed entries is not tracked
                    // here.
                    notifyDataSetChanged();
                }
            });

            // A custom theme recolors the heading, the delete icon and the show-less button; the
            // cast requires llShowLess's background to be a GradientDrawable. Without a theme,
            // light mode gives the button bg_nc_show_less and the collapse colors, while dark mode
            // keeps the layout's own button and only tints the delete icon white.
            if (IconPackManager.get().customIconPack()) {

                tvAppName.setTextColor(IconPackManager.get().themeConfig.notification.getTitle_text_color());
                if (IconPackManager.get().themeConfig.notification.title_icon_style == 0) {
                    ivDelete.setColorFilter(IconPackManager.get().themeConfig.notification.getTitle_icon_color());
                } else {
                    ivDelete.setImageDrawable(IconPackManager.get().themeConfig.notification.getTitleIcDelete(R.drawable.ic_nc_delete));
                }
                ((GradientDrawable) llShowLess.getBackground()).setColor(IconPackManager.get().themeConfig.notification.getTitle_text_color());
                tvCollapse.setTextColor(IconPackManager.get().themeConfig.notification.getTitle_less_text_color());
                ivCollapse.setColorFilter(IconPackManager.get().themeConfig.notification.getTitle_less_text_color());

            } else if (!Settings2.getInstance().isDarkMode()) {
                ivDelete.setColorFilter(Color.BLACK);
                llShowLess.setBackgroundResource(R.drawable.bg_nc_show_less);
                ivCollapse.setColorFilter(ContextCompat.getColor(context, R.color.notification_collapse_icon));
                tvCollapse.setTextColor(ContextCompat.getColor(context, R.color.notification_collapse_text));
            } else {
                ivDelete.setColorFilter(Color.WHITE);
            }
        }
    }
}
