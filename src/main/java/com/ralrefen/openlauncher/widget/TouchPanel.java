/*
 * Runs a full-screen overlay menu that grows out of the floating touch button's position and
 * offers system shortcuts, a device-controls sub-panel and a grid of eight user-chosen app slots.
 * init builds the view tree and adds it to the WindowManager hidden; show3 animates the content
 * card out from the button and arms a 30-second auto-hide; hide animates it back, collapses both
 * sub-panels and then runs an optional system action. Every show and hide path checks the shared
 * animating flag, so a call made while an animation runs is dropped. App slots live in Settings2
 * as "package-class" strings, which refreshChildIcons, onClick and onLongClick parse the same way,
 * while editMode decides whether tapping a filled slot clears it or launches it.
 */
package com.ralrefen.openlauncher.widget;

import android.accessibilityservice.AccessibilityService;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.activity.ScreenRecorderActivity;
import com.ralrefen.openlauncher.activity.settings.TouchChooseAppActivity;
import com.ralrefen.openlauncher.model.App;
import com.ralrefen.openlauncher.service.AccessibilityServiceExt;
import com.ralrefen.openlauncher.service.OverlayService;
import com.ralrefen.openlauncher.theme.IconPackManager;
import com.ralrefen.openlauncher.theme.ThemeBackground;

import org.greenrobot.eventbus.EventBus;

import app.gesture.ScreenRecordHelper;
import app.gesture.RecordPermissionCallback;

import app.home.ActionEvent;
import app.home.AppLauncher;
import app.home.AppManager;
import app.home.Settings2;

import app.util.DebugLog;

