/*
 * Static helpers that start apps and the launcher, list theme packs, keep custom icons and run
 * small settings dialogs. launch builds an intent from the App, may swap it for an explicit
 * own-package intent and then for the passcode screen, adds a scale-up animation when a view is
 * given, and catches a failed start. saveIcon and getCustomIcon share one path rule, iconFile, so
 * an icon saved under a name is read back under that name. The other launch and restart names, and
 * the pack, dialog and picker aliases, only forward to launch, restart, loadIconPacks,
 * createDialogBuilder and showSizeSelectDialog.
 */
package app.home;

import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.ralrefen.openlauncher.activity.Home;
import com.ralrefen.openlauncher.model.App;
import com.ralrefen.openlauncher.model.Item;
import com.ralrefen.openlauncher.theme.ItemIconPack;

import app.util.DebugLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Starting apps and the launcher itself, finding theme packs, and the icons kept in files/icons.
 */
public class AppLauncher {

    /**
     * Starts the app's main activity; this app's own entries (Settings, Weather, Theme) open that
     * screen of the app. With a view, the activity grows out of it.
     */
    public static void launch(Context context, App app, View view) {
        // A null app returns at once, with no toast or log.
        if (app == null) {
            return;
        }
        // The intent Item.toIntent builds is the default. Each of the next two checks may replace
        // it, and the later one wins, so a locked entry of this app still goes to the passcode
        // screen.
        Intent intent = Item.toIntent(app);
        if (app.getPackageName().equals(context.getPackageName())) {
            // This app's own entries start by explicit class. NEW_TASK lets a context that is not
            // an activity start them.
            intent = new Intent().setClassName(context, app.getClassName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // A locked app, while a passcode is set, opens the passcode screen, which starts the app.
        if (Settings2.getInstance().getAppLockType() != -1
                && AppUnlockManager.getInstance().isLocked(app.getPackageName(), app.getClassName())) {
            // The extras carry the same package and class that isLocked was asked about.
            intent = new Intent().setClassName(context, "com.ralrefen.openlauncher.activity.AppLockPassActivity")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("packageName", app.getPackageName())
                    .putExtra("className", app.getClassName());
        }
        Bundle options = null;
        // A view not yet measured has zero width or height. It gets no animation, and options
        // stays null for a plain start.
        if (view != null && view.getWidth() > 0 && view.getHeight() > 0) {
            // The scale runs from the view's own bounds, from 0,0 to its width and height, so the
            // new activity grows out of it.
            options = ActivityOptions.makeScaleUpAnimation(view, 0, 0, view.getWidth(), view.getHeight()).toBundle();
        }
        try {
            context.startActivity(intent, options);
        } catch (ActivityNotFoundException | SecurityException e) {
            DebugLog.logException("launch " + app.getPackageName(), e);
            Toast.makeText(context, app.getLabel(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each overload without a view starts the app without the scale-up animation.
     */
    public static void launch(Context context, App app) {
        launch(context, app, null);
    }

    public static void launchApp(Context context, App app, View view) {
        launch(context, app, view);
    }

    public static void launchApp(Context context, App app) {
        launch(context, app, null);
    }

    public static void openApp(Context context, App app, View view) {
        launch(context, app, view);
    }

    public static void startApp(Context context, App app) {
        launch(context, app, null);
    }

    /**
     * An intent that opens Home afresh in a new task, clearing whatever ran in it.
     */
    public static Intent getRestartIntent(Context context) {
        return new Intent(context, Home.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    /**
     * Opens Home afresh, so it lays out pages, dock and style again.
     */
    public static void restart(Context context) {
        // A different running Home is finished before the new one starts. When the caller is Home
        // itself, it is not finished here.
        if (Home.instance != null && Home.instance != context) {
            Home.instance.finish();
        }
        context.startActivity(getRestartIntent(context));
    }

    public static void restartHome(Context context) {
        restart(context);
    }

    public static void startLauncher(Context context) {
        restart(context);
    }

    /**
     * Appends to packs every installed package with an activity for the theme intent, once each.
     */
    public static void loadIconPacks(Context context, ArrayList<ItemIconPack> packs, Intent intent) {
        // GET_META_DATA asks the package manager to include each matching activity's meta-data.
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> infos = pm.queryIntentActivities(intent, PackageManager.GET_META_DATA);
        for (ResolveInfo info : infos) {
            String packageName = info.activityInfo.packageName;
            boolean known = false;
            // The check runs against the whole list, including packs the caller passed in and ones
            // added earlier in this loop. A package with two matching activities gets one entry,
            // labelled from its first match.
            for (ItemIconPack pack : packs) {
                if (pack.getPackageName().equals(packageName)) {
                    known = true;
                    break;
                }
            }
            if (!known) {
                packs.add(new ItemIconPack(info.loadLabel(pm).toString(), packageName));
            }
        }
    }

    public static void queryThemePacks(Context context, ArrayList<ItemIconPack> packs, Intent intent) {
        loadIconPacks(context, packs, intent);
    }

    public static void addIconPacks(Context context, ArrayList<ItemIconPack> packs, Intent intent) {
        loadIconPacks(context, packs, intent);
    }

    private static File iconFile(Context context, String name) {
        // The name is used as given. For example, "clock" maps to files/icons/clock.png.
        return new File(context.getFilesDir() + "/icons/" + name + ".png");
    }

    /**
     * Keeps the icon as files/icons/name.png.
     */
    public static void saveIcon(Context context, Bitmap icon, String name) {
        File file = iconFile(context, name);
        // This creates the icons directory on the first save. Its result is not checked; a failure
        // shows up when the stream opens.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 does not change the output.
            icon.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            DebugLog.logException("saveIcon " + name, e);
        }
    }

    /**
     * The icon kept under name, or null when there is none.
     */
    public static Drawable getCustomIcon(Context context, String name) {
        File file = iconFile(context, name);
        if (!file.exists()) {
            return null;
        }
        // A file that exists but cannot be decoded also yields null.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable's own bitmap is returned rather than a copy, so changes to it reach the
        // drawable.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size report -1. The max gives them a 1×1 bitmap; for
        // example, -1 by 48 becomes 1 by 48.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // This sets the bounds on the caller's drawable itself, so they stay changed after the
        // call.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    // Settings screens' dialogs, size pickers and the default-launcher helpers.
    public interface DefaultLauncherListener {
        // 0: this app is the default home app; 1: it is not.
        void onResult(int type);
    }

    public static androidx.appcompat.app.AlertDialog.Builder createDialogBuilder(android.app.Activity activity) {
        return new androidx.appcompat.app.AlertDialog.Builder(activity);
    }

    /** Shows the home screen, as the Home key does. */
    public static void goHome(Context context) {
        // NEW_TASK lets a context that is not an activity start home. If nothing handles the home
        // intent, the failure is only logged.
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(home);
        } catch (ActivityNotFoundException e) {
            DebugLog.logException("goHome", e);
        }
    }

    public static androidx.appcompat.app.AlertDialog.Builder getDialogBuilder(android.app.Activity activity) {
        return createDialogBuilder(activity);
    }

    public static void hideKeyboard(Context context, View view) {
        android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // This hides the keyboard for the window that holds the view, whichever view in it has
        // focus.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(Context context, View view) {
        // The view takes focus first, since the input method shows for a focused view.
        view.requestFocus();
        android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, android.view.inputmethod.InputMethodManager.SHOW_IMPLICIT);
    }

    public static void checkDefault(android.app.Activity activity, DefaultLauncherListener listener) {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        // MATCH_DEFAULT_ONLY resolves to the chosen home app. When none is chosen, the system's
        // chooser answers, its package differs from this one, and the result is 1.
        ResolveInfo info = activity.getPackageManager().resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY);
        boolean isDefault = info != null && info.activityInfo != null
                && activity.getPackageName().equals(info.activityInfo.packageName);
        // The listener is called at once, on the caller's thread.
        listener.onResult(isDefault ? 0 : 1);
    }

    /**
     * With openSettings the system's home-app settings open; otherwise the system is asked to make
     * this app the home app, falling back to those settings.
     */
    public static void selectDefaultLauncher(android.app.Activity activity, boolean openSettings) {
        Intent intent = null;
        boolean roleRequest = false;
        // RoleManager exists only from API 29. Below that, or with openSettings, the home settings
        // screen opens.
        if (!openSettings && android.os.Build.VERSION.SDK_INT >= 29) {
            android.app.role.RoleManager roleManager = activity.getSystemService(android.app.role.RoleManager.class);
            // The role is requested only when it can be granted and is not yet held. If this app
            // already holds it, the settings screen opens instead.
            if (roleManager != null && roleManager.isRoleAvailable(android.app.role.RoleManager.ROLE_HOME)
                    && !roleManager.isRoleHeld(android.app.role.RoleManager.ROLE_HOME)) {
                intent = roleManager.createRequestRoleIntent(android.app.role.RoleManager.ROLE_HOME);
                roleRequest = true;
            }
        }
        if (intent == null) {
            intent = new Intent(android.provider.Settings.ACTION_HOME_SETTINGS);
        }
        try {
            if (roleRequest) {
                // The role request returns its answer to the activity's onActivityResult under
                // REQUEST_HOME_ROLE.
                activity.startActivityForResult(intent, REQUEST_HOME_ROLE);
            } else {
                activity.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            // Only a missing handler is caught, and it is logged without any message to the user.
            DebugLog.logException("select default launcher", e);
        }
    }

    private static final int REQUEST_HOME_ROLE = 4321;

    public static void showSizeSelectDialog(android.app.Activity activity, String title, int min, int max, int value, final SizeSelectListener listener) {
        final android.widget.NumberPicker picker = new android.widget.NumberPicker(activity);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        // The start value is clamped into the range. For example, min 1, max 10 and value 15 start
        // the picker at 10.
        picker.setValue(Math.max(min, Math.min(max, value)));
        createDialogBuilder(activity)
                .setTitle(title)
                .setView(picker)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> listener.onSizeSelected(picker.getValue()))
                .show();
    }

    public static void showNumberPicker(android.app.Activity activity, String title, int min, int max, int value, SizeSelectListener listener) {
        showSizeSelectDialog(activity, title, min, max, value, listener);
    }

    /** Every BlurViewNotification inside the group, at any depth. */
    public static ArrayList<com.ralrefen.openlauncher.widget.BlurViewNotification> findBlurViews(android.view.ViewGroup group) {
        ArrayList<com.ralrefen.openlauncher.widget.BlurViewNotification> found = new ArrayList<>();
        // The search is depth first. A matching view's own children are not searched, because of
        // the else-if.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof com.ralrefen.openlauncher.widget.BlurViewNotification) {
                found.add((com.ralrefen.openlauncher.widget.BlurViewNotification) child);
            } else if (child instanceof android.view.ViewGroup) {
                found.addAll(findBlurViews((android.view.ViewGroup) child));
            }
        }
        return found;
    }

    /** The overlays' background: the app's kept background bitmap, or null while there is none. */
    public static Bitmap getBackgroundBitmap(Context context) {
        // This reads the field on the Application singleton at call time, so it sees the latest
        // bitmap the app has kept.
        return com.ralrefen.openlauncher.Application.getInstance().backgroundBitmap;
    }

    /** Names the current home-screen wallpaper: the name changes whenever the wallpaper does. */
    public static File getWallpaperFile(Context context) {
        // The file is only named here, not created. For example, wallpaper id 7 gives
        // files/wallpaper_7.jpg.
        int id = android.app.WallpaperManager.getInstance(context).getWallpaperId(android.app.WallpaperManager.FLAG_SYSTEM);
        return new File(context.getFilesDir(), "wallpaper_" + id + ".jpg");
    }

    public static Bitmap getHomeWallpaper(Context context) {
        Drawable drawable = android.app.WallpaperManager.getInstance(context).getDrawable();
        // A wallpaper manager that returns no drawable gives null; otherwise the drawable goes
        // through drawableToBitmap.
        return drawable == null ? null : drawableToBitmap(drawable);
    }
}
