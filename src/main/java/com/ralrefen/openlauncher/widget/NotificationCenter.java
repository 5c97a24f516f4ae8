/*
 * Shows a full-screen overlay panel that slides down from the top edge. It lists the active
 * notifications and carries camera and flashlight buttons and a row of status icons. showWindow
 * adds the view to the window manager, and show2 parks it one screen height above the top and
 * makes it visible. animateShow(true) then slides it to rest. animateShow(false) slides it back up
 * and asks the overlay service to remove it; a drag release and most button actions trigger this.
 * Notification lists are built on a background executor and posted back to replace the adapter's
 * list on the UI thread. Status, battery, signal and background refreshes are also posted to the
 * UI thread. A pre-draw listener recaptures blur on the visible rows while the shared blurEnabled
 * flag allows it.
 */
package com.ralrefen.openlauncher.widget;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.provider.MediaStore;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.activity.Home;
import com.ralrefen.openlauncher.adapter.NotificationAdapterNew;
import com.ralrefen.openlauncher.model.SbnExtNew;
import com.ralrefen.openlauncher.service.NotificationServiceCustom;
import com.ralrefen.openlauncher.service.OverlayService;
import com.ralrefen.openlauncher.theme.IconPackManager;
import com.alnolor.base.view.TextViewExt;

import app.util.BackgroundExecutor;
import app.util.DebugLog;
import app.util.DimensionUtils;
import app.ui.NotificationListener;

import app.home.FlashlightListener;
import app.home.NotificationItemDecoration;
import app.home.NotificationAccessHelper;
import app.home.SwipeDismissCallback;
import app.home.Settings2;
import app.home.AppLauncher;
import app.home.BatteryIconHelper;
import app.home.FlashlightHelper;
import app.anim.NotificationItemAnimator;
import com.ralrefen.openlauncher.AppContext;

import java.util.ArrayList;

/**
 * Built only through the single Context constructor, which runs initView at once, so a new
 * instance is already inflated, bound and carries its window layout params before showWindow is
 * called.
 */
public class NotificationCenter extends RelativeLayout {

    /**
     * Its notifications list is read by onNotificationPosted and is cleared and refilled by
     * updateList and replaceList. Those two always run through post, so the list changes only on
     * the UI thread.
     */
    public NotificationAdapterNew adapter = null;

    private LinearLayoutManager layoutManager;
    /**
     * Fetched in initView and set back to null by removeFromWindow after a removal.
     * removeFromWindow fetches it again if it finds it null, but showWindow uses it as it stands.
     */
    private WindowManager windowManager;

    @BindView(R.id.notificationCenterRcView)
    RecyclerView rcView;
    @BindView(R.id.llPermission)
    LinearLayout llPermission;
    @BindView(R.id.ivFlashlight)
    ImageView ivFlashlight;
    @BindView(R.id.ivCamera)
    ImageView ivCamera;
    @BindView(R.id.permissionIvClose)
    ImageView permissionIvClose;
    @BindView(R.id.viewBottom)
    View viewBottom;
    @BindView(R.id.tvReNew)
    TextViewExt tvReNew;
    @BindView(R.id.notificationCenterPb)
    ProgressBar pb;
    @BindView(R.id.tvNetwork)
    TextViewExt tvNetwork;
    @BindView(R.id.notificationCenterIvWifi)
    ImageView ivWifi;
    @BindView(R.id.tvMobileData)
    TextViewExt tvMobileData;
    @BindView(R.id.ivBluetooth)
    ImageView ivBluetooth;
    @BindView(R.id.ivBattery)
    ImageView ivBattery;
    @BindView(R.id.ivAirPlane)
    ImageView ivAirPlane;
    @BindView(R.id.ivSignal)
    ImageView ivSignal;

    /**
     * Shared by the flashlight and camera touch handlers. It is assigned on ACTION_DOWN and read
     * on ACTION_UP or ACTION_CANCEL, so those branches depend on a DOWN having come first.
     */
    private ViewPropertyAnimator iconAnimator;
    /**
     * Raw screen Y saved on ACTION_DOWN. Every later move is measured against it, not against the
     * previous move.
     */
    private float touchStartY;

    public NotificationCenter(Context context) {
        super(context);
        initView();
    }

    /**
     * Runs a silent full reload. updateList schedules it 180000 ms (three minutes) after a load
     * that returns no notifications. refreshAsync removes it before each load, so at most one is
     * pending.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            refreshAsync(false);
        }
    };

    /**
     * Turned off on every drag move so pre-draw skips the costly blur capture while the panel
     * follows the finger. It is turned back on when the close animation starts.
     */
    private boolean blurEnabled = true;

