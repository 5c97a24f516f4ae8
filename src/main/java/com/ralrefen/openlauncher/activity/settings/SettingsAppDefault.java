/*
 * Lets the user pick which installed app serves each of up to ten app categories. setupViews asks
 * the package manager which activities handle each category's intent and keeps only categories
 * with more than one handler. Each kept category shows its saved choice, or else its first
 * handler. Tapping a category fills a grid overlay with the known apps that handle it. Picking one
 * saves its package in Settings2 under the category id; when both the old and the new app have
 * shortcuts on the dock or desktop, their positions are swapped and saved through ItemDatabase.
 * selectedItemId carries the tapped category between the two listeners.
 */
package com.ralrefen.openlauncher.activity.settings;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.activity.Home;
import com.ralrefen.openlauncher.adapter.AdapterAppDefault;
import com.ralrefen.openlauncher.adapter.AdapterAppDefaultChoose;
import com.ralrefen.openlauncher.model.App;
import com.ralrefen.openlauncher.model.AppDefaultItem;
import com.ralrefen.openlauncher.model.Item;
import com.ralrefen.openlauncher.widget.AppShortcutView;
import com.ralrefen.openlauncher.widget.CellContainer;
import com.alnolor.base.view.TextViewExt;

import java.util.ArrayList;
import java.util.List;

import base.BaseActivity;

import app.ui.PositionClickListener;
import app.ui.PositionListener;

import app.home.AppManager;
import app.home.AppShortcutResolver;
import app.home.AppUnlockManager;
import app.home.Settings2;

public class SettingsAppDefault extends BaseActivity {
    /**
     * One entry per listed category, in category id order 1 to 10, filled once by setupViews. The
     * category listener reads it by adapter position, and the choice listener updates the matching
     * entry's app.
     */
    private ArrayList<AppDefaultItem> defaultItems = new ArrayList<>();

    @BindView(R.id.llBack)
    LinearLayout llBack;
    @BindView(R.id.tvTitle)
    TextViewExt tvTitle;
    @BindView(R.id.rcView)
    RecyclerView rcView;
    @BindView(R.id.rcChoose)
    RecyclerView rcChoose;
    @BindView(R.id.rlChoose)
    RelativeLayout rlChoose;
    @BindView(R.id.all)
    RelativeLayout all;
    @BindView(R.id.tvNull)
    TextViewExt tvNull;

    /**
     * Created in setupViews; setupListeners attaches its click listener, so it must exist before
     * that call.
     */
    private AdapterAppDefault defaultAdapter;

    /**
     * Apps offered for the category tapped last; cleared and refilled on every tap, and read by
     * adapter position when a choice is made.
     */
    private ArrayList<App> chooseApps = new ArrayList<>();
    private AdapterAppDefaultChoose chooseAdapter;

