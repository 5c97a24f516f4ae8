/*
 * Wires the view fields of AppLibrary to views found by id inside a given source view, and later
 * clears them. The constructor stores the target and then assigns each field. Each lookup is
 * optional, so an id missing from the source leaves its field null. unbind nulls the stored target
 * before the fields, so a second call finds no target and throws.
 */
package com.ralrefen.openlauncher.al;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.widget.BlurViewColor;
import com.alnolor.base.view.EditTextExt;
import com.alnolor.base.view.TextViewExt;

import butterknife.internal.Utils;

public class AppLibrary_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks bindings that are already cleared.
   */
  private AppLibrary target;

  @UiThread
  public AppLibrary_ViewBinding(AppLibrary target, View source) {
    this.target = target;

    // Each lookup also casts to the declared class, so a view of another type under that id fails
    // here rather than later.
    target.rlHeader = Utils.findOptionalViewAsType(source, R.id.rl_header, "field 'rlHeader'", RelativeLayout.class);
    target.flPanel = Utils.findOptionalViewAsType(source, R.id.fl_panel, "field 'flPanel'", FrameLayout.class);
    target.llPanel = Utils.findOptionalViewAsType(source, R.id.ll_panel, "field 'llPanel'", LinearLayout.class);
    target.bvHeader = Utils.findOptionalViewAsType(source, R.id.bv_header, "field 'bvHeader'", BlurViewColor.class);
    target.searchIvClose = Utils.findOptionalViewAsType(source, R.id.search_iv_close, "field 'searchIvClose'", ImageView.class);
    target.etSearch = Utils.findOptionalViewAsType(source, R.id.et_search, "field 'etSearch'", EditTextExt.class);
    target.tvCancel = Utils.findOptionalViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextViewExt.class);
    target.tvCategoryName = Utils.findOptionalViewAsType(source, R.id.tv_category_name, "field 'tvCategoryName'", TextViewExt.class);
    target.rcView = Utils.findOptionalViewAsType(source, R.id.rcv_view, "field 'rcView'", RecyclerView.class);
    target.llContent = Utils.findOptionalViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.llMask = Utils.findOptionalViewAsType(source, R.id.ll_mask, "field 'llMask'", LinearLayout.class);
    target.rlSearch = Utils.findOptionalViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    target.fastScrollView = Utils.findOptionalViewAsType(source, R.id.fastScrollView, "field 'fastScrollView'", FastScrollView.class);
    target.ccScroll = Utils.findOptionalViewAsType(source, R.id.cc_scroll, "field 'ccScroll'", CellContainerScroll.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppLibrary target = this.target;
    // Guards against a repeated unbind, which would otherwise silently null the fields of nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call hits the guard above.
    this.target = null;

    // Dropping every reference means the target no longer holds these views once the binding is
    // released.
    target.rlHeader = null;
    target.flPanel = null;
    target.llPanel = null;
    target.bvHeader = null;
    target.searchIvClose = null;
    target.etSearch = null;
    target.tvCancel = null;
    target.tvCategoryName = null;
    target.rcView = null;
    target.llContent = null;
    target.llMask = null;
    target.rlSearch = null;
    target.fastScrollView = null;
    target.ccScroll = null;
  }
}
