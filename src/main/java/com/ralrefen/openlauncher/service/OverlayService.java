package com.ralrefen.openlauncher.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.activity.Home;
import com.ralrefen.openlauncher.widget.CCExt;
import com.ralrefen.openlauncher.widget.ControlCenter;
import com.ralrefen.openlauncher.widget.HomeBarNew;
import com.ralrefen.openlauncher.widget.LockScreen;
import com.ralrefen.openlauncher.widget.NotificationCenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.home.ActionEvent;
import app.home.BatteryIconHelper;
import app.home.Settings2;
import app.util.DebugLog;
import app.util.DimensionUtils;

/**
 * Owns the launcher's overlay windows: the Control Center and its right-edge handle, the
 * Notification Center, the lock screen, the assistive touch panel, the home bar and the floating
 * dialogs and helps. Callers start it with an action (startServiceExt) to draw or remove one of
 * them, and reach the running service through the static overlayService. It also feeds the
 * Control Center's status row and receives the app's EventBus ActionEvents.
 */
public class OverlayService extends Service {
    public static OverlayService overlayService;

    public ControlCenter controlCenter;
    public CCExt ccExt;
    public NotificationCenter notificationCenter;
    public LockScreen lockScreen;
    /** The assistive touch panel and the floating button that opens it. */
    public com.ralrefen.openlauncher.widget.TouchPanel touchPanel;
    public com.ralrefen.openlauncher.widget.TouchButton touchButton;
    private long touchHiddenUntil;
    public HomeBarNew homeBar;
    /** True while a full-screen app hides the status bar. */
    public boolean isFullScreen;
    /** Set by the lock screen while it opens the camera over itself. */
    public boolean isWaittingCamera;

    private WindowManager windowManager;

