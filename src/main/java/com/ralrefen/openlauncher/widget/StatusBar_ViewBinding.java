/*
 * Connects StatusBar's eleven view fields to the views inside the inflated status bar layout and
 * can clear them again. The constructor fills every field when the bind happens and keeps the
 * target until unbind is called.
 */
package com.ralrefen.openlauncher.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ralrefen.openlauncher.R;
import com.alnolor.base.view.TextViewExt;

import butterknife.internal.Utils;

public class StatusBar_ViewBinding implements Unbinder {
    private StatusBar target;

    @UiThread
    public StatusBar_ViewBinding(StatusBar target, View source) {
        this.target = target;

        // Each lookup is optional: an id absent from the inflated view yields a null field instead
        // of an exception, which StatusBar's null checks and catch blocks then meet.
        target.rlAll = Utils.findOptionalViewAsType(source, R.id.rl_all, "field 'rlAll'", RelativeLayout.class);
        target.tvTime = Utils.findOptionalViewAsType(source, R.id.tv_time, "field 'tvTime'", TextViewExt.class);
        target.recorder = Utils.findOptionalViewAsType(source, R.id.recorder, "field 'recorder'", StatusBarRecorder.class);
        target.ivSignal = Utils.findOptionalViewAsType(source, R.id.iv_signal, "field 'ivSignal'", ImageView.class);
        target.tvMobileData = Utils.findOptionalViewAsType(source, R.id.tv_mobile_data, "field 'tvMobileData'", TextViewExt.class);
        target.ivLocation = Utils.findOptionalViewAsType(source, R.id.iv_location, "field 'ivLocation'", ImageView.class);
        target.ivHeadphone = Utils.findOptionalViewAsType(source, R.id.iv_headphone, "field 'ivHeadphone'", ImageView.class);
        target.ivAirPlane = Utils.findOptionalViewAsType(source, R.id.iv_airplane, "field 'ivAirPlane'", ImageView.class);
        target.ivBluetooth = Utils.findOptionalViewAsType(source, R.id.iv_bluetooth, "field 'ivBluetooth'", ImageView.class);
        target.ivWifi = Utils.findOptionalViewAsType(source, R.id.iv_wifi, "field 'ivWifi'", ImageView.class);
        target.ivBattery = Utils.findOptionalViewAsType(source, R.id.iv_battery, "field 'ivBattery'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StatusBar target = this.target;
        // A second unbind throws, because the first call already cleared the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the status bar's references to its child views; StatusBar
        // methods called after this find those fields null.
        target.rlAll = null;
        target.tvTime = null;
        target.recorder = null;
        target.ivSignal = null;
        target.tvMobileData = null;
        target.ivLocation = null;
        target.ivHeadphone = null;
        target.ivAirPlane = null;
        target.ivBluetooth = null;
        target.ivWifi = null;
        target.ivBattery = null;
    }
}
