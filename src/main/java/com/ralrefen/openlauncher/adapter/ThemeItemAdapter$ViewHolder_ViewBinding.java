/*
 * Wires a theme list row's thumbnail image field and name text field to views found in the row
 * layout, and nulls both fields again when unbind is called.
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

public class ThemeItemAdapter$ViewHolder_ViewBinding implements Unbinder {

    private ThemeItemAdapter.ViewHolder target;

    @UiThread
    public ThemeItemAdapter$ViewHolder_ViewBinding(ThemeItemAdapter.ViewHolder target, View source) {
        this.target = target;
        // findOptionalViewAsType leaves the field null when the layout has no view with that id
        // instead of throwing, and casts the found view to the given class; the quoted text names
        // the field in any cast error.
        target.ivThumb = Utils.findOptionalViewAsType(source, R.id.iv_thumb, "field 'ivThumb'", ImageView.class);
        target.tvName = Utils.findOptionalViewAsType(source, R.id.tv_name, "field 'tvName'", TextViewExt.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ThemeItemAdapter.ViewHolder target = this.target;
        // The first unbind clears target, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivThumb = null;
        target.tvName = null;
    }
}
