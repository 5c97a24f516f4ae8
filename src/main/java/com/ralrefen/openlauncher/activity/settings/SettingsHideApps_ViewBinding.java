/*
 * Fills the five @BindView fields of SettingsHideApps from a root view. Each field is looked up by
 * resource id and expected type through ViewFinder, with the field's name passed as a description.
 * The ids and types here mirror the activity's annotations, so a change to one must be made in the
 * other and in the layout.
 */
package com.ralrefen.openlauncher.activity.settings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.alnolor.base.view.TextViewExt;

import butterknife.internal.Utils;
import com.ralrefen.openlauncher.R;

public class SettingsHideApps_ViewBinding implements Unbinder {
    private SettingsHideApps target;

    @UiThread
    public SettingsHideApps_ViewBinding(SettingsHideApps target, View source) {
        this.target = target;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.settingsHideAppsSelectTvTitle, "field 'tvTitle'", TextViewExt.class);
        target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        target.pb = Utils.findRequiredViewAsType(source, R.id.settingsHideAppsPb, "field 'pb'", ProgressBar.class);
        target.rcView = Utils.findRequiredViewAsType(source, R.id.settingsHideAppsRcView, "field 'rcView'", RecyclerView.class);
        target.all = Utils.findRequiredViewAsType(source, R.id.settingsHideAppsAll, "field 'all'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingsHideApps target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.llBack = null;
        target.pb = null;
        target.rcView = null;
        target.all = null;
    }
}
