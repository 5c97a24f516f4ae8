/*
 * Tests the Control Center panel that OverlayService draws on ACTION_DRAW_CENTER. Each test opens
 * the panel with `pullDown`, which feeds a down, move and up sequence to CenterTouchController.
 * `setUp` allows overlays and adds a camera "0" with a flash, so the flashlight tile has a torch
 * to drive. It then creates the service and draws the panel, whose reference lives in `cc`.
 * `drawCenter` is reused when a test stores new grid items or receives a restart intent from
 * settings. Tile clicks are checked against system settings, the shadow camera's torch mode,
 * started activities and the panel's visibility. `tearDown` turns the flashlight off after each
 * test.
 */
package com.ralrefen.openlauncher.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.activity.HomeTestSupport;
import com.ralrefen.openlauncher.activity.settings.SettingsControlCenter;
import com.ralrefen.openlauncher.model.ControlCenterItem;
import com.ralrefen.openlauncher.service.NotificationServiceCustom;
import com.ralrefen.openlauncher.service.OverlayService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import app.gesture.CenterTouchController;
import app.home.AppShortcutResolver;
import app.home.FlashlightHelper;
import app.home.Settings2;

/**
 * The Control Center as OverlayService draws it on ACTION_DRAW_CENTER, driven through the
 * top-edge gesture (CenterTouchController) the Home status bar forwards.
 */
@RunWith(RobolectricTestRunner.class)
public class ControlCenterTest {
    /**
     * Robolectric's application, used for system services, settings and the shadow's recorded
     * starts.
     */
    private Application app;
    private OverlayService service;
    /**
     * The panel currently drawn. Tests that redraw replace it with the new instance.
     */
    private ControlCenter cc;

