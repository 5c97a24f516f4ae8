/*
 * Fills the seven @BindView fields of a SettingsWeather from a view tree. It looks up each view by
 * the id its annotation names and expects the field's declared type. The ids and types here must
 * match both the annotations in SettingsWeather and the layout it inflates, so a rename in one
 * place has to be copied to the others.
 */
package com.ralrefen.openlauncher.activity.settings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ralrefen.openlauncher.R;
import com.alnolor.base.view.TextViewExt;

import butterknife.internal.Utils;

public class SettingsWeather_ViewBinding implements Unbinder {
    private com.ralrefen.openlauncher.activity.settings.SettingsWeather target;

    @UiThread
    public SettingsWeather_ViewBinding(com.ralrefen.openlauncher.activity.settings.SettingsWeather target, View source) {
        this.target = target;

        // Values are assigned straight into the activity's fields, which is why the bound fields
        // in SettingsWeather cannot be private.
        target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        target.llDelayTime = Utils.findRequiredViewAsType(source, R.id.ll_delay_time, "field 'llDelayTime'", LinearLayout.class);
        target.tvDelayTimeMsg = Utils.findRequiredViewAsType(source, R.id.tv_delay_time_msg, "field 'tvDelayTimeMsg'", TextViewExt.class);
        target.llUnits = Utils.findRequiredViewAsType(source, R.id.ll_units, "field 'llUnits'", LinearLayout.class);
        target.tvUnitsMsg = Utils.findRequiredViewAsType(source, R.id.tv_units_msg, "field 'tvUnitsMsg'", TextViewExt.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextViewExt.class);
        target.all = Utils.findRequiredViewAsType(source, R.id.all, "field 'all'", ScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        com.ralrefen.openlauncher.activity.settings.SettingsWeather target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llBack = null;
        target.llDelayTime = null;
        target.tvDelayTimeMsg = null;
        target.llUnits = null;
        target.tvUnitsMsg = null;
        target.tvTitle = null;
        target.all = null;
    }
}
