package com.ralrefen.openlauncher.widget;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import butterknife.Unbinder;

import com.alnolor.base.view.TextViewExt;
import com.inmobi.ads.R;

import binding.ViewFinder;

/**
 * Binds all seven views; the layout must provide each of them with the matching type.
 */
public class FloatingViewHelpCenterExtAcc_ViewBinding implements Unbinder {
  private FloatingViewHelpCenterExtAcc target;

  @UiThread
  public FloatingViewHelpCenterExtAcc_ViewBinding(FloatingViewHelpCenterExtAcc target,
      View source) {
    this.target = target;

    target.clAll = ViewFinder.findRequiredViewAsType(source, R.id.clAll, "field 'clAll'", ConstraintLayout.class);
    target.ivHand = ViewFinder.findRequiredViewAsType(source, R.id.ivHand, "field 'ivHand'", ImageView.class);
    // The field is named guideLine but is bound to the guide_bottom id.
    target.guideLine = ViewFinder.findRequiredViewAsType(source, R.id.guide_bottom, "field 'guideLine'", Guideline.class);
    target.tvMsg = ViewFinder.findRequiredViewAsType(source, 2131363591, "field 'tvMsg'", TextViewExt.class);
    target.viewBg = ViewFinder.findRequiredView(source, R.id.viewBg, "field 'viewBg'");
    target.viewBgIcon0 = ViewFinder.findRequiredView(source, R.id.viewBgIcon0, "field 'viewBgIcon0'");
    target.viewBgIcon1 = ViewFinder.findRequiredView(source, R.id.viewBgIcon1, "field 'viewBgIcon1'");
  }
}
