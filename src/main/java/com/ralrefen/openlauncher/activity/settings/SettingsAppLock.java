/*
 * Lists the installed apps with their app-lock status; a tap on a row locks or unlocks that app at
 * once, in AppUnlockManager. The search box filters the rows by label. Without a passcode the
 * screen first asks for one in SettingsAppLockPass, and closes when that screen is left without
 * setting it. The reset icon, after a confirming dialog, clears the passcode and asks for a new
 * one the same way.
 */
package com.ralrefen.openlauncher.activity.settings;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.alnolor.base.view.TextViewExt;
import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.adapter.AdapterAppLock;
import com.ralrefen.openlauncher.model.App;
import com.ralrefen.openlauncher.model.AppLockItem;

import java.util.ArrayList;
import java.util.HashSet;

import app.home.AppLauncher;
import app.home.AppManager;
import app.home.AppUnlockManager;
import app.home.Settings2;
import app.util.BackgroundExecutor;
import app.util.DimensionUtils;
import base.BaseActivity;

public class SettingsAppLock extends BaseActivity {
    private static final int REQUEST_PASS = 1;

    RecyclerView rcView;
    RelativeLayout rlAll;
    ImageView ivResetPass;
    ImageView ivSearch;
    TextViewExt tvMsg1;
    RelativeLayout rlSearch;
    ImageView ivCloseSearch;
    AppCompatEditText etSearch;
    TextViewExt tvLock;
    TextViewExt tvTitle;
    FrameLayout flLoading;

    private final ArrayList<AppLockItem> allItems = new ArrayList<>();
    /**
     * The rows shown: allItems filtered by the search text. The adapter works on this list.
     */
    private final ArrayList<AppLockItem> items = new ArrayList<>();
    /**
     * The apps locked in the store, as package/class, so a tap writes only the row it changed.
     */
    private final HashSet<String> lockedKeys = new HashSet<>();
    private AdapterAppLock adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_app_lock);
        ButterKnife.bind(this);
        rcView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AdapterAppLock(this, items);
        adapter.setListener(this::saveStatus);
        rcView.setAdapter(adapter);
        setupListeners();
        loadApps();
        if (!hasPasscode()) {
            askPasscode();
        }
    }

    private static boolean hasPasscode() {
        return Settings2.getInstance().getAppLockType() != -1;
    }

    private void askPasscode() {
        startActivityForResult(new Intent(this, SettingsAppLockPass.class), REQUEST_PASS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SettingsAppLockPass sets no result: whether it kept a passcode is read from the settings.
        if (requestCode == REQUEST_PASS && !hasPasscode()) {
            finish();
        }
    }

    private void setupListeners() {
        ivSearch.setOnClickListener(v -> {
            rlSearch.setVisibility(View.VISIBLE);
            AppLauncher.showKeyboard(this, etSearch);
        });
        ivCloseSearch.setOnClickListener(v -> {
            etSearch.setText("");
            rlSearch.setVisibility(View.GONE);
            AppLauncher.hideKeyboard(this, etSearch);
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
                filter();
            }
        });
        ivResetPass.setOnClickListener(v -> AppLauncher.createDialogBuilder(this)
                .setTitle(R.string.app_lock_reset_title)
                .setMessage(R.string.app_lock_reset_msg)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    Settings2.getInstance().setAppLockCode("");
                    Settings2.getInstance().setAppLockType(-1);
                    askPasscode();
                })
                .show());
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        int textColor = getIconColor();
        tvTitle.setTextColor(textColor);
        tvMsg1.setTextColor(textColor);
        tvLock.setTextColor(textColor);
    }

    /**
     * Every app but this launcher, with its status from the store, read off the UI thread.
     */
    private void loadApps() {
        flLoading.setVisibility(View.VISIBLE);
        BackgroundExecutor.execute(() -> {
            ArrayList<AppLockItem> loaded = new ArrayList<>();
            for (App app : AppManager.getInstance(this).getApps()) {
                if (app.getPackageName().equals(getPackageName()))
                    continue;
                loaded.add(new AppLockItem(app, AppUnlockManager.getInstance().isLocked(app.getPackageName(), app.getClassName())));
            }
            runOnUiThread(() -> showApps(loaded));
        });
    }

    private void showApps(ArrayList<AppLockItem> loaded) {
        allItems.clear();
        allItems.addAll(loaded);
        lockedKeys.clear();
        for (AppLockItem item : allItems) {
            if (item.isStatus())
                lockedKeys.add(key(item));
        }
        filter();
        updateLockCount();
        flLoading.setVisibility(View.GONE);
    }

    private void filter() {
        String query = DimensionUtils.normalize(etSearch.getText() == null ? "" : etSearch.getText().toString(), true, true);
        items.clear();
        for (AppLockItem item : allItems) {
            if (item.getApp().get_labelSearch().contains(query))
                items.add(item);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The adapter has flipped one item in place; the item whose status no longer matches the
     * store is written.
     */
    private void saveStatus() {
        for (AppLockItem item : allItems) {
            String key = key(item);
            if (item.isStatus() != lockedKeys.contains(key)) {
                AppUnlockManager.getInstance().setLockStatus(item.getApp().getPackageName(), item.getApp().getClassName(), item.isStatus() ? 1 : 0);
                if (item.isStatus())
                    lockedKeys.add(key);
                else
                    lockedKeys.remove(key);
            }
        }
        updateLockCount();
    }

    private void updateLockCount() {
        tvLock.setText(getString(R.string.app_lock_count, lockedKeys.size()));
    }

    private static String key(AppLockItem item) {
        return item.getApp().getPackageName() + "/" + item.getApp().getClassName();
    }
}
