/*
 * Runs as an accessibility service that, once connected, adds a full-width overlay view of type
 * CenterExtAcc pinned to the top of the screen and, on the first connection ever, also adds a
 * FloatingViewHelpCenterExtAcc view. Both views are held in fields and taken down through
 * removecenterExtAcc and removeHelp, which onUnbind calls before clearing the static instance. The
 * static fields let other code reach the running service and its view between onServiceConnected
 * and onUnbind. Accessibility events and interrupts are received but not handled.
 */
package com.ralrefen.openlauncher.service;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.widget.CenterExtAcc;
import com.ralrefen.openlauncher.widget.FloatingViewHelpCenterExtAcc;

import app.util.AppSettings;
import app.util.DebugLog;

public class AccessibilityServiceExt extends AccessibilityService {
    /**
     * Set in onServiceConnected and cleared in onUnbind, so other code can test it for null to
     * learn whether the service is bound.
     */
    public static AccessibilityServiceExt instance;
    /**
     * Static, so other code can reach the attached view; it is replaced on every connection after
     * the previous one has been removed.
     */
    public static CenterExtAcc centerExtAcc;
    /**
     * Drawing removes any earlier help view before adding a new one, so repeated calls do not
     * stack windows.
     */
    private FloatingViewHelpCenterExtAcc floatingViewHelpCenterExtAcc;

    /**
     * Events are ignored; the service is used here only for its right to add overlay windows.
     */
    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {

    }

    @Override
    public void onInterrupt() {

    }

    /**
     * removeView throws if the view was never added or is already gone; that exception is
     * swallowed, and because the assignment comes after it, the field then keeps its old value.
     */
    private void removecenterExtAcc() {
        try {
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            windowManager.removeView(centerExtAcc);
            centerExtAcc = null;
        } catch (Exception ignored) {

        }
    }

    /**
     * Public so other code can show the help again; its height comes from Application rather than
     * AppSettings, unlike the strip built in onServiceConnected.
     */
    public void drawHelpCenterExtAcc() {
        try {
            removeHelp();
            floatingViewHelpCenterExtAcc = new FloatingViewHelpCenterExtAcc(this);
            WindowManager.LayoutParams params;
            // TYPE_ACCESSIBILITY_OVERLAY exists from API 22 and lets an accessibility service add
            // windows without the overlay permission; the 26+ and 22+ branches build identical
            // parameters, and below 22 TYPE_PHONE is used.
            if (Build.VERSION.SDK_INT >= 26) {
                // FLAG_NOT_FOCUSABLE keeps key input going to the windows underneath, while the
                // layout flags let the window extend over the status bar area.
                params = new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        Application.getInstance().getOverlayHeight(),
                        WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        PixelFormat.TRANSLUCENT);
            } else if (Build.VERSION.SDK_INT >= 22) {
                params = new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        Application.getInstance().getOverlayHeight(),
                        WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        PixelFormat.TRANSLUCENT);
            } else {
                params = new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        Application.getInstance().getOverlayHeight(),
                        WindowManager.LayoutParams.TYPE_PHONE,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        PixelFormat.TRANSLUCENT);
            }
            // Top gravity with MATCH_PARENT width makes the window a band across the top edge
            // whose height is the overlay height.
            params.gravity = Gravity.TOP;
            floatingViewHelpCenterExtAcc.setLayoutParams(params);
            WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
            wm.addView(floatingViewHelpCenterExtAcc, floatingViewHelpCenterExtAcc.getLayoutParams());
        } catch (Exception ignored) {

        }
    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        DebugLog.logDebug("AccessibilityServiceExt onServiceConnected -------------");
        // Assigned before the try block, so the service is reachable even if building the overlay
        // fails.
        instance = this;
        try {
            // Removing any previous strip first keeps at most one attached when the service
            // reconnects.
            removecenterExtAcc();
            centerExtAcc = new CenterExtAcc(this);
            WindowManager.LayoutParams params;
            if (Build.VERSION.SDK_INT >= 26) {
                // The window height is the overlay height.
                params = new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        AppSettings.getInstance().getOverlayHeight(),
                        WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        PixelFormat.TRANSLUCENT);
            } else if (Build.VERSION.SDK_INT >= 22) {
                params = new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        AppSettings.getInstance().getOverlayHeight(),
                        WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        PixelFormat.TRANSLUCENT);
            } else {
                params = new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        AppSettings.getInstance().getOverlayHeight(),
                        WindowManager.LayoutParams.TYPE_PHONE,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        PixelFormat.TRANSLUCENT);
            }
            params.gravity = Gravity.TOP;
            centerExtAcc.setLayoutParams(params);
            WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
            wm.addView(centerExtAcc, centerExtAcc.getLayoutParams());
            // Only visible in portrait while the overlay is not in full screen
            if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT || (OverlayService.overlayService != null && OverlayService.overlayService.isFullScreen)) {
                // The strip stays attached and is only set to GONE, so other code can make it
                // visible again without re-adding the window.
                centerExtAcc.setVisibility(View.GONE);
            }
            // The first time the service is turned on, the strip's help shows how to use it.
            if (!AppSettings.getInstance().getFlagByKey("help_center_ext_acc")) {
                // The flag is stored before drawing, so the help is attempted only once even if
                // drawing it fails.
                AppSettings.getInstance().setFlagByKey("help_center_ext_acc", true);
                drawHelpCenterExtAcc();
            }
        } catch (Exception ignored) {

        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        DebugLog.logDebug("AccessibilityServiceExt onUnbind ------- ");
        // Both overlay windows are removed before instance is cleared, while the service context
        // that added them is still bound.
        removecenterExtAcc();
        removeHelp();
        instance = null;
        return super.onUnbind(intent);
    }

    /**
     * Public so other code can dismiss the help; an exception, such as when no help view is
     * attached, is swallowed.
     */
    public void removeHelp() {
        try {
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            windowManager.removeView(floatingViewHelpCenterExtAcc);
            floatingViewHelpCenterExtAcc = null;
        } catch (Exception ignored) {

        }
    }

}
