package com.ralrefen.openlauncher.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ralrefen.openlauncher.model.Item;
import com.ralrefen.openlauncher.theme.IconPackManager;
import com.ralrefen.openlauncher.widget.CellContainer;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.home.AppManager;
import app.home.AppUnlockManager;
import app.home.Settings2;

/** What the tests that start Home share: fresh stores, installed apps, Home as Android starts it. */
public final class HomeTestSupport {
    private HomeTestSupport() {
    }

    /** Installs a package with no activity, such as a theme. */
    public static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Installs the theme package and uses it as the icon pack. */
    public static void usePack(String packageName) {
        install(packageName);
        Settings2.getInstance().setThemePackage(packageName);
        IconPackManager.release(true);
    }

    /** The view is shown, has a size and lies wholly within the screen. */
    public static void assertOnScreen(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        Rect screen = new Rect(0, 0, view.getResources().getDisplayMetrics().widthPixels, view.getResources().getDisplayMetrics().heightPixels);
        assertTrue(view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        assertTrue(screen.contains(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight()));
    }

    /**
     * Each test has a new Application: the singletons kept from the last one go, and with the
     * event bus the subscribers (services, screens) that the last test left.
     */
    public static void resetStores() {
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        Settings2.instance = null;
        ReflectionHelpers.setStaticField(AppManager.class, "instance", null);
        ReflectionHelpers.setStaticField(AppUnlockManager.class, "instance", null);
    }

    /** Installs a launchable app: the package with its activity pkg.Main. */
    public static void addApp(String pkg) {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ComponentName component = new ComponentName(pkg, pkg + ".Main");
        shadowOf(pm).addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        try {
            shadowOf(pm).addIntentFilterForActivity(component, filter);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Starts Home and waits until its desktop is laid out. */
    public static ActivityController<Home> startHome() {
        ActivityController<Home> controller = Robolectric.buildActivity(Home.class).setup();
        Home home = controller.get();
        assertTrue(await(() -> home.llLoading.getVisibility() == View.GONE));
        idle();
        return controller;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Home lays its desktop out off the main thread: runs the looper until done, 30 s at most. The
     * wait is on the real clock (Robolectric's SystemClock.sleep only moves the looper's time).
     */
    public static boolean await(BooleanSupplier done) {
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return done.getAsBoolean();
    }

    /** A horizontal swipe through Home's window across the desktop's middle, from x0 to x1. */
    public static void swipe(Home home, int x0, int x1) {
        View window = home.getWindow().getDecorView();
        int y = window.getHeight() / 2;
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y, 0));
        for (int i = 1; i <= 10; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10f, y, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x1, y, 0));
        idle();
    }

    /**
     * A finger's tap on the middle of the view as it lies in its window: down and up go to the
     * window, which hands them to whatever lies there.
     */
    public static void tap(View view) {
        press(view, 0);
    }

    /** As tap, but the finger stays down for holdMs (the looper runs meanwhile) before it lifts. */
    public static void press(View view, long holdMs) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        if (holdMs > 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMs));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis() + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** The desktop icon of the app, or null. */
    public static View viewOf(Home home, String pkg) {
        for (CellContainer page : home.desktop.getPages()) {
            for (View view : page.getAllCells()) {
                if (view.getTag() instanceof Item && ((Item) view.getTag()).getType() == Item.Type.APP
                        && pkg.equals(((Item) view.getTag()).getPackageName())) {
                    return view;
                }
            }
        }
        return null;
    }
}