    private final BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                if (controlCenter != null) controlCenter.postBatteryUpdate();
                if (lockScreen != null) lockScreen.refreshBattery();
                if (Home.instance != null) Home.instance.statusBar.postBatteryUpdate();
            } else if (!Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
                postNetworkUpdate();
            }
            postStatus();
        }
    };

    private final PhoneStateListener signalListener = new PhoneStateListener() {
        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            if (controlCenter != null) controlCenter.postSignalUpdate();
            if (notificationCenter != null) notificationCenter.scheduleSignalUpdate();
            if (lockScreen != null) lockScreen.refreshSignal();
            if (Home.instance != null) Home.instance.statusBar.postSignalUpdate();
        }
    };

    public static void startServiceExt(Context context, String action) {
        startServiceExt(context, action, 0, 0, null);
    }

    public static void startServiceExt(Context context, String action, String[][] extras) {
        startServiceExt(context, action, 0, 0, extras);
    }

    public static void startServiceExt(Context context, String action, int type, String[][] extras) {
        startServiceExt(context, action, type, 0, extras);
    }

    /**
     * Starts the service with the action; type, icon and each {key, value} pair of extras go along
     * as intent extras for the overlay the action draws.
     */
    public static void startServiceExt(Context context, String action, int type, int icon, String[][] extras) {
        Intent intent = new Intent(context, OverlayService.class);
        intent.setAction(action);
        intent.putExtra("type", type);
        intent.putExtra("icon", icon);
        if (extras != null) {
            for (String[] extra : extras) {
                intent.putExtra(extra[0], extra[1]);
            }
        }
        try {
            context.startService(intent);
        } catch (Exception e) {
            // From API 26 a background app may not start services.
            DebugLog.logException("startServiceExt " + action, e);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        overlayService = this;
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        filter.addAction(Intent.ACTION_TIME_TICK);
        registerReceiver(statusReceiver, filter);
        ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(signalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        EventBus.getDefault().register(this);
        registerReceiver(screenOnReceiver, new IntentFilter(Intent.ACTION_SCREEN_ON));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Overlay windows need the "display over other apps" permission; without it nothing is
        // drawn.
        if (intent == null || intent.getAction() == null || !Settings.canDrawOverlays(this)) {
            return START_STICKY;
        }
        switch (intent.getAction()) {
            case "ACTION_DRAW_CENTER":
                drawCenter();
                break;
            case "ACTION_DRAW_TOUCH":
                drawTouch();
                break;
            case "ACTION_DRAW_HOME_BAR":
                drawHomeBar();
                break;
            case "ACTION_DRAW_TAI_THO":
                drawTaiTho();
                break;
            case "ACION_DRAW_DIALOG":
                drawDialog(intent.getIntExtra("type", 0), intent.getStringExtra("title"), intent.getStringExtra("msg"));
                break;
            case "ACION_NOTIFICATION":
                drawNotification(intent.getIntExtra("type", 0), intent.getIntExtra("icon", 0),
                        intent.getStringExtra("title"), intent.getStringExtra("msg"));
                break;
            case "ACION_REMOVE_ALL_EXT":
                removeAllExt();
                break;
            case "ACION_DRAW_WATERMARK":
                drawWatermark();
                break;
            case "ACTION_REMOVE_WATERMARK":
                removeWatermark();
                break;
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        unregisterReceiver(statusReceiver);
        unregisterReceiver(screenOnReceiver);
        ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(signalListener, PhoneStateListener.LISTEN_NONE);
        removeCenter();
        removeNC();
        removeLS();
        removeAllExt();
        if (touchPanel != null) touchPanel.removeFromWindow();
        if (touchButton != null) removeWindow(touchButton);
        if (homeBar != null) homeBar.removeWindowView();
        overlayService = null;
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActionEvent(ActionEvent event) {
        switch (event.getAction()) {
            case "action_change_darkmode":
                // The Control Center's dark-mode tile shows the new mode; an open one has had its
                // tile set by the tap that changed it, and is not closed under the finger.
                if (controlCenter != null && controlCenter.getVisibility() != android.view.View.VISIBLE) drawCenter();
                break;
            // The touch panel hides the button while it is open and shows it when it closes; a
            // screenshot keeps the button away for the event's delay.
            case "action_hide_touch_button":
                if (touchButton != null) touchButton.setVisibility(android.view.View.GONE);
                break;
            case "action_show_touch_button":
                if (touchButton != null && android.os.SystemClock.uptimeMillis() >= touchHiddenUntil)
                    touchButton.setVisibility(android.view.View.VISIBLE);
                break;
            case "action_hide_touch_button_delay":
                if (touchButton != null) {
                    touchHiddenUntil = android.os.SystemClock.uptimeMillis() + event.getDelay();
                    touchButton.setVisibility(android.view.View.GONE);
                    android.view.View button = touchButton;
                    button.postDelayed(() -> button.setVisibility(android.view.View.VISIBLE), event.getDelay());
                }
                break;
            // An entry was used: the panel's own 30 s auto-hide is no longer needed.
            case "action_touch_panel_remove_runnable_gone":
                if (touchPanel != null) touchPanel.cancelAutoHide();
                break;
            // An app was picked for a favourite slot: the panel comes back showing it.
            case "action_show_touch_panel":
                if (touchPanel != null) {
                    touchPanel.refreshChildIcons();
                    com.ralrefen.openlauncher.widget.TouchPanel panel = touchPanel;
                    panel.postDelayed(() -> panel.show3(event.getFlag()), event.getDelay());
                }
                break;
        }
    }

    // ─── Control Center ──────────────────────────────────────────────────────────

    /**
     * Draws the Control Center afresh, so it shows the current items, their order and the theme;
     * with the Control Center turned off in settings it is removed. The right-edge handle is drawn
     * too when its setting is on.
     */
    private void drawCenter() {
        removeCenter();
        if (!Settings2.getInstance().isControlCenterEnabled()) return;
        controlCenter = new ControlCenter(this);
        controlCenter.attachToWindow();
        postNetworkUpdate();
        if (Settings2.getInstance().isControlCenterEdgeEnabled()) {
            ccExt = new CCExt(this);
            addWindow(ccExt, ccExt.getLayoutParams());
        }
    }

    private void removeCenter() {
        if (controlCenter != null) {
            controlCenter.detachFromWindow();
            controlCenter = null;
        }
        if (ccExt != null) {
            removeWindow(ccExt);
            ccExt = null;
        }
    }

    /**
     * Tells the Control Center's status row the network in use: 0 Wi-Fi with its 0..3 signal
     * level, 1 mobile data with its type label, -1 none; and whether airplane mode is on.
     */
    private void postNetworkUpdate() {
        if (controlCenter == null) return;
        int network = networkType();
        controlCenter.postStatusBarUpdate(network, networkTypeName(network), wifiLevel(network), isAirplaneModeOn());
    }

    /**
     * Gives the Notification Center's and the lock screen's headers and status rows, and Home's
     * status bar, the time, the date and the network; the time tick brings them the new minute.
     */
    private void postStatus() {
        if (notificationCenter == null && lockScreen == null && Home.instance == null) return;
        String time = DimensionUtils.formatTime(System.currentTimeMillis(), Settings2.getInstance().isUse24HourFormat() ? "HH:mm" : "hh:mm");
        String date = BatteryIconHelper.getDayOfWeek() + ", " + BatteryIconHelper.getMonthName() + " " + BatteryIconHelper.getDayOfMonth();
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        boolean bluetoothOn = bluetooth != null && bluetooth.isEnabled();
        int network = networkType();
        int level = wifiLevel(network);
        String typeName = networkTypeName(network);
        boolean airplane = isAirplaneModeOn();
        if (notificationCenter != null) {
            notificationCenter.scheduleStatusUpdate(date, time, network, level, typeName, bluetoothOn, airplane);
        }
        if (lockScreen != null) {
            lockScreen.refreshStatus(date, time, network, level, typeName, bluetoothOn, airplane);
        }
        if (Home.instance != null) {
            boolean location = ((LocationManager) getSystemService(LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER);
            Home.instance.statusBar.postStatusUpdate(time, network, typeName, level, location, bluetoothOn, airplane);
        }
    }

    /** 0 Wi-Fi, 1 mobile data, -1 none. */
    private int networkType() {
        Application app = Application.getInstance();
        return app.isWifiConnected() ? 0 : app.isMobileDataConnected() ? 1 : -1;
    }

    private int wifiLevel(int network) {
        if (network != 0) return 0;
        return WifiManager.calculateSignalLevel(((WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE)).getConnectionInfo().getRssi(), 4);
    }

    private String networkTypeName(int network) {
        return network == 1 ? BatteryIconHelper.getMobileDataType(this) : "";
    }

    private boolean isAirplaneModeOn() {
        return Settings.Global.getInt(getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
    }

    // ─── Notification Center and lock screen ─────────────────────────────────────

    /**
     * Draws the Notification Center (parked above the screen) and then runs the callback.
     */
    public void drawNC(Runnable runnable) {
        if (notificationCenter == null) {
            notificationCenter = new NotificationCenter(this);
        }
        notificationCenter.showWindow(runnable);
        postStatus();
    }

    public void removeNC() {
        if (notificationCenter != null) {
            notificationCenter.removeFromWindow();
            notificationCenter = null;
        }
    }

    public void addNotification(Object sbn) {
        if (notificationCenter != null) notificationCenter.onNotificationPosted(sbn);
        if (lockScreen != null) lockScreen.onNotificationPosted(sbn);
    }

    public void removeNotification(Object sbn) {
        if (notificationCenter != null) notificationCenter.onNotificationRemoved(sbn);
        if (lockScreen != null) lockScreen.onNotificationRemoved(sbn);
    }

    /**
     * Shows the lock screen over everything; unlocking removes it. afterCall is true when it comes
     * back after a call hid it.
     */
    public void addLockScreen(boolean afterCall) {
        if (lockScreen == null) {
            lockScreen = new LockScreen(this, this::removeLS);
            addWindow(lockScreen, overlayParams(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN));
        }
        // Locked again, with fresh status, notifications and wallpaper; a camera asked for
        // before is dropped with the code pad it waited on.
        isWaittingCamera = false;
        lockScreen.resetLockScreen();
        lockScreen.refreshState(true);
        postStatus();
    }

    /**
     * Removes the lock screen; a camera asked for while a code was needed opens now.
     */
    public void removeLS() {
        if (lockScreen != null) {
            lockScreen.cancelFingerprint();
            removeWindow(lockScreen);
            lockScreen = null;
        }
        if (isWaittingCamera) {
            isWaittingCamera = false;
            openCamera();
        }
    }

    /**
     * Shows the lock screen when the screen turns on, if it is turned on in settings.
     */
    private final BroadcastReceiver screenOnReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Settings2.getInstance().isLockScreenEnabled()) {
                addLockScreen(false);
            }
        }
    };

    /**
     * Opens the still-image camera.
     */
    public void openCamera() {
        Intent intent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (Exception e) {
            DebugLog.logException("openCamera", e);
        }
    }

    // ─── Touch panel, home bar, floating dialogs and helps ───────────────────────
    // The notch and the watermark have no views here: drawWatermark and removeWatermark do nothing.

    /**
     * Draws the touch button afresh with its panel (hidden until the button opens it), when
     * assistive touch is on in SettingsTouch; otherwise both are removed.
     */
    private void drawTouch() {
        if (touchPanel != null) {
            touchPanel.removeFromWindow();
            touchPanel = null;
        }
        if (touchButton != null) {
            removeWindow(touchButton);
            touchButton = null;
        }
        if (!app.util.AppSettings.getInstance().isAssistiveTouchEnabled()) return;
        touchPanel = new com.ralrefen.openlauncher.widget.TouchPanel(this);
        touchButton = new com.ralrefen.openlauncher.widget.TouchButton(this, touchPanel);
        addWindow(touchButton, touchButton.getLayoutParams());
    }

    /**
     * Draws the home bar afresh in its current style, when it is on in SettingsHomeBar; it then
     * hides after the chosen time.
     */
    private void drawHomeBar() {
        if (homeBar != null) {
            homeBar.removeWindowView();
            homeBar = null;
        }
        if (!Settings2.getInstance().isHomeBarEnabled()) return;
        homeBar = new HomeBarNew(this);
        homeBar.refreshWindow();
        homeBar.scheduleHide();
    }

    private void drawTaiTho() {
    }

    /** The floating dialogs and helps on screen; ACION_REMOVE_ALL_EXT removes them. */
    private final java.util.List<android.view.View> extViews = new java.util.ArrayList<>();

    /**
     * The yes/no dialog: type 0 asks to allow changing system settings, types 2 and 3 to turn on
     * the accessibility service; type 3 (the home bar's) also offers to turn the home bar off.
     * Any answer closes it.
     */
    private void drawDialog(int type, String title, String msg) {
        com.ralrefen.openlauncher.widget.FloatingViewDialog dialog = new com.ralrefen.openlauncher.widget.FloatingViewDialog(this, type);
        dialog.setTitleAndMessage(title, msg);
        dialog.setDialogTextListener(new listener.DialogListener() {
            @Override
            public void onYes() {
                removeAllExt();
                Intent intent = type == 0
                        ? new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, android.net.Uri.parse("package:" + getPackageName()))
                        : new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    DebugLog.logException("drawDialog", e);
                }
            }

            @Override
            public void onNo() {
                removeAllExt();
            }

            @Override
            public void onDisable() {
                removeAllExt();
                Settings2.getInstance().setHomeBarEnabled(false);
                drawHomeBar();
            }
        });
        extViews.add(dialog);
        addWindow(dialog, overlayParams(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN));
    }

    /**
     * The result card of a screenshot or recording; its Open launches FloatingViewNotification's
     * pendingIntent. Any tap closes it.
     */
    private void drawNotification(int type, int icon, String title, String msg) {
        com.ralrefen.openlauncher.widget.FloatingViewNotification notification = new com.ralrefen.openlauncher.widget.FloatingViewNotification(this);
        notification.setContent(icon, title, msg);
        extViews.add(notification);
        addWindow(notification, overlayParams(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN));
    }

    /**
     * Removes the floating dialogs and helps, and the accessibility strip's help, which lives in
     * the accessibility service's window.
     */
    private void removeAllExt() {
        for (android.view.View view : extViews) removeWindow(view);
        extViews.clear();
        if (AccessibilityServiceExt.instance != null) AccessibilityServiceExt.instance.removeHelp();
    }

    private void drawWatermark() {
    }

    private void removeWatermark() {
    }

    // ─── Windows ─────────────────────────────────────────────────────────────────

    /**
     * Full-screen overlay window parameters with the given flags.
     */
    private static WindowManager.LayoutParams overlayParams(int flags) {
        return new WindowManager.LayoutParams(-1, -1,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                flags, PixelFormat.TRANSLUCENT);
    }

    private void addWindow(android.view.View view, android.view.ViewGroup.LayoutParams params) {
        try {
            windowManager.addView(view, params);
        } catch (Exception e) {
            DebugLog.logException("addWindow", e);
        }
    }

    private void removeWindow(android.view.View view) {
        try {
            windowManager.removeView(view);
        } catch (Exception e) {
            DebugLog.logException("removeWindow", e);
        }
    }
}
