/*
 * Assigns LockScreen's view fields from views looked up by id under a root view, and clears them
 * on unbind. All lookups happen in the constructor, in one pass, and an id that is absent or of
 * the wrong class stops it with an exception. unbind nulls the same fields and the target, so it
 * works only once.
 */
package com.ralrefen.openlauncher.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.andrognito.patternlockview.PatternLockView;
import com.alnolor.base.view.TextViewExt;
import com.ralrefen.openlauncher.R;

import butterknife.internal.Utils;

public class LockScreen_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is caught before it touches any field.
     */
    private LockScreen target;

    @UiThread
    public LockScreen_ViewBinding(LockScreen target, View source) {
        // Fields are written directly, so LockScreen must declare them with at least package
        // access in this package.
        this.target = target;

        // The string in each call names the field in the exception thrown when its id is missing
        // or, for the AsType calls, when the view is not of the given class.
        target.tvReNew = Utils.findRequiredViewAsType(source, R.id.tv_re_new, "field 'tvReNew'", TextViewExt.class);
        target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
        // viewBg, viewBgBlur, viewBlack, viewBottom and lineBottom are looked up as plain View, so
        // any view class is accepted for them.
        target.viewBg = Utils.findRequiredView(source, R.id.view_bg, "field 'viewBg'");
        target.viewBgBlur = Utils.findRequiredView(source, R.id.view_bg_blur, "field 'viewBgBlur'");
        target.viewBlack = Utils.findRequiredView(source, R.id.view_black, "field 'viewBlack'");
        target.ivTaiTho = Utils.findRequiredViewAsType(source, R.id.iv_tai_tho, "field 'ivTaiTho'", ImageView.class);
        target.ivBluetooth = Utils.findRequiredViewAsType(source, R.id.iv_bluetooth, "field 'ivBluetooth'", ImageView.class);
        target.ivAirPlane = Utils.findRequiredViewAsType(source, R.id.iv_air_plane, "field 'ivAirPlane'", ImageView.class);
        target.ivSignal = Utils.findRequiredViewAsType(source, R.id.iv_signal, "field 'ivSignal'", ImageView.class);
        target.ivWifi = Utils.findRequiredViewAsType(source, R.id.iv_wifi, "field 'ivWifi'", ImageView.class);
        target.tvMobileData = Utils.findRequiredViewAsType(source, R.id.tv_mobile_data, "field 'tvMobileData'", TextViewExt.class);
        target.tvNetwork = Utils.findRequiredViewAsType(source, R.id.tv_network, "field 'tvNetwork'", TextViewExt.class);
        target.ivBattery = Utils.findRequiredViewAsType(source, R.id.iv_battery, "field 'ivBattery'", ImageView.class);
        target.llPermission = Utils.findRequiredViewAsType(source, R.id.ll_permission, "field 'llPermission'", LinearLayout.class);
        target.permissionIvClose = Utils.findRequiredViewAsType(source, R.id.permission_iv_close, "field 'permissionIvClose'", ImageView.class);
        target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", RelativeLayout.class);
        target.rcView = Utils.findRequiredViewAsType(source, R.id.rc_view, "field 'rcView'", RecyclerView.class);
        target.clCode = Utils.findRequiredViewAsType(source, R.id.cl_code, "field 'clCode'", ConstraintLayout.class);
        target.ivLock = Utils.findRequiredViewAsType(source, R.id.iv_lock, "field 'ivLock'", ImageView.class);
        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextViewExt.class);
        // Found in an inflated layout, this KeyBoardPIN was built through its (Context,
        // AttributeSet) constructor, so its dotColor attribute was read from the XML.
        target.keyboard = Utils.findRequiredViewAsType(source, R.id.keyboard, "field 'keyboard'", KeyBoardPIN.class);
        target.patternLockView = Utils.findRequiredViewAsType(source, R.id.pattern_lock_view, "field 'patternLockView'", PatternLockView.class);
        target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
        target.tvBottom = Utils.findRequiredViewAsType(source, R.id.tv_bottom, "field 'tvBottom'", TextViewExt.class);
        target.lineBottom = Utils.findRequiredView(source, R.id.line_bottom, "field 'lineBottom'");
        target.ivFlashlight = Utils.findRequiredViewAsType(source, R.id.iv_flashlight, "field 'ivFlashlight'", ImageView.class);
        target.ivCamera = Utils.findRequiredViewAsType(source, R.id.iv_camera, "field 'ivCamera'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LockScreen target = this.target;
        // A second unbind throws IllegalStateException instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops LockScreen's references to the view tree; any later use of
        // these fields meets null.
        target.tvReNew = null;
        target.pb = null;
        target.viewBg = null;
        target.viewBgBlur = null;
        target.viewBlack = null;
        target.ivTaiTho = null;
        target.ivBluetooth = null;
        target.ivAirPlane = null;
        target.ivSignal = null;
        target.ivWifi = null;
        target.tvMobileData = null;
        target.tvNetwork = null;
        target.ivBattery = null;
        target.llPermission = null;
        target.permissionIvClose = null;
        target.rlMain = null;
        target.rcView = null;
        target.clCode = null;
        target.ivLock = null;
        target.tvMsg = null;
        target.keyboard = null;
        target.patternLockView = null;
        target.viewBottom = null;
        target.tvBottom = null;
        target.lineBottom = null;
        target.ivFlashlight = null;
        target.ivCamera = null;
    }
}
