/*
 * Asks for what a capture needs when ScreenRecordHelper could not start one: the runtime permissions
 * of the capture type (the int extra "type": 0 screenshot, 1 recording), then the user's screen
 * capture consent. The consent's result intent becomes ScreenRecordHelper.projectionIntent, and the
 * capture the caller wanted is started again from there.
 */
package com.ralrefen.openlauncher.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import app.gesture.ScreenRecordHelper;

public class ScreenRecorderActivity extends AppCompatActivity {
    private static final int REQUEST_PERMISSIONS = 1;
    private static final int REQUEST_CAPTURE = 2;
    private int type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getIntExtra("type", 0);
        // The same permissions ScreenRecordHelper.startWithPermissions checks for the type.
        String[] permissions = type == 0
                ? new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}
                : new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
        ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                finish();
                return;
            }
        }
        MediaProjectionManager projectionManager =
                (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        startActivityForResult(projectionManager.createScreenCaptureIntent(), REQUEST_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK) {
            ScreenRecordHelper.projectionIntent = data;
            // The capture outlives this screen, so it runs on the application context.
            Context context = getApplicationContext();
            ScreenRecordHelper.startWithPermissions(context, type, success -> {
                if (!success) return;
                if (type == 0) ScreenRecordHelper.takeScreenshot(context);
                else ScreenRecordHelper.startScreenRecording(context, null);
            });
        }
        finish();
    }
}
