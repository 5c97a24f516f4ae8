/*
 * Drives the theme store, a theme's detail and the apply screen against a local stub HTTP server,
 * then checks how an applied pack looks on Home and in the overlay service's Control Center.
 * Before each test, singletons and the EventBus are cleared, the stub is started on a free port
 * and the app's theme host is pointed at it. Network answers come on background threads, so checks
 * wait through await, which sleeps on the real clock and then runs the main looper. The counts,
 * names and ids asserted are what the stub serves.
 */
package com.ralrefen.openlauncher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.adapter.ThemeItemAdapter;
import com.ralrefen.openlauncher.model.Item;
import com.ralrefen.openlauncher.service.OverlayService;
import com.ralrefen.openlauncher.theme.IconPackManager;
import com.ralrefen.openlauncher.theme.ThemeSettings;
import com.ralrefen.openlauncher.widget.AppShortcutView;
import com.ralrefen.openlauncher.widget.CellContainer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSettings;

import java.util.function.BooleanSupplier;

import app.home.ItemPopupMenu;
import app.home.Settings2;
import app.ui.ThemeCategoryPagerAdapter;
import stubserver.StubServer;

/** The theme store, a theme's detail and applying a pack, against the stub theme server. */
@RunWith(RobolectricTestRunner.class)
public class ThemeStoreTest {
    /**
     * One server per test, started in startServer and stopped in stopServer.
     */
    private HttpServer server;
    private Application app;

    @Before
    public void startServer() throws Exception {
        HomeTestSupport.resetStores();
        // Port 0 lets the system pick any free port; the chosen one is read back on the next lines
        // to build the theme host.
        server = StubServer.start(0);
        app = Application.getInstance();
        app.getConfig().setThemeHost("http://127.0.0.1:" + server.getAddress().getPort());
        // Nulled again after the Application and its config have been touched, and any icon pack
        // held from an earlier test is released, so each test builds these from the current state.
        Settings2.instance = null;
        IconPackManager.release(true);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Runs the main looper until the condition holds, while the background threads answer. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 100 rounds of a 100 ms real sleep, about 10 s, so background threads can answer;
        // each idle runs whatever they posted to the main thread. It fails with "timed out"
        // instead of returning false.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Pager fragments get no real layout in the test, so the RecyclerView is measured and laid out
     * at exactly 1080×1920; without this no holders are bound and findViewHolderForAdapterPosition
     * returns null. It runs on each poll, so a changed adapter is laid out again.
     */
    private static RecyclerView grid(ViewPager pager, int page) {
        Fragment fragment = ((ThemeCategoryPagerAdapter) pager.getAdapter()).getItem(page);
        RecyclerView rc = fragment.getView().findViewById(R.id.rcv_view);
        rc.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rc.layout(0, 0, 1080, 1920);
        return rc;
    }

    @Test
    public void storeListsTheCategoriesAndSearchFindsATheme() throws Exception {
        ThemeActivity activity = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // The pager's adapter only appears once the category list has come back from the stub.
        await(() -> pager.getAdapter() != null);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Popular", pager.getAdapter().getPageTitle(0));
        assertEquals("Nature", pager.getAdapter().getPageTitle(2));
        await(() -> grid(pager, 0).getAdapter().getItemCount() == 3);

        ((TextView) activity.findViewById(R.id.etSearch)).setText("FOREST");
        await(() -> grid(pager, 0).getAdapter().getItemCount() == 1);
        ThemeItemAdapter found = (ThemeItemAdapter) grid(pager, 0).getAdapter();
        assertEquals("Forest Green", found.items.get(0).getName());
        await(() -> grid(pager, 1).getAdapter().getItemCount() == 0);

        grid(pager, 0).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThemeDetailActivity.class.getName(), detail.getComponent().getClassName());
        // A click on a theme opens its detail with the theme's server id in the "id" extra; the
        // default -1 makes a missing extra fail.
        assertEquals(2, detail.getIntExtra("id", -1));
    }