public class TouchPanel extends RelativeLayout implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Themed backgrounds of the two sub-panels; each starts GONE-or-visible per layout and is
     * toggled by its show and hide methods below.
     */
    @BindView(R.id.theme_bg_apps)
    ThemeBackground themeBgApps;
    @BindView(R.id.theme_bg_devices)
    ThemeBackground themeBgDevices;
    @BindView(R.id.cl_apps)
    ConstraintLayout clApps;
    @BindView(R.id.cl_devices)
    ConstraintLayout clDevices;
    @BindView(R.id.iv_back_apps)
    ImageView ivBackApps;
    @BindView(R.id.iv_back_devices)
    ImageView ivBackDevices;


    /**
     * Main menu tiles; each click listener is set in init.
     */
    @BindView(R.id.child_notification)
    TouchPanelChild childNotification;
    @BindView(R.id.child_device)
    TouchPanelChild childDevice;
    @BindView(R.id.child_control_center)
    TouchPanelChild childControlCenter;
    @BindView(R.id.child_home)
    TouchPanelChild childHome;
    @BindView(R.id.child_recent)
    TouchPanelChild childRecent;
    @BindView(R.id.child_favorite)
    TouchPanelChild childFavorite;

    /**
     * Tiles of the device sub-panel, revealed by childDevice and closed by ivBackDevices.
     */
    @BindView(R.id.devices_quick_settings)
    TouchPanelChild devicesQuickSettings;
    @BindView(R.id.devices_power)
    TouchPanelChild devicesPower;
    @BindView(R.id.devices_screen_shot)
    TouchPanelChild devicesScreenShot;
    @BindView(R.id.devices_lock)
    TouchPanelChild devicesLock;
    @BindView(R.id.devices_volume_up)
    TouchPanelChild devicesVolumeUp;
    @BindView(R.id.devices_volume_down)
    TouchPanelChild devicesVolumeDown;
    // 自定义应用启动位置
    @BindView(R.id.child_0)
    ImageView child0;
    @BindView(R.id.child_1)
    ImageView child1;
    @BindView(R.id.child_2)
    ImageView child2;
    @BindView(R.id.child_3)
    ImageView child3;
    @BindView(R.id.child_4)
    ImageView child4;
    @BindView(R.id.child_5)
    ImageView child5;
    @BindView(R.id.child_6)
    ImageView child6;
    @BindView(R.id.child_7)    ImageView child7;

    @BindView(R.id.cl_content)
    ConstraintLayout clContent;
    @BindView(R.id.theme_bg_all)
    ThemeBackground themeBgAll;


    /**
     * Delete badges, one per app slot in the same order; updateDeleteButtons shows a badge only in
     * edit mode and only for a filled slot.
     */
    @BindView(R.id.delete_0)
    ImageView delete0;
    @BindView(R.id.delete_1)
    ImageView delete1;
    @BindView(R.id.delete_2)
    ImageView delete2;
    @BindView(R.id.delete_3)
    ImageView delete3;
    @BindView(R.id.delete_4)
    ImageView delete4;
    @BindView(R.id.delete_5)
    ImageView delete5;
    @BindView(R.id.delete_6)
    ImageView delete6;
    @BindView(R.id.delete_7)    ImageView delete7;

    /**
     * True after a long press on a filled slot; while set, tapping a filled slot empties it.
     * hideAppsPanel resets it and hides the badges.
     */
    private boolean editMode = false;

    /**
     * Set in init and nulled by removeFromWindow, so it doubles as the flag for whether this view
     * is still attached through the window manager.
     */
    private WindowManager windowManager;
    private WindowManager.LayoutParams windowLayoutParams;

    /**
     * Holds the most recent circular reveal animator; each show or hide of a sub-panel replaces
     * it.
     */
    private Animator revealAnimator;
    /**
     * Reveal centre is written only when a sub-panel opens and is read again when either one
     * closes, so the closing circle shrinks toward whichever tile was used to open a panel last.
     */
    private int revealX = 0, revealY = 0, revealStartRadius = 0, revealEndRadius = 0;

    /**
     * Duration in milliseconds of the sub-panel reveal animations; the main card uses its own 300
     * ms or 0 ms.
     */
    private final int animDuration = 400;
    /**
     * Set true when any animation starts and false when it ends; show3, hide and the four
     * sub-panel methods return early while it is true.
     */
    private boolean animating = false;

    // 自动隐藏：面板显示 30 秒后自动隐藏
    private final int autoHideDelay = 30 * 1000;
    /**
     * Scheduled by show3 after the card has opened; when it fires it runs an animated hide with
     * action 0, which performs no system action.
     */
    private Runnable autoHideRunnable = new Runnable() {
        @Override
        public void run() {
            hide(true, 0);
        }
    };

    /**
     * init runs here, so creating the panel already adds it to the window manager, hidden.
     */
    public TouchPanel(@NonNull Context context) {
        super(context);
        init();
    }

    /**
     * Applies the theme background to the devices panel. When the theme image has positive width
     * and height, its ratio becomes the background's dimension ratio, for example 300 by 400 gives
     * "300:400", and the container clDevices is forced square using its current measured width.
     * That width is zero before layout, which is why callers run this through post.
     */
    private void updateDevicesBackgroundLayout() {
        if (IconPackManager.get().themeConfig.ass.getBackground().width > 0 && IconPackManager.get().themeConfig.ass.getBackground().height > 0) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) themeBgDevices.getLayoutParams();
            layoutParams.dimensionRatio = IconPackManager.get().themeConfig.ass.getBackground().width + ":" + IconPackManager.get().themeConfig.ass.getBackground().height;
            themeBgDevices.setLayoutParams(layoutParams);

            FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) clDevices.getLayoutParams();
            layoutParams1.width = clDevices.getWidth();
            layoutParams1.height = clDevices.getWidth();
            clDevices.setLayoutParams(layoutParams1);
        }
        themeBgDevices.setBg(IconPackManager.get().themeConfig.ass.getBackground());
    }

    /**
     * Opens the apps sub-panel, with a circular reveal that spreads from the centre of the
     * favorite tile when touch animations are enabled, or at once otherwise.
     */
    private void showAppsPanel() {
        if (animating) return;
        if (themeBgApps.getVisibility() == VISIBLE) return;
        if (Settings2.getInstance().isTouchAnimationEnabled()) {
            // Reveal centre is the tile's centre in parent coordinates, for example a tile at x
            // 100 and width 80 gives 140.
            revealX = (int) childFavorite.getX() + childFavorite.getWidth() / 2;
            revealY = (int) childFavorite.getY() + childFavorite.getHeight() / 2;
            DebugLog.logVerbose(revealX + " - " + revealY);
            revealStartRadius = 0;
            // End radius is the diagonal of the content card so the circle covers it from any
            // centre, for example 600 by 800 gives 1000.
            revealEndRadius = (int) Math.hypot(themeBgAll.getWidth(), themeBgAll.getHeight());
            revealAnimator = null;
            revealAnimator = ViewAnimationUtils.createCircularReveal(themeBgApps, revealX, revealY, revealStartRadius, revealEndRadius);
            // The view is made visible before start so the reveal has something to clip; the
            // layout update is posted to run once the view has been measured.
            themeBgApps.setVisibility(VISIBLE);
            post(() -> updateAppsBackgroundLayout());
            revealAnimator.setDuration(animDuration);
            revealAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animating = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            // The listener sets animating true on start and false on end, so showAppsPanel and the
            // other guarded methods ignore calls during the 400 ms reveal.
            revealAnimator.start();
        } else {
            themeBgApps.setVisibility(VISIBLE);
            post(TouchPanel.this::refreshAppsBackgroundLayout);
        }
    }

    /**
     * Opens the device sub-panel in the same way as showAppsPanel, with the reveal centred on the
     * device tile.
     */
    private void showDevicesPanel() {
        if (animating) return;
        if (themeBgDevices.getVisibility() == VISIBLE) return;
        if (Settings2.getInstance().isTouchAnimationEnabled()) {
            revealX = (int) childDevice.getX() + childDevice.getWidth() / 2;
            revealY = (int) childDevice.getY() + childDevice.getHeight() / 2;
            revealStartRadius = 0;
            revealEndRadius = (int) Math.hypot(themeBgAll.getWidth(), themeBgAll.getHeight());
            revealAnimator = null;
            revealAnimator = ViewAnimationUtils.createCircularReveal(themeBgDevices, revealX, revealY, revealStartRadius, revealEndRadius);
            themeBgDevices.setVisibility(VISIBLE);
            // The animated path uses refreshDevicesBackgroundLayout and the plain path
            // updateDevicesBackgroundLayout; both have the same body.
            post(TouchPanel.this::refreshDevicesBackgroundLayout);
            revealAnimator.setDuration(animDuration);
            revealAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animating = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

            });
            revealAnimator.start();
        } else {
            themeBgDevices.setVisibility(VISIBLE);
            post(TouchPanel.this::updateDevicesBackgroundLayout);
        }
    }

    /**
     * Syncs the eight delete badges with the slot settings. A slot counts as filled when its
     * stored string is non-empty and contains "-", the same test used by refreshChildIcons and the
     * click handlers.
     */
    private void updateDeleteButtons() {
        if (editMode) {
            // 更新删除按钮
            String touch_0 = Settings2.getInstance().getTouchAppSlot(0);
            if (!TextUtils.isEmpty(touch_0) && touch_0.contains("-")) {
                delete0.setVisibility(View.VISIBLE);
            } else {
                delete0.setVisibility(View.GONE);
            }
            String touch_1 = Settings2.getInstance().getTouchAppSlot(1);
            if (!TextUtils.isEmpty(touch_1) && touch_1.contains("-")) {
                delete1.setVisibility(View.VISIBLE);
            } else {
                delete1.setVisibility(View.GONE);
            }
            String touch_2 = Settings2.getInstance().getTouchAppSlot(2);
            if (!TextUtils.isEmpty(touch_2) && touch_2.contains("-")) {
                delete2.setVisibility(View.VISIBLE);
            } else {
                delete2.setVisibility(View.GONE);
            }
            String touch_3 = Settings2.getInstance().getTouchAppSlot(3);
            if (!TextUtils.isEmpty(touch_3) && touch_3.contains("-")) {
                delete3.setVisibility(View.VISIBLE);
            } else {
                delete3.setVisibility(View.GONE);
            }
            String touch_4 = Settings2.getInstance().getTouchAppSlot(4);
            if (!TextUtils.isEmpty(touch_4) && touch_4.contains("-")) {
                delete4.setVisibility(View.VISIBLE);
            } else {
                delete4.setVisibility(View.GONE);
            }
            String touch_5 = Settings2.getInstance().getTouchAppSlot(5);
            if (!TextUtils.isEmpty(touch_5) && touch_5.contains("-")) {
                delete5.setVisibility(View.VISIBLE);
            } else {
                delete5.setVisibility(View.GONE);
            }
            String touch_6 = Settings2.getInstance().getTouchAppSlot(6);
            if (!TextUtils.isEmpty(touch_6) && touch_6.contains("-")) {
                delete6.setVisibility(View.VISIBLE);
            } else {
                delete6.setVisibility(View.GONE);
            }
            String touch_7 = Settings2.getInstance().getTouchAppSlot(7);
            if (!TextUtils.isEmpty(touch_7) && touch_7.contains("-")) {
                delete7.setVisibility(View.VISIBLE);
            } else {
                delete7.setVisibility(View.GONE);
            }
        } else {
            // Outside edit mode every badge is hidden whatever the slots hold.
            delete0.setVisibility(View.GONE);
            delete1.setVisibility(View.GONE);
            delete2.setVisibility(View.GONE);
            delete3.setVisibility(View.GONE);
            delete4.setVisibility(View.GONE);
            delete5.setVisibility(View.GONE);
            delete6.setVisibility(View.GONE);
            delete7.setVisibility(View.GONE);
        }
    }

    /**
     * 根据传入的类型执行对应的系统操作。
     */
    private void performSystemAction(int actionType) {
        // Action 1 opens the system settings screen, action 2 goes to the home screen, and any
        // other value, such as the 0 most callers pass, does nothing.
        if (actionType == 1) {
            Intent settingsIntent = new Intent(Settings.ACTION_SETTINGS);
            // The resolveActivity check skips the launch when no activity handles the intent,
            // which would otherwise throw. FLAG_ACTIVITY_NEW_TASK is required by Android when
            // starting an activity from a context that is not an Activity.
            if (settingsIntent.resolveActivity(getContext().getPackageManager()) != null) {
                settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(settingsIntent);
            }
        } else if (actionType == 2) {
            AppLauncher.goHome(getContext());
        }
    }

    /**
     * Closes the apps sub-panel and always leaves edit mode. With animation, the circle shrinks
     * from max(width, height), for example 800 for a 600 by 800 panel, down to zero around the
     * stored reveal centre. Visibility turns GONE only when the animation ends, so the panel stays
     * drawn while it shrinks.
     */
    private void hideAppsPanel(boolean animate) {
        if (animating) return;
        if (themeBgApps.getVisibility() == GONE) return;
        if (animate && Settings2.getInstance().isTouchAnimationEnabled()) {
            revealAnimator = null;
            revealStartRadius = Math.max(themeBgApps.getWidth(), themeBgApps.getHeight());
            revealEndRadius = 0;
            revealAnimator = ViewAnimationUtils.createCircularReveal(themeBgApps, revealX, revealY, revealStartRadius, revealEndRadius);
            revealAnimator.setDuration(animDuration);
            revealAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    themeBgApps.setVisibility(GONE);
                    animating = false;
                    // Edit mode is cleared here as well as in the plain branch, so reopening the
                    // apps panel never shows the delete badges.
                    editMode = false;
                    updateDeleteButtons();
                }
            });
            revealAnimator.start();
        } else {
            themeBgApps.setVisibility(GONE);
            editMode = false;
            updateDeleteButtons();
        }
    }

    /**
     * Closes the device sub-panel the same way as hideAppsPanel, but with no edit-mode state to
     * reset.
     */
    private void hideDevicesPanel(boolean animate) {
        if (animating) return;
        if (themeBgDevices.getVisibility() == GONE) return;
        if (animate && Settings2.getInstance().isTouchAnimationEnabled()) {
            revealAnimator = null;
            revealStartRadius = Math.max(themeBgDevices.getWidth(), themeBgDevices.getHeight());
            revealEndRadius = 0;
            revealAnimator = ViewAnimationUtils.createCircularReveal(themeBgDevices, revealX, revealY, revealStartRadius, revealEndRadius);
            revealAnimator.setDuration(animDuration);
            revealAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    themeBgDevices.setVisibility(GONE);
                    animating = false;
                }
            });
            revealAnimator.start();
        } else {
            themeBgDevices.setVisibility(GONE);
        }
    }

    /**
     * Builds the panel once. It inflates the layout, binds the annotated fields, prepares overlay
     * window parameters, wires every listener, adds itself to the window manager and ends hidden
     * with GONE. ButterKnife.bind must run before any field is touched.
     */
    private void init() {
        View root = inflate(getContext(), R.layout.touch_panel, null);
        addView(root, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ButterKnife.bind(this, root);
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        setBackgroundColor(Color.TRANSPARENT);
        // Android O and later require TYPE_APPLICATION_OVERLAY for overlays; earlier versions use
        // TYPE_PHONE. NOT_FOCUSABLE leaves key input to the window underneath, and TRANSLUCENT
        // allows the transparent background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            windowLayoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT);
        } else {
            windowLayoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT);
        }
        windowLayoutParams.x = 0;
        windowLayoutParams.y = 0;
        // A tap on the transparent area around the card closes the panel with animation and no
        // action.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide(true, 0);
            }
        });

        // Giving the card and both sub-panel backgrounds a no-op listener makes them clickable, so
        // taps on their empty areas are consumed there and never reach the outer listener that
        // hides the panel.
        clContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // NOOP
            }
        });

        themeBgApps.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // NOOP
            }
        });

        themeBgDevices.setOnClickListener(TouchPanel::ignoreClick);

        // The stored value is divided by 100 to give an alpha, for example 80 gives 0.8.
        setAlpha(Settings2.getInstance().getLabelScale() / 100f);
        // Added to the window only here; later shows and hides just change visibility, and
        // removeFromWindow takes it out again.
        windowManager.addView(this, windowLayoutParams);

        // INVISIBLE rather than GONE keeps the card laid out, so show3 and hide can read its final
        // X and Y as the target of their animations.
        themeBgAll.setVisibility(INVISIBLE);
        // Posted because the square sizing reads the container's measured width, which is only
        // known after layout.
        post(TouchPanel.this::updateAllBackgroundLayout);
        // Icon style 0 tints the back arrows and app-slot icons with the theme colour; any other
        // style swaps in the theme's own back drawable instead.
        if (IconPackManager.get().themeConfig.ass.icon_style == 0) {
            ivBackApps.setColorFilter(IconPackManager.get().themeConfig.ass.getIcon_color());
            ivBackDevices.setColorFilter(IconPackManager.get().themeConfig.ass.getIcon_color());
            child0.setColorFilter(IconPackManager.get().themeConfig.ass.getIcon_color());
            child1.setColorFilter(IconPackManager.get().themeConfig.ass.getIcon_color());
            child2.setColorFilter(IconPackManager.get().themeConfig.ass.getIcon_color());
            child3.setColorFilter(IconPackManager.get().themeConfig.ass.getIcon_color());
            child4.setColorFilter(IconPackManager.get().themeConfig.ass.getIcon_color());
            child5.setColorFilter(IconPackManager.get().themeConfig.ass.getIcon_color());
            child6.setColorFilter(IconPackManager.get().themeConfig.ass.getIcon_color());
            child7.setColorFilter(IconPackManager.get().themeConfig.ass.getIcon_color());
        } else {
            ivBackApps.setImageDrawable(IconPackManager.get().themeConfig.ass.getIc(R.drawable.touch_ic_back));
            ivBackDevices.setImageDrawable(IconPackManager.get().themeConfig.ass.getIc(R.drawable.touch_ic_back));
        }

        // The panel starts hidden; show3 is the method that makes it visible.
        setVisibility(GONE);

        childNotification.setOnClickListener(new OnClickListener() {
            // Opens the notification centre owned by the overlay service, if the service and its
            // notification centre exist.
            private static void openNotificationCenter() {
                OverlayService service = OverlayService.overlayService;
                if (service != null && service.notificationCenter != null) {
                    service.notificationCenter.animateShow(true);
                }
            }

            @Override
            public void onClick(View v) {
                // 优先显示自己的通知面板，否则尝试调用无障碍权限打开原生通知面板
                if (OverlayService.overlayService == null || !Settings2.getInstance().isNotificationCenterEnabled()) {
                    // Without the overlay service or with the setting off, the system notification
                    // shade is opened through the accessibility service; if that service is not
                    // running, the overlay service is asked to draw a dialog whose title and
                    // message come from the string pairs.
                    if (AccessibilityServiceExt.instance != null) {
                        AccessibilityServiceExt.instance.performGlobalAction(AccessibilityService.GLOBAL_ACTION_NOTIFICATIONS);
                    } else {
                        OverlayService.startServiceExt(getContext(), "ACION_DRAW_DIALOG", 2,
                                new String[][]{{"title", getContext().getString(R.string.str_accessibility_dialog_title)}, {"msg", getContext().getString(R.string.str_accessibility_dialog_msg)}});
                    }
                } else {
                    // The overlay service draws its notification centre first and then runs the
                    // callback that animates it into view.
                    OverlayService.overlayService.drawNC(() -> openNotificationCenter());
                }
                // The panel hides at once with no action, then an event named
                // action_touch_panel_remove_runnable_gone is posted; the same event follows each
                // main-tile action.
                hide(false, 0);
                EventBus.getDefault().post(new ActionEvent("action_touch_panel_remove_runnable_gone"));
            }
        });
        childDevice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only opens the sub-panel; the main panel stays visible.
                showDevicesPanel();
                EventBus.getDefault().post(new ActionEvent("action_touch_panel_remove_runnable_gone"));
            }
        });
        childControlCenter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开控制中心
                if (OverlayService.overlayService != null && OverlayService.overlayService.controlCenter != null) {
                    OverlayService.overlayService.controlCenter.setVisibility(View.VISIBLE);
                    OverlayService.overlayService.controlCenter.setPanelVisible(true);
                }
                hide(false, 0);
                EventBus.getDefault().post(new ActionEvent("action_touch_panel_remove_runnable_gone"));
            }
        });
        childHome.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Action 2 goes home, and because the hide is animated it runs only after the
                // collapse animation ends.
                hide(true, 2);
                EventBus.getDefault().post(new ActionEvent("action_touch_panel_remove_runnable_gone"));
            }
        });
        childRecent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 后台
                if (AccessibilityServiceExt.instance != null) {
                    AccessibilityServiceExt.instance.performGlobalAction(AccessibilityService.GLOBAL_ACTION_RECENTS);
                } else {
                    OverlayService.startServiceExt(getContext(), "ACION_DRAW_DIALOG", 2,
                            new String[][]{{"title", getContext().getString(R.string.str_accessibility_dialog_title)}, {"msg", getContext().getString(R.string.str_accessibility_dialog_msg)}});
                }
                hide(false, 0);
                EventBus.getDefault().post(new ActionEvent("action_touch_panel_remove_runnable_gone"));
            }
        });
        childFavorite.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the favorite apps sub-panel with the eight app slots.
                showAppsPanel();
                EventBus.getDefault().post(new ActionEvent("action_touch_panel_remove_runnable_gone"));
            }
        });

        ivBackApps.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrows close only their own sub-panel with its reveal animation,
                // leaving the main card open.
                hideAppsPanel(true);
            }
        });
        ivBackDevices.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideDevicesPanel(true);
            }
        });

        devicesQuickSettings.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quick settings, power dialog and lock screen all need the accessibility service
                // and fall back to the explanatory dialog when it is missing.
                if (AccessibilityServiceExt.instance != null) {
                    AccessibilityServiceExt.instance.performGlobalAction(AccessibilityService.GLOBAL_ACTION_QUICK_SETTINGS);
                } else {
                    OverlayService.startServiceExt(getContext(), "ACION_DRAW_DIALOG", 2,
                            new String[][]{{"title", getContext().getString(R.string.str_accessibility_dialog_title)}, {"msg", getContext().getString(R.string.str_accessibility_dialog_msg)}});
                }
                hide(false, 0);
            }
        });
        devicesPower.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AccessibilityServiceExt.instance != null) {
                    AccessibilityServiceExt.instance.performGlobalAction(AccessibilityService.GLOBAL_ACTION_POWER_DIALOG);
                } else {
                    OverlayService.startServiceExt(getContext(), "ACION_DRAW_DIALOG", 2,
                            new String[][]{{"title", getContext().getString(R.string.str_accessibility_dialog_title)}, {"msg", getContext().getString(R.string.str_accessibility_dialog_msg)}});
                }
                hide(false, 0);
            }
        });
        devicesScreenShot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for screenshot permission through the helper. With permission it posts a
                // delayed event with 4000 and takes the screenshot; without it,
                // ScreenRecorderActivity is started with type 0. The panel is hidden right after
                // the request is started, not from inside the callback.
                ScreenRecordHelper.startWithPermissions(getContext(), 0, new RecordPermissionCallback() {
                    @Override
                    public void onResult(boolean hasPermission) {
                        if (hasPermission) {
                            EventBus.getDefault().post(new ActionEvent("action_hide_touch_button_delay", 4000));
                            ScreenRecordHelper.takeScreenshot(getContext());
                        } else {
                            Intent intent = new Intent(getContext(), ScreenRecorderActivity.class);
                            intent.putExtra("type", 0);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getContext().startActivity(intent);
                        }
                    }
                });
                hide(false, 0);
            }
        });
        devicesLock.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The lock-screen global action needs Android P or later; on older versions only a
                // toast is shown and the panel stays open.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    if (AccessibilityServiceExt.instance != null) {
                        AccessibilityServiceExt.instance.performGlobalAction(AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN);
                    } else {
                        OverlayService.startServiceExt(getContext(), "ACION_DRAW_DIALOG", 2,
                                new String[][]{{"title", getContext().getString(R.string.str_accessibility_dialog_title)}, {"msg", getContext().getString(R.string.str_accessibility_dialog_msg)}});
                    }
                    hide(false, 0);
                } else {
                    Toast.makeText(getContext(), getContext().getString(R.string.touch_lock_not_supported), Toast.LENGTH_SHORT).show();
                }
            }
        });

        devicesVolumeUp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The volume tiles do not hide the panel, so repeated taps keep stepping the
                // volume; FLAG_SHOW_UI shows the system volume bar and FLAG_PLAY_SOUND plays the
                // feedback tone.
                AudioManager mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                if (mAudioManager != null) {
                    mAudioManager.adjustVolume(AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                }
            }
        });

        devicesVolumeDown.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AudioManager mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                if (mAudioManager != null) {
                    mAudioManager.adjustVolume(AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                }
            }
        });

        // 设置自定义应用启动按钮
        child0.setOnClickListener(this);
        // All eight slots share this view's onClick and onLongClick, which map the view id to a
        // slot index.
        child0.setOnLongClickListener(this);
        child1.setOnClickListener(this);
        child1.setOnLongClickListener(this);
        child2.setOnClickListener(this);
        child2.setOnLongClickListener(this);
        child3.setOnClickListener(this);
        child3.setOnLongClickListener(this);
        child4.setOnClickListener(this);
        child4.setOnLongClickListener(this);
        child5.setOnClickListener(this);
        child5.setOnLongClickListener(this);
        child6.setOnClickListener(this);
        child6.setOnLongClickListener(this);
        child7.setOnClickListener(this);
        child7.setOnLongClickListener(this);

        // Loads the slot icons from the saved settings before the panel is first shown.
        refreshChildIcons();

    }

    /**
     * No-op click handler that only makes the view clickable, so taps on it are consumed.
     */
    private static void ignoreClick(View v) {
        // NOOP
    }

    /**
     * Same sizing as updateDevicesBackgroundLayout, applied to the main card and its container
     * clContent.
     */
    private void updateAllBackgroundLayout() {
        if (IconPackManager.get().themeConfig.ass.getBackground().width > 0 && IconPackManager.get().themeConfig.ass.getBackground().height > 0) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) themeBgAll.getLayoutParams();
            layoutParams.dimensionRatio = IconPackManager.get().themeConfig.ass.getBackground().width + ":" + IconPackManager.get().themeConfig.ass.getBackground().height;
            themeBgAll.setLayoutParams(layoutParams);
            FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) clContent.getLayoutParams();
            layoutParams1.width = clContent.getWidth();
            layoutParams1.height = clContent.getWidth();
            clContent.setLayoutParams(layoutParams1);
        }
        themeBgAll.setBg(IconPackManager.get().themeConfig.ass.getBackground());
    }

    /**
     * Used by the animated path of showAppsPanel; refreshAppsBackgroundLayout below has the same
     * body and serves the plain path.
     */
    private void updateAppsBackgroundLayout() {
        if (IconPackManager.get().themeConfig.ass.getBackground().width > 0 && IconPackManager.get().themeConfig.ass.getBackground().height > 0) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) themeBgApps.getLayoutParams();
            layoutParams.dimensionRatio = IconPackManager.get().themeConfig.ass.getBackground().width + ":" + IconPackManager.get().themeConfig.ass.getBackground().height;
            themeBgApps.setLayoutParams(layoutParams);
            FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) clApps.getLayoutParams();
            layoutParams1.width = clApps.getWidth();
            layoutParams1.height = clApps.getWidth();
            clApps.setLayoutParams(layoutParams1);
        }
        themeBgApps.setBg(IconPackManager.get().themeConfig.ass.getBackground());
    }

    private void refreshAppsBackgroundLayout() {
        if (IconPackManager.get().themeConfig.ass.getBackground().width > 0 && IconPackManager.get().themeConfig.ass.getBackground().height > 0) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) themeBgApps.getLayoutParams();
            layoutParams.dimensionRatio = IconPackManager.get().themeConfig.ass.getBackground().width + ":" + IconPackManager.get().themeConfig.ass.getBackground().height;
            themeBgApps.setLayoutParams(layoutParams);
            FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) clApps.getLayoutParams();
            layoutParams1.width = clApps.getWidth();
            layoutParams1.height = clApps.getWidth();
            clApps.setLayoutParams(layoutParams1);
        }
        themeBgApps.setBg(IconPackManager.get().themeConfig.ass.getBackground());
    }

    /**
     * Used by the animated path of showDevicesPanel; same body as updateDevicesBackgroundLayout.
     */
    private void refreshDevicesBackgroundLayout() {
        if (IconPackManager.get().themeConfig.ass.getBackground().width > 0 && IconPackManager.get().themeConfig.ass.getBackground().height > 0) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) themeBgDevices.getLayoutParams();
            layoutParams.dimensionRatio = IconPackManager.get().themeConfig.ass.getBackground().width + ":" + IconPackManager.get().themeConfig.ass.getBackground().height;
            themeBgDevices.setLayoutParams(layoutParams);
            FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) clDevices.getLayoutParams();
            layoutParams1.width = clDevices.getWidth();
            layoutParams1.height = clDevices.getWidth();
            clDevices.setLayoutParams(layoutParams1);
        }
        themeBgDevices.setBg(IconPackManager.get().themeConfig.ass.getBackground());
    }

    /**
     * Shows the panel by growing the card out of the touch button. Calls made while animating or
     * while already visible are ignored. When showWidget is true, the apps sub-panel opens after
     * the card arrives.
     */
    public void show3(final boolean showWidget) {
        if (animating) return;
        if (getVisibility() == VISIBLE) return;
        final float savedX;
        final float savedY;
        // The target comes from the card's current laid-out position, with the coordinates ordered
        // by orientation. For a card at x 40 and y 300, portrait gives target 40, 300, and
        // landscape gives 300, 40.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            savedX = Math.min(themeBgAll.getX(), themeBgAll.getY());
            savedY = Math.max(themeBgAll.getX(), themeBgAll.getY());
        } else {
            savedX = Math.max(themeBgAll.getX(), themeBgAll.getY());
            savedY = Math.min(themeBgAll.getX(), themeBgAll.getY());
        }
        // Start point is the stored button position plus half the reduced cell width, for example
        // 500 + 120 / 2 = 560, with pivot 0 and scale 0 so the card grows from its top-left
        // corner.
        themeBgAll.setX(Settings2.getInstance().getTouchButtonX() + Settings2.getInstance().getReducedCellWidth() / 2f);
        themeBgAll.setY(Settings2.getInstance().getTouchButtonY() + Settings2.getInstance().getReducedCellWidth() / 2f);
        themeBgAll.setPivotX(0);
        themeBgAll.setPivotY(0);
        themeBgAll.setScaleX(0);
        themeBgAll.setScaleY(0);
        themeBgAll.setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);

        // Moves, scales and fades the card to its target in 300 ms, or in 0 ms when touch
        // animations are off; the listener callbacks still fire at zero duration.
        themeBgAll.animate().withLayer().x(savedX).y(savedY).scaleX(1).scaleY(1).alpha(1).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
                // Posts the event that hides the floating button as soon as the card starts to
                // grow.
                EventBus.getDefault().post(new ActionEvent("action_hide_touch_button"));
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                if (showWidget) {
                    showAppsPanel();
                }
                // 启动自动隐藏定时器
                removeCallbacks(autoHideRunnable);
                postDelayed(autoHideRunnable, autoHideDelay);
            }
        }).setDuration(Settings2.getInstance().isTouchAnimationEnabled() ? 300 : 0).start();
    }

    /**
     * Redraws the eight slot icons from settings. Each stored value is split on "-" into package
     * and class, for example "com.example-com.example.Main" gives "com.example" and
     * "com.example.Main", and then looked up through AppManager. A found app shows its own icon
     * with the tint cleared; a missing app or empty slot shows the themed add icon.
     */
    public void refreshChildIcons() {
        // The tint is reapplied before each slot is drawn because a slot that once held an app had
        // its filter cleared; without this, an emptied slot's add icon would stay untinted.
        if (IconPackManager.get().themeConfig.ass.icon_style == 0) {
            child0.setColorFilter(IconPackManager.get().themeConfig.ass.getIcon_color());
            child1.setColorFilter(IconPackManager.get().themeConfig.ass.getIcon_color());
            child2.setColorFilter(IconPackManager.get().themeConfig.ass.getIcon_color());
            child3.setColorFilter(IconPackManager.get().themeConfig.ass.getIcon_color());
            child4.setColorFilter(IconPackManager.get().themeConfig.ass.getIcon_color());
            child5.setColorFilter(IconPackManager.get().themeConfig.ass.getIcon_color());
            child6.setColorFilter(IconPackManager.get().themeConfig.ass.getIcon_color());
            child7.setColorFilter(IconPackManager.get().themeConfig.ass.getIcon_color());
        }
        String touch_0 = Settings2.getInstance().getTouchAppSlot(0);
        if (!TextUtils.isEmpty(touch_0) && touch_0.contains("-")) {
            String pkg = touch_0.split("-")[0];
            String clazz = touch_0.split("-")[1];
            App app = AppManager.getInstance(getContext()).findApp(pkg, clazz);
            if (app != null) {
                child0.setImageDrawable(app.getIcon());
                child0.clearColorFilter();
            } else {
                child0.setImageDrawable(IconPackManager.get().themeConfig.ass.getIc(R.drawable.touch_ic_add));
            }
        } else {
            child0.setImageDrawable(IconPackManager.get().themeConfig.ass.getIc(R.drawable.touch_ic_add));
        }
        String touch_1 = Settings2.getInstance().getTouchAppSlot(1);
        if (!TextUtils.isEmpty(touch_1) && touch_1.contains("-")) {
            String pkg = touch_1.split("-")[0];
            String clazz = touch_1.split("-")[1];
            App app = AppManager.getInstance(getContext()).findApp(pkg, clazz);
            if (app != null) {
                child1.setImageDrawable(app.getIcon());
                child1.clearColorFilter();
            } else {
                child1.setImageDrawable(IconPackManager.get().themeConfig.ass.getIc(R.drawable.touch_ic_add));
            }
        } else {
            child1.setImageDrawable(IconPackManager.get().themeConfig.ass.getIc(R.drawable.touch_ic_add));
        }
        String touch_2 = Settings2.getInstance().getTouchAppSlot(2);
        if (!TextUtils.isEmpty(touch_2) && touch_2.contains("-")) {
            String pkg = touch_2.split("-")[0];
            String clazz = touch_2.split("-")[1];
            App app = AppManager.getInstance(getContext()).findApp(pkg, clazz);
            if (app != null) {
                child2.setImageDrawable(app.getIcon());
                child2.clearColorFilter();
            } else {
                child2.setImageDrawable(IconPackManager.get().themeConfig.ass.getIc(R.drawable.touch_ic_add));
            }
        } else {
            child2.setImageDrawable(IconPackManager.get().themeConfig.ass.getIc(R.drawable.touch_ic_add));
        }
        String touch_3 = Settings2.getInstance().getTouchAppSlot(3);
        if (!TextUtils.isEmpty(touch_3) && touch_3.contains("-")) {
            String pkg = touch_3.split("-")[0];
            String clazz = touch_3.split("-")[1];
            App app = AppManager.getInstance(getContext()).findApp(pkg, clazz);
            if (app != null) {
                child3.setImageDrawable(app.getIcon());
                child3.clearColorFilter();
            } else {
                child3.setImageDrawable(IconPackManager.get().themeConfig.ass.getIc(R.drawable.touch_ic_add));
            }
        } else {
            child3.setImageDrawable(IconPackManager.get().themeConfig.ass.getIc(R.drawable.touch_ic_add));
        }
        String touch_4 = Settings2.getInstance().getTouchAppSlot(4);
        if (!TextUtils.isEmpty(touch_4) && touch_4.contains("-")) {
            String pkg = touch_4.split("-")[0];
            String clazz = touch_4.split("-")[1];
            App app = AppManager.getInstance(getContext()).findApp(pkg, clazz);
            if (app != null) {
                child4.setImageDrawable(app.getIcon());
                child4.clearColorFilter();
            } else {
                child4.setImageDrawable(IconPackManager.get().themeConfig.ass.getIc(R.drawable.touch_ic_add));
            }
        } else {
            child4.setImageDrawable(IconPackManager.get().themeConfig.ass.getIc(R.drawable.touch_ic_add));
        }
        String touch_5 = Settings2.getInstance().getTouchAppSlot(5);
        if (!TextUtils.isEmpty(touch_5) && touch_5.contains("-")) {
            String pkg = touch_5.split("-")[0];
            String clazz = touch_5.split("-")[1];
            App app = AppManager.getInstance(getContext()).findApp(pkg, clazz);
            if (app != null) {
                child5.setImageDrawable(app.getIcon());
                child5.clearColorFilter();
            } else {
                child5.setImageDrawable(IconPackManager.get().themeConfig.ass.getIc(R.drawable.touch_ic_add));
            }
        } else {
            child5.setImageDrawable(IconPackManager.get().themeConfig.ass.getIc(R.drawable.touch_ic_add));
        }
        String touch_6 = Settings2.getInstance().getTouchAppSlot(6);
        if (!TextUtils.isEmpty(touch_6) && touch_6.contains("-")) {
            String pkg = touch_6.split("-")[0];
            String clazz = touch_6.split("-")[1];
            App app = AppManager.getInstance(getContext()).findApp(pkg, clazz);
            if (app != null) {
                child6.setImageDrawable(app.getIcon());
                child6.clearColorFilter();
            } else {
                child6.setImageDrawable(IconPackManager.get().themeConfig.ass.getIc(R.drawable.touch_ic_add));
            }
        } else {
            child6.setImageDrawable(IconPackManager.get().themeConfig.ass.getIc(R.drawable.touch_ic_add));
        }
        String touch_7 = Settings2.getInstance().getTouchAppSlot(7);
        if (!TextUtils.isEmpty(touch_7) && touch_7.contains("-")) {
            String pkg = touch_7.split("-")[0];
            String clazz = touch_7.split("-")[1];
            App app = AppManager.getInstance(getContext()).findApp(pkg, clazz);
            if (app != null) {
                child7.setImageDrawable(app.getIcon());
                child7.clearColorFilter();
            } else {
                child7.setImageDrawable(IconPackManager.get().themeConfig.ass.getIc(R.drawable.touch_ic_add));
            }
        } else {
            child7.setImageDrawable(IconPackManager.get().themeConfig.ass.getIc(R.drawable.touch_ic_add));
        }
    }

    /**
     * Handles a tap on an app slot after mapping its id to an index from 0 to 7; an id outside the
     * eight slots keeps the default 0.
     */
    @Override
    public void onClick(View v) {
        int position = 0;
        switch (v.getId()) {
            case R.id.child_0:
                position = 0;
                break;
            case R.id.child_1:
                position = 1;
                break;
            case R.id.child_2:
                position = 2;
                break;
            case R.id.child_3:
                position = 3;
                break;
            case R.id.child_4:
                position = 4;
                break;
            case R.id.child_5:
                position = 5;
                break;
            case R.id.child_6:
                position = 6;
                break;
            case R.id.child_7:
                position = 7;
                break;
        }
        // In edit mode a filled slot is emptied and the panel stays open with icons and badges
        // refreshed; an empty slot hides the panel and opens the app chooser for that index.
        if (editMode) {
            String touch_item = Settings2.getInstance().getTouchAppSlot(position);
            if (!TextUtils.isEmpty(touch_item) && touch_item.contains("-")) {
                Settings2.getInstance().setTouchAppSlot(position, "");
                refreshChildIcons();
                updateDeleteButtons();
            } else {
                hide(false, 0);
                Intent intent = new Intent(getContext(), TouchChooseAppActivity.class);
                intent.putExtra("position", position);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }
        } else {
            // The slot is read before hiding, and the panel is hidden before anything is launched.
            String touch_item = Settings2.getInstance().getTouchAppSlot(position);
            hide(false, 0);
            if (!TextUtils.isEmpty(touch_item) && touch_item.contains("-")) {
                String pkg = touch_item.split("-")[0];
                String clazz = touch_item.split("-")[1];
                App app = AppManager.getInstance(getContext()).findApp(pkg, clazz);
                if (app != null) {
                    AppLauncher.launchApp(getContext(), app);
                } else {
                    Settings2.getInstance().setTouchAppSlot(position, "");
                    refreshChildIcons();
                }
            } else {
                // An empty slot opens the chooser with the slot index as the "position" extra;
                // NEW_TASK is needed because the context may not be an Activity.
                Intent intent = new Intent(getContext(), TouchChooseAppActivity.class);
                intent.putExtra("position", position);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the view from the window manager when detached ties its window lifetime to the
        // view.
        removeFromWindow();
    }

    /**
     * A long press on a filled slot enters edit mode and shows the delete badges; on an empty slot
     * it opens the chooser like a tap does. Returning true consumes the long press so no click
     * follows it.
     */
    @Override
    public boolean onLongClick(View v) {
        int position = 0;
        switch (v.getId()) {
            case R.id.child_0:
                position = 0;
                break;
            case R.id.child_1:
                position = 1;
                break;
            case R.id.child_2:
                position = 2;
                break;
            case R.id.child_3:
                position = 3;
                break;
            case R.id.child_4:
                position = 4;
                break;
            case R.id.child_5:
                position = 5;
                break;
            case R.id.child_6:
                position = 6;
                break;
            case R.id.child_7:
                position = 7;
                break;
        }
        String touch_item = Settings2.getInstance().getTouchAppSlot(position);
        if (!TextUtils.isEmpty(touch_item) && touch_item.contains("-")) {
            editMode = true;
            updateDeleteButtons();
        } else {
            hide(false, 0);
            Intent intent = new Intent(getContext(), TouchChooseAppActivity.class);
            intent.putExtra("position", position);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        }
        return true;
    }

    /**
     * Takes the panel out of its window. Nulling the manager makes later calls do nothing, and
     * nothing in this class adds the panel back afterwards.
     */
    public void removeFromWindow() {
        if (windowManager != null) {
            windowManager.removeView(this);
            windowManager = null;
        }
    }

    /**
     * Hides the panel and then runs performSystemAction(actionType). Both sub-panels are collapsed
     * first without animation. With animation, the card shrinks back toward the touch button, and
     * a call made while animating, or while already hidden, returns without running the action.
     * Without animation everything happens at once.
     */
    public void hide(boolean animate, final int actionType) {
        hideAppsPanel(false);
        hideDevicesPanel(false);
        if (animate) {
            if (animating) return;
            if (getVisibility() == GONE) return;
            final float savedX;
            final float savedY;
            // Records the card's laid-out position so it can be restored after shrinking. In
            // landscape the X and Y are swapped, for example x 300 and y 40 are saved as 40 and
            // 300.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                savedX = themeBgAll.getX();
                savedY = themeBgAll.getY();
            } else {
                savedX = themeBgAll.getY();
                savedY = themeBgAll.getX();
            }
            // Resets visibility, scale and alpha so the shrink always starts from the card's full
            // size.
            themeBgAll.setVisibility(View.VISIBLE);
            themeBgAll.setPivotX(0);
            themeBgAll.setPivotY(0);
            themeBgAll.setScaleX(1);
            themeBgAll.setScaleY(1);
            themeBgAll.setAlpha(1);

            // Shrinks the card to scale 0 at the touch button position in 300 ms, or 0 ms when
            // touch animations are off.
            themeBgAll.animate().withLayer().x((float) (Settings2.getInstance().getTouchButtonX() + (Settings2.getInstance().getReducedCellWidth() / 2))).y((float) (Settings2.getInstance().getTouchButtonY() + (Settings2.getInstance().getReducedCellWidth() / 2))).scaleX(0).scaleY(0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    animating = true;
                    // The floating button is asked to reappear as soon as the shrink starts.
                    EventBus.getDefault().post(new ActionEvent("action_show_touch_button"));
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Puts the card back at its saved position and full scale while INVISIBLE, so
                    // the next show3 reads a correct target.
                    themeBgAll.setX(savedX);
                    themeBgAll.setY(savedY);
                    themeBgAll.setVisibility(View.INVISIBLE);
                    themeBgAll.setScaleX(1);
                    themeBgAll.setScaleY(1);
                    themeBgAll.setAlpha(1);
                    setVisibility(View.GONE);
                    animating = false;
                    // The sub-panels are closed again here because animating is now false, so
                    // these calls cannot be skipped by the guard the way the earlier ones could
                    // be.
                    hideAppsPanel(false);
                    hideDevicesPanel(false);
                    // The system action runs only once the panel is fully gone.
                    performSystemAction(actionType);
                }
            }).setDuration(Settings2.getInstance().isTouchAnimationEnabled() ? 300 : 0).start();
        } else {
            themeBgAll.setVisibility(View.INVISIBLE);
            themeBgAll.setScaleX(1);
            themeBgAll.setScaleY(1);
            themeBgAll.setAlpha(1);
            setVisibility(View.GONE);
            // With no animation there is no listener, so the show-button event is posted directly
            // here.
            EventBus.getDefault().post(new ActionEvent("action_show_touch_button"));
            hideAppsPanel(false);
            hideDevicesPanel(false);
            performSystemAction(actionType);
        }
    }

    /**
     * 取消自动隐藏计时器
     */
    public void cancelAutoHide() {
        // Drops a pending auto-hide; the next show3 schedules a fresh one.
        removeCallbacks(autoHideRunnable);
    }
}
