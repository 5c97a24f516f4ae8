package com.ralrefen.openlauncher.activity.tmp;

import android.app.Activity;
import android.os.Bundle;

import app.home.AppLauncher;

public class ActivitySetDefaultLauncher extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Code 1 (not the default launcher yet) asks the system to make it the default; the
        // activity always finishes.
        AppLauncher.checkDefault(this, new AppLauncher.DefaultLauncherListener() {
            @Override
            public void onResult(int requestCode) {
                if (requestCode == 1) {
                    AppLauncher.selectDefaultLauncher(ActivitySetDefaultLauncher.this, false);
                }
                finish();
            }
        });
    }
}
