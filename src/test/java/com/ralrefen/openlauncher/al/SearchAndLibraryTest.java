/*
 * Tests the Home search page, the App Library and their settings screens under Robolectric, with
 * two packages installed. The first of these is in the maps category. Each test starts from
 * `setUp`, which resets the stores, installs the apps and starts Home. Tests type into search
 * fields or tap settings rows. Before reading a row they measure and lay out a RecyclerView so
 * that view holders exist. They then check the activity recorded by the shadow application, or the
 * library's categories. The private helpers share `home` and `homeController`: `toggleHidden`
 * pauses and resumes Home so the change reaches it. `ContactsProvider` serves contact rows from an
 * in-memory SQLite table.
 */
package com.ralrefen.openlauncher.al;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.ralrefen.openlauncher.activity.HomeTestSupport.addApp;
import static com.ralrefen.openlauncher.activity.HomeTestSupport.await;
import static com.ralrefen.openlauncher.activity.HomeTestSupport.idle;
import static com.ralrefen.openlauncher.activity.HomeTestSupport.resetStores;
import static com.ralrefen.openlauncher.activity.HomeTestSupport.swipe;
import static com.ralrefen.openlauncher.activity.HomeTestSupport.tap;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.TextView;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.activity.Home;
import com.ralrefen.openlauncher.activity.HomeTestSupport;
import com.ralrefen.openlauncher.activity.settings.SettingsAL;
import com.ralrefen.openlauncher.activity.settings.SettingsALChildSelect;
import com.ralrefen.openlauncher.activity.settings.SettingsHideAppsSelect;
import com.ralrefen.openlauncher.adapter.HomeContacts;
import com.ralrefen.openlauncher.adapter.SlideMenuApplications;
import com.ralrefen.openlauncher.model.AlSelectItem;
import com.ralrefen.openlauncher.model.HideAppItem;
import com.ralrefen.openlauncher.model.CategoryItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;


