/*
 * Lets the user set a master switch, three display flags, and the action for each of three
 * gestures (single tap, double tap, long press). Switches and checkboxes write their setting the
 * moment they change. The gesture rows instead open SettingsTouchSelectAction for a result, and a
 * RESULT_OK reply makes loadSettings reread every value so the row labels show the new choice.
 * Opening the selector depends on AppSettings.isAdsAllowed(); when that is false an upgrade dialog
 * appears instead.
 */
package com.ralrefen.openlauncher.activity.settings;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.service.OverlayService;
import com.alnolor.base.activity.UpgradePremiumActivity;
import com.alnolor.base.view.TextViewExt;

import app.home.AppLauncher;
import app.home.Settings2;

import app.util.AppSettings;

public class SettingsTouch extends BaseActivity {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.sw_enable)
    Switch swEnable;
    @BindView(R.id.cb_animation)
    AppCompatCheckBox cbAnimation;
    @BindView(R.id.cb_moveToEdge)
    AppCompatCheckBox cbMoveToEdge;
    @BindView(R.id.cb_savePosition)
    AppCompatCheckBox cbSavePosition;
    @BindView(R.id.tv_notification)
    TextViewExt tvTitle;
    @BindView(R.id.all)
    ScrollView all;
    @BindView(R.id.rl_single)
    RelativeLayout rlSingle;
    @BindView(R.id.tv_single)
    TextViewExt tvSingle;
    @BindView(R.id.rl_double)
    RelativeLayout rlDouble;
    @BindView(R.id.tv_double)
    TextViewExt tvDouble;
    @BindView(R.id.rl_longPress)
    RelativeLayout rlLongPress;
    @BindView(R.id.tv_longPress)
    TextViewExt tvLongPress;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_touch);
        // ButterKnife fills the @BindView fields here, so nothing may touch them before this call.
        ButterKnife.bind(this);
        // Values are loaded before listeners are attached, so setting the initial checked states
        // neither writes settings back nor starts OverlayService.
        initSettings();
        setupListeners();
    }

    private void setupListeners() {
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        swEnable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Besides storing the flag, every change, on or off, starts OverlayService with
                // the ACTION_DRAW_TOUCH action.
                AppSettings.getInstance().setAssistiveTouchEnabled(isChecked);
                OverlayService.startServiceExt(SettingsTouch.this, "ACTION_DRAW_TOUCH");
            }
        });
        cbAnimation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each checkbox writes its Settings2 flag at once; there is no separate save step.
                Settings2.getInstance().setTouchAnimationEnabled(isChecked);
            }
        });
        cbMoveToEdge.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Settings2.getInstance().setTouchMoveToEdge(isChecked);
            }
        });
        cbSavePosition.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Settings2.getInstance().setTouchSavePosition(isChecked);
            }
        });
        rlSingle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ids 0, 1 and 2 are the same indexes loadSettings passes to getTouchActionLabel, and
                // the selector picks its title from them.
                openActionSelector(0);
            }
        });
        rlDouble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActionSelector(1);
            }
        });
        rlLongPress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActionSelector(2);
            }
        });
    }

    private void openActionSelector(int id) {
        // When isAdsAllowed() returns false the selector is never opened.
        if (!AppSettings.getInstance().isAdsAllowed()) {
            showUpgradeDialog();
        } else {
            Intent myIntent = new Intent(this, SettingsTouchSelectAction.class);
            myIntent.putExtra("id", id);
            // Request code 1234 must match the check in onActivityResult, or the labels will not
            // refresh after a choice.
            startActivityForResult(myIntent, 1234);
        }
    }

    private void showUpgradeDialog() {
        final AlertDialog.Builder dialog = AppLauncher.createDialogBuilder(this);
        dialog.setTitle(getString(R.string.upgrade_to_remove_ads));
        dialog.setMessage(getString(R.string.upgrade_to_premium_1));
        // The negative handler is empty; the dialog still dismisses itself when the button is
        // pressed.
        dialog.setNegativeButton(R.string.no,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });
        dialog.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(SettingsTouch.this, UpgradePremiumActivity.class));
            }
        });
        dialog.setCancelable(true);
        dialog.create().show();
    }

    /**
     * Also called after the selector returns. By then listeners are attached, but setChecked only
     * notifies them when the checked state actually changes.
     */
    private void loadSettings() {

        swEnable.setChecked(AppSettings.getInstance().isAssistiveTouchEnabled());
        cbAnimation.setChecked(Settings2.getInstance().isTouchAnimationEnabled());
        cbMoveToEdge.setChecked(Settings2.getInstance().isTouchMoveToEdge());
        cbSavePosition.setChecked(Settings2.getInstance().isTouchSavePosition());
        tvSingle.setText(Settings2.getInstance().getTouchActionLabel(0));
        tvDouble.setText(Settings2.getInstance().getTouchActionLabel(1));
        tvLongPress.setText(Settings2.getInstance().getTouchActionLabel(2));
    }

    private void initSettings() {

        loadSettings();
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        // Only the dark theme recolours these views, which are looked up by id because they have
        // no bound fields; otherwise the layout's backgrounds stay.
        if (Settings2.getInstance().isDarkTheme()) {
            findViewById(R.id.rl_item).setBackgroundColor(getThemeColor());
            ((CardView) findViewById(R.id.card_view_0)).setCardBackgroundColor(getThemeColor());
            ((CardView) findViewById(R.id.card_view_1)).setCardBackgroundColor(getThemeColor());
            ((CardView) findViewById(R.id.card_view_2)).setCardBackgroundColor(getThemeColor());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A selector closed without picking an action returns without RESULT_OK, and the labels
        // stay as they were.
        if (requestCode == 1234) {
            if (resultCode == Activity.RESULT_OK) {
                loadSettings();
            }
        }
    }
}
