/*
 * Picker that lists every installed app in a four-column grid and lets the user toggle each one
 * into or out of a given category. onCreate reads the category id, sets the title and message from
 * the category name, and opens a DataResetter database. It then builds the adapter over the shared
 * items list and starts a background load. loadItems orders the apps and posts them to the UI
 * thread, where showItems refills items in place. Each tap writes the app's new category to the
 * database at once. Leaving by back, close or done refreshes the home screen's app library if any
 * tap happened.
 */
package com.ralrefen.openlauncher.activity.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.activity.Home;
import com.ralrefen.openlauncher.model.AlSelectItem;
import com.ralrefen.openlauncher.model.App;
import com.alnolor.base.view.TextViewExt;

import app.util.BackgroundExecutor;
import app.util.DebugLog;

import java.util.ArrayList;

import base.BaseActivity;

import app.ui.AlSelectAdapter;
import app.ui.ItemSelectListener;

import database.DataResetter;

import app.home.AppManager;
import app.home.Settings2;
import com.ralrefen.openlauncher.R;

public class SettingsALChildSelect extends BaseActivity {
    @BindView(R.id.settingsALChildSelectRcView)
    RecyclerView rcView;
    @BindView(R.id.settingsALChildSelectPb)
    ProgressBar pb;
    @BindView(R.id.tvDone)
    TextViewExt tvDone;
    @BindView(R.id.settingsALChildSelectTvTitle)
    TextViewExt tvTitle;
    @BindView(R.id.settingsALChildSelectTvMsg)
    TextViewExt tvMsg;
    private AlSelectAdapter adapter;
    /**
     * Shared with the adapter, so it is refilled in place. The click handler indexes it by adapter
     * position.
     */
    private ArrayList<AlSelectItem> items = new ArrayList<>();

    private boolean changed = false;
    /**
     * -1 means no category id was passed, and onCreate then closes the screen.
     */
    private int categoryId = -1;
    private DataResetter database;

    private void loadItems() {
        // Apps whose default category is this one come first
        ArrayList<AlSelectItem> alSelectItems = new ArrayList<>();
        // Holds all other apps. Appending this list afterwards keeps each group in the order
        // getAllApps returned.
        ArrayList<AlSelectItem> alSelectItems2 = new ArrayList<>();
        // Runs on a background thread started from onCreate.
        for (App app : AppManager.getInstance(SettingsALChildSelect.this).getAllApps()) {
            AlSelectItem item = new AlSelectItem(app);
            if (item.getDefaultCategoryId() == categoryId)
                alSelectItems.add(item);
            else
                alSelectItems2.add(item);
        }
        // Example: for category 5, apps A (default 9), B (default 5) and C (default 5) come out as
        // B, C, A.
        alSelectItems.addAll(alSelectItems2);
        runOnUiThread(() -> showItems(alSelectItems));
    }

    private void bindClicks() {
        findViewById(R.id.ll_back).setOnClickListener(this::onCloseClick);
        tvDone.setOnClickListener(this::onDoneClick);
    }

    private void setupRecyclerView() {
        rcView.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new AlSelectAdapter(items, categoryId);
        adapter.setListener(new ItemSelectListener() {
            @Override
            public void onItemClick(int position) {
                // Toggle the app between this category and its default (or 9)
                AlSelectItem item = items.get(position);
                App app = item.getApp();
                // Example with categoryId 5: an app in 5 whose default is 7 moves to 7; an app in
                // 5 whose default is 5 moves to 9; an app in 7 moves to 5.
                if (app.getCategoryId() == categoryId) {
                    if (app.getCategoryId() == item.getDefaultCategoryId()) {
                        app.setCategoryId(9);
                    } else {
                        app.setCategoryId(item.getDefaultCategoryId());
                    }
                } else {
                    app.setCategoryId(categoryId);
                }
                // Saved on each tap, so the change persists even if the screen is left without
                // pressing done.
                database.saveAppCategory(app);
                // Only the tapped cell is redrawn.
                adapter.notifyItemChanged(position);
                changed = true;
            }
        });
        rcView.setAdapter(adapter);
    }

    private void showItems(ArrayList<AlSelectItem> list) {
        pb.setVisibility(View.GONE);
        items.clear();
        items.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        // The grid takes the theme color only when the background setting is on.
        if (Settings2.getInstance().isBackgroundEnabled()) {
            rcView.setBackgroundColor(getThemeColor());
        }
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
        setContentView(R.layout.activity_settings_al_child_select);

        ButterKnife.bind(this);
        // getExtras() is dereferenced directly, so the activity must be started with extras. A
        // missing id gives -1 and the screen closes.
        categoryId = getIntent().getExtras().getInt("categoryId", -1);
        if (categoryId == -1) {
            finish();
            return;
        }
        String categoryName = Application.getInstance().dataManager.getCategoryName(categoryId);
        tvTitle.setText(categoryName);
        // The category name replaces the xxxxxx marker in the localized message.
        tvMsg.setText(getString(R.string.al_child_select_msg).replace("xxxxxx", categoryName));
        database = new DataResetter(this);
        try {
            database.open();
            database.refresh();
        } catch (Exception e) {
            DebugLog.logException("creat, open db", e);
        }
        setupRecyclerView();
        bindClicks();
        // Loading starts only after the adapter exists, because showItems notifies it.
        BackgroundExecutor.execute(this::loadItems);
    }

    /**
     * Close and done both go through onBackPressed, so the refresh check runs either way.
     */
    private void onCloseClick(View view) {
        onBackPressed();
    }

    private void onDoneClick(View view) {
        onBackPressed();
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

}
