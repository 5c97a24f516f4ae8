/*
 * Wires the preview and check-mark ImageViews of a SplashFragmentV3 from an inflated view and
 * nulls both on unbind. Each lookup throws if its id is missing or the view is not an ImageView.
 */
package com.ralrefen.openlauncher.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import com.ralrefen.openlauncher.R;

public class SplashFragmentV3_ViewBinding implements Unbinder {
  private SplashFragmentV3 target;

  @UiThread
  public SplashFragmentV3_ViewBinding(SplashFragmentV3 target, View source) {
    this.target = target;
    target.ivPreview = Utils.findRequiredViewAsType(source, R.id.splashFragmentV3IvPreview, "field 'ivPreview'", ImageView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.ivCheck, "field 'ivCheck'", ImageView.class);
  }

  public void unbind() {
    SplashFragmentV3 target = this.target;
    // unbind is one-shot: clearing target makes any repeat call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPreview = null;
    target.ivCheck = null;
  }
}
