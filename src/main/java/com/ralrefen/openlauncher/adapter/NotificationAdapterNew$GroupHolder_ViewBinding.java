/*
 * Wires the views of one GroupHolder row to the holder's fields and releases them later.
 * ButterKnife.bind in the holder's constructor finds this class by the holder's binary name plus
 * _ViewBinding. The constructor looks up each id under the row's root view and stores the cast
 * result. unbind clears the saved holder first and then nulls every field, so the holder no longer
 * references the row's views.
 */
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
import com.ralrefen.openlauncher.R;

public class NotificationAdapterNew$GroupHolder_ViewBinding implements Unbinder {
  private NotificationAdapterNew.GroupHolder target;

  @UiThread
  public NotificationAdapterNew$GroupHolder_ViewBinding(NotificationAdapterNew.GroupHolder target,
      View source) {
    this.target = target;

    // findOptionalViewAsType leaves a field null when its id is absent. GroupHolder's constructor
    // calls methods on rlAll, tvOptions, tvClear and the text views right after binding, so the
    // inflated group layout must contain those ids.
    target.rlAll = Utils.findOptionalViewAsType(source, R.id.notificationAdapterNewRlAll, "field 'rlAll'", RelativeLayout.class);
    target.themeBgGroup = Utils.findOptionalViewAsType(source, R.id.themeBgGroup, "field 'themeBgGroup'", ThemeBackground.class);
    // This is the only required lookup here: findRequiredView throws IllegalStateException, naming
    // field 'themePaddingTopGroup', if the layout lacks this spacer.
    target.themePaddingTopGroup = Utils.findRequiredView(source, R.id.themePaddingTopGroup, "field 'themePaddingTopGroup'");
    target.ivIcon = Utils.findOptionalViewAsType(source, R.id.notificationAdapterNewIvIcon, "field 'ivIcon'", ImageView.class);
    target.ivIconSmall = Utils.findOptionalViewAsType(source, R.id.ivIconSmall, "field 'ivIconSmall'", ImageView.class);
    target.tvTitle = Utils.findOptionalViewAsType(source, R.id.notificationAdapterNewTvTitle, "field 'tvTitle'", TextViewExt.class);
    target.tvTime = Utils.findOptionalViewAsType(source, R.id.tvTime, "field 'tvTime'", TextViewExt.class);
    target.tvMsg = Utils.findOptionalViewAsType(source, R.id.notificationAdapterNewTvMsg, "field 'tvMsg'", TextViewExt.class);
    target.themeBgOptions = Utils.findOptionalViewAsType(source, R.id.themeBgOptions, "field 'themeBgOptions'", ThemeBackground.class);
    target.tvOptions = Utils.findOptionalViewAsType(source, R.id.tvOptions, "field 'tvOptions'", TextViewExt.class);
    target.themeBgClear = Utils.findOptionalViewAsType(source, R.id.themeBgClear, "field 'themeBgClear'", ThemeBackground.class);
    target.tvClear = Utils.findOptionalViewAsType(source, R.id.tvClear, "field 'tvClear'", TextViewExt.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationAdapterNew.GroupHolder target = this.target;
    // A second unbind call lands here because the first one has already set target to null.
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
