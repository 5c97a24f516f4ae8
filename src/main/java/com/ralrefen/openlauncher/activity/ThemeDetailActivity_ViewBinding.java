/*
 * Connects ThemeDetailActivity's annotated view fields to views in an inflated layout. The
 * constructor looks up each view by id and expected class through a_2.c and stores it on the
 * target, and unbind clears the fields again.
 */
package com.ralrefen.openlauncher.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ralrefen.openlauncher.R;
import com.alnolor.base.view.TextViewExt;

import butterknife.internal.Utils;

public class ThemeDetailActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, so a second unbind call throws IllegalStateException.
     */
    private ThemeDetailActivity target;

    @UiThread
    public ThemeDetailActivity_ViewBinding(ThemeDetailActivity target, View source) {
        this.target = target;

        target.ivBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'ivBanner'", ImageView.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextViewExt.class);
        target.tvDes = Utils.findRequiredViewAsType(source, R.id.tvDes, "field 'tvDes'", TextViewExt.class);
        target.tvDownload = Utils.findRequiredViewAsType(source, R.id.tvDownload, "field 'tvDownload'", TextViewExt.class);

        target.rcView = Utils.findRequiredViewAsType(source, R.id.rc_view, "field 'rcView'", RecyclerView.class);
        target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        target.pb = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'pb'", ProgressBar.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        ThemeDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any later unbind call fails at the check above instead of
        // running again.
        this.target = null;

        // Dropping the view references means the activity no longer holds its view hierarchy after
        // unbinding.
        target.ivBanner = null;
        target.ivIcon = null;
        target.tvName = null;
        target.tvDes = null;
        target.tvDownload = null;

        target.rcView = null;
        target.llBack = null;
        target.pb = null;
    }
}
