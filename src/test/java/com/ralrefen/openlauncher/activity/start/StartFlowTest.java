/*
 * Tests the first-run flow: SplashActivity shows a pager with one page per wallpaper and a
 * checkbox, and its start button may set the chosen wallpaper before moving on to
 * PermissionActivity. PermissionActivity asks for runtime permissions, and once those, overlay
 * drawing and notification listener access are all granted it starts SelectThemeActivityV3 and
 * finishes. A later start skips the splash pages and goes straight to permissions. Each test
 * clears Settings2.instance so the first-run flag is read through a new instance.
 * awaitNextActivity polls because the start button's work finishes off the main thread.
 */
package com.ralrefen.openlauncher.activity.start;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.ralrefen.openlauncher.service.NotificationServiceCustom;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWallpaperManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import app.home.AppConstants;
import app.home.Settings2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's first start: the splash screen, then the permission steps, then the next screen. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    @Before
    public void freshSettings() {
        // Without this, a flag consumed through the cached instance in one test could make the
        // splash skip in the next.
        Settings2.instance = null;
    }

    /** The start button's work runs on a background thread, then moves on from the UI thread. */
    private static Intent awaitNextActivity(Activity activity) throws InterruptedException {
        // Up to 200 passes 25 ms apart (about 5 s), idling the main looper each time so the posted
        // start can run; returns null on timeout, which then fails in the caller.
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(25);
        }
        return null;
    }

    @Test
    public void firstStartSetsTheChosenPageWallpaperAndOpensPermissions() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // One pager page per wallpaper resource.
        assertEquals(AppConstants.wallpaperResIds.length, splash.vp.getAdapter().getCount());
        // Page 2 with the checkbox on should make wallpaperResIds[2] the home screen wallpaper.
        splash.vp.setCurrentItem(2);
        splash.cbUse.setChecked(true);
        splash.tvStart.performClick();

        Intent next = awaitNextActivity(splash);
        assertEquals(PermissionActivity.class.getName(), next.getComponent().getClassName());
        // The shadow keeps the resource that setResource gave the home screen.
        assertEquals(AppConstants.wallpaperResIds[2], (int) ReflectionHelpers.getStaticField(ShadowWallpaperManager.class, "homeScreenResId"));
        // The splash finishes once it has moved on.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void uncheckedStartOpensPermissionsWithoutAWallpaper() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.cbUse.setChecked(false);
        splash.tvStart.performClick();

        assertEquals(PermissionActivity.class.getName(), awaitNextActivity(splash).getComponent().getClassName());
        // With the checkbox off, the system wallpaper id stays 0.
        assertEquals(0, WallpaperManager.getInstance(splash).getWallpaperId(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void aLaterStartSkipsTheSplash() {
        // Consuming the flag marks the first run as done, so the splash builds no pager, finishes
        // and opens permissions at once.
        Settings2.getInstance().consumeFirstRunFlag();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertNull(splash.vp);
        assertTrue(splash.isFinishing());
        assertEquals(PermissionActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void permissionStepsLeadToTheStylePicker() {
        ActivityController<PermissionActivity> controller = Robolectric.buildActivity(PermissionActivity.class).setup();
        PermissionActivity permission = controller.get();
        // Runs the main looper three seconds ahead so delayed steps of the screen can show.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Runtime permissions come first.
        assertEquals(View.VISIBLE, permission.llRuntime.getVisibility());
        permission.tvOk.performClick();
        // Tapping OK issues at least one permission request.
        assertTrue(shadowOf(permission).getLastRequestedPermission().requestedPermissions.length > 0);

        // Grants every runtime permission, overlay drawing and notification listener access for
        // the app's service, so all steps are met.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
        ShadowSettings.setCanDrawOverlays(true);
        Settings.Secure.putString(permission.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(permission, NotificationServiceCustom.class).flattenToString());
        // Pausing and resuming makes the screen check the grants again, which here leads to the
        // style picker.
        controller.pause().resume();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        Intent next = shadowOf(permission).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(SelectThemeActivityV3.class.getName(), next.getComponent().getClassName());
        assertTrue(permission.isFinishing());
    }

    @Test
    public void theChosenSplashPageCarriesTheCheckMark() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.vp.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        androidx.fragment.app.FragmentStatePagerAdapter pages = (androidx.fragment.app.FragmentStatePagerAdapter) splash.vp.getAdapter();
        // The page at index 1, the current item, should show the check image, and page 0 should
        // show none.
        android.widget.ImageView chosen = pages.getItem(1).getView().findViewById(com.ralrefen.openlauncher.R.id.ivCheck);
        android.widget.ImageView first = pages.getItem(0).getView().findViewById(com.ralrefen.openlauncher.R.id.ivCheck);
        assertNotNull(chosen.getDrawable());
        assertNull(first.getDrawable());
    }
}
