/*
 * A small overlay handle in its own window at the right edge of the screen, centered vertically,
 * that drags the control center open and can itself be moved. A drag to the left makes
 * controlCenter visible and reports a fraction of CenterTouchController.centerHeight. On release
 * the panel is opened when its alpha has reached 0.2 and hidden otherwise. Holding the touch for
 * twice the long-press timeout switches to move mode: the window widens, a move icon appears, and
 * vertical drags change the window's y until release restores the normal width. The constructor
 * builds the params and content but never adds the window, while the updateViewLayout calls assume
 * it has been added.
 */
package com.ralrefen.openlauncher.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.ralrefen.openlauncher.R;

import com.ralrefen.openlauncher.service.OverlayService;

import com.ralrefen.openlauncher.AppContext;
import app.gesture.CenterTouchController;
import app.util.DebugLog;
import app.util.DimensionUtils;

public class CCExt extends FrameLayout {
    /**
     * ivMove and both lines are bound by ButterKnife from the inflated content in setupWindow.
     */
    @BindView(R.id.iv_move)
    ImageView ivMove;

    @BindView(R.id.line0)
    View line0;

    @BindView(R.id.line1)
    View line1;

    /**
     * The same params object is changed and passed to updateViewLayout for every resize or move.
     */
    private WindowManager.LayoutParams layoutParams = null;
    private WindowManager windowManager;
    /**
     * Window y at touch down; in move mode the raw vertical drag distance is added to it.
     */
    private int startY;
    private float touchDownX;
    private float touchDownY;
    private boolean isMoving = false;

    private Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                DimensionUtils.vibrate(getContext(), 24);

                // Runs only if neither a wide horizontal drag nor a release has removed it first;
                // it switches on move mode and widens the window.
                isMoving = true;
                layoutParams.width = getResources().getDimensionPixelSize(R.dimen.cc_ext_width_moving);
                windowManager.updateViewLayout(CCExt.this, layoutParams);
                ivMove.setVisibility(VISIBLE);
                line0.setBackgroundResource(R.drawable.bg_cc_0_1);

            } catch (Exception e) {
                DebugLog.logException("runnableLongClick", e);
            }
        }
    };

    public CCExt(Context context) {
        super(context);
        setupWindow();
    }

    private void setupWindow() {
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

        // TYPE_APPLICATION_OVERLAY is required from Android O and older releases use TYPE_PHONE;
        // FLAG_NOT_FOCUSABLE leaves key input with the window below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            layoutParams = new WindowManager.LayoutParams(getResources().getDimensionPixelSize(R.dimen.cc_ext_width), getResources().getDimensionPixelSize(R.dimen.cc_ext_height), WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        else
            layoutParams = new WindowManager.LayoutParams(getResources().getDimensionPixelSize(R.dimen.cc_ext_width), getResources().getDimensionPixelSize(R.dimen.cc_ext_height), WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
        layoutParams.x = 0;
        // Centers the window vertically. For example, a 2000 px screen and a 300 px handle give a
        // y of 850.
        layoutParams.y = AppContext.getInstance().getScreenHeight() / 2 - getResources().getDimensionPixelSize(R.dimen.cc_ext_height) / 2;
        setLayoutParams(layoutParams);

        View v = FrameLayout.inflate(getContext(), R.layout.view_cc_ext, null);
        // -1 is MATCH_PARENT, so the inflated content fills the frame.
        addView(v, new RelativeLayout.LayoutParams(-1, -1));

        ButterKnife.bind(this, v);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = layoutParams.y;
                touchDownX = event.getRawX();
                touchDownY = event.getRawY();

                isMoving = false;
                removeCallbacks(longPressRunnable);
                // Any earlier pending long press is removed first, so only one is ever queued.
                postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout() * 2);

                break;

            case MotionEvent.ACTION_MOVE:
                float mdx = event.getRawX() - touchDownX;
                // A horizontal drag of 36 px or more before move mode cancels the pending long
                // press; vertical movement does not cancel it.
                if (!isMoving && Math.abs(mdx) >= 36) {
                    removeCallbacks(longPressRunnable);
                }

                if (isMoving) {
                    float mdy = event.getRawY() - touchDownY;
                    // Example: with startY 850 and the finger 120 px lower, the window's y becomes
                    // 970.
                    float newY = startY + mdy;
                    layoutParams.y = (int) newY;

                    windowManager.updateViewLayout(this, layoutParams);
                }

                // The control center follows the horizontal drag on every move, in move mode as
                // well.
                if (OverlayService.overlayService != null && OverlayService.overlayService.controlCenter != null) {
                    float dx = event.getRawX() - touchDownX;
                    // A drag to the right, or no horizontal movement, hides the panel and resets
                    // its drag state to zero.
                    if (dx >= 0) {
                        if (OverlayService.overlayService.controlCenter.getVisibility() != GONE)
                            OverlayService.overlayService.controlCenter.setVisibility(GONE);

                        OverlayService.overlayService.controlCenter.updateDragState(0, 0);
                    } else {
                        if (OverlayService.overlayService.controlCenter.getVisibility() != VISIBLE)
                            OverlayService.overlayService.controlCenter.setVisibility(VISIBLE);

                        // The fraction is capped at 1. With a centerHeight of 600, dx -300 gives
                        // 0.5 and dx -900 gives 1, while the uncapped distance of 900 is still
                        // passed.
                        float fraction = Math.min(-dx / CenterTouchController.centerHeight, 1);
                        OverlayService.overlayService.controlCenter.updateDragState(fraction, -dx);
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isMoving = false;
                removeCallbacks(longPressRunnable);

                // ivMove is visible only after move mode. Here the normal width is restored, and
                // line0 is hidden, given its normal background and shown again 200 ms later.
                if (ivMove.getVisibility() != GONE) {
                    ivMove.setVisibility(GONE);
                    line0.setVisibility(GONE);

                    layoutParams.width = getResources().getDimensionPixelSize(R.dimen.cc_ext_width);
                    windowManager.updateViewLayout(this, layoutParams);
                    line0.setBackgroundResource(R.drawable.bg_cc_0_0);
                    postDelayed(() -> showLine(), 200);
                }

                if (OverlayService.overlayService != null && OverlayService.overlayService.controlCenter != null) {
                    // The panel opens once its alpha has reached 0.2; a shorter drag hides it
                    // again.
                    if (OverlayService.overlayService.controlCenter.getAlpha() >= 0.2) {
                        OverlayService.overlayService.controlCenter.setPanelVisible(true);
                    } else {
                        OverlayService.overlayService.controlCenter.setPanelVisible(false);
                    }
                }
                break;
        }

        // Every touch is consumed, so the view receives the whole gesture including later moves
        // and the release.
        return true;
    }

    private void showLine() {
        line0.setVisibility(VISIBLE);
    }
}
