/*
 * Screen that lists the app library categories in a reorderable list and lets the user rename
 * them, drag them into a new order, or open one to edit its apps. Categories come from the
 * application's data manager into the shared items list. The adapter displays that list, and the
 * rename and drag callbacks modify it in place. The changed flag records any edit. The save button
 * and the back action both write items back through the data manager only when that flag is set,
 * then ask the home screen's app library to refresh.
 */
package com.ralrefen.openlauncher.activity.settings;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.activity.Home;
import com.ralrefen.openlauncher.adapter.ALSettingsAdapter;

import dialog.SimpleDialog;

import app.util.DebugLog;

import java.util.ArrayList;

import base.BaseActivity;

import com.ralrefen.openlauncher.model.CategoryItem;

import helpers.ItemMoveCallback;

import app.ui.PagerListener;

import app.home.Settings2;
import com.ralrefen.openlauncher.R;

public class SettingsAL extends BaseActivity {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.settingsALRcView)
    RecyclerView rcView;
    private ALSettingsAdapter adapter;
    /**
     * The adapter is given this same list instance, so it is cleared and refilled in place rather
     * than replaced.
     */
    private ArrayList<CategoryItem> items = new ArrayList<>();

    /**
     * Set by a rename or by the start of a drag. No shown code resets it, so after one save every
     * later save or back press writes again.
     */
    private boolean changed = false;

    private void bindClicks() {
        llBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                SettingsAL.this.onBackPressed();
            }
        });
        // tvSave is looked up directly here instead of being bound as a field.
        findViewById(R.id.tvSave).setOnClickListener(this::saveChanges);
    }

    private void setupRecyclerView() {
        rcView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ALSettingsAdapter(this, items);
        rcView.setHasFixedSize(true);
        rcView.setAdapter(adapter);
        ItemMoveCallback callback = new ItemMoveCallback(adapter);

        // The touch helper is captured by the listener below, which starts drags with it.
        final ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(rcView);
        adapter.setListener(new PagerListener() {
            @Override
            public void onRenameCategory(CategoryItem item) {
                // Opens an input dialog prefilled with the current name. Empty input, or input
                // equal to the current name, leaves both the item and the changed flag untouched.
                new SimpleDialog.Builder(SettingsAL.this)
                        .title(getString(R.string.hide_category_title))
                        .content(R.string.hide_category_msg)
                        .positiveText(R.string.cancel)
                        .input(null, item.getName(), new SimpleDialog.InputCallback() {
                            @Override
                            public void onInput(@NonNull SimpleDialog dialog, CharSequence input) {
                                // Example: with current name Games, input Games returns at the
                                // second check, while input Tools renames the item and marks the
                                // screen changed.
                                if (TextUtils.isEmpty(input))
                                    return;
                                if (TextUtils.equals(item.getName(), input))
                                    return;
                                item.setName(input.toString());
                                adapter.notifyDataSetChanged();
                                changed = true;
                            }
                        })
                        .show();

            }

            @Override
            public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
                touchHelper.startDrag(viewHolder);
                // The flag is set as soon as a drag starts, even if the item ends up where it
                // began.
                changed = true;
            }

            @Override
            public void onOpenCategory(CategoryItem item) {
                // Ids 101 and 100 are fixed categories that only show a notice. Any other id opens
                // the child screen, passing that id as the categoryId extra.
                if (item.getId() == 101) {
                    Toast.makeText(SettingsAL.this, R.string.al_category_recent_fixed, Toast.LENGTH_SHORT).show();
                } else if (item.getId() == 100) {
                    Toast.makeText(SettingsAL.this, R.string.al_category_suggestions_fixed, Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(SettingsAL.this, SettingsALChild.class);
                    intent.putExtra("categoryId", item.getId());
                    startActivity(intent);
                }
            }
        });

        // Loading happens only after the adapter exists, because reloadItems notifies it.
        reloadItems();
    }

    /**
     * Any exception from saving or refreshing is logged and swallowed. The saved notice appears
     * even when nothing changed, but not when an exception is thrown before it.
     */
    private void saveChanges(View view) {
        try {
            if (changed) {
                Application.getInstance().dataManager.saveCategories(items);
                // Home.instance or its appLibrary can be null; the refresh is skipped in that
                // case.
                if (Home.instance != null && Home.instance.appLibrary != null)
                    Home.instance.appLibrary.refresh();
            }
            Toast.makeText(this, R.string.saved, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            DebugLog.logException("save al", e);
        }
    }

    /**
     * Replaces the contents of items in place so the adapter keeps reading the same list.
     */
    private void reloadItems() {
        items.clear();
        items.addAll(Application.getInstance().dataManager.getCategories());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        // The list takes the theme color only when the background setting is on; otherwise its
        // background is left as is.
        if (Settings2.getInstance().isBackgroundEnabled()) {
            rcView.setBackgroundColor(getThemeColor());
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // Same save path as saveChanges, minus the notice. A failure is logged and the screen
            // still closes.
            if (changed) {
                Application.getInstance().dataManager.saveCategories(items);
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
        setContentView(R.layout.activity_settings_al);
        // Views must be bound before setupRecyclerView and bindClicks, which use rcView and
        // llBack.
        ButterKnife.bind(this);

        setupRecyclerView();
        bindClicks();
    }
}
