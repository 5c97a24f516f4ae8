package com.ralrefen.openlauncher.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ralrefen.openlauncher.theme.ThemeBackground;
import com.alnolor.base.view.TextViewExt;

import butterknife.internal.Utils;

/**
 * Binds GroupHolder fields to views in the inflated group row. Each lookup fails when the id is
 * missing or the view type doesn't match.
 */
public class NotificationAdapterNew$GroupHolder_ViewBinding implements Unbinder {
  private NotificationAdapterNew.GroupHolder target;

  @UiThread
  public NotificationAdapterNew$GroupHolder_ViewBinding(NotificationAdapterNew.GroupHolder target,
      View source) {
    this.target = target;

    // rlAll, ivIconSmall and the options and clear views share ids with ItemHolder's binding, so
    // both row layouts must define them.
    target.rlAll = Utils.findOptionalViewAsType(source, 2131363311, "field 'rlAll'", RelativeLayout.class);
    target.themeBgGroup = Utils.findOptionalViewAsType(source, 2131363496, "field 'themeBgGroup'", ThemeBackground.class);
    target.themePaddingTopGroup = Utils.findRequiredView(source, 2131363506, "field 'themePaddingTopGroup'");
    target.ivIcon = Utils.findOptionalViewAsType(source, 2131363213, "field 'ivIcon'", ImageView.class);
    target.ivIconSmall = Utils.findOptionalViewAsType(source, 2131362877, "field 'ivIconSmall'", ImageView.class);
    target.tvTitle = Utils.findOptionalViewAsType(source, 2131363221, "field 'tvTitle'", TextViewExt.class);
    target.tvTime = Utils.findOptionalViewAsType(source, 2131363220, "field 'tvTime'", TextViewExt.class);
    target.tvMsg = Utils.findOptionalViewAsType(source, 2131363219, "field 'tvMsg'", TextViewExt.class);
    target.themeBgOptions = Utils.findOptionalViewAsType(source, 2131363501, "field 'themeBgOptions'", ThemeBackground.class);
    target.tvOptions = Utils.findOptionalViewAsType(source, 2131363598, "field 'tvOptions'", TextViewExt.class);
    target.themeBgClear = Utils.findOptionalViewAsType(source, 2131363493, "field 'themeBgClear'", ThemeBackground.class);
    target.tvClear = Utils.findOptionalViewAsType(source, 2131363580, "field 'tvClear'", TextViewExt.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationAdapterNew.GroupHolder target = this.target;
    // A second unbind call throws, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlAll = null;
    target.themeBgGroup = null;
    target.themePaddingTopGroup = null;
    target.ivIcon = null;
    target.ivIconSmall = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.tvMsg = null;
    target.themeBgOptions = null;
    target.tvOptions = null;
    target.themeBgClear = null;
    target.tvClear = null;
  }
}
