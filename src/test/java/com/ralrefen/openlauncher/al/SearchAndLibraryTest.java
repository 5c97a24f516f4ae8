package com.ralrefen.openlauncher.al;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.activity.Home;
import com.ralrefen.openlauncher.adapter.SlideMenuApplications;
import com.ralrefen.openlauncher.model.CategoryItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import app.home.AppManager;
import app.home.AppUnlockManager;
import app.home.Settings2;

/**
 * The search page and the App Library of Home as Android starts it, with two installed apps: Mail
 * and Maps, Maps in the system's maps category.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchAndLibraryTest {
    static final String MAIL = "com.example.mail";
    static final String MAPS = "com.example.maps";

    private final Application app = RuntimeEnvironment.getApplication();
    private Home home;

    @Before
    public void setUp() {
        Settings2.instance = null;
        ReflectionHelpers.setStaticField(AppManager.class, "instance", null);
        ReflectionHelpers.setStaticField(AppUnlockManager.class, "instance", null);
        addApp(MAIL);
        addApp(MAPS);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(MAPS).applicationInfo.category = ApplicationInfo.CATEGORY_MAPS;
        home = Robolectric.buildActivity(Home.class).setup().get();
        for (int i = 0; i < 300 && home.llLoading.getVisibility() != View.GONE; i++) {
            idle();
            SystemClock.sleep(10);
        }
        idle();
    }

    @Test
    public void searchFindsAnAppAndItsRowLaunchesIt() {
        ((EditText) home.findViewById(R.id.slideMenuNewEtSearch)).setText("mail");
        RecyclerView list = home.findViewById(R.id.rvApplications);
        SlideMenuApplications adapter = (SlideMenuApplications) list.getAdapter();
        assertEquals(1, adapter.getItemCount());
        assertEquals(MAIL, adapter.getApps().get(0).getPackageName());
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(new ComponentName(MAIL, MAIL + ".Main"), shadowOf(app).getNextStartedActivity().getComponent());
    }

    @Test
    public void libraryShowsAnAppInItsCategoryAndLaunchesIt() {
        AppLibrary library = home.appLibrary;
        library.refresh();
        CategoryItem maps = null;
        for (CategoryItem category : library.categoryAdapter.getCategories()) {
            if (category.getId() == ApplicationInfo.CATEGORY_MAPS) {
                maps = category;
            }
        }
        assertEquals(1, maps.getApps().size());
        library.rcView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        library.rcView.layout(0, 0, 480, library.rcView.getMeasuredHeight());
        int position = library.categoryAdapter.getCategories().indexOf(maps);
        CategoryFolder folder = findFolder(library.rcView.findViewHolderForAdapterPosition(position).itemView);
        folder.getChildAt(0).performClick();
        assertEquals(new ComponentName(MAPS, MAPS + ".Main"), shadowOf(app).getNextStartedActivity().getComponent());
    }

    private static CategoryFolder findFolder(View view) {
        if (view instanceof CategoryFolder) {
            return (CategoryFolder) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                CategoryFolder found = findFolder(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void addApp(String pkg) {
        ComponentName component = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        try {
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
