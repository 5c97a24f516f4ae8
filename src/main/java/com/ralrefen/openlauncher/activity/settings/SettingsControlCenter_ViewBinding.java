/*
 * Binds the eleven views of a SettingsControlCenter screen. The constructor looks up each view by
 * resource id inside source and writes it straight into the matching field of the target, and
 * unbind later sets those same fields back to null. The constructor must run after the layout
 * holding these ids has been inflated into source. unbind may be called only once per instance.
 */
package com.ralrefen.openlauncher.activity.settings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.alnolor.base.view.TextViewExt;

import butterknife.internal.Utils;
import com.ralrefen.openlauncher.R;

public class SettingsControlCenter_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; a null value here marks the binding as already cleared.
     */
    private SettingsControlCenter target;

    @UiThread
    public SettingsControlCenter_ViewBinding(SettingsControlCenter target, View source) {
        // Stored before any lookup so that unbind can later reach the same activity.
        this.target = target;

        target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        target.swEnable = Utils.findRequiredViewAsType(source, R.id.sw_enable, "field 'swEnable'", Switch.class);
        target.rcView = Utils.findRequiredViewAsType(source, R.id.rc_view, "field 'rcView'", RecyclerView.class);
        target.rcMore = Utils.findRequiredViewAsType(source, R.id.rc_more, "field 'rcMore'", RecyclerView.class);
        target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextViewExt.class);
        target.rlEnableCCExt = Utils.findRequiredViewAsType(source, R.id.rl_enable_cc_ext, "field 'rlEnableCCExt'", RelativeLayout.class);
        target.rlEnableCCExtCb = Utils.findRequiredViewAsType(source, R.id.rl_enable_cc_ext_cb, "field 'rlEnableCCExtCb'", AppCompatCheckBox.class);
        target.rlCCExtHome = Utils.findRequiredViewAsType(source, R.id.rl_cc_ext_home, "field 'rlCCExtHome'", RelativeLayout.class);
        target.rlCCExtHomeCb = Utils.findRequiredViewAsType(source, R.id.rl_cc_ext_home_cb, "field 'rlCCExtHomeCb'", AppCompatCheckBox.class);
        target.rlAccessibility = Utils.findRequiredViewAsType(source, R.id.rl_accessibility, "field 'rlAccessibility'", RelativeLayout.class);
        target.accessibilityTvAgree = Utils.findRequiredViewAsType(source, R.id.accessibility_tv_agree, "field 'accessibilityTvAgree'", TextViewExt.class);
    }

    @Override
    public void unbind() {
        SettingsControlCenter target = this.target;
        // A second call fails here instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Cleared before the fields, so the guard above trips on any later call.
		this.target = null;

		// Every field the constructor set is nulled, so the activity no longer points into the
		// view tree, and code that reads these fields afterwards gets null.
		target.llBack = null;
		target.swEnable = null;
		target.rcView = null;
		target.rcMore = null;
		target.tvMore = null;
		target.rlEnableCCExt = null;
		target.rlEnableCCExtCb = null;
		target.rlCCExtHome = null;
		target.rlCCExtHomeCb = null;
		target.rlAccessibility = null;
		target.accessibilityTvAgree = null;
	}
}
