package com.ralrefen.openlauncher.activity.tmp;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.inmobi.ads.R;

import binding.ViewFinder;

/**
 * Binds the single back icon. The lookup is required, so the layout has to contain iv_back as an
 * ImageView.
 */
public class AccessibilityServiceSettingsActivity_ViewBinding implements Unbinder {
    private AccessibilityServiceSettingsActivity target;

    @UiThread
    public AccessibilityServiceSettingsActivity_ViewBinding(AccessibilityServiceSettingsActivity target, View source) {
        this.target = target;

        target.ivBack = ViewFinder.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    }
}
