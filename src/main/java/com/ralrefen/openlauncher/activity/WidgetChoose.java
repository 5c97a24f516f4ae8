/*
 * Lets the user pick an app-widget provider and puts a bound widget on Home. loadItems groups the
 * system's installed providers by package into allItems, and filter copies the matching rows into
 * the list adapter. Picking a row fills the preview pager with that package's providers. The add
 * button passes the current preview to addWidget, which allocates an id from Home.appWidgetHost
 * and binds it directly or through the system bind screen. If the provider has a configure screen,
 * that screen opens next, and place finally hands the id to Home's addPhotoWidget. pendingWidgetId
 * carries the id across these steps and returns to -1 when placed or cancelled.
 */
package com.ralrefen.openlauncher.activity;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.alnolor.base.view.EditTextExt;
import com.alnolor.base.view.TextViewExt;
import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.adapter.WidgetChooseAdapter;
import com.ralrefen.openlauncher.model.WidgetChooseItem;
import com.rd.PageIndicatorView;

import app.ui.WidgetPickerListener;
import app.ui.WidgetPreviewPagerAdapter;
import app.util.DebugLog;
import app.util.DimensionUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The widget picker of edit mode: the apps that provide widgets, searchable; a tap on one shows its
 * widgets' previews, and "add" binds the shown widget through Home's AppWidgetHost and puts it on
 * the desktop.
 */
public class WidgetChoose extends AppCompatActivity implements WidgetPickerListener {
    /**
     * Lets onActivityResult tell the bind screen's result from the configure screen's.
     */
    static final int REQUEST_BIND = 1301;
    static final int REQUEST_CONFIGURE = 1302;

    RelativeLayout rlAll;
    RelativeLayout rlContent;
    RelativeLayout rlHeaderSearch;
    EditTextExt etSearch;
    TextViewExt tvCancel;
    ImageView ivClose;
    ImageView ivCloseApply;
    RecyclerView rcView;
    RelativeLayout rlApplyAll;
    RelativeLayout rlApplyContent;
    LinearLayout llApply;
    TextViewExt applyTvLabel;
    ImageView applyIvIcon;
    ProgressBar pb;
    ViewPager vp;
    PageIndicatorView pagerIndicator;

