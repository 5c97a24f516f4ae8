/*
 * Shows the lock screen by broadcasting screen-on to a freshly created overlay service, then
 * unlocks it through touch events sent to its views. Codes are set either through the real
 * settings activities, typed and confirmed as a user would, or written straight into Settings2, so
 * the tests check that what settings store is what the lock screen compares against. The helpers
 * build each gesture from raw MotionEvents and then advance the main looper so animations and
 * posted work finish before any assertion.
 */
package com.ralrefen.openlauncher.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.activity.HomeTestSupport;
import com.ralrefen.openlauncher.activity.settings.SettingsLockScreen;
import com.ralrefen.openlauncher.activity.settings.SettingsPINActivity;
import com.ralrefen.openlauncher.activity.settings.SettingsPatternActivity;
import com.ralrefen.openlauncher.service.OverlayService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import app.home.Settings2;

/** The lock screen as the overlay service shows it when the screen turns on. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
    /**
     * Broadcasts such as screen-on and airplane mode go out through the app's own Application
     * instance.
     */
    private final Application app = Application.getInstance();
    private OverlayService overlay;

    @Before
    public void setUp() {
        HomeTestSupport.resetStores();
        overlay = Robolectric.buildService(OverlayService.class).create().get();
    }

    @After
    public void tearDown() {
        // Clears the static service field so the next test does not start with a value left by
        // this one.
        OverlayService.overlayService = null;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Waits 100 ms for the service to react and fails at once if no lock screen was made, so no
     * caller goes on with null.
     */
    private LockScreen screenOn() {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle(100);
        assertNotNull(overlay.lockScreen);
        return overlay.lockScreen;
    }

    /** An upward fling on the bottom bar. */
    private static void swipeUp(LockScreen ls) {
        // From y 1000 to 400 in 5 ms and released at 300 after 10 ms: 700 pixels up in 10 ms; the
        // 1000 ms idle lets the slide finish.
        long t = SystemClock.uptimeMillis();
        ls.viewBottom.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 1000, 0));
        ls.viewBottom.dispatchTouchEvent(MotionEvent.obtain(t, t + 5, MotionEvent.ACTION_MOVE, 100, 400, 0));
        ls.viewBottom.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 100, 300, 0));
        idle(1000);
    }

    private static void typePin(KeyBoardPIN keyboard, int... digits) {
        // keys[d] is the button for digit d, so typePin(pad, 1, 2, 3, 4) clicks keyboard_1 to
        // keyboard_4 in turn.
        int[] keys = {R.id.keyboard_0, R.id.keyboard_1, R.id.keyboard_2, R.id.keyboard_3, R.id.keyboard_4,
                R.id.keyboard_5, R.id.keyboard_6, R.id.keyboard_7, R.id.keyboard_8, R.id.keyboard_9};
        for (int d : digits) {
            keyboard.findViewById(keys[d]).performClick();
        }
        idle(300);
    }

    /** Draws through the dots of a 3x3 grid laid out at 300x300; ids count row by row from 0. */
    private static void draw(com.andrognito.patternlockview.PatternLockView view, int... dots) {
        // A 300 by 300 layout gives each of the nine cells 100 pixels, which the centre sums below
        // rely on.
        view.layout(0, 0, 300, 300);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            // Dot n is touched at the centre of column n % 3 and row n / 3: dot 5 gives x 250, y
            // 150.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, dots[i] % 3 * 100 + 50, dots[i] / 3 * 100 + 50, 0));
        }
        // The release lands on the last dot so the pattern ends where the moves left it.
        int last = dots[dots.length - 1];
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + dots.length, MotionEvent.ACTION_UP, last % 3 * 100 + 50, last / 3 * 100 + 50, 0));
        idle(100);
    }

    @Test
    public void screenOnShowsTheLockScreen_swipeUpUnlocks() {
        Settings2.getInstance().setLockScreenEnabled(true);
        LockScreen ls = screenOn();
        assertTrue(ls.isAttachedToWindow());

        swipeUp(ls);
        // With no code set the swipe alone unlocks and the service drops its lockScreen reference.
        assertNull(overlay.lockScreen);
    }

    @Test
    public void statusRowAndClockFollowAirplaneModeAndTheTimeTick() {
        Settings2.getInstance().setLockScreenEnabled(true);
        Settings2.getInstance().setUse24HourFormat(true);
        LockScreen ls = screenOn();
        assertEquals(View.GONE, ls.ivAirPlane.getVisibility());
        // The global setting is written before the broadcast, so it already reads on when the
        // screen handles the change.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        app.sendBroadcast(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED));
        idle(100);
        assertEquals(View.VISIBLE, ls.ivAirPlane.getVisibility());

        // Ten minutes pass on the looper clock before the tick, so a clock still showing its first
        // text would no longer match the HH:mm expected under the 24-hour setting.
        idle(10 * 60_000);
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        idle(100);
        // Position 0 of the lock screen's list is the row holding the clock.
        TextView time = ls.rcView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvTime);
        assertEquals(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()), time.getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp")
    public void pinSetInSettingsIsTheOneChecked() {
        Settings2.getInstance().setLockScreenEnabled(true);
        // Started with categoryId 0, the extra the lock screen settings page is seen sending in
        // settingsScreenTurnsTheLockScreenOnAndOpensThePinScreen.
        ActivityController<SettingsPINActivity> settings = Robolectric.buildActivity(SettingsPINActivity.class,
                new Intent(app, SettingsPINActivity.class).putExtra("categoryId", 0)).setup();
        KeyBoardPIN pad = settings.get().findViewById(R.id.keyboardPIN);
        settings.get().findViewById(R.id.statusText).performClick();
        // The code goes in twice, the second time as confirmation, before Confirm stores it.
        typePin(pad, 1, 2, 3, 4);
        typePin(pad, 1, 2, 3, 4);
        settings.get().findViewById(R.id.btnConfirmInput).performClick();

        LockScreen ls = screenOn();
        HomeTestSupport.assertOnScreen(ls.ivCamera);
        swipeUp(ls);
        // With a code set the swipe no longer unlocks: the same lock screen stays and its keypad
        // comes up.
        assertSame(ls, overlay.lockScreen);
        HomeTestSupport.assertOnScreen(ls.keyboard.findViewById(R.id.keyboard_0));
        typePin(ls.keyboard, 4, 3, 2, 1);
        assertSame(ls, overlay.lockScreen);
        // A wrong code keeps the screen and shows the wrong_title string in the pad's message
        // view.
        assertEquals(app.getString(R.string.wrong_title), ((TextView) ls.keyboard.findViewById(R.id.keyboard_msg)).getText().toString());

        typePin(ls.keyboard, 1, 2, 3, 4);
        assertNull(overlay.lockScreen);
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp")
    public void aCameraAskedForBeforeTheScreenWentOffDoesNotOpenAtTheNextUnlock() {
        Settings2.getInstance().setLockScreenEnabled(true);
        // The code is written directly instead of through settings; with type 0 and four digits
        // the keypad is what asks for it below.
        Settings2.getInstance().setLockScreenCode("1234");
        Settings2.getInstance().setLockScreenCodeType(0);
        Settings2.getInstance().setLockScreenCodeEnabled(true);
        Settings2.getInstance().setLockScreenPinFourDigit(true);
        LockScreen ls = screenOn();
        // The camera held: with a code set, the code pad asks for it first.
        long t = SystemClock.uptimeMillis();
        // A down event with no up, held for a second, is the camera hold; the keypad must come up
        // instead of the camera.
        ls.ivCamera.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        idle(1000);
        HomeTestSupport.assertOnScreen(ls.keyboard.findViewById(R.id.keyboard_0));

        // The screen goes off and on again with no code typed; the next unlock opens no camera.
        screenOn();
        swipeUp(ls);
        typePin(ls.keyboard, 1, 2, 3, 4);
        assertNull(overlay.lockScreen);
        // getNextStartedActivity is null when nothing was started, which rules out a camera launch
        // held over from before the screen went off.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void patternSetInSettingsIsTheOneChecked() {
        Settings2.getInstance().setLockScreenEnabled(true);
        ActivityController<SettingsPatternActivity> settings = Robolectric.buildActivity(SettingsPatternActivity.class,
                new Intent(app, SettingsPatternActivity.class).putExtra("categoryId", 0)).setup();
        com.andrognito.patternlockview.PatternLockView setView = settings.get().findViewById(R.id.pattern_lock_view);
        // Drawn twice, as entry and confirmation: dots 0, 1, 2 along the top row, then 5 at the
        // right of the middle row.
        draw(setView, 0, 1, 2, 5);
        draw(setView, 0, 1, 2, 5);
        settings.get().findViewById(R.id.pattern_confirm).performClick();

        LockScreen ls = screenOn();
        swipeUp(ls);
        // Three of the four dots is wrong: the screen stays and shows wrong_pattern_title.
        draw(ls.patternLockView, 0, 1, 2);
        assertSame(ls, overlay.lockScreen);
        assertEquals(app.getString(R.string.wrong_pattern_title), ls.tvMsg.getText().toString());

        draw(ls.patternLockView, 0, 1, 2, 5);
        assertNull(overlay.lockScreen);
    }

    @Test
    public void settingsScreenTurnsTheLockScreenOnAndOpensThePinScreen() {
        ActivityController<SettingsLockScreen> controller = Robolectric.buildActivity(SettingsLockScreen.class).setup();
        // Clicking the switch writes the enabled flag to Settings2 at once.
        controller.get().findViewById(R.id.lsSettingsSwEnable).performClick();
        assertTrue(Settings2.getInstance().isLockScreenEnabled());

        controller.get().findViewById(R.id.lsSettingsRbPin).performClick();
        // The PIN radio button's start is read from the activity's shadow, with its target class
        // and categoryId 0.
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(SettingsPINActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(0, started.getIntExtra("categoryId", -1));

        // With the setting now on, screen-on must produce a lock screen; screenOn fails otherwise.
        screenOn();
    }

    @Test
    public void screenOnWithTheLockScreenOffShowsNothing() {
        // The lock screen is never enabled in this test, and under that setting screen-on makes
        // nothing.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle(100);
        assertNull(overlay.lockScreen);
    }

    @Test
    public void aPinTypedOnceIsNotStoredByConfirm() {
        Settings2.getInstance().setLockScreenPinFourDigit(true); // four digits
        ActivityController<SettingsPINActivity> settings = Robolectric.buildActivity(SettingsPINActivity.class,
                new Intent(app, SettingsPINActivity.class).putExtra("categoryId", 0)).setup();
        String before = Settings2.getInstance().getLockScreenCode();
        // One entry only, with no confirmation round.
        typePin(settings.get().findViewById(R.id.keyboardPIN), 1, 2, 3, 4);
        // A tap on Confirm, laid out where the finger lands.
        View confirm = settings.get().findViewById(R.id.btnConfirmInput);
        // Real down and up events go through the button's own touch handling rather than calling
        // performClick.
        confirm.layout(0, 0, 200, 100);
        long t = SystemClock.uptimeMillis();
        confirm.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        confirm.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        idle(100);
        // The stored code must be unchanged and the activity still open, since one entry is not a
        // confirmed PIN.
        assertEquals(before, Settings2.getInstance().getLockScreenCode());
        assertFalse(settings.get().isFinishing());
    }
}
