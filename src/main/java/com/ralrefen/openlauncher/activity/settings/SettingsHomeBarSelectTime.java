/*
 * Picker for the search mode shown in SettingsHomeBar. Each of five rows stores a fixed mode from
 * 0 to 4 in Settings2 and closes the screen at once. On creation, the mark for the currently
 * stored mode is made visible. No result is set; the caller reads the new value back from
 * Settings2.
 */
package com.ralrefen.openlauncher.activity.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnolor.base.view.TextViewExt;

import base.BaseActivity;

import app.home.Settings2;
import com.ralrefen.openlauncher.R;

public class SettingsHomeBarSelectTime extends BaseActivity {
    @BindView(R.id.settingsHomeBarSelectTimeAll)
    ScrollView all;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.settingsHomeBarSelectTimeTvTitle)
    TextViewExt tvTitle;
    @BindView(R.id.iv0s)
    ImageView iv0s;
    @BindView(R.id.iv5s)
    ImageView iv5s;
    @BindView(R.id.iv10s)
    ImageView iv10s;
    @BindView(R.id.iv15s)
    ImageView iv15s;
    @BindView(R.id.ivNever)
    ImageView ivNever;


    private void setupListeners() {
        this.llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The rows are looked up directly since only their marks are bound fields. This row writes
        // 0, and the rows below write 1, 2, 3 and 4 in order, matching the cases in updateUi and
        // in SettingsHomeBar.
        this.findViewById(R.id.themeBgVolumeSelected).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Settings2.getInstance().setHomeBarHideDelay(0);
                // Finishing right after the write returns to SettingsHomeBar, whose
                // onActivityResult re-reads the mode; it receives RESULT_CANCELED because no
                // result is set.
                finish();
            }
        });
        this.findViewById(R.id.rl15s).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Settings2.getInstance().setHomeBarHideDelay(1);
                finish();
            }
        });
        this.findViewById(R.id.rl0s).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Settings2.getInstance().setHomeBarHideDelay(2);
                finish();
            }
        });
        this.findViewById(R.id.rl10s).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Settings2.getInstance().setHomeBarHideDelay(3);
                finish();
            }
        });
        this.findViewById(R.id.rl5s).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Settings2.getInstance().setHomeBarHideDelay(4);
                finish();
            }
        });
    }

    private void updateUi() {
        // Only the mark for the stored mode is switched to visible; the others keep their layout
        // visibility, and a value outside 0 to 4 shows none. Example: mode 2 makes iv10s visible.
        switch (Settings2.getInstance().getHomeBarHideDelay()) {
            case 0:
                iv0s.setVisibility(View.VISIBLE);
                break;
            case 1:
                iv5s.setVisibility(View.VISIBLE);
                break;
            case 2:
                iv10s.setVisibility(View.VISIBLE);
                break;
            case 3:
                iv15s.setVisibility(View.VISIBLE);
                break;
            case 4:
                ivNever.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        // In dark mode only the view with this id is recolored; light mode keeps the layout
        // colors.
        if (Settings2.getInstance().isDarkMode()) {
            findViewById(R.id.selectTimeLine).setBackgroundColor(getBackgroundColor());
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_settings_home_bar_select_time);
        ButterKnife.bind(this);
        updateUi();
        setupListeners();
    }
}
