/*
 * Assigns FinishRecorderActivity's single bound field, ivThumbnail, when ButterKnife.bind runs in
 * its onCreate, and clears it again in unbind.
 */
package com.ralrefen.openlauncher.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import com.ralrefen.openlauncher.R;

public class FinishRecorderActivity_ViewBinding implements Unbinder {
    private FinishRecorderActivity target;

    @UiThread
    public FinishRecorderActivity_ViewBinding(FinishRecorderActivity target, View source) {
        this.target = target;

        target.ivThumbnail = Utils.findRequiredViewAsType(source, R.id.ivThumbnail, "field 'ivThumbnail'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FinishRecorderActivity target = this.target;
        // The first unbind already cleared target, so a repeat call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivThumbnail = null;
    }
}
