/*
 * Builds and runs a full-screen overlay panel of quick toggles, status-bar mirrors, brightness and
 * volume sliders and a media player card, placed on screen through WindowManager. The constructor
 * inflates the layout, binds views with ButterKnife, and prepares the overlay window parameters
 * and theme styling. attachToWindow adds the view and then, on a later main-thread turn,
 * postAttachSetup assigns the item slots from the database, binds listeners and leaves the panel
 * hidden as GONE. Any setVisibility(VISIBLE) call triggers refreshStates, which reads system
 * settings and services to redraw the toggles. Dragging is handled here in onTouchEvent or by a
 * caller through updateDragState; both move the same four content views relative to
 * CenterTouchController.bottomInset and call showPanelAnimate or hidePanelAnimate. Radio,
 * media-session and settings-write work often runs on BackgroundExecutor, and its results come
 * back to the main thread through post.
 */
package com.ralrefen.openlauncher.widget;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.AlarmClock;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.activity.Home;
import com.ralrefen.openlauncher.activity.ScreenRecorderActivity;
import com.ralrefen.openlauncher.activity.StartRecordActivity;
import com.ralrefen.openlauncher.activity.settings.SettingsDarkMode;
import com.ralrefen.openlauncher.model.App;
import com.ralrefen.openlauncher.model.ControlCenterItem;
import com.ralrefen.openlauncher.service.NotificationServiceCustom;
import com.ralrefen.openlauncher.service.OverlayService;
import com.ralrefen.openlauncher.theme.IconPackManager;
import com.ralrefen.openlauncher.theme.ImageTheme;
import com.ralrefen.openlauncher.theme.ThemeBackground;
import com.alnolor.base.view.TextViewExt;

import org.greenrobot.eventbus.EventBus;

import app.util.BackgroundExecutor;
import app.util.DebugLog;
import app.util.DimensionUtils;

import java.util.ArrayList;
import java.util.List;

import app.gesture.CenterTouchController;
import app.gesture.RecordPermissionCallback;
import app.gesture.ScreenRecordHelper;

import app.home.ActionEvent;
import app.home.AppLauncher;
import app.home.AppManager;
import app.home.AppShortcutResolver;
import app.home.BatteryIconHelper;
import app.home.FlashlightHelper;
import app.home.FlashlightListener;
import app.home.Settings2;

/**
 * Control Center window view.
 *
 * Manages:
 *  - touch gesture dragging/animations
 *  - updating all UI states (battery, network status, volume, etc.)
 */
public class ControlCenter extends RelativeLayout {

    @BindView(R.id.ivTopNetwork) ImageView ivTopNetwork;
    @BindView(R.id.ivTopMp) ImageView ivTopMp;
    @BindView(R.id.ivWifi) ImageTheme ivWifi;
    @BindView(R.id.ivMobileData) ImageTheme ivMobileData;
    @BindView(R.id.ivBlueTooth)  ImageTheme ivBlueTooth;
    @BindView(R.id.ivAirplane)  ImageTheme ivAirplane;
    @BindView(R.id.ivScreenMirroring)  ImageView ivScreenMirroring;
    @BindView(R.id.tvScreenMirroring)   TextViewExt tvScreenMirroring;

    /**
     * These views copy the system status bar inside the panel. Their images and colors follow
     * Settings2.isStatusBarTextWhite through updateSignal, updateStatusBarIcons and
     * updateStatusBarColor.
     */
    @BindView(R.id.statusBar_tvNetwork) TextViewExt statusBar_tvNetwork;
    @BindView(R.id.statusBar_tvMobileData) TextViewExt statusBar_tvMobileData;
    @BindView(R.id.statusBar_ivWifi) ImageView statusBar_ivWifi;
    @BindView(R.id.statusBar_ivSignal) ImageView statusBar_ivSignal;
    @BindView(R.id.statusBar_tvBattery) TextViewExt statusBar_tvBattery;
    @BindView(R.id.statusBar_ivBattery) ImageView statusBar_ivBattery;
    @BindView(R.id.statusBar_ivAirPlane) ImageView statusBar_ivAirPlane;

    /**
     * Each slider has a track background and a Selected fill. The fill's height, as a fraction of
     * the track's height, shows the current level; see updateBrightnessBar, updateVolumeBar and
     * the touch listeners in bindListeners.
     */
    @BindView(R.id.ivBrightnessChange)   ImageView ivBrightnessChange;
    @BindView(R.id.ivVolumeChange)  ImageView ivVolumeChange;
    @BindView(R.id.themeBgBrightnessSelected)       ThemeBackground themeBgBrightnessSelected;
    @BindView(R.id.themeBgBrightness)       ThemeBackground themeBgBrightness;
    @BindView(R.id.themeBgVolumeSelected)       ThemeBackground themeBgVolumeSelected;
    @BindView(R.id.themeBgVolume)       ThemeBackground themeBgVolume;

    /**
     * These are fixed tiles bound straight from the layout, unlike the database-driven slots
     * below. Their click handlers are bound without any null check.
     */
    @BindView(R.id.ccRotation)         CCItemDb ccRotation;
    @BindView(R.id.ccMute)         CCItemDb ccMute;
    @BindView(R.id.tvToast)        TextViewExt tvToast;

    @BindView(R.id.clAll)    ConstraintLayout clAll;

    /**
     * Twelve configurable slots that initItemButtons fills in order from the stored item list. A
     * slot's role is recorded by pointing one of the role fields below at it.
     */
    @BindView(R.id.dbIv0)   CCItemDb dbIv0;
    @BindView(R.id.dbIv1)    CCItemDb dbIv1;
    @BindView(R.id.dbIv2)    CCItemDb dbIv2;
    @BindView(R.id.dbIv3)    CCItemDb dbIv3;
    @BindView(R.id.dbIv4)   CCItemDb dbIv4;
    @BindView(R.id.dbIv5)  CCItemDb dbIv5;
    @BindView(R.id.dbIv6) CCItemDb dbIv6;
    @BindView(R.id.dbIv7)    CCItemDb dbIv7;
    @BindView(R.id.dbIv8)   CCItemDb dbIv8;
    @BindView(R.id.dbIv9)  CCItemDb dbIv9;
    @BindView(R.id.dbIv10)   CCItemDb dbIv10;
    @BindView(R.id.dbIv11)   CCItemDb dbIv11;

    @BindView(R.id.themeBgMp)       ThemeBackground themeBgMp;
    @BindView(R.id.themeBgNetwork)       ThemeBackground themeBgNetwork;
    @BindView(R.id.themeBgScreenMirroring)       ThemeBackground themeBgScreenMirroring;
    @BindView(R.id.mpTvTitle)          TextViewExt mpTvTitle;
    @BindView(R.id.mpTvArtist)          TextViewExt mpTvArtist;
    @BindView(R.id.rlHeader)         RelativeLayout rlHeader;

    @BindView(R.id.mpIvNext)    ImageView mpIvNext;
    @BindView(R.id.mpIvPlayPause)    ImageView mpIvPlayPause;
    @BindView(R.id.mpIvPrev)    ImageView mpIvPrev;
    @BindView(R.id.ivMpCast)    ImageView ivMpCast;

    @BindView(R.id.llMp)    LinearLayout llMp;
    @BindView(R.id.llContent)    LinearLayout llContent;
    @BindView(R.id.llScreenMirroring)  LinearLayout llScreenMirroring;

    @BindView(R.id.cvBrightness)    CardView cvBrightness;
    @BindView(R.id.cvVolume)   CardView cvVolume;

    // Item buttons in control center
    private CCItemDb ccContacts;
    /**
     * setItemIcon points these role references at dbIv slots. A role that is still null gets no
     * listener in bindListeners and no animation through getCCItems. If two slots carry the same
     * id, the later slot takes the reference, so only that slot gets the role's click handler.
     */
    private CCItemDb ccDialer;
    private CCItemDb ccSearch;
    private CCItemDb ccMail;
    private CCItemDb ccDate;
    private CCItemDb ccLocale;
    private CCItemDb ccStorage;
    private CCItemDb ccSecurity;
    private CCItemDb ccCalculator;
    private CCItemDb ccFlashlight;
    private CCItemDb ccGps;
    private CCItemDb ccAutoBrightness;
    private CCItemDb ccRecorder;
    private CCItemDb ccCast;
    private CCItemDb ccSlot4;      // Camera
    private CCItemDb ccSlot5;      // Alarms
    private CCItemDb ccSlot6;      // Calendar
    private CCItemDb ccSlot7;      // Battery usage
    private CCItemDb ccDarkMode;   // Dark mode toggle
    /**
     * Time of the last accepted recorder click, from System.currentTimeMillis. Any click within
     * 1200 ms of it is dropped.
     */
    private long lastRecorderClickTime = 0;

    /**
     * Set in initView and cleared by detachFromWindow. attachToWindow and detachFromWindow fetch
     * it again when it is null.
     */
    private WindowManager windowManager;

