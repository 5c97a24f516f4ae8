package com.ralrefen.openlauncher.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.alnolor.base.view.EditTextExt;
import com.alnolor.base.view.TextViewExt;
import com.rd.PageIndicatorView;

import butterknife.internal.Utils;

/**
 * Binds each view field of a WidgetChoose to its view in the given layout, and clears them again
 * on unbind.
 */
public class WidgetChoose_ViewBinding implements Unbinder {
  private WidgetChoose target;

  @UiThread
  public WidgetChoose_ViewBinding(WidgetChoose target, View source) {
    this.target = target;

    // Each lookup goes through requireView, which is given the field name for its error text;
    // every view here must exist in source with a matching type.
    target.rlAll = Utils.findRequiredViewAsType(source, 2131362380, "field 'rlAll'", RelativeLayout.class);
    target.rlContent = Utils.findRequiredViewAsType(source, 2131362389, "field 'rlContent'", RelativeLayout.class);
    target.rlHeaderSearch = Utils.findRequiredViewAsType(source, 2131362390, "field 'rlHeaderSearch'", RelativeLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, 2131362395, "field 'etSearch'", EditTextExt.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, 2131362398, "field 'tvCancel'", TextViewExt.class);
    target.ivClose = Utils.findRequiredViewAsType(source, 2131362397, "field 'ivClose'", ImageView.class);
    target.ivCloseApply = Utils.findRequiredViewAsType(source, 2131362386, "field 'ivCloseApply'", ImageView.class);
    target.rcView = Utils.findRequiredViewAsType(source, 2131362394, "field 'rcView'", RecyclerView.class);
    target.rlApplyAll = Utils.findRequiredViewAsType(source, 2131362381, "field 'rlApplyAll'", RelativeLayout.class);
    target.rlApplyContent = Utils.findRequiredViewAsType(source, 2131362382, "field 'rlApplyContent'", RelativeLayout.class);
    target.llApply = Utils.findRequiredViewAsType(source, 2131362385, "field 'llApply'", LinearLayout.class);
    target.applyTvLabel = Utils.findRequiredViewAsType(source, 2131362388, "field 'applyTvLabel'", TextViewExt.class);
    target.applyIvIcon = Utils.findRequiredViewAsType(source, 2131362387, "field 'applyIvIcon'", ImageView.class);
    target.pb = Utils.findRequiredViewAsType(source, 2131362392, "field 'pb'", ProgressBar.class);
    target.vp = Utils.findRequiredViewAsType(source, 2131362399, "field 'vp'", ViewPager.class);
    target.pagerIndicator = Utils.findRequiredViewAsType(source, 2131362393, "field 'pagerIndicator'", PageIndicatorView.class);
  }

  /**
   * Subclasses overriding unbind must call super so these fields are nulled.
   */
  @CallSuper
  @Override
  public void unbind() {
    WidgetChoose target = this.target;
    // A second unbind call fails here rather than silently re-nulling the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so the binding holds no
    // reference to the activity afterwards.
    this.target = null;

    target.rlAll = null;
    target.rlContent = null;
    target.rlHeaderSearch = null;
    target.etSearch = null;
    target.tvCancel = null;
    target.ivClose = null;
    target.ivCloseApply = null;
    target.rcView = null;
    target.rlApplyAll = null;
    target.rlApplyContent = null;
    target.llApply = null;
    target.applyTvLabel = null;
    target.applyIvIcon = null;
    target.pb = null;
    target.vp = null;
    target.pagerIndicator = null;
  }
}
