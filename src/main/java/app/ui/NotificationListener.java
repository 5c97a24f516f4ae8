package app.ui;

import android.service.notification.StatusBarNotification;

/**
 * Row actions of the notification lists: a tap on a notification, and its options button.
 */
public interface NotificationListener {
    void onNotificationClick(StatusBarNotification sbn);

    void onNotificationOptions(StatusBarNotification sbn);
}