    /**
     * Runs before every frame. It recaptures blur only when capture is enabled, the panel is shown
     * and a blurred wallpaper bitmap exists. It always returns true so the frame is never
     * cancelled.
     */
    private final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            // The blurred wallpaper can be null, in which case no capture is attempted and the
            // rows keep whatever they last drew.
            if (blurEnabled && isShown() && Application.getInstance().blurWallpaper != null) {
                for (BlurViewNotification blurViewNotification : getListBlur()) {
                    blurViewNotification.captureBlur(true, Application.getInstance().blurWallpaper);
                }
            }
            return true;
        }
    };

    /**
     * The listener is registered only while attached. postInvalidate requests a frame so the first
     * pre-draw pass, and with it the first blur capture, happens without waiting for another
     * change.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        postInvalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The listener is removed before the detach completes, so no blur capture runs on a
        // detached view. removeFromWindow then runs too, which also resets windowManager.
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        super.onDetachedFromWindow();
        removeFromWindow();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Gaining or losing focus can reset the system bar flags, so they are reapplied on the
        // next UI pass.
        scheduleSystemUiUpdate();
    }

    /**
     * Takes an Object and ignores anything that is not a StatusBarNotification. It also ignores
     * any notification for which BatteryIconHelper.checkNotification returns nonzero. When the
     * panel is visible it edits a copy of the list and prepends the new entry; otherwise it falls
     * back to a full reload.
     */
    public void onNotificationPosted(Object sbn) {
        if (!(sbn instanceof StatusBarNotification)) {
            return;
        } else {
            StatusBarNotification v = (StatusBarNotification) sbn;
            if (BatteryIconHelper.checkNotification(getContext(), v) != 0) {
                return;
            }
            try {
                if (getVisibility() == VISIBLE) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // Works on a copy of the list as it is when this runs, so posts made in
                            // one turn each keep the ones before them; the adapter's own list
                            // changes only in replaceList.
                            final ArrayList<SbnExtNew> list = new ArrayList<>(adapter.notifications);
                            for (int i = 0; i < list.size(); i++) {
                                SbnExtNew sen = list.get(i);
                                // The scan stops at the first TITLE_OLD header, so entries below it
                                // are never matched or removed here.
                                if (sen.getType() == SbnExtNew.ITEM_TYPE.TITLE_OLD) {
                                    break;
                                }
                                // Groups with no notifications have nothing to compare, so they
                                // stay in place.
                                if (sen.getList().size() == 0) {
                                    continue;
                                }

                                StatusBarNotification sbnTmp = sen.getList().get(0);
                                // Tags are compared through string concatenation, so two null tags
                                // both become "null" and count as equal. A match also needs the
                                // same id and package, so the same notification posted again
                                // replaces its old entry.
                                if ((sbnTmp.getTag() + "").equals(v.getTag() + "")
                                        && sbnTmp.getId() == v.getId()
                                        && sbnTmp.getPackageName().equals(v.getPackageName())) {
                                    list.remove(i--);
                                }
                            }

                            // The new entry always goes first. For example, [A, B, TITLE_OLD, C]
                            // with B matching becomes [new, A, TITLE_OLD, C].
                            list.add(0, new SbnExtNew(v));
                            replaceList(list);
                        }
                    });
                } else {
                    // While the panel is hidden there is no incremental edit; the whole list is
                    // rebuilt from the service.
                    refreshAsync(false);
                }
            } catch (Exception e) {
                DebugLog.logException("add notification nc", e);
            }
        }
    }

    /**
     * The removed notification is only type-checked. Any valid removal triggers a full
     * asynchronous reload rather than removing one row.
     */
    public synchronized void onNotificationRemoved(Object sbn) {
        if (!(sbn instanceof StatusBarNotification)) {
            return;
        } else {
            try {
                refreshAsync(false);
            } catch (Exception e) {
                DebugLog.logException("remove notification nc", e);
            }
        }
    }

    /**
     * Removes any earlier attachment first so addView does not meet a view that is already
     * attached. Both failures are ignored. The view is made INVISIBLE before adding so it is not
     * seen at rest before show2 moves it off-screen. show2 is posted so it runs after the add.
     */
    public void showWindow(final Runnable runnable) {
        try {
            windowManager.removeView(this);
        } catch (Exception ignored) {
        }
        this.setVisibility(INVISIBLE);
        try {
            windowManager.addView(this, getLayoutParams());
        } catch (Exception ignored) {
        }
        post(new Runnable() {
            @Override
            public void run() {
                show2(runnable);
            }
        });
    }

    private void show2(final Runnable runnable) {
        // Parks the panel a full screen height above the top, so a later slide to 0 brings it down
        // into view.
        this.setTranslationY(-AppContext.getInstance().getScreenHeight());
        // A null bitmap makes updateBackground fall back to AppLauncher's background bitmap.
        scheduleBackgroundUpdate(null);
        scheduleBatteryUpdate();
        scheduleSignalUpdate();
        setVisibility(VISIBLE);
        // The caller's runnable runs last, once the panel is parked off-screen, visible and has
        // its refreshes queued.
        if (runnable != null) {
            runnable.run();
        }
    }

    public void animateShow(boolean show) { //true: slide into view, false: slide out and remove
        if (show) {
            // The slide-in is skipped entirely unless isNotificationCenterEnabled is on and the device
            // is in portrait, so in those cases the panel stays parked above the screen.
            if (
                !Settings2.getInstance().isNotificationCenterEnabled()
                || getContext().getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) // return if landscape
            {
                return;
            }
            // Flashlight icon, permission banner and carrier text are refreshed just before the
            // slide so they match current state.
            refreshPermissionAndNetwork();
            animate()
                    .translationY(0f)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            try {
                                // Hides the home bar only after the slide finishes. The call is
                                // guarded because the overlay service or its bar may not be
                                // available.
                                OverlayService.overlayService.homeBar.setVisibility(GONE);
                            } catch (Exception ignored) {

                            }
                        }
                    }).start();
        } else {
            // Restores the blur capture that a drag had turned off.
            blurEnabled = true;
            // Slides up by the panel's own height, which leaves it exactly above the top edge.
            animate()
                    .translationY(-getHeight())
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // The window is removed only when the slide ends, so the panel stays
                            // visible for the whole animation.
                            OverlayService.overlayService.removeNC();

                            try {
                                OverlayService.overlayService.homeBar.setVisibility(VISIBLE);
                            } catch (Exception ignored) {

                            }
                            // Home is told about the close only if its instance exists.
                            if (Home.instance != null)
                                Home.instance.onNotificationCenterClosed();
                        }
                    }).start();
        }
    }

    /**
     * Always requests immersive full-screen layout behind the bars. The navigation bar is hidden
     * only when isFullscreen is on. Any exception is ignored.
     */
    private void applySystemUiFlags() {
        try {
            if (Settings2.getInstance().isFullscreen()) {
                setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            } else {
                setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Fetches the window manager again if it was cleared, removes this view and clears the field.
     * A failure, such as the view not being attached, is ignored and leaves the field set.
     */
    public void removeFromWindow() {
        try {
            if (windowManager == null) {
                windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            }
            windowManager.removeView(this);
            windowManager = null;
        } catch (Exception ignored) {
        }
    }

    /**
     * Cancels any pending refreshRunnable so an event-driven or manual reload replaces the timed one.
     * The load itself runs on BackgroundExecutor.
     */
    public synchronized void refreshAsync(boolean showPb) {
        removeCallbacks(refreshRunnable);
        BackgroundExecutor.execute(() -> loadNotifications(showPb));
    }

    /**
     * Runs on the background thread. It does nothing but log when the listener service is absent.
     * A null or empty array gives an empty list, which updateList turns into the empty state. Any
     * Throwable is logged and the adapter is left as it was.
     */
    private void loadNotifications(final boolean showProgress){
        if (NotificationServiceCustom.myService != null) {
            try {
                final ArrayList<SbnExtNew> list = new ArrayList<>();
                StatusBarNotification[] statusBarNotifications = NotificationServiceCustom.myService.getActiveNotifications();
                if (statusBarNotifications != null && statusBarNotifications.length > 0)
                    list.addAll(NotificationAdapterNew.groupNotifications(statusBarNotifications));

                // Posted because updateList touches the adapter and views, which belong to the UI
                // thread.
                post(() -> updateList(list, showProgress));
            } catch (Throwable e) {
                DebugLog.logError("init notification nc " + e.getMessage());
            }
        }else{
            DebugLog.logDebug("NotificationServiceCustom null");
        }
    }

    private void updateList(ArrayList<SbnExtNew> list, boolean showProgress){
        // The progress bar is hidden on every load, whether or not showProgress was set.
        pb.setVisibility(GONE);
        try {
            adapter.notifications.clear();
            adapter.notifications.addAll(list);
            if (showProgress) {
                // The range covers the new count after the refill. For example, 5 loaded items
                // notify positions 0 to 4 as changed.
                adapter.notifyItemRangeChanged(0, adapter.getItemCount());
            } else {
                adapter.notifyDataSetChanged();
            }
            // An empty result shows the renew text and schedules a silent retry, giving at most
            // one retry per empty load.
            if (list.size() == 0) {
                tvReNew.setVisibility(VISIBLE);
                postDelayed(refreshRunnable, 180000);
            } else {
                tvReNew.setVisibility(GONE);
            }
        } catch (Exception e) {
            DebugLog.logException("notify nc", e);
        }
    }

    /**
     * Same replacement as updateList but with a full data change. It leaves the progress bar and
     * renew text as they are, so it suits incremental edits.
     */
    private void replaceList(ArrayList<SbnExtNew> list) {
        try {
            adapter.notifications.clear();
            adapter.notifications.addAll(list);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            DebugLog.logException("notify NC", e);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        View view = RelativeLayout.inflate(getContext(), R.layout.panel_notification, null);

        addView(view, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ButterKnife.bind(this, view);

        // A custom icon pack supplies the camera and flashlight drawables; otherwise the layout's
        // own images stay.
        if (IconPackManager.get().customIconPack()) {
            ivFlashlight.setImageDrawable(IconPackManager.get().themeConfig.notification.getIc1(R.drawable.ic_flashlight));
            ivCamera.setImageDrawable(IconPackManager.get().themeConfig.notification.getIc1(R.drawable.ic_camera));
        }

        adapter = new NotificationAdapterNew(getContext(), new NotificationListener() {
            @Override
            public void onNotificationClick(StatusBarNotification notification) {
                // Sends the content intent if there is one, then closes the panel and cancels the
                // notification by key. Everything is in one try, so a failed send skips both the
                // close and the cancel.
                try {
                    if ((notification.getNotification()).contentIntent != null) {
                        (notification.getNotification()).contentIntent.send();
                    }
                    animateShow(false);
                    NotificationServiceCustom.myService.cancelNotification(notification.getKey());
                } catch (Exception e) {
                    DebugLog.logException("send pending intent", e);
                }
            }

            @Override
            public void onNotificationOptions(StatusBarNotification statusBarNotification) {
                Intent intent = new Intent();
                // Both branches use the same action. From Android O the package goes in the
                // platform extra; before that the app_package and app_uid extras are used instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                    intent.putExtra("android.provider.extra.APP_PACKAGE", statusBarNotification.getPackageName());
                } else {
                    intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                    intent.putExtra("app_package", statusBarNotification.getPackageName());
                    intent.putExtra("app_uid", statusBarNotification.getUserId());
                }
                // NEW_TASK lets the settings screen start from a context that may not be an
                // activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // The intent starts only if some activity resolves it, but the panel closes either
                // way.
                if (intent.resolveActivity(NotificationCenter.this.getContext().getPackageManager()) != null) {
                    NotificationCenter.this.getContext().startActivity(intent);
                }
                animateShow(false);
            }
        }, true);
        layoutManager = new LinearLayoutManager(getContext());
        rcView.setLayoutManager(layoutManager);
        rcView.setHasFixedSize(false);
        rcView.setAdapter(adapter);
        rcView.setItemAnimator(new NotificationItemAnimator());
        // Additions animate for twice the adapter's base duration; removals, moves and changes use
        // the base duration.
        rcView.getItemAnimator().setAddDuration(NotificationAdapterNew.animDuration * 2L);
        rcView.getItemAnimator().setRemoveDuration(NotificationAdapterNew.animDuration);
        rcView.getItemAnimator().setMoveDuration(NotificationAdapterNew.animDuration);
        rcView.getItemAnimator().setChangeDuration(NotificationAdapterNew.animDuration);

        rcView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                try {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewBottom.getLayoutParams();
                    if (!recyclerView.canScrollVertically(1)) {
                        params.height = DimensionUtils.dpToPx(getContext(), 60);
                    } else {
                        params.height = DimensionUtils.dpToPx(getContext(), 40);
                    }
                    viewBottom.setLayoutParams(params);
                } catch (Exception e) {
                    DebugLog.logException("onScrollStateChanged", e);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Swipe gestures on rows go through SwipeDismissCallback, which works on the same adapter.
        SwipeDismissCallback callback = new SwipeDismissCallback(adapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(rcView);

        // With a custom icon pack the row spacing comes from the theme's top and bottom margins;
        // otherwise the decoration takes its defaults from the context.
        if (!IconPackManager.get().customIconPack()) {
            rcView.addItemDecoration(new NotificationItemDecoration(getContext()));
        } else {
            rcView.addItemDecoration(new NotificationItemDecoration(
                    IconPackManager.get().themeConfig.notification.getItem_margin_top(),
                    IconPackManager.get().themeConfig.notification.getItem_margin_bottom()));
        }

        setupLayout();
        setupBottomTouch();
        // The first load uses the range-change path, and updateList hides the progress bar when it
        // finishes.
        refreshAsync(true);
        tvReNew.setOnClickListener(this::onRenewClick);
        ivFlashlight.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // The flashlight toggles only after a press that lasts through the 240 ms grow to
                // 1.1 scale. A release or cancel before then cancels the grow, shows a hint when
                // shouldShowHint is set, and shrinks the icon back.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        iconAnimator = ivFlashlight.animate();
                        iconAnimator.scaleX(1.1f).scaleY(1.1f).setDuration(240).setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // This hint is gated by shouldShowHelp, while the cancel path
                                // below uses shouldShowHint.
                                if (Settings2.getInstance().shouldShowHelp()) {
                                    Toast.makeText(getContext(), getContext().getString(R.string.dock__hint_flashlight), Toast.LENGTH_SHORT).show();
                                }
                                DimensionUtils.vibrate(getContext(), 60);
                                // The listener is cleared before the 120 ms shrink so finishing
                                // the shrink does not toggle again.
                                iconAnimator.setListener(null).scaleX(1f).scaleY(1f).setDuration(120).start();
                                // The state check is asynchronous. The result is posted to the UI
                                // thread, which switches the light to the opposite state and swaps
                                // the icon to match.
                                FlashlightHelper.checkState(getContext(), new FlashlightListener() {
                                    @Override
                                    public void onState(boolean on) {
                                        post(() -> {
                                            if (on) {
                                                FlashlightHelper.turnOff(getContext());
                                                ivFlashlight.setImageDrawable(IconPackManager.get().themeConfig.notification.getIc1(R.drawable.ic_flashlight));
                                            } else {
                                                FlashlightHelper.turnOn(getContext());
                                                ivFlashlight.setImageDrawable(IconPackManager.get().themeConfig.notification.getIc1(R.drawable.ic_flashlight_enable));
                                            }
                                        });
                                    }
                                });
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        }).start();

                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        // The grow's listener is replaced before cancelling, so the cancel shows
                        // the hint instead of running the toggle in onAnimationEnd.
                        iconAnimator.setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                                if (Settings2.getInstance().shouldShowHint()) {
                                    Toast.makeText(getContext(), getContext().getString(R.string.dock__hint_flashlight), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                        iconAnimator.cancel();
                        iconAnimator.setListener(null)
                                .scaleX(1f)
                                .scaleY(1f)
                                .setDuration(120)
                                .start();
                        break;
                }
                // Consumes every event of the gesture so UP and CANCEL still reach this listener.
                return true;
            }
        });

        ivCamera.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Uses the same hold-to-trigger pattern as the flashlight. A 240 ms grow must
                // finish before the camera action runs.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        iconAnimator = ivCamera.animate();
                        iconAnimator.scaleX(1.1f).scaleY(1.1f).setDuration(240).setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                try {
                                    if (Settings2.getInstance().shouldShowHelp()) {
                                        Toast.makeText(getContext(), getContext().getString(R.string.dock__hint_camera), Toast.LENGTH_SHORT).show();
                                    }
                                    DimensionUtils.vibrate(getContext(), 60);
                                    iconAnimator.setListener(null).scaleX(1f).scaleY(1f).setDuration(120).start();

                                    // On Android M and later, when the CAMERA permission is
                                    // missing, the request goes to the Home activity with request
                                    // code 1255 and the panel closes. If no Home instance exists
                                    // the method returns and the panel stays open.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(getContext(),
                                            Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {// Permission is not granted

                                        if (Home.instance == null) {
                                            return;
                                        }
                                        // Ask to permission
                                        ActivityCompat.requestPermissions(Home.instance,
                                                new String[]{Manifest.permission.CAMERA},
                                                1255);
                                        animateShow(false);
                                    } else {
                                        // With the permission granted, the still-image camera
                                        // intent starts only if an activity resolves it, and the
                                        // panel begins closing first.
                                        Intent cameraIntent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
                                        if (cameraIntent.resolveActivity(getContext().getPackageManager()) != null) {
                                            animateShow(false);
                                            cameraIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            getContext().startActivity(cameraIntent);
                                        } else {
                                            // With no camera activity available, a toast shows and
                                            // the panel stays open.
                                            Toast.makeText(getContext(), getContext().getString(R.string.notification_cleared), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                } catch (Exception e) {
                                    DebugLog.logException("onAnimationEnd", e);
                                }
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        }).start();

                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        iconAnimator.setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                                if (Settings2.getInstance().shouldShowHint()) {
                                    Toast.makeText(getContext(), getContext().getString(R.string.dock__hint_camera), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                        iconAnimator.cancel();
                        iconAnimator.setListener(null)
                                .scaleX(1f)
                                .scaleY(1f)
                                .setDuration(120)
                                .start();
                        break;
                }
                return true;
            }
        });

        permissionIvClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the panel and, if Home exists, tells it the permission bar was dismissed.
                animateShow(false);
                if (Home.instance != null)
                    Home.instance.onPermissionBarClosed();
            }
        });

        llPermission.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the panel before NotificationAccessHelper.requestAccess runs.
                animateShow(false);

                NotificationAccessHelper.requestAccess(getContext());
            }
        });

        WindowManager.LayoutParams params;
        // The window is full screen, translucent and laid out in screen coordinates. From Android
        // O overlays must use TYPE_APPLICATION_OVERLAY, so TYPE_PHONE is used only on older
        // releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                    PixelFormat.TRANSLUCENT);
        } else {
            params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                    PixelFormat.TRANSLUCENT);
        }
        // From Android P the panel may extend into short-edge display cutouts, so it covers the
        // notch area as well.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        // Stored on the view itself so showWindow can hand these params to addView.
        setLayoutParams(params);

        // Whenever the system changes bar visibility, the full-screen flags are reapplied on the
        // next UI pass.
        setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                scheduleSystemUiUpdate();
            }
        });

        // A positive alignment mode is added to content_margin as the left margin of the carrier
        // text. For example, mode 12 with a 16 px content_margin gives 28 px.
        if (Settings2.getInstance().getLeftCutoutWidth() > 0) {
            RelativeLayout.LayoutParams lpText = (RelativeLayout.LayoutParams) tvNetwork.getLayoutParams();
            lpText.leftMargin = Settings2.getInstance().getLeftCutoutWidth() + getResources().getDimensionPixelSize(R.dimen.content_margin);
            tvNetwork.setLayoutParams(lpText);
        }

        // A positive dock spacing does the same for the right margin of the icon container.
        if (Settings2.getInstance().getRightCutoutWidth() > 0) {
            LinearLayout llContainer = view.findViewById(R.id.ll_nc_icon_core_container);
            RelativeLayout.LayoutParams params0 = (RelativeLayout.LayoutParams) llContainer.getLayoutParams();
            params0.rightMargin = Settings2.getInstance().getRightCutoutWidth() + getResources().getDimensionPixelSize(R.dimen.content_margin);
            llContainer.setLayoutParams(params0);
        }

        applyLayoutSettings();
    }

    /**
     * Walks only the direct children of the list and collects the blur views inside each one.
     * contains skips a view found twice. An exception returns whatever was collected so far. It
     * runs on every pre-draw, so its cost grows with the number of visible rows.
     */
    public ArrayList<BlurViewNotification> getListBlur() {
        ArrayList<BlurViewNotification> blurViews = new ArrayList<>();
        try {
            for (int i = 0; i < rcView.getChildCount(); i++) {
                View v = rcView.getChildAt(i);
                if (v instanceof ViewGroup) {
                    ArrayList<BlurViewNotification> blurViewsTmp = AppLauncher.findBlurViews(((ViewGroup) v));
                    for (BlurViewNotification blur : blurViewsTmp) {
                        if (!blurViews.contains(blur)) {
                            blurViews.add(blur);
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }

        return blurViews;
    }

    private void onRenewClick(View view) {
        // Shows the spinner instead of the renew text and reloads after 1000 ms. updateList hides
        // the spinner again when the load finishes.
        pb.setVisibility(VISIBLE);
        tvReNew.setVisibility(GONE);
        postDelayed(() -> retryLoad(), 1000);
    }

    private void retryLoad() {
        refreshAsync(false);
    }

    public void scheduleBatteryUpdate() {
        // Reads the app-wide battery level and state at run time, not when scheduled. Errors are
        // ignored.
        post(NotificationCenter.this::updateBattery);
    }

    private void updateBattery() {
        try {
            BatteryIconHelper.updateBatteryIcon(Application.getInstance().batteryLevel, Application.getInstance().batteryState, ivBattery);
        } catch (Exception ignored) {
        }
    }

    public void scheduleBackgroundUpdate(Bitmap bitmap) {
        post(() -> updateBackground(bitmap));
    }

    /**
     * Uses the given bitmap unless it is null or recycled, then falls back to AppLauncher's
     * bitmap, then to a plain resource. A recycled bitmap cannot be drawn, so it is never set as
     * the background.
     */
    private void updateBackground(Bitmap bitmap) {
        try {
            Bitmap bitmapTmp = bitmap;
            if (bitmapTmp == null || bitmapTmp.isRecycled()) {
                bitmapTmp = AppLauncher.getBackgroundBitmap(getContext());
            }

            if (bitmapTmp != null && !bitmapTmp.isRecycled()) {
                setBackground(new BitmapDrawable(getResources(), bitmapTmp));
            } else {
                setBackgroundResource(R.drawable.bg_empty_white);
            }
        } catch (Exception e) {
            DebugLog.logException("updateBg NC", e);
        }
    }

    public void scheduleSignalUpdate() {
        post(NotificationCenter.this::updateSignalIcon);
    }

    /**
     * All arguments are forwarded by position to updateStatusIcons, which runs on the UI thread.
     */
    public void scheduleStatusUpdate(String date, String time, int wifiOrMobile, int levelWifi, String mobileDataType, boolean isBluetoothOn, boolean isAirplaneMode) {
        post(() -> updateStatusIcons(date, time, wifiOrMobile, levelWifi, mobileDataType, isBluetoothOn, isAirplaneMode));
    }

    /**
     * Levels 1 to 4 map to the matching icon. Any other value, such as 0 or 5, shows the x icon. A
     * dark wallpaper takes the light set; otherwise the black set is used.
     */
    private void updateSignalIcon() {
        try {
            if (Settings2.getInstance().isDarkWallpaper()) {
                switch (Application.getInstance().signalLevel) {
                    case 1:
                        ivSignal.setImageResource(R.drawable.ic_signal_1);
                        break;
                    case 2:
                        ivSignal.setImageResource(R.drawable.ic_signal_2);
                        break;
                    case 3:
                        ivSignal.setImageResource(R.drawable.ic_signal_3);
                        break;
                    case 4:
                        ivSignal.setImageResource(R.drawable.ic_signal_4);
                        break;
                    default:
                        ivSignal.setImageResource(R.drawable.ic_signal_x);
                        break;
                }
            } else {
                switch (Application.getInstance().signalLevel) {
                    case 1:
                        ivSignal.setImageResource(R.drawable.ic_signal_black_1);
                        break;
                    case 2:
                        ivSignal.setImageResource(R.drawable.ic_signal_black_2);
                        break;
                    case 3:
                        ivSignal.setImageResource(R.drawable.ic_signal_black_3);
                        break;
                    case 4:
                        ivSignal.setImageResource(R.drawable.ic_signal_black_4);
                        break;
                    default:
                        ivSignal.setImageResource(R.drawable.ic_signal_black_x);
                        break;
                }
            }
        } catch (Exception e) {
            DebugLog.logException("updateSignal", e);
        }
    }

    /**
     * Sets the adapter's header texts, then picks the connection indicator. A wifiOrMobile of 0
     * shows the wifi icon, 1 shows the mobile data type, and any other value hides both. Airplane mode
     * replaces the signal icon.
     */
    private void updateStatusIcons(String date, String time, int wifiOrMobile, int levelWifi, String mobileDataType, boolean isBluetoothOn, boolean isAirplaneMode) {
        try {
            adapter.setHeaderTexts(date, time);

            if (wifiOrMobile == 0) {
                ivWifi.setVisibility(VISIBLE);
                tvMobileData.setVisibility(GONE);
                if (Settings2.getInstance().isDarkWallpaper()) {
                    // Only Wi-Fi levels 0 to 3 have icons. Any other level keeps whatever image
                    // was shown before.
                    switch (levelWifi) {
                        case 0:
                            ivWifi.setImageResource(R.drawable.ic_wifi_0);
                            break;
                        case 1:
                            ivWifi.setImageResource(R.drawable.ic_wifi_1);
                            break;
                        case 2:
                            ivWifi.setImageResource(R.drawable.ic_wifi_2);
                            break;
                        case 3:
                            ivWifi.setImageResource(R.drawable.ic_wifi_3);
                            break;
                    }
                } else {
                    switch (levelWifi) {
                        case 0:
                            ivWifi.setImageResource(R.drawable.ic_wifi_black_0);
                            break;
                        case 1:
                            ivWifi.setImageResource(R.drawable.ic_wifi_black_1);
                            break;
                        case 2:
                            ivWifi.setImageResource(R.drawable.ic_wifi_black_2);
                            break;
                        case 3:
                            ivWifi.setImageResource(R.drawable.ic_wifi_black_3);
                            break;
                    }
                }
            } else if (wifiOrMobile == 1) {
                ivWifi.setVisibility(GONE);

                // A null mobileDataType throws here. The catch logs it, and the Bluetooth and
                // airplane icons are then left unchanged.
                if (!mobileDataType.equals("")) {
                    tvMobileData.setVisibility(VISIBLE);
                    tvMobileData.setText(mobileDataType);
                } else {
                    tvMobileData.setVisibility(GONE);
                }
            } else {
                ivWifi.setVisibility(GONE);
                tvMobileData.setVisibility(GONE);
            }

            if (isBluetoothOn) {
                if (Settings2.getInstance().isDarkWallpaper()) {
                    ivBluetooth.setImageResource(R.drawable.ic_bluetooth_white);
                } else {
                    ivBluetooth.setImageResource(R.drawable.ic_bluetooth_black);
                }
                ivBluetooth.setVisibility(VISIBLE);
            } else {
                ivBluetooth.setVisibility(GONE);
            }

            if (isAirplaneMode) {
                if (Settings2.getInstance().isDarkWallpaper()) {
                    ivAirPlane.setImageResource(R.drawable.ic_air_panel_white);
                } else {
                    ivAirPlane.setImageResource(R.drawable.ic_air_panel_black);
                }
                ivAirPlane.setVisibility(View.VISIBLE);
                ivSignal.setVisibility(GONE);
            } else {
                ivAirPlane.setVisibility(View.GONE);
                ivSignal.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            DebugLog.logException("tik tak NC", e);
        }
    }

    /**
     * Syncs the flashlight icon with the real torch state. The permission banner shows only when
     * shouldShowPageTransition is on and either notification access is off or the listener service
     * is missing. The carrier text falls back to a string resource when the name is empty.
     */
    private void refreshPermissionAndNetwork() {
        FlashlightHelper.checkState(getContext(), new FlashlightListener() {
            @Override
            public void onState(boolean on) {
                post(() -> {
                    if (on) {
                        ivFlashlight.setImageDrawable(IconPackManager.get().themeConfig.notification.getIc1(R.drawable.ic_flashlight_enable));
                    } else {
                        ivFlashlight.setImageDrawable(IconPackManager.get().themeConfig.notification.getIc1(R.drawable.ic_flashlight));
                    }
                });
            }
        });

        // When the setting is off the banner is always hidden, even if access is missing.
        if (Settings2.getInstance().isShowAccessBanner()) {
            if (!NotificationAccessHelper.isEnabled(getContext())
                    || NotificationServiceCustom.myService == null) {
                llPermission.setVisibility(VISIBLE);
            } else {
                llPermission.setVisibility(GONE);
            }
        } else {
            llPermission.setVisibility(GONE);
        }

        TelephonyManager telephonyManager = ((TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE));
        // The carrier text stays as it was when there is no telephony service.
        if (telephonyManager != null) {
            String carrierName = telephonyManager.getNetworkOperatorName();
            if (TextUtils.isEmpty(carrierName)) {
                tvNetwork.setVisibility(VISIBLE);
                tvNetwork.setText(R.string.ft_shape_notext);
            } else {
                tvNetwork.setVisibility(VISIBLE);
                tvNetwork.setText(carrierName);
            }
        }
    }

    private void scheduleSystemUiUpdate() {
        // Posted so the flags are applied after the current event or focus change finishes.
        post(NotificationCenter.this::applySystemUiFlags);
    }

    private void setupLayout() {
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupBottomTouch() {
        viewBottom.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return handleBottomTouch(event);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return handleBottomTouch(event);
    }

    // Dragging up moves the panel with the finger; releasing closes it
    private boolean handleBottomTouch(MotionEvent event) {
        // For example, DOWN at 800 and a move to 650 give a delta of -150, so the panel shifts up
        // 150 px. A move to 900 gives +100, which is clamped to 0 so the panel never goes below
        // its rest position. Any UP or CANCEL starts the close, however short the drag.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = event.getRawY() - touchStartY;
                setTranslationY(deltaY > 0 ? 0 : deltaY);
                blurEnabled = false;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                animateShow(false);
                break;
        }
        return true;
    }

    /**
     * Runs at the end of initView and only reloads Settings2.
     */
    public void applyLayoutSettings() {
        Settings2.getInstance().refresh();
    }
}
