/*
 * Tests the accessibility service's top strip by building the overlay and accessibility services
 * under Robolectric and tapping the strip. The overlay service is started with ACTION_DRAW_CENTER
 * first, so its control and notification centers exist. After that the accessibility service
 * connects and exposes the strip through a static field. The strip's height must equal the app's
 * overlay height. A tap on its right half must show the control center fully opaque, and a tap on
 * its left half the notification center.
 */
package com.ralrefen.openlauncher.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.activity.HomeTestSupport;
import com.ralrefen.openlauncher.widget.CenterExtAcc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

import app.home.Settings2;
import app.util.AppSettings;

/**
 * The accessibility service's top strip: as tall as the app's overlay height, a tap on its left
 * half opens the Notification Center and on its right half the Control Center.
 */
@RunWith(RobolectricTestRunner.class)
public class AccessibilityServiceExtTest {

    /**
     * Advances the main looper's clock by the given milliseconds, running every task that falls
     * due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Sends a down and an up at the same x and at y 5, 20 ms apart. Idling a full second then lets
     * any opening animation finish before the checks.
     */
    private static void tap(View strip, float x) {
        long t = SystemClock.uptimeMillis();
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, 5, 0));
        idle(1000);
    }

    @Test
    public void theStripsHalvesOpenTheTwoCenters() {
        HomeTestSupport.resetStores();
        // Overlay drawing must be allowed for OverlayService to add its windows.
        ShadowSettings.setCanDrawOverlays(true);
        Settings2.getInstance().setShowDesktopGrid(true);
        OverlayService overlay = Robolectric.buildService(OverlayService.class).create().get();
        // The start command is called directly, as Android would deliver it, so the centers are
        // drawn before the strip exists.
        overlay.onStartCommand(new Intent(overlay, OverlayService.class).setAction("ACTION_DRAW_CENTER"), 0, 1);
        idle(500);

        // The strip's help, shown on the first connection, is not part of this test.
        AppSettings.getInstance().setFlagByKey("help_center_ext_acc", true);
        AccessibilityServiceExt service = Robolectric.buildService(AccessibilityServiceExt.class).create().get();
        service.onServiceConnected();
        // `onServiceConnected` publishes the strip in this static field.
        CenterExtAcc strip = AccessibilityServiceExt.centerExtAcc;
        int height = ((WindowManager.LayoutParams) strip.getLayoutParams()).height;
        assertEquals(Application.getInstance().getOverlayHeight(), height);
        idle(100);

        // 0.75 of the width lies in the right half: a 1000-wide strip is tapped at x 750.
        tap(strip, strip.getWidth() * 0.75f);
        assertEquals(View.VISIBLE, overlay.controlCenter.getVisibility());
        assertEquals(1f, overlay.controlCenter.getAlpha(), 0.001f);

        tap(strip, strip.getWidth() * 0.25f);
        assertNotNull(overlay.notificationCenter);
        assertEquals(View.VISIBLE, overlay.notificationCenter.getVisibility());
        // Unbinds the service at the end of the test.
        service.onUnbind(null);
    }
}
