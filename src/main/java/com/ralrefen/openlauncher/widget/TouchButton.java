/*
 * Shows a draggable floating button in a translucent, non-focusable overlay window one reduced
 * cell square, placed at the coordinates stored in Settings2. Every touch event goes both to a
 * gesture detector and to a drag handler. The detector maps single tap, double tap and long press
 * to action slots 0, 1 and 2. The drag handler moves the window once the finger passes the touch
 * slop, then on release may snap it to the nearer side and store its place. Actions open the
 * shared TouchPanel or the notification center, go home, or run accessibility global actions.
 */
package com.ralrefen.openlauncher.widget;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.service.AccessibilityServiceExt;
import com.ralrefen.openlauncher.service.OverlayService;

import app.home.AppLauncher;
import app.home.Settings2;

/**
 * The floating assistive-touch button, in its own overlay window one reduced cell wide, at the
 * saved place (Settings2 widget padding = x, swipe threshold = y), the anchor TouchPanel grows out
 * of. A tap, double tap and long press run the actions chosen in SettingsTouch (grid flags 0, 1
 * and 2). It can be dragged; "move to edge" sticks it to the nearer side and "save position" keeps
 * where it was left.
 */
public class TouchButton extends FrameLayout {
    /**
     * The window layout handed to the WindowManager. Because gravity is TOP|LEFT, x and y are the
     * button's top-left corner in screen pixels, and each move edits them in place before
     * updateViewLayout.
     */
    final WindowManager.LayoutParams params;
    private final WindowManager windowManager;
    private final TouchPanel touchPanel;
    private final GestureDetector gestureDetector;
    private final int size;
    /**
     * Finger position in screen coordinates at ACTION_DOWN. Each move is measured as an offset
     * from here, so the window tracks the finger even though the view itself moves.
     */
    private float downRawX, downRawY;
    /**
     * Window position at ACTION_DOWN, to which each move's offset is added.
     */
    private int downX, downY;
    /**
     * Set once movement exceeds the touch slop and cleared on the next ACTION_DOWN. It gates
     * moving, snapping and saving, so a plain tap never repositions the button.
     */
    private boolean dragging;

    public TouchButton(Context context, TouchPanel touchPanel) {
        super(context);
        this.touchPanel = touchPanel;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        size = Settings2.getInstance().getReducedCellWidth();
        ImageView icon = new ImageView(context);
        icon.setImageResource(R.drawable.touch_button);
        addView(icon, new LayoutParams(size, size));
        // FLAG_NOT_FOCUSABLE leaves key input to the window below. FLAG_LAYOUT_NO_LIMITS lets the
        // button be dragged partly off screen. From Android O on, overlays must use
        // TYPE_APPLICATION_OVERLAY.
        params = new WindowManager.LayoutParams(size, size,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.x = Settings2.getInstance().getTouchButtonX();
        params.y = Settings2.getInstance().getTouchButtonY();
        setLayoutParams(params);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                performAction(Settings2.getInstance().getTouchAction(0));
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                performAction(Settings2.getInstance().getTouchAction(1));
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performAction(Settings2.getInstance().getTouchAction(2));
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event, drags included. The unconditional true at the end keeps
        // the whole gesture coming to this view.
        gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = params.x;
                downY = params.y;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                // Distance is the straight-line length: with dx 9 and dy 12 it is 15, so under a
                // slop of 16 the touch is still treated as a tap.
                if (!dragging && Math.hypot(dx, dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                }
                if (dragging) {
                    // Raw coordinates are used because view-relative ones shift as the window
                    // follows the finger.
                    params.x = downX + (int) dx;
                    params.y = downY + (int) dy;
                    windowManager.updateViewLayout(this, params);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    if (Settings2.getInstance().isTouchMoveToEdge()) {
                        int screenWidth = getResources().getDisplayMetrics().widthPixels;
                        // Compares the button's centre with the screen's. With width 1080 and size
                        // 150, x 400 gives centre 475, which snaps to 0; x 500 gives 575, which
                        // snaps to 930.
                        params.x = params.x + size / 2 < screenWidth / 2 ? 0 : screenWidth - size;
                        windowManager.updateViewLayout(this, params);
                    }
                    // Runs after any snap, so the stored x is the snapped one.
                    if (Settings2.getInstance().isTouchSavePosition()) {
                        Settings2.getInstance().setTouchButtonX(params.x);
                        Settings2.getInstance().setTouchButtonY(params.y);
                    }
                }
                break;
        }
        return true;
    }

    /**
     * Flags as SettingsTouchSelectAction lists them: 0 the panel on its favourites, 1 the panel,
     * 2 Notification Center, 3 Home, 4 power dialog, 5 lock, 6 recents, 7 favourites, 8 back,
     * 9 screenshot. The system actions go through the accessibility service, or ask to enable it.
     */
    void performAction(int flag) {
        // Flags outside 0 to 9 do nothing.
        switch (flag) {
            case 0:
            case 7:
                touchPanel.show3(true);
                break;
            case 1:
                touchPanel.show3(false);
                break;
            case 2:
                OverlayService service = OverlayService.overlayService;
                // Falls back to the system shade when the overlay service is not running or the
                // app's own center is turned off.
                if (service == null || !Settings2.getInstance().isNotificationCenterEnabled()) {
                    performGlobalAction(AccessibilityService.GLOBAL_ACTION_NOTIFICATIONS);
                } else {
                    // The center is animated in only from the callback once drawn, and is checked
                    // again there since it may still be null.
                    service.drawNC(() -> {
                        if (service.notificationCenter != null) service.notificationCenter.animateShow(true);
                    });
                }
                break;
            case 3:
                AppLauncher.goHome(getContext());
                break;
            case 4:
                performGlobalAction(AccessibilityService.GLOBAL_ACTION_POWER_DIALOG);
                break;
            case 5:
                performGlobalAction(AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN);
                break;
            case 6:
                performGlobalAction(AccessibilityService.GLOBAL_ACTION_RECENTS);
                break;
            case 8:
                performGlobalAction(AccessibilityService.GLOBAL_ACTION_BACK);
                break;
            case 9:
                performGlobalAction(AccessibilityService.GLOBAL_ACTION_TAKE_SCREENSHOT);
                break;
        }
    }

    private void performGlobalAction(int action) {
        // Null when the accessibility service is not running. The action is then dropped, and
        // OverlayService is asked to draw a dialog carrying the accessibility title and message
        // strings as key/value pairs.
        if (AccessibilityServiceExt.instance != null) {
            AccessibilityServiceExt.instance.performGlobalAction(action);
        } else {
            OverlayService.startServiceExt(getContext(), "ACION_DRAW_DIALOG", 2,
                    new String[][]{{"title", getContext().getString(R.string.str_accessibility_dialog_title)}, {"msg", getContext().getString(R.string.str_accessibility_dialog_msg)}});
        }
    }
}
