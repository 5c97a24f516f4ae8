/*
 * Assigns ALSettingsAdapter.ViewHolder's five view fields from views found by id in a row view,
 * checking four of them against their declared types, and unbind clears them all. unbind may run
 * only once; a second call throws IllegalStateException.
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

public class ALSettingsAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ALSettingsAdapter.ViewHolder target;

    @UiThread
    public ALSettingsAdapter$ViewHolder_ViewBinding(ALSettingsAdapter.ViewHolder target, View source) {
        this.target = target;

        target.ivEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        // tvName is bound to the id cvVolume, so the row layout must hold a TextViewExt under that
        // id.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.cvVolume, "field 'tvName'", TextViewExt.class);
        target.ivMove = Utils.findRequiredViewAsType(source, R.id.iv_move, "field 'ivMove'", ImageView.class);
        // No type check here, since line0 is declared as a plain View.
        target.line0 = Utils.findRequiredView(source, R.id.line_0, "field 'line0'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ALSettingsAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivEdit = null;
        target.ivIcon = null;
        target.tvName = null;
        target.ivMove = null;
        target.line0 = null;
    }
}
