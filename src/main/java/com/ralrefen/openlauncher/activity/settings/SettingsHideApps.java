/*
 * Shows, in a four-column grid, the installed apps whose stored visibility state is Gone, with an
 * add action that opens SettingsHideAppsSelect. The list is rebuilt by a thread-pool AsyncTask
 * every time the activity resumes, so changes applied in the selection screen show up on return.
 * The task reads apps from AppManager and states from AppUnlockManager in the background. Its
 * post-execute step runs on the UI thread, where it refills the apps list, tells the adapter to
 * redraw and hides the progress bar.
 */
package com.ralrefen.openlauncher.activity.settings;

import android.content.Intent;
import android.os.AsyncTask;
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

import com.ralrefen.openlauncher.model.App;
import com.ralrefen.openlauncher.model.Item;
import com.alnolor.base.view.TextViewExt;

import app.util.DebugLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import base.BaseActivity;

import app.ui.AppSearchAdapter;
import app.ui.HideAppsListener;

import app.home.AppManager;
import app.home.AppShortcutResolver;
import app.home.AppUnlockManager;
import com.ralrefen.openlauncher.R;

public class SettingsHideApps extends BaseActivity {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.settingsHideAppsSelectTvTitle)
    TextViewExt tvTitle;
    @BindView(R.id.settingsHideAppsPb)
    ProgressBar pb;
    @BindView(R.id.settingsHideAppsRcView)
    RecyclerView rcView;
    @BindView(R.id.settingsHideAppsAll)
    RelativeLayout all;
    /**
     * Backing list given to the adapter; only HiddenAppsLoader changes it, by clearing and
     * refilling it, and the field is never reassigned.
     */
    private ArrayList<App> apps = new ArrayList<>();
    private AppSearchAdapter adapter;

    private void setupRecyclerView() {
        this.rcView.setLayoutManager(new GridLayoutManager(this, 4));
        // The listener's onAddClick opens the selection screen; whatever is changed there is
        // picked up by the reload in onResume.
        this.adapter = new AppSearchAdapter(this, this.apps, new HideAppsListener() {
            @Override
            public void onAddClick() {
                startActivity(new Intent(SettingsHideApps.this, SettingsHideAppsSelect.class));
            }
        });
        this.rcView.setAdapter(this.adapter);
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_settings_hide_apps);
        ButterKnife.bind(this);
        setupRecyclerView();
        setupListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume rather than onCreate means every return to this screen, including
        // back from the selection screen, triggers a fresh load.
        new HiddenAppsLoader(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void setupListeners() {
        this.llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }



    /**
     * Holds the activity through a WeakReference so a finished activity can be collected while the
     * task runs; onPostExecute then skips all UI work.
     */
    class HiddenAppsLoader extends AsyncTask<Void, Void, ArrayList<App>> {
        private WeakReference<SettingsHideApps> activityRef;

        public HiddenAppsLoader(SettingsHideApps activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        protected ArrayList<App> doInBackground(Void... params) {
            ArrayList<App> hideApps = new ArrayList<>();
            try {
                for (App app : AppManager.getInstance(SettingsHideApps.this).getApps()) {
                    // An app counts as hidden only when its state int equals the ordinal of
                    // VisibilityMode.Gone; any other state leaves it out.
                    if (AppUnlockManager.getInstance().getAppState(Item.toIntent(app)) == AppShortcutResolver.VisibilityMode.Gone.ordinal())
                        hideApps.add(app);
                }
            } catch (Exception e) {
                // A failure while reading apps is logged, and the apps collected so far are still
                // returned, so the screen shows a partial or empty list.
                DebugLog.logException("async", e);
            }
            return hideApps;
        }

        @Override
        protected void onPostExecute(ArrayList<App> hideApps) {
            super.onPostExecute(hideApps);
            if (this.activityRef != null && this.activityRef.get() != null) {
                SettingsHideApps activity = this.activityRef.get();
                activity.pb.setVisibility(View.GONE);
                // Clearing before addAll replaces the old contents, so repeated resumes do not
                // stack duplicate entries.
                activity.apps.clear();
                activity.apps.addAll(hideApps);
                activity.adapter.notifyDataSetChanged();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so the spinner stays up for the whole
            // load.
            SettingsHideApps.this.pb.setVisibility(View.VISIBLE);
        }
    }
}
