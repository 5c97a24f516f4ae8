/*
 * Connects ConfirmPinActivity's @BindView fields to its views. ButterKnife.bind(this) in the
 * activity finds this class by name and constructs it with the window's decor view as the source.
 * unbind later drops those references. The fields are package-private in the activity, which lets
 * this class in the same package assign them directly.
 */
package com.ralrefen.openlauncher.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.alnolor.base.view.TextViewExt;

import butterknife.internal.Utils;
import com.ralrefen.openlauncher.R;

public class ConfirmPinActivity_ViewBinding implements Unbinder {
    private ConfirmPinActivity target;

    @UiThread
    public ConfirmPinActivity_ViewBinding(ConfirmPinActivity target, View source) {
        this.target = target;

        // Each assignment passes the source view, a layout id, text naming the target field, and
        // the class matching that field's declared type.
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.confirmPinActivityTvCancel, "field 'tvCancel'", TextViewExt.class);
        target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tvAdd, "field 'tvAdd'", TextViewExt.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.confirmPinActivityTvTitle, "field 'tvTitle'", TextViewExt.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.confirmPinActivityIvIcon, "field 'ivIcon'", ImageView.class);
        target.tvLabel = Utils.findRequiredViewAsType(source, R.id.confirmPinActivityTvLabel, "field 'tvLabel'", TextViewExt.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.confirmPinActivityLlContent, "field 'llContent'", LinearLayout.class);
        target.flAll = Utils.findRequiredViewAsType(source, R.id.flAll, "field 'flAll'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConfirmPinActivity target = this.target;
        // The first unbind clears this.target just below, so any second call fails here instead of
        // nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCancel = null;
        target.tvAdd = null;
        target.tvTitle = null;
        target.ivIcon = null;
        target.tvLabel = null;
        target.llContent = null;
        target.flAll = null;
    }
}
