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

public class SettingsControlCenter_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; a null value here marks the binding as already cleared.
     */
    private SettingsControlCenter target;

    @UiThread
    public SettingsControlCenter_ViewBinding(SettingsControlCenter target, View source) {
        // Stored before any lookup so that unbind can later reach the same activity.
        this.target = target;

        target.llBack = Utils.findRequiredViewAsType(source, 2131362929, "field 'llBack'", LinearLayout.class);
        target.swEnable = Utils.findRequiredViewAsType(source, 2131362034, "field 'swEnable'", Switch.class);
        target.rcView = Utils.findRequiredViewAsType(source, 2131362029, "field 'rcView'", RecyclerView.class);
        target.rcMore = Utils.findRequiredViewAsType(source, 2131362028, "field 'rcMore'", RecyclerView.class);
        target.tvMore = Utils.findRequiredViewAsType(source, 2131362030, "field 'tvMore'", TextViewExt.class);
        target.rlEnableCCExt = Utils.findRequiredViewAsType(source, 2131363318, "field 'rlEnableCCExt'", RelativeLayout.class);
        target.rlEnableCCExtCb = Utils.findRequiredViewAsType(source, 2131363331, "field 'rlEnableCCExtCb'", AppCompatCheckBox.class);
        target.rlCCExtHome = Utils.findRequiredViewAsType(source, 2131363314, "field 'rlCCExtHome'", RelativeLayout.class);
        target.rlCCExtHomeCb = Utils.findRequiredViewAsType(source, 2131363315, "field 'rlCCExtHomeCb'", AppCompatCheckBox.class);
        target.rlAccessibility = Utils.findRequiredViewAsType(source, 2131363308, "field 'rlAccessibility'", RelativeLayout.class);
        target.accessibilityTvAgree = Utils.findRequiredViewAsType(source, 2131361841, "field 'accessibilityTvAgree'", TextViewExt.class);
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
