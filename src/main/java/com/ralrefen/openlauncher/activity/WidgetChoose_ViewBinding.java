/*
 * Binds sixteen views of a WidgetChoose layout to that object's fields, then clears them again.
 * The constructor looks up each view by id under the given source view and stores it in the
 * matching field of the target. unbind later sets every one of those fields to null and drops its
 * own reference to the target, so a binding can be cleared only once.
 */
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
import com.ralrefen.openlauncher.R;

public class WidgetChoose_ViewBinding implements Unbinder {
  /**
   * The object whose fields are filled. It becomes null after unbind, which is how a second unbind
   * is detected.
   */
  private WidgetChoose target;

  /**
   * Must run on the UI thread. Each lookup throws if its id is absent under source or the view
   * found is not of the requested class, so the layout passed in must contain all sixteen ids.
   */
  @UiThread
  public WidgetChoose_ViewBinding(WidgetChoose target, View source) {
    this.target = target;

    // The quoted text names the field in that exception's message. Some ids here carry a
    // widgetChoose prefix and others are plain; each must match the layout exactly.
    target.rlAll = Utils.findRequiredViewAsType(source, R.id.widgetChooseRlAll, "field 'rlAll'", RelativeLayout.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rlContent, "field 'rlContent'", RelativeLayout.class);
    target.rlHeaderSearch = Utils.findRequiredViewAsType(source, R.id.rlHeaderSearch, "field 'rlHeaderSearch'", RelativeLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.widgetChooseEtSearch, "field 'etSearch'", EditTextExt.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextViewExt.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
    target.ivCloseApply = Utils.findRequiredViewAsType(source, R.id.ivCloseApply, "field 'ivCloseApply'", ImageView.class);
    target.rcView = Utils.findRequiredViewAsType(source, R.id.widgetChooseRcView, "field 'rcView'", RecyclerView.class);
    target.rlApplyAll = Utils.findRequiredViewAsType(source, R.id.rlApplyAll, "field 'rlApplyAll'", RelativeLayout.class);
    target.rlApplyContent = Utils.findRequiredViewAsType(source, R.id.rlApplyContent, "field 'rlApplyContent'", RelativeLayout.class);
    target.llApply = Utils.findRequiredViewAsType(source, R.id.llApply, "field 'llApply'", LinearLayout.class);
    target.applyTvLabel = Utils.findRequiredViewAsType(source, R.id.applyTvLabel, "field 'applyTvLabel'", TextViewExt.class);
    target.applyIvIcon = Utils.findRequiredViewAsType(source, R.id.applyIvIcon, "field 'applyIvIcon'", ImageView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.widgetChoosePb, "field 'pb'", ProgressBar.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.pagerIndicator = Utils.findRequiredViewAsType(source, R.id.pagerIndicator, "field 'pagerIndicator'", PageIndicatorView.class);
  }

  /**
   * Subclasses that override unbind must call this one.
   */
  @CallSuper
  @Override
  public void unbind() {
    WidgetChoose target = this.target;
    // A second call finds target already null and throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // object.
    this.target = null;

    // Nulling the fields lets the views be released while the target object itself lives on.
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