    private final ArrayList<WidgetChooseItem> allItems = new ArrayList<>();
    private WidgetChooseAdapter adapter;
    private WidgetPreviewPagerAdapter previewAdapter;
    /**
     * The id allocated but not yet placed; -1 means none, and results arriving while it is -1 are
     * ignored.
     */
    private int pendingWidgetId = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_widget_choose);
        ButterKnife.bind(this);

        adapter = new WidgetChooseAdapter(this);
        adapter.setListener(this);
        rcView.setLayoutManager(new LinearLayoutManager(this));
        rcView.setAdapter(adapter);
        previewAdapter = new WidgetPreviewPagerAdapter(getSupportFragmentManager());
        vp.setAdapter(previewAdapter);

        // Runs on the UI thread and reads every installed provider before the screen shows its
        // list.
        loadItems();
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString());
            }
        });
        // Clearing the text fires afterTextChanged, which filters with an empty query and so shows
        // every row and the header again.
        tvCancel.setOnClickListener(v -> etSearch.setText(""));
        ivClose.setOnClickListener(v -> finish());
        ivCloseApply.setOnClickListener(v -> rlApplyAll.setVisibility(View.GONE));
        llApply.setOnClickListener(v -> {
            // Guards against an empty preview pager, where getCurrentItem is 0 but there is no
            // widget to take.
            if (vp.getCurrentItem() < previewAdapter.getCount()) {
                addWidget(previewAdapter.getWidgetInfos().get(vp.getCurrentItem()));
            }
        });
    }

    /**
     * One row per app with widgets, in the order the system lists them.
     */
    private void loadItems() {
        // LinkedHashMap keeps packages in the order of their first provider, so the rows follow
        // the system's list.
        Map<String, WidgetChooseItem> byPackage = new LinkedHashMap<>();
        for (AppWidgetProviderInfo info : AppWidgetManager.getInstance(this).getInstalledProviders()) {
            String pkg = info.provider.getPackageName();
            WidgetChooseItem item = byPackage.get(pkg);
            if (item == null) {
                String label;
                try {
                    // When the package's application info cannot be read, the label of this first
                    // provider is used instead.
                    label = getPackageManager().getApplicationLabel(getPackageManager().getApplicationInfo(pkg, 0)).toString();
                } catch (Exception e) {
                    label = info.loadLabel(getPackageManager());
                }
                item = new WidgetChooseItem(pkg, label);
                byPackage.put(pkg, item);
            }
            // Every provider, the first included, goes into its package's list, so each row holds
            // at least one provider.
            item.getList().add(info);
        }
        allItems.clear();
        allItems.addAll(byPackage.values());
        pb.setVisibility(View.GONE);
        // An empty query shows every row and the header.
        filter("");
    }

    /**
     * Rows whose app label holds the query; the header of the built-in widgets shows only with no
     * query.
     */
    void filter(String query) {
        // Query and labels pass through the same normalizeSearch call, so the match is a substring
        // test on normalized text.
        String q = DimensionUtils.normalizeSearch(query, true, true);
        adapter.getItems().clear();
        for (WidgetChooseItem item : allItems) {
            if (q.isEmpty() || DimensionUtils.normalizeSearch(item.getLabel(), true, true).contains(q)) {
                adapter.getItems().add(item);
            }
        }
        // The header is hidden whenever the normalized query is not empty.
        adapter.setHeaderHidden(!q.isEmpty());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onWidgetSelected(WidgetChooseItem item) {
        applyTvLabel.setText(item.getLabel());
        // The first provider's icon stands for the app; the list is never empty because loadItems
        // creates each item along with a provider.
        applyIvIcon.setImageDrawable(item.getList().get(0).loadIcon(this, 0));
        previewAdapter.getWidgetInfos().clear();
        previewAdapter.getWidgetInfos().addAll(item.getList());
        previewAdapter.notifyDataSetChanged();
        // Returns to the first preview, since the previously chosen app may have had more pages.
        vp.setCurrentItem(0);
        rlApplyAll.setVisibility(View.VISIBLE);
    }

    /**
     * The header's photo row: this app's own (photo) widgets.
     */
    @Override
    public void onPhotoRowClick() {
        for (WidgetChooseItem item : allItems) {
            // Matched by package name, so only providers declared by this launcher's own package
            // are shown.
            if (item.getPackageName().equals(getPackageName())) {
                onWidgetSelected(item);
                return;
            }
        }
    }

    /**
     * The header's weather row; this build has no weather widget, so the row is hidden.
     */
    @Override
    public void onWeatherRowClick() {
    }

    /**
     * The header's battery row; this build has no battery widget, so the row is hidden.
     */
    @Override
    public void onBatteryRowClick() {
    }

    /**
     * Binds a new widget id to the provider (asking the user when the system wants it), then
     * configures or places it.
     */
    void addWidget(AppWidgetProviderInfo info) {
        // Without Home's widget host no id can be allocated, so the tap does nothing.
        if (Home.appWidgetHost == null) {
            return;
        }
        pendingWidgetId = Home.appWidgetHost.allocateAppWidgetId();
        // When binding needs the user's consent this returns false, and the system bind screen
        // asks instead; its answer comes back under REQUEST_BIND.
        if (AppWidgetManager.getInstance(this).bindAppWidgetIdIfAllowed(pendingWidgetId, info.provider)) {
            configureOrPlace(info);
        } else {
            Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_BIND);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, pendingWidgetId);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, info.provider);
            startActivityForResult(intent, REQUEST_BIND);
        }
    }

    private void configureOrPlace(AppWidgetProviderInfo info) {
        // info can be null here, because after the bind screen it is read back from the manager by
        // id.
        if (info != null && info.configure != null) {
            Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
            intent.setComponent(info.configure);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, pendingWidgetId);
            try {
                startActivityForResult(intent, REQUEST_CONFIGURE);
                return;
            } catch (Exception e) {
                // If the configure screen cannot be started, the widget is placed without
                // configuration.
                DebugLog.logException("configure widget", e);
            }
        }
        place();
    }

    private void place() {
        if (Home.instance != null) {
            // When Home.instance is null nothing is placed, yet the id is still reset and the
            // picker still closes.
            Home.instance.addPhotoWidget(pendingWidgetId);
        }
        pendingWidgetId = -1;
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores results from other requests and any that arrive with no pending id.
        if (pendingWidgetId == -1 || (requestCode != REQUEST_BIND && requestCode != REQUEST_CONFIGURE)) {
            return;
        }
        if (resultCode != RESULT_OK) {
            // A refused bind or cancelled configuration deletes the allocated id from the host.
            Home.appWidgetHost.deleteAppWidgetId(pendingWidgetId);
            pendingWidgetId = -1;
            return;
        }
        if (requestCode == REQUEST_BIND) {
            // After the user grants binding, the provider info is fetched again by id, since the
            // chosen info is not kept.
            configureOrPlace(AppWidgetManager.getInstance(this).getAppWidgetInfo(pendingWidgetId));
        } else {
            // A confirmed configuration goes straight to placing the widget.
            place();
        }
    }
}
