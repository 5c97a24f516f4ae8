/*
 * Starts Home with Robolectric after installing apps through the package manager, then checks what
 * a user sees. The tests cover icons that launch their apps, labels drawn on icons, status-bar
 * pull-downs handled by OverlayService, page swipes with the indicator, the search page and App
 * Library, and reactions to package add and remove broadcasts. setUp does not start Home, so each
 * test can install apps or change settings first and then call startHome itself. Native graphics
 * mode lets the tests draw views into bitmaps and compare pixels.
 */
package com.ralrefen.openlauncher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.ralrefen.openlauncher.activity.HomeTestSupport.addApp;
import static com.ralrefen.openlauncher.activity.HomeTestSupport.assertOnScreen;
import static com.ralrefen.openlauncher.activity.HomeTestSupport.await;
import static com.ralrefen.openlauncher.activity.HomeTestSupport.idle;
import static com.ralrefen.openlauncher.activity.HomeTestSupport.resetStores;
import static com.ralrefen.openlauncher.activity.HomeTestSupport.swipe;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.activity.settings.SettingsActivity;
import com.ralrefen.openlauncher.model.Item;
import com.ralrefen.openlauncher.service.OverlayService;
import com.ralrefen.openlauncher.widget.AppShortcutView;
import com.ralrefen.openlauncher.widget.CellContainer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSettings;

import java.util.HashMap;
import java.util.Map;

import app.home.AppManager;


