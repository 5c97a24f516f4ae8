/*
 * Binds the nine views SettingsDarkMode uses. It writes each view into the activity's field of the
 * same name by resource id; those fields have no access modifier, and this class sits in the same
 * package. unbind clears them again. It assumes the activity's layout is already inflated into
 * source.
 */
package com.ralrefen.openlauncher.activity.settings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;

import com.alnolor.base.view.TextViewExt;

import butterknife.internal.Utils;
import com.ralrefen.openlauncher.R;

public class SettingsDarkMode_ViewBinding implements Unbinder {
    private SettingsDarkMode target;

    @UiThread
    public SettingsDarkMode_ViewBinding(SettingsDarkMode target, View source) {
        this.target = target;

        target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.confirmPinActivityLlContent, "field 'llContent'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.confirmPinActivityTvTitle, "field 'tvTitle'", TextViewExt.class);
        target.llLight = Utils.findRequiredViewAsType(source, R.id.llLight, "field 'llLight'", LinearLayout.class);
        target.cbLight = Utils.findRequiredViewAsType(source, R.id.cbLight, "field 'cbLight'", AppCompatCheckBox.class);
        target.llDark = Utils.findRequiredViewAsType(source, R.id.llDark, "field 'llDark'", LinearLayout.class);
        target.cbDark = Utils.findRequiredViewAsType(source, R.id.cbDark, "field 'cbDark'", AppCompatCheckBox.class);
        // The divider is looked up as a plain View, since SettingsDarkMode only sets its
        // background color.
        target.line = Utils.findRequiredView(source, R.id.settingsDarkModeLine, "field 'line'");
        target.swAuto = Utils.findRequiredViewAsType(source, R.id.swAuto, "field 'swAuto'", Switch.class);
    }

    @Override
    public void unbind() {
        SettingsDarkMode target = this.target;
        // A second unbind throws, because target is nulled on the first call just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// After this, any SettingsDarkMode handler that runs would find null fields.
		target.llBack = null;
		target.llContent = null;
		target.tvTitle = null;
		target.llLight = null;
		target.cbLight = null;
		target.llDark = null;
		target.cbDark = null;
		target.line = null;
		target.swAuto = null;
	}
}
