/*
 * Settings → Lock screen: turns the launcher's lock screen on and off and picks what unlocking
 * needs. "PIN" and "Pattern" open the screens that set the code (categoryId 0, the lock screen's
 * slot); they store the choice themselves, so the rows show it again on return. "No code" keeps a
 * set code but lets a swipe unlock.
 */
package com.ralrefen.openlauncher.activity.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Switch;

import androidx.annotation.Nullable;

import com.ralrefen.openlauncher.R;

import base.BaseActivity;

import app.home.Settings2;

public class SettingsLockScreen extends BaseActivity {
    Switch swEnable;
    RadioButton rbNone;
    RadioButton rbPin;
    RadioButton rbPattern;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_lock_screen);
        swEnable = findViewById(R.id.lsSettingsSwEnable);
        rbNone = findViewById(R.id.lsSettingsRbNone);
        rbPin = findViewById(R.id.lsSettingsRbPin);
        rbPattern = findViewById(R.id.lsSettingsRbPattern);

        findViewById(R.id.lsSettingsBack).setOnClickListener(v -> onBackPressed());
        swEnable.setOnClickListener(v -> Settings2.getInstance().setLockScreenEnabled(swEnable.isChecked()));
        rbNone.setOnClickListener(v -> Settings2.getInstance().setLockScreenCodeEnabled(false));
        rbPin.setOnClickListener(v -> openCodeScreen(SettingsPINActivity.class));
        rbPattern.setOnClickListener(v -> openCodeScreen(SettingsPatternActivity.class));
        findViewById(R.id.lsSettingsSystemLock).setOnClickListener(
                v -> startActivity(new Intent(this, SettingsHelpDisableLS.class)));
    }

    private void openCodeScreen(Class<?> screen) {
        Intent intent = new Intent(this, screen);
        intent.putExtra("categoryId", 0);
        startActivity(intent);
    }

    /** Runs on each return, so a code set on the PIN or pattern screen shows here. */
    @Override
    public void applyTheme() {
        super.applyTheme();
        swEnable.setChecked(Settings2.getInstance().isLockScreenEnabled());
        boolean code = Settings2.getInstance().isLockScreenCodeEnabled() && !Settings2.getInstance().getLockScreenCode().isEmpty();
        rbNone.setChecked(!code || Settings2.getInstance().getLockScreenCodeType() == -1);
        rbPin.setChecked(code && Settings2.getInstance().getLockScreenCodeType() == 0);
        rbPattern.setChecked(code && Settings2.getInstance().getLockScreenCodeType() == 1);
    }
}
