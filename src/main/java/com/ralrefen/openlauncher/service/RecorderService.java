/*
 * Runs as a started foreground service whose visible effect is an ongoing notification that opens
 * Home when tapped. onCreate builds that notification, creating its channel on Android 8.0 and
 * later, and calls startForeground. An intent whose action equals ACTION_STOP stops the service
 * and cancels the notification, and onDestroy cancels it as well.
 */
package com.ralrefen.openlauncher.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.ralrefen.openlauncher.activity.Home;
import com.ralrefen.openlauncher.R;

public class RecorderService extends Service {
    /**
     * The same id is used for startForeground and for both cancel calls, so they all refer to one
     * notification.
     */
    public int ID_NOTIFICATION = 1337;
    public final String ACTION_STOP = "recording_action_stop";

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is only started.
        return null;
    }

    @Override
    public void onCreate() {
        Intent notificationIntent = new Intent(this, Home.class);
        PendingIntent pendingIntent;
        // FLAG_IMMUTABLE exists from API 23 and is added there; Android 12 and later require a
        // mutability flag on every PendingIntent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getActivity(this, 0,
                    notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else pendingIntent = PendingIntent.getActivity(this, 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // The channel id is the app_name string, matching the channel created below; from API 26 a
        // notification must name an existing channel.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, getString(R.string.app_name))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.recorder_notification_title))
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(getString(R.string.app_name), getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(getString(R.string.app_name));
            // Creating a channel whose id already exists does not make a second one, so repeating
            // this on every onCreate is allowed.
            mNotificationManager.createNotificationChannel(channel);
        }
        Notification notification = mBuilder.build();
        // Called in onCreate, so it runs once per service instance; a service started with
        // startForegroundService must reach this within the system's time limit.
        startForeground(ID_NOTIFICATION, notification);
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as on a sticky restart, or any other action leaves the service running.
        if (intent != null && intent.getAction() != null) {
            if (intent.getAction().equals(ACTION_STOP)) {
                stopSelf();
                NotificationManagerCompat notificationManager =
                        NotificationManagerCompat.from(this);
                notificationManager.cancel(ID_NOTIFICATION);
            }
        }
        // The default Service result is returned for every intent, including the stop action.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        NotificationManagerCompat notificationManager =
                NotificationManagerCompat.from(this);
        notificationManager.cancel(ID_NOTIFICATION);
        super.onDestroy();
    }

    @Override
    public boolean stopService(Intent name) {
        return super.stopService(name);
    }
}
