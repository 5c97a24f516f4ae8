/*
 * Drives the home bar through the overlay service the way the system would: setUp turns the bar
 * on, creates the service and hands it the draw-home-bar action, so each test begins with
 * service.homeBar in place. Gestures go to a slot as raw MotionEvents and the main looper is
 * advanced by hand, so timed work such as the fade-out runs only when a test idles. The dialog
 * helper finds the yes/no dialog among the views the shadow window manager holds, which lets a
 * test see it appear and go away.
 */
package com.ralrefen.openlauncher.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.activity.HomeTestSupport;
import com.ralrefen.openlauncher.service.OverlayService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

import app.home.Settings2;

/**
 * The home bar as OverlayService draws it on ACTION_DRAW_HOME_BAR, and the yes/no dialog it asks
 * for when a slot needs the accessibility service.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeBarNewTest {
    private Application app;
    private ServiceController<OverlayService> controller;
    private OverlayService service;

    @Before
    public void setUp() {
        // Runs before any setting is written, so values left by an earlier test do not carry over
        // into the ones set below.
        HomeTestSupport.resetStores();
        app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
        Settings2.getInstance().setHomeBarEnabled(true);
        // A hide delay of 1 is what lets the hide test find the bar faded out within its 5000 ms
        // idle.
        Settings2.getInstance().setHomeBarHideDelay(1);
        controller = Robolectric.buildService(OverlayService.class).create();
        service = controller.get();
        start(new Intent(app, OverlayService.class).setAction("ACTION_DRAW_HOME_BAR"));
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    /**
     * Calls onStartCommand directly with flags 0 and start id 1 instead of going through
     * startService, then idles 100 ms so work the service posts to the main looper has run before
     * the test looks.
     */
    private void start(Intent intent) {
        service.onStartCommand(intent, 0, 1);
        idle(100);
    }

    /**
     * Moves the main looper's clock forward by ms and runs the tasks that fall due in that span.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Drags the slot's content up by far more than the bar's threshold. */
    private void dragUp(View slot) {
        // Eight times the dp_32 dimension, used as a negative y below; a dimension of 32 pixels
        // makes a 256-pixel upward drag.
        float distance = 8 * app.getResources().getDimension(R.dimen.dp_32);
        long t = SystemClock.uptimeMillis();
        slot.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        slot.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 0, -distance, 0));
        slot.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 0, -distance, 0));
        idle(500);
    }

    /**
     * Returns null once no FloatingViewDialog is attached, which is how the tests tell that a
     * button closed it.
     */
    private FloatingViewDialog dialog() {
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews()) {
            if (view instanceof FloatingViewDialog) return (FloatingViewDialog) view;
        }
        return null;
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp")
    public void theBarIsOneSlotHighWithItsThreeSlotsSideBySide() {
        HomeBarNew bar = service.homeBar;
        // Under 60dp in pixels, e.g. below 120 pixels at density 2, so the bar holds one row of
        // slots.
        assertTrue(bar.getMeasuredHeight() > 0 && bar.getMeasuredHeight() < 60 * app.getResources().getDisplayMetrics().density);
        int[] left = new int[2], middle = new int[2], right = new int[2];
        bar.rl0.getLocationOnScreen(left);
        bar.rl1.getLocationOnScreen(middle);
        bar.rl2.getLocationOnScreen(right);
        // A shared top y puts the slots on one row; the next check needs each slot to end at or
        // before the next one starts, left to right.
        assertTrue(left[1] == middle[1] && middle[1] == right[1]);
        assertTrue(left[0] + bar.rl0.getWidth() <= middle[0] && middle[0] + bar.rl1.getWidth() <= right[0]);
    }

    @Test
    public void theMiddleSlotDraggedUpGoesHomeAndTheBarHidesAfterItsTime() {
        dragUp(service.homeBar.rl1);
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        // Just after the gesture the bar is still fully shown; its alpha reaches 0 only once the
        // hide delay has passed.
        assertEquals(1f, service.homeBar.llAll.getAlpha(), 0.001f);
        idle(5000);
        assertEquals(0f, service.homeBar.llAll.getAlpha(), 0.001f);
    }

    @Test
    public void aSideSlotAsksForTheServiceAndTheDialogsButtonsAnswer() {
        // A side slot's drag starts the overlay service with the dialog action instead of going
        // home; the test reads that intent and delivers it with start.
        dragUp(service.homeBar.rl0);
        Intent ask = shadowOf(app).getNextStartedService();
        assertEquals("ACION_DRAW_DIALOG", ask.getAction());
        start(ask);
        dialog().tvYes.performClick();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        assertNull(dialog());

        // The same intent again raises a fresh dialog; its disable button turns the home bar
        // setting off and leaves service.homeBar null.
        start(ask);
        dialog().tvDisable.performClick();
        assertNull(dialog());
        assertFalse(Settings2.getInstance().isHomeBarEnabled());
        assertNull(service.homeBar);
    }
}
