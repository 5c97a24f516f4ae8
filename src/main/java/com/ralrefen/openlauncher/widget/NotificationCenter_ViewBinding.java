package com.ralrefen.openlauncher.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.alnolor.base.view.TextViewExt;

import butterknife.internal.Utils;

/**
 * Binds the views of a NotificationCenter from a source view and releases them again; one instance
 * serves exactly one bind/unbind cycle.
 */
public class NotificationCenter_ViewBinding implements Unbinder {
    private NotificationCenter target;

    @UiThread
    public NotificationCenter_ViewBinding(NotificationCenter target, View source) {
        this.target = target;

        // Every lookup is required, so a layout missing any of these ids fails here in the
        // constructor rather than later at first use.
        target.tvReNew = Utils.findRequiredViewAsType(source, 2131363602, "field 'tvReNew'", TextViewExt.class);
        target.pb = Utils.findRequiredViewAsType(source, 2131363267, "field 'pb'", ProgressBar.class);
        target.ivBluetooth = Utils.findRequiredViewAsType(source, 2131363730, "field 'ivBluetooth'", ImageView.class);
        target.ivAirPlane = Utils.findRequiredViewAsType(source, 2131363728, "field 'ivAirPlane'", ImageView.class);
        target.ivSignal = Utils.findRequiredViewAsType(source, 2131363731, "field 'ivSignal'", ImageView.class);
        target.ivWifi = Utils.findRequiredViewAsType(source, 2131363732, "field 'ivWifi'", ImageView.class);
        target.tvMobileData = Utils.findRequiredViewAsType(source, 2131363733, "field 'tvMobileData'", TextViewExt.class);
        target.tvNetwork = Utils.findRequiredViewAsType(source, 2131363734, "field 'tvNetwork'", TextViewExt.class);
        target.ivBattery = Utils.findRequiredViewAsType(source, 2131363729, "field 'ivBattery'", ImageView.class);
        target.rcView = Utils.findRequiredViewAsType(source, 2131363726, "field 'rcView'", RecyclerView.class);
        // viewBottom is only used as a plain View, so it is fetched without a type cast.
        target.viewBottom = Utils.findRequiredView(source, 2131363736, "field 'viewBottom'");
        target.ivFlashlight = Utils.findRequiredViewAsType(source, 2131363724, "field 'ivFlashlight'", ImageView.class);
        target.ivCamera = Utils.findRequiredViewAsType(source, 2131363723, "field 'ivCamera'", ImageView.class);
        target.llPermission = Utils.findRequiredViewAsType(source, 2131363737, "field 'llPermission'", LinearLayout.class);
        target.permissionIvClose = Utils.findRequiredViewAsType(source, 2131363738, "field 'permissionIvClose'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NotificationCenter target = this.target;
        // A second unbind throws instead of silently passing, since target is cleared on the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that a repeat call hits the check above even if nulling
        // below were to stop partway.
        this.target = null;

        target.tvReNew = null;
        target.pb = null;
        target.ivBluetooth = null;
        target.ivAirPlane = null;
        target.ivSignal = null;
        target.ivWifi = null;
        target.tvMobileData = null;
        target.tvNetwork = null;
        target.ivBattery = null;
        target.rcView = null;
        target.viewBottom = null;
        target.ivFlashlight = null;
        target.ivCamera = null;
        target.llPermission = null;
        target.permissionIvClose = null;
    }
}
