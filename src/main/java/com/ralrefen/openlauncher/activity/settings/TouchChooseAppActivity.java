/*
 * Lets the user pick an installed app and stores it in Settings2 as "package-class" text, under
 * the slot index passed in the "position" extra. onCreate copies the app list from AppManager into
 * allApps and shows a working copy, filteredApps, in a RecyclerView. Empty search text restores
 * the full list at once; any other text starts a SearchTask that filters allApps in the background
 * and replaces filteredApps when it finishes. Picking an app and leaving the screen both go
 * through onBackPressed, which hides the keyboard and passes two ActionEvent objects to c_2.d().m
 * before finishing.
 */
package com.ralrefen.openlauncher.activity.settings;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.adapter.TouchAppsAdapter;
import com.ralrefen.openlauncher.model.App;
import com.alnolor.base.view.TextViewExt;

import org.greenrobot.eventbus.EventBus;

import app.util.DebugLog;
import app.util.DimensionUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import base.BaseActivity;

import app.ui.AppSelectListener;

import app.home.AppManager;
import app.home.AppLauncher;
import app.home.ActionEvent;
import app.home.Settings2;

public class TouchChooseAppActivity extends BaseActivity {
    @BindView(R.id.touch_choose_app_tv_title)
    TextViewExt tvTitle;
    @BindView(R.id.et_search)
    AppCompatEditText etSearch;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.rc_view)
    RecyclerView rcView;

    /**
     * Full list. It is filled only in onCreate and afterwards only read, including by SearchTask
     * off the main thread.
     */
    private ArrayList<App> allApps = new ArrayList<>();
    /**
     * Rows shown by the adapter. The list is cleared and refilled in place and never reassigned,
     * and each refill is followed by notifyDataSetChanged.
     */
    private ArrayList<App> filteredApps = new ArrayList<>();
    private TouchAppsAdapter adapter;
    private int position = 0;
    /**
     * A new non-empty query cancels the previous task before its replacement starts.
     */
    private SearchTask searchTask = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_app);
        ButterKnife.bind(this);
        // A missing extras bundle throws here and the exception is swallowed, which leaves slot 0
        // as the target.
        try {
            position = getIntent().getExtras().getInt("position");
        } catch (Exception ignored) {
        }

        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon toggles the search box open and closed. Both paths clear the text
                // first, which fires afterTextChanged with empty text and so restores the full
                // list.
                if (etSearch.getVisibility() == View.VISIBLE) {
                    etSearch.setText("");
                    etSearch.setVisibility(View.GONE);
                    tvTitle.setVisibility(View.VISIBLE);
                    AppLauncher.hideKeyboard(TouchChooseAppActivity.this, etSearch);
                    ivSearch.setImageResource(R.drawable.ic_search);
                } else {
                    etSearch.setText("");
                    etSearch.setVisibility(View.VISIBLE);
                    tvTitle.setVisibility(View.GONE);
                    AppLauncher.showKeyboard(TouchChooseAppActivity.this, etSearch);
                    ivSearch.setImageResource(R.drawable.ic_clear);
                }
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(etSearch.getText().toString())) {
                    if (searchTask != null) {
                        searchTask.cancel(true);
                        searchTask = null;
                    }
                    filteredApps.clear();
                    filteredApps.addAll(allApps);
                    adapter.notifyDataSetChanged();
                } else {
                    if (searchTask != null) {
                        if (!searchTask.isCancelled())
                            searchTask.cancel(true);
                        searchTask = null;
                    }
                    searchTask = new SearchTask(TouchChooseAppActivity.this);
                    // The query is normalized with the same flags as each label in doInBackground,
                    // so both sides are compared in the same form.
                    searchTask.execute(DimensionUtils.normalizeForSearch(etSearch.getText().toString(), true, true));
                }
            }
        });

        // Loaded after the listeners are attached but before the adapter exists. That order is
        // fine because text changes only come from the user, after onCreate has returned.
        allApps.addAll(AppManager.getInstance(this).getApps());
        filteredApps.addAll(allApps);

        rcView.setLayoutManager(new LinearLayoutManager(this));
        rcView.setHasFixedSize(true);
        adapter = new TouchAppsAdapter(this, new AppSelectListener() {
            @Override
            public void onAppSelected(App app) {
                // Example: package a.b with class a.b.Main is stored as "a.b-a.b.Main".
                Settings2.getInstance().setTouchAppSlot(position, app.getPackageName() + "-" + app.getClassName());
                onBackPressed();
            }
        }, filteredApps);
        rcView.setAdapter(adapter);
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        if (Settings2.getInstance().isThemeColorsEnabled())
            ivSearch.setColorFilter(getIconColor());
    }

    @Override
    public void onBackPressed() {
        if (etSearch != null)
            AppLauncher.hideKeyboard(this, etSearch);
        // These events are sent on every exit path, including app selection, and always before
        // super.onBackPressed.
        EventBus.getDefault().post(new ActionEvent("action_resume_touch_panel"));
        EventBus.getDefault().post(new ActionEvent("action_show_touch_panel", true, 1000));
        super.onBackPressed();
    }

    /**
     * Inner, non-static task: it reads allApps through the enclosing instance, but reaches
     * filteredApps and the adapter through activityRef in onPostExecute.
     */
    class SearchTask extends AsyncTask<String, Void, ArrayList<App>> {
        private WeakReference<TouchChooseAppActivity> activityRef;

        SearchTask(TouchChooseAppActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        protected ArrayList<App> doInBackground(String... values) {
            ArrayList<App> apps = new ArrayList<>();
            DebugLog.logVerbose("search value: " + values[0]);
            for (App app : allApps) {
                // Cancellation is checked once per app, so a superseded query stops early with a
                // partial list.
                if (isCancelled()) break;
                // Plain substring match: a normalized query "ma" keeps labels normalized to "maps"
                // and "camera".
                if (DimensionUtils.normalizeForSearch(app.getLabel(), true, true).contains(values[0]))
                    apps.add(app);
            }
            return apps;
        }

        @Override
        protected void onPostExecute(ArrayList<App> newApps) {
            super.onPostExecute(newApps);
            // A cancelled task leaves the list untouched, so a superseded query's result is
            // dropped.
            if (isCancelled()) return;
            TouchChooseAppActivity activity = activityRef.get();
            if (activity != null) {
                activity.filteredApps.clear();
                activity.filteredApps.addAll(newApps);
                activity.adapter.notifyDataSetChanged();
            }
        }
    }
}
