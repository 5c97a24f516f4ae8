/*
 * Draws the launcher's own status bar row. The constructor inflates view_status_bar, binds its
 * views through ButterKnife, and places the clock and battery from the horizontal padding setting.
 * It then shows the current network and queues battery, headphone and signal refreshes. Later
 * state comes in through the post* methods, which run the private update methods on the view's
 * message queue; each update picks white or dark art from Settings2.isDarkWallpaper(). Window
 * insets size the bar to the tallest top inset seen and move the clock and battery clear of corner
 * cutouts. The bar keeps every touch itself, and a gesture that stays near the recorder view stops
 * a running screen recording.
 */
package com.ralrefen.openlauncher.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowInsets;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrefen.openlauncher.Application;
import com.alnolor.base.view.TextViewExt;

import app.util.DebugLog;
import app.util.DimensionUtils;
import app.util.ScreenInfo;

import app.gesture.CenterTouchController;
import app.gesture.ScreenRecordHelper;

import app.home.Settings2;
import app.home.RecordingListener;
import app.home.BatteryIconHelper;
import com.ralrefen.openlauncher.R;

public class StatusBar extends RelativeLayout {
    /**
     * Set on ACTION_DOWN when the touch starts inside the band around the recorder and cleared
     * once a move leaves that band; it is read on UP or CANCEL to decide whether to stop
     * recording.
     */
    private boolean recorderTouched = false;
    /**
     * These fields are filled by ButterKnife through StatusBar_ViewBinding, whose lookups are
     * optional, so a view missing from the layout leaves its field null.
     */
    @BindView(R.id.rl_all)
    RelativeLayout rlAll;
    @BindView(R.id.tv_time)
    TextViewExt tvTime;
    @BindView(R.id.iv_battery)
    ImageView ivBattery;
    @BindView(R.id.recorder)
    StatusBarRecorder recorder;
    @BindView(R.id.iv_signal)
    ImageView ivSignal;
    @BindView(R.id.tv_mobile_data)
    TextViewExt tvMobileData;
    @BindView(R.id.iv_location)
    ImageView ivLocation;
    @BindView(R.id.iv_headphone)
    ImageView ivHeadphone;
    @BindView(R.id.iv_airplane)
    ImageView ivAirPlane;
    @BindView(R.id.iv_bluetooth)
    ImageView ivBluetooth;
    @BindView(R.id.iv_wifi)
    ImageView ivWifi;

    /**
     * All setup runs here, so the Settings2 and Application singletons must already be usable when
     * this view is inflated from XML.
     */
    public StatusBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // add views
        View child = inflate(getContext(), R.layout.view_status_bar, null);
        android.widget.RelativeLayout.LayoutParams layoutParams = new android.widget.RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(15);
        addView(child, layoutParams);
        // Binding must come before the margin code below, which reads tvTime and ivBattery.
        ButterKnife.bind(this, child);

        // update
        android.widget.RelativeLayout.LayoutParams timeParams = (android.widget.RelativeLayout.LayoutParams) tvTime.getLayoutParams();
        // The text's own left padding is subtracted so the glyphs, not the view edge, start at
        // twice the horizontal padding: with padding 8 and paddingLeft 4 the margin is 12, so the
        // text starts 16 px in.
        timeParams.leftMargin = Settings2.getInstance().getHorizontalPadding() * 2 - tvTime.getPaddingLeft();
        tvTime.setLayoutParams(timeParams);
        android.widget.LinearLayout.LayoutParams batteryParams = (android.widget.LinearLayout.LayoutParams) ivBattery.getLayoutParams();
        // Half the battery width is subtracted so the icon's centre sits at twice the padding from
        // the end of its row: padding 8 and width 20 give a margin of 6, so the centre is at 6 +
        // 10 = 16.
        batteryParams.rightMargin = Settings2.getInstance().getHorizontalPadding() * 2 - getResources().getDimensionPixelSize(R.dimen.status_bar_battery_width) / 2;
        ivBattery.setLayoutParams(batteryParams);
        // The setting chooses between the 24-hour pattern kk:mm and the 12-hour pattern hh:mm.
        tvTime.setText(DimensionUtils.formatTime(System.currentTimeMillis(), Settings2.getInstance().isUse24HourFormat() ? "kk:mm" : "hh:mm"));

