package app.home;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import app.util.DebugLog;

/**
 * Notification access: whether this app's notification listener is enabled, and the system page
 * that enables it. Callers use three sets of names for the same two calls.
 */
public class NotificationAccessHelper {

    public static boolean isNotificationAccessGranted(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    public static boolean isAccessEnabled(Context context) {
        return isNotificationAccessGranted(context);
    }

    public static boolean isEnabled(Context context) {
        return isNotificationAccessGranted(context);
    }

    /** Opens the system list of notification listeners; callers may be a service or an overlay. */
    public static void requestNotificationAccess(Context context) {
        try {
            Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            DebugLog.logException("requestNotificationAccess", e);
        }
    }

    public static void requestAccess(Context context) {
        requestNotificationAccess(context);
    }

    public static void openAccessSettings(Context context) {
        requestNotificationAccess(context);
    }
}
