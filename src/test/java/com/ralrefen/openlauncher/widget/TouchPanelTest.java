/*
 * Robolectric tests that drive the assistive touch overlay through its real views and settings
 * screens. setUp resets the stores, lets the app draw overlays and turns assistive touch on, then
 * creates OverlayService and sends it ACTION_DRAW_TOUCH. Each test presses touchButton through
 * press(), checks whether the panel or the button is visible, and reads the activities the app
 * started from the application shadow. Slots and gestures are set through TouchChooseAppActivity
 * and SettingsTouchSelectAction, so these tests also cover how those screens write what the
 * overlay later reads.
 */
package com.ralrefen.openlauncher.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.activity.HomeTestSupport;
import com.ralrefen.openlauncher.activity.settings.SettingsTouchSelectAction;
import com.ralrefen.openlauncher.activity.settings.TouchChooseAppActivity;
import com.ralrefen.openlauncher.service.OverlayService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

import app.home.AppManager;
import app.home.Settings2;
import app.util.AppSettings;

/**
 * Assistive touch as OverlayService draws it on ACTION_DRAW_TOUCH: the floating button, the panel
 * it opens, the favourites and the gesture actions set in SettingsTouch.
 */
@RunWith(RobolectricTestRunner.class)
public class TouchPanelTest {
    private Application app;
    private ServiceController<OverlayService> controller;
    private OverlayService service;

    @Before
    public void setUp() {
        // Runs before the setting below is written and before the service is built, so both start
        // from the reset stores.
        HomeTestSupport.resetStores();
        app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
        AppSettings.getInstance().setAssistiveTouchEnabled(true);
        controller = Robolectric.buildService(OverlayService.class).create();
        service = controller.get();
        // onStartCommand is called directly with startId 1, so no real start request goes through
        // the application.
        service.onStartCommand(new Intent(app, OverlayService.class).setAction("ACTION_DRAW_TOUCH"), 0, 1);
        // The main looper is paused, so nothing the service posts while drawing runs until the
        // clock is advanced.
        idle(100);
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    /**
     * Advances the paused main looper's clock by ms and runs every task due by then;
     * SystemClock.uptimeMillis moves with that clock.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A touch on the button held for holdMs. */
    private void press(long holdMs) {
        // The down and up events share downTime t, and the up's eventTime is read after idling, so
        // the press lasts holdMs: press(50) is a tap and press(1000) is a long press.
        long t = SystemClock.uptimeMillis();
        service.touchButton.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        idle(holdMs);
        service.touchButton.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        // Lets any work posted on release, such as a delayed action or an animation, finish before
        // the caller checks the views.
        idle(1000);
    }

    private Intent nextStarted() {
        // Removes and returns the oldest recorded start, or null if there is none, so each call
        // consumes one intent.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aTapOpensThePanelAndItsHomeEntryGoesHome() {
        press(50);
        assertEquals(View.VISIBLE, service.touchPanel.getVisibility());
        assertEquals(View.GONE, service.touchButton.getVisibility());

        service.touchPanel.childHome.performClick();
        idle(1000);
        assertTrue(nextStarted().hasCategory(Intent.CATEGORY_HOME));
        assertEquals(View.GONE, service.touchPanel.getVisibility());
        assertEquals(View.VISIBLE, service.touchButton.getVisibility());
    }

    @Test
    public void aFavouritePickedForAnEmptySlotLaunchesFromIt() throws Exception {
        ActivityInfo info = new ActivityInfo();
        info.packageName = "com.example.maps";
        info.name = "com.example.maps.Main";
        ComponentName maps = new ComponentName(info.packageName, info.name);
        // Registers the activity and gives it a MAIN/LAUNCHER filter; the test then takes row 0 of
        // the chooser to be this app.
        shadowOf(app.getPackageManager()).addOrUpdateActivity(info);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(maps, filter);
        AppManager.getInstance(app).reload();

        press(50);
        service.touchPanel.childFavorite.performClick();
        // Clicking an empty slot in favourite mode opens the chooser instead of launching
        // anything.
        service.touchPanel.child2.performClick();
        Intent choose = nextStarted();
        assertEquals(TouchChooseAppActivity.class.getName(), choose.getComponent().getClassName());

        ActivityController<TouchChooseAppActivity> chooser = Robolectric.buildActivity(TouchChooseAppActivity.class, choose).setup();
        RecyclerView list = chooser.get().findViewById(R.id.rc_view);
        // The RecyclerView binds no rows until it is measured and laid out, and
        // findViewHolderForAdapterPosition gives null for unbound rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(chooser.get().isFinishing());
        idle(1500);
        assertEquals(View.VISIBLE, service.touchPanel.getVisibility());

        // The same slot now launches the picked app rather than opening the chooser.
        service.touchPanel.child2.performClick();
        assertEquals(maps, nextStarted().getComponent());
    }

    @Test
    public void aLongPressRunsTheActionChosenForIt() {
        ActivityController<SettingsTouchSelectAction> select = Robolectric.buildActivity(SettingsTouchSelectAction.class,
                new Intent(app, SettingsTouchSelectAction.class).putExtra("id", 2)).setup();
        RecyclerView list = select.get().findViewById(R.id.rc_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        // The fourth row is Home.
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        // The row index is the value stored, so row 3 is saved as action 3.
        assertEquals(3, Settings2.getInstance().getTouchAction(2));
        assertTrue(select.get().isFinishing());

        press(1000);
        assertTrue(nextStarted().hasCategory(Intent.CATEGORY_HOME));
        // A long press runs its action instead of opening the panel.
        assertEquals(View.GONE, service.touchPanel.getVisibility());
    }

    @Test
    public void theDeviceEntryRevealsTheDeviceEntriesOnTheScreen() {
        press(50);
        View volumeDown = service.touchPanel.devicesVolumeDown;
        // isShown is false while the entry or any of its ancestors is hidden.
        assertFalse(volumeDown.isShown());

        service.touchPanel.childDevice.performClick();
        idle(1000);
        HomeTestSupport.assertOnScreen(volumeDown);
    }
}
