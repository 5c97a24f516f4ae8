/*
 * Binds PermissionActivity's thirteen views, covering the root container, the runtime and
 * other-permission panels, the shared title, help images, message, OK and skip buttons, and the
 * progress bar, from a source view, and clears them again. The constructor fills every field in
 * one pass. unbind() may be called once, after which the binding holds no target.
 */
package com.ralrefen.openlauncher.activity.start;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnolor.base.view.TextViewExt;
import com.ralrefen.openlauncher.R;

public class PermissionActivity_ViewBinding implements Unbinder {
    private PermissionActivity target;

    /**
     * Each required lookup fails when its id is absent from the inflated layout or holds another
     * view type. A layout change that drops any of these views therefore fails at binding time,
     * not later when showPermissionStep() uses the field.
     */
    @UiThread
    public PermissionActivity_ViewBinding(PermissionActivity target, View source) {
        this.target = target;

        target.rlAll = Utils.findRequiredViewAsType(source, R.id.permissionActivityRlAll, "field 'rlAll'", RelativeLayout.class);
        target.llRuntime = Utils.findRequiredViewAsType(source, R.id.llRuntime, "field 'llRuntime'", LinearLayout.class);
        target.runtimeTvMsg = Utils.findRequiredViewAsType(source, R.id.runtimeTvMsg, "field 'runtimeTvMsg'", TextViewExt.class);
        target.rlPhone = Utils.findRequiredViewAsType(source, R.id.rlPhone, "field 'rlPhone'", RelativeLayout.class);
        // line1 is looked up as a plain View with no type check. PermissionActivity only toggles
        // its visibility.
        target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
        target.rlOthers = Utils.findRequiredViewAsType(source, R.id.permissionActivityRlOthers, "field 'rlOthers'", RelativeLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextViewExt.class);
        target.ivHelp = Utils.findRequiredViewAsType(source, R.id.ivHelp, "field 'ivHelp'", ImageView.class);
        target.ivHelp1 = Utils.findRequiredViewAsType(source, R.id.ivHelp1, "field 'ivHelp1'", ImageView.class);
        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tvMsg, "field 'tvMsg'", TextViewExt.class);
        target.tvOk = Utils.findRequiredViewAsType(source, R.id.tvOk, "field 'tvOk'", TextViewExt.class);
        target.pb = Utils.findRequiredViewAsType(source, R.id.permissionActivityPb, "field 'pb'", ProgressBar.class);
        target.tvSkip = Utils.findRequiredViewAsType(source, R.id.tvSkip, "field 'tvSkip'", TextViewExt.class);
    }

    @Override
    public void unbind() {
        PermissionActivity target = this.target;
        // The target reference is cleared before the fields, so a repeated call is detected here
        // and throws, leaving the activity's fields untouched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlAll = null;
        target.llRuntime = null;
        target.runtimeTvMsg = null;
        target.rlPhone = null;
        target.line1 = null;
        target.rlOthers = null;
        target.tvTitle = null;
        target.ivHelp = null;
        target.ivHelp1 = null;
        target.tvMsg = null;
        target.tvOk = null;
        target.pb = null;
        target.tvSkip = null;
    }
}
