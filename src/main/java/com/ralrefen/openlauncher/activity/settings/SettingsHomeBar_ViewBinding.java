/*
 * Fills the fifteen @BindView fields of SettingsHomeBar from a root view, by the same ids as the
 * activity's annotations. updateUi and setupListeners use every one of them.
 */
package com.ralrefen.openlauncher.activity.settings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;

import com.alnolor.base.view.TextViewExt;

import butterknife.internal.Utils;
import com.ralrefen.openlauncher.R;

/**
 * Implements ButterKnife's Unbinder: the constructor writes the views into the target's
 * package-visible fields, and unbind sets them back to null so the activity keeps no views after
 * teardown.
 */
public class SettingsHomeBar_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null here is how unbind tells that the
     * bindings were already cleared.
     */
    private SettingsHomeBar target;

    /**
     * Each lookup finds the id under source and casts the view to the given class. The quoted
     * field name is only used in the exception ButterKnife throws when the view is missing or has
     * another type. A layout that lacks any of these ids therefore fails here, at bind time,
     * rather than later as a null field.
     */
    @UiThread
    public SettingsHomeBar_ViewBinding(SettingsHomeBar target, View source) {
        this.target = target;
        target.all = Utils.findRequiredViewAsType(source, R.id.settingsHomeBarAll, "field 'all'", ScrollView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.settingsHideAppsSelectTvTitle, "field 'tvTitle'", TextViewExt.class);
        target.tvTimeShow = Utils.findRequiredViewAsType(source, R.id.tvTimeShow, "field 'tvTimeShow'", TextViewExt.class);
        target.swEnable = Utils.findRequiredViewAsType(source, R.id.rlFAQ, "field 'swEnable'", Switch.class);
        target.rlStyle0 = Utils.findRequiredViewAsType(source, R.id.rlStyle0, "field 'rlStyle0'", RelativeLayout.class);
        target.cbStyle0 = Utils.findRequiredViewAsType(source, R.id.cbStyle0, "field 'cbStyle0'", AppCompatCheckBox.class);
        target.rlStyle1 = Utils.findRequiredViewAsType(source, R.id.rlStyle1, "field 'rlStyle1'", RelativeLayout.class);
        target.cbStyle1 = Utils.findRequiredViewAsType(source, R.id.cbStyle1, "field 'cbStyle1'", AppCompatCheckBox.class);
        target.rlStyle2 = Utils.findRequiredViewAsType(source, R.id.rlStyle2, "field 'rlStyle2'", RelativeLayout.class);
        target.cbStyle2 = Utils.findRequiredViewAsType(source, R.id.cbStyle2, "field 'cbStyle2'", AppCompatCheckBox.class);
        target.rlVibrate = Utils.findRequiredViewAsType(source, R.id.rlVibrate, "field 'rlVibrate'", RelativeLayout.class);
        target.rlShadow = Utils.findRequiredViewAsType(source, R.id.rlShadow, "field 'rlShadow'", RelativeLayout.class);
        target.cbVibrate = Utils.findRequiredViewAsType(source, R.id.cbVibrate, "field 'cbVibrate'", AppCompatCheckBox.class);
        target.cbShadow = Utils.findRequiredViewAsType(source, R.id.cbShadow, "field 'cbShadow'", AppCompatCheckBox.class);
        target.llBack = Utils.findRequiredViewAsType(source, R.id.llBack, "field 'llBack'", LinearLayout.class);
    }

    /**
     * Subclasses that override this must call it, or the fields stay bound.
     */
    @Override
    @CallSuper
    public void unbind() {
        SettingsHomeBar target = this.target;
        // A second call throws instead of passing silently, because the first call nulled the
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before the fields are cleared, so from here on any unbind call
        // hits the check above; the fields are cleared through the local copy.
        this.target = null;

        // After this, code in the activity that touches any of these fields gets a
        // NullPointerException, so nothing may use them once unbind has run.
        target.all = null;
        target.tvTitle = null;
        target.tvTimeShow = null;
        target.swEnable = null;
        target.rlStyle0 = null;
        target.cbStyle0 = null;
        target.rlStyle1 = null;
        target.cbStyle1 = null;
        target.rlStyle2 = null;
        target.cbStyle2 = null;
        target.rlVibrate = null;
        target.rlShadow = null;
        target.cbVibrate = null;
        target.cbShadow = null;
        target.llBack = null;
    }
}
