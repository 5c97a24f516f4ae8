package com.ralrefen.openlauncher.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.ralrefen.openlauncher.activity.Home;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWallpaperManager;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ads.popup.AdManager;
import app.home.ActionEvent;
import app.home.AppConstants;
import app.home.AppManager;
import app.home.AppUnlockManager;
import app.home.Settings2;
import app.util.AppSettings;
import transition.CubeTransition;

/** The settings hub and the screens it opens, as Android starts them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        Settings2.instance = null;
        ReflectionHelpers.setStaticField(AppSettings.class, "instance", null);
        ReflectionHelpers.setStaticField(AdManager.class, "instance", null);
        ReflectionHelpers.setStaticField(AppManager.class, "instance", null);
        ReflectionHelpers.setStaticField(AppUnlockManager.class, "instance", null);
    }

    @Subscribe
    public void onEvent(ActionEvent event) {
        events.add(event.getAction());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void transitionRowOpensSettingsTransformer() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.rlTransformer.performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(SettingsTransformer.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void wallpaperAppliedToHomeScreen() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallpaperActivityPreview.class).putExtra("position", 1);
        WallpaperActivityPreview preview = Robolectric.buildActivity(WallpaperActivityPreview.class, intent).setup().get();
        idle();
        preview.tvApply.performClick();
        idle();
        preview.tvHS.performClick();
        // The wallpaper is set by an AsyncTask; its progress bar hides when the task is done.
        for (int i = 0; i < 200 && preview.pb.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(25);
            idle();
        }
        assertEquals(AppConstants.iconResIds[1], (int) ReflectionHelpers.getStaticField(ShadowWallpaperManager.class, "homeScreenResId"));
    }

    @Test
    public void transitionChosenIsUsedByDesktop() {
        SettingsTransformer transformer = Robolectric.buildActivity(SettingsTransformer.class).setup().get();
        transformer.rcView.scrollToPosition(3);
        idle();
        transformer.rcView.findViewHolderForAdapterPosition(3).itemView.performClick();
        idle();
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        for (int i = 0; i < 300 && home.llLoading.getVisibility() != View.GONE; i++) {
            idle();
            SystemClock.sleep(10);
        }
        Object used = ReflectionHelpers.getField(home.desktop, "mPageTransformer");
        assertTrue(String.valueOf(used), used instanceof CubeTransition);
    }

    @Test
    public void darkModeChosenIsStoredAndAnnounced() {
        EventBus.getDefault().register(this);
        try {
            SettingsDarkMode dark = Robolectric.buildActivity(SettingsDarkMode.class).setup().get();
            assertFalse(Settings2.getInstance().isDarkMode());
            dark.llDark.performClick();
            assertTrue(Settings2.getInstance().isDarkTheme());
            assertFalse(dark.swAuto.isChecked());
            assertEquals(List.of("action_change_darkmode"), events);
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void dockPagingOffIsReadByTheDock() {
        SettingsDock dock = Robolectric.buildActivity(SettingsDock.class).setup().get();
        assertTrue(dock.cbViewPager.isChecked());
        dock.rlViewPager.performClick();
        Settings2.instance = null;
        assertFalse(Settings2.getInstance().isAvailable());
    }
}
