/*
 * Exercises Settings → App lock: creating a passcode by typing it twice, the list of launchable
 * apps, locking one by a tap on its row or name, search, resetting the passcode, and the passcode
 * guard in front of the list from SettingsActivity. setUp clears the Settings2, AppManager and
 * AppUnlockManager singletons and installs one mail app, so the list starts with one entry. A
 * passcode is either stored directly through setPin or typed key by key through typePin; in these
 * tests lock type 0 goes with a stored code and -1 with none.
 */
package com.ralrefen.openlauncher.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.activity.AppLockPassActivity;
import com.ralrefen.openlauncher.activity.HomeTestSupport;
import com.ralrefen.openlauncher.widget.KeyBoardPIN;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import app.home.AppManager;
import app.home.AppUnlockManager;
import app.home.Settings2;

/** Settings → App lock: the passcode, the list of apps to lock, and the guard in front of it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAppLockTest {
    /**
     * Public and static so other tests can install and look up the same app.
     */
    public static final ComponentName MAIL = new ComponentName("com.example.mail", "com.example.mail.Main");

    @Before
    public void setUp() {
        Settings2.instance = null;
        ReflectionHelpers.setStaticField(AppManager.class, "instance", null);
        ReflectionHelpers.setStaticField(AppUnlockManager.class, "instance", null);
        installApp(MAIL);
    }

    /** An app with a launcher activity, as the system lists it. */
    public static void installApp(ComponentName component) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(component);
        // The intent filter makes the activity show up as a launcher entry;
        // addActivityIfNotPresent leaves an activity already added alone.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    public static void typePin(KeyBoardPIN keyboard, String pin) {
        int[] keys = {R.id.keyboard_0, R.id.keyboard_1, R.id.keyboard_2, R.id.keyboard_3, R.id.keyboard_4,
                R.id.keyboard_5, R.id.keyboard_6, R.id.keyboard_7, R.id.keyboard_8, R.id.keyboard_9};
        // c - '0' turns each digit character into its key's index, so '1' presses keyboard_1; any
        // non-digit falls outside the 10-entry array and throws.
        for (char c : pin.toCharArray()) {
            keyboard.findViewById(keys[c - '0']).performClick();
        }
        // 300 ms of looper time lets the keyboard's delayed handling of the last digit run before
        // the caller checks anything.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** The list is read on a background thread and shown from the UI thread. */
    private static SettingsAppLock openList() throws InterruptedException {
        SettingsAppLock list = Robolectric.buildActivity(SettingsAppLock.class).setup().get();
        // Polls up to 1000 × 10 ms, about 10 s, while the loading overlay is visible, then returns
        // whether or not loading ended.
        for (int i = 0; i < 1000 && list.flLoading.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // measure(0, 0) passes UNSPECIFIED specs; the fixed layout then binds view holders so rows
        // can be found by position.
        list.rcView.measure(0, 0);
        list.rcView.layout(0, 0, 1080, 1920);
        return list;
    }

    private static void setPin(String pin) {
        // The four-digit flag follows the code's length, and type 0 is the type that goes with a
        // stored code.
        Settings2.getInstance().setAppLockPinFourDigit(pin.length() == 4);
        Settings2.getInstance().setAppLockCode(pin);
        Settings2.getInstance().setAppLockType(0);
    }

    @Test
    public void withoutPasscodeTheListAsksForOneTwiceAndKeepsIt() throws Exception {
        SettingsAppLock list = openList();
        // With no passcode stored, the list at once starts the passcode screen.
        Intent ask = shadowOf(list).getNextStartedActivity();
        assertEquals(SettingsAppLockPass.class.getName(), ask.getComponent().getClassName());

        SettingsAppLockPass pass = Robolectric.buildActivity(SettingsAppLockPass.class, ask).setup().get();
        // Typing the same six digits twice confirms the code and enables Done.
        typePin(pass.keyBoardPIN, "135790");
        typePin(pass.keyBoardPIN, "135790");
        pass.btDone.performClick();

        assertEquals("135790", Settings2.getInstance().getAppLockCode());
        assertEquals(0, Settings2.getInstance().getAppLockType());
        // Once a code is stored, a cancelled result does not close the list, unlike
        // leavingThePasscodeScreenWithoutOneClosesTheList.
        shadowOf(list).receiveResult(ask, Activity.RESULT_CANCELED, null);
        assertFalse(list.isFinishing());
    }

    @Test
    public void aSecondEntryThatDiffersKeepsNothing() {
        SettingsAppLockPass pass = Robolectric.buildActivity(SettingsAppLockPass.class).setup().get();
        typePin(pass.keyBoardPIN, "135790");
        typePin(pass.keyBoardPIN, "135791");

        // A second entry that differs stores nothing: the type stays -1 and Done stays disabled.
        assertEquals(-1, Settings2.getInstance().getAppLockType());
        assertFalse(pass.btDone.isEnabled());
    }

    @Test
    public void leavingThePasscodeScreenWithoutOneClosesTheList() throws Exception {
        SettingsAppLock list = openList();
        Intent ask = shadowOf(list).getNextStartedActivity();
        shadowOf(list).receiveResult(ask, Activity.RESULT_CANCELED, null);
        assertTrue(list.isFinishing());
    }

    @Test
    public void aTapLocksTheAppAndTheListRemembersIt() throws Exception {
        setPin("1234");
        SettingsAppLock list = openList();
        assertEquals(1, list.rcView.getAdapter().getItemCount());
        // The click goes to the row's rlChild view, the row part that takes the tap.
        list.rcView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rlChild).performClick();

        assertTrue(AppUnlockManager.getInstance().isLocked(MAIL.getPackageName(), MAIL.getClassName()));
        // AppManager is cleared so the second list loads from the stores again, showing the lock
        // was kept rather than held in memory.
        ReflectionHelpers.setStaticField(AppManager.class, "instance", null);
        SettingsAppLock again = openList();
        assertEquals(getString(R.string.app_lock_count, 1), again.tvLock.getText().toString());
    }

    /**
     * A real screen size lets the window lay out the list, so the label's place in the window is
     * where tap sends the touch.
     */
    @Test
    @Config(qualifiers = "w360dp-h760dp")
    public void aTapOnAnAppsNameLocksIt() throws Exception {
        setPin("1234");
        SettingsAppLock list = openList();
        // The list as its window lays it out, not as openList sized it.
        list.rcView.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        // The tap goes down through the window's touch dispatch to whatever lies under the label's
        // middle, not through performClick.
        HomeTestSupport.tap(list.rcView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvLabel));
        assertTrue(AppUnlockManager.getInstance().isLocked(MAIL.getPackageName(), MAIL.getClassName()));
    }

    @Test
    public void searchShowsOnlyMatchingApps() throws Exception {
        setPin("1234");
        installApp(new ComponentName("com.example.maps", "com.example.maps.Main"));
        SettingsAppLock list = openList();
        assertEquals(2, list.rcView.getAdapter().getItemCount());
        list.ivSearch.performClick();
        // The upper-case query still matches "com.example.maps", so filtering ignores case; 2
        // entries drop to 1.
        list.etSearch.setText("MAPS");
        assertEquals(1, list.rcView.getAdapter().getItemCount());
    }

    @Test
    public void resetClearsThePasscodeAfterConfirmingAndAsksForANewOne() throws Exception {
        setPin("1234");
        SettingsAppLock list = openList();
        list.ivResetPass.performClick();
        // The code stays until the dialog is confirmed.
        assertEquals("1234", Settings2.getInstance().getAppLockCode());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming clears the code to "" and the type to -1, then the passcode screen is started
        // for a new one.
        assertEquals("", Settings2.getInstance().getAppLockCode());
        assertEquals(-1, Settings2.getInstance().getAppLockType());
        assertEquals(SettingsAppLockPass.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withAPasscodeAppLockSettingsOpenOnlyThroughThePasscode() {
        setPin("1234");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // With a code set, the settings row opens the passcode guard instead of the list.
        settings.rlAppLock.performClick();
        Intent guard = shadowOf(settings).getNextStartedActivity();
        assertEquals(AppLockPassActivity.class.getName(), guard.getComponent().getClassName());

        AppLockPassActivity pass = Robolectric.buildActivity(AppLockPassActivity.class, guard).setup().get();
        // Started from settings, the guard hides its menu button and leaves the name's space
        // empty.
        assertEquals(View.GONE, pass.findViewById(R.id.btMenu).getVisibility());
        assertEquals(View.INVISIBLE, pass.findViewById(R.id.tvName).getVisibility());
        // The right code opens the list straight away, with no Done click.
        typePin(pass.findViewById(R.id.pinKeyboard), "1234");

        Intent opened = shadowOf(pass).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(SettingsAppLock.class.getName(), opened.getComponent().getClassName());
    }

    /**
     * Formats the string resource with the single argument through the test Application.
     */
    private static String getString(int id, Object arg) {
        return RuntimeEnvironment.getApplication().getString(id, arg);
    }
}