        // These defaults mean no connection: type -1 makes updateNetwork hide both the Wi-Fi icon
        // and the mobile data text.
        int networkType = -1;
        int signalLevel = 0;
        String type = "";
        if (Application.getInstance().isWifiConnected()) {
            // calculateSignalLevel with 4 levels maps the RSSI to 0..3, which are exactly the
            // Wi-Fi levels updateNetwork draws.
            signalLevel = WifiManager.calculateSignalLevel(((WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getRssi(), 4);
            networkType = 0;
        } else if (Application.getInstance().isMobileDataConnected()) {
            networkType = 1;
            type = BatteryIconHelper.getMobileDataType(getContext());
        }

        updateNetwork(networkType, signalLevel, type);

        // These updates are posted rather than called, so they run on the UI thread through the
        // view's queue after the constructor returns.
        postBatteryUpdate();
        postHeadphoneUpdate();
        postSignalUpdate();

        // Colours the clock, mobile text, headphone and battery; the Wi-Fi and signal art carries
        // its own colour, chosen on each update.
        applyDarkLightTheme();
    }

    /**
     * Exceptions from the icon helper are swallowed without logging, so a failed update leaves the
     * previous battery icon in place.
     */
    private void updateBattery() {
        try {
            BatteryIconHelper.updateBatteryIcon(Application.getInstance().batteryLevel, Application.getInstance().batteryStatus, ivBattery);
        } catch (Exception ignored) {

        }
    }

    /**
     * The icon shows only when headphoneState is exactly 1; every other value hides it, and a null
     * ivHeadphone is skipped.
     */
    private void updateHeadphone() {
        try {
            if (Application.getInstance().headphoneState != 1) {
                if (ivHeadphone != null)
                    ivHeadphone.setVisibility(View.GONE);
            } else {
                if (ivHeadphone != null)
                    ivHeadphone.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            DebugLog.logException("headphone", e);
        }
    }

    /**
     * Each theme has five icons: levels 1 to 4 map directly, and any other value, such as 0 or a
     * negative level, draws the empty-signal icon; a dark wallpaper gets the white set.
     */
    private void updateSignal() {
        try {
            if (Settings2.getInstance().isDarkWallpaper()) {
                switch (Application.getInstance().signalLevel) {
                    case 1:
                        ivSignal.setImageResource(R.drawable.ic_sb_signal_1_white);
                        break;
                    case 2:
                        ivSignal.setImageResource(R.drawable.ic_sb_signal_2_white);
                        break;
                    case 3:
                        ivSignal.setImageResource(R.drawable.ic_sb_signal_3_white);
                        break;
                    case 4:
                        ivSignal.setImageResource(R.drawable.ic_sb_signal_4_white);
                        break;

                    default:
                        ivSignal.setImageResource(R.drawable.ic_sb_signal_0_white);
                        break;
                }
            } else {
                switch (Application.getInstance().signalLevel) {
                    case 1:
                        ivSignal.setImageResource(R.drawable.ic_sb_signal_1_black);
                        break;
                    case 2:
                        ivSignal.setImageResource(R.drawable.ic_sb_signal_2_black);
                        break;
                    case 3:
                        ivSignal.setImageResource(R.drawable.ic_sb_signal_3_black);
                        break;
                    case 4:
                        ivSignal.setImageResource(R.drawable.ic_sb_signal_4_black);
                        break;

                    default:
                        ivSignal.setImageResource(R.drawable.ic_sb_signal_0_black);
                        break;
                }
            }
        } catch (Exception e) {
            DebugLog.logException("updateSignal", e);
        }
    }

    private void updateStatus(String time, int type, int signalLevel, String mobileType, boolean location, boolean bluetooth, boolean airplane) {
        try {
            // While the recorder counts down or records, tvTime shows its digits, so the clock
            // text is skipped instead of overwriting them.
            if (!recorder.counting && !recorder.recording) tvTime.setText(time);

            updateNetwork(type, signalLevel, mobileType);

            // Location and Bluetooth use the _0 art on a dark wallpaper and the _1 art on a light
            // one, and are hidden when their flag is false.
            if (location) {
                if (Settings2.getInstance().isDarkWallpaper())
                    ivLocation.setImageResource(R.drawable.ic_sb_location_0);
                else ivLocation.setImageResource(R.drawable.ic_sb_location_1);
                ivLocation.setVisibility(VISIBLE);
            } else ivLocation.setVisibility(GONE);

            if (bluetooth) {
                if (Settings2.getInstance().isDarkWallpaper())
                    ivBluetooth.setImageResource(R.drawable.ic_sb_bluetooth_0);
                else ivBluetooth.setImageResource(R.drawable.ic_sb_bluetooth_1);
                ivBluetooth.setVisibility(VISIBLE);
            } else ivBluetooth.setVisibility(GONE);

            // Airplane mode swaps the signal icon for the airplane icon; turning it off brings the
            // signal icon back.
            if (airplane) {
                if (Settings2.getInstance().isDarkWallpaper())
                    ivAirPlane.setImageResource(R.drawable.ic_sb_air_plane_0);
                else ivAirPlane.setImageResource(R.drawable.ic_sb_air_plane_1);
                ivAirPlane.setVisibility(VISIBLE);
                ivSignal.setVisibility(GONE);
            } else {
                ivAirPlane.setVisibility(GONE);
                ivSignal.setVisibility(VISIBLE);
            }
        } catch (Exception e) {
            // Any failure, such as a field left null by an optional binding, is logged and the
            // rest of this update is skipped.
            DebugLog.logException("tik tak status bar", e);
        }
    }

    /**
     * networkType uses 0 wifi, 1 mobile, anything else hides both. A wifi level outside 0 to 3 keeps
     * the previous icon. Mobile data text is shown only when the type is non-empty; a null type
     * would throw.
     */
    private void updateNetwork(int networkType, int signalLevel, String type) {
        if (networkType == 0) {
            ivWifi.setVisibility(View.VISIBLE);
            tvMobileData.setVisibility(View.GONE);
            if (Settings2.getInstance().isDarkWallpaper()) {
                switch (signalLevel) {
                    case 0:
                        ivWifi.setImageResource(R.drawable.ic_sb_wifi_0_white);
                        break;
                    case 1:
                        ivWifi.setImageResource(R.drawable.ic_sb_wifi_1_white);
                        break;
                    case 2:
                        ivWifi.setImageResource(R.drawable.ic_sb_wifi_2_white);
                        break;
                    case 3:
                        ivWifi.setImageResource(R.drawable.ic_sb_wifi_3_white);
                        break;
                }
            } else {
                switch (signalLevel) {
                    case 0:
                        ivWifi.setImageResource(R.drawable.ic_sb_wifi_0_black);
                        break;
                    case 1:
                        ivWifi.setImageResource(R.drawable.ic_sb_wifi_1_black);
                        break;
                    case 2:
                        ivWifi.setImageResource(R.drawable.ic_sb_wifi_2_black);
                        break;
                    case 3:
                        ivWifi.setImageResource(R.drawable.ic_sb_wifi_3_black);
                        break;
                }
            }
        } else if (networkType == 1) {
            ivWifi.setVisibility(View.GONE);
            if (!type.equals("")) {
                tvMobileData.setVisibility(View.VISIBLE);
                tvMobileData.setText(type);
            } else tvMobileData.setVisibility(View.GONE);
        } else {
            ivWifi.setVisibility(View.GONE);
            tvMobileData.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The center-touch controller sees every event first, before recorder tracking.
        CenterTouchController.processTouchCenter(this, ev);
        // super.dispatchTouchEvent is never called and true is always returned, so child views get
        // no touches and the bar claims every gesture.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float touchX = ev.getX();
                // The band runs from one recorder width left of its x to two widths right of it: x
                // 100 and width 20 give 80 to 140, covering the recorder plus one width on each
                // side.
                if (touchX < recorder.getX() - recorder.getWidth() || touchX > recorder.getX() + recorder.getWidth() * 2)
                    recorderTouched = false;
                else recorderTouched = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (recorderTouched) {
                    float mx = ev.getX();
                    float my = ev.getY();
                    // A move that leaves the band sideways, or goes above or below the bar,
                    // cancels the tap for the rest of the gesture; later moves cannot set it back.
                    if (mx < recorder.getX() - recorder.getWidth() || mx > recorder.getX() + recorder.getWidth() * 2 || my < 0 || my > getHeight()) {
                        recorderTouched = false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            // UP and CANCEL are handled alike: a gesture that stayed in the band stops recording,
            // but only while ScreenRecordHelper.recordState is 2.
            case MotionEvent.ACTION_CANCEL:
                if (recorderTouched && ScreenRecordHelper.recordState == 2)
                    ScreenRecordHelper.stopScreenRecording(getContext(), false);
                break;
        }
        return true;
    }

    /**
     * Only the clock, mobile data text, headphone art and battery tint change here; Wi-Fi, signal,
     * location, Bluetooth and airplane art is picked again on each update.
     */
    public void applyDarkLightTheme() {
        try {
            if (Settings2.getInstance().isDarkWallpaper()) {
                tvTime.setTextColor(Color.WHITE);
                ivHeadphone.setImageResource(R.drawable.ic_sb_headphone_0);
                tvMobileData.setTextColor(Color.WHITE);
                ivBattery.clearColorFilter();
            } else {
                tvTime.setTextColor(ContextCompat.getColor(getContext(), R.color.status_bar_dark_text));
                tvMobileData.setTextColor(ContextCompat.getColor(getContext(), R.color.status_bar_dark_text));
                ivHeadphone.setImageResource(R.drawable.ic_sb_headphone_1);
                // On a light wallpaper the battery is tinted with the dark text colour; the dark
                // branch clears the filter so the icon keeps its own colours.
                ivBattery.setColorFilter(ContextCompat.getColor(getContext(), R.color.status_bar_dark_text));
            }
        } catch (Exception e) {
            DebugLog.logException("changeDarkLight", e);
        }
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        // This method only ever raises the shared top inset, taking the largest of the stable
        // inset, the system window inset and any top cutout's bottom.
        if (ScreenInfo.getInstance().getTopInset() < insets.getStableInsetTop())
            ScreenInfo.getInstance().setTopInset(insets.getStableInsetTop());
        if (ScreenInfo.getInstance().getTopInset() < insets.getSystemWindowInsetTop())
            ScreenInfo.getInstance().setTopInset(insets.getSystemWindowInsetTop());
        // Display cutouts exist only from API 28; earlier versions rely on the two insets above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && insets.getDisplayCutout() != null)
            for (Rect rect : insets.getDisplayCutout().getBoundingRects()) {
                // A cutout touching the left edge moves the clock to start right after the cutout,
                // replacing the margin set in initView.
                if (rect.left <= 0) {
                    Settings2.getInstance().setLeftCutoutWidth(rect.right);
                    android.widget.RelativeLayout.LayoutParams timeParams = (android.widget.RelativeLayout.LayoutParams) tvTime.getLayoutParams();
                    timeParams.leftMargin = Settings2.getInstance().getLeftCutoutWidth();
                    tvTime.setLayoutParams(timeParams);
                } else if (rect.left > Application.getInstance().getScreenWidth() * 2 / 3) {
                    Settings2.getInstance().setRightCutoutWidth(Application.getInstance().getScreenWidth() - rect.left);
                    android.widget.LinearLayout.LayoutParams batteryParams = (android.widget.LinearLayout.LayoutParams) ivBattery.getLayoutParams();
                    batteryParams.rightMargin = Settings2.getInstance().getRightCutoutWidth() + getResources().getDimensionPixelSize(R.dimen.status_bar_battery_margin);
                    ivBattery.setLayoutParams(batteryParams);
                }

                // A cutout at the top edge can be taller than the reported insets, so its bottom
                // can also raise the inset.
                if (rect.top == 0 && ScreenInfo.getInstance().getTopInset() < rect.bottom) {
                    ScreenInfo.getInstance().setTopInset(rect.bottom);
                }
            }
        // The bar height is then set to the inset. The cast requires RelativeLayout params from
        // the parent, and an inset of 0 leaves the laid-out height as it is.
        if (ScreenInfo.getInstance().getTopInset() > 0 && getLayoutParams() != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
            layoutParams.height = ScreenInfo.getInstance().getTopInset();
            setLayoutParams(layoutParams);
        }
        return super.onApplyWindowInsets(insets);
    }

    private void hideContent() {
        if (rlAll != null) rlAll.setVisibility(INVISIBLE);
    }

    private void showContent() {
        if (rlAll != null) rlAll.setVisibility(VISIBLE);
    }

    @Override
    public void setVisibility(int visibility) {
        // INVISIBLE only hides the content; the bar itself keeps its visibility
        if (visibility == INVISIBLE) {
            hideContent();
            return;
        }
        // VISIBLE restores content hidden by an earlier INVISIBLE; GONE goes straight to super and
        // leaves the content's own visibility as it was.
        if (visibility == VISIBLE) showContent();
        super.setVisibility(visibility);
    }

    /**
     * The recorder takes over tvTime for the countdown and puts the clock back when it finishes or
     * is stopped.
     */
    public void startRecording(RecordingListener listener) {
        recorder.startRecording(tvTime, listener);
    }

    public void stopRecording() {
        recorder.stopRecording(tvTime);
    }

    public void postStatusUpdate(String time, int type, String mobileType, int signalLevel, boolean location, boolean bluetooth, boolean airplane) {
        // The caller passes mobileType before signalLevel, and the lambda reorders them for
        // updateStatus; the work runs later on the UI thread through the view's queue.
        post(() -> updateStatus(time, type, signalLevel, mobileType, location, bluetooth, airplane));
    }

    public void postBatteryUpdate() {
        post(this::updateBattery);
    }

    public void postHeadphoneUpdate() {
        post(this::updateHeadphone);
    }

    public void postSignalUpdate() {
        post(this::updateSignal);
    }
}
