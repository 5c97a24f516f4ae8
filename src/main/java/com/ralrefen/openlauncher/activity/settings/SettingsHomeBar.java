/*
 * Settings screen for the home bar. It offers a clock switch, two check options, three mutually
 * exclusive styles stored as the dock offset, and a label that opens SettingsHomeBarSelectTime and
 * shows the chosen search mode. onCreate fills every control from Settings2 before attaching any
 * listener. Each listener writes its value back to Settings2, and most also send
 * ACTION_DRAW_HOME_BAR to OverlayService so the overlay redraws. The picker's choice is read back
 * from Settings2 in onActivityResult rather than from a returned intent.
 */
package com.ralrefen.openlauncher.activity.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrefen.openlauncher.service.OverlayService;
import com.alnolor.base.view.TextViewExt;

import base.BaseActivity;

import app.home.Settings2;
import com.ralrefen.openlauncher.R;

public class SettingsHomeBar extends BaseActivity {

    @BindView(R.id.settingsHomeBarAll)
    ScrollView all;
    @BindView(R.id.settingsHideAppsSelectTvTitle)
    TextViewExt tvTitle;
    @BindView(R.id.tvTimeShow)
    TextViewExt tvTimeShow;
    @BindView(R.id.rlFAQ)
    Switch swEnable;
    @BindView(R.id.rlStyle0)
    RelativeLayout rlStyle0;
    @BindView(R.id.cbStyle0)
    AppCompatCheckBox cbStyle0;
    @BindView(R.id.rlStyle1)
    RelativeLayout rlStyle1;
    @BindView(R.id.cbStyle1)
    AppCompatCheckBox cbStyle1;
    @BindView(R.id.rlStyle2)
    RelativeLayout rlStyle2;
    @BindView(R.id.cbStyle2)
    AppCompatCheckBox cbStyle2;
    @BindView(R.id.rlVibrate)
    RelativeLayout rlVibrate;
    @BindView(R.id.rlShadow)
    RelativeLayout rlShadow;
    @BindView(R.id.cbVibrate)
    AppCompatCheckBox cbVibrate;
    @BindView(R.id.cbShadow)
    AppCompatCheckBox cbShadow;
    @BindView(R.id.llBack)
    LinearLayout llBack;

