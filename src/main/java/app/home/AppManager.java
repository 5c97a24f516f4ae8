package app.home;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.activity.ThemeActivity;
import com.ralrefen.openlauncher.activity.WeatherActivity;
import com.ralrefen.openlauncher.model.App;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The installed launchable activities as App objects, sorted by search label, plus the start-up
 * flags kept in Settings2. The list is read from the package manager on first use and again after
 * reload() or reset().
 */
public class AppManager {
    private static final Comparator<App> BY_LABEL = new Comparator<App>() {
        @Override
        public int compare(App a, App b) {
            return a.get_labelSearch().compareTo(b.get_labelSearch());
        }
    };
    private static AppManager instance;
    private final Context context;
    private List<App> apps;

    private AppManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AppManager getInstance(Context context) {
        if (instance == null) {
            instance = new AppManager(context);
        }
        return instance;
    }

    public static AppManager getInstance() {
        return getInstance(Application.get());
    }

    /**
     * True until the splash screen has been passed once.
     */
    public boolean isFirstStart() {
        return Settings2.getInstance().isFirstRun();
    }

    /**
     * A theme applied before the first start goes on to the splash screen instead of home.
     */
    public boolean isSplashRequired() {
        return isFirstStart();
    }

    private List<App> loadApps() {
        // The default apps (App's built-in icons, the Control Center's tiles) are known from here on.
        AppShortcutResolver.refreshAppLists(context);
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<App> list = new ArrayList<>();
        for (ResolveInfo resolveInfo : context.getPackageManager().queryIntentActivities(intent, 0)) {
            list.add(new App(resolveInfo));
        }
        addOwnEntries(list);
        Collections.sort(list, BY_LABEL);
        return list;
    }

    /** The launcher's own Weather and Theme entries, which Desktop places beside its Settings. */
    private void addOwnEntries(List<App> list) {
        list.add(new App(context.getString(R.string.weather), context.getPackageName(), WeatherActivity.class.getName()));
        list.add(new App(context.getString(R.string.theme_store_label), context.getPackageName(), ThemeActivity.class.getName()));
    }

    private List<App> apps() {
        if (apps == null) {
            apps = loadApps();
        }
        return apps;
    }

    /**
     * A copy, so callers may sort it or iterate it while the list is reloaded.
     */
    public synchronized List<App> getApps() {
        return new ArrayList<>(apps());
    }

    public synchronized List<App> getAllApps() {
        return getApps();
    }

    /**
     * The first app of the package, or null when none is installed.
     */
    public synchronized App findApp(String packageName) {
        for (App app : apps()) {
            if (app.getPackageName().equals(packageName)) {
                return app;
            }
        }
        return null;
    }

    public synchronized App findApp(String packageName, String className) {
        for (App app : apps()) {
            if (app.getPackageName().equals(packageName) && app.getClassName().equals(className)) {
                return app;
            }
        }
        return null;
    }

    public App getApp(String packageName) {
        return findApp(packageName);
    }

    public synchronized void reload() {
        apps = loadApps();
    }

    /**
     * Drops the list, and the icons and labels its apps hold, until the next use.
     */
    public synchronized void reset() {
        apps = null;
    }

    /**
     * Replaces the entry for the same activity, or adds the app when it is new.
     */
    public synchronized void updateApp(App app) {
        List<App> list = apps();
        int index = list.indexOf(app);
        if (index >= 0) {
            list.set(index, app);
        } else {
            list.add(app);
            Collections.sort(list, BY_LABEL);
        }
    }

    /**
     * Brings the list up to date after a package broadcast: an install adds the package's
     * launchable activities, a removal drops them, a change reads them again. The removal that
     * comes before an update's install is ignored, so the app keeps its entry.
     */
    public synchronized void applyPackageChange(Intent intent) {
        String action = intent.getAction();
        String packageName = intent.getData() == null ? null : intent.getData().getSchemeSpecificPart();
        if (packageName == null || action == null) {
            return;
        }
        boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
        if (Intent.ACTION_PACKAGE_REMOVED.equals(action) && replacing) {
            return;
        }
        List<App> list = apps();
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getPackageName().equals(packageName)) {
                list.remove(i);
            }
        }
        if (Intent.ACTION_PACKAGE_REMOVED.equals(action) || Intent.ACTION_PACKAGE_FULLY_REMOVED.equals(action)) {
            return;
        }
        Intent query = new Intent(Intent.ACTION_MAIN);
        query.addCategory(Intent.CATEGORY_LAUNCHER);
        query.setPackage(packageName);
        for (ResolveInfo resolveInfo : context.getPackageManager().queryIntentActivities(query, 0)) {
            list.add(new App(resolveInfo));
        }
        // The launcher's own entries went with its package above; another package's leave them.
        if (packageName.equals(context.getPackageName())) {
            addOwnEntries(list);
        }
        Collections.sort(list, BY_LABEL);
    }

    public void handlePackageBroadcast(Intent intent) {
        applyPackageChange(intent);
    }
}
