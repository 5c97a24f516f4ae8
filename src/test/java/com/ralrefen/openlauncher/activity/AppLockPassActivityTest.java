/*
 * Follows a locked app from a tap on its home-screen icon through the lock screen that may stand
 * in front of it. setUp clears the singletons for settings, installed apps and lock state, then
 * installs the test mail app and marks it locked. Each test then sets the passcode type in
 * Settings2 and checks whether the tap, and the PIN or fingerprint screen after it, start the app.
 * Helpers from SettingsAppLockTest install the app and type digits on the keyboard.
 */
package com.ralrefen.openlauncher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.activity.settings.SettingsAppLockTest;
import com.ralrefen.openlauncher.model.App;
import com.ralrefen.openlauncher.model.Item;
import com.ralrefen.openlauncher.widget.KeyBoardPIN;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import app.home.AppManager;
import app.home.AppUnlockManager;
import app.home.Settings2;
import itemview.ItemViewFactory;

/** A locked app opened from its home-screen icon. */
@RunWith(RobolectricTestRunner.class)
public class AppLockPassActivityTest {
    private static final ComponentName MAIL = SettingsAppLockTest.MAIL;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The singletons persist across tests, so they are reset and rebuilt from the settings
        // each test writes; the private fields are cleared by reflection.
        Settings2.instance = null;
        ReflectionHelpers.setStaticField(AppManager.class, "instance", null);
        ReflectionHelpers.setStaticField(AppUnlockManager.class, "instance", null);
        SettingsAppLockTest.installApp(MAIL);
        // Status 1 on the mail app's package and class is what makes a tap go through the lock
        // screen.
        AppUnlockManager.getInstance().setLockStatus(MAIL.getPackageName(), MAIL.getClassName(), 1);
    }

    /** Taps the app's icon as Home shows it, and returns what that started. */
    private Intent tapIcon() {
        App mail = AppManager.getInstance(app).findApp(MAIL.getPackageName(), MAIL.getClassName());
        // Clicking the view Home would build for the app item is the same path a real tap takes.
        ItemViewFactory.createView(app, Item.newAppItem(mail), true, null, 96).performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aLockedAppAsksForThePinAndStartsOnTheRightOneOnly() {
        // Type 0 with a four-digit code set makes the lock screen ask for a PIN.
        Settings2.getInstance().setAppLockPinFourDigit(true);
        Settings2.getInstance().setAppLockCode("1234");
        Settings2.getInstance().setAppLockType(0);
        Intent asked = tapIcon();
        assertEquals(AppLockPassActivity.class.getName(), asked.getComponent().getClassName());

        AppLockPassActivity pass = Robolectric.buildActivity(AppLockPassActivity.class, asked).setup().get();
        KeyBoardPIN keyboard = pass.findViewById(R.id.pinKeyboard);
        // A wrong PIN starts nothing and keeps the lock screen open for another try.
        SettingsAppLockTest.typePin(keyboard, "4321");
        assertNull(shadowOf(pass).getNextStartedActivity());
        assertFalse(pass.isFinishing());

        SettingsAppLockTest.typePin(keyboard, "1234");
        // Only the right PIN starts the app, and the lock screen then finishes.
        Intent started = shadowOf(pass).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(MAIL, started.getComponent());
        assertTrue(pass.isFinishing());
    }

    @Test
    public void withoutAPasscodeALockedAppOpensAsUsual() {
        // setUp sets no passcode, so despite the lock the tap starts the app directly.
        assertEquals(MAIL, tapIcon().getComponent());
    }

    @Test
    public void fingerprintModeWithoutASensorDoesNotOpenTheApp() throws Exception {
        // Type 2 asks for a fingerprint, and the test host has no sensor.
        Settings2.getInstance().setAppLockType(2);
        AppLockPassActivity pass = Robolectric.buildActivity(AppLockPassActivity.class, tapIcon()).setup().get();
        TextView message = pass.findViewById(R.id.tvMessage);
        String unavailable = app.getString(R.string.app_lock_fingerprint_unavailable);
        // The message arrives asynchronously, so the loop polls up to 1000 times at 10 ms
        // intervals, about ten seconds, and idles the main looper each time so that a posted
        // update can run.
        for (int i = 0; i < 1000 && !unavailable.contentEquals(message.getText()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(unavailable, message.getText().toString());
        assertNull(shadowOf(pass).getNextStartedActivity());
        assertFalse(pass.isFinishing());
    }
}
