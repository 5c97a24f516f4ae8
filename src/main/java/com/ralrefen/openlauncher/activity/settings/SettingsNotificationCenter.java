/*
 * Settings → Notification center: the switches NotificationCenter and the top-edge gesture read —
 * whether the center opens at all, whether a tap on the top edge opens it, and whether it asks
 * for notification access when it lacks it.
 */
package com.ralrefen.openlauncher.activity.settings;

import android.os.Bundle;
import android.widget.Switch;

import androidx.annotation.Nullable;

import com.ralrefen.openlauncher.R;

import base.BaseActivity;

import app.home.Settings2;

public class SettingsNotificationCenter extends BaseActivity {
    Switch swEnable;
    Switch swTapOpen;
    Switch swAccessBanner;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_notification_center);
        swEnable = findViewById(R.id.ncSettingsSwEnable);
        swTapOpen = findViewById(R.id.ncSettingsSwTapOpen);
        swAccessBanner = findViewById(R.id.ncSettingsSwAccessBanner);

        findViewById(R.id.ncSettingsBack).setOnClickListener(v -> onBackPressed());
        swEnable.setChecked(Settings2.getInstance().isNotificationCenterEnabled());
        swTapOpen.setChecked(Settings2.getInstance().isTapOpenNotificationCenter());
        swAccessBanner.setChecked(Settings2.getInstance().isShowAccessBanner());
        swEnable.setOnCheckedChangeListener((b, checked) -> Settings2.getInstance().setNotificationCenterEnabled(checked));
        swTapOpen.setOnCheckedChangeListener((b, checked) -> Settings2.getInstance().setTapOpenNotificationCenter(checked));
        swAccessBanner.setOnCheckedChangeListener((b, checked) -> Settings2.getInstance().setShowAccessBanner(checked));
    }
}