    @Test
    public void detailShowsTheServersThemeThenOffersApplyOnceInstalled() throws Exception {
        // Id 6 is the stub's "Spring Bloom", which has three preview pictures.
        ActivityController<ThemeDetailActivity> controller = Robolectric.buildActivity(ThemeDetailActivity.class,
                new Intent(app, ThemeDetailActivity.class).putExtra("id", 6)).setup();
        ThemeDetailActivity activity = controller.get();
        await(() -> "Spring Bloom".equals(text(activity, R.id.tvName)));
        assertEquals("Pastel flowers and soft icons.", text(activity, R.id.tvDes));
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.rc_view)).getAdapter().getItemCount());
        // While the pack is not installed the button offers a download, and its click opens the
        // market URI for the pack's package.
        assertEquals(app.getString(R.string.theme_btn_status_download), text(activity, R.id.tvDownload));

        activity.findViewById(R.id.tvDownload).performClick();
        assertEquals("market://details?id=com.example.theme.springbloom", shadowOf(activity).getNextStartedActivity().getDataString());

        HomeTestSupport.install("com.example.theme.springbloom");
        // Pausing and resuming makes the screen look at the package again, so the same button now
        // offers to apply the installed pack.
        controller.pause().resume();
        assertEquals(app.getString(R.string.theme_btn_status_applyTheme), text(activity, R.id.tvDownload));
        activity.findViewById(R.id.tvDownload).performClick();
        Intent apply = shadowOf(activity).getNextStartedActivity();
        assertEquals(ApplyThemeActivity.class.getName(), apply.getComponent().getClassName());
        assertEquals("com.example.theme.springbloom", apply.getStringExtra("packageName"));
    }

    @Test
    public void detailOfAnUnknownThemeStopsLoadingAndOffersNothing() throws Exception {
        ThemeDetailActivity activity = Robolectric.buildActivity(ThemeDetailActivity.class,
                new Intent(app, ThemeDetailActivity.class).putExtra("id", 99)).setup().get();
        // Id 99 is unknown to the stub: loading has to end with the progress bar gone, and the
        // button then starts nothing.
        await(() -> activity.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        activity.findViewById(R.id.tvDownload).performClick();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void applyStoresThePackAndItsOptionsThenRestartsHome() throws Exception {
        HomeTestSupport.install("com.example.theme.oceanblue");
        Settings2.getInstance().consumeFirstRunFlag();
        ApplyThemeActivity activity = Robolectric.buildActivity(ApplyThemeActivity.class,
                new Intent(app, ApplyThemeActivity.class).putExtra("packageName", "com.example.theme.oceanblue")).setup().get();
        // Both options are unchecked: the assertions below expect the pack stored and back drawing
        // off. Applying finishes the screen asynchronously, hence the wait.
        activity.cbBack.setChecked(false);
        activity.cbWallpaper.setChecked(false);
        activity.tvOk.performClick();
        await(activity::isFinishing);

        assertEquals("com.example.theme.oceanblue", Settings2.getInstance().getThemePackage());
        assertFalse(ThemeSettings.get().usingBack());
        assertTrue(IconPackManager.get().customIconPack());
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(Home.class.getName(), home.getComponent().getClassName());

        // The Control Center is drawn again under the pack and opens with its tiles.
        ShadowSettings.setCanDrawOverlays(true);
        // The service is built directly, with overlay permission granted first, and asked to draw
        // the Control Center under the pack just stored.
        OverlayService service = Robolectric.buildService(OverlayService.class).create().get();
        service.onStartCommand(new Intent().setAction("ACTION_DRAW_CENTER"), 0, 1);
        service.controlCenter.setVisibility(View.VISIBLE);
        assertNotNull(service.controlCenter.findViewById(R.id.ivWifi).getBackground());
    }

    @Test
    public void aNewIntentForAPackThatIsNotInstalledClosesTheApplyScreen() {
        HomeTestSupport.install("com.example.theme.oceanblue");
        ActivityController<ApplyThemeActivity> controller = Robolectric.buildActivity(ApplyThemeActivity.class,
                new Intent(app, ApplyThemeActivity.class).putExtra("packageName", "com.example.theme.oceanblue")).setup();
        controller.newIntent(new Intent(app, ApplyThemeActivity.class).putExtra("packageName", "com.example.theme.gone"));
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void applyPressedAtOnceSetsThePacksWallpaperAndBacks() throws Exception {
        HomeTestSupport.install("com.example.theme.oceanblue");
        // The pack's resources: the app's own, with a splash picture as the pack's "wallpaper".
        Resources own = app.getResources();
        // The pack's Resources answer getIdentifier only for "wallpaper", returning a drawable of
        // the app itself; every other lookup gets 0, the "not found" id.
        ShadowPackageManager.resources.put("com.example.theme.oceanblue", new Resources(own.getAssets(), own.getDisplayMetrics(), own.getConfiguration()) {
            @Override
            public int getIdentifier(String name, String type, String pkg) {
                return "wallpaper".equals(name) ? R.drawable.splash_wallpaper_1 : 0;
            }
        });
        // Back drawing starts off, so the assertTrue at the end shows that applying with default
        // options turned it on.
        ThemeSettings.get().usingBack(false);
        ApplyThemeActivity activity = Robolectric.buildActivity(ApplyThemeActivity.class,
                new Intent(app, ApplyThemeActivity.class).putExtra("packageName", "com.example.theme.oceanblue")).setup().get();
        activity.tvOk.performClick();
        // The OK button is hidden at once after the click, before the apply work completes.
        assertFalse(activity.tvOk.isShown());
        await(activity::isFinishing);
        assertTrue(ThemeSettings.get().usingBack());
        // The pack's "wallpaper" drawable has become the system wallpaper.
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    /** The middle pixel of the desktop icon of the launcher's own entry for that activity. */
    private static int iconColour(Home home, Class<?> activity) {
        // Every cell's tag is cast to Item; the one whose class name matches the activity is drawn
        // at 32×32 into a bitmap and its middle pixel (16,16) is returned as the icon's colour. No
        // match throws.
        for (CellContainer page : home.desktop.getPages()) {
            for (View view : page.getAllCells()) {
                if (activity.getName().equals(((Item) view.getTag()).getClassName())) {
                    Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
                    Drawable icon = ((AppShortcutView) view).getIcon();
                    icon.setBounds(0, 0, 32, 32);
                    icon.draw(new Canvas(bitmap));
                    return bitmap.getPixel(16, 16);
                }
            }
        }
        throw new AssertionError("no entry for " + activity.getName());
    }

    /**
     * Native graphics mode makes drawing into a Bitmap produce real pixels, so iconColour can
     * compare colours.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void weatherAndThemesEntriesKeepTheirOwnIconsUnderAPack() {
        ActivityController<Home> controller = HomeTestSupport.startHome();
        int weather = iconColour(controller.get(), WeatherActivity.class);
        int themes = iconColour(controller.get(), ThemeActivity.class);
        // The first Home is torn down before the pack is chosen and a second Home is started, so
        // the two colours come from Homes without and with the pack.
        controller.pause().stop().destroy();

        HomeTestSupport.usePack("com.example.theme.oceanblue");
        Home home = HomeTestSupport.startHome().get();
        assertEquals(weather, iconColour(home, WeatherActivity.class));
        assertEquals(themes, iconColour(home, ThemeActivity.class));
    }

    @Test
    public void underAPackInDarkModeTheMenuReadsOnItsCardAndEveryTileHasABackground() {
        HomeTestSupport.usePack("com.example.theme.oceanblue");
        Settings2.getInstance().setDarkMode(true);
        HomeTestSupport.addApp("com.example.mail");
        Home home = HomeTestSupport.startHome().get();
        // A long click on the app's icon opens ItemPopupMenu, whose popup is read through the
        // static field after the looper runs.
        HomeTestSupport.viewOf(home, "com.example.mail").performLongClick();
        HomeTestSupport.idle();
        View menu = ItemPopupMenu.popup.getContentView();
        int card = ((GradientDrawable) menu.findViewById(R.id.backgroundThemePopup).getBackground()).getColor().getDefaultColor();
        RecyclerView rows = menu.findViewById(R.id.popup_list);
        int text = ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.label)).getCurrentTextColor();
        // Luminance runs from 0 to 1; a gap over 0.5 between the card and the first row's label
        // keeps the text readable in dark mode.
        assertTrue(Math.abs(Color.luminance(text) - Color.luminance(card)) > 0.5f);

        ShadowSettings.setCanDrawOverlays(true);
        OverlayService service = Robolectric.buildService(OverlayService.class).create().get();
        service.onStartCommand(new Intent().setAction("ACTION_DRAW_CENTER"), 0, 1);
        service.controlCenter.setVisibility(View.VISIBLE);
        HomeTestSupport.idle();
        // All six tiles are checked, not just the Wi-Fi one checked in
        // applyStoresThePackAndItsOptionsThenRestartsHome.
        for (int tile : new int[]{R.id.ccRotation, R.id.ccMute, R.id.ivWifi, R.id.ivBlueTooth, R.id.ivAirplane, R.id.ivMobileData}) {
            assertNotNull(service.controlCenter.findViewById(tile).getBackground());
        }
    }
}
