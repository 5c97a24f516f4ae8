/*
 * Fills the @BindView fields of SettingsHideAppsSelect from a root view. Each field is looked up
 * through ViewFinder by the same resource id and type that its annotation in the activity
 * declares, with the field's name passed as a description. These ids must stay in step with the
 * annotations and the layout.
 */
package com.ralrefen.openlauncher.activity.settings;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.alnolor.base.view.TextViewExt;

import butterknife.internal.Utils;
import com.ralrefen.openlauncher.R;

public class SettingsHideAppsSelect_ViewBinding implements Unbinder {
    private SettingsHideAppsSelect target;

    @UiThread
    public SettingsHideAppsSelect_ViewBinding(SettingsHideAppsSelect target, View source) {
        this.target = target;
        target.tvApply = Utils.findRequiredViewAsType(source, R.id.settingsHideAppsSelectTvApply, "field 'tvApply'", TextViewExt.class);
        target.rcView = Utils.findRequiredViewAsType(source, R.id.settingsHideAppsSelectRcView, "field 'rcView'", RecyclerView.class);
        target.flLoading = Utils.findRequiredViewAsType(source, R.id.flLoading, "field 'flLoading'", FrameLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.settingsHideAppsSelectTvTitle, "field 'tvTitle'", TextViewExt.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingsHideAppsSelect target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvApply = null;
        target.rcView = null;
        target.flLoading = null;
        target.tvTitle = null;
    }
}
