package com.ralrefen.openlauncher.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ralrefen.openlauncher.R;
import com.alnolor.base.view.TextViewExt;

import app.binding.ViewFinder;

/**
 * Fills ivIcon, tvLabel and line0 from the row view. line0 uses the untyped lookup because any
 * View is accepted.
 */
public class TouchAppsAdapter$ViewHolder_ViewBinding implements Unbinder {

    private TouchAppsAdapter.ViewHolder target;

    @UiThread
    public TouchAppsAdapter$ViewHolder_ViewBinding(TouchAppsAdapter.ViewHolder target, View source) {
        this.target = target;
        target.ivIcon = ViewFinder.findViewAsType(source, 2131363527, "field 'ivIcon'", ImageView.class);
        target.tvLabel = ViewFinder.findViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextViewExt.class);
        target.line0 = ViewFinder.findView(source, R.id.line_0, "field 'line0'");
    }
}
