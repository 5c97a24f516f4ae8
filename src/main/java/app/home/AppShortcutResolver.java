/*
 * Works out which installed app backs each built-in shortcut slot and keeps the results in two
 * shared static lists, alongside a fixed table of named page transitions. refreshAppLists rebuilds
 * packageNames from scratch in a fixed slot order. For most slots it prefers the user's saved
 * default app from Settings2 while that app is still installed, and otherwise asks PackageManager
 * which activity handles a representative intent. activityNames is filled only for the phone and
 * contacts slots, so its indexes do not line up with packageNames. Both lists start empty and are
 * filled only by refreshAppLists.
 */
package app.home;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.provider.Telephony;

import androidx.annotation.NonNull;

import app.util.DebugLog;
import app.util.DimensionUtils;

import java.util.ArrayList;
import java.util.List;

import transition.CubeTransition;
import transition.InRightDownTransition;

public class AppShortcutResolver {
    /**
     * Slot-ordered package names: 0 this app, 1 phone, 2 SMS, 3 browser, 4 settings, 5 contacts, 6
     * calendar, 7 camera, 8 alarm, 9 maps, 10 app store, 11 calculator, 12 photos, 13 files, 14
     * music, 15 recorder, 16 email; an empty string marks a slot with no handler.
     */
    public static ArrayList<String> packageNames = new ArrayList<String>();
    /**
     * Activity class names for the only two slots that record one: index 0 is the phone handler
     * and index 1 the contacts handler, each empty when none was found.
     */
    public static ArrayList<String> activityNames = new ArrayList<String>();
    /**
     * Fixed table pairing a display name with a transition instance; each instance is created once
     * and shared through this static array.
     */
    public static transition.PageTransition[] pageTransitions = new transition.PageTransition[] {
            new transition.PageTransition("Default", new transition.DefaultTransition()),
            new transition.PageTransition("Accordion", new transition.AccordionTransition()),
            new transition.PageTransition("Alpha", new transition.AlphaTransition()),
            new transition.PageTransition("Cube", new CubeTransition()),
            new transition.PageTransition("Depth", new transition.DepthTransition()),
            new transition.PageTransition("Flip", new transition.FlipTransition()),
            new transition.PageTransition("In Right Down", new InRightDownTransition()),
            new transition.PageTransition("In Right Up", new transition.InRightUpTransition()),
            new transition.PageTransition("Rotate", new transition.RotateTransition()),
            new transition.PageTransition("Zoom Center", new transition.ZoomCenterTransition()),
            new transition.PageTransition("Zoom Fade", new transition.ZoomFadeTransition()),
            new transition.PageTransition("Zoom Page", new transition.ZoomPageTransition()),
            new transition.PageTransition("Zoom Stack", new transition.ZoomStackTransition())
    };

    /**
     * Asks the platform for the default SMS app; any exception is logged and turned into an empty
     * string so the SMS slot still gets an entry.
     */
    public static String getDefaultSmsPackage(@NonNull Context context) {
        try {
            return Telephony.Sms.getDefaultSmsPackage(context);
        } catch (Exception e) {
            DebugLog.logError("get default packageName sms: " + e.getMessage());
            return "";
        }
    }

