package com.ralrefen.openlauncher.widget;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.inmobi.ads.R;

import binding.ViewFinder;

/**
 * Binds the three animated views; all of them are required in the layout.
 */
public class FloatingViewHelpCC_ViewBinding implements Unbinder {
  private FloatingViewHelpCC target;

  @UiThread
  public FloatingViewHelpCC_ViewBinding(FloatingViewHelpCC target, View source) {
    this.target = target;

    // Plain View lookups, since only animate and visibility are used on these views.
    target.viewBg = ViewFinder.findRequiredView(source, R.id.viewBg, "field 'viewBg'");
    target.viewBgIcon0 = ViewFinder.findRequiredView(source, R.id.viewBgIcon0, "field 'viewBgIcon0'");
    target.viewBgIcon1 = ViewFinder.findRequiredView(source, R.id.viewBgIcon1, "field 'viewBgIcon1'");
  }
}
