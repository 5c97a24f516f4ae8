/*
 * Connects SplashActivity's eight view fields to views found by id in a source view, and clears
 * them again. The constructor looks up each id, checks the view against the field's type and
 * assigns it. unbind sets every field to null and works only once: a second call finds target
 * already null and throws IllegalStateException.
 */
package com.ralrefen.openlauncher.activity.start;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.alnolor.base.view.TextViewExt;
import com.ralrefen.openlauncher.R;

import butterknife.internal.Utils;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;

        // The quoted text names the field in the error raised when the id is missing or the view
        // has the wrong type.
        target.ivSplash = Utils.findRequiredViewAsType(source, R.id.iv_splash, "field 'ivSplash'", ImageView.class);
        target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tvLoading'", TextViewExt.class);
        target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
        target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextViewExt.class);
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
        target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
        target.cbUse = Utils.findRequiredViewAsType(source, R.id.cb_use, "field 'cbUse'", AppCompatCheckBox.class);
        target.tvPolicyLink = Utils.findRequiredViewAsType(source, R.id.tv_policy_link, "field 'tvPolicyLink'", TextViewExt.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SplashActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any later unbind call fail at the check above.
        this.target = null;

        target.ivSplash = null;
        target.tvLoading = null;
        target.pbLoading = null;
        target.tvStart = null;
        target.vp = null;
        target.pb = null;
        target.cbUse = null;
        target.tvPolicyLink = null;
    }
}
