/*
 * Wires a preview row's single image field to its view in the row layout and nulls it on unbind,
 * which throws if run twice.
 */
package com.ralrefen.openlauncher.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ralrefen.openlauncher.R;

import butterknife.internal.Utils;

public class ThemePreviewAdapter$ViewHolder_ViewBinding implements Unbinder {

    private ThemePreviewAdapter.ViewHolder target;

    @UiThread
    public ThemePreviewAdapter$ViewHolder_ViewBinding(ThemePreviewAdapter.ViewHolder target, View source) {
        this.target = target;
        // An optional lookup, so ivPreview stays null if the layout lacks iv_preview rather than
        // failing here.
        target.ivPreview = Utils.findOptionalViewAsType(source, R.id.iv_preview, "field 'ivPreview'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ThemePreviewAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivPreview = null;
    }
}
