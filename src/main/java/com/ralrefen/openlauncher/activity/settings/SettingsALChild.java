/*
 * Screen that shows the apps assigned to one category in a four-column grid, with ways to remove
 * an app or open the picker to add more. The category id arrives as an intent extra. onCreate
 * builds a CategoryItem from it, opens a DataResetter database and sets up the grid. Each onResume
 * reloads the category's apps from AppManager on a background thread and posts them back to the UI
 * thread. A removal writes the app's new category to the database at once. The back action only
 * refreshes the home screen's app library if a removal happened.
 */
package com.ralrefen.openlauncher.activity.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrefen.openlauncher.activity.Home;
import com.ralrefen.openlauncher.model.App;
import com.alnolor.base.view.TextViewExt;

import app.util.BackgroundExecutor;
import app.util.DebugLog;

import java.util.ArrayList;

import base.BaseActivity;

import app.ui.AppSearchAdapter2;
import app.ui.AppSearchListener;

import com.ralrefen.openlauncher.model.CategoryItem;

import database.DataResetter;

import app.home.AppManager;
import app.home.Settings2;
import com.ralrefen.openlauncher.R;

public class SettingsALChild extends BaseActivity {
    @BindView(R.id.settingsALChildAll)
    RelativeLayout all;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.settingsALChildTvTitle)
    TextViewExt tvTitle;
    @BindView(R.id.rcView)
    RecyclerView rcView;
    @BindView(R.id.settingsALChildPb)
    ProgressBar pb;
    private AppSearchAdapter2 adapter;
    /**
     * Only a removal sets this. Apps added through the picker do not mark this screen changed.
     */
    private boolean changed = false;

    private CategoryItem category;

    private DataResetter database;

    private void setupGrid() {
        rcView.setLayoutManager(new GridLayoutManager(this, 4));
        // The adapter gets the category's own app list, which showApps later refills in place.
        adapter = new AppSearchAdapter2(this, category.getApps(), new AppSearchListener() {
            @Override
            public void onAppSelected(App app) {
                // Removing an app from this category moves it back to category 9
                category.getApps().remove(app);
                adapter.notifyDataSetChanged();
                app.setCategoryId(9);
                // The new category is written immediately, not held until the back action.
                database.saveAppCategory(app);
                changed = true;
            }

            @Override
            public void onAddClicked() {
                // Opens the picker for this category. Apps it assigns show up here on return
                // because onResume reloads the grid.
                Intent i = new Intent(SettingsALChild.this, SettingsALChildSelect.class);
                i.putExtra("categoryId", category.getId());
                startActivity(i);
            }
        });
        rcView.setAdapter(adapter);
    }

    /**
     * Runs on the UI thread. The list is cleared and refilled rather than swapped, so the adapter
     * keeps the same reference.
     */
    private void showApps(final ArrayList<App> apps) {
        pb.setVisibility(View.GONE);
        category.getApps().clear();
        category.getApps().addAll(apps);
        adapter.notifyDataSetChanged();
    }

    /**
     * Runs on a background thread. If reading the apps fails, the error is logged and whatever
     * apps were collected so far, possibly none, are still shown.
     */
    private void loadApps() {
        ArrayList<App> apps = new ArrayList<>();
        try {
            for (App app : AppManager.getInstance(this).getAllApps()) {
                // Example: for category id 5, an app with category id 5 is kept and one with 9 is
                // skipped.
                if (app.getCategoryId() == category.getId()) {
                    apps.add(app);
                }
            }
        } catch (Exception e) {
            DebugLog.logException("get list category", e);
        }
        runOnUiThread(() -> showApps(apps));
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        Settings2.getInstance().isBackgroundEnabled();
    }

    @Override
    public void onBackPressed() {
        try {
            if (changed) {
                if (Home.instance != null && Home.instance.appLibrary != null)
                    Home.instance.appLibrary.refresh();
            }
        } catch (Exception e) {
            DebugLog.logException("save al", e);
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_settings_al_child);
        ButterKnife.bind(this);
        // getExtras() is dereferenced directly, so the activity must be started with extras. A
        // missing categoryId yields -1 and closes the screen.
        int categoryId = getIntent().getExtras().getInt("categoryId", -1);
        if (categoryId == -1) {
            finish();
            return;
        }
        category = new CategoryItem(categoryId);
        // The title is the category name, a space, then a localized suffix.
        tvTitle.setText(category.getName() + " " + getString(R.string.al_child_title_suffix));

        database = new DataResetter(this);
        // A failure to open the database is only logged, and later saveAppCategory calls still go to it.
        try {
            database.open();
            database.refresh();
        } catch (Exception e) {
            DebugLog.logException("creat, open db", e);
        }

        // The grid is set up only after category exists, since the adapter takes its app list.
        setupGrid();
        setupBackButton();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // category stays null when onCreate returned early for a missing id, so nothing is loaded.
        if (category == null)
            return;
        if (pb != null)
            pb.setVisibility(View.VISIBLE);
        // Runs on every resume, including the first, so changes made in the picker appear on
        // return.
        BackgroundExecutor.execute(this::loadApps);
    }

    @Override
    protected void onDestroy() {
        // database is null if onCreate returned before creating it.
        if (database != null) {
            try {
                database.close();
            } catch (Exception e) {
                DebugLog.logException("destroy, close db", e);
            }
        }
        super.onDestroy();
    }

    private void setupBackButton() {
        llBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                SettingsALChild.this.onBackPressed();
            }
        });
    }
}
