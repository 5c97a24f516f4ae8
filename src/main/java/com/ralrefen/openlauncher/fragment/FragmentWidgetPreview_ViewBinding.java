/*
 * Assigns FragmentWidgetPreview's preview image and label views from the inflated layout by id,
 * and sets them back to null on unbind; a missing id or wrong view type throws
 * IllegalStateException naming the field.
 */
package com.ralrefen.openlauncher.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrefen.openlauncher.R;
import com.alnolor.base.view.TextViewExt;

public class FragmentWidgetPreview_ViewBinding implements Unbinder {
    private FragmentWidgetPreview target;

    @UiThread
    public FragmentWidgetPreview_ViewBinding(FragmentWidgetPreview target, View source) {
        this.target = target;

        target.ivPreview = Utils.findRequiredViewAsType(source, R.id.ivPreview, "field 'ivPreview'", ImageView.class);
        target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tvLabel, "field 'tvLabel'", TextViewExt.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentWidgetPreview target = this.target;
        // Unbinding is allowed once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivPreview = null;
        target.tvLabel = null;
    }
}
