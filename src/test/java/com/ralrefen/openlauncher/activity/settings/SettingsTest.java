/*
 * Builds each settings screen under Robolectric, acts on it the way a user would, then checks
 * where the choice ends up: the next started activity, the Settings2 store, a dialog, or a Home
 * built afterwards. setUp resets the stores and the AppSettings and AdManager singletons so every
 * test starts from defaults. Several tests set Settings2.instance to null before reading, so the
 * check goes through a newly made instance rather than the one the screen changed. The test object
 * itself subscribes to EventBus only inside the dark mode test, collecting ActionEvent actions in
 * events, and the find helper searches a view tree for the colour picker.
 */
package com.ralrefen.openlauncher.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static com.ralrefen.openlauncher.activity.HomeTestSupport.idle;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import com.alnolor.base.dao.BaseTypeface;
import com.alnolor.base.view.TextViewExt;
import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.activity.Home;
import com.ralrefen.openlauncher.activity.HomeTestSupport;
import com.ralrefen.openlauncher.service.OverlayService;
import com.alnolor.base.activity.UpgradePremiumActivity;
import com.ralrefen.openlauncher.activity.start.SelectThemeActivityV3;
import com.ralrefen.openlauncher.widget.CellContainer;
import com.skydoves.colorpickerview.ColorPickerView;
import com.warkiz.widget.IndicatorSeekBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWallpaperManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import ads.popup.AdManager;
import app.home.ActionEvent;
import app.home.AppConstants;
import app.home.AppShortcutResolver;
import app.home.Settings2;
import app.util.AppSettings;
import transition.CubeTransition;

