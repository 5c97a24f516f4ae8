/*
 * Wires a touch-app row's icon, label and divider fields to views in the row layout, and nulls all
 * three on unbind.
 */
package com.ralrefen.openlauncher.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ralrefen.openlauncher.R;
import com.alnolor.base.view.TextViewExt;

import butterknife.internal.Utils;

public class TouchAppsAdapter$ViewHolder_ViewBinding implements Unbinder {

    private TouchAppsAdapter.ViewHolder target;

    @UiThread
    public TouchAppsAdapter$ViewHolder_ViewBinding(TouchAppsAdapter.ViewHolder target, View source) {
        this.target = target;
        target.ivIcon = Utils.findOptionalViewAsType(source, R.id.touchAppsAdapterIvIcon, "field 'ivIcon'", ImageView.class);
        target.tvLabel = Utils.findOptionalViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextViewExt.class);
        // The divider uses findRequiredView, so a layout without line_0 throws here, while the
        // icon and label would just stay null. The adapter's ViewHolder calls setBackgroundColor
        // on line0 in dark mode.
        target.line0 = Utils.findRequiredView(source, R.id.line_0, "field 'line0'");
    }

    @Override
    @CallSuper
    public void unbind() {
        TouchAppsAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any repeat unbind throw at the check above.
        this.target = null;

        target.ivIcon = null;
        target.tvLabel = null;
        target.line0 = null;
    }
}
