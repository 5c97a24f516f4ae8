/*
 * Edits the control center: which items are active and in what order, which sit in the more list,
 * and three on/off settings. refreshData loads the items from the database into activeItems and
 * moreItems. Taps move an item between the two lists in memory, and itemsChanged records that a
 * tap happened. The switch and checkboxes write Settings2 at once and start OverlayService with
 * ACTION_DRAW_CENTER. The item lists are saved only when the user confirms the dialog that
 * onBackPressed shows.
 */
package com.ralrefen.openlauncher.activity.settings;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.adapter.ControlCenterSettingsAdapter;
import com.ralrefen.openlauncher.model.ControlCenterItem;
import com.ralrefen.openlauncher.service.AccessibilityServiceExt;
import com.ralrefen.openlauncher.service.OverlayService;
import com.alnolor.base.view.TextViewExt;

import java.util.ArrayList;

import base.BaseActivity;

import app.ui.ControlCenterListener;

import app.home.Settings2;
import app.home.ControlCenterTouchCallback;
import app.home.AppLauncher;

public class SettingsControlCenter extends BaseActivity {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.sw_enable)
    Switch swEnable;
    @BindView(R.id.rc_view)
    RecyclerView rcView;
    @BindView(R.id.tv_more)
    TextViewExt tvMore;
    @BindView(R.id.rc_more)
    RecyclerView rcMore;
    @BindView(R.id.rl_enable_cc_ext)
    RelativeLayout rlEnableCCExt;
    @BindView(R.id.rl_enable_cc_ext_cb)
    AppCompatCheckBox rlEnableCCExtCb;
    @BindView(R.id.rl_cc_ext_home)
    RelativeLayout rlCCExtHome;
    @BindView(R.id.rl_cc_ext_home_cb)
    AppCompatCheckBox rlCCExtHomeCb;
    @BindView(R.id.rl_accessibility)
    RelativeLayout rlAccessibility;
    @BindView(R.id.accessibility_tv_agree)
    TextViewExt accessibilityTvAgree;

    private ControlCenterSettingsAdapter activeAdapter;
    private ControlCenterSettingsAdapter moreAdapter;
    /**
     * Backing lists for the two adapters. refreshData clears and refills them in place rather than
     * assigning new lists.
     */
    private ArrayList<ControlCenterItem> activeItems = new ArrayList<>();
    private ArrayList<ControlCenterItem> moreItems = new ArrayList<>();
    /**
     * Set by a tap in either list, and onBackPressed uses it to decide whether to ask about
     * saving.
     */
    private boolean itemsChanged = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_control_center);
        ButterKnife.bind(this);
        // Runs before bindListeners, so the setChecked calls in refreshData happen before the
        // checked-change listeners exist and neither write Settings2 back nor start the overlay
        // service.
        setupRecyclerViews();
        bindListeners();
    }

    private void bindListeners() {
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        swEnable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Writes the setting before starting OverlayService, so the service is started
                // after the new value is stored.
                Settings2.getInstance().setShowDesktopGrid(isChecked);
                OverlayService.startServiceExt(SettingsControlCenter.this, "ACTION_DRAW_CENTER");
            }
        });
        // Tapping the whole row toggles the checkbox, which fires the checkbox listener below; the
        // row itself never writes settings.
        rlEnableCCExt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlEnableCCExtCb.setChecked(!rlEnableCCExtCb.isChecked());
            }
        });
        rlEnableCCExtCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Settings2.getInstance().setControlCenterEdgeEnabled(isChecked);
                OverlayService.startServiceExt(SettingsControlCenter.this, "ACTION_DRAW_CENTER");
            }
        });
        rlCCExtHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlCCExtHomeCb.setChecked(!rlCCExtHomeCb.isChecked());
            }
        });
        rlCCExtHomeCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Settings2.getInstance().setShowEdgeHandleOnHome(isChecked);
                OverlayService.startServiceExt(SettingsControlCenter.this, "ACTION_DRAW_CENTER");
            }
        });
    }

    private void setupRecyclerViews() {
        // active items
        rcView.setLayoutManager(new LinearLayoutManager(this));
        // The active adapter is created with true, and the more adapter with false.
        activeAdapter = new ControlCenterSettingsAdapter(SettingsControlCenter.this, activeItems, true);

        rcView.setHasFixedSize(true);
        rcView.setAdapter(activeAdapter);
        // Only the active list gets an ItemTouchHelper, so drags work only there. Its adapter's
        // onStartDrag hands the view holder to this helper.
        ControlCenterTouchCallback controlCenterTouchCallback = new ControlCenterTouchCallback(activeAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(controlCenterTouchCallback);
        itemTouchHelper.attachToRecyclerView(rcView);

        // bubble click
        activeAdapter.setListener(new ControlCenterListener() {
            @Override
            public void onItemSelected(ControlCenterItem item) {
                // Set before the contains check, so any tap in the active list marks the screen as
                // changed.
                itemsChanged = true;
                if (activeItems.contains(item)) {
                    item.setStatus(0);
                    activeItems.remove(item);
                    activeAdapter.notifyDataSetChanged();

                    // A removed item gets status 0 and goes to the top of the more list.
                    moreItems.add(0, item);
                    moreAdapter.notifyDataSetChanged();
                }
                // tvMore is shown only while the more list has items. The same check runs in both
                // listeners and in refreshData.
                if (moreItems.size()>0){
                    tvMore.setVisibility(View.VISIBLE);
                }else {
                    tvMore.setVisibility(View.GONE);
                }
            }

            @Override
            public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
                // A drag reorders the list, which is a change to save too.
                itemsChanged = true;
                itemTouchHelper.startDrag(viewHolder);
            }
        });

        // more items
        rcMore.setLayoutManager(new LinearLayoutManager(this));
        moreAdapter = new ControlCenterSettingsAdapter(SettingsControlCenter.this, moreItems, false);

        rcMore.setHasFixedSize(true);
        rcMore.setAdapter(moreAdapter);

        // bubble click
        moreAdapter.setListener(new ControlCenterListener() {
            @Override
            public void onItemSelected(ControlCenterItem item) {
                // Refuses when 12 items are already active. This happens before itemsChanged is
                // set, so a refused tap leaves nothing to save.
                if (activeItems.size() >= 12) {
                    // too much
                    Toast.makeText(SettingsControlCenter.this, getString(R.string.control_center_max_items), Toast.LENGTH_SHORT).show();
                    return;
                }
                itemsChanged = true;
                if (moreItems.contains(item)) {
                    moreItems.remove(item);
                    moreAdapter.notifyDataSetChanged();

                    // Appended at the end, and its position is set to its index: with 4 items
                    // already active, it gets 4.
                    activeItems.add(item);
                    item.setStatus(1);
                    item.setPosition(activeItems.indexOf(item));
                    activeAdapter.notifyDataSetChanged();
                }
                if (moreItems.size()>0){
                    tvMore.setVisibility(View.VISIBLE);
                }else {
                    tvMore.setVisibility(View.GONE);
                }
            }

            @Override
            public void onStartDrag(RecyclerView.ViewHolder viewHolder) {

            }
        });

        refreshData();
    }

    /**
     * Used as the click handler of the accessibility row's agree text. It starts OverlayService
     * with a dialog request whose title and message are passed as key/value pairs.
     */
    private void showDrawDialog(View v) {
        OverlayService.startServiceExt(this, "ACION_DRAW_DIALOG", 2, new String[][]{
                {"title", getString(R.string.str_accessibility_dialog_title)},
                {"msg", getString(R.string.str_accessibility_dialog_msg_cc)},
        });
    }

 /**
  * Reloads both lists from the database and copies the three stored settings into the switch and
  * checkboxes. It notifies both adapters, so it runs from setupRecyclerViews only after both
  * exist.
  */
 private void refreshData() {
        swEnable.setChecked(Settings2.getInstance().isShowDesktopGrid());
        activeItems.clear();
        activeItems.addAll(Application.getInstance().database.getActiveControlCenterItems());
        activeAdapter.notifyDataSetChanged();
        moreItems.clear();
        moreItems.addAll(Application.getInstance().database.getMoreControlCenterItems());
        moreAdapter.notifyDataSetChanged();
        if (moreItems.size()>0){
            tvMore.setVisibility(View.VISIBLE);
        }else {
            tvMore.setVisibility(View.GONE);
        }
        rlEnableCCExtCb.setChecked(Settings2.getInstance().isControlCenterEdgeEnabled());
        rlCCExtHomeCb.setChecked(Settings2.getInstance().isShowEdgeHandleOnHome());
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        // Only when theme colours are enabled do the card and both lists take getBackgroundColor.
        if (Settings2.getInstance().isThemeColorEnabled()) {
            CardView card = findViewById(R.id.card);
            card.setCardBackgroundColor(getBackgroundColor());
            rcView.setBackgroundColor(getBackgroundColor());
            rcMore.setBackgroundColor(getBackgroundColor());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The prompt row shows while AccessibilityServiceExt.instance is null and hides once
            // it is set. Because the check runs in onResume, it updates when the user comes back
            // to this screen. Any exception is caught and leaves the row as it was.
            if (AccessibilityServiceExt.instance == null) {
                rlAccessibility.setVisibility(View.VISIBLE);
                accessibilityTvAgree.setOnClickListener(this::showDrawDialog);
            } else
                rlAccessibility.setVisibility(View.GONE);
        }catch (Exception e) {}
    }

    @Override
    public void onBackPressed() {
        // When taps have changed the lists, the dialog offers three choices: negative leaves
        // without saving, neutral only closes the dialog, and positive saves and leaves.
        // setCancelable(false) makes the user pick one of them.
        if (itemsChanged) {
            AlertDialog.Builder builder = AppLauncher.getDialogBuilder(this);
            builder.setTitle(getString(R.string.control_center_permission_title));
            builder.setMessage(getString(R.string.control_center_permission_msg));

            builder.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Calling super.onBackPressed skips this override, so the dialog does not open
                    // again.
                    SettingsControlCenter.super.onBackPressed();
                }
            });
            builder.setNeutralButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Both lists go through the same save call, the active list first. Each item
                    // carries the status it was given when it was moved.
                    Application.getInstance().database.saveControlCenterItems(activeItems);
                    Application.getInstance().database.saveControlCenterItems(moreItems);
                    // OverlayService is started only after both lists are saved.
                    OverlayService.startServiceExt(SettingsControlCenter.this, "ACTION_DRAW_CENTER");
                    SettingsControlCenter.super.onBackPressed();
                }
            });
            builder.setCancelable(false);
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } else {
            super.onBackPressed();
        }
    }
}
