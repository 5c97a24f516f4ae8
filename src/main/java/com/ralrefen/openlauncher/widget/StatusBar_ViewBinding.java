package com.ralrefen.openlauncher.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ralrefen.openlauncher.R;
import com.alnolor.base.view.TextViewExt;

import app.binding.ViewFinder;

/**
 * Binds StatusBar fields by resource id; every lookup here must succeed before StatusBar's setup
 * reads the fields.
 */
public class StatusBar_ViewBinding implements Unbinder {
    private StatusBar target;

    @UiThread
    public StatusBar_ViewBinding(StatusBar target, View source) {
        this.target = target;

        // Each lookup casts to the given type, so a layout change to a view's class must be
        // matched here and in the field type.
        target.rlAll = ViewFinder.findViewAsType(source, R.id.rl_all, "field 'rlAll'", RelativeLayout.class);
        target.tvTime = ViewFinder.findViewAsType(source, R.id.tv_time, "field 'tvTime'", TextViewExt.class);
        target.recorder = ViewFinder.findViewAsType(source, R.id.recorder, "field 'recorder'", StatusBarRecorder.class);
        target.ivSignal = ViewFinder.findViewAsType(source, R.id.iv_signal, "field 'ivSignal'", ImageView.class);
        target.tvMobileData = ViewFinder.findViewAsType(source, R.id.tv_mobile_data, "field 'tvMobileData'", TextViewExt.class);
        target.ivLocation = ViewFinder.findViewAsType(source, R.id.iv_location, "field 'ivLocation'", ImageView.class);
        target.ivHeadphone = ViewFinder.findViewAsType(source, R.id.iv_headphone, "field 'ivHeadphone'", ImageView.class);
        target.ivAirPlane = ViewFinder.findViewAsType(source, R.id.iv_airplane, "field 'ivAirPlane'", ImageView.class);
        target.ivBluetooth = ViewFinder.findViewAsType(source, R.id.iv_bluetooth, "field 'ivBluetooth'", ImageView.class);
        target.ivWifi = ViewFinder.findViewAsType(source, R.id.iv_wifi, "field 'ivWifi'", ImageView.class);
        target.ivBattery = ViewFinder.findViewAsType(source, R.id.iv_battery, "field 'ivBattery'", ImageView.class);
    }
}
