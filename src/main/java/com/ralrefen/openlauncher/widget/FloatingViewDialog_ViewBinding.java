/*
 * Fills the five text-view fields of a FloatingViewDialog from an inflated view and clears them
 * again on unbind. A lookup fails if its id is missing or is not a TextViewExt, and the error
 * names the quoted field.
 */
package com.ralrefen.openlauncher.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.alnolor.base.view.TextViewExt;
import com.ralrefen.openlauncher.R;

import butterknife.internal.Utils;

public class FloatingViewDialog_ViewBinding implements Unbinder {
  private FloatingViewDialog target;

  @UiThread
  public FloatingViewDialog_ViewBinding(FloatingViewDialog target, View source) {
    this.target = target;

    target.tvDisable = Utils.findRequiredViewAsType(source, R.id.tvDisable, "field 'tvDisable'", TextViewExt.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.floatingViewDialogTvTitle, "field 'tvTitle'", TextViewExt.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.floatingViewDialogTvMsg, "field 'tvMsg'", TextViewExt.class);
    target.tvYes = Utils.findRequiredViewAsType(source, R.id.tvYes, "field 'tvYes'", TextViewExt.class);
    target.tvNo = Utils.findRequiredViewAsType(source, R.id.tvNo, "field 'tvNo'", TextViewExt.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FloatingViewDialog target = this.target;
    // A second unbind throws, because the first one nulled the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later call trips the guard above.
    this.target = null;

    target.tvDisable = null;
    target.tvTitle = null;
    target.tvMsg = null;
    target.tvYes = null;
    target.tvNo = null;
  }
}
