/*
 * Connects MoreAppActivity's view fields to the views under a given root, and later releases them.
 * The constructor looks up each required view by id and casts it to the field's type. unbind
 * clears those fields and the stored target, and it may run only once.
 */
package com.ralrefen.openlauncher.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.alnolor.base.view.TextViewExt;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralrefen.openlauncher.R;

import butterknife.internal.Utils;

public class MoreAppActivity_ViewBinding implements Unbinder {
    private MoreAppActivity target;

    @UiThread
    public MoreAppActivity_ViewBinding(MoreAppActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if source has no view with this id or the view is of
        // another type. The quoted string names the field in that error.
        target.simpleDraweeView = Utils.findRequiredViewAsType(source, R.id.simpleDraweeView, "field 'simpleDraweeView'", SimpleDraweeView.class);
        target.ivThumbnail = Utils.findRequiredViewAsType(source, R.id.ivThumbnail, "field 'ivThumbnail'", ImageView.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
        target.tvInstall = Utils.findRequiredViewAsType(source, R.id.tvInstall, "field 'tvInstall'", TextViewExt.class);
        target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tvLabel, "field 'tvLabel'", TextViewExt.class);
        target.tvDes = Utils.findRequiredViewAsType(source, R.id.tvDes, "field 'tvDes'", TextViewExt.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextViewExt.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MoreAppActivity target = this.target;
        // The first unbind sets target to null, so a second call on the same binding throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropped before the fields are cleared, so the binding stops holding the activity.
        this.target = null;

        target.simpleDraweeView = null;
        target.ivThumbnail = null;
        target.ivIcon = null;
        target.tvInstall = null;
        target.tvLabel = null;
        target.tvDes = null;
        target.tvTitle = null;
    }
}