    /**
     * Category id of the row tapped last; overwritten on each tap before use and set to 0 once a
     * choice has been applied.
     */
    private int selectedItemId = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView takes a layout resource id; the view hierarchy must exist before binding,
        // so this call precedes ButterKnife.bind.
        setContentView(R.layout.activity_settings_app_default);
        ButterKnife.bind(this);
        // setupViews creates both adapters and setupListeners calls setListener on them, so
        // swapping these two calls would reach null adapters.
        setupViews();
        setupListeners();
    }

    private void setupListeners() {
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Tapping the overlay background dismisses it: the overlay fades to transparent and is set
        // to GONE once the fade ends.
        rlChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlChoose.animate().alpha(0).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        rlChoose.setVisibility(View.GONE);
                    }
                }).start();
            }
        });
        // Opening a category records its id, shows the overlay and rebuilds chooseApps from every
        // activity that resolves the category's intent.
        defaultAdapter.setListener(new PositionClickListener() {
            @Override
            public void onPositionClick(int pos) {
                selectedItemId = defaultItems.get(pos).getId();
                rlChoose.setVisibility(View.VISIBLE);
                // The package manager is queried afresh on every tap rather than reusing the
                // results from setupViews.
                List<ResolveInfo> resolveInfos = getPackageManager().queryIntentActivities(AppDefaultItem.getIntent(selectedItemId), 0);
                // Cleared first so apps from a previously tapped category do not linger.
                chooseApps.clear();
                for (ResolveInfo i : resolveInfos) {
                    // Only handlers that AppManager resolves to an App by package name are
                    // offered; a handler it returns null for is left out, so the grid can hold
                    // fewer entries than resolveInfos.
                    App app = AppManager.getInstance(SettingsAppDefault.this).findApp(i.activityInfo.packageName);
                    if (app != null)
                        chooseApps.add(app);
                }
                chooseAdapter.notifyDataSetChanged();
                // ViewPropertyAnimator is reused per view and keeps its last listener, so
                // setListener(null) removes the fade-out listener set by the dismiss tap. Without
                // it, the end of this fade-in would set the overlay back to GONE.
                rlChoose.animate().alpha(1).setListener(null).start();
            }
        });
        // Applying a choice: pos indexes chooseApps as it was filled by the last category tap.
        chooseAdapter.setListener(new PositionListener() {
            @Override
            public void onPositionChanged(int pos) {
                Settings2.getInstance().setFlagCommitted(true);
                App app = chooseApps.get(pos);
                // Stored under the category id; setupViews reads it back with getDefaultApp and
                // prefers it over the first handler the next time this screen opens.
                Settings2.getInstance().setDefaultApp(selectedItemId, app.getPackageName());
                // Only the entry whose id equals selectedItemId changes; setupViews adds each
                // category at most once, so at most one entry matches.
                for (AppDefaultItem j : defaultItems) {
                    if (j.getId() == selectedItemId) {
                        // x1, y1 and i1 track the shortcut of the current app, and x2, y2 and i2
                        // that of the newly chosen app. Each pair of coordinates is captured
                        // together with its item, so they always belong together.
                        int x1 = 0, x2 = 0;
                        int y1 = 0, y2 = 0;
                        App oldApp = j.getApp();
                        Home home;
                        Item i1 = null, i2 = null;
                        // Home.instance is static; when it or its dock is null the dock scan is
                        // skipped, and only the desktop can supply the shortcuts.
                        if ((home = Home.instance) != null && home.dockNew != null) {
                            for (CellContainer page : home.dockNew.getPages()) {
                                for (View view : page.getAllCells()) {
                                    if (view instanceof AppShortcutView && view.getTag() != null && view.getTag() instanceof Item) {
                                        Item i = (Item) view.getTag();
                                        // Only shortcut views tagged with an Item that has an
                                        // intent are compared, and both package and class name
                                        // must match.
                                        if (i.getIntent() != null) {
                                            // If several shortcuts match, the last one scanned
                                            // wins. When the chosen app is the old app, i1 and i2
                                            // end up as the same item, and the swap leaves it
                                            // unchanged.
                                            if (i.getPackageName().equals(oldApp.getPackageName()) && i.getClassName().equals(oldApp.getClassName())) {
                                                x1 = i.getX();
                                                y1 = i.getY();
                                                i1 = i;
                                            }
                                            if (i.getPackageName().equals(app.getPackageName()) && i.getClassName().equals(app.getClassName())) {
                                                x2 = i.getX();
                                                y2 = i.getY();
                                                i2 = i;
                                            }
                                        }
                                    }
                                }
                            }

                        }
                        // The desktop is scanned after the dock, so a desktop match replaces any
                        // dock match found above.
                        if ((home = Home.instance) != null && home.desktop != null) {
                            for (CellContainer page : home.desktop.getPages()) {
                                for (View view : page.getAllCells()) {
                                    if (view instanceof AppShortcutView && view.getTag() != null && view.getTag() instanceof Item) {
                                        Item i = (Item) view.getTag();
                                        if (i.getIntent() != null) {
                                            if (i.getPackageName().equals(oldApp.getPackageName()) && i.getClassName().equals(oldApp.getClassName())) {
                                                x1 = i.getX();
                                                y1 = i.getY();
                                                i1 = i;
                                            }
                                            if (i.getPackageName().equals(app.getPackageName()) && i.getClassName().equals(app.getClassName())) {
                                                x2 = i.getX();
                                                y2 = i.getY();
                                                i2 = i;
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // Swap the old and the new default app's shortcuts and save both
                        if (i1 != null && i2 != null) {
                            // Locations and pages are read before any setter runs, so each item
                            // receives the other's original place. Example: the old app is on
                            // desktop page 0 at (1,2) and the new app in dock page 0 at (3,0);
                            // afterwards the old app sits in the dock at (3,0) and the new one on
                            // the desktop at (1,2).
                            AppShortcutResolver.ShortcutLocation sl1 = i1.getItemPosition();
                            AppShortcutResolver.ShortcutLocation sl2 = i2.getItemPosition();
                            int p1 = i1.getPage();
                            int p2 = i2.getPage();
                            i1.setX(x2);
                            i1.setY(y2);
                            i1.setItemPosition(sl2);
                            i1.setPage(p2);
                            i2.setX(x1);
                            i2.setY(y1);
                            i2.setItemPosition(sl1);
                            i2.setPage(p1);

                            // Each item is saved with its new page and location; any location
                            // other than Desktop is saved as Dock.
                            if (i1.getItemPosition() == AppShortcutResolver.ShortcutLocation.Desktop) {
                                AppUnlockManager.getInstance().saveItem(i1, i1.getPage(), AppShortcutResolver.ShortcutLocation.Desktop);
                            } else {
                                AppUnlockManager.getInstance().saveItem(i1, i1.getPage(), AppShortcutResolver.ShortcutLocation.Dock);
                            }
                            if (i2.getItemPosition() == AppShortcutResolver.ShortcutLocation.Desktop) {
                                AppUnlockManager.getInstance().saveItem(i2, i2.getPage(), AppShortcutResolver.ShortcutLocation.Desktop);
                            } else {
                                AppUnlockManager.getInstance().saveItem(i2, i2.getPage(), AppShortcutResolver.ShortcutLocation.Dock);
                            }
                        }

                        // Runs whether or not a swap happened: if either shortcut is missing,
                        // nothing moves on the home screen, but the row still shows the new app.
                        j.setApp(app);
                    }
                }
                // Reset so that a later choice applies only after a new category tap has set the
                // id.
                selectedItemId = 0;
                defaultAdapter.notifyDataSetChanged();
                rlChoose.callOnClick(); // the overlay's own fade-out, which ends in GONE
                AppShortcutResolver.refreshAppLists(SettingsAppDefault.this);
            }
        });
    }

    /**
     * Category rows are added in id order 1 to 10, each under the same rule, and tvNull is shown
     * when no category qualifies.
     */
    private void setupViews() {
        rcView.setLayoutManager(new LinearLayoutManager(this));
        rcView.setHasFixedSize(true);
        defaultAdapter = new AdapterAppDefault(this, defaultItems);
        rcView.setAdapter(defaultAdapter);

        // The choice overlay shows its apps four to a row.
        rcChoose.setLayoutManager(new GridLayoutManager(this, 4));
        rcChoose.setHasFixedSize(true);
        chooseAdapter = new AdapterAppDefaultChoose(this, chooseApps);
        rcChoose.setAdapter(chooseAdapter);

        // One entry per category that more than one installed app can handle
        List<ResolveInfo> resolveInfos = getPackageManager().queryIntentActivities(AppDefaultItem.getIntent(1), 0);
        // For example, with two handlers for the category 1 intent the row is added; with one
        // handler or none the category is skipped.
        if (resolveInfos.size() > 1) {
            AppDefaultItem item = null;
            // Picks the app to show: the package saved in Settings2 if it is non-empty and
            // AppManager still finds it, otherwise the first resolved handler if AppManager finds
            // that one. If neither lookup succeeds, item stays null and no row is added.
            if (!Settings2.getInstance().getDefaultApp(1).isEmpty() && AppManager.getInstance(this).findApp(Settings2.getInstance().getDefaultApp(1)) != null) {
                item = new AppDefaultItem(1, AppManager.getInstance(this).findApp(Settings2.getInstance().getDefaultApp(1)));
            } else if (AppManager.getInstance(this).findApp(resolveInfos.get(0).activityInfo.packageName) != null) {
                item = new AppDefaultItem(1, AppManager.getInstance(this).findApp(resolveInfos.get(0).activityInfo.packageName));
            }
            if (item != null)
                defaultItems.add(item);
        }

        // The same list object is cleared and refilled for each following category rather than
        // replaced.
        resolveInfos.clear();

        // Categories 2 to 10 repeat the exact steps used for category 1 and differ only in the id.
        resolveInfos.addAll(getPackageManager().queryIntentActivities(AppDefaultItem.getIntent(2), 0));
        if (resolveInfos.size() > 1) {
            AppDefaultItem item = null;
            if (!Settings2.getInstance().getDefaultApp(2).isEmpty() && AppManager.getInstance(this).findApp(Settings2.getInstance().getDefaultApp(2)) != null) {
                item = new AppDefaultItem(2, AppManager.getInstance(this).findApp(Settings2.getInstance().getDefaultApp(2)));
            } else if (AppManager.getInstance(this).findApp(resolveInfos.get(0).activityInfo.packageName) != null) {
                item = new AppDefaultItem(2, AppManager.getInstance(this).findApp(resolveInfos.get(0).activityInfo.packageName));
            }
            if (item != null)
                defaultItems.add(item);
        }

        resolveInfos.clear();
        resolveInfos.addAll(getPackageManager().queryIntentActivities(AppDefaultItem.getIntent(3), 0));
        if (resolveInfos.size() > 1) {
            AppDefaultItem item = null;
            if (!Settings2.getInstance().getDefaultApp(3).isEmpty() && AppManager.getInstance(this).findApp(Settings2.getInstance().getDefaultApp(3)) != null) {
                item = new AppDefaultItem(3, AppManager.getInstance(this).findApp(Settings2.getInstance().getDefaultApp(3)));
            } else if (AppManager.getInstance(this).findApp(resolveInfos.get(0).activityInfo.packageName) != null) {
                item = new AppDefaultItem(3, AppManager.getInstance(this).findApp(resolveInfos.get(0).activityInfo.packageName));
            }
            if (item != null)
                defaultItems.add(item);
        }

        resolveInfos.clear();
        resolveInfos.addAll(getPackageManager().queryIntentActivities(AppDefaultItem.getIntent(4), 0));
        if (resolveInfos.size() > 1) {
            AppDefaultItem item = null;
            if (!Settings2.getInstance().getDefaultApp(4).isEmpty() && AppManager.getInstance(this).findApp(Settings2.getInstance().getDefaultApp(4)) != null) {
                item = new AppDefaultItem(4, AppManager.getInstance(this).findApp(Settings2.getInstance().getDefaultApp(4)));
            } else if (AppManager.getInstance(this).findApp(resolveInfos.get(0).activityInfo.packageName) != null) {
                item = new AppDefaultItem(4, AppManager.getInstance(this).findApp(resolveInfos.get(0).activityInfo.packageName));
            }
            if (item != null)
                defaultItems.add(item);
        }

        resolveInfos.clear();
        resolveInfos.addAll(getPackageManager().queryIntentActivities(AppDefaultItem.getIntent(5), 0));
        if (resolveInfos.size() > 1) {
            AppDefaultItem item = null;
            if (!Settings2.getInstance().getDefaultApp(5).isEmpty() && AppManager.getInstance(this).findApp(Settings2.getInstance().getDefaultApp(5)) != null) {
                item = new AppDefaultItem(5, AppManager.getInstance(this).findApp(Settings2.getInstance().getDefaultApp(5)));
            } else if (AppManager.getInstance(this).findApp(resolveInfos.get(0).activityInfo.packageName) != null) {
                item = new AppDefaultItem(5, AppManager.getInstance(this).findApp(resolveInfos.get(0).activityInfo.packageName));
            }
            if (item != null)
                defaultItems.add(item);
        }

        resolveInfos.clear();
        resolveInfos.addAll(getPackageManager().queryIntentActivities(AppDefaultItem.getIntent(6), 0));
        if (resolveInfos.size() > 1) {
            AppDefaultItem item = null;
            if (!Settings2.getInstance().getDefaultApp(6).isEmpty() && AppManager.getInstance(this).findApp(Settings2.getInstance().getDefaultApp(6)) != null) {
                item = new AppDefaultItem(6, AppManager.getInstance(this).findApp(Settings2.getInstance().getDefaultApp(6)));
            } else if (AppManager.getInstance(this).findApp(resolveInfos.get(0).activityInfo.packageName) != null) {
                item = new AppDefaultItem(6, AppManager.getInstance(this).findApp(resolveInfos.get(0).activityInfo.packageName));
            }
            if (item != null)
                defaultItems.add(item);
        }

        resolveInfos.clear();
        resolveInfos.addAll(getPackageManager().queryIntentActivities(AppDefaultItem.getIntent(7), 0));
        if (resolveInfos.size() > 1) {
            AppDefaultItem item = null;
            if (!Settings2.getInstance().getDefaultApp(7).isEmpty() && AppManager.getInstance(this).findApp(Settings2.getInstance().getDefaultApp(7)) != null) {
                item = new AppDefaultItem(7, AppManager.getInstance(this).findApp(Settings2.getInstance().getDefaultApp(7)));
            } else if (AppManager.getInstance(this).findApp(resolveInfos.get(0).activityInfo.packageName) != null) {
                item = new AppDefaultItem(7, AppManager.getInstance(this).findApp(resolveInfos.get(0).activityInfo.packageName));
            }
            if (item != null)
                defaultItems.add(item);
        }

        resolveInfos.clear();
        resolveInfos.addAll(getPackageManager().queryIntentActivities(AppDefaultItem.getIntent(8), 0));
        if (resolveInfos.size() > 1) {
            AppDefaultItem item = null;
            if (!Settings2.getInstance().getDefaultApp(8).isEmpty() && AppManager.getInstance(this).findApp(Settings2.getInstance().getDefaultApp(8)) != null) {
                item = new AppDefaultItem(8, AppManager.getInstance(this).findApp(Settings2.getInstance().getDefaultApp(8)));
            } else if (AppManager.getInstance(this).findApp(resolveInfos.get(0).activityInfo.packageName) != null) {
                item = new AppDefaultItem(8, AppManager.getInstance(this).findApp(resolveInfos.get(0).activityInfo.packageName));
            }
            if (item != null)
                defaultItems.add(item);
        }

        resolveInfos.clear();
        resolveInfos.addAll(getPackageManager().queryIntentActivities(AppDefaultItem.getIntent(9), 0));
        if (resolveInfos.size() > 1) {
            AppDefaultItem item = null;
            if (!Settings2.getInstance().getDefaultApp(9).isEmpty() && AppManager.getInstance(this).findApp(Settings2.getInstance().getDefaultApp(9)) != null) {
                item = new AppDefaultItem(9, AppManager.getInstance(this).findApp(Settings2.getInstance().getDefaultApp(9)));
            } else if (AppManager.getInstance(this).findApp(resolveInfos.get(0).activityInfo.packageName) != null) {
                item = new AppDefaultItem(9, AppManager.getInstance(this).findApp(resolveInfos.get(0).activityInfo.packageName));
            }
            if (item != null)
                defaultItems.add(item);
        }

        resolveInfos.clear();
        resolveInfos.addAll(getPackageManager().queryIntentActivities(AppDefaultItem.getIntent(10), 0));
        if (resolveInfos.size() > 1) {
            AppDefaultItem item = null;
            if (!Settings2.getInstance().getDefaultApp(10).isEmpty() && AppManager.getInstance(this).findApp(Settings2.getInstance().getDefaultApp(10)) != null) {
                item = new AppDefaultItem(10, AppManager.getInstance(this).findApp(Settings2.getInstance().getDefaultApp(10)));
            } else if (AppManager.getInstance(this).findApp(resolveInfos.get(0).activityInfo.packageName) != null) {
                item = new AppDefaultItem(10, AppManager.getInstance(this).findApp(resolveInfos.get(0).activityInfo.packageName));
            }
            if (item != null)
                defaultItems.add(item);
        }

        // One refresh after all rows have been added.
        defaultAdapter.notifyDataSetChanged();

        // With no qualifying category the empty-state text is made visible; nothing in this class
        // hides it again.
        if (defaultItems.size() == 0)
            tvNull.setVisibility(View.VISIBLE);
    }
}
