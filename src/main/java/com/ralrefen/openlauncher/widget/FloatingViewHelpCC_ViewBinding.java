/*
 * Assigns the three plain View fields of a FloatingViewHelpCC from an inflated view and nulls them
 * on unbind. A missing id fails the lookup with the quoted field name in the error.
 */
package com.ralrefen.openlauncher.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ralrefen.openlauncher.R;

import butterknife.internal.Utils;

public class FloatingViewHelpCC_ViewBinding implements Unbinder {
  private FloatingViewHelpCC target;

  @UiThread
  public FloatingViewHelpCC_ViewBinding(FloatingViewHelpCC target, View source) {
    this.target = target;

    target.viewBg = Utils.findRequiredView(source, R.id.viewBg, "field 'viewBg'");
    target.viewBgIcon0 = Utils.findRequiredView(source, R.id.viewBgIcon0, "field 'viewBgIcon0'");
    target.viewBgIcon1 = Utils.findRequiredView(source, R.id.viewBgIcon1, "field 'viewBgIcon1'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FloatingViewHelpCC target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so repeated unbind calls hit the guard above and throw.
    this.target = null;

    target.viewBg = null;
    target.viewBgIcon0 = null;
    target.viewBgIcon1 = null;
  }
}
