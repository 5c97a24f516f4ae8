/*
 * Shows a bar at the bottom of the screen as an overlay, with three drag handles, or only the
 * middle one in style 2, and turns an upward drag of a handle into back, recents or home.
 * initViews inflates the layout, binds the views, applies the shadow and style settings and stores
 * overlay window parameters on the view. refreshWindow then adds the view to the WindowManager
 * with those stored parameters, and removeWindowView or detaching takes it out again.
 * dispatchTouchEvent sees each event first to cancel or restart the auto-hide timer, then passes
 * it on to onTouch. onTouch tracks one drag at a time in the touching, draggedContent,
 * draggedShadow and start-coordinate fields.
 */
package com.ralrefen.openlauncher.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.ralrefen.openlauncher.service.AccessibilityServiceExt;
import com.ralrefen.openlauncher.service.OverlayService;
import com.ralrefen.openlauncher.R;

import app.util.DimensionUtils;

import app.home.Settings2;

import app.home.AppLauncher;

public class HomeBarNew extends RelativeLayout implements View.OnTouchListener {
    /**
     * ButterKnife.bind in initViews fills these view fields, so they stay null until that call;
     * llAll's alpha is what hideLayout and showLayout switch.
     */
    @BindView(R.id.ll_all)
    LinearLayout llAll;

    /**
     * Each slot pairs a touch zone (rl*) with a content view and a shadow view; onTouch moves the
     * content and shadow, not the zone itself.
     */
    @BindView(R.id.rl_0)
    RelativeLayout rl0;
    @BindView(R.id.iv_content_0)
    View ivContent0;
    @BindView(R.id.iv_shadow_0)
    View ivShadow0;

    @BindView(R.id.rl_1)
    RelativeLayout rl1;
    @BindView(R.id.iv_content_1)
    View ivContent1;
    @BindView(R.id.iv_shadow_1)
    View ivShadow1;

    @BindView(R.id.rl_2)
    RelativeLayout rl2;
    @BindView(R.id.iv_content_2)
    View ivContent2;
    @BindView(R.id.iv_shadow_2)
    View ivShadow2;

    /**
     * Set to null by removeWindowView after a successful removal; refreshWindow and
     * removeWindowView fetch it again when it is null.
     */
    private WindowManager windowManager;

    public HomeBarNew(Context context) {
        super(context);
        initViews();
    }

    /**
     * Must run before the bar is placed in a window: it leaves the overlay
     * WindowManager.LayoutParams on the view, and refreshWindow reads them back with
     * getLayoutParams.
     */
    private void initViews() {
        this.windowManager = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
        View view = inflate(getContext(), R.layout.home_bar_new, null);
        LayoutParams rlParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(view, rlParams);

        // Binding has to come before the setting checks below, which dereference the bound fields.
        butterknife.ButterKnife.bind(this, view);

        // onTouch reads the same setting and, with it off, does not pick a shadow to move.
        if (!Settings2.getInstance().isShowHomeBarShadow()) {
            ivShadow0.setVisibility(GONE);
            ivShadow1.setVisibility(GONE);
            ivShadow2.setVisibility(GONE);
        }

        // Style 2 keeps only the middle handle: the outer views are made INVISIBLE and rl0 and rl2
        // get no touch listener, so they cannot start a drag.
        if (Settings2.getInstance().getHomeBarStyle() == 2) {
            ivContent0.setVisibility(INVISIBLE);
            ivContent2.setVisibility(INVISIBLE);
            ivShadow0.setVisibility(INVISIBLE);
            ivShadow2.setVisibility(INVISIBLE);
            rl1.setOnTouchListener(this);

            LinearLayout.LayoutParams rlParams1 = (LinearLayout.LayoutParams) rl1.getLayoutParams();
            // Raises rl1's weight to 4 so it takes a larger share of the width its LinearLayout
            // parent divides by weight.
            rlParams1.weight = 4;
            rl1.setLayoutParams(rlParams1);
        } else {
            rl0.setOnTouchListener(this);
            rl1.setOnTouchListener(this);
            rl2.setOnTouchListener(this);
        }

        final WindowManager.LayoutParams params;
        // From Android O, apps may add overlay windows only with TYPE_APPLICATION_OVERLAY, so
        // older versions use TYPE_PHONE; FLAG_NOT_FOCUSABLE leaves key input with the window
        // underneath, and TRANSLUCENT lets the bar's transparent pixels show through.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params = new WindowManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
        } else {
            params = new WindowManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
        }

