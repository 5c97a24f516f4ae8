/*
 * Turns a full-size touch strip into gestures. A downward drag asks the accessibility service to
 * pull down the system notifications. A quick tap opens the overlay's notification center on the
 * left half or its control center on the right half. The strip intercepts every touch, so its
 * bound left and right children never receive events. Gesture state lives in the down position,
 * the down time and the consumed flag.
 */
package com.ralrefen.openlauncher.widget;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.home.Settings2;
import app.util.AppSettings;

import com.ralrefen.openlauncher.service.AccessibilityServiceExt;
import com.ralrefen.openlauncher.service.OverlayService;
import com.ralrefen.openlauncher.R;

public class CenterExtAcc extends RelativeLayout {

    private long downTime;
    private float downX, downY;
    @BindView(R.id.left)
    View left;
    @BindView(R.id.right)
    View right;
    /**
     * Set once the drag has fired, so one gesture triggers the notification action at most once.
     */
    private boolean consumed = false;

    public CenterExtAcc(Context context) {
        super(context);

        initView();
    }

    private void initView() {
        View rootView = inflate(getContext(), R.layout.widget_center_ext_acc, null);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(rootView, layoutParams);
        ButterKnife.bind(this, rootView);
    }

    private static void openNotificationCenter() {
        if (OverlayService.overlayService != null && OverlayService.overlayService.notificationCenter != null)
            OverlayService.overlayService.notificationCenter.animateShow(true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            consumed = false;
            downX = ev.getRawX();
            downY = ev.getRawY();
            downTime = System.currentTimeMillis();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Always intercepting routes every event, including the first down, to onTouchEvent
        // instead of the children.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                consumed = false;
                downX = event.getRawX();
                downY = event.getRawY();
                downTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY2 = event.getRawY() - downY;
                // The drag threshold is the larger of 100 px and the overlay height. With an
                // overlay of 60 the finger must travel 100 px down, and with 150 it must travel
                // 150 px.
                if (deltaY2 >= 100 && deltaY2 >= AppSettings.getInstance().getOverlayHeight() && !consumed && AccessibilityServiceExt.instance != null) {
                    consumed = true;
                    AccessibilityServiceExt.instance.performGlobalAction(AccessibilityService.GLOBAL_ACTION_NOTIFICATIONS);
                }
                break;
            case MotionEvent.ACTION_UP:
                float deltaX = event.getRawX() - downX;
                float deltaY = event.getRawY() - downY;
                long deltaTime = System.currentTimeMillis() - downTime;
                // A tap means at most 12 px of movement on each axis within 100 ms; a slower or
                // longer touch is ignored on release.
                if (Math.abs(deltaX) <= 12 && Math.abs(deltaY) <= 12 && deltaTime < 100) {
                    // The raw screen x is compared against half of this view's width to pick the
                    // side.
                    if (event.getRawX() <= this.getWidth() / 2f) {
                        //open notification center
                        if (OverlayService.overlayService != null && Settings2.getInstance().isNotificationCenterEnabled())
                            OverlayService.overlayService.drawNC(CenterExtAcc::openNotificationCenter);
                    } else {
                        //open control center
                        if (OverlayService.overlayService != null && OverlayService.overlayService.controlCenter != null) {
                            OverlayService.overlayService.controlCenter.setVisibility(VISIBLE);
                            OverlayService.overlayService.controlCenter.setPanelVisible(true);
                        }
                    }
                }
                break;
        }
        return super.onTouchEvent(event);
    }
}
