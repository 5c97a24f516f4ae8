/*
 * Binds AccessibilityServiceSettingsActivity's single back-icon field by looking up its id in the
 * source view, and unbind nulls it again. unbind works once; a second call throws
 * IllegalStateException because target was already cleared.
 */
package com.ralrefen.openlauncher.activity.tmp;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ralrefen.openlauncher.R;

import butterknife.internal.Utils;

public class AccessibilityServiceSettingsActivity_ViewBinding implements Unbinder {
    private AccessibilityServiceSettingsActivity target;

    @UiThread
    public AccessibilityServiceSettingsActivity_ViewBinding(AccessibilityServiceSettingsActivity target, View source) {
        this.target = target;

        // The quoted description names the field in the error raised if the id is not found.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AccessibilityServiceSettingsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
    }
}
