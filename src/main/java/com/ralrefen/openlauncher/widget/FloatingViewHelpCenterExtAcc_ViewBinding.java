/*
 * Assigns the seven view fields of a FloatingViewHelpCenterExtAcc from an inflated view. Four are
 * fetched with a type check against ConstraintLayout, ImageView, Guideline or TextViewExt, and
 * three as plain Views. A missing id or wrong type fails the lookup, with the quoted field name in
 * the message. unbind nulls all seven and throws if called a second time.
 */
package com.ralrefen.openlauncher.widget;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import butterknife.Unbinder;

import com.alnolor.base.view.TextViewExt;
import com.ralrefen.openlauncher.R;

import butterknife.internal.Utils;

public class FloatingViewHelpCenterExtAcc_ViewBinding implements Unbinder {
  private FloatingViewHelpCenterExtAcc target;

  @UiThread
  public FloatingViewHelpCenterExtAcc_ViewBinding(FloatingViewHelpCenterExtAcc target,
      View source) {
    this.target = target;

    target.clAll = Utils.findRequiredViewAsType(source, R.id.clAll, "field 'clAll'", ConstraintLayout.class);
    target.ivHand = Utils.findRequiredViewAsType(source, R.id.ivHand, "field 'ivHand'", ImageView.class);
    // The field guideLine is bound to the guide_bottom id, so this pairing must stay in step with
    // the annotation if either side is renamed.
    target.guideLine = Utils.findRequiredViewAsType(source, R.id.guide_bottom, "field 'guideLine'", Guideline.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.floatingViewHelpCenterExtAccTvMsg, "field 'tvMsg'", TextViewExt.class);
    target.viewBg = Utils.findRequiredView(source, R.id.viewBg, "field 'viewBg'");
    target.viewBgIcon0 = Utils.findRequiredView(source, R.id.viewBgIcon0, "field 'viewBgIcon0'");
    target.viewBgIcon1 = Utils.findRequiredView(source, R.id.viewBgIcon1, "field 'viewBgIcon1'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FloatingViewHelpCenterExtAcc target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind reaches the guard and throws.
    this.target = null;

    target.clAll = null;
    target.ivHand = null;
    target.guideLine = null;
    target.tvMsg = null;
    target.viewBg = null;
    target.viewBgIcon0 = null;
    target.viewBgIcon1 = null;
  }
}
