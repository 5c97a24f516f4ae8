/*
 * Connects an ItemHolder to the views of one single-notification row and releases them on unbind.
 * Its title, message, icon and time ids differ from the ids GroupHolder's binding uses for fields
 * of the same names, so the item and group row layouts cannot be swapped. unbind clears the saved
 * holder before it nulls the fields, so any repeat call fails.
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

public class NotificationAdapterNew$ItemHolder_ViewBinding implements Unbinder {
  private NotificationAdapterNew.ItemHolder target;

  @UiThread
  public NotificationAdapterNew$ItemHolder_ViewBinding(NotificationAdapterNew.ItemHolder target,
      View source) {
    this.target = target;

    // All lookups except the spacer are optional and yield null when the id is missing.
    // ItemHolder's constructor sets listeners and colors on these views immediately, so
    // notification_item must define them.
    target.rlAll = Utils.findOptionalViewAsType(source, R.id.notificationAdapterNewRlAll, "field 'rlAll'", RelativeLayout.class);
    target.themeBgItem = Utils.findOptionalViewAsType(source, R.id.themeBgItem, "field 'themeBgItem'", ThemeBackground.class);
    // findRequiredView throws IllegalStateException if the spacer id is missing. ItemHolder also
    // casts this view's layout params to LinearLayout.LayoutParams when a theme supplies top
    // padding.
    target.themePaddingTopItem = Utils.findRequiredView(source, R.id.themePaddingTopItem, "field 'themePaddingTopItem'");
    target.tvTitle = Utils.findOptionalViewAsType(source, R.id.notificationAdapterNewTvTitle2, "field 'tvTitle'", TextViewExt.class);
    target.tvMsg = Utils.findOptionalViewAsType(source, R.id.notificationAdapterNewTvMsg2, "field 'tvMsg'", TextViewExt.class);
    target.ivIcon = Utils.findOptionalViewAsType(source, R.id.notificationAdapterNewIvIcon2, "field 'ivIcon'", ImageView.class);
    target.ivIconSmall = Utils.findOptionalViewAsType(source, R.id.ivIconSmall, "field 'ivIconSmall'", ImageView.class);
    target.tvTime = Utils.findOptionalViewAsType(source, R.id.notificationAdapterNewTvTime, "field 'tvTime'", TextViewExt.class);
    target.themeBgOptions = Utils.findOptionalViewAsType(source, R.id.themeBgOptions, "field 'themeBgOptions'", ThemeBackground.class);
    target.tvOptions = Utils.findOptionalViewAsType(source, R.id.tvOptions, "field 'tvOptions'", TextViewExt.class);
    target.themeBgClear = Utils.findOptionalViewAsType(source, R.id.themeBgClear, "field 'themeBgClear'", ThemeBackground.class);
    target.tvClear = Utils.findOptionalViewAsType(source, R.id.tvClear, "field 'tvClear'", TextViewExt.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationAdapterNew.ItemHolder target = this.target;
    // Throws on a second call, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlAll = null;
    target.themeBgItem = null;
    target.themePaddingTopItem = null;
    target.tvTitle = null;
    target.tvMsg = null;
    target.ivIcon = null;
    target.ivIconSmall = null;
    target.tvTime = null;
    target.themeBgOptions = null;
    target.tvOptions = null;
    target.themeBgClear = null;
    target.tvClear = null;
  }
}
