/*
 * Assigns AdapterAppDefault.ViewHolder's four view fields from views found by id in a row view and
 * clears them in unbind, which throws IllegalStateException if called a second time. The line0
 * divider is fetched as a plain View, without a type check.
 */
package com.ralrefen.openlauncher.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.alnolor.base.view.TextViewExt;
import com.ralrefen.openlauncher.R;

import butterknife.internal.Utils;

public class AdapterAppDefault$ViewHolder_ViewBinding implements Unbinder {
    private AdapterAppDefault.ViewHolder target;

    @UiThread
    public AdapterAppDefault$ViewHolder_ViewBinding(AdapterAppDefault.ViewHolder target, View source) {
        this.target = target;

        // tvName is bound to the id dbIv7, so the row layout must hold a TextViewExt under that
        // id.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.dbIv7, "field 'tvName'", TextViewExt.class);
        target.tvApp = Utils.findRequiredViewAsType(source, R.id.tv_app, "field 'tvApp'", TextViewExt.class);
        target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
        target.line0 = Utils.findRequiredView(source, R.id.line_0, "field 'line0'");
    }

    @Override
    @CallSuper
    public void unbind() {
        AdapterAppDefault.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.tvApp = null;
        target.ivArrow = null;
        target.line0 = null;
    }
}
