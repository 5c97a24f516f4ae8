package com.ralrefen.openlauncher.activity.start;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.alnolor.base.view.TextViewExt;
import com.inmobi.ads.R;

import binding.ViewFinder;

/**
 * Fills every bound field of the splash screen from the given root view. Each lookup is required,
 * so a missing id or wrong type fails here, during bind, rather than later on first use.
 */
public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;

        // The string argument names the field in the error raised when a lookup fails.
        target.ivSplash = ViewFinder.findRequiredViewAsType(source, R.id.iv_splash, "field 'ivSplash'", ImageView.class);
        target.tvLoading = ViewFinder.findRequiredViewAsType(source, R.id.tv_loading, "field 'tvLoading'", TextViewExt.class);
        target.pbLoading = ViewFinder.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
        target.tvStart = ViewFinder.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextViewExt.class);
        target.vp = ViewFinder.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
        target.pb = ViewFinder.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
        target.cbUse = ViewFinder.findRequiredViewAsType(source, R.id.cb_use, "field 'cbUse'", AppCompatCheckBox.class);
        target.tvPolicyLink = ViewFinder.findRequiredViewAsType(source, R.id.tv_policy_link, "field 'tvPolicyLink'", TextViewExt.class);
    }
}