/**
 * The Home screen as Android starts it, with apps installed through the package manager.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {
    static final String MAIL = "com.example.mail";
    static final String MAPS = "com.example.maps";

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<Home> controller;
    private Home home;

    @Before
    public void setUp() {
        // Stores are reset before the apps are installed, so every test starts Home from an empty
        // saved layout.
        resetStores();
        addApp(MAIL);
        addApp(MAPS);
    }

    @Test
    public void installedAppsHaveIconsAndATapStartsTheApp() {
        startHome();
        assertNotNull(viewOf(MAPS));
        viewOf(MAIL).performClick();
        // The started activity is read from the application's shadow and must be Mail's ".Main"
        // component.
        assertEquals(new ComponentName(MAIL, MAIL + ".Main"), shadowOf(app).getNextStartedActivity().getComponent());
    }

    @Test
    public void desktopIconsShowTheirAppsNames() {
        startHome();
        AppShortcutView icon = (AppShortcutView) viewOf(MAIL);
        // Drawing the icon before and after clearing its label must give different bitmaps, which
        // shows the label is part of what is drawn.
        Bitmap named = drawn(icon);
        icon.setLabel("");
        assertFalse(named.sameAs(drawn(icon)));
    }

    private static Bitmap drawn(View view) {
        // Uses the view's laid-out size; Bitmap.createBitmap throws if the width or height is 0,
        // so the view must already be measured.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void pullDownsOnTheStatusBarOpenTheControlAndNotificationCenters() {
        // Overlay permission is granted before Home starts, so Home starts OverlayService.
        ShadowSettings.setCanDrawOverlays(true);
        startHome();
        // Android creates the service Home starts and hands it each start intent.
        ServiceController<OverlayService> service = Robolectric.buildService(OverlayService.class).create();
        // Drains every service start Home queued, checks each targets OverlayService, and hands it
        // to the one service instance.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            assertEquals(OverlayService.class.getName(), intent.getComponent().getClassName());
            service.withIntent(intent).startCommand(0, 1);
        }
        // A pull at 90% of the bar's width opens the control center; one at 10% opens the
        // notification center.
        pullDown(0.9f);
        assertEquals(View.VISIBLE, OverlayService.overlayService.controlCenter.getVisibility());
        pullDown(0.1f);
        assertEquals(View.VISIBLE, OverlayService.overlayService.notificationCenter.getVisibility());

        // The service also feeds Home's status bar: airplane mode turned on shows its icon.
        android.provider.Settings.Global.putInt(app.getContentResolver(), android.provider.Settings.Global.AIRPLANE_MODE_ON, 1);
        app.sendBroadcast(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED));
        idle();
        assertTrue(home.statusBar.findViewById(R.id.iv_airplane).isShown());
    }

    /** A pull down from the top edge of Home's status bar, at the given share of its width. */
    private void pullDown(float x) {
        View bar = home.statusBar;
        // The gesture starts at y 5 and moves 80 px every 20 ms over ten steps to y 805. After a
        // 150 ms sleep it lifts at t + 250 ms.
        float left = bar.getWidth() * x;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, left, 5, 0));
        for (int i = 1; i <= 10; i++) {
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, left, 5 + 80 * i, 0));
        }
        SystemClock.sleep(150);
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 250, MotionEvent.ACTION_UP, left, 805, 0));
        idle();
    }

    @Test
    public void settingsWeatherAndThemeEntriesOpenTheirScreens() {
        startHome();
        // For each screen, the first page is searched for the cell whose Item class name matches.
        // A missing entry fails with the screen's simple name as the message.
        Class<?>[] screens = {SettingsActivity.class, WeatherActivity.class, ThemeActivity.class};
        for (Class<?> screen : screens) {
            View view = null;
            for (View cell : home.desktop.getPages().get(0).getAllCells()) {
                if (screen.getName().equals(((Item) cell.getTag()).getClassName())) view = cell;
            }
            assertNotNull(screen.getSimpleName(), view);
            view.performClick();
            assertEquals(screen.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void swipeChangesPageAndTheIndicatorFollows() {
        // Forty extra apps overflow the first page. The adapter must end with three pages.
        for (int i = 0; i < 40; i++) {
            addApp("com.example.app" + i);
        }
        startHome();
        assertTrue(home.desktop.getPages().size() > 1);
        home.desktop.setCurrentItem(1);
        idle();
        assertEquals(1, home.desktop.getCurrentItem());
        float dot = whiteDotAt();
        // The second of three dots is the white one.
        assertEquals(3, home.desktop.getAdapter().getCount());
        // The white dot's centre, as a share of the indicator's width, must lie in the middle
        // third, which marks the second of three pages.
        assertTrue(dot > 1 / 3f && dot < 2 / 3f);
    }

    @Test
    public void layoutSurvivesARestart() {
        startHome();
        // Positions are compared by item id, so every item must come back on the same page and
        // cell after Home is rebuilt.
        Map<Integer, String> before = cells();
        controller.pause().stop().destroy();
        startHome();
        assertEquals(before, cells());
    }

    @Test
    public void addedAppGetsAnIconAndARemovedAppLosesIt() {
        startHome();
        addApp("com.example.news");
        broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.news");
        // await polls until the new package's icon appears. Afterwards, the launcher's own Weather
        // entry must still be listed once.
        assertTrue(await(() -> viewOf("com.example.news") != null));
        // The launcher's own entries stay single.
        assertEquals(1, AppManager.getInstance(app).getApps().stream()
                .filter(a -> WeatherActivity.class.getName().equals(a.getClassName())).count());

        // The package is removed from the package manager before the broadcast, so Home's reload
        // no longer finds Maps.
        shadowOf(app.getPackageManager()).removePackage(MAPS);
        broadcast(Intent.ACTION_PACKAGE_REMOVED, MAPS);
        assertTrue(await(() -> viewOf(MAPS) == null));
        assertNotNull(viewOf(MAIL));
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp")
    public void searchPageAndAppLibrarySlideOntoTheScreen() {
        startHome();
        // A swipe from x 60 to x 300 brings the search page on screen; the reverse swipe must
        // leave it at or beyond one width to the left.
        swipe(home, 60, 300);
        assertOnScreen(home.slideMenuNew);
        // A swipe back closes it; Back closes the App Library.
        swipe(home, 300, 60);
        assertFalse(home.slideMenuNew.getTranslationX() > -home.slideMenuNew.getWidth());
        controller.pause().stop().destroy();
        startHome();
        // After a restart, a swipe from right to left shows the App Library. Back must slide it to
        // at least its own width to the right.
        swipe(home, 300, 60);
        assertOnScreen(home.appLibrary);
        home.onBackPressed();
        idle();
        assertFalse(home.appLibrary.getTranslationX() < home.appLibrary.getWidth());
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp")
    public void appLibrarysSecondRowOfFoldersIsOnTheScreen() {
        // Four apps with different categories give the library enough folders for a second row.
        int[] categories = {ApplicationInfo.CATEGORY_MAPS, ApplicationInfo.CATEGORY_GAME, ApplicationInfo.CATEGORY_AUDIO, ApplicationInfo.CATEGORY_SOCIAL};
        for (int i = 0; i < categories.length; i++) {
            addApp("com.example.app" + i);
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo("com.example.app" + i).applicationInfo.category = categories[i];
        }
        startHome();
        swipe(home, 300, 60);
        RecyclerView folders = home.appLibrary.findViewById(R.id.rcv_view);
        // Adapter position 2 is taken as the start of the second row.
        // findViewHolderForAdapterPosition returns null for positions not laid out, so the null
        // check also proves it was bound.
        RecyclerView.ViewHolder secondRow = folders.findViewHolderForAdapterPosition(2);
        assertNotNull(secondRow);
        assertOnScreen(secondRow.itemView);
    }

    private void broadcast(String action, String pkg) {
        // Sends a package action with a "package:" data URI and a uid extra, then idles so Home's
        // receivers run.
        app.sendBroadcast(new Intent(action, Uri.fromParts("package", pkg, null)).putExtra(Intent.EXTRA_UID, 10123));
        idle();
    }


    private void startHome() {
        controller = HomeTestSupport.startHome();
        home = controller.get();
    }


    private View viewOf(String pkg) {
        return HomeTestSupport.viewOf(home, pkg);
    }

    /** Item id to "page x y" for every item on the desktop. */
    private Map<Integer, String> cells() {
        // Maps each item id to its page index and cell, e.g. "0 2 3" for page 0, x 2, y 3.
        Map<Integer, String> cells = new HashMap<>();
        for (CellContainer page : home.desktop.getPages()) {
            for (View view : page.getAllCells()) {
                Item item = (Item) view.getTag();
                cells.put(item.getId(), page.getPageIndex() + " " + item.getX() + " " + item.getY());
            }
        }
        // More than two entries are required, so the restart comparison covers real layout rather
        // than a near-empty page.
        assertTrue(cells.size() > 2);
        return cells;
    }

    /** The mean x of the white (current page) dot the page indicator draws, over its width. */
    private float whiteDotAt() {
        // Scans the middle row of the drawn indicator for pixels whose RGB is 0xffffff and which
        // are not fully zero. It averages their x and divides by the width. Dot pixels at x
        // 140–160 on a 300 px bitmap give 150 / 300 = 0.5. With no white pixels the result is NaN,
        // which fails the range check.
        View indicator = home.desktopIndicator;
        Bitmap bitmap = drawn(indicator);
        float sum = 0;
        int count = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            int pixel = bitmap.getPixel(x, bitmap.getHeight() / 2);
            if (pixel != 0 && (pixel & 0xffffff) == 0xffffff) {
                sum += x;
                count++;
            }
        }
        return sum / count / bitmap.getWidth();
    }
}
