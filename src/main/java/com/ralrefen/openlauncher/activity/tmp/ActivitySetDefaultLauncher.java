package com.ralrefen.openlauncher.activity.tmp;

import android.app.Activity;
import android.os.Bundle;

import app.home.BatteryIconHelper;

public class ActivitySetDefaultLauncher extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Code 1 records that the app is now the default launcher, and code 2 records that it is
        // not. Any other code records nothing, yet the activity always finishes.
        BatteryIconHelper.checkDefaultLauncher(this, new BatteryIconHelper.DefaultLauncherListener() {
            @Override
            public void onResult(int requestCode) {
                if (requestCode == 1) {
                    BatteryIconHelper.setDefaultLauncherResult(ActivitySetDefaultLauncher.this, true);
                } else if (requestCode == 2) {
                    BatteryIconHelper.setDefaultLauncherResult(ActivitySetDefaultLauncher.this, false);
                }
                finish();
            }
        });
    }
}