    /**
     * Synchronized on the class so two refreshes cannot interleave their clear-and-append steps
     * and scramble slot order. Every slot below appends exactly one package entry, because the
     * contacts step counts entries to detect a missing match.
     */
    public static synchronized void refreshAppLists(Context context) {
        // Clearing first makes each call a full rebuild rather than an append to the previous
        // result; this app's own package then takes index 0.
        packageNames.clear();
        activityNames.clear();
        PackageManager packageManager = context.getPackageManager();
        // PACKAGE NAME + CLASS NAME (optional)
        packageNames.add(context.getPackageName());
        List<ResolveInfo> list;
        // Phone
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", "+34666777888", null));
        // Handlers for a dial intent; this result list object is reused by the later slots through
        // clear and addAll.
        list = packageManager.queryIntentActivities(intent, 0);
        // Default-app setting 9 holds the saved phone app; if none is saved or it is uninstalled,
        // the first resolved dialer is used instead.
        if (Settings2.getInstance().getDefaultApp(9).isEmpty() || !DimensionUtils.isPackageInstalled(context, Settings2.getInstance().getDefaultApp(9))) {
            if (list.size() > 0) {
                packageNames.add(list.get(0).activityInfo.packageName);
                activityNames.add(list.get(0).activityInfo.name);
            } else {
                // Empty placeholders keep both lists at their slot positions when no dialer
                // resolves.
                packageNames.add("");
                activityNames.add("");
            }
        } else {
            // A saved app is accepted only if it actually handles the dial intent, and its
            // matching activity is recorded.
            for (ResolveInfo resolveInfo: list) {
                if (resolveInfo.activityInfo.packageName.equals(Settings2.getInstance().getDefaultApp(9))) {
                    packageNames.add(resolveInfo.activityInfo.packageName);
                    activityNames.add(resolveInfo.activityInfo.name);
                    break;
                }
            }
            // When the loop found no match, only this app's own entry is present (size 1), for
            // example when the saved package is installed but has no dial activity, so
            // placeholders fill the phone slot.
            if (packageNames.size() == 1) { // hasn't selected
                packageNames.add("");
                activityNames.add("");
            }
        }

        // SMS
        packageNames.add(getDefaultSmsPackage(context));
        // Browser
        if (Settings2.getInstance().getDefaultApp(1).isEmpty() || !DimensionUtils.isPackageInstalled(context, Settings2.getInstance().getDefaultApp(1))) {
            // The fallback browser is a fixed package name and is not checked for installation.
            packageNames.add("com.android.chrome");
            // Only an empty setting is overwritten with the fallback; a saved but uninstalled
            // browser keeps its setting and is just skipped this time.
            if (Settings2.getInstance().getDefaultApp(1).isEmpty()) {
                Settings2.getInstance().setDefaultApp(1, "com.android.chrome");
            }
        } else {
            packageNames.add(Settings2.getInstance().getDefaultApp(1));
        }

        // Settings
        intent = new Intent(Settings.ACTION_SETTINGS);
        // The settings slot takes the first resolver, with no saved-default lookup.
        list.clear();
        list.addAll(packageManager.queryIntentActivities(intent, 0));
        if (list.size() > 0) {
            packageNames.add(list.get(0).activityInfo.packageName);
        } else {
            packageNames.add("");
        }
        // Contacts
        intent = new Intent(Intent.ACTION_VIEW, ContactsContract.Contacts.CONTENT_URI);
        // Clearing drops the earlier dial results from the reused list before the contacts query
        // is appended.
        list.clear();
        list.addAll(packageManager.queryIntentActivities(intent, 0));
        // Default-app setting 10 is the saved contacts app, resolved the same way as the phone
        // slot.
        if (Settings2.getInstance().getDefaultApp(10).isEmpty() || !DimensionUtils.isPackageInstalled(context, Settings2.getInstance().getDefaultApp(10))) {
            if (list.size() > 0) {
                packageNames.add(list.get(0).activityInfo.packageName);
                activityNames.add(list.get(0).activityInfo.name);
            } else {
                packageNames.add("");
                activityNames.add("");
            }
        } else {
            for (ResolveInfo resolveInfo: list) {
                if (resolveInfo.activityInfo.packageName.equals(Settings2.getInstance().getDefaultApp(10))) {
                    packageNames.add(resolveInfo.activityInfo.packageName);
                    activityNames.add(resolveInfo.activityInfo.name);
                    break;
                }
            }
            // The entries before contacts are this app, phone, SMS, browser and settings, so
            // exactly 5 means the loop added nothing and the slot needs placeholders.
            if (packageNames.size() == 5) { // hasn't selected
                packageNames.add("");
                activityNames.add("");
            }
        }

        // Calendar
        if (Settings2.getInstance().getDefaultApp(2).isEmpty() || !DimensionUtils.isPackageInstalled(context, Settings2.getInstance().getDefaultApp(2))) {
            // Without a usable saved calendar app (setting 2), an edit-event intent with sample
            // extras is resolved and its first handler is taken; only the package is stored.
            intent = new Intent(Intent.ACTION_EDIT);
            intent.setType("vnd.android.cursor.item/event");
            intent.putExtra("title", "Some title");
            intent.putExtra("description", "Some description");
            list.clear();
            list.addAll(packageManager.queryIntentActivities(intent, 0));
            if (list.size() > 0) {
                packageNames.add(list.get(0).activityInfo.packageName);
            } else {
                packageNames.add("");
            }
        } else {
            // A saved, installed calendar app is stored directly, with no intent query.
            packageNames.add(Settings2.getInstance().getDefaultApp(2));
        }
        // Camera
        if (Settings2.getInstance().getDefaultApp(3).isEmpty() || !DimensionUtils.isPackageInstalled(context, Settings2.getInstance().getDefaultApp(3))) {
            // Camera (setting 3) falls back to the first image-capture handler.
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            list.clear();
            list.addAll(packageManager.queryIntentActivities(intent, 0));
            if (list.size() > 0) {
                packageNames.add(list.get(0).activityInfo.packageName);
            } else {
                packageNames.add("");
            }
        } else {
            packageNames.add(Settings2.getInstance().getDefaultApp(3));
        }
        // Alarm
        if (Settings2.getInstance().getDefaultApp(4).isEmpty() || !DimensionUtils.isPackageInstalled(context, Settings2.getInstance().getDefaultApp(4))) {
            // Alarm (setting 4) falls back to the first set-alarm handler.
            intent = new Intent(android.provider.AlarmClock.ACTION_SET_ALARM);
            list.clear();
            list.addAll(packageManager.queryIntentActivities(intent, 0));
            if (list.size() > 0) {
                packageNames.add(list.get(0).activityInfo.packageName);
            } else {
                packageNames.add("");
            }
        } else {
            packageNames.add(Settings2.getInstance().getDefaultApp(4));
        }
        // GoogleMaps
        packageNames.add("com.google.android.apps.maps");
        // Google Play Store
        packageNames.add("com.android.vending");
        // Calculator
        intent = new Intent();
        // Calculator has no saved default; a main-action intent in the calculator category is
        // resolved. The two entries just before it are fixed package names added without any
        // install check.
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_APP_CALCULATOR);
        list.clear();
        list.addAll(packageManager.queryIntentActivities(intent, 0));
        if (list.size() > 0) {
            packageNames.add(list.get(0).activityInfo.packageName);
        } else {
            packageNames.add("");
        }
        // Photos
        if (Settings2.getInstance().getDefaultApp(5).isEmpty() || !DimensionUtils.isPackageInstalled(context, Settings2.getInstance().getDefaultApp(5))) {
            // Photos (setting 5) falls back to the first viewer for the internal media images URI.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("content://media/internal/images/media"));
            list.clear();
            list.addAll(packageManager.queryIntentActivities(intent, 0));
            if (list.size() > 0) {
                packageNames.add(list.get(0).activityInfo.packageName);
            } else {
                packageNames.add("");
            }
        } else {
            packageNames.add(Settings2.getInstance().getDefaultApp(5));
        }
        // Files
        if (Settings2.getInstance().getDefaultApp(6).isEmpty() || !DimensionUtils.isPackageInstalled(context, Settings2.getInstance().getDefaultApp(6))) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("file/*");
            list.clear();
            list.addAll(packageManager.queryIntentActivities(intent, 0));
            if (list.size() > 0) {
                packageNames.add(list.get(0).activityInfo.packageName);
            } else {
                packageNames.add("");
            }
        } else {
            packageNames.add(Settings2.getInstance().getDefaultApp(6));
        }
        // Music
        intent = new Intent("android.media.action.MEDIA_PLAY_FROM_SEARCH");
        // Music has no saved default; the first media-play-from-search handler is used.
        intent.putExtra(MediaStore.EXTRA_MEDIA_FOCUS, "vnd.android.cursor.item/*");
        list.clear();
        list.addAll(packageManager.queryIntentActivities(intent, 0));
        if (list.size() > 0) {
            // If the top match's package name contains the hard-coded excluded package string, the
            // slot is left empty rather than trying a lower-ranked handler.
            if (list.get(0).activityInfo.packageName.contains("com.google.android.youtube")) {
                packageNames.add("");
            } else {
                packageNames.add(list.get(0).activityInfo.packageName);
            }
        } else {
            packageNames.add("");
        }

        // Mic
        if (Settings2.getInstance().getDefaultApp(7).isEmpty() || !DimensionUtils.isPackageInstalled(context, Settings2.getInstance().getDefaultApp(7))) {
            // Recorder (setting 7) falls back to the first record-sound handler.
            intent = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
            list.clear();
            list.addAll(packageManager.queryIntentActivities(intent, 0));
            if (list.size() > 0) {
                packageNames.add(list.get(0).activityInfo.packageName);
            } else {
                packageNames.add("");
            }
        } else {
            packageNames.add(Settings2.getInstance().getDefaultApp(7));
        }
        // Email
        if (Settings2.getInstance().getDefaultApp(8).isEmpty() || !DimensionUtils.isPackageInstalled(context, Settings2.getInstance().getDefaultApp(8))) {
            // Email (setting 8) falls back to the first handler of a mailto: send-to intent,
            // filling the seventeenth and last slot.
            intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_EMAIL, "emailaddress@emailaddress.com");
            intent.putExtra(Intent.EXTRA_SUBJECT, "Subject");
            intent.putExtra(Intent.EXTRA_TEXT, "I'm email body.");
            list.clear();
            list.addAll(packageManager.queryIntentActivities(intent, 0));
            if (list.size() > 0) {
                packageNames.add(list.get(0).activityInfo.packageName);
            } else {
                packageNames.add("");
            }
        } else {
            packageNames.add(Settings2.getInstance().getDefaultApp(8));
        }
    }

    public static enum VisibilityMode {
        InFolder, Visible, Gone, Delete
    }

    public static enum ShortcutLocation {
        Dock, Desktop, SlideMenu, Folder
    }
}
