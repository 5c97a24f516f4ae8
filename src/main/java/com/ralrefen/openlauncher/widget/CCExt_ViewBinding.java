/*
 * Looks up three child views of a layout for a CCExt and stores them in its fields, then clears
 * them again on unbind. line0 and line1 must exist, while ivMove may be absent and is then left
 * null.
 */
package com.ralrefen.openlauncher.widget;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralrefen.openlauncher.R;

public class CCExt_ViewBinding implements Unbinder {
  private CCExt target;

  @UiThread
  public CCExt_ViewBinding(CCExt target, View source) {
    this.target = target;

    target.line0 = Utils.findRequiredView(source, R.id.line0, "field 'line0'");
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.ivMove = Utils.findOptionalViewAsType(source, R.id.iv_move, "field 'ivMove'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CCExt target = this.target;
    // A second unbind finds the target already null and throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.line0 = null;
    target.line1 = null;
    target.ivMove = null;
  }
}
