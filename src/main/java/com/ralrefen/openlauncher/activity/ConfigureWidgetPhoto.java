/*
 * Configures the photo widget. When the launching intent has extras and the Home instance exists,
 * it passes the widget id to Home.instance.addPhotoWidget and returns RESULT_OK with that id;
 * otherwise it returns RESULT_CANCELED with id 0.
 */
package com.ralrefen.openlauncher.activity;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;

import app.util.DebugLog;

public class ConfigureWidgetPhoto extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.logDebug("onCreate ConfigureWidgetPhoto -------------- ");
        Bundle extras = getIntent().getExtras();
        if (extras != null && Home.instance != null) {
            // Falls back to INVALID_APPWIDGET_ID when the extra is absent, and that value is still
            // passed to Home and returned.
            int appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
            Home.instance.addPhotoWidget(appWidgetId);
            Intent resultValue = new Intent();
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            setResult(RESULT_OK, resultValue);
            finish();
        } else {
            Intent resultValue = new Intent();
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
            setResult(RESULT_CANCELED, resultValue);
            finish();
        }

    }
}