    @Before
    public void setUp() throws Exception {
        HomeTestSupport.resetStores();
        app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
        // A back camera with a flash, for the flashlight item.
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        // Camera "0" is the id whose torch mode the flashlight tests read.
        shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE)).addCamera("0", characteristics);
        service = Robolectric.buildService(OverlayService.class).create().get();
        cc = drawCenter(new Intent(app, OverlayService.class).setAction("ACTION_DRAW_CENTER"));
    }

    @After
    public void tearDown() {
        FlashlightHelper.turnOff(app);
    }

    /** Hands the service a start intent as Android does and returns its panel. */
    private ControlCenter drawCenter(Intent intent) {
        // Flags 0 and start id 1, then half a second of looper time so the panel is attached
        // before it is returned.
        service.onStartCommand(intent, 0, 1);
        idle(500);
        return service.controlCenter;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A top-edge gesture on the right half of a status bar as wide as the screen. */
    private void pullDown(float distance) {
        // A status bar 1000 wide and 50 tall, laid out so its width is known. x 900 lies in its
        // right half, the side that opens the Control Center.
        View statusBar = new View(app);
        statusBar.layout(0, 0, 1000, 50);
        long t = SystemClock.uptimeMillis();
        CenterTouchController.processTouchCenter(statusBar, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 900, 10, 0));
        CenterTouchController.processTouchCenter(statusBar, MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 900, 10 + distance, 0));
        // Spaces the move and the release 150 ms apart.
        SystemClock.sleep(150);
        CenterTouchController.processTouchCenter(statusBar, MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 900, 10 + distance, 0));
        // A second of looper time lets the open or close animation end before visibility and alpha
        // are checked.
        idle(1000);
    }

    @Test
    public void pullDownOpensThePanelAndAShortPullClosesIt() {
        // Drawing attaches the panel to a window but leaves it hidden until a pull.
        assertTrue(cc.isAttachedToWindow());
        assertEquals(View.GONE, cc.getVisibility());

        // A pull of the full center height leaves the panel visible and fully opaque.
        pullDown(CenterTouchController.centerHeight);
        assertEquals(View.VISIBLE, cc.getVisibility());
        assertEquals(1f, cc.getAlpha(), 0.001f);

        // A release below the 0.3 alpha threshold closes it again.
        pullDown(CenterTouchController.centerHeight * 0.1f);
        assertEquals(View.GONE, cc.getVisibility());
    }

    @Test
    public void rotationTileAndBrightnessSliderChangeTheSystemSettings() throws Exception {
        pullDown(CenterTouchController.centerHeight);
        // Reads the current auto-rotate value, taking 0 when unset, so the check works from either
        // state.
        int rotation = Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        cc.ccRotation.performClick();
        // One click flips the value between 0 and 1.
        assertEquals(1 - rotation, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0));

        // A touch at the top of the brightness bar fills it: full brightness.
        long t = SystemClock.uptimeMillis();
        cc.themeBgBrightness.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 0, 0));
        cc.themeBgBrightness.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, 0, 0));
        // Polls up to 50 times, 20 ms apart, because the brightness value may not be written the
        // moment the touch arrives.
        for (int i = 0; i < 50 && Settings.System.getInt(app.getContentResolver(), "screen_brightness", 0) != 255; i++) {
            Thread.sleep(20);
        }
        assertEquals(255, Settings.System.getInt(app.getContentResolver(), "screen_brightness", 0));
    }

    @Test
    public void flashlightItemTurnsTheTorchOn() throws Exception {
        pullDown(CenterTouchController.centerHeight);
        // The default grid starts with the flashlight.
        cc.dbIv0.performClick();
        idle(100);
        // The torch of camera "0" is on after the first grid tile is clicked.
        assertTrue(shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE)).getTorchMode("0"));
    }

    @Test
    public void anOrderSavedInSettingsIsThePanelsOrder() {
        SettingsControlCenter settings = Robolectric.buildActivity(SettingsControlCenter.class).setup().get();
        RecyclerView active = settings.findViewById(R.id.rc_view);
        // Lets the settings list bind its rows before holders are read.
        idle(100);
        // Drag the first item (flashlight) by its handle below the second (location); saving on
        // leave asks first.
        RecyclerView.ViewHolder first = active.findViewHolderForAdapterPosition(0);
        RecyclerView.ViewHolder second = active.findViewHolderForAdapterPosition(1);
        assertNotNull(first);
        long t = SystemClock.uptimeMillis();
        // Only a down is sent to the first row, then the adapter swaps the two holders directly.
        first.itemView.findViewById(2131362024).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ((com.ralrefen.openlauncher.adapter.ControlCenterSettingsAdapter) active.getAdapter()).swapItems(first, second);
        // Leaving with unsaved order shows the confirmation dialog that the next lines accept.
        settings.onBackPressed();
        idle(100);
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100); // the dialog's button handler posts the click to the main looper

        // Accepting sends ACTION_DRAW_CENTER to OverlayService, and that intent is drawn again as
        // Android would deliver it.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals("ACTION_DRAW_CENTER", started.getAction());
        cc = drawCenter(started);
        pullDown(CenterTouchController.centerHeight);
        // The flashlight is now the second grid item.
        cc.dbIv1.performClick();
        idle(100);
        assertTrue(shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE)).getTorchMode("0"));
    }

    @Test
    public void calculatorTileOpensTheDefaultCalculatorWithNoPickInSettings() throws Exception {
        // Clears the resolver's stored package names so the default calculator is looked up
        // afresh.
        AppShortcutResolver.packageNames.clear(); // as in a new process
        HomeTestSupport.addApp("org.calc");
        IntentFilter calculator = new IntentFilter(Intent.ACTION_MAIN);
        calculator.addCategory(Intent.CATEGORY_APP_CALCULATOR);
        // With this filter, org.calc answers the main action in the calculator category, making it
        // the default calculator.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName("org.calc", "org.calc.Main"), calculator);
        // The calculator joins the grid.
        com.ralrefen.openlauncher.Application.get().dbHelper.saveControlCenterItems(List.of(new ControlCenterItem(17, "", 1, 0)));
        // Home is started before the panel is redrawn with the saved grid.
        HomeTestSupport.startHome();
        cc = drawCenter(new Intent(app, OverlayService.class).setAction("ACTION_DRAW_CENTER"));
        pullDown(CenterTouchController.centerHeight);
        while (shadowOf(app).getNextStartedActivity() != null) ;
        // The calculator tile is a private field, read by reflection.
        ReflectionHelpers.<View>getField(cc, "ccCalculator").performClick();
        assertEquals("org.calc", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void darkModeTileSwitchesTheModeAndThePanelStaysOpen() {
        com.ralrefen.openlauncher.Application.get().dbHelper.saveControlCenterItems(List.of(new ControlCenterItem(19, "", 1, 0)));
        cc = drawCenter(new Intent(app, OverlayService.class).setAction("ACTION_DRAW_CENTER"));
        pullDown(CenterTouchController.centerHeight);
        ReflectionHelpers.<View>getField(cc, "ccDarkMode").performClick();
        idle(100);
        assertTrue(Settings2.getInstance().isDarkMode());
        // The service still holds the same panel instance, so switching the mode did not replace
        // it.
        assertEquals(cc, service.controlCenter);
        assertEquals(View.VISIBLE, cc.getVisibility());
    }

    @Test
    public void musicTileOpensTheMusicAppWithNoNotificationAccess() {
        // A null service instance stands for missing notification access.
        NotificationServiceCustom.myService = null;
        HomeTestSupport.addApp("org.music");
        IntentFilter music = new IntentFilter(Intent.ACTION_MAIN);
        music.addCategory(Intent.CATEGORY_APP_MUSIC);
        music.addCategory(Intent.CATEGORY_DEFAULT);
        // The default category makes the music activity match an implicit launch in the music
        // category.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName("org.music", "org.music.Main"), music);
        pullDown(CenterTouchController.centerHeight);
        while (shadowOf(app).getNextStartedActivity() != null) ;
        cc.themeBgMp.performClick();
        idle(1000);
        // The tile started an activity in the music category.
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_APP_MUSIC));
        // The panel closes once the tile has launched the music app.
        assertEquals(View.GONE, cc.getVisibility());
    }
}
