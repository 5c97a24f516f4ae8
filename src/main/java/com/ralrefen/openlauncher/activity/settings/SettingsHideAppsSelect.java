/*
 * Lists every installed app except this one as a selectable HideAppItem and writes the chosen
 * visibility states back when the apply label is tapped. SelectableAppsLoader builds the list
 * once, in onCreate, on the thread pool: apps are sorted by label, and currently hidden apps are
 * moved to the top. Its post-execute step fills items for the adapter. Applying shows the loading
 * overlay, runs the state updates on BackgroundExecutor, sets two Settings2 flags, then finishes
 * on the UI thread. The items list is shared by the loader, the adapter and the apply step.
 */
package com.ralrefen.openlauncher.activity.settings;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrefen.openlauncher.model.App;
import com.ralrefen.openlauncher.model.HideAppItem;
import com.ralrefen.openlauncher.model.Item;
import com.alnolor.base.view.TextViewExt;

import app.util.BackgroundExecutor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import base.BaseActivity;

import app.ui.HideAppAdapter;

import app.home.AppManager;
import app.home.AppShortcutResolver;
import app.home.AppUnlockManager;
import app.home.Settings2;
import com.ralrefen.openlauncher.R;

public class SettingsHideAppsSelect extends BaseActivity {

    @BindView(R.id.settingsHideAppsSelectRcView)
    RecyclerView rcView;
    @BindView(R.id.settingsHideAppsSelectTvTitle)
    TextViewExt tvTitle;
    @BindView(R.id.flLoading)
    FrameLayout flLoading;
    @BindView(R.id.settingsHideAppsSelectTvApply)
    TextViewExt tvApply;
    private ArrayList<HideAppItem> items = new ArrayList<>();
    private HideAppAdapter adapter;

    private void setupListeners() {
        // The loading overlay gets a do-nothing listener so taps on it are consumed while a load
        // or an apply is in progress.
        this.flLoading.setOnClickListener(SettingsHideAppsSelect::onLoadingClicked);
        // Same view id as llBack in SettingsHideApps; it is looked up directly because this class
        // binds no field for it.
        this.findViewById(R.id.ll_back).setOnClickListener(this::onBackClicked);
        this.tvApply.setOnClickListener(new View.OnClickListener() {
            private void applyChanges() {
                for (HideAppItem i : items) {
                    // Each item has its current state stored, except when it started non-Visible
                    // and is now Visible; that case deletes its entry instead of recording
                    // Visible. Example: default Gone and current Visible goes to deleteItem, while
                    // default Visible and current Gone goes to updateItemState with Gone.
                    if (i.getDefaultState() == AppShortcutResolver.VisibilityMode.Visible || i.getCurrentState() != AppShortcutResolver.VisibilityMode.Visible) {
                        AppUnlockManager.getInstance().updateItemState(i.getItem(), i.getCurrentState());
                    } else {
                        AppUnlockManager.getInstance().deleteItem(i.getItem(), false);
                    }
                }
                // Set only after the loop over all items has finished.
                Settings2.getInstance().setFlagCommitted(true);
                Settings2.getInstance().setPageReindexPending(true);
                // applyChanges runs off the UI thread, so finishing is posted back with
                // runOnUiThread.
                runOnUiThread(this::finishActivity);
            }

            @Override
            public void onClick(View view) {
                // Shown before the background work starts, and never hidden again before finish,
                // so further taps, including a second apply, land on the overlay.
                flLoading.setVisibility(View.VISIBLE);
                BackgroundExecutor.execute(this::applyChanges);
            }

            private void finishActivity() {
                SettingsHideAppsSelect.this.finish();
            }
        });
    }

    private void setupRecyclerView() {
        this.rcView.setLayoutManager(new GridLayoutManager(this, 4));
        this.adapter = new HideAppAdapter(this, items);
        this.rcView.setAdapter(this.adapter);
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        // Only dark mode changes the grid background; otherwise the layout's own background stays.
        if (Settings2.getInstance().isDarkMode()) {
            rcView.setBackgroundColor(getBackgroundColor());
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_settings_hide_apps_select);
        ButterKnife.bind(this);
        setupRecyclerView();
        setupListeners();
        // Loaded once per creation, unlike SettingsHideApps, which reloads on every resume.
        new SelectableAppsLoader(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private static void onLoadingClicked(View v) {
        // eat
    }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    class SelectableAppsLoader extends AsyncTask<Void, Void, ArrayList<HideAppItem>> {
        private WeakReference<SettingsHideAppsSelect> activityRef;

        public SelectableAppsLoader(SettingsHideAppsSelect activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        protected ArrayList<HideAppItem> doInBackground(Void... params) {
            ArrayList<HideAppItem> items = new ArrayList<>();
            ArrayList<App> apps = new ArrayList<>();
            // Copied into a new list so the sort below reorders only this copy.
            apps.addAll(AppManager.getInstance(SettingsHideAppsSelect.this).getApps());

            Collections.sort(apps, new Comparator<App>() {
                @Override
                public int compare(App app, App t1) {
                    return app.getLabel().compareTo(t1.getLabel());
                }
            });

            for (App app : apps) {
                // We don't allow hiding ourselves from desktop :)
                if (app.getPackageName().equals(getPackageName()))
                    continue;
                // Create app item.
                Item item = Item.newAppItem(app);
                // Get state.
                final int state = item.getState();
                // Each hidden item is inserted at index 0, so hidden apps come first but in
                // reverse label order. Example: sorted labels A, B, C with A and C hidden give C,
                // A, B.
                if (state == AppShortcutResolver.VisibilityMode.Gone.ordinal())
                    items.add(0, new HideAppItem(item, state));
                else
                    items.add(new HideAppItem(item, state));
            }

            return items;
        }

        @Override
        protected void onPostExecute(ArrayList<HideAppItem> items) {
            super.onPostExecute(items);
            // If the activity is gone by the time loading ends, the result is dropped.
            if (activityRef != null && activityRef.get() != null) {
                SettingsHideAppsSelect activity = this.activityRef.get();
                // The loading overlay is hidden only once the new items are about to be in place.
                activity.flLoading.setVisibility(View.GONE);
                activity.items.clear();
                activity.items.addAll(items);
                activity.adapter.notifyDataSetChanged();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Do nothing.
        }
    }
}
