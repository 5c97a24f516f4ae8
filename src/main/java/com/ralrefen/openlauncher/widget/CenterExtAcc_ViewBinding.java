/*
 * Binds the left and right child views of a CenterExtAcc from its inflated layout, failing at bind
 * time if either id is missing, and clears both fields on unbind.
 */
package com.ralrefen.openlauncher.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ralrefen.openlauncher.R;

import butterknife.internal.Utils;

public class CenterExtAcc_ViewBinding implements Unbinder {
  private CenterExtAcc target;

  @UiThread
  public CenterExtAcc_ViewBinding(CenterExtAcc target, View source) {
    this.target = target;

    target.left = Utils.findRequiredView(source, R.id.left, "field 'left'");
    target.right = Utils.findRequiredView(source, R.id.right, "field 'right'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CenterExtAcc target = this.target;
    // Unbinding twice throws, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.left = null;
    target.right = null;
  }
}
