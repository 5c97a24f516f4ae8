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

public class SettingsHomeBarSelectTime extends BaseActivity {
    @BindView(2131362148)
    ScrollView all;
    @BindView(2131362929)
    LinearLayout llBack;
    @BindView(2131362147)
    TextViewExt tvTitle;
    @BindView(2131363379)
    ImageView iv0s;
    @BindView(2131363385)
    ImageView iv5s;
    @BindView(2131363381)
    ImageView iv10s;
    @BindView(2131363383)
    ImageView iv15s;
    @BindView(2131363387)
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
        this.findViewById(2131363378).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Settings2.getInstance().setSearchMode(0);
                // Finishing right after the write returns to SettingsHomeBar, whose
                // onActivityResult re-reads the mode; it receives RESULT_CANCELED because no
                // result is set.
                finish();
            }
        });
        this.findViewById(2131363384).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Settings2.getInstance().setSearchMode(1);
                finish();
            }
        });
        this.findViewById(2131363380).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Settings2.getInstance().setSearchMode(2);
                finish();
            }
        });
        this.findViewById(2131363382).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Settings2.getInstance().setSearchMode(3);
                finish();
            }
        });
        this.findViewById(2131363386).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Settings2.getInstance().setSearchMode(4);
                finish();
            }
        });
    }

    private void updateUi() {
        // Only the mark for the stored mode is switched to visible; the others keep their layout
        // visibility, and a value outside 0 to 4 shows none. Example: mode 2 makes iv10s visible.
        switch (Settings2.getInstance().getSearchMode()) {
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
            findViewById(2131362931).setBackgroundColor(getBackgroundColor());
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131558472);
        ButterKnife.bind(this);
        updateUi();
        setupListeners();
    }
}
