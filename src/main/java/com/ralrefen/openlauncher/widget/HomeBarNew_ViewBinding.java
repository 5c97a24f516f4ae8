/*
 * Connects HomeBarNew's annotated view fields to views found by id under a given root view, and
 * clears them again on unbind. The constructor does all lookups in one pass; unbind nulls the same
 * fields and drops the target, so it can run only once.
 */
package com.ralrefen.openlauncher.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ralrefen.openlauncher.R;

import butterknife.internal.Utils;

public class HomeBarNew_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a second unbind is detected.
     */
    private HomeBarNew target;

    @UiThread
    public HomeBarNew_ViewBinding(HomeBarNew target, View source) {
        this.target = target;

        target.llAll = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'llAll'", LinearLayout.class);
        target.rl0 = Utils.findRequiredViewAsType(source, R.id.rl_0, "field 'rl0'", RelativeLayout.class);
        target.ivContent0 = Utils.findRequiredView(source, R.id.iv_content_0, "field 'ivContent0'");
        target.ivShadow0 = Utils.findRequiredView(source, R.id.iv_shadow_0, "field 'ivShadow0'");
        target.rl1 = Utils.findRequiredViewAsType(source, R.id.rl_1, "field 'rl1'", RelativeLayout.class);
        target.ivContent1 = Utils.findRequiredView(source, R.id.iv_content_1, "field 'ivContent1'");
        target.ivShadow1 = Utils.findRequiredView(source, R.id.iv_shadow_1, "field 'ivShadow1'");
        target.rl2 = Utils.findRequiredViewAsType(source, R.id.rl_2, "field 'rl2'", RelativeLayout.class);
        target.ivContent2 = Utils.findRequiredView(source, R.id.iv_content_2, "field 'ivContent2'");
        target.ivShadow2 = Utils.findRequiredView(source, R.id.iv_shadow_2, "field 'ivShadow2'");
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeBarNew target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llAll = null;
        target.rl0 = null;
        target.ivContent0 = null;
        target.ivShadow0 = null;
        target.rl1 = null;
        target.ivContent1 = null;
        target.ivShadow1 = null;
        target.rl2 = null;
        target.ivContent2 = null;
        target.ivShadow2 = null;
    }
}
