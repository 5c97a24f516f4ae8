/*
 * Receives posted and removed notifications, forwards those that
 * BatteryIconHelper.checkNotification accepts (result 0) to OverlayService, and rebuilds a static
 * per-package count map in the background, redrawing the AppShortcutView cells of the desktop and
 * dock after each rebuild. It also follows active media sessions: the session listener feeds
 * updateMpController, which picks one MediaController and registers a shared callback on it. Every
 * media change runs notifyNotificationMedia to refresh the control center and set media-player
 * visibility in the notification center and lock screen adapters. While that player is shown, a
 * one-second Timer refreshes those adapters. Call notifications remove the lock screen until they
 * are removed.
 */
package com.ralrefen.openlauncher.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Handler;
import android.os.Looper;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.ralrefen.openlauncher.activity.Home;
import com.ralrefen.openlauncher.widget.AppShortcutView;

import app.gesture.CenterTouchController;
import app.home.BatteryIconHelper;
import app.home.Settings2;
import app.util.BackgroundExecutor;
import app.util.DebugLog;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class NotificationServiceCustom extends NotificationListenerService {
    /**
     * Maps package name to the number of its active accepted notifications; rebuilds empty and
     * refill this same object in place while holding its lock, and getHashMapNotification hands
     * out this same object.
     */
    private static final HashMap<String, Integer> hashMapNotification = new HashMap<>();
    /**
     * Set in onListenerConnected and cleared in onListenerDisconnected; the static
     * notifyNotificationMedia does nothing while it is null.
     */
    public static NotificationServiceCustom myService;
    /**
     * True while a call or full-screen-intent notification has removed the lock screen;
     * idCuocGoiDenOTT holds that notification's id so only its removal restores the lock screen.
     */
    public boolean coCuocGoiDenOTT = false;
    private int idCuocGoiDenOTT = 0;

    /**
     * The one session being followed; static so the static callback and notifyNotificationMedia
     * share it.
     */
    private static MediaController mediaController;
    /**
     * A single callback object registered on whichever controller is current; closeMpController
     * sets it to null, which onPlaybackStateChanged checks.
     */
    private static MediaController.Callback callback;
    private TimerTask mTimerTask;
    private Timer mTimer;
    /**
     * Set by closeMpController to hide the player; notifyNotificationMedia resets it, so the next
     * media change shows the player again.
     */
    private static boolean isGoneMpController = false;
    /**
     * running and pending are read and written only under this service's monitor, in genNewHashMap
     * and in the block that ends each rebuild.
     */
    private boolean running = false;
    private boolean pending = false;
    private MediaSessionManager.OnActiveSessionsChangedListener sessionsListener;
    /**
     * Created lazily on the main looper by getHandler.
     */
    private Handler handler;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    /**
     * Rebuilds the per-package counts in the background. Calls that arrive while a rebuild is in
     * progress are coalesced into one more rebuild after it.
     */
    private synchronized void genNewHashMap() {
        // Example: three calls during one rebuild all set pending, and exactly one more rebuild
        // follows when the current one ends.
        if (running) {
            pending = true;
            return;
        }
        running = true;
        BackgroundExecutor.execute(() -> {
            synchronized (hashMapNotification) {
                try {
                    // Not a copy: the static map is emptied and refilled in place while this block
                    // holds its lock.
                    HashMap<String, Integer> newHashMapNotification = hashMapNotification;
                    newHashMapNotification.clear();
                    StatusBarNotification[] notis = getActiveNotifications();
                    if (notis != null && notis.length > 0) {
                        for (StatusBarNotification sbn : notis) {
                            // Only notifications accepted by the filter are counted
                            int value = BatteryIconHelper.checkNotification(getApplicationContext(), sbn);
                            if (value != 0) {
                                continue;
                            }
                            try {
                                if (!TextUtils.isEmpty(sbn.getPackageName())) {
                                    // Example: two accepted notifications from the same package
                                    // give 1 on the first and 2 on the second.
                                    if (newHashMapNotification.get(sbn.getPackageName()) == null) {
                                        newHashMapNotification.put(sbn.getPackageName(), 1);
                                    } else {
                                        int i = newHashMapNotification.get(sbn.getPackageName());
                                        i++;
                                        newHashMapNotification.put(sbn.getPackageName(), i);
                                    }
                                }
                            } catch (Exception e) {
                                DebugLog.logException("genNewHashMap 1", e);
                            }
                        }
                    }
                } catch (Throwable ignored) {

                }
                // This runs on a background thread, so the redraws are posted to each view's
                // thread; only cells on the current page are invalidated.
                if (Home.instance != null) {
                    if (Home.instance.desktop != null) {
                        Home.instance.desktop.post(() -> {
                            try {
                                for (View v1 : Home.instance.desktop.getCurrentPage().getAllCells()) {
                                    if (v1 instanceof AppShortcutView)
                                        ((AppShortcutView) v1).invalidate();
                                }
                            } catch (Exception ignored) {
                            }
                        });
                    }

                    if (Home.instance.dockNew != null) {
                        Home.instance.dockNew.post(() -> {
                            try {
                                for (View v1 : Home.instance.dockNew.getCurrentPage().getAllCells()) {
                                    if (v1 instanceof AppShortcutView)
                                        ((AppShortcutView) v1).invalidate();
                                }
                            } catch (Exception ignored) {
                            }
                        });
                    }
                }
            }
            // Cleared only after the redraws are posted. Calls made in the meantime trigger one
            // more rebuild.
            synchronized (NotificationServiceCustom.this) {
                running = false;
                if (pending) {
                    pending = false;
                    // The monitor is already held and Java locks are reentrant, so this call
                    // simply starts a new background rebuild.
                    genNewHashMap();
                }
            }
        });
    }

    /**
     * Built once on connect and rebuilt lazily wherever callback is found null.
     */
    private void initCallback() {
        try {
            callback = new MediaController.Callback() {
                @Override
                public void onPlaybackStateChanged(@Nullable PlaybackState state) {
                    super.onPlaybackStateChanged(state);
                    // After closeMpController has cleared the callback, further playback changes
                    // are ignored here.
                    if (callback == null) return;
                    notifyNotificationMedia();
                }

                @Override
                public void onSessionDestroyed() {
                    super.onSessionDestroyed();
                    if (mediaController != null) {
                        if (callback != null)
                            mediaController.unregisterCallback(callback);
                        mediaController = null;
                    }
                    notifyNotificationMedia();
                }

                @Override
                public void onMetadataChanged(@Nullable MediaMetadata metadata) {
                    super.onMetadataChanged(metadata);
                    notifyNotificationMedia();
                }
            };
        } catch (Exception e) {
            DebugLog.logException("initCallback", e);
        }
    }

    /**
     * Static so the static callback can call it; checkMpController, called here, also starts or
     * stops the refresh timer.
     */
    private static void notifyNotificationMedia() {
        isGoneMpController = false;
        if (OverlayService.overlayService != null && myService != null) {
            if (OverlayService.overlayService.controlCenter != null) {
                // The null check is repeated inside because the control center may be gone by the
                // time the posted runnable runs.
                OverlayService.overlayService.controlCenter.post(() -> {
                    if (OverlayService.overlayService.controlCenter != null)
                        OverlayService.overlayService.controlCenter.refreshMediaController();
                });
            }

            boolean show = myService.checkMpController();

            if (OverlayService.overlayService.notificationCenter != null)
                OverlayService.overlayService.notificationCenter.adapter.setMpVisible(show);

            if (OverlayService.overlayService.lockScreen != null)
                OverlayService.overlayService.lockScreen.notificationAdapter.setMpVisible(show);
        }
    }

    /**
     * Stopping first keeps at most one timer running.
     */
    private void startTimer() {
        // Stop any existing timer first
        stopTimer();
        try {
            // Create a new timer
            mTimer = new Timer();
            // Reset the TimerTask if it exists
            if (this.mTimerTask != null) {
                this.mTimerTask.cancel();
            }
            this.mTimerTask = new TimerTask()
            {
                public void run()
                {
                    if (OverlayService.overlayService != null) {
                        if (OverlayService.overlayService.notificationCenter != null) {
                            OverlayService.overlayService.notificationCenter.adapter.refresh();
                        }
                        if (OverlayService.overlayService.lockScreen != null)
                            OverlayService.overlayService.lockScreen.notificationAdapter.refresh();
                    }
                }
            };
            // Schedule the timer to run every 1 second
            mTimer.schedule(mTimerTask, 1000 , 1000);
        } catch (Throwable ignored) {

        }
    }

    /**
     * The update runs 2000 ms later on the main thread, using the list captured at call time.
     */
    private void updateMpController(List<MediaController> controllers) {
        DebugLog.logDebug("updateMpController " + (controllers != null ? "" + controllers.size() : "null"));
        getHandler().postDelayed(() -> {
            try {
                // A null or empty list drops the current controller, and the notify call then
                // hides the player.
                if (controllers == null || controllers.size() == 0) {
                    if (mediaController != null) {
                        if (callback != null)
                            mediaController.unregisterCallback(callback);
                        mediaController = null;
                    }
                    notifyNotificationMedia();
                    return;
                }
                // Example: with none current and list [paused A, playing B], A is taken first and
                // B then replaces it; with X current and list [paused A], X stays.
                for (MediaController controller : controllers) {
                    if (callback == null) initCallback();
                    if (mediaController == null) {
                        mediaController = controller;
                        mediaController.registerCallback(callback);
                    } else {
                        if (controller.getPlaybackState() == null)
                            continue;
                        // A playing session takes over from the current one
                        if (controller.getPlaybackState().getState() == PlaybackState.STATE_PLAYING) {
                            if (mediaController != null) {
                                if (callback != null)
                                    mediaController.unregisterCallback(callback);
                            }
                            mediaController = controller;
                            mediaController.registerCallback(callback);
                        }
                    }
                }
                notifyNotificationMedia();
            } catch (Exception e) {
                DebugLog.logException("updateMpController", e);
            }
        }, 2000);
    }

    /**
     * Shows the player only while the service is connected, a controller is held and the user has
     * not closed it; as a side effect the refresh timer is started or stopped to match.
     */
    public boolean checkMpController() {
        boolean show = NotificationServiceCustom.myService != null && NotificationServiceCustom.myService.getMediaController() != null && !isGoneMpController;
        if (show) startTimer();
        else stopTimer();
        return show;
    }

    public Handler getHandler() {
        if (handler == null)
            handler = new Handler(Looper.getMainLooper());
        return handler;
    }

    @Override
    public void onListenerConnected() {
        DebugLog.logDebug("onListenerConnected " + this + " - " + myService);
        super.onListenerConnected();

        // Set before anything else so notifyNotificationMedia and other code see the connected
        // service.
        myService = this;
        if (OverlayService.overlayService != null && OverlayService.overlayService.notificationCenter != null) {
            OverlayService.overlayService.notificationCenter.refreshAsync(false);
        }

        genNewHashMap();

        initCallback();
        try {
            MediaSessionManager mSessionManager = (MediaSessionManager) getSystemService(Context.MEDIA_SESSION_SERVICE);
            sessionsListener = new MediaSessionManager.OnActiveSessionsChangedListener() {
                @Override
                public void onActiveSessionsChanged(@Nullable List<MediaController> controllers) {
                    updateMpController(controllers);
                }
            };
            // The ComponentName of this listener is what entitles it to the session list; without
            // notification access the call throws and is caught below.
            mSessionManager.addOnActiveSessionsChangedListener(sessionsListener, new ComponentName(getPackageName(), getClass().getName()));

            // The listener reports only later changes, so the current sessions are fetched once
            // here.
            List<MediaController> pendingList = mSessionManager.getActiveSessions(new ComponentName(getPackageName(), getClass().getName()));
            updateMpController(pendingList);
        } catch (Exception e) {
            DebugLog.logException("MediaSessionManager", e);
        }
    }

    @Override
    public void onListenerDisconnected() {
        super.onListenerDisconnected();
        if (sessionsListener != null) {
            try {
                MediaSessionManager mSessionManager = (MediaSessionManager) getSystemService(Context.MEDIA_SESSION_SERVICE);
                mSessionManager.removeOnActiveSessionsChangedListener(sessionsListener);
            } catch (Exception e) {
                DebugLog.logException("MediaSessionManager", e);
            }
            sessionsListener = null;
        }
        myService = null;
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        if (OverlayService.overlayService != null) {
            int value = BatteryIconHelper.checkNotification(getApplicationContext(), sbn);
            // Only accepted notifications reach the overlay, while the count rebuild runs for
            // every post and filters inside itself.
            if (value == 0) {
                OverlayService.overlayService.addNotification(sbn);
            }
        }
        genNewHashMap();

        // Incoming call: hide the lock screen until this notification is removed
        if (sbn.getNotification() != null && !TextUtils.isEmpty(sbn.getNotification().category)) {
            // The call branch is reached only when the category is non-empty, and it then requires
            // either the call category or a full-screen intent, plus a lock screen present.
            if (sbn.getNotification().category.equals(NotificationCompat.CATEGORY_CALL) || sbn.getNotification().fullScreenIntent != null) {
                if (OverlayService.overlayService != null && OverlayService.overlayService.lockScreen != null) {
                    coCuocGoiDenOTT = true;
                    idCuocGoiDenOTT = sbn.getId();
                    OverlayService.overlayService.removeLS();
                    CenterTouchController.scheduleOnScreen();
                }
            }
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        if (OverlayService.overlayService != null) {
            int value = BatteryIconHelper.checkNotification(getApplicationContext(), sbn);
            if (value == 0) {
                OverlayService.overlayService.removeNotification(sbn);
            }
        }
        genNewHashMap();

        if (coCuocGoiDenOTT && sbn.getId() == idCuocGoiDenOTT) {
            // The lock screen is restored only when Settings2 reports isShowFolderBackground as
            // true; otherwise the method returns with the call flag still set.
            if (!coCuocGoiDenOTT || !Settings2.getInstance().isShowFolderBackground()) {
                return;
            }
            coCuocGoiDenOTT = false;
            if (OverlayService.overlayService != null) {
                OverlayService.overlayService.addLockScreen(true);
            }
        }
    }

    /**
     * Re-registers the current controller with the callback, recreating the callback if
     * closeMpController cleared it.
     */
    public void registerCallbackAgain() {
        if (mediaController != null) {
            if (callback == null) initCallback();
            mediaController.registerCallback(callback);
        }
    }

    @Override
    public void onDestroy() {
        stopTimer();
        super.onDestroy();
    }

    /**
     * Cancels the task, then the timer; failures are swallowed, and both fields end up null either
     * way.
     */
    public void stopTimer() {

        try {
            if (this.mTimerTask != null) {
                this.mTimerTask.cancel();
                this.mTimerTask = null;
            }
            this.mTimerTask = null;
        } catch (Exception ignored) {
        }

        try {
            if (this.mTimer != null) {
                this.mTimer.cancel();
                this.mTimer = null;
            }
            this.mTimer = null;
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns the live map, not a copy; this method locks the service, not the map, so it does not
     * wait for a rebuild in progress.
     */
    public synchronized HashMap<String, Integer> getHashMapNotification() {
        return hashMapNotification;
    }

    /**
     * Hides the player but keeps mediaController: the callback is unregistered and dropped, and
     * isGoneMpController makes checkMpController return false and stop the timer until the next
     * notifyNotificationMedia.
     */
    public void closeMpController() {
        if (mediaController != null) {
            if (callback != null)
                mediaController.unregisterCallback(callback);
            callback = null;
        }
        isGoneMpController = true;
        if (OverlayService.overlayService != null) {
            if (OverlayService.overlayService.controlCenter != null) {
                OverlayService.overlayService.controlCenter.resetMpController();
            }
            boolean show = myService.checkMpController();
            if (OverlayService.overlayService.notificationCenter != null)
                OverlayService.overlayService.notificationCenter.adapter.setMpVisible(show);
            if (OverlayService.overlayService.lockScreen != null)
                OverlayService.overlayService.lockScreen.notificationAdapter.setMpVisible(show);

        }
    }

    public MediaController getMediaController() {
        return mediaController;
    }

}