    /**
     * Raw screen Y at the last ACTION_DOWN seen by onTouchEvent; drag offsets are measured from
     * it.
     */
    private float touchStartY;
    /**
     * A main-looper handler for the delayed media key dispatches. refreshMediaController clears
     * every pending message on it, so a refresh within 400 ms of a play, pause or skip tap cancels
     * that tap's follow-up key event.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Runs after the volume slider is held without dragging for twice the system long-press
     * timeout. The slider's ACTION_DOWN posts it, and a drag, release or cancel removes it.
     */
    private Runnable volumeLongPressRunnable = new Runnable() {
        private void hidePanel() {
            setPanelVisible(false);
        }

        private void showVolumeUnsupportedToast() {
            Toast.makeText(getContext(), R.string.no_permission_toast, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void run() {
            // Hiding is posted, so it happens on a later main-thread turn. The panel intent below
            // starts right away.
            post(this::hidePanel);

            // Settings.Panel.ACTION_VOLUME exists only from API 29 (Q), so older systems show a
            // toast instead of a panel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Intent panelIntent = new Intent(Settings.Panel.ACTION_VOLUME);
                panelIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(panelIntent);
            } else {
                post(this::showVolumeUnsupportedToast);
            }
        }
    };
    /**
     * These guards are set while the tile show or hide animation runs. Only the themeBgNetwork
     * animation clears them in its end listener, so that one tile stands for the whole group.
     */
    private boolean isAnimatingIn = false;
    private boolean isAnimatingOut = false;
    /**
     * Hidden tiles shrink to this scale. Each scale and fade animation lasts animDuration
     * milliseconds.
     */
    private final float shrinkScale = 0.6f;
    private final long animDuration = 400;

    /**
     * There is only a Context constructor, so the panel is built in code. LayoutInflater cannot
     * create it from XML, because that needs a constructor taking an AttributeSet.
     */
    public ControlCenter(Context context) {
        super(context);
        initView();
    }

    /**
     * Inflates the Control Center layout, configures its window parameters,
     * and refreshes initial states for switches and custom backgrounds.
     */
    private void initView() {
        // The window manager is kept for attachToWindow, since the panel lives in its own overlay
        // window rather than in an activity's view tree.
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // The layout is inflated without a parent and added with -1, -1, which is MATCH_PARENT in
        // both directions, so it fills this RelativeLayout. ButterKnife then binds the fields
        // against that root.
        View root = RelativeLayout.inflate(getContext(), R.layout.view_control_center, null);
        addView(root, new RelativeLayout.LayoutParams(-1, -1));
        ButterKnife.bind(this, root);
        onViewInflated();

        // Create layout parameters for a translucent overlay window
        WindowManager.LayoutParams params;
        // From API 26 (O), overlay windows must use TYPE_APPLICATION_OVERLAY, and older versions
        // use TYPE_PHONE. Both variants fill the screen, lay out in screen coordinates and use a
        // translucent pixel format, so partly transparent pixels blend with what is beneath.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params = new WindowManager.LayoutParams(-1, -1, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                    PixelFormat.TRANSLUCENT);
        } else {
            params = new WindowManager.LayoutParams(-1, -1, WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                    PixelFormat.TRANSLUCENT);
        }
        // On API 28 (P) and above, short-edge cutout mode lets the panel extend into the display
        // cutout area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            params.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        // The WindowManager params are stored as this view's layout params and handed back to
        // addView in attachToWindow.
        setLayoutParams(params);
        // Whenever the system reports a change in UI visibility, updateSystemUi reapplies the
        // flags from updateSystemUiFlags on the next turn.
        setOnSystemUiVisibilityChangeListener(new OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int i) {
                updateSystemUi();
            }
        });

        // Both calls only post their view work. A post on a view that is not yet attached is held
        // until it attaches, so these updates run after attachToWindow.
        refreshMediaController();
        postStatusBarColorUpdate();

        // Here the themed backgrounds are applied with false as the second argument. refreshStates
        // applies them again with the one-argument setBg each time the panel becomes visible.
        themeBgNetwork.setBg(IconPackManager.get().themeConfig.cc.getBackground_network(), false);
        themeBgMp.setBg(IconPackManager.get().themeConfig.cc.getBackground_mp(), false);
        themeBgScreenMirroring.setBg(IconPackManager.get().themeConfig.cc.getBackground_21(), false);
        themeBgBrightness.setBg(IconPackManager.get().themeConfig.cc.getBackground_brightness(), false);
        themeBgVolume.setBg(IconPackManager.get().themeConfig.cc.getBackground_volume(), false);

        // This is posted so themeBgMp has been laid out and has a real height before
        // updateMpHeight copies it to llMp.
        themeBgMp.post(this::updateMpHeight);

        // The adjustments below apply only when a custom icon pack is active; otherwise the
        // layout's own styling stays.
        if (IconPackManager.get().customIconPack()) {
            // This is a float comparison of the theme's corner value with the default corner
            // dimension in pixels. Any difference sets the card's own rounding to 0, so the card
            // no longer clips to the default radius.
            if (IconPackManager.get().themeConfig.cc.getBackground_brightness().getBackground_corner() != getResources().getDimension(R.dimen.cc_corner_radius)) {
                cvBrightness.setRadius(0);
            }
            if (IconPackManager.get().themeConfig.cc.getBackground_volume().getBackground_corner() != getResources().getDimension(R.dimen.cc_corner_radius)) {
                cvVolume.setRadius(0);
            }

            // The optional top decoration is moved in drawing order relative to llContent. The
            // index is read after removal. With llContent at index 3, under inserts at 2, so the
            // decoration draws before llContent and before the child that was at 2; otherwise it
            // goes to 4, right after llContent. If llContent were at index 0, under would pass -1,
            // which ViewGroup.addView treats as adding at the end.
            if (IconPackManager.get().themeConfig.cc.top_network != null) {
                clAll.removeView(ivTopNetwork);
                int indexOfLL = clAll.indexOfChild(llContent);
                if (IconPackManager.get().themeConfig.cc.top_network.under) {
                    clAll.addView(ivTopNetwork, indexOfLL - 1);
                } else {
                    clAll.addView(ivTopNetwork, indexOfLL + 1);
                }

                ivTopNetwork.setImageDrawable(IconPackManager.get().themeConfig.cc.top_network.getDrawable());
                ConstraintLayout.LayoutParams params1 = (ConstraintLayout.LayoutParams) ivTopNetwork.getLayoutParams();
                // The layout params are fetched, changed and set back, so the parent lays the view
                // out again with the theme's bottom margin.
                params1.bottomMargin = IconPackManager.get().themeConfig.cc.top_network.getMargin();
                ivTopNetwork.setLayoutParams(params1);
            }

            // The same placement rule as ivTopNetwork, driven by the theme's top_mp entry.
            if (IconPackManager.get().themeConfig.cc.top_mp != null) {
                clAll.removeView(ivTopMp);
                int indexOfLLTopMp = clAll.indexOfChild(llContent);
                if (IconPackManager.get().themeConfig.cc.top_mp.under) {
                    clAll.addView(ivTopMp, indexOfLLTopMp - 1);
                } else {
                    clAll.addView(ivTopMp, indexOfLLTopMp + 1);
                }

                ivTopMp.setImageDrawable(IconPackManager.get().themeConfig.cc.top_mp.getDrawable());
                ConstraintLayout.LayoutParams params1 = (ConstraintLayout.LayoutParams) ivTopMp.getLayoutParams();
                params1.bottomMargin = IconPackManager.get().themeConfig.cc.top_mp.getMargin();
                ivTopMp.setLayoutParams(params1);
            }

            // With icon_style 0, the static icons and the media texts and buttons are all tinted
            // with the theme's single icon color. Any other style instead swaps in the theme's own
            // screen-mirroring drawable.
            if (IconPackManager.get().themeConfig.cc.icon_style == 0) {
                ivScreenMirroring.setColorFilter(IconPackManager.get().themeConfig.cc.getIcon_color());
                tvScreenMirroring.setTextColor(IconPackManager.get().themeConfig.cc.getIcon_color());
                ivAirplane.setColorFilter(IconPackManager.get().themeConfig.cc.getIcon_color());
                ivMobileData.setColorFilter(IconPackManager.get().themeConfig.cc.getIcon_color());
                ivWifi.setColorFilter(IconPackManager.get().themeConfig.cc.getIcon_color());
                ivBlueTooth.setColorFilter(IconPackManager.get().themeConfig.cc.getIcon_color());

                ivMpCast.setColorFilter(IconPackManager.get().themeConfig.cc.getIcon_color());
                mpTvTitle.setTextColor(IconPackManager.get().themeConfig.cc.getIcon_color());
                mpTvArtist.setTextColor(IconPackManager.get().themeConfig.cc.getIcon_color());
                mpIvPlayPause.setColorFilter(IconPackManager.get().themeConfig.cc.getIcon_color());
                mpIvPrev.setColorFilter(IconPackManager.get().themeConfig.cc.getIcon_color());
                mpIvNext.setColorFilter(IconPackManager.get().themeConfig.cc.getIcon_color());
            } else {
                ivScreenMirroring.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(R.drawable.ic_cc_screen_mirroring));
            }

            // The brightness and volume glyphs follow their own style flag and color, separate
            // from the other icons.
            if (IconPackManager.get().themeConfig.cc.icon_style_12 == 0) {
                ivBrightnessChange.setColorFilter(IconPackManager.get().themeConfig.cc.getIcon_color_12());
                ivVolumeChange.setColorFilter(IconPackManager.get().themeConfig.cc.getIcon_color_12());
            }
        }

    }

    /** Hook run right after the layout is bound; currently empty. */
    private void onViewInflated() {
    }

    /** Finalizes initialization once the view is attached to the window. */
    private void postAttachSetup() {
        // Runs after each attachToWindow. The screen-mirroring tile gets ccRotation's height so
        // the two line up. A cast or layout failure here, such as a parent that is not a
        // LinearLayout, is only logged.
        try {
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) themeBgScreenMirroring.getLayoutParams();
            param.height = ccRotation.getHeight();
            themeBgScreenMirroring.setLayoutParams(param);
        } catch (Exception e) {
            DebugLog.logException("set up view CC", e);
        }

        // Slots must have roles before listeners are bound, because bindListeners only wires the
        // role fields that initItemButtons has set.
        initItemButtons();
        bindListeners();
        // These three calls only post, so their updates run after this method returns.
        postBackgroundUpdate();
        postBatteryUpdate();
        postSignalUpdate();
        // The panel starts hidden: transparent, with content shifted up by bottomInset, which is
        // the same resting offset that setPanelVisible(false) animates to. GONE goes through the
        // overridden setVisibility without a refresh, because only VISIBLE refreshes.
        setAlpha(0);
        llContent.setTranslationY(-CenterTouchController.bottomInset);
        ivTopNetwork.setTranslationY(-CenterTouchController.bottomInset);
        ivTopMp.setTranslationY(-CenterTouchController.bottomInset);
        rlHeader.setTranslationY(-CenterTouchController.bottomInset);
        // This hide animation runs because the tiles are still at alpha 1 here; it shrinks them to
        // their hidden scale.
        hidePanelAnimate();
        setVisibility(8);
    }

    /** Scales and fades the panel tiles in. */
    private void showPanelAnimate() {
        // Skipped while a show is already running or when the reference tile is already fully
        // opaque. Repeated calls from each drag move therefore do not restart the animation.
        if (!isAnimatingIn && themeBgNetwork.getAlpha() != 1f) {
            isAnimatingIn = true;
            // Only this animation gets a listener, which clears isAnimatingIn. The other tiles set
            // their listener to null because a ViewPropertyAnimator keeps its last listener across
            // animations, which could otherwise be a stale one from an earlier call.
            themeBgNetwork.animate().setDuration(animDuration).scaleX(1f).scaleY(1f).alpha(1f)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            isAnimatingIn = false;
                        }
                    }).start();
            themeBgMp.animate().setDuration(animDuration).scaleX(1f).scaleY(1f).alpha(1f).setListener(null).start();
            ivTopNetwork.animate().setDuration(animDuration).scaleX(1f).scaleY(1f).alpha(1f).setListener(null).start();
            ivTopMp.animate().setDuration(animDuration).scaleX(1f).scaleY(1f).alpha(1f).setListener(null).start();
            ccRotation.animate().setDuration(animDuration).scaleX(1f).scaleY(1f).alpha(1f).setListener(null).start();
            ccMute.animate().setDuration(animDuration).scaleX(1f).scaleY(1f).alpha(1f).setListener(null).start();
            themeBgScreenMirroring.animate().setDuration(animDuration).scaleX(1f).scaleY(1f).alpha(1f).setListener(null).start();
            themeBgBrightness.animate().setDuration(animDuration).scaleX(1f).scaleY(1f).alpha(1f).setListener(null).start();
            themeBgVolume.animate().setDuration(animDuration).scaleX(1f).scaleY(1f).alpha(1f).setListener(null).start();
            // getCCItems covers only slots that hold a role. dbIv slots without one, such as the
            // four extra slots in the fallback layout or a slot with an unknown id, are not
            // animated.
            for (CCItemDb item : getCCItems()) {
                item.animate().setDuration(animDuration).scaleX(1f).scaleY(1f).alpha(1f).setListener(null).start();
            }
        }
    }

    /** Shrinks and fades the panel tiles out. */
    private void hidePanelAnimate() {
        // The mirror of showPanelAnimate: skipped while a hide runs or when the reference tile is
        // already at alpha 0, so repeated calls during a drag start nothing new.
        if (!isAnimatingOut && themeBgNetwork.getAlpha() != 0f) {
            isAnimatingOut = true;
            // Tiles shrink to shrinkScale (0.6) and fade to 0 over animDuration. The listener on
            // this one animation clears isAnimatingOut.
            themeBgNetwork.animate().setDuration(animDuration).scaleX(shrinkScale).scaleY(shrinkScale).alpha(0f)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            isAnimatingOut = false;
                        }
                    }).start();
            themeBgMp.animate().setDuration(animDuration).scaleX(shrinkScale).scaleY(shrinkScale).alpha(0f).setListener(null).start();
            ivTopNetwork.animate().setDuration(animDuration).scaleX(shrinkScale).scaleY(shrinkScale).alpha(0f).setListener(null).start();
            ivTopMp.animate().setDuration(animDuration).scaleX(shrinkScale).scaleY(shrinkScale).alpha(0f).setListener(null).start();
            ccRotation.animate().setDuration(animDuration).scaleX(shrinkScale).scaleY(shrinkScale).alpha(0f).setListener(null).start();
            ccMute.animate().setDuration(animDuration).scaleX(shrinkScale).scaleY(shrinkScale).alpha(0f).setListener(null).start();
            themeBgScreenMirroring.animate().setDuration(animDuration).scaleX(shrinkScale).scaleY(shrinkScale).alpha(0f).setListener(null).start();
            themeBgBrightness.animate().setDuration(animDuration).scaleX(shrinkScale).scaleY(shrinkScale).alpha(0f).setListener(null).start();
            themeBgVolume.animate().setDuration(animDuration).scaleX(shrinkScale).scaleY(shrinkScale).alpha(0f).setListener(null).start();
            for (CCItemDb item : getCCItems()) {
                item.animate().setDuration(animDuration).scaleX(shrinkScale).scaleY(shrinkScale).alpha(0f).setListener(null).start();
            }
        }
    }

    // ─── Text Action ─────────────────────────────────────────────────────────────

    /** Opens Android TV Settings link when clicked. */
    private void openTvHelp(View view) {
        // Click handler for the first cast-help line; it opens that line's help page through
        // DimensionUtils.openUrl.
        DimensionUtils.openUrl(getContext(), "https://support.google.com/androidtv/answer/9397760");
    }

    /** Opens Chromecast Apps Settings link when clicked. */
    private void openChromecastHelp(View view) {
        // Click handler for the second cast-help line, which opens its own help page the same way.
        DimensionUtils.openUrl(getContext(), "https://support.google.com/chromecast/answer/6006232");
    }

    /** Dismisses the dialog and opens the cast settings. */
    private void onCastDialogCancel(AlertDialog dialog, View view) {
        // This handler leaves the help flag on, so the dialog shows again next time. It then opens
        // cast settings the same way openCastSettings does: first the Wi-Fi display action with
        // failures ignored, then the cast action with failures logged.
        dialog.dismiss();
        try {
            Intent intent = new Intent("android.settings.WIFI_DISPLAY_SETTINGS");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        } catch (Exception e) {
        }
        try {
            Intent intent = new Intent("android.settings.CAST_SETTINGS");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        } catch (Exception e) {
            DebugLog.logException("ivCast 1", e);
        }
    }

    /** Dismisses dialog, saves setting preference, and triggers casting settings. */
    private void onCastDialogConfirm(AlertDialog dialog, View view) {
        // Unlike the cancel path, this turns cast help off in Settings2 before opening the same
        // two settings screens, so later cast taps go straight to settings.
        dialog.dismiss();
        Settings2.get().disableCastHelp();

        try {
            Intent intent = new Intent("android.settings.WIFI_DISPLAY_SETTINGS");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        } catch (Exception e) {
        }
        try {
            Intent intent = new Intent("android.settings.CAST_SETTINGS");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        } catch (Exception e) {
            DebugLog.logException("ivCast 1", e);
        }
    }

    /**
     * The media card's cast icon shares openCastSettings with the cast tile and the
     * screen-mirroring card.
     */
    private void onMpCastClick(View view) {
        openCastSettings();
    }

    /** Matches the media player content height to its background. */
    private void updateMpHeight() {
        // Copies the background's height after layout into llMp's FrameLayout params, so the
        // player content covers the same area.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) llMp.getLayoutParams();
        layoutParams.height = themeBgMp.getHeight();
        llMp.setLayoutParams(layoutParams);
    }

    // ─── Media Playback Display ──────────────────────────────────────────────────

    /** Updates music title and artist metadata. */
    private void updateMediaInfo(MediaMetadata metadata) {
        // Null metadata shows the placeholder texts. Otherwise each text has a primary key and a
        // fallback key. For example, an empty TITLE with DISPLAY_TITLE set shows the display
        // title, and both empty shows N/A. A missing artist and album artist leaves the artist
        // line blank. Errors are logged.
        try {
            if (metadata == null) {
                mpTvTitle.setText(R.string.media_not_playing);
                mpTvArtist.setText(R.string.media_no_artist);

                return;
            }

            String title = metadata.getString(MediaMetadata.METADATA_KEY_TITLE);
            if (TextUtils.isEmpty(title)) {
                title = metadata.getString(MediaMetadata.METADATA_KEY_DISPLAY_TITLE);
            }
            if (!TextUtils.isEmpty(title)) {
                mpTvTitle.setText(title);
            } else {
                mpTvTitle.setText("N/A");
            }

            String artist = metadata.getString(MediaMetadata.METADATA_KEY_ARTIST);
            if (TextUtils.isEmpty(artist)) {
                artist = metadata.getString(MediaMetadata.METADATA_KEY_ALBUM_ARTIST);
            }
            if (!TextUtils.isEmpty(artist)) {
                mpTvArtist.setText(artist);
            } else {
                mpTvArtist.setText("");
            }
        } catch (Exception e) {
            DebugLog.logException("mpUpdateMediaData", e);
        }
    }

    /** Updates play/pause toggle image and primary buttons states. */
    private void updateMpPlayState(int state) {
        // A null mpIvPlayPause means the views are not bound yet. State 3 is
        // PlaybackState.STATE_PLAYING: it shows play_pause_0 with prev and next fully opaque. Any
        // other state, such as paused, buffering or none, shows play_pause_1 with prev and next
        // dimmed to 0.4.
        if (mpIvPlayPause == null) return;

        if (state == 3) {
            mpIvPlayPause.setImageResource(R.drawable.ic_cc_iv_play_pause_0);
            mpIvPrev.setAlpha(1f);
            mpIvNext.setAlpha(1f);
        } else {
            mpIvPlayPause.setImageResource(R.drawable.ic_cc_iv_play_pause_1);
            mpIvPrev.setAlpha(0.4f);
            mpIvNext.setAlpha(0.4f);
        }
    }

    // ─── Battery Display ─────────────────────────────────────────────────────────

    /** Updates battery UI display elements. */
    private void updateBattery() {
        try {
            // Reads the shared values that Application keeps. The percent text is set even while
            // hidden, so it is current if the setting is switched on. Any exception is dropped
            // without logging.
            statusBar_tvBattery.setText(Application.get().batteryLevel + "%");
            if (Settings2.get().isShowBatteryPercent()) {
                statusBar_tvBattery.setVisibility(VISIBLE);
            } else {
                statusBar_tvBattery.setVisibility(GONE);
            }

            BatteryIconHelper.update(Application.get().batteryLevel, Application.get().batteryStatus, statusBar_ivBattery);
        } catch (Exception e) {
        }
    }

    /** Sets background depending on Application-provided background bitmap. */
    private void updateBackground() {
        try {
            // A recycled Bitmap cannot be drawn, so a recycled bitmap falls back to the bundled
            // image, just as a missing one does.
            if (Application.get().backgroundBitmap != null && !Application.get().backgroundBitmap.isRecycled()) {
                setBackground(new BitmapDrawable(getResources(), Application.get().backgroundBitmap));
            } else {
                setBackgroundResource(R.drawable.img_control_center);
            }
        } catch (Exception e) {
            DebugLog.logException("updateBG CC", e);
        }
    }

    // ─── Signal Display ──────────────────────────────────────────────────────────

    /** Updates signal bars icons dynamically based on signal strength. */
    private void updateSignal() {
        try {
            // Levels 1 to 4 pick the matching signal icon. Level 0, negative levels and anything
            // above 4 fall to the empty icon. The white or black set follows the status-bar text
            // setting.
            if (Settings2.get().isStatusBarTextWhite()) {
                switch (Application.get().signalLevel) {
                    case 1:
                        statusBar_ivSignal.setImageResource(R.drawable.ic_sb_signal_1_white);
                        break;
                    case 2:
                        statusBar_ivSignal.setImageResource(R.drawable.ic_sb_signal_2_white);
                        break;
                    case 3:
                        statusBar_ivSignal.setImageResource(R.drawable.ic_sb_signal_3_white);
                        break;
                    case 4:
                        statusBar_ivSignal.setImageResource(R.drawable.ic_sb_signal_4_white);
                        break;
                    default:
                        statusBar_ivSignal.setImageResource(R.drawable.ic_sb_signal_0_white);
                        break;
                }
            } else {
                switch (Application.get().signalLevel) {
                    case 1:
                        statusBar_ivSignal.setImageResource(R.drawable.ic_sb_signal_1_black);
                        break;
                    case 2:
                        statusBar_ivSignal.setImageResource(R.drawable.ic_sb_signal_2_black);
                        break;
                    case 3:
                        statusBar_ivSignal.setImageResource(R.drawable.ic_sb_signal_3_black);
                        break;
                    case 4:
                        statusBar_ivSignal.setImageResource(R.drawable.ic_sb_signal_4_black);
                        break;
                    default:
                        statusBar_ivSignal.setImageResource(R.drawable.ic_sb_signal_0_black);
                        break;
                }
            }
        } catch (Exception e) {
            DebugLog.logException("updateSignal", e);
        }
    }

    // ─── Brightness and Volume Progress ──────────────────────────────────────────

    /** Updates brightness and volume UI progress bars dynamically. */
    private void updateBrightnessBar() {
        // Refreshes volume first, then brightness. The system brightness value reads as 0 when
        // absent and is capped at 255. With a 300 px track, a value of 128 gives a fill of int(300
        // × 128/255) = 150 px. That is above a third (100) and not above two thirds (200), so the
        // middle icon is chosen.
        try {
            updateVolumeBar();
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) themeBgBrightnessSelected.getLayoutParams();
            int screenBrightness = Settings.System.getInt(getContext().getContentResolver(), "screen_brightness", 0);
            layoutParams.height = (int) (themeBgBrightness.getHeight() * (Math.min(screenBrightness, 255) / 255f));
            themeBgBrightnessSelected.setLayoutParams(layoutParams);
            if (layoutParams.height <= themeBgBrightness.getHeight() / 3f) {
                ivBrightnessChange.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(R.drawable.ic_cc_brightness_change_0));
            } else if (layoutParams.height <= themeBgBrightness.getHeight() * 2f / 3f) {
                ivBrightnessChange.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(R.drawable.ic_cc_brightness_change_1));
            } else {
                ivBrightnessChange.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(R.drawable.ic_cc_brightness_change_2));
            }
        } catch (Exception e) {
            DebugLog.logException("update layout brighness, volume", e);
        }
    }

    /** Queries system volume stream level and updates progress bar UI displays. */
    private void updateVolumeBar() {
        // Shows the music stream while music is active and the ring stream otherwise, as a
        // fraction of that stream's maximum. With a 300 px track and ring volume 5 of 15, the fill
        // is 100 px. A fill of 0 picks the muted icon, up to a third picks the low icon, up to two
        // thirds the middle one, and above that the full one. It reads view heights, so it belongs
        // on the main thread.
        android.media.AudioManager audioManager = (android.media.AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) themeBgVolumeSelected.getLayoutParams();
        if (audioManager.isMusicActive()) {
            layoutParams.height = (int) (themeBgVolume.getHeight() * (float) audioManager.getStreamVolume(android.media.AudioManager.STREAM_MUSIC) / audioManager.getStreamMaxVolume(android.media.AudioManager.STREAM_MUSIC));
        } else {
            layoutParams.height = (int) (themeBgVolume.getHeight() * (float) audioManager.getStreamVolume(android.media.AudioManager.STREAM_RING) / audioManager.getStreamMaxVolume(android.media.AudioManager.STREAM_RING));
        }
        themeBgVolumeSelected.setLayoutParams(layoutParams);

        if (layoutParams.height == 0) {
            ivVolumeChange.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(R.drawable.ic_cc_volume_change_0));
        } else if (layoutParams.height <= themeBgVolume.getHeight() / 3f) {
            ivVolumeChange.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(R.drawable.ic_cc_volume_change_1));
        } else if (layoutParams.height <= themeBgVolume.getHeight() * 2f / 3f) {
            ivVolumeChange.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(R.drawable.ic_cc_volume_change_2));
        } else {
            ivVolumeChange.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(R.drawable.ic_cc_volume_change_3));
        }
    }

    // ─── Bluetooth Display ───────────────────────────────────────────────────────

    /** Checks active bluetooth adapter state and updates switch image UI. */
    private void updateBluetooth() {
        // refreshStates runs this on BackgroundExecutor, so the icon changes are posted back to
        // the main thread. A device with no adapter leaves the icon as it was.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            if (bluetoothAdapter.isEnabled()) {
                post(this::setBluetoothOn);
            } else {
                post(this::setBluetoothOff);
            }
        }
    }

    /**
     * Initializes control center switches and general buttons dynamically based on user settings.
     */
    private void initItemButtons() {
        // Slot i shows item i of the stored list. Slots past the end of the list become INVISIBLE,
        // which keeps their space in the grid. With five stored items, dbIv0 to dbIv4 get roles
        // and dbIv5 to dbIv11 are hidden. Items past the twelfth are ignored.
        try {
            ArrayList<ControlCenterItem> items = Application.get().dbHelper.getControlCenterItems();

            if (items.size() > 0) {
                setItemIcon(dbIv0, items.get(0).getId());
            } else {
                dbIv0.setVisibility(INVISIBLE);
            }

            if (items.size() > 1) {
                setItemIcon(dbIv1, items.get(1).getId());
            } else {
                dbIv1.setVisibility(INVISIBLE);
            }

            if (items.size() > 2) {
                setItemIcon(dbIv2, items.get(2).getId());
            } else {
                dbIv2.setVisibility(INVISIBLE);
            }

            if (items.size() > 3) {
                setItemIcon(dbIv3, items.get(3).getId());
            } else {
                dbIv3.setVisibility(INVISIBLE);
            }

            if (items.size() > 4) {
                setItemIcon(dbIv4, items.get(4).getId());
            } else {
                dbIv4.setVisibility(INVISIBLE);
            }

            if (items.size() > 5) {
                setItemIcon(dbIv5, items.get(5).getId());
            } else {
                dbIv5.setVisibility(INVISIBLE);
            }

            if (items.size() > 6) {
                setItemIcon(dbIv6, items.get(6).getId());
            } else {
                dbIv6.setVisibility(INVISIBLE);
            }

            if (items.size() > 7) {
                setItemIcon(dbIv7, items.get(7).getId());
            } else {
                dbIv7.setVisibility(INVISIBLE);
            }

            if (items.size() > 8) {
                setItemIcon(dbIv8, items.get(8).getId());
            } else {
                dbIv8.setVisibility(INVISIBLE);
            }

            if (items.size() > 9) {
                setItemIcon(dbIv9, items.get(9).getId());
            } else {
                dbIv9.setVisibility(INVISIBLE);
            }

            if (items.size() > 10) {
                setItemIcon(dbIv10, items.get(10).getId());
            } else {
                dbIv10.setVisibility(INVISIBLE);
            }

            if (items.size() > 11) {
                setItemIcon(dbIv11, items.get(11).getId());
            } else {
                dbIv11.setVisibility(INVISIBLE);
            }
        } catch (Exception e) {
            // If reading or applying the list throws, a fixed layout is used. The first eight
            // slots take the same looks and roles as ids 1 to 8 in setItemIcon, and the last four
            // are shown without a role or click handler.
            DebugLog.logException("initItemDb", e);

            // Default configuration setup
            ccFlashlight = dbIv0;
            ccFlashlight.setImageResource(R.drawable.ic_cc_item_01);
            ccFlashlight.setVisibility(VISIBLE);

            ccGps = dbIv1;
            ccGps.setImageResource(R.drawable.ic_cc_item_02);
            ccGps.setVisibility(VISIBLE);

            ccAutoBrightness = dbIv2;
            ccAutoBrightness.setImageResource(R.drawable.ic_cc_item_03);
            ccAutoBrightness.setVisibility(VISIBLE);

            ccSlot4 = dbIv3;
            ccSlot4.setImageResource(R.drawable.ic_cc_item_04);
            ccSlot4.setVisibility(VISIBLE);

            ccSlot5 = dbIv4;
            ccSlot5.setImageResource(R.drawable.ic_cc_item_05);
            ccSlot5.setVisibility(VISIBLE);

            ccSlot6 = dbIv5;
            ccSlot6.setImageResource(R.drawable.ic_cc_item_06);
            ccSlot6.setVisibility(VISIBLE);

            ccSlot7 = dbIv6;
            ccSlot7.setImageResource(R.drawable.ic_cc_item_07);
            ccSlot7.setVisibility(VISIBLE);

            ccRecorder = dbIv7;
            ccRecorder.setType(1);
            ccRecorder.setVisibility(VISIBLE);

            dbIv8.setVisibility(VISIBLE);
            dbIv9.setVisibility(VISIBLE);
            dbIv10.setVisibility(VISIBLE);
            dbIv11.setVisibility(VISIBLE);
        }
    }

    /**
     * Refreshes the media player section from the active media session.
     */
    public void refreshMediaController() {
        // Pending delayed media key dispatches are cleared first. With a session from
        // NotificationServiceCustom, the play state and metadata are posted. Prev and next are set
        // opaque at once, and a posted non-playing state dims them again afterwards. A null
        // service throws inside the try and falls through to the fallback below.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        try {
            if (NotificationServiceCustom.myService.getMediaController() != null) {
                if (NotificationServiceCustom.myService.getMediaController().getPlaybackState() != null) {
                    postMpPlayState(NotificationServiceCustom.myService.getMediaController().getPlaybackState().getState());
                }
                mpIvPrev.setAlpha(1f);
                mpIvNext.setAlpha(1f);
                postMediaInfo(NotificationServiceCustom.myService.getMediaController().getMetadata());
                return;
            }
        } catch (Exception e) {
            DebugLog.logError("update mediaController New" + e.getMessage());
        }

        // Without a session, the card shows placeholders and a play or pause icon chosen from
        // whether any music stream is active.
        try {
            mpTvTitle.setText(R.string.media_not_playing);
            mpTvArtist.setText(R.string.media_no_artist);
            android.media.AudioManager audioManager = (android.media.AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            if (audioManager == null) return;

            if (audioManager.isMusicActive()) {
                post(this::setPlayIcon);
            } else {
                post(this::setPauseIcon);
            }

        } catch (Exception e) {
            DebugLog.logException("update mp controller", e);

        }
    }

    /** Shows or hides the battery percentage according to the setting. */
    public void updateBatteryVisibility() {
        // Applies the same visibility rule as updateBattery without touching the text or the icon.
        if (Settings2.get().isShowBatteryPercent()) {
            statusBar_tvBattery.setVisibility(VISIBLE);
        } else {
            statusBar_tvBattery.setVisibility(GONE);
        }
    }

    /** Resets media player attributes when unassigned. */
    public void resetMpController() {
        // Puts the media card into the idle look used when no session exists. Exceptions, such as
        // from unbound views, are logged.
        try {
            mpTvTitle.setText(R.string.media_not_playing);
            mpTvArtist.setText(R.string.media_no_artist);
            mpIvPlayPause.setImageResource(R.drawable.ic_cc_iv_play_pause_1);
            mpIvPrev.setAlpha(0.4f);
            mpIvNext.setAlpha(0.4f);
        } catch (Exception e) {
            DebugLog.logException("goneMpController", e);

        }
    }

    /**
     * The playing look: play_pause_0 with fully opaque skip buttons. It is posted from
     * refreshMediaController's fallback.
     */
    private void setPlayIcon() {
        if (mpIvPlayPause != null) {
            mpIvPlayPause.setImageResource(R.drawable.ic_cc_iv_play_pause_0);
            mpIvPrev.setAlpha(1f);
            mpIvNext.setAlpha(1f);
        }
    }

    /**
     * The idle look, matching the non-playing branch of updateMpPlayState.
     */
    private void setPauseIcon() {
        if (mpIvPlayPause != null) {
            mpIvPlayPause.setImageResource(R.drawable.ic_cc_iv_play_pause_1);
            mpIvPrev.setAlpha(0.4f);
            mpIvNext.setAlpha(0.4f);
        }
    }

    /**
     * updateBluetooth posts these; the Bluetooth click listener has its own equal pair.
     */
    private void setBluetoothOn() {
        ivBlueTooth.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(R.drawable.ic_cc_blue_tooth_1));
        ivBlueTooth.setBackgroundResource(R.drawable.bg_cc_blue_tooth_0);
        if (IconPackManager.get().themeConfig.cc.icon_style == 0) {
            ivBlueTooth.setColorFilter(IconPackManager.get().themeConfig.cc.getIcon_color_select());
        }
    }

    private void setBluetoothOff() {
        ivBlueTooth.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(R.drawable.ic_cc_blue_tooth_0));
        ivBlueTooth.setBackgroundResource(R.drawable.bg_cc_blue_tooth_1);
        if (IconPackManager.get().themeConfig.cc.icon_style == 0) {
            ivBlueTooth.setColorFilter(IconPackManager.get().themeConfig.cc.getIcon_color());
        }
    }

    /**
     * networkType 0 shows the Wi-Fi icon for signalLevel 0 to 3 and hides the mobile type text; a
     * level outside 0 to 3 leaves the previous image. networkType 1 hides Wi-Fi and shows the
     * mobile type name unless it is empty; a null name throws and is logged. Any other type hides
     * both. postStatusBarUpdate passes its arguments in a different order from this signature.
     */
    private void updateStatusBarIcons(int networkType, int signalLevel, String mobileNetworkTypeName, boolean isAirplaneMode) {
        try {
            if (networkType == 0) {
                statusBar_ivWifi.setVisibility(View.VISIBLE);
                statusBar_tvMobileData.setVisibility(View.GONE);
                switch (signalLevel) {
                    case 0:
                        if (Settings2.get().isStatusBarTextWhite())
                            statusBar_ivWifi.setImageResource(R.drawable.ic_sb_wifi_0_white);
                        else
                            statusBar_ivWifi.setImageResource(R.drawable.ic_sb_wifi_0_black);
                        break;
                    case 1:
                        if (Settings2.get().isStatusBarTextWhite())
                            statusBar_ivWifi.setImageResource(R.drawable.ic_sb_wifi_1_white);
                        else
                            statusBar_ivWifi.setImageResource(R.drawable.ic_sb_wifi_1_black);
                        break;
                    case 2:
                        if (Settings2.get().isStatusBarTextWhite())
                            statusBar_ivWifi.setImageResource(R.drawable.ic_sb_wifi_2_white);
                        else
                            statusBar_ivWifi.setImageResource(R.drawable.ic_sb_wifi_2_black);
                        break;
                    case 3:
                        if (Settings2.get().isStatusBarTextWhite())
                            statusBar_ivWifi.setImageResource(R.drawable.ic_sb_wifi_3_white);
                        else
                            statusBar_ivWifi.setImageResource(R.drawable.ic_sb_wifi_3_black);
                        break;
                }

            } else if (networkType == 1) {
                statusBar_ivWifi.setVisibility(View.GONE);
                if (!mobileNetworkTypeName.equals("")) {
                    statusBar_tvMobileData.setVisibility(View.VISIBLE);
                    statusBar_tvMobileData.setText(mobileNetworkTypeName);
                } else {
                    statusBar_tvMobileData.setVisibility(View.GONE);
                }
            } else {
                statusBar_ivWifi.setVisibility(View.GONE);
                statusBar_tvMobileData.setVisibility(View.GONE);
            }

            // In airplane mode the airplane icon replaces the signal bars. Its image follows the
            // status-bar text color setting.
            if (isAirplaneMode) {
                if (Settings2.get().isStatusBarTextWhite())
                    statusBar_ivAirPlane.setImageResource(R.drawable.ic_sb_air_plane_0);
                else
                    statusBar_ivAirPlane.setImageResource(R.drawable.ic_sb_air_plane_1);
                statusBar_ivAirPlane.setVisibility(View.VISIBLE);

                statusBar_ivSignal.setVisibility(View.GONE);
            } else {
                statusBar_ivAirPlane.setVisibility(View.GONE);
                statusBar_ivSignal.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            DebugLog.logException("tik tak CC", e);
        }
    }

    /**
     * Assigns the icon and role of an item slot based on item ID.
     */
    private void setItemIcon(CCItemDb ccItem, int itemId) {
        // User settings mapping starting from ID 1.
        switch (itemId) {
            // Each id maps to exactly one role field. An unknown id keeps the launcher icon and
            // gets no role, so the slot shows but does nothing and is not animated. Id 8 sets no
            // image resource; it calls setType(1) on the slot instead. Id 19 takes its icon and
            // background from the current dark mode setting.
            case 1:
                ccItem.setImageResource(R.drawable.ic_cc_item_01);
                ccFlashlight = ccItem;
                break;
            case 2:
                ccItem.setImageResource(R.drawable.ic_cc_item_02);
                ccGps = ccItem;
                break;
            case 3:
                ccItem.setImageResource(R.drawable.ic_cc_item_03);
                ccAutoBrightness = ccItem;
                break;
            case 4:
                ccItem.setImageResource(R.drawable.ic_cc_item_04);
                ccSlot4 = ccItem;
                break;
            case 5:
                ccItem.setImageResource(R.drawable.ic_cc_item_05);
                ccSlot5 = ccItem;
                break;
            case 6:
                ccItem.setImageResource(R.drawable.ic_cc_item_06);
                ccSlot6 = ccItem;
                break;
            case 7:
                ccItem.setImageResource(R.drawable.ic_cc_item_07);
                ccSlot7 = ccItem;
                break;
            case 8:
                ccRecorder = ccItem;
                ccRecorder.setType(1);
                break;
            case 9:
                ccItem.setImageResource(R.drawable.ic_cc_item_09);
                ccContacts = ccItem;
                break;
            case 10:
                ccItem.setImageResource(R.drawable.ic_cc_item_10);
                ccDialer = ccItem;
                break;
            case 11:
                ccItem.setImageResource(R.drawable.ic_cc_item_11);
                ccSearch = ccItem;
                break;
            case 12:
                ccItem.setImageResource(R.drawable.ic_cc_item_12);
                ccMail = ccItem;
                break;
            case 13:
                ccItem.setImageResource(R.drawable.ic_cc_item_13);
                ccDate = ccItem;
                break;
            case 14:
                ccItem.setImageResource(R.drawable.ic_cc_item_14);
                ccLocale = ccItem;
                break;
            case 15:
                ccItem.setImageResource(R.drawable.ic_cc_item_15);
                ccSecurity = ccItem;
                break;
            case 16:
                ccItem.setImageResource(R.drawable.ic_cc_item_16);
                ccStorage = ccItem;
                break;
            case 17:
                ccItem.setImageResource(R.drawable.ic_cc_item_17);
                ccCalculator = ccItem;
                break;
            case 18:
                ccItem.setImageResource(R.drawable.ic_cc_item_18);
                ccCast = ccItem;
                break;
            case 19:
                ccDarkMode = ccItem;
                if (Settings2.get().isDarkMode()) {
                    ccDarkMode.setImageResource(R.drawable.ic_cc_item_19);
                    ccDarkMode.setBackgroundResource(R.drawable.bg_cc_dark_mode_1);
                } else {
                    ccDarkMode.setImageResource(R.drawable.ic_cc_dark_mode);
                    ccDarkMode.setBackgroundResource(R.drawable.bg_cc_dark_mode_0);
                }
                break;
            default:
                ccItem.setImageResource(R.mipmap.ic_launcher);
                break;
        }
    }

    /** Configures click listener bindings for the control center switches. */
    @SuppressLint({"ClickableViewAccessibility"})
    private void bindListeners() {
        // Called on every attach. Each setOn…Listener replaces the previous listener, so repeated
        // calls do not stack handlers. Role tiles are wired only if setItemIcon assigned them.
        ivMpCast.setOnClickListener(this::onMpCastClick);

        // Opens the app that owns the current media session, found by package through AppManager.
        // Without a session, it starts the default music app, but only if one resolves. The panel
        // closes first either way, and any exception is dropped.
        themeBgMp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (NotificationServiceCustom.myService != null && NotificationServiceCustom.myService.getMediaController() != null) {
                        setPanelVisible(false);
                        AppLauncher.launch(getContext(), AppManager.getInstance(getContext()).findApp(NotificationServiceCustom.myService.getMediaController().getPackageName()));
                    } else {
                        setPanelVisible(false);
                        Intent panelIntent = new Intent();
                        panelIntent.setAction(Intent.ACTION_MAIN);
                        panelIntent.addCategory(Intent.CATEGORY_APP_MUSIC);
                        if (panelIntent.resolveActivity(getContext().getPackageManager()) != null) {
                            panelIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getContext().startActivity(panelIntent);
                        }
                    }
                } catch (Exception e) {
                }
            }
        });

        // Opens airplane mode settings only when some activity handles the action, which avoids
        // ActivityNotFoundException. The panel closes regardless.
        ivAirplane.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent panelIntent = new Intent("android.settings.AIRPLANE_MODE_SETTINGS");
                panelIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (panelIntent.resolveActivity(getContext().getPackageManager()) != null) {
                    getContext().startActivity(panelIntent);
                }
                setPanelVisible(false);
            }
        });

        // On API 29 and above, the internet connectivity panel opens without a resolve check.
        // Earlier versions open wireless settings if that action resolves.
        ivMobileData.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setPanelVisible(false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    Intent panelIntent = new Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY);
                    panelIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(panelIntent);
                } else {
                    Intent panelIntent = new Intent("android.settings.WIRELESS_SETTINGS");
                    panelIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (panelIntent.resolveActivity(getContext().getPackageManager()) != null) {
                        getContext().startActivity(panelIntent);
                    }
                }
            }
        });

        ivMobileData.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                Intent panelIntent = new Intent("android.settings.WIRELESS_SETTINGS");
                panelIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (panelIntent.resolveActivity(getContext().getPackageManager()) != null) {
                    getContext().startActivity(panelIntent);
                }
                setPanelVisible(false);
                // Returning true consumes the long press, so no click follows when the finger
                // lifts. Every long-click handler in this class does the same.
                return true;
            }
        });

        // The toggle runs on BackgroundExecutor. Every view change inside it is posted to the main
        // thread.
        ivWifi.setOnClickListener(new OnClickListener() {
            private void toggleWifi() {
                try {
                    WifiManager wifiManager = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    // Requests the opposite of the current state. When setWifiEnabled reports
                    // success, the icon changes to the requested state at once rather than waiting
                    // for the radio.
                    boolean enable = !wifiManager.isWifiEnabled();
                    if (wifiManager.setWifiEnabled(enable)) {
                        post(() -> updateWifiIcon(enable));
                    } else {
                        // When the call reports failure, the panel closes. On API 29 and above the
                        // user is sent to the Wi-Fi panel; older versions show an in-panel hint
                        // and open Wi-Fi settings.
                        post(this::closePanel);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            Intent panelIntent = new Intent(Settings.Panel.ACTION_WIFI);
                            panelIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getContext().startActivity(panelIntent);
                        } else {
                            post(this::showWifiToast);
                            Intent panelIntent = new Intent("android.settings.WIFI_SETTINGS");
                            panelIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            if (panelIntent.resolveActivity(getContext().getPackageManager()) != null) {
                                getContext().startActivity(panelIntent);
                            }
                        }
                    }
                } catch (Exception e) {
                    DebugLog.logException("ivWifi", e);
                }
            }

            // The off state uses bg_cc_blue_tooth_1, the same off-state background as the
            // Bluetooth, airplane and mobile data tiles. A toast confirms the new state.
            private void updateWifiIcon(boolean enabled) {
                String message;
                if (enabled) {
                    ivWifi.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(R.drawable.ic_cc_wifi_on));
                    ivWifi.setBackgroundResource(R.drawable.bg_cc_wifi);
                    message = getResources().getString(R.string.cc_wifi_on);
                    if (IconPackManager.get().themeConfig.cc.icon_style == 0) {
                        ivWifi.setColorFilter(IconPackManager.get().themeConfig.cc.getIcon_color_select());
                    }
                } else {
                    ivWifi.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(R.drawable.ic_cc_wifi_off));
                    ivWifi.setBackgroundResource(R.drawable.bg_cc_blue_tooth_1);
                    message = getResources().getString(R.string.cc_wifi_off);
                    if (IconPackManager.get().themeConfig.cc.icon_style == 0) {
                        ivWifi.setColorFilter(IconPackManager.get().themeConfig.cc.getIcon_color());
                    }
                }

                showToast(message);
            }

            private void showWifiToast() {
                showToast(getResources().getString(R.string.cc_wifi_open_settings));
            }

            private void closePanel() {
                setPanelVisible(false);
            }

            @Override
            public void onClick(View view) {
                BackgroundExecutor.execute(this::toggleWifi);
            }
        });

        // A long press skips the toggle and opens the full Wi-Fi settings.
        ivWifi.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                Intent panelIntent = new Intent("android.settings.WIFI_SETTINGS");
                panelIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (panelIntent.resolveActivity(getContext().getPackageManager()) != null) {
                    getContext().startActivity(panelIntent);
                }
                setPanelVisible(false);
                return true;
            }
        });

        ivBlueTooth.setOnClickListener(new OnClickListener() {
            // Runs off the main thread. The icon is posted as the requested state right after
            // enable or disable is called, without waiting for the adapter to change.
            private void toggleBluetooth() {
                @SuppressLint("MissingPermission")
                BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if (bluetoothAdapter == null) return;

                if (bluetoothAdapter.isEnabled()) {
                    bluetoothAdapter.disable();
                    post(this::showBluetoothOff);
                } else {
                    bluetoothAdapter.enable();
                    post(this::showBluetoothOn);
                }
            }

            // These are the main-thread halves of toggleBluetooth, equal to setBluetoothOn and
            // setBluetoothOff of the outer class.
            private void showBluetoothOn() {
                ivBlueTooth.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(R.drawable.ic_cc_blue_tooth_1));
                ivBlueTooth.setBackgroundResource(R.drawable.bg_cc_blue_tooth_0);
                if (IconPackManager.get().themeConfig.cc.icon_style == 0) {
                    ivBlueTooth.setColorFilter(IconPackManager.get().themeConfig.cc.getIcon_color_select());
                }
            }

            private void showBluetoothOff() {
                ivBlueTooth.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(R.drawable.ic_cc_blue_tooth_0));
                ivBlueTooth.setBackgroundResource(R.drawable.bg_cc_blue_tooth_1);
                if (IconPackManager.get().themeConfig.cc.icon_style == 0) {
                    ivBlueTooth.setColorFilter(IconPackManager.get().themeConfig.cc.getIcon_color());
                }
            }

            @Override
            public void onClick(View view) {
                // requires Manifest.permission.BLUETOOTH_CONNECT on Android 12+/API 31+
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                        && ContextCompat.checkSelfPermission(getContext(),
                        Manifest.permission.BLUETOOTH_CONNECT)
                        != PackageManager.PERMISSION_GRANTED) {
                    // Requesting BLUETOOTH_CONNECT needs an activity, so the request goes through
                    // Home.instance with request code 1258; if Home is gone, the panel just
                    // closes. Once permission is granted, the toggle waits for the next tap.
                    if (Home.instance == null) {
                        setPanelVisible(false);
                        return;
                    }
                    ActivityCompat.requestPermissions(
                            Home.instance,
                            new String[]{Manifest.permission.BLUETOOTH_CONNECT},
                            1258);
                    setPanelVisible(false);
                    return;
                }
                BackgroundExecutor.execute(this::toggleBluetooth);
            }
        });

        // A long press opens Bluetooth settings instead of toggling.
        ivBlueTooth.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                Intent panelIntent = new Intent("android.settings.BLUETOOTH_SETTINGS");
                panelIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (panelIntent.resolveActivity(getContext().getPackageManager()) != null) {
                    getContext().startActivity(panelIntent);
                }
                setPanelVisible(false);
                return true;
            }
        });

        // Most shortcuts below share one pattern. They build an intent with
        // FLAG_ACTIVITY_NEW_TASK, which starting from a non-activity context requires. They start
        // it only if resolveActivity finds a handler, then close the panel.
        if (ccContacts != null) {
            ccContacts.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent panelIntent = new Intent("android.intent.action.VIEW", ContactsContract.Contacts.CONTENT_URI);
                    panelIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (panelIntent.resolveActivity(getContext().getPackageManager()) != null) {
                        getContext().startActivity(panelIntent);
                    }
                    setPanelVisible(false);
                }
            });
        }

        if (ccDialer != null) {
            ccDialer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent dial = new Intent("android.intent.action.DIAL");
                    // An empty tel: URI opens the dialer with no number filled in.
                    dial.setData(Uri.parse("tel:"));
                    dial.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (dial.resolveActivity(getContext().getPackageManager()) != null) {
                        getContext().startActivity(dial);
                    }
                    setPanelVisible(false);
                }
            });
        }

        if (ccSearch != null) {
            ccSearch.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent search = new Intent("android.intent.action.WEB_SEARCH");
                    // Web search is asked for with an empty query.
                    search.putExtra("query", "");
                    search.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (search.resolveActivity(getContext().getPackageManager()) != null) {
                        getContext().startActivity(search);
                    }
                    setPanelVisible(false);
                }
            });
        }

        if (ccMail != null) {
            ccMail.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent mail = new Intent(Intent.ACTION_SENDTO);
                    // ACTION_SENDTO with a bare mailto: URI targets apps that handle mail; the
                    // address and subject extras are empty.
                    mail.setData(Uri.parse("mailto:"));
                    mail.putExtra(Intent.EXTRA_EMAIL, "");
                    mail.putExtra(Intent.EXTRA_SUBJECT, "");
                    mail.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (mail.resolveActivity(getContext().getPackageManager()) != null) {
                        getContext().startActivity(mail);
                    }
                    setPanelVisible(false);
                }
            });
        }

        if (ccDate != null) {
            ccDate.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent date = new Intent(Settings.ACTION_DATE_SETTINGS);
                    date.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (date.resolveActivity(getContext().getPackageManager()) != null) {
                        getContext().startActivity(date);
                    }
                    setPanelVisible(false);
                }
            });
        }

        if (ccLocale != null) {
            ccLocale.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent locale = new Intent(Settings.ACTION_LOCALE_SETTINGS);
                    locale.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (locale.resolveActivity(getContext().getPackageManager()) != null) {
                        getContext().startActivity(locale);
                    }
                    setPanelVisible(false);
                }
            });
        }

        if (ccSecurity != null) {
            ccSecurity.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent security = new Intent(Settings.ACTION_SECURITY_SETTINGS);
                    security.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (security.resolveActivity(getContext().getPackageManager()) != null) {
                        getContext().startActivity(security);
                    }
                    setPanelVisible(false);
                }
            });
        }

        if (ccStorage != null) {
            ccStorage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent storage = new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS);
                    storage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (storage.resolveActivity(getContext().getPackageManager()) != null) {
                        getContext().startActivity(storage);
                    }
                    setPanelVisible(false);
                }
            });
        }

        if (ccCalculator != null) {
            ccCalculator.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Uses entry 11 of AppShortcutResolver.packageNames. An empty entry does
                        // nothing. A null launch intent, a shorter list or a null entry throws and
                        // is logged. The panel closes in every case.
                        if (!AppShortcutResolver.packageNames.get(11).isEmpty()) {
                            Intent calculator = getContext().getPackageManager().getLaunchIntentForPackage(AppShortcutResolver.packageNames.get(11));
                            calculator.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getContext().startActivity(calculator);
                        }
                    } catch (Exception e) {
                        DebugLog.logException("ivCalculator", e);
                    }
                    setPanelVisible(false);
                }
            });
        }

        if (ccCast != null) {
            ccCast.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    openCastSettings();
                }
            });
        }

        // Dark Mode toggle
        if (ccDarkMode != null) {
            // A short tap flips dark mode in place; a long press opens SettingsDarkMode and closes
            // the panel.
            ccDarkMode.setOnClickListener(this::toggleDarkMode);
            ccDarkMode.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    Intent intent = new Intent(getContext(), SettingsDarkMode.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                    setPanelVisible(false);
                    return true;
                }
            });
        }

        // Toggling the flashlight does not close the panel, so the icon change stays visible.
        if (ccFlashlight != null) {
            ccFlashlight.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleFlashlight();
                }
            });
        }

        if (ccGps != null) {
            ccGps.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Open location source settings panel.
                    Intent gpsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    gpsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (gpsIntent.resolveActivity(getContext().getPackageManager()) != null) {
                        getContext().startActivity(gpsIntent);
                    }
                    setPanelVisible(false);
                }
            });
        }

        if (ccAutoBrightness != null) {
            ccAutoBrightness.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // On API 23 and above, writing system settings needs the
                            // write-settings grant. Without it, an overlay dialog explains this
                            // and the panel closes.
                            if (!Settings.System.canWrite(getContext())) {
                                showSettingsOverlay("Auto Brightness Settings");
                                setPanelVisible(false);
                                return;
                            }
                        }

                        // The current mode is read with automatic as the default, so a missing
                        // value counts as automatic and is switched to manual. The mode is then
                        // read again to pick the icon, so the icon shows what was actually stored.
                        Settings.System.putInt(getContext().getContentResolver(),
                                Settings.System.SCREEN_BRIGHTNESS_MODE,
                                Settings.System.getInt(getContext().getContentResolver(),
                                        Settings.System.SCREEN_BRIGHTNESS_MODE,
                                        Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) != Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC
                                        ? Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC
                                        : Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);

                        if (Settings.System.getInt(getContext().getContentResolver(),
                                Settings.System.SCREEN_BRIGHTNESS_MODE,
                                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                            if (ccAutoBrightness != null)
                                ccAutoBrightness.setImageResource(R.drawable.ic_cc_auto_brightness);
                        } else {
                            if (ccAutoBrightness != null)
                                ccAutoBrightness.setImageResource(R.drawable.ic_cc_item_03);
                        }
                    } catch (Exception e) {
                        DebugLog.logException("ivBrightness", e);
                    }
                }
            });
        }

        if (ccAutoBrightness != null) {
            ccAutoBrightness.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    Intent brightnessIntent = new Intent(Settings.ACTION_DISPLAY_SETTINGS);
                    brightnessIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (brightnessIntent.resolveActivity(getContext().getPackageManager()) != null) {
                        getContext().startActivity(brightnessIntent);
                    }
                    setPanelVisible(false);
                    return true;
                }
            });
        }

        if (ccSlot4 != null) {
            ccSlot4.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // A device without any camera returns here without closing the panel.
                        // Without CAMERA permission on API 23 and above, the permission is
                        // requested through Home with request code 1255, and the camera opens only
                        // on a later tap.
                        if (!getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
                            return;
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                if (Home.instance == null) {
                                    setPanelVisible(false);
                                    return;
                                }
                                ActivityCompat.requestPermissions(
                                        Home.instance,
                                        new String[]{Manifest.permission.CAMERA},
                                        1255
                                );
                                setPanelVisible(false);
                                return;
                            }
                        }
                        // The still-image camera intent starts without a resolve check. A failure
                        // is logged, and the panel closes afterwards.
                        Intent camIntent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
                        camIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getContext().startActivity(camIntent);
                    } catch (Exception e) {
                        DebugLog.logException("ivCamera", e);
                    }
                    setPanelVisible(false);
                }
            });
        }

        if (ccSlot5 != null) {
            ccSlot5.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent alarmsIntent = new Intent(AlarmClock.ACTION_SHOW_ALARMS);
                    alarmsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (alarmsIntent.resolveActivity(getContext().getPackageManager()) != null) {
                        getContext().startActivity(alarmsIntent);
                    }
                    setPanelVisible(false);
                }
            });
        }

        if (ccSlot6 != null) {
            ccSlot6.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    final Intent calendarIntent = new Intent(Intent.ACTION_EDIT);
                    calendarIntent.setData(CalendarContract.Events.CONTENT_URI);
                    calendarIntent.setType("vnd.android.cursor.item/event");
                    calendarIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Looks up the handlers for a new calendar event. The first handler's package
                    // is launched through AppLauncher when AppManager knows it; otherwise the
                    // intent starts directly if it resolves.
                    List<ResolveInfo> activities = getContext().getPackageManager().queryIntentActivities(calendarIntent, 0);
                    if (activities.size() > 0) {
                        String packageName = activities.get(0).activityInfo.packageName;
                        App app = AppManager.getInstance(getContext()).findApp(packageName);
                        if (app != null) {
                            AppLauncher.launch(getContext(), app);
                        } else if (calendarIntent.resolveActivity(getContext().getPackageManager()) != null) {
                            getContext().startActivity(calendarIntent);
                        }
                    } else {
                        if (calendarIntent.resolveActivity(getContext().getPackageManager()) != null) {
                            getContext().startActivity(calendarIntent);
                        }
                    }
                    setPanelVisible(false);
                }
            });
        }

        if (ccSlot7 != null) {
            ccSlot7.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent battStatIntent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
                    battStatIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (battStatIntent.resolveActivity(getContext().getPackageManager()) != null) {
                        getContext().startActivity(battStatIntent);
                    }
                    setPanelVisible(false);
                }
            });
        }

        if (ccRecorder != null) {
            ccRecorder.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Intent intent = new Intent(getContext(), StartRecordActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                    setPanelVisible(false);
                    return true;
                }
            });
            ccRecorder.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Debounce: a click within 1200 ms of the last accepted click is dropped. The
                    // time is stored before the alpha check, so a click ignored for alpha still
                    // restarts the 1200 ms window.
                    if (System.currentTimeMillis() - lastRecorderClickTime < 1200) {
                        return;
                    }
                    lastRecorderClickTime = System.currentTimeMillis();

                    // Clicks are ignored while the panel is fading or being dragged, that is,
                    // while alpha is not exactly 1.
                    if (getAlpha() != 1) {
                        return;
                    }

                    // recordState 2 stops the recording and closes the panel, and state 0 starts a
                    // new one. Any other value leaves the click without effect.
                    if (ScreenRecordHelper.recordState == 2) {
                        // The background is reset before stopping, so the tile looks idle at once;
                        // invalidate forces the redraw.
                        ccRecorder.setBackgroundResource(R.drawable.bg_cc_dark_mode_0);
                        ccRecorder.invalidate();
                        ScreenRecordHelper.stopScreenRecording(getContext(), false);
                        setPanelVisible(false);
                    } else if (ScreenRecordHelper.recordState == 0) {
                        ScreenRecordHelper.startWithPermissions(getContext(), 1, new RecordPermissionCallback() {
                            @Override
                            public void onResult(boolean result) {
                                // Recording starts from here only if permission was granted and
                                // Home exists and is not paused. In every other case,
                                // ScreenRecorderActivity starts with type 1 and the panel closes.
                                // The hint is shown once and then turned off in Settings2.
                                if (result && Home.instance != null && !Home.instance.paused) {
                                    // The tile is passed to ScreenRecordHelper along with the
                                    // context and then redrawn.
                                    ScreenRecordHelper.startScreenRecording(getContext(), ccRecorder);
                                    ccRecorder.invalidate();
                                    if (Settings2.get().isShowRecordHint()) {
                                        showToast(getContext().getString(R.string.cc_recorder_not_supported));
                                        Settings2.get().disableRecordHint();
                                    }
                                } else {
                                    Intent startIntent = new Intent(getContext(), ScreenRecorderActivity.class);
                                    startIntent.putExtra("type", 1);
                                    startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    getContext().startActivity(startIntent);
                                    setPanelVisible(false);
                                }
                            }

                        });
                    }
                }
            });
        }

        // Toggling the ringer keeps the panel open unless the permission dialog path closes it.
        ccMute.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleRingerMode();
            }
        });

        // Toggling rotation likewise keeps the panel open unless the write-settings grant is
        // missing.
        ccRotation.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleRotation();
            }
        });

        // The whole screen-mirroring card opens the cast flow, the same as the cast tile.
        llScreenMirroring.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                openCastSettings();
            }
        });

        mpIvPlayPause.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The volume bar is redrawn one second later, because starting or stopping
                // playback changes whether updateVolumeBar shows the music stream or the ring
                // stream.
                postDelayed(this::refreshVolume, 1000);

                try {
                    // Uses the session's transport controls, then dispatches the matching media
                    // key through the session 400 ms later. A null service, controller or playback
                    // state throws and falls to the AudioManager path, which sends a key-down
                    // event and swaps the icon at once.
                    MediaController mediaController = NotificationServiceCustom.myService.getMediaController();
                    if (mediaController.getPlaybackState().getState() == 3) {
                        mediaController.getTransportControls().pause();
                        handler.postDelayed(() -> sendPauseEvent(mediaController), 400);
                    } else {
                        mediaController.getTransportControls().play();
                        handler.postDelayed(() -> sendPlayEvent(mediaController), 400);
                    }
                } catch (Exception e) {
                    try {
                        android.media.AudioManager audioManager = (android.media.AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                        if (audioManager == null) return;
                        if (audioManager.isMusicActive()) {
                            audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE));
                            mpIvPlayPause.setImageResource(R.drawable.ic_cc_iv_play_pause_1);
                        } else {
                            audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY));
                            mpIvPlayPause.setImageResource(R.drawable.ic_cc_iv_play_pause_0);
                        }
                    } catch (Exception e1) {
                        DebugLog.logException("ivPlay", e1);
                    }
                }
            }

            private void refreshVolume() {
                updateVolumeBar();
            }

            private static void sendPlayEvent(MediaController mediaController) {
                mediaController.dispatchMediaButtonEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY));
            }

            private static void sendPauseEvent(MediaController mediaController) {
                mediaController.dispatchMediaButtonEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE));
            }
        });

        mpIvPrev.setOnClickListener(new OnClickListener() {
            // Runs on BackgroundExecutor. The follow-up key goes through the main-looper handler,
            // so refreshMediaController can cancel it. Without a session, a previous-track key is
            // sent through AudioManager.
            private void skipPrevious() {
                try {
                    NotificationServiceCustom.myService.getMediaController().getTransportControls().skipToPrevious();
                    handler.postDelayed(() -> dispatchPreviousKey(), 400);
                } catch (Exception ex1) {
                    android.media.AudioManager audioManager = (android.media.AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                    if (audioManager != null) {
                        audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS));
                    }
                }
            }

            private void refreshVolume() {
                updateVolumeBar();
            }

            private static void dispatchPreviousKey() {
                try {
                    NotificationServiceCustom.myService.getMediaController().dispatchMediaButtonEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS));
                } catch (Exception ex2) {
                }
            }

            @Override
            public void onClick(View view) {
                postDelayed(this::refreshVolume, 1000);
                BackgroundExecutor.execute(this::skipPrevious);
            }
        });

        mpIvNext.setOnClickListener(new OnClickListener() {
            private void refreshVolume() {
                updateVolumeBar();
            }

            // The same two steps as skipPrevious: a transport skip now and a next-track media key
            // 400 ms later, with AudioManager as the fallback.
            private void skipNext() {
                try {
                    NotificationServiceCustom.myService.getMediaController().getTransportControls().skipToNext();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                NotificationServiceCustom.myService.getMediaController().dispatchMediaButtonEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT));
                            } catch (Exception ex2) {
                            }
                        }
                    }, 400);
                } catch (Exception ex1) {
                    android.media.AudioManager audioManager = (android.media.AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                    if (audioManager != null) {
                        audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT));
                    }
                }
            }

            @Override
            public void onClick(View view) {
                postDelayed(this::refreshVolume, 1000);
                BackgroundExecutor.execute(this::skipNext);
            }
        });

        // ACTION_DOWN without the write-settings grant shows the overlay and returns false,
        // leaving that event unconsumed by this listener. Each ACTION_MOVE resizes the fill on the
        // main thread and writes the new value on BackgroundExecutor.
        themeBgBrightness.setOnTouchListener(new OnTouchListener() {
            private void setBrightness(FrameLayout.LayoutParams layoutParams, int barHeight) {
                // Maps the fill height to the range 0..255. With a 300 px track and a touch at y =
                // 75, the fill is 225 px and the brightness is int(255 × 225/300) = 191.
                int brightness = (int) (255.0f * layoutParams.height / barHeight);
                Settings.System.putInt(getContext().getContentResolver(), "screen_brightness", brightness);
            }

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (!Settings.System.canWrite(getContext())) {
                                showSettingsOverlay("Brightness Settings");
                                return false;
                            }
                        }
                    } catch (Exception e) {
                        DebugLog.logException("settings system", e);
                    }
                } else if (action == MotionEvent.ACTION_MOVE) {
                    float newY = motionEvent.getY();
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) themeBgBrightnessSelected.getLayoutParams();
                    // Y is measured from the top of the track and clamped to it, so the fill is
                    // the part of the track below the finger: 0 at the bottom edge and the full
                    // height at the top.
                    float clampedY = Math.min(Math.max(0.0f, newY), (float) themeBgBrightness.getHeight());
                    layoutParams.height = themeBgBrightness.getHeight() - (int) clampedY;
                    themeBgBrightnessSelected.setLayoutParams(layoutParams);

                    if (layoutParams.height <= themeBgBrightness.getHeight() / 3f) {
                        ivBrightnessChange.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(R.drawable.ic_cc_brightness_change_0));
                    } else if (layoutParams.height <= themeBgBrightness.getHeight() * 2f / 3f) {
                        ivBrightnessChange.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(R.drawable.ic_cc_brightness_change_1));
                    } else {
                        ivBrightnessChange.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(R.drawable.ic_cc_brightness_change_2));
                    }

                    // The track height is read here on the main thread and captured with the
                    // params for the worker.
                    int barHeight = themeBgBrightness.getHeight();
                    BackgroundExecutor.execute(() -> setBrightness(layoutParams, barHeight));
                }

                return true;
            }
        });

        themeBgVolume.setOnTouchListener(new OnTouchListener() {
            // The Y of the ACTION_DOWN that started the current gesture; the drag test measures
            // from it.
            private float startY;

            private boolean isDragging = false; // Track drag state

            // Runs on BackgroundExecutor. It picks the stream the same way updateVolumeBar does
            // and maps the fill to a stream level, truncating: with a maximum of 15, a 200 px fill
            // on a 300 px track sets 10. On failure, the bar is redrawn from the real volume.
            private void setVolume(FrameLayout.LayoutParams layoutParams, int barHeight) {
                try {
                    android.media.AudioManager audioManager = (android.media.AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                    if (audioManager == null) return;

                    if (audioManager.isMusicActive()) {
                        int targetVolume = (int) ((float) audioManager.getStreamMaxVolume(android.media.AudioManager.STREAM_MUSIC) * layoutParams.height / barHeight);
                        audioManager.setStreamVolume(android.media.AudioManager.STREAM_MUSIC, targetVolume, 0);
                    } else {
                        int targetVolume = (int) ((float) audioManager.getStreamMaxVolume(android.media.AudioManager.STREAM_RING) * layoutParams.height / barHeight);
                        audioManager.setStreamVolume(android.media.AudioManager.STREAM_RING, targetVolume, 0);
                    }
                } catch (Exception e) {
                    DebugLog.logException("setVolume", e);
                    post(() -> updateVolumeBar());
                }
            }

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // Starts the long-press timer at twice the system long-press timeout. Any
                        // earlier timer is removed first, so at most one is pending. Returning
                        // true consumes the down event.
                        isDragging = false;
                        startY = motionEvent.getY();
                        themeBgVolume.removeCallbacks(volumeLongPressRunnable);
                        themeBgVolume.postDelayed(volumeLongPressRunnable, ViewConfiguration.getLongPressTimeout() * 2L);

                        // The hint is shown on the first touch and then turned off in Settings2.
                        if (Settings2.get().isShowVolumeHint()) {
                            showToast(getContext().getString(R.string.cc_no_camera_flash));
                            Settings2.get().disableVolumeHint();
                        }
                        return true;
                    case MotionEvent.ACTION_MOVE: {
                        float currentY = motionEvent.getY();
                        float deltaY = Math.abs(currentY - startY);
                        // A fixed slop of 36 px in the view's coordinates. A move of 36 px or more
                        // from the start turns the gesture into a drag and cancels the long-press
                        // timer. Smaller moves return false and change nothing.
                        float touchSlop = 36;

                        if (deltaY >= touchSlop) {
                            isDragging = true;
                            themeBgVolume.removeCallbacks(volumeLongPressRunnable);
                        }

                        if (!isDragging) {
                            return false;
                        }

                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) themeBgVolumeSelected.getLayoutParams();
                        float newHeight = Math.min(Math.max(0.0f, currentY), (float) themeBgVolume.getHeight());
                        // The same fill rule as brightness, the part of the track below the
                        // finger, with the same icon thresholds as updateVolumeBar.
                        layoutParams.height = themeBgVolume.getHeight() - (int) newHeight;
                        themeBgVolumeSelected.setLayoutParams(layoutParams);

                        if (layoutParams.height == 0) {
                            ivVolumeChange.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(R.drawable.ic_cc_volume_change_0));
                        } else if (layoutParams.height <= themeBgVolume.getHeight() / 3f) {
                            ivVolumeChange.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(R.drawable.ic_cc_volume_change_1));
                        } else if (layoutParams.height <= themeBgVolume.getHeight() * 2f / 3f) {
                            ivVolumeChange.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(R.drawable.ic_cc_volume_change_2));
                        } else {
                            ivVolumeChange.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(R.drawable.ic_cc_volume_change_3));
                        }

                        int barHeight = themeBgVolume.getHeight();
                        BackgroundExecutor.execute(() -> setVolume(layoutParams, barHeight));
                        return true;
                    }
                    // Lifting or cancelling ends the drag and removes the long-press timer, so
                    // releasing before the timeout opens nothing.
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        isDragging = false;
                        themeBgVolume.removeCallbacks(volumeLongPressRunnable);
                        return true;
                    default:
                        return true;
                }
            }
        });
    }

    /**
     * Shows or hides the panel with its slide and fade animations.
     */
    public void setPanelVisible(boolean visible) {
        // Showing is refused when the control center is turned off in Settings2 or the screen is
        // not in portrait (1 is Configuration.ORIENTATION_PORTRAIT). This branch only animates; it
        // leaves the view's visibility as it is.
        if (visible) {
            if (!Settings2.get().isControlCenterEnabled()) return;
            if (getContext().getResources().getConfiguration().orientation != 1)
                return;

            showPanelAnimate();
            // setStartDelay(0) removes the 120 ms delay that the hide path leaves on this view's
            // animator, since a ViewPropertyAnimator keeps such settings between animations. The
            // new listener also replaces the hide listener, so finishing a show does not set GONE.
            animate().alpha(1).setStartDelay(0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }
            }).start();
            // Content slides back to translation 0, its shown position. The hide path uses
            // -bottomInset as the resting offset.
            llContent.animate().translationY(0).setListener(null).start();
            ivTopNetwork.animate().translationY(0).setListener(null).start();
            ivTopMp.animate().translationY(0).setListener(null).start();
            rlHeader.animate().translationY(0).setListener(null).start();
        } else {
            // Hiding a panel that is already GONE does nothing, so Home is not told about the
            // close again.
            if (getVisibility() == GONE) return;
            hidePanelAnimate();
            // The fade starts 120 ms after the tiles begin to shrink. Only when it ends is the
            // view set GONE and Home told that the panel closed, so a show started before then
            // replaces this listener and keeps the panel.
            animate().alpha(0).setStartDelay(120).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    setVisibility(View.GONE);
                    if (Home.instance != null) {
                        Home.instance.onControlCenterClosed();
                    }

                }
            }).start();
            llContent.animate().translationY(-CenterTouchController.bottomInset).setListener(null).start();
            ivTopNetwork.animate().translationY(-CenterTouchController.bottomInset).setListener(null).start();
            ivTopMp.animate().translationY(-CenterTouchController.bottomInset).setListener(null).start();
            rlHeader.animate().translationY(-CenterTouchController.bottomInset).setListener(null).start();
        }
    }

    /**
     * Attaches the Control Center overlay to the screen's Window Manager.
     */
    public void attachToWindow() {
        // detachFromWindow clears the window manager, so a view attached again fetches it anew.
        if (windowManager == null)
            windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Removing first lets a second attach add the view again instead of failing on a view that
        // is already added. The removal error on a first attach is ignored. addView failures, such
        // as when overlay windows are not allowed, are ignored too.
        try {
            windowManager.removeView(this);
        } catch (Exception ignored) {
        }
        // INVISIBLE does not trigger refreshStates, because the override refreshes only on
        // VISIBLE.
        setVisibility(INVISIBLE);
        try {
            windowManager.addView(this, getLayoutParams());
        } catch (Exception ignored) {
        }
        // Setup is posted to a later main-thread turn after the add, so sizes read in
        // postAttachSetup, such as ccRotation's height, can come from a finished layout.
        post(this::postAttachSetup);
    }

    /**
     * Toggles auto-rotation, or asks for the write-settings permission when it is missing.
     */
    public void toggleRotation() {
        // The same write-settings check as brightness: without the grant, the overlay explains it
        // and the panel closes.
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                if (!android.provider.Settings.System.canWrite(getContext())) {
                    showSettingsOverlay("Rotation Settings");
                    setPanelVisible(false);
                    return;
                }
            }
        } catch (Exception e) {
            DebugLog.logException("changeRotationSettings", e);
        }
        try {
            // Flips ACCELEROMETER_ROTATION between 0 and 1, with a missing value counting as 0. It
            // then reads the value back to pick the icon: 1 shows rotation_1 on the dark_mode_0
            // background, and 0 shows rotation_0 on dark_mode_1.
            android.provider.Settings.System.putInt(getContext().getContentResolver(), android.provider.Settings.System.ACCELEROMETER_ROTATION, android.provider.Settings.System.getInt(getContext().getContentResolver(), android.provider.Settings.System.ACCELEROMETER_ROTATION, 0) == 0 ? 1 : 0);
            if (android.provider.Settings.System.getInt(getContext().getContentResolver(), android.provider.Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
                ccRotation.setImageResource(R.drawable.ic_cc_rotation_1);
                ccRotation.setBackgroundResource(R.drawable.bg_cc_dark_mode_0);
            } else {
                ccRotation.setImageResource(R.drawable.ic_cc_rotation_0);
                ccRotation.setBackgroundResource(R.drawable.bg_cc_dark_mode_1);
            }
        } catch (Exception e) {
            DebugLog.logException("ivRotation", e);
        }
    }

    /**
     * Detaches the overlay view from the WindowManager safely.
     */
    public void detachFromWindow() {
        // Clears windowManager after removal, so the next attach fetches it again. Removing a view
        // that is not attached throws; that error and any other failure are swallowed.
        try {
            if (windowManager == null)
                windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

            windowManager.removeView(this);
            windowManager = null;
        } catch (Exception ignored) {
        }
    }

    /**
     * Removes the overlay from the window manager when detached.
     */
    @Override
    protected void onDetachedFromWindow() {
        // detachFromWindow's own removeView also triggers this callback, so removal can be
        // attempted a second time; a failure of that second call is swallowed.
        super.onDetachedFromWindow();
        detachFromWindow();
    }

    /**
     * Routes drag coordinates to control panel smooth UI vertical motion coordinates.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // Handles drags on the panel itself. The delta is the raw Y movement since ACTION_DOWN,
        // applied directly as translation, so dragging up moves the content up from its shown
        // position. A delta of zero or more runs showPanelAnimate, and a negative delta at or
        // below centerHeight - bottomInset runs hidePanelAnimate. A lift or cancel hides the panel
        // whatever the distance. Every touch is consumed.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float delta = event.getRawY() - touchStartY;
                llContent.setTranslationY(delta);
                ivTopNetwork.setTranslationY(delta);
                ivTopMp.setTranslationY(delta);
                rlHeader.setTranslationY(delta);
                if (delta >= 0f) {
                    showPanelAnimate();
                } else if (delta <= CenterTouchController.centerHeight - CenterTouchController.bottomInset) {
                    hidePanelAnimate();
                }
                // Past either end, the alpha is pinned and the method returns early; the
                // translation set above still applies.
                if (delta >= CenterTouchController.centerHeight - CenterTouchController.bottomInset) {
                    setAlpha(1f);
                    return true;
                }
                if (delta <= -CenterTouchController.bottomInset) {
                    setAlpha(0f);
                    return true;
                }
                // Between the ends, alpha works out to (delta + bottomInset) / centerHeight. With
                // centerHeight 1000 and bottomInset 200, a delta of 300 gives 1 − ((300 + 200 −
                // 1000) / −1000) = 0.5. The ends meet it exactly: −200 gives 0 and 800 gives 1.
                setAlpha(1f - ((delta + CenterTouchController.bottomInset - CenterTouchController.centerHeight) / -CenterTouchController.centerHeight));
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                setPanelVisible(false);
        }
        return true;
    }

    /**
     * Updates active system navigation bars or UI status colors based on window focus updates.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // System UI flags are reapplied after every focus change, through the same posted update
        // as the visibility listener.
        super.onWindowFocusChanged(hasFocus);
        updateSystemUi();
    }

    /**
     * Refreshes control center elements when set back to visible modes.
     */
    @Override
    public void setVisibility(int visibility) {
        // Every switch to VISIBLE refreshes the toggles on the calling thread, so it should be
        // called from the main thread. INVISIBLE and GONE do nothing extra.
        super.setVisibility(visibility);
        if (visibility == VISIBLE) refreshStates();
    }

    /**
     * Switches the state reported by FlashlightHelper and updates the item icon.
     */
    public void toggleFlashlight() {
        // Asks FlashlightHelper for the current state, then acts on the opposite. With no
        // flashlight slot configured, nothing happens.
        if (ccFlashlight != null) {
            FlashlightHelper.checkState(getContext(), new FlashlightListener() {
                @Override
                public void onState(boolean isOn) {
                    post(() -> updateFlashlightState(isOn));
                }

                // Runs on the main thread after the post. A reported on state turns the torch off
                // and shows the plain icon; off turns it on and shows ic_cc_hotspot.
                private void updateFlashlightState(boolean isOn) {
                    if (isOn) {
                        FlashlightHelper.turnOff(getContext());
                        ccFlashlight.setImageResource(R.drawable.ic_cc_item_01);
                        ccFlashlight.setBackgroundResource(R.drawable.bg_cc_dark_mode_0);
                    } else {
                        FlashlightHelper.turnOn(getContext());
                        ccFlashlight.setImageResource(R.drawable.ic_cc_hotspot);
                        ccFlashlight.setBackgroundResource(R.drawable.bg_cc_dark_mode_1);
                    }
                }
            });
        }
    }

    /** Sets the panel alpha and moves its content by the given drag offset. */
    public void updateDragState(float alpha, float offset) {
        // The offset is measured from the hidden position. With bottomInset 200, an offset of 150
        // places the content at −50; an offset of 200 reaches 0, which makes the tiles grow in.
        // Negative positions reach the hide branch whenever they are at or below centerHeight −
        // bottomInset.
        setAlpha(alpha);
        llContent.setTranslationY(-CenterTouchController.bottomInset + offset);
        ivTopNetwork.setTranslationY(-CenterTouchController.bottomInset + offset);
        ivTopMp.setTranslationY(-CenterTouchController.bottomInset + offset);
        rlHeader.setTranslationY(-CenterTouchController.bottomInset + offset);
        if (llContent.getTranslationY() >= 0f) {
            showPanelAnimate();
        } else if (llContent.getTranslationY() <= CenterTouchController.centerHeight - CenterTouchController.bottomInset) {
            hidePanelAnimate();
        }
    }

    /** Refreshes the state of all toggles and themed backgrounds. */
    @SuppressLint("WifiManagerLeak")
    private void refreshStates() {
        // Bluetooth is read on BackgroundExecutor and posts its result. Everything else here runs
        // synchronously on the calling thread.
        BackgroundExecutor.execute(this::updateBluetooth);

        TelephonyManager telephonyManager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            // An empty or null operator name hides the carrier label.
            String network = telephonyManager.getNetworkOperatorName();
            if (TextUtils.isEmpty(network)) {
                statusBar_tvNetwork.setVisibility(View.GONE);
            } else {
                statusBar_tvNetwork.setVisibility(View.VISIBLE);
                statusBar_tvNetwork.setText(network);
            }
        }

        // Rotation, ringer, auto-brightness, airplane, Wi-Fi and mobile data each pick an on or
        // off image and background from the current state. bg_cc_blue_tooth_1 marks the off state
        // of the Bluetooth, airplane, Wi-Fi and mobile data tiles alike.
        if (Settings.System.getInt(getContext().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
            ccRotation.setImageResource(R.drawable.ic_cc_rotation_1);
            ccRotation.setBackgroundResource(R.drawable.bg_cc_dark_mode_0);
        } else {
            ccRotation.setImageResource(R.drawable.ic_cc_rotation_0);
            ccRotation.setBackgroundResource(R.drawable.bg_cc_dark_mode_1);
        }

        android.media.AudioManager audioManager = (android.media.AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager.getRingerMode() == android.media.AudioManager.RINGER_MODE_SILENT) {
            ccMute.setImageResource(R.drawable.ic_cc_mute_1);
            ccMute.setBackgroundResource(R.drawable.bg_cc_dark_mode_1);
        } else {
            ccMute.setImageResource(R.drawable.ic_cc_mute_0);
            ccMute.setBackgroundResource(R.drawable.bg_cc_dark_mode_0);
        }

        if (ccAutoBrightness != null) {
            // A missing brightness-mode value counts as automatic, matching the read in the
            // toggle's click handler.
            if (Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                ccAutoBrightness.setImageResource(R.drawable.ic_cc_auto_brightness);
            } else {
                ccAutoBrightness.setImageResource(R.drawable.ic_cc_item_03);
            }
        }

        // A missing value counts as airplane mode off.
        if (Settings.Global.getInt(getContext().getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) == 1) {
            ivAirplane.setBackgroundResource(R.drawable.bg_cc_airplane);
            ivAirplane.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(R.drawable.ic_cc_airplane_0));
            if (IconPackManager.get().themeConfig.cc.icon_style == 0) {
                ivAirplane.setColorFilter(IconPackManager.get().themeConfig.cc.getIcon_color_select());
            }
        } else {
            ivAirplane.setBackgroundResource(R.drawable.bg_cc_blue_tooth_1);
            ivAirplane.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(R.drawable.ic_cc_airplane_1));
            if (IconPackManager.get().themeConfig.cc.icon_style == 0) {
                ivAirplane.setColorFilter(IconPackManager.get().themeConfig.cc.getIcon_color());
            }
        }

        // Wi-Fi and mobile data state come from Application's helpers rather than the system
        // services read above.
        if (Application.get().isWifiEnabled()) {
            ivWifi.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(R.drawable.ic_cc_wifi_on));
            ivWifi.setBackgroundResource(R.drawable.bg_cc_wifi);
            if (IconPackManager.get().themeConfig.cc.icon_style == 0) {
                ivWifi.setColorFilter(IconPackManager.get().themeConfig.cc.getIcon_color_select());
            }
        } else {
            ivWifi.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(R.drawable.ic_cc_wifi_off));
            ivWifi.setBackgroundResource(R.drawable.bg_cc_blue_tooth_1);
            if (IconPackManager.get().themeConfig.cc.icon_style == 0) {
                ivWifi.setColorFilter(IconPackManager.get().themeConfig.cc.getIcon_color());
            }
        }

        if (Application.get().isMobileDataEnabled()) {
            ivMobileData.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(R.drawable.ic_cc_mobile_data_1));
            ivMobileData.setBackgroundResource(R.drawable.bg_cc_mobile_data);
            if (IconPackManager.get().themeConfig.cc.icon_style == 0) {
                ivMobileData.setColorFilter(IconPackManager.get().themeConfig.cc.getIcon_color_select());
            }
        } else {
            ivMobileData.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(R.drawable.ic_cc_mobile_data_0));
            ivMobileData.setBackgroundResource(R.drawable.bg_cc_blue_tooth_1);
            if (IconPackManager.get().themeConfig.cc.icon_style == 0) {
                ivMobileData.setColorFilter(IconPackManager.get().themeConfig.cc.getIcon_color());
            }
        }

        // GPS status — updates icon based on current location provider state
        LocationManager locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        // A null LocationManager or a failing provider query is caught and leaves GPS counted as
        // off.
        boolean gpsEnabled = false;
        try {
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
            DebugLog.logError("gps_enabled: " + ex.getMessage());
        }
        if (ccGps != null) {
            if (gpsEnabled) {
                ccGps.setImageResource(R.drawable.ic_cc_item_02);
            } else {
                ccGps.setImageResource(R.drawable.ic_cc_gps);
            }
        }

        if (ccFlashlight != null) {
            // The state is only read and shown here. toggleFlashlight uses the same check but
            // reverses the state.
            FlashlightHelper.checkState(getContext(), new FlashlightListener() {
                @Override
                public void onState(boolean isOn) {
                    post(() -> updateFlashlightState(isOn));
                }

                // Display only: on shows ic_cc_hotspot on dark_mode_1, and off shows the plain
                // item icon on dark_mode_0, the same pair toggleFlashlight sets.
                private void updateFlashlightState(boolean isOn) {
                    if (isOn) {
                        ccFlashlight.setImageResource(R.drawable.ic_cc_hotspot);
                        ccFlashlight.setBackgroundResource(R.drawable.bg_cc_dark_mode_1);
                    } else {
                        ccFlashlight.setImageResource(R.drawable.ic_cc_item_01);
                        ccFlashlight.setBackgroundResource(R.drawable.bg_cc_dark_mode_0);
                    }
                }
            });
        }

        // Theme backgrounds, including the two slider fills, are applied again with the
        // one-argument setBg each time the view becomes VISIBLE.
        themeBgNetwork.setBg(IconPackManager.get().themeConfig.cc.getBackground_network());
        themeBgMp.setBg(IconPackManager.get().themeConfig.cc.getBackground_mp());
        themeBgScreenMirroring.setBg(IconPackManager.get().themeConfig.cc.getBackground_21());
        themeBgBrightness.setBg(IconPackManager.get().themeConfig.cc.getBackground_brightness());
        themeBgBrightnessSelected.setBg(IconPackManager.get().themeConfig.cc.getBackground_brightness_select());
        themeBgVolume.setBg(IconPackManager.get().themeConfig.cc.getBackground_volume());
        themeBgVolumeSelected.setBg(IconPackManager.get().themeConfig.cc.getBackground_volume_select());

        // Delayed by 100 ms so the slider tracks, just made visible, can report their laid-out
        // heights to the fill calculation.
        postDelayed(this::updateBrightnessBar, 100);

        if (ccRecorder != null) {
            // The recorder tile's background follows ScreenRecordHelper.recordState: 2 gets
            // dark_mode_1, and any other value gets dark_mode_0. postInvalidate requests a redraw
            // and may be called from any thread.
            if (ScreenRecordHelper.recordState == 2) {
                ccRecorder.setBackgroundResource(R.drawable.bg_cc_dark_mode_1);
                ccRecorder.postInvalidate();
            } else {
                ccRecorder.setBackgroundResource(R.drawable.bg_cc_dark_mode_0);
                ccRecorder.postInvalidate();
            }
        }

        if (ccDarkMode != null) {
            if (Settings2.get().isDarkMode()) {
                ccDarkMode.setImageResource(R.drawable.ic_cc_item_19);
                ccDarkMode.setBackgroundResource(R.drawable.bg_cc_dark_mode_1);
            } else {
                ccDarkMode.setImageResource(R.drawable.ic_cc_dark_mode);
                ccDarkMode.setBackgroundResource(R.drawable.bg_cc_dark_mode_0);
            }
        }
    }

    /**
     * Toggles the ringer status between silent mode and normal ring modes.
     */
    private void toggleRingerMode() {
        // On API 24 and above, the code requires notification policy access before changing the
        // ringer mode. Without it, a dialog offers the access screen, but only when Home.instance
        // exists to host the dialog; the panel closes either way.
        NotificationManager notificationManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !notificationManager.isNotificationPolicyAccessGranted()) {
            if (Home.instance != null) {
                AlertDialog.Builder mDialog = new AlertDialog.Builder(Home.instance);
                mDialog.setTitle(getContext().getString(R.string.cc_hotspot_dialog_title));
                mDialog.setMessage(getContext().getString(R.string.cc_hotspot_dialog_msg));
                mDialog.setNegativeButton(R.string.deny, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                    }
                });

                // Allow opens the policy access settings if that action resolves, and deny does
                // nothing. setCancelable(false) means back or an outside tap cannot dismiss the
                // dialog, so a button must be chosen.
                mDialog.setPositiveButton(R.string.allow, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                            getContext().startActivity(intent);
                        }
                    }
                });

                mDialog.setCancelable(false);
                AlertDialog alertDialog = mDialog.create();
                alertDialog.show();
            }

            setPanelVisible(false);
            return;
        }

        android.media.AudioManager audioManager = (android.media.AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) return;

        // Silent goes to normal, and both normal and vibrate go to silent. The mode is read back
        // for the icon, then the volume bar is redrawn because the ring level it shows may change.
        int newMode = (audioManager.getRingerMode() == android.media.AudioManager.RINGER_MODE_SILENT)
                ? android.media.AudioManager.RINGER_MODE_NORMAL
                : android.media.AudioManager.RINGER_MODE_SILENT;
        audioManager.setRingerMode(newMode);

        if (audioManager.getRingerMode() == android.media.AudioManager.RINGER_MODE_SILENT) {
            ccMute.setImageResource(R.drawable.ic_cc_mute_1);
            ccMute.setBackgroundResource(R.drawable.bg_cc_dark_mode_1);
        } else {
            ccMute.setImageResource(R.drawable.ic_cc_mute_0);
            ccMute.setBackgroundResource(R.drawable.bg_cc_dark_mode_0);
        }

        updateVolumeBar();
    }

    /**
     * Opens the cast settings, showing the cast help dialog first when enabled.
     */
    private void openCastSettings() {
        // The panel closes first. The help dialog needs Home.instance as its context and a Home
        // that is not paused. Without them, or once help is turned off, the two settings actions
        // are tried in order, the first silently and the second with logging, and both can open.
        setPanelVisible(false);
        if (!Settings2.get().isShowCastHelp() || Home.instance == null || Home.instance.paused) {
            try {
                Intent wifiDisplayIntent = new Intent("android.settings.WIFI_DISPLAY_SETTINGS");
                wifiDisplayIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(wifiDisplayIntent);
            } catch (Exception ignored) {
            }
            try {
                Intent castIntent = new Intent("android.settings.CAST_SETTINGS");
                castIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(castIntent);
            } catch (Exception e) {
                DebugLog.logException("ivCast 1", e);
            }
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(Home.instance);
        View dialogView = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_help_cast, null);
        builder.setView(dialogView);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();

        TextViewExt tvTVHelp = dialogView.findViewById(R.id.tv_tv_help);
        TextViewExt tvChromecastHelp = dialogView.findViewById(R.id.tv_chromecast_help);
        // Each help line gets one URLSpan over its whole text, plus a click listener that opens
        // the same page.
        SpannableString content = new SpannableString(getContext().getString(R.string.dialog_help_cast_tv));
        content.setSpan(new URLSpan("https://support.google.com/androidtv/answer/9397760"), 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTVHelp.setText(content);
        tvTVHelp.setOnClickListener(this::openTvHelp);

        SpannableString content2 = new SpannableString(getContext().getString(R.string.dialog_help_cast_stick));
        content2.setSpan(new URLSpan("https://support.google.com/chromecast/answer/6006232"), 0, content2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvChromecastHelp.setText(content2);
        tvChromecastHelp.setOnClickListener(this::openChromecastHelp);

        // Both buttons capture the dialog so their handlers can dismiss it before opening
        // settings.
        dialogView.findViewById(R.id.tv_cancel_dialog_help_cast).setOnClickListener(view -> onCastDialogCancel(alertDialog, view));
        dialogView.findViewById(R.id.tv_ok_dialog_help_cast).setOnClickListener(view -> onCastDialogConfirm(alertDialog, view));
    }

    /**
     * Shows a short message in the in-panel toast view.
     */
    private void showToast(String message) {
        // The text changes at once. Only a fully hidden toast fades in; when that fade ends, it
        // schedules the hide for 3 s later and drops any earlier pending hide. A message that
        // arrives while the toast is visible keeps the existing timer.
        tvToast.setText(message);
        if (tvToast.getAlpha() == 0) {
            tvToast.animate().alpha(1).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (tvToast == null) return;
                    tvToast.removeCallbacks(hideToastRunnable);
                    tvToast.postDelayed(hideToastRunnable, 3000);
                }
            }).start();
        }
    }

    // ── Dark Mode ──────────────────────────────────────────────────────────────

    /**
     * Toggles the dark mode preference and notifies listeners.
     */
    private void toggleDarkMode(View view) {
        // Flips the stored flag and posts an ActionEvent with action_change_darkmode on the
        // default EventBus for its subscribers. It then reads the flag back to pick the icon.
        Settings2.get().setDarkMode(!Settings2.get().isDarkMode());
        EventBus.getDefault().post(new ActionEvent("action_change_darkmode"));
        if (Settings2.get().isDarkMode()) {
            ccDarkMode.setImageResource(R.drawable.ic_cc_item_19);
            ccDarkMode.setBackgroundResource(R.drawable.bg_cc_dark_mode_1);
        } else {
            ccDarkMode.setImageResource(R.drawable.ic_cc_dark_mode);
            ccDarkMode.setBackgroundResource(R.drawable.bg_cc_dark_mode_0);
        }
    }

    /**
     * Returns a list of all active CCItemDb elements currently rendered in the panel.
     */
    private ArrayList<CCItemDb> getCCItems() {
        // Collects the role slots in role order, not slot order, and skips roles that no slot
        // holds. Both tile animations iterate this list.
        ArrayList<CCItemDb> arrayList = new ArrayList<>();
        if (ccFlashlight != null) arrayList.add(ccFlashlight);
        if (ccGps != null) arrayList.add(ccGps);
        if (ccAutoBrightness != null) arrayList.add(ccAutoBrightness);
        if (ccSlot4 != null) arrayList.add(ccSlot4);
        if (ccSlot5 != null) arrayList.add(ccSlot5);
        if (ccSlot6 != null) arrayList.add(ccSlot6);
        if (ccSlot7 != null) arrayList.add(ccSlot7);
        if (ccRecorder != null) arrayList.add(ccRecorder);
        if (ccContacts != null) arrayList.add(ccContacts);
        if (ccDialer != null) arrayList.add(ccDialer);
        if (ccSearch != null) arrayList.add(ccSearch);
        if (ccMail != null) arrayList.add(ccMail);
        if (ccDate != null) arrayList.add(ccDate);
        if (ccLocale != null) arrayList.add(ccLocale);
        if (ccSecurity != null) arrayList.add(ccSecurity);
        if (ccStorage != null) arrayList.add(ccStorage);
        if (ccCalculator != null) arrayList.add(ccCalculator);
        if (ccCast != null) arrayList.add(ccCast);
        if (ccDarkMode != null) arrayList.add(ccDarkMode);
        return arrayList;
    }

    /**
     * The dialog is shown through OverlayService, not from this view. The xxxxxx placeholder in
     * the message resource is replaced by the given name, for example Rotation Settings.
     */
    private void showSettingsOverlay(String name) {
        OverlayService.startServiceExt(
                getContext(),
                "ACION_DRAW_DIALOG",
                new String[][]{
                        {"title", getContext().getString(R.string.str_write_settings_title)},
                        {"msg", getContext().getString(R.string.str_write_settings_msg).replace("xxxxxx", name)},
                }
        );
    }

    /**
     * Reapplies the system UI flags on the next frame.
     */
    private void updateSystemUi() {
        // Posting lets the current callback finish before the flags are set.
        post(this::updateSystemUiFlags);
    }

    /**
     * Status-bar text turns white, or takes the dark color from resources. In the white case the
     * battery icon's tint is cleared, so its own colors show.
     */
    private void updateStatusBarColor() {
        try {
            if (Settings2.get().isStatusBarTextWhite()) {
                statusBar_tvBattery.setTextColor(Color.WHITE);
                statusBar_tvMobileData.setTextColor(Color.WHITE);
                statusBar_tvNetwork.setTextColor(Color.WHITE);
                statusBar_ivBattery.clearColorFilter();

            } else {
                statusBar_tvBattery.setTextColor(ContextCompat.getColor(getContext(), R.color.status_bar_dark_text));
                statusBar_tvMobileData.setTextColor(ContextCompat.getColor(getContext(), R.color.status_bar_dark_text));
                statusBar_tvNetwork.setTextColor(ContextCompat.getColor(getContext(), R.color.status_bar_dark_text));

                statusBar_ivBattery.setColorFilter(ContextCompat.getColor(getContext(), R.color.status_bar_dark_text));

            }
        } catch (Exception e) {
            DebugLog.logException("changeDarkLight", e);
        }
    }

    /**
     * Two fixed flag sets; the first applies when Settings2 asks for the navigation bar to be
     * hidden. Errors are ignored.
     */
    private void updateSystemUiFlags() {
        try {
            if (Settings2.get().isHideNavigationBar()) {
                setSystemUiVisibility(3846);
            } else {
                setSystemUiVisibility(3844);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Fades the toast out with no listener, which clears the one showToast left, so this fade does
     * not schedule another hide. Like the other field initializers, it is set before the
     * constructor body calls initView.
     */
    private final Runnable hideToastRunnable = new Runnable() {
        @Override
        public void run() {
            if (tvToast != null)
                tvToast.animate().alpha(0).setListener(null).start();
        }
    };

    /**
     * These post wrappers queue the update on this view's message queue, so callers on any thread
     * get the change applied on the main thread; before attach, the posts wait until the view is
     * attached.
     */
    private void postMediaInfo(MediaMetadata metadata) {
        post(() -> updateMediaInfo(metadata));
    }

    private void postMpPlayState(int state) {
        post(() -> updateMpPlayState(state));
    }

    public void postBatteryUpdate() {
        post(this::updateBattery);
    }

    public void postBackgroundUpdate() {
        post(this::updateBackground);
    }

    public void postSignalUpdate() {
        post(this::updateSignal);
    }

    /**
     * Arguments arrive as type, name, level and airplane mode, and are reordered for
     * updateStatusBarIcons.
     */
    public void postStatusBarUpdate(int networkType, String mobileNetworkTypeName, int signalLevel, boolean isAirplaneMode) {
        post(() -> updateStatusBarIcons(networkType, signalLevel, mobileNetworkTypeName, isAirplaneMode));
    }

    public void postStatusBarColorUpdate() {
        post(this::updateStatusBarColor);
    }

    /**
     * Returns null when no slot holds the recorder item.
     */
    public CCItemDb getCcRecorder() {
        return ccRecorder;
    }
}