        // With the WRAP_CONTENT height, this places the bar along the bottom edge at the height of
        // its content.
        params.gravity = Gravity.BOTTOM;
        setLayoutParams(params);
    }

    /**
     * Removes before adding so that a bar already in the window is re-added with current
     * parameters instead of addView failing; removing a view that was never added throws and is
     * ignored, and so is a failing addView.
     */
    public void refreshWindow() {
        try {
            this.windowManager.removeView(this);
        } catch (Exception ignored) {
        }
        if (this.windowManager == null) {
            this.windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        }
        try {
            this.windowManager.addView(this, getLayoutParams());
        } catch (Exception ignored) {
        }
    }

    /**
     * Any exception, such as removing a view that is not in the window, is swallowed and leaves
     * windowManager as it was.
     */
    public void removeWindowView() {
        try {
            if (windowManager == null) {
                windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            }
            windowManager.removeView(this);
            // refreshWindow fetches the window manager again before it adds the view.
            windowManager = null;
        } catch (Exception ignored) {
        }
    }

    /**
     * Alpha 0 only makes the bar transparent; the window and its touch zones stay in place, so a
     * touch on the hidden bar still reaches dispatchTouchEvent and shows it again.
     */
    public void hideLayout() {
        if (llAll != null) {
            llAll.setAlpha(0);
        }
    }

    public void showLayout() {
        if (llAll != null) {
            llAll.setAlpha(1);
        }
    }

    /**
     * Drops the window manager reference when the view leaves its window; a removal that throws
     * here is swallowed inside removeWindowView.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeWindowView();
    }

    /**
     * True from ACTION_DOWN until the gesture ends or an action fires; while it is false, MOVE, UP
     * and CANCEL events are refused, so one drag triggers at most one action.
     */
    private boolean touching = false;
    /**
     * The views that follow the finger; they stay set through the return animation and are cleared
     * at its end only if no new touch has begun.
     */
    private View draggedContent, draggedShadow;
    /**
     * Touch position at ACTION_DOWN in the touched zone's coordinates; each MOVE translates the
     * views by the offset from it.
     */
    private float touchStartX = 0, touchStartY = 0;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;

                touchStartX = event.getX();
                touchStartY = event.getY();

                // Zones are told apart by id; any view that is neither rl0 nor rl1 is treated as
                // rl2.
                if (v.getId() == rl0.getId()) {
                    draggedContent = ivContent0;
                    if (Settings2.getInstance().isShowHomeBarShadow()) {
                        draggedShadow = ivShadow0;
                    }
                } else if (v.getId() == rl1.getId()) {
                    draggedContent = ivContent1;
                    if (Settings2.getInstance().isShowHomeBarShadow()) {
                        draggedShadow = ivShadow1;
                    }
                } else {
                    draggedContent = ivContent2;
                    if (Settings2.getInstance().isShowHomeBarShadow()) {
                        draggedShadow = ivShadow2;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!touching) {
                    return false;
                }
                if (draggedContent == null) return false;

                // For example, down at y=300 and a move to y=120 give translationY -180, so the
                // content keeps its grab point under the finger.
                draggedContent.setTranslationX(event.getX() - touchStartX);
                draggedContent.setTranslationY(event.getY() - touchStartY);

                if (draggedShadow != null) {
                    draggedShadow.setTranslationX(event.getX() - touchStartX);
                    draggedShadow.setTranslationY(event.getY() - touchStartY);
                }

                // dragged far enough upwards: run the action of the touched item
                if (draggedContent.getTranslationY() < (-7 * (int) getResources().getDimension(R.dimen.dp_32))) {
                    // Reached when translationY drops below -7 times dp_32 truncated to int; if
                    // dp_32 resolved to 96 px, the threshold would be -672 px.
                    if (Settings2.getInstance().isHomeBarVibrate()) {
                        DimensionUtils.vibrate(getContext(), 100);
                    }
                    // The left handle opens recents in style 0 and goes back otherwise, the right
                    // handle does the reverse, and the middle one goes home without needing the
                    // accessibility service.
                    if (draggedContent.getId() == ivContent0.getId()) {
                        if (AccessibilityServiceExt.instance != null) {
                            if (Settings2.getInstance().getHomeBarStyle() == 0) {
                                AccessibilityServiceExt.instance.performGlobalAction(AccessibilityServiceExt.GLOBAL_ACTION_RECENTS);
                            } else {
                                AccessibilityServiceExt.instance.performGlobalAction(AccessibilityServiceExt.GLOBAL_ACTION_BACK);
                            }
                            // After a global action, the control center panel and the notification
                            // center are closed if the overlay service has created them.
                            if (OverlayService.overlayService != null) {
                                if (OverlayService.overlayService.controlCenter != null) {
                                    OverlayService.overlayService.controlCenter.setPanelVisible(false);
                                }
                                if (OverlayService.overlayService.notificationCenter != null) {
                                    OverlayService.overlayService.notificationCenter.animateShow(false);
                                }
                            }
                        } else {
                            // Without a running accessibility service, asks OverlayService to show
                            // a dialog whose title and message ask for it to be enabled; no
                            // navigation happens.
                            OverlayService.startServiceExt(getContext(), "ACION_DRAW_DIALOG", 3, new String[][]{{"title", getContext().getString(R.string.str_enable_accessibility_service)}, {"msg", getContext().getString(R.string.str_enable_accessibility_service_msg)}});
                        }
                    } else if (draggedContent.getId() == ivContent1.getId()) {
                        AppLauncher.goHome(getContext());
                    } else {
                        if (AccessibilityServiceExt.instance != null) {
                            if (Settings2.getInstance().getHomeBarStyle() == 0) {
                                AccessibilityServiceExt.instance.performGlobalAction(AccessibilityServiceExt.GLOBAL_ACTION_BACK);
                            } else {
                                AccessibilityServiceExt.instance.performGlobalAction(AccessibilityServiceExt.GLOBAL_ACTION_RECENTS);
                            }
                            if (OverlayService.overlayService != null) {
                                if (OverlayService.overlayService.controlCenter != null) {
                                    OverlayService.overlayService.controlCenter.setPanelVisible(false);
                                }
                                if (OverlayService.overlayService.notificationCenter != null) {
                                    OverlayService.overlayService.notificationCenter.animateShow(false);
                                }
                            }
                        } else {
                            OverlayService.startServiceExt(getContext(), "ACION_DRAW_DIALOG", 3, new String[][]{{"title", getContext().getString(R.string.str_enable_accessibility_service)}, {"msg", getContext().getString(R.string.str_enable_accessibility_service_msg)}});
                        }
                    }

                    // Cleared before the return animations start, so their end listeners release
                    // the dragged views and the later MOVE events of this gesture are refused.
                    touching = false;
                    draggedContent.animate().translationX(0).translationY(0).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Cleared when the animation ends, unless a new touch has begun since.
                            if (!touching) draggedContent = null;
                        }
                    }).start();
                    if (draggedShadow != null) {
                        draggedShadow.animate().translationX(0).translationY(0).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                if (!touching) draggedShadow = null;
                            }
                        }).start();
                    }
                    // Returns false for this move once the action has run; the touching check then
                    // turns away the rest of the gesture's events.
                    return false;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The gesture was already ended by a triggered action, and the views are already
                // animating back.
                if (!touching) {
                    return false;
                }
                touching = false;
                if (draggedContent != null) {
                    draggedContent.animate().translationX(0).translationY(0).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (!touching) draggedContent = null;
                        }
                    }).start();
                }
                if (draggedShadow != null) {
                    draggedShadow.animate().translationX(0).translationY(0).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (!touching) draggedShadow = null;
                        }
                    }).start();
                }
                break;
        }

        // Returning true for ACTION_DOWN is what makes the zone receive the rest of the gesture.
        return true;
    }

    /**
     * Kept as one instance so removeCallbacks can cancel the exact runnable that postDelayed
     * queued.
     */
    private final Runnable hideRunnable = this::hideLayout;

    /**
     * Hides the bar after the time chosen in SettingsHomeBarSelectTime (mode 0 to 3: 0, 5, 10 or
     * 15 s; 4: never). A touch shows it again and starts the time anew when it ends.
     */
    public void scheduleHide() {
        // Cancelling first leaves at most one hide pending, so each touch end restarts the full
        // delay.
        removeCallbacks(hideRunnable);
        if (Settings2.getInstance().getHomeBarHideDelay() < 4) {
            // A value of 0 still posts, so the bar hides on the next pass of the message queue
            // rather than at once.
            postDelayed(hideRunnable, Settings2.getInstance().getHomeBarHideDelay() * 5000L);
        }
    }

    /**
     * Runs before the zones' onTouch listeners and for every event on the bar, so a touch anywhere
     * on it shows the bar and restarts the timer; super still delivers the event to onTouch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            removeCallbacks(hideRunnable);
            showLayout();
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            scheduleHide();
        }
        return super.dispatchTouchEvent(ev);
    }
}