    private void setupListeners() {
        this.llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Fires only on user toggles, because updateUi sets the initial state before this listener
        // exists; each change saves setHomeBarEnabled and asks the overlay to redraw.
        this.swEnable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                Settings2.getInstance().setHomeBarEnabled(b);
                OverlayService.startServiceExt(SettingsHomeBar.this, "ACTION_DRAW_HOME_BAR");
            }
        });
        // The whole row toggles its checkbox, and the checkbox's own listener below does the
        // saving, so a tap on either the row or the box goes through the same path.
        this.rlVibrate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cbVibrate.setChecked(!cbVibrate.isChecked());
            }
        });
        // Unlike the other options, this one only saves setHomeBarVibrate and sends no redraw
        // request to the overlay.
        this.cbVibrate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                Settings2.getInstance().setHomeBarVibrate(b);
            }
        });
        this.rlShadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cbShadow.setChecked(!cbShadow.isChecked());
            }
        });
        this.cbShadow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                Settings2.getInstance().setShowHomeBarShadow(b);
                OverlayService.startServiceExt(SettingsHomeBar.this, "ACTION_DRAW_HOME_BAR");
            }
        });
        // Same id as tvTimeShow, so tapping the label opens the picker; request code 1234 is what
        // onActivityResult matches.
        this.findViewById(R.id.tvTimeShow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(SettingsHomeBar.this, SettingsHomeBarSelectTime.class), 1234);
            }
        });
        // A row tap acts only when its style is not already selected, so tapping the current style
        // does nothing. Selecting one clears the other two by hand, which makes the three boxes
        // behave like radio buttons.
        this.rlStyle0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!cbStyle0.isChecked()) {
                    cbStyle0.setChecked(true);
                    Settings2.getInstance().setHomeBarStyle(0);
                    // The style boxes have click listeners but no checked-change listeners, so
                    // these programmatic setChecked calls save nothing and trigger no redraw.
                    cbStyle1.setChecked(false);
                    cbStyle2.setChecked(false);
                    OverlayService.startServiceExt(SettingsHomeBar.this, "ACTION_DRAW_HOME_BAR");
                }
            }
        });
        // A checkbox click has already flipped the box before this runs. If the box is now
        // unchecked, the user tapped the selected style, so it is checked again to keep one style
        // selected. If it is now checked, the offset is saved and the others are cleared. Example:
        // with style 1 selected, tapping box 0 checks it, sets the offset to 0, clears boxes 1 and
        // 2 and redraws.
        this.cbStyle0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!cbStyle0.isChecked()) {
                    cbStyle0.setChecked(true);
                } else {
                    Settings2.getInstance().setHomeBarStyle(0);
                    cbStyle1.setChecked(false);
                    cbStyle2.setChecked(false);
                    OverlayService.startServiceExt(SettingsHomeBar.this, "ACTION_DRAW_HOME_BAR");
                }
            }
        });
        this.rlStyle1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!cbStyle1.isChecked()) {
                    cbStyle1.setChecked(true);
                    Settings2.getInstance().setHomeBarStyle(1);
                    cbStyle0.setChecked(false);
                    cbStyle2.setChecked(false);
                    OverlayService.startServiceExt(SettingsHomeBar.this, "ACTION_DRAW_HOME_BAR");
                }
            }
        });
        // Same pattern as style 0, with offset 1.
        this.cbStyle1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!cbStyle1.isChecked()) {
                    cbStyle1.setChecked(true);

                } else {
                    Settings2.getInstance().setHomeBarStyle(1);
                    cbStyle0.setChecked(false);
                    cbStyle2.setChecked(false);
                    OverlayService.startServiceExt(SettingsHomeBar.this, "ACTION_DRAW_HOME_BAR");
                }
            }
        });
        this.rlStyle2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!cbStyle2.isChecked()) {
                    cbStyle2.setChecked(true);
                    Settings2.getInstance().setHomeBarStyle(2);
                    cbStyle0.setChecked(false);
                    cbStyle1.setChecked(false);
                    OverlayService.startServiceExt(SettingsHomeBar.this, "ACTION_DRAW_HOME_BAR");
                }
            }
        });
        // Same pattern, with offset 2.
        this.cbStyle2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!cbStyle2.isChecked()) {
                    cbStyle2.setChecked(true);
                } else {
                    Settings2.getInstance().setHomeBarStyle(2);
                    cbStyle0.setChecked(false);
                    cbStyle1.setChecked(false);
                    OverlayService.startServiceExt(SettingsHomeBar.this, "ACTION_DRAW_HOME_BAR");
                }
            }
        });
    }

    private void updateUi() {
        // Offsets 0 and 1 select their own boxes; any other value, including out-of-range ones,
        // selects style 2.
        if (Settings2.getInstance().getHomeBarStyle() == 0) {
            cbStyle0.setChecked(true);
            cbStyle1.setChecked(false);
            cbStyle2.setChecked(false);
        } else if (Settings2.getInstance().getHomeBarStyle() == 1) {
            cbStyle0.setChecked(false);
            cbStyle1.setChecked(true);
            cbStyle2.setChecked(false);
        } else {
            cbStyle0.setChecked(false);
            cbStyle1.setChecked(false);
            cbStyle2.setChecked(true);
        }
        swEnable.setChecked(Settings2.getInstance().isHomeBarEnabled());
        cbVibrate.setChecked(Settings2.getInstance().isHomeBarVibrate());
        cbShadow.setChecked(Settings2.getInstance().isShowHomeBarShadow());
        // Maps search mode 0 to 4 to a label string; any other value leaves the text from the
        // layout. The same mapping is repeated in onActivityResult, so the two must change
        // together.
        switch (Settings2.getInstance().getHomeBarHideDelay()) {
            case 0:
                tvTimeShow.setText(getString(R.string.settings_home_bar_time_0s));
                break;
            case 1:
                tvTimeShow.setText(getString(R.string.settings_home_bar_time_5s));
                break;
            case 2:
                tvTimeShow.setText(getString(R.string.settings_home_bar_time_10s));
                break;
            case 3:
                tvTimeShow.setText(getString(R.string.settings_home_bar_time_15s));
                break;
            case 4:
                tvTimeShow.setText(getString(R.string.settings_home_bar_time_never));
                break;
        }
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        // Only dark mode recolors the three cards; in light mode they keep their layout colors.
        if (Settings2.getInstance().isDarkMode()) {
            ((CardView) findViewById(R.id.cvHomeBar0)).setCardBackgroundColor(getBackgroundColor());
            ((CardView) findViewById(R.id.cvHomeBar1)).setCardBackgroundColor(getBackgroundColor());
            ((CardView) findViewById(R.id.cvHomeBar2)).setCardBackgroundColor(getBackgroundColor());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is ignored because the picker saves to Settings2 and finishes without setting
        // a result; the label is refreshed whenever the request code matches and tvTimeShow is
        // bound.
        if (requestCode == 1234 && tvTimeShow != null)
            switch (Settings2.getInstance().getHomeBarHideDelay()) {
                case 0:
                    tvTimeShow.setText(getString(R.string.settings_home_bar_time_0s));
                    break;
                case 1:
                    tvTimeShow.setText(getString(R.string.settings_home_bar_time_5s));
                    break;
                case 2:
                    tvTimeShow.setText(getString(R.string.settings_home_bar_time_10s));
                    break;
                case 3:
                    tvTimeShow.setText(getString(R.string.settings_home_bar_time_15s));
                    break;
                case 4:
                    tvTimeShow.setText(getString(R.string.settings_home_bar_time_never));
                    break;
            }
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_settings_home_bar);
        ButterKnife.bind(this);
        // updateUi must run before setupListeners, or its setChecked calls would fire the
        // checked-change listeners, rewriting the same values and sending redraw requests on every
        // open.
        updateUi();
        setupListeners();
    }
}
