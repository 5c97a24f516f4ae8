/*
 * Assigns SelectThemeFragmentNew's preview, checkbox and label views from the inflated layout by
 * id, and sets them back to null on unbind. The preview field is bound to the id ivThemePreview; a
 * missing id or wrong view type throws IllegalStateException naming the field.
 */
package com.ralrefen.openlauncher.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrefen.openlauncher.R;

public class SelectThemeFragmentNew_ViewBinding implements Unbinder {
    private SelectThemeFragmentNew target;

    @UiThread
    public SelectThemeFragmentNew_ViewBinding(SelectThemeFragmentNew target, View source) {
        this.target = target;

        target.ivPreview = Utils.findRequiredViewAsType(source, R.id.ivThemePreview, "field 'ivPreview'", ImageView.class);
        target.ivCb = Utils.findRequiredViewAsType(source, R.id.ivCb, "field 'ivCb'", ImageView.class);
        target.tvStyle = Utils.findRequiredViewAsType(source, R.id.tvStyle, "field 'tvStyle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectThemeFragmentNew target = this.target;
        // Unbinding is allowed once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivPreview = null;
        target.ivCb = null;
        target.tvStyle = null;
    }
}
