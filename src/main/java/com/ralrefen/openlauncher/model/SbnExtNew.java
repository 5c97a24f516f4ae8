/*
 * Wraps one or more status-bar notifications as a single row of a notification list. A row's type
 * is set when it is built, and adding a second notification to a NOTIFICATION row turns it into a
 * GROUP. The package name comes from the first notification added, and title, message, post time
 * and small icon are all read from the first notification in the list. getListSbnExtNew splits a
 * group back into single rows.
 */
package com.ralrefen.openlauncher.model;

import android.app.Notification;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.service.notification.StatusBarNotification;

import com.ralrefen.openlauncher.AppContext;

import java.util.ArrayList;
import java.util.List;

import app.util.DebugLog;

/**
 * One row of the notification lists: a notification, a group of one app's notifications (newest
 * first), a group's title row once expanded, or the "older" title. A row that holds more than one
 * notification is a GROUP.
 */
public class SbnExtNew {
    public enum ITEM_TYPE {NOTIFICATION, GROUP, TITLE_GROUP, TITLE_OLD}

    private ITEM_TYPE type;
    private String packageName = "";
    private final ArrayList<StatusBarNotification> list = new ArrayList<>();

    public SbnExtNew(StatusBarNotification sbn) {
        this(ITEM_TYPE.NOTIFICATION);
        addSbn(sbn);
    }

    public SbnExtNew(ITEM_TYPE type) {
        this.type = type;
    }

    public SbnExtNew(ITEM_TYPE type, String packageName) {
        this.type = type;
        this.packageName = packageName;
    }

    /**
     * The first notification added replaces any package name given to the constructor. For
     * example, new SbnExtNew(sbn) is a NOTIFICATION of size 1, and one more addSbn makes it size 2
     * and a GROUP; TITLE rows keep their type whatever is added.
     */
    public void addSbn(StatusBarNotification sbn) {
        if (list.isEmpty()) {
            packageName = sbn.getPackageName();
        }
        list.add(sbn);
        if (type == ITEM_TYPE.NOTIFICATION && list.size() > 1) {
            type = ITEM_TYPE.GROUP;
        }
    }

    public ITEM_TYPE getType() {
        return type;
    }

    /**
     * Returns the row's own list, so changes made through it change this row.
     */
    public List<StatusBarNotification> getList() {
        return list;
    }

    /** The group's notifications as single rows, in the group's order. */
    public List<SbnExtNew> getListSbnExtNew() {
        ArrayList<SbnExtNew> rows = new ArrayList<>();
        for (StatusBarNotification sbn : list) {
            rows.add(new SbnExtNew(sbn));
        }
        return rows;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * A title row built without notifications reports 0.
     */
    public long getPostTime() {
        return list.isEmpty() ? 0 : list.get(0).getPostTime();
    }

    public String getTitle() {
        return extra(Notification.EXTRA_TITLE);
    }

    /**
     * Prefers the expanded big text and falls back to the short text when the big text is missing
     * or empty.
     */
    public String getMsg() {
        String msg = extra(Notification.EXTRA_BIG_TEXT);
        return msg.isEmpty() ? extra(Notification.EXTRA_TEXT) : msg;
    }

    /** The app's icon. */
    public Drawable getIcon() {
        // When the package manager throws, for example for a package that is not installed, the
        // small icon is used instead, and that can be null.
        Context context = AppContext.get();
        try {
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (Exception e) {
            DebugLog.logException("SbnExtNew icon", e);
            return getIconSmall();
        }
    }

    /** The notification's own small icon. */
    public Drawable getIconSmall() {
        if (list.isEmpty() || list.get(0).getNotification().getSmallIcon() == null) {
            return null;
        }
        return list.get(0).getNotification().getSmallIcon().loadDrawable(AppContext.get());
    }

    /**
     * A missing key and an empty list both give "", so the text getters never return null.
     */
    private String extra(String key) {
        if (list.isEmpty()) {
            return "";
        }
        CharSequence text = list.get(0).getNotification().extras.getCharSequence(key);
        return text == null ? "" : text.toString();
    }
}
