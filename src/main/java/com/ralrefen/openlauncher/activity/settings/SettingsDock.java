/*
 * Settings screen for the launcher dock. It shows the dock row count and a page-indicator
 * checkbox, and has a button that puts an action shortcut into the dock. onCreate inflates the
 * layout, binds the views through ButterKnife, fills them from the Settings2 singleton, and only
 * then attaches listeners. Each listener writes its change back to Settings2 and calls
 * setFlagCommitted(true). The shortcut button also edits the stored dock items through
 * AppUnlockManager and, when the Home activity is alive, its on-screen dock and desktop.
 */
package com.ralrefen.openlauncher.activity.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.activity.Home;
import com.ralrefen.openlauncher.model.Item;
import com.ralrefen.openlauncher.widget.CellContainer;
import com.alnolor.base.view.TextViewExt;

import app.util.DebugLog;

import java.util.List;

import base.BaseActivity;

import app.home.AppLauncher;
import app.home.AppUnlockManager;
import app.home.Settings2;
import app.home.SizeSelectListener;

public class SettingsDock extends BaseActivity {
    @BindView(R.id.llBack)
    LinearLayout llBack;
    @BindView(R.id.llSize)
    LinearLayout llSize;
    @BindView(R.id.sizeTvTitle)
    TextViewExt sizeTvTitle;
    @BindView(R.id.tvSizeExt)
    TextViewExt tvSizeExt;
    @BindView(R.id.rlViewPager)
    RelativeLayout rlViewPager;
    @BindView(R.id.cbViewPager)
    AppCompatCheckBox cbViewPager;
    @BindView(R.id.llAlShortcut)
    LinearLayout llAlShortcut;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_dock);
        ButterKnife.bind(this);
        // Runs before setupListeners, so the first setChecked on cbViewPager does not reach the
        // checked-change listener and writes nothing back.
        refreshViews();
        setupListeners();
    }

    private void refreshViews() {
        refreshSizeAndPager();
    }

    private void setupListeners() {
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        llSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                                        // The picker runs from 2 to 8 inclusive and starts at the
                                        // stored row count; a chosen value is saved, flagged as
                                        // committed, and the label is redrawn.
                                        AppLauncher.showNumberPicker(SettingsDock.this, getString(R.string.value), 2, 8, Settings2.getInstance().getDockColumnCount(), new SizeSelectListener() {
                            @Override
                            public void onSizeSelected(int n) {
                                Settings2.getInstance().setDockColumnCount(n);
                                Settings2.getInstance().setFlagCommitted(true);
                                refreshSizeAndPager();
                            }
                        });
                    }
        });
        rlViewPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row only toggles the box; the save happens in the checkbox listener
                // below, so row taps and direct box taps share one path.
                cbViewPager.setChecked(!cbViewPager.isChecked());
            }
        });
        cbViewPager.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Settings2.getInstance().setDockPagingEnabled(isChecked);
                Settings2.getInstance().setFlagCommitted(true);
            }
        });
        llAlShortcut.setOnClickListener(view -> addShortcutToDock(view));
    }

    // Puts an action item into dock slot 2; the item shown there moves to the desktop. A dock of
    // two slots has no slot 2, so nothing is made and no toast is shown.
    private void addShortcutToDock(View v) {
        try {
            if (Settings2.getInstance().getDockColumnCount() <= 2) return;
            // Only the first list returned is examined, and the slot test below looks at the x
            // column alone.
            List<Item> items = AppUnlockManager.getInstance().getDockItems(true).get(0);
            for (Item item : items) {
                if (item.x == 2) {
                    // An action item already at x 2 means the shortcut exists, so the method
                    // returns with no changes and no toast.
                    if (item.getType() == Item.Type.ACTION) {
                        return;
                    }
                    // The loop does not stop here, so every stored item with x 2 is deleted, not
                    // just the first.
                    AppUnlockManager.getInstance().deleteItem(item, true);
                }
            }
            Item item = Item.newActionItem(0);
            AppUnlockManager.getInstance().saveItem(item);
                        // Without a live Home instance, only the stored items change.
                        if (Home.instance != null) {
                                Item itemRemove = null;
                CellContainer cellContainer = Home.instance.dockNew.getPages().get(0);
                List<View> allCells = cellContainer.getAllCells();
                // Views whose tag is not an Item are skipped; the first item view at x 2 is
                // removed from the cell container and kept, so it can move to the desktop.
                for (View view : allCells) {
                    if (!(view.getTag() instanceof Item)) {
                        continue;
                    }
                    Item itemDock = (Item) view.getTag();
                    if (itemDock.x == 2) {
                        itemRemove = itemDock;
                        cellContainer.removeView(view);
                        break;
                    }
                }
                if (itemRemove != null) {
                    Home.instance.desktop.placeItemFromPage(itemRemove, 0);
                }
                // The new item is added to dock page 0 whether or not a view was displaced.
                Home.instance.dockNew.addItemToPage(item, 0);
            }

            Toast.makeText(this, R.string.msg_smart_dock_is_created, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            // Any failure, for example get(0) on an empty dock list, is logged under this tag, and
            // the success toast is skipped.
            DebugLog.logException("llAlShortcut", e);
        }
    }

    private void refreshSizeAndPager() {
        // The label is the localized row word, a space and the count; a count of 5 shows the row
        // text followed by " 5".
        tvSizeExt.setText(getString(R.string.row) + " " + Settings2.getInstance().getDockColumnCount());
        cbViewPager.setChecked(Settings2.getInstance().isDockPagingEnabled());
    }

    @Override
    public void applyThemeColors() {
        super.applyThemeColors();
        // The three dock cards take the card color only when that option is on; otherwise they
        // keep the background the layout gives them.
        if (Settings2.getInstance().isCardColorEnabled()) {
            ((CardView) findViewById(R.id.csDock1)).setCardBackgroundColor(getCardColor());
            ((CardView) findViewById(R.id.csDock2)).setCardBackgroundColor(getCardColor());
            ((CardView) findViewById(R.id.csDock3)).setCardBackgroundColor(getCardColor());
        }
    }
}
