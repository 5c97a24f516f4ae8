/*
 * Lets the user pick a light theme, a dark theme or an automatic mode, stored in AppSettings as
 * theme mode 0, 1 or 2. It posts an action_change_darkmode event whenever the stored dark state
 * changes. onCreate binds the views, syncs the checkboxes and switch from the stored settings,
 * then attaches listeners. Row and checkbox clicks all go through setDarkMode, while the switch
 * goes through onAutoModeClicked. Both checkboxes are disabled whenever mode 2 is stored.
 */
package com.ralrefen.openlauncher.activity.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnolor.base.view.TextViewExt;

import org.greenrobot.eventbus.EventBus;

import base.BaseActivity;

import app.home.ActionEvent;
import app.home.Settings2;
import com.ralrefen.openlauncher.R;

public class SettingsDarkMode extends BaseActivity {
    @BindView(R.id.swAuto)
    Switch swAuto;
    @BindView(R.id.llDark)
    LinearLayout llDark;
    @BindView(R.id.llLight)
    LinearLayout llLight;
    @BindView(R.id.confirmPinActivityLlContent)
    LinearLayout llContent;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.confirmPinActivityTvTitle)
    TextViewExt tvTitle;
    @BindView(R.id.cbDark)
    AppCompatCheckBox cbDark;
    @BindView(R.id.cbLight)
    AppCompatCheckBox cbLight;
    @BindView(R.id.settingsDarkModeLine)
    View line;

    private void setupListeners() {
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                onBackPressed();
            }
        });
        llLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                setDarkMode(false);
            }
        });
        cbLight.setOnClickListener(view -> onLightClicked(view));
        llDark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                setDarkMode(true);
            }
        });
        cbDark.setOnClickListener(view -> onDarkClicked(view));

        swAuto.setOnClickListener(view -> onAutoModeClicked(view));
    }


    /**
     * Runs on a switch click, after the switch has already toggled. Turning auto on stores mode 2
     * and compares the dark state AppSettings now reports with the dark checkbox. Only if they
     * differ is the event posted, the checkboxes flipped to match and the activity recreated.
     * Turning auto off stores 1 or 0 from whichever checkbox is ticked, so the current look is
     * kept.
     */
    private void onAutoModeClicked(View view) {
        if (swAuto.isChecked()) {
            Settings2.getInstance().setThemeMode(2);
            boolean lastDarkMode = Settings2.getInstance().isDarkMode();
            boolean currentDarkMode = cbDark.isChecked();
            if (lastDarkMode!=currentDarkMode){
                EventBus.getDefault().post(new ActionEvent("action_change_darkmode"));
                cbLight.setChecked(!lastDarkMode);
                cbDark.setChecked(lastDarkMode);
                recreate();
            }
        } else {
            Settings2.getInstance().setThemeMode(cbDark.isChecked() ? 1 : 0);
        }
        cbDark.setEnabled(Settings2.getInstance().getThemeMode() != 2);
        cbLight.setEnabled(Settings2.getInstance().getThemeMode() != 2);
    }

    /**
     * Ticks the chosen box first, then stops if the stored dark state already matches. For
     * example, in auto mode with AppSettings reporting dark, picking dark returns here and mode 2
     * stays stored. Otherwise auto is switched off, 1 or 0 is stored and the event is posted.
     * Calling setChecked on the switch does not fire its click listener, so onAutoModeClicked does
     * not run from here.
     */
    private void setDarkMode(final boolean isDark) {
        cbLight.setChecked(!isDark);
        cbDark.setChecked(isDark);
        if (isDark == Settings2.getInstance().isDarkMode()) return;
        swAuto.setChecked(false);
        Settings2.getInstance().setThemeMode(isDark ? 1 : 0);
        EventBus.getDefault().post(new ActionEvent("action_change_darkmode"));
    }

    /**
     * Derives every control from AppSettings alone, so it can be rerun at any time to resync the
     * screen.
     */
    private void updateCheckStates() {
        boolean isDark = Settings2.getInstance().isDarkMode();
        cbLight.setChecked(!isDark);
        cbDark.setChecked(isDark);
        swAuto.setChecked(Settings2.getInstance().getThemeMode() == 2);
        cbDark.setEnabled(Settings2.getInstance().getThemeMode() != 2);
        cbLight.setEnabled(Settings2.getInstance().getThemeMode() != 2);
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        // In dark mode the content background and the divider color are replaced with dark
        // resources before the controls are resynced.
        if (Settings2.getInstance().isDarkMode()) {
            llContent.setBackgroundResource(R.drawable.bg_settings_content);
            line.setBackgroundColor(ContextCompat.getColor(this, R.color.line_dark_mode));
        }
        updateCheckStates();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_dark_mode);
        // Must come before initState, which reads the bound fields.
        ButterKnife.bind(this);
        initState();
        setupListeners();
    }

    private void initState() {
        updateCheckStates();
    }

    private void onLightClicked(View view) {
        setDarkMode(false);
    }

    private void onDarkClicked(View view) {
        setDarkMode(true);
    }
}
