/*
 * Binds the view fields of a NotificationCenter to views found under a given layout root, and
 * clears them again later. The constructor looks up each field by its resource id in source and
 * keeps the target. unbind may then be called at most once: it releases the target and nulls the
 * same fields, so the NotificationCenter stops referencing the views.
 */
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
import com.ralrefen.openlauncher.R;

public class NotificationCenter_ViewBinding implements Unbinder {
    /**
     * Held only between construction and unbind; null afterwards marks the binding as cleared.
     */
    private NotificationCenter target;

    @UiThread
    public NotificationCenter_ViewBinding(NotificationCenter target, View source) {
        this.target = target;

        // Each lookup is required: if source has no view with the id, or the view has the wrong
        // class, the call throws an exception naming the field, so the layout must contain every
        // view bound below.
        target.tvReNew = Utils.findRequiredViewAsType(source, R.id.tvReNew, "field 'tvReNew'", TextViewExt.class);
        target.pb = Utils.findRequiredViewAsType(source, R.id.notificationCenterPb, "field 'pb'", ProgressBar.class);
        target.ivBluetooth = Utils.findRequiredViewAsType(source, R.id.ivBluetooth, "field 'ivBluetooth'", ImageView.class);
        target.ivAirPlane = Utils.findRequiredViewAsType(source, R.id.ivAirPlane, "field 'ivAirPlane'", ImageView.class);
        target.ivSignal = Utils.findRequiredViewAsType(source, R.id.ivSignal, "field 'ivSignal'", ImageView.class);
        target.ivWifi = Utils.findRequiredViewAsType(source, R.id.notificationCenterIvWifi, "field 'ivWifi'", ImageView.class);
        target.tvMobileData = Utils.findRequiredViewAsType(source, R.id.tvMobileData, "field 'tvMobileData'", TextViewExt.class);
        target.tvNetwork = Utils.findRequiredViewAsType(source, R.id.tvNetwork, "field 'tvNetwork'", TextViewExt.class);
        target.ivBattery = Utils.findRequiredViewAsType(source, R.id.ivBattery, "field 'ivBattery'", ImageView.class);
        target.rcView = Utils.findRequiredViewAsType(source, R.id.notificationCenterRcView, "field 'rcView'", RecyclerView.class);
        // viewBottom is bound as a plain View, so no type is checked for it.
        target.viewBottom = Utils.findRequiredView(source, R.id.viewBottom, "field 'viewBottom'");
        target.ivFlashlight = Utils.findRequiredViewAsType(source, R.id.ivFlashlight, "field 'ivFlashlight'", ImageView.class);
        target.ivCamera = Utils.findRequiredViewAsType(source, R.id.ivCamera, "field 'ivCamera'", ImageView.class);
        target.llPermission = Utils.findRequiredViewAsType(source, R.id.llPermission, "field 'llPermission'", LinearLayout.class);
        target.permissionIvClose = Utils.findRequiredViewAsType(source, R.id.permissionIvClose, "field 'permissionIvClose'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NotificationCenter target = this.target;
        // A second unbind finds target already null and throws here; @CallSuper makes overriding
        // subclasses reach this check too.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Exactly the fields bound in the constructor are nulled, so none of the looked-up views
        // stays referenced through the target.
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
