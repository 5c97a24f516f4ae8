package com.ralrefen.openlauncher.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.launcher.launcher2022.R;

import binding.ViewFinder;

/**
 * Binding that fills HomeBarNew's fields from the inflated layout; every lookup is required, so a
 * missing id fails at bind time rather than leaving a field null.
 */
public class HomeBarNew_ViewBinding implements Unbinder {
    private HomeBarNew target;

    @UiThread
    public HomeBarNew_ViewBinding(HomeBarNew target, View source) {
        this.target = target;

        // Views bound with a type must match their class in the layout; plain views are bound
        // without a cast.
        target.llAll = ViewFinder.findRequiredViewAsType(source, R.id.ll_all, "field 'llAll'", LinearLayout.class);
        target.rl0 = ViewFinder.findRequiredViewAsType(source, R.id.rl_0, "field 'rl0'", RelativeLayout.class);
        target.ivContent0 = ViewFinder.findRequiredView(source, R.id.iv_content_0, "field 'ivContent0'");
        target.ivShadow0 = ViewFinder.findRequiredView(source, R.id.iv_shadow_0, "field 'ivShadow0'");
        target.rl1 = ViewFinder.findRequiredViewAsType(source, R.id.rl_1, "field 'rl1'", RelativeLayout.class);
        target.ivContent1 = ViewFinder.findRequiredView(source, R.id.iv_content_1, "field 'ivContent1'");
        target.ivShadow1 = ViewFinder.findRequiredView(source, R.id.iv_shadow_1, "field 'ivShadow1'");
        target.rl2 = ViewFinder.findRequiredViewAsType(source, R.id.rl_2, "field 'rl2'", RelativeLayout.class);
        target.ivContent2 = ViewFinder.findRequiredView(source, R.id.iv_content_2, "field 'ivContent2'");
        target.ivShadow2 = ViewFinder.findRequiredView(source, R.id.iv_shadow_2, "field 'ivShadow2'");
    }
}
