/*
 * Wires a SplashFragmentV2's preview ImageView from an inflated view and clears it again. The
 * constructor throws if the id is missing or the view is not an ImageView, and unbind may run only
 * once.
 */
package com.ralrefen.openlauncher.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import com.ralrefen.openlauncher.R;

public class SplashFragmentV2_ViewBinding implements Unbinder {
  private SplashFragmentV2 target;

  @UiThread
  public SplashFragmentV2_ViewBinding(SplashFragmentV2 target, View source) {
    this.target = target;
    target.ivPreview = Utils.findRequiredViewAsType(source, R.id.splashFragmentV2IvPreview, "field 'ivPreview'", ImageView.class);
  }


  @Override
  public void unbind() {
    SplashFragmentV2 target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPreview = null;
  }
}