/** The settings hub and the screens it opens, as Android starts them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Filled by onEvent, and only while this object is registered with EventBus.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        HomeTestSupport.resetStores();
        ReflectionHelpers.setStaticField(AppSettings.class, "instance", null);
        ReflectionHelpers.setStaticField(AdManager.class, "instance", null);
    }

    /**
     * EventBus calls this on the posting thread, since no thread mode is given.
     */
    @Subscribe
    public void onEvent(ActionEvent event) {
        events.add(event.getAction());
    }

    @Test
    public void everyHubRowOpensItsScreen() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Pairs of hub row and the activity class it should start; rows with no field are found by
        // numeric id.
        Object[][] rows = {
                {settings.rlDesktop, SettingsDesktop.class}, {settings.rlTransformer, SettingsTransformer.class},
                {settings.rlDock, SettingsDock.class}, {settings.findViewById(2131362094), SettingsFonts.class},
                {settings.rlNotificationCenter, SettingsNotificationCenter.class},
                {settings.rlControlCenter, SettingsControlCenter.class}, {settings.rlOthers, SettingsOthers.class},
                {settings.findViewById(2131362143), SettingsHomeBar.class},
                {settings.findViewById(2131362285), SelectThemeActivityV3.class}, {settings.rlTouch, SettingsTouch.class},
                {settings.findViewById(2131362339), SettingsWeather.class}, {settings.rlWallpaper, WallpaperActivity.class},
                {settings.rlAppLock, SettingsAppLock.class}, {settings.rlHideApps, SettingsHideApps.class},
                {settings.rlSystemLock, SettingsHelpDisableLS.class}, {settings.rlLockScreen, SettingsLockScreen.class},
                {settings.findViewById(2131361987), SettingsAppDefault.class},
                {settings.findViewById(2131361965), SettingsAL.class}, {settings.findViewById(2131362036), SettingsDarkMode.class},
                {settings.rlPurchase, UpgradePremiumActivity.class}};
        // getNextStartedActivity removes the intent it returns, so each row is checked only
        // against what its own click started; a row that starts nothing gives null and the
        // getComponent call fails.
        for (Object[] row : rows) {
            ((View) row[0]).performClick();
            Intent next = shadowOf(settings).getNextStartedActivity();
            assertEquals(((Class<?>) row[1]).getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void linkRowsOpenTheirPagesAndShareSendsTheStoreLink() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.rlFAQ.performClick();
        assertEquals("https://launcher.example/faq.php", shadowOf(settings).getNextStartedActivity().getDataString());
        settings.findViewById(2131362259).performClick();
        assertEquals("https://launcher.example/policy/", shadowOf(settings).getNextStartedActivity().getDataString());
        settings.rlShare.performClick();
        // Share starts a chooser, and the SEND intent sits inside it as EXTRA_INTENT.
        Intent send = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_SUBJECT).endsWith("details?id=" + settings.getPackageName()));
    }

    @Test
    public void resetClearsTheStoresAndHomeReloads() {
        // Columns are set to 6 first, so that a return to the default of 4 shows the reset did its
        // work.
        Settings2.getInstance().setColumnCount(6);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.rlReset.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(settings.isFinishing());
        assertEquals(4, Settings2.getInstance().getColumnCount());
        // Besides the column count, reset leaves the apply-pending flag set.
        assertTrue(Settings2.getInstance().isApplyPending());
    }

    @Test
    public void fontUsedIsAppliedAppWideAndHomeRestarts() {
        SettingsFonts fonts = Robolectric.buildActivity(SettingsFonts.class).setup().get();
        idle();
        // The style in use (Roboto) heads the list; the next one is Serif.
        fonts.rcView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(fonts).getNextStartedActivity();
        assertEquals(BaseTypeface.STYLE.Serif, detail.getSerializableExtra("style"));
        SettingsFontsDetail preview = Robolectric.buildActivity(SettingsFontsDetail.class, detail).setup().get();
        preview.tvUse.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Home.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
        // A newly made TextViewExt already gets the Serif regular typeface, so the choice holds
        // for text views made after it, not just those on screen.
        assertEquals(BaseTypeface.STYLE.Serif.getRegular(), new TextViewExt(preview, null).getTypeface());
    }

    @Test
    public void wallpaperAppliedToHomeScreen() throws Exception {
        // The "position" extra picks which entry of wallpaperResIds the preview shows, here index
        // 1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallpaperActivityPreview.class).putExtra("position", 1);
        WallpaperActivityPreview preview = Robolectric.buildActivity(WallpaperActivityPreview.class, intent).setup().get();
        idle();
        preview.tvApply.performClick();
        idle();
        // Apply offers targets; the home screen one starts the actual change.
        preview.tvHS.performClick();
        // The wallpaper is set by an AsyncTask; its progress bar hides when the task is done.
        for (int i = 0; i < 400 && preview.pb.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(25);
            idle();
        }
        // The shadow keeps, in a static field, the resource last set for the home screen.
        assertEquals(AppConstants.wallpaperResIds[1], (int) ReflectionHelpers.getStaticField(ShadowWallpaperManager.class, "homeScreenResId"));
    }

    @Test
    public void transitionChosenIsUsedByDesktop() {
        SettingsTransformer transformer = Robolectric.buildActivity(SettingsTransformer.class).setup().get();
        // RecyclerView only has holders for laid-out rows, so position 3 is scrolled into view and
        // laid out before being looked up.
        transformer.rcView.scrollToPosition(3);
        idle();
        transformer.rcView.findViewHolderForAdapterPosition(3).itemView.performClick();
        idle();
        // A Home started after the choice must pick it up; position 3 in this list maps to
        // CubeTransition.
        Home home = HomeTestSupport.startHome().get();
        Object used = ReflectionHelpers.getField(home.desktop, "mPageTransformer");
        assertTrue(String.valueOf(used), used instanceof CubeTransition);
    }

    @Test
    public void darkModeChosenIsStoredAnnouncedAndRestylesTheScreens() {
        // Overlay drawing is allowed so the service can build its Control Center panel.
        ShadowSettings.setCanDrawOverlays(true);
        ServiceController<OverlayService> service = Robolectric.buildService(OverlayService.class).create();
        service.withIntent(new Intent().setAction("ACTION_DRAW_CENTER")).startCommand(0, 1);
        // The panel drawn before the change, kept to show later that a new one replaced it.
        Object lightPanel = service.get().controlCenter;
        // The hub is started before the change so its restyling can be seen when it resumes.
        ActivityController<SettingsActivity> hub = Robolectric.buildActivity(SettingsActivity.class).setup();
        // Registered before the click so the change announcement is caught; the finally block
        // unregisters both this object and the service from the shared default bus so they do not
        // receive events in later tests.
        EventBus.getDefault().register(this);
        try {
            SettingsDarkMode dark = Robolectric.buildActivity(SettingsDarkMode.class).setup().get();
            assertFalse(Settings2.getInstance().isDarkMode());
            dark.llDark.performClick();
            // Choosing dark by hand sets the dark theme and turns the automatic switch off.
            assertTrue(Settings2.getInstance().isDarkTheme());
            assertFalse(dark.swAuto.isChecked());
            assertEquals(List.of("action_change_darkmode"), events);
            // The Control Center is drawn again, and the hub is dark when it comes back.
            assertNotSame(lightPanel, service.get().controlCenter);
            hub.pause().resume();
            // After pause and resume the hub's window background is opaque black.
            assertEquals(0xff000000, ((ColorDrawable) hub.get().getWindow().getDecorView().getBackground()).getColor());
            SettingsOthers others = Robolectric.buildActivity(SettingsOthers.class).setup().get();
            // A screen created after the change uses the dark card colour 0xff1c1c1e.
            assertEquals(0xff1c1c1e, ((CardView) others.findViewById(R.id.llDisplaySettings)).getCardBackgroundColor().getDefaultColor());
        } finally {
            EventBus.getDefault().unregister(this);
            EventBus.getDefault().unregister(service.get());
        }
    }

    @Test
    public void dockPagingOffIsReadByTheDock() {
        SettingsDock dock = Robolectric.buildActivity(SettingsDock.class).setup().get();
        // Dock paging is on by default; one row click turns it off.
        assertTrue(dock.cbViewPager.isChecked());
        dock.rlViewPager.performClick();
        Settings2.instance = null;
        assertFalse(Settings2.getInstance().isDockPagingEnabled());
    }

    @Test
    public void desktopColumnsAndLabelColourChosenAreShownByHome() throws Exception {
        SettingsDesktop settings = Robolectric.buildActivity(SettingsDesktop.class).setup().get();
        settings.llColumns.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setValue(6);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The label colour, through the colour picker and its flag.
        settings.rlTextColor.performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // The picker sits somewhere in the dialog's view tree, so it is searched for rather than
        // looked up by id.
        ColorPickerView colors = find(picker.getWindow().getDecorView(), ColorPickerView.class);
        // Lets the picker finish work it posted while being shown before a colour is selected.
        idle();
        colors.selectByHsvColor(0xff336699);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Settings2.instance = null;
        Home home = HomeTestSupport.startHome().get();
        // Home's first page must show six columns, and its first cell must draw its label in the
        // chosen colour.
        List<CellContainer> pages = ReflectionHelpers.getField(home.desktop, "pages");
        assertEquals(6, (int) ReflectionHelpers.getField(pages.get(0), "columnCount"));
        TextPaint label = ReflectionHelpers.getField(pages.get(0).getAllCells().get(0), "labelPaint");
        assertEquals(0xff336699, label.getColor());
    }

    /**
     * Depth-first search that returns the view itself if it matches, else the first match among
     * its children in order, else null; a view that is not a ViewGroup ends the loop at once.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void batteryPercentOffIsReadUnderItsKey() {
        SettingsOthers others = Robolectric.buildActivity(SettingsOthers.class).setup().get();
        assertTrue(others.cbBatteryPercent.isChecked());
        others.rlBatteryPercent.performClick();
        Settings2.instance = null;
        assertFalse(Settings2.getInstance().isShowBatteryPercent());
    }

    @Test
    public void browserChosenIsStoredAndUsedForShortcuts() {
        // Installs two fake browsers, each with a default VIEW filter for http and a launcher
        // entry, so both can be offered as defaults.
        for (String pkg : new String[]{"org.browser.one", "org.browser.two"}) {
            ComponentName cn = new ComponentName(pkg, pkg + ".Main");
            ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
            pm.addActivityIfNotPresent(cn);
            IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
            web.addCategory(Intent.CATEGORY_DEFAULT);
            web.addDataScheme("http");
            pm.addIntentFilterForActivity(cn, web);
            IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
            main.addCategory(Intent.CATEGORY_LAUNCHER);
            pm.addIntentFilterForActivity(cn, main);
        }
        SettingsAppDefault settings = Robolectric.buildActivity(SettingsAppDefault.class).setup().get();
        idle();
        // The first category row opens the chooser list rcChoose.
        settings.rcView.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        // The second choice is the second browser, so the test depends on the chooser keeping the
        // install order.
        settings.rcChoose.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        assertEquals("org.browser.two", Settings2.getInstance().getDefaultApp(1));
        // The choice is both stored under default index 1 and put into the shortcut resolver's
        // package list at index 3.
        assertEquals("org.browser.two", AppShortcutResolver.packageNames.get(3));
        // Choosing an app hides the chooser again.
        assertEquals(View.GONE, settings.rlChoose.getVisibility());
        assertFalse(settings.rcChoose.isShown());
    }

    @Test
    public void aScreenResumedAfterLightWasChosenIsLight() {
        // A stored theme mode of 1 before the hub exists; picking light must override it on the
        // next resume.
        Settings2.getInstance().setThemeMode(1);
        ActivityController<SettingsActivity> hub = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsDarkMode dark = Robolectric.buildActivity(SettingsDarkMode.class).setup().get();
        dark.llLight.performClick();
        hub.pause().resume();
        assertEquals(0xffffffff, ((ColorDrawable) hub.get().getWindow().getDecorView().getBackground()).getColor());
    }

    @Test
    public void iconSizeDialogOpensAtTheStored120() {
        SettingsOthers others = Robolectric.buildActivity(SettingsOthers.class).setup().get();
        others.llIconSize.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The icon size dialog's seek bar opens at the stored 120.
        assertEquals(120, ((IndicatorSeekBar) dialog.findViewById(R.id.seekBar)).getProgress());
    }

    @Test
    public void transitionChosenIsUsedByTheRunningHome() {
        ActivityController<Home> home = HomeTestSupport.startHome();
        // Home is stopped, not destroyed, so this checks that a running Home rereads the
        // transition when it restarts.
        home.pause().stop();
        SettingsTransformer transformer = Robolectric.buildActivity(SettingsTransformer.class).setup().get();
        transformer.rcView.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle();
        home.restart().resume();
        Object used = ReflectionHelpers.getField(home.get().desktop, "mPageTransformer");
        // Position 2 in the transition list maps to AlphaTransition.
        assertTrue(String.valueOf(used), used instanceof transition.AlphaTransition);
    }
}
