/*
 * Binds the three fields of FLoatingViewRequestDefault to views found under owber. Each lookup is
 * optional, so a missing id leaves its field null instead of throwing. unbind clears the fields
 * and drops the target, and a second unbind returns at the null check.
 */
package com.ralrefen.openlauncher.widget;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.alnolor.base.view.TextViewExt;

import butterknife.internal.Utils;
import com.ralrefen.openlauncher.R;

public class FLoatingViewRequestDefault_ViewBinding implements Unbinder {
    private FLoatingViewRequestDefault target;

    @UiThread
    public FLoatingViewRequestDefault_ViewBinding(FLoatingViewRequestDefault target, View owber) {
        this.target = target;
        // The quoted text names the field for ButterKnife's error message when the found view is
        // of the wrong type.
        target.tvTitle = Utils.findOptionalViewAsType(owber, R.id.fLoatingViewRequestDefaultTvTitle, "field 'tvTitle'", TextViewExt.class);
        target.tvOk = Utils.findOptionalViewAsType(owber, R.id.fLoatingViewRequestDefaultTvOk, "field 'tvOk'", TextViewExt.class);
        target.ivClose = Utils.findOptionalViewAsType(owber, R.id.fLoatingViewRequestDefaultIvClose, "field 'ivClose'", ImageView.class);
    }

    @Override
    public void unbind() {
        FLoatingViewRequestDefault target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;
        target.tvTitle = null;
        target.tvOk = null;
        target.ivClose = null;
    }
}