/**
 * The search page and the App Library of Home as Android starts it, with two installed apps: Mail
 * and Maps, Maps in the system's maps category.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchAndLibraryTest {
    /**
     * Tests expect a launch of either package to target the component named by the package plus
     * ".Main".
     */
    static final String MAIL = "com.example.mail";
    static final String MAPS = "com.example.maps";

    /**
     * The Robolectric application, whose shadow records started activities, popup windows and
     * granted permissions.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private Home home;
    /**
     * Kept beside `home` so `toggleHidden` can pause and resume the running activity.
     */
    private ActivityController<Home> homeController;

    @Before
    public void setUp() {
        // Runs before `addApp` so the apps are added to freshly reset stores.
        resetStores();
        addApp(MAIL);
        addApp(MAPS);
        // Set on the package manager's mutable package info after `addApp` and before Home starts.
        // Home therefore reads Maps as CATEGORY_MAPS and leaves Mail in its default category.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(MAPS).applicationInfo.category = ApplicationInfo.CATEGORY_MAPS;
        homeController = HomeTestSupport.startHome();
        home = homeController.get();
    }

    @Test
    public void searchFindsAnAppItsRowLaunchesItAndAHoldOpensItsMenu() {
        ((EditText) home.findViewById(R.id.slideMenuNewEtSearch)).setText("mail");
        // No idle is needed after `setText`, because the count is read at once and already
        // reflects the filter.
        RecyclerView list = home.findViewById(R.id.rvApplications);
        SlideMenuApplications adapter = (SlideMenuApplications) list.getAdapter();
        assertEquals(1, adapter.getItemCount());
        assertEquals(MAIL, adapter.getApps().get(0).getPackageName());
        // A RecyclerView has no view holders until it is measured and laid out. The list is
        // measured 480 wide exactly and at most 800 tall.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        // Clicking the first holder's row view is what launches the app, as the next started
        // activity shows.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(new ComponentName(MAIL, MAIL + ".Main"), shadowOf(app).getNextStartedActivity().getComponent());

        // A hold closes the search and opens the app's item menu.
        idle();
        ((EditText) home.findViewById(R.id.slideMenuNewEtSearch)).setText("mail");
        // The list keeps its earlier measurement, so only the layout is repeated to rebind the row
        // for the new search text.
        list.layout(0, 0, 480, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        idle();
        // The item menu is a popup window, so the latest popup is what the hold opened.
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
        // The empty search field is how the test sees that the hold also closed the search.
        assertEquals("", ((EditText) home.findViewById(R.id.slideMenuNewEtSearch)).getText().toString());
    }

    @Test
    public void libraryShowsAnAppInItsCategoryAndLaunchesIt() {
        AppLibrary library = home.appLibrary;
        // Categories are read right after `refresh`, with no idle in between.
        library.refresh();
        CategoryItem maps = null;
        for (CategoryItem category : library.categoryAdapter.getCategories()) {
            // If several categories had the maps id, the loop would keep the last one.
            if (category.getId() == ApplicationInfo.CATEGORY_MAPS) {
                maps = category;
            }
        }
        assertEquals(1, maps.getApps().size());
        // The 4000 height limit lets the layout create a holder for each category row, and the
        // test reads the maps category by position.
        library.rcView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        library.rcView.layout(0, 0, 480, library.rcView.getMeasuredHeight());
        int position = library.categoryAdapter.getCategories().indexOf(maps);
        // The folder is found by type anywhere inside the category's row, using `find` below.
        CategoryFolder folder = find(library.rcView.findViewHolderForAdapterPosition(position).itemView, CategoryFolder.class);
        // Child 0 is the only app in the maps category, checked above as size 1.
        folder.getChildAt(0).performClick();
        assertEquals(new ComponentName(MAPS, MAPS + ".Main"), shadowOf(app).getNextStartedActivity().getComponent());
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp")
    public void aTapOnAResultsNameInTheLibrarysSearchOpensThatApp() {
        swipe(home, 300, 60);
        home.appLibrary.etSearch.setText("mail");
        // The library's results are read only after the main looper has run, so position 0 is the
        // filtered result.
        idle();
        // Tapping the label inside the result row, not the row itself, must still open the app.
        tap(home.appLibrary.rcView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.confirmPinActivityTvLabel));
        assertEquals(new ComponentName(MAIL, MAIL + ".Main"), shadowOf(app).getNextStartedActivity().getComponent());
    }

    @Test
    public void searchFindsAContactWithThePermissionAndAsksForItWithout() {
        EditText search = home.findViewById(R.id.slideMenuNewEtSearch);
        search.setText("ann");
        // Without READ_CONTACTS, the contacts permission panel is visible for a query.
        assertEquals(View.VISIBLE, home.findViewById(R.id.contactsPermissionLl).getVisibility());
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Registers `ContactsProvider` under the contacts authority, so resolver queries and
        // inserts on the Phone URI reach its SQLite table.
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        addContact(1, "Anna");
        addContact(2, "Bob");
        // Setting the text again reruns the search now that the permission is granted. The query
        // matches one of the two rows added.
        search.setText("anna");
        HomeContacts contacts = (HomeContacts) ((RecyclerView) home.findViewById(R.id.rvContacts)).getAdapter();
        assertEquals(1, contacts.getItems().size());
        assertEquals("Anna", contacts.getItems().get(0).getName());
        assertEquals(View.GONE, home.findViewById(R.id.contactsPermissionLl).getVisibility());
    }

    @Test
    public void aRenamedCategoryIsKept() {
        SettingsAL settings = Robolectric.buildActivity(SettingsAL.class).setup().get();
        RecyclerView list = lay(settings.findViewById(R.id.settingsALRcView));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_edit).performClick();
        // The edit icon opens an AlertDialog, taken as the latest shown dialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The name field is located by type inside the dialog's view tree.
        find(dialog.getWindow().getDecorView(), EditText.class).setText("Trips");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        settings.onBackPressed();
        // A new SettingsAL instance reads the categories again, so the first row shows the renamed
        // text only if the name was stored.
        list = lay(Robolectric.buildActivity(SettingsAL.class).setup().get().findViewById(R.id.settingsALRcView));
        assertEquals("Trips", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cvVolume)).getText().toString());
    }

    @Test
    public void anAppMovedIntoAnotherCategoryShowsThereInTheLibrary() {
        // The "categoryId" extra tells the selection screen which category the picked apps join.
        Intent intent = new Intent(app, SettingsALChildSelect.class).putExtra("categoryId", ApplicationInfo.CATEGORY_MAPS);
        SettingsALChildSelect select = Robolectric.buildActivity(SettingsALChildSelect.class, intent).setup().get();
        // The private `items` list is read by reflection. It fills after setup, so the test waits
        // until it has entries.
        ArrayList<AlSelectItem> items = ReflectionHelpers.getField(select, "items");
        await(() -> !items.isEmpty());
        RecyclerView list = lay(select.findViewById(R.id.settingsALChildSelectRcView));
        // The loop assumes item index i is also adapter position i, and clicks the row holding
        // Mail.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getApp().getPackageName().equals(MAIL)) {
                list.findViewHolderForAdapterPosition(i).itemView.performClick();
            }
        }
        select.findViewById(R.id.tvDone).performClick();
        // Maps plus the moved Mail make two apps in the maps category, read from Home's library
        // without restarting Home.
        assertEquals(2, category(ApplicationInfo.CATEGORY_MAPS).getApps().size());
    }

    @Test
    public void aHiddenAppLeavesSearchAndLibraryAndComesBackUnhidden() {
        EditText search = home.findViewById(R.id.slideMenuNewEtSearch);
        SlideMenuApplications found = (SlideMenuApplications) ((RecyclerView) home.findViewById(R.id.rvApplications)).getAdapter();
        // The first call hides Mail and the second, on the same row, unhides it.
        toggleHidden(MAIL);
        search.setText("mail");
        // The adapter was taken once before hiding, so the same adapter is expected to drop and
        // later regain the row.
        assertEquals(0, found.getItemCount());
        assertFalse(inLibrary(MAIL));
        toggleHidden(MAIL);
        search.setText("mail");
        assertEquals(1, found.getItemCount());
        assertTrue(inLibrary(MAIL));
    }

    /**
     * Returns true as soon as any category of Home's library holds an app with the package, and
     * false if none does.
     */
    private boolean inLibrary(String pkg) {
        for (CategoryItem category : home.appLibrary.categoryAdapter.getCategories()) {
            for (com.ralrefen.openlauncher.model.App app : category.getApps()) {
                if (app.getPackageName().equals(pkg)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Opens the hide-apps settings screen and clicks the row for the package, which flips its
     * hidden state. Applies the change, waits for the screen to finish, then pauses and resumes
     * Home so Home picks up the change.
     */
    private void toggleHidden(String pkg) {
        SettingsHideAppsSelect select = Robolectric.buildActivity(SettingsHideAppsSelect.class).setup().get();
        ArrayList<HideAppItem> items = ReflectionHelpers.getField(select, "items");
        await(() -> !items.isEmpty());
        RecyclerView list = lay(select.findViewById(R.id.settingsHideAppsSelectRcView));
        for (int i = 0; i < items.size(); i++) {
            // Each row is matched by the package of its item's intent component.
            if (items.get(i).getItem().getIntent().getComponent().getPackageName().equals(pkg)) {
                list.findViewHolderForAdapterPosition(i).itemView.performClick();
            }
        }
        select.findViewById(R.id.settingsHideAppsSelectTvApply).performClick();
        // Waits until the apply click has made the screen finish.
        await(select::isFinishing);
        // The pause and resume cycle, followed by idle, lets Home rebuild its lists before the
        // caller checks them.
        homeController.pause().resume();
        idle();
    }

    /**
     * Returns the first library category with the id, or null when none matches.
     */
    private CategoryItem category(int id) {
        for (CategoryItem category : home.appLibrary.categoryAdapter.getCategories()) {
            if (category.getId() == id) {
                return category;
            }
        }
        return null;
    }

    /**
     * Inserts one Phone row. The number is "555" followed by the id, so id 2 gives "5552".
     */
    private void addContact(long id, String name) {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.CommonDataKinds.Phone.CONTACT_ID, id);
        values.put(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, name);
        values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, "555" + id);
        app.getContentResolver().insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, values);
    }

    /** The phone rows of the contacts provider, in a table of the columns the search reads. */
    public static class ContactsProvider extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE phones (contact_id INTEGER, display_name TEXT, data1 TEXT, photo_thumb_uri TEXT)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The URI is ignored. Projection, selection and sort go straight to SQLite, with no
            // grouping.
            return db.query("phones", projection, selection, args, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            db.insert("phones", null, values);
            // Returns the URI it was given rather than a URI for the new row.
            return uri;
        }

        @Override
        public String getType(Uri uri) {
            // getType, delete and update do nothing; the tests only insert and query.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Measures 480 wide exactly and at most 4000 tall, then lays out at the measured height, so
     * rows get view holders.
     */
    private static RecyclerView lay(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        return list;
    }

    /**
     * Depth-first search in child order that returns the first view of the type, the root
     * included, or null if none matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }



}
