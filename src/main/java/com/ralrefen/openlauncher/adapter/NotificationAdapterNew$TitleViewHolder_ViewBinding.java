/*
 * Binds the old-notifications heading row's delete icon and title to TitleViewHolder and clears
 * them on unbind, which may run only once. Both lookups are optional, yet TitleViewHolder attaches
 * a listener to ivDelete and may recolor tvTitle as soon as binding returns, so the inflated
 * layout must contain both ids.
 */
package com.ralrefen.openlauncher.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.alnolor.base.view.TextViewExt;

import butterknife.internal.Utils;
import com.ralrefen.openlauncher.R;

public class NotificationAdapterNew$TitleViewHolder_ViewBinding implements Unbinder {
  private NotificationAdapterNew.TitleViewHolder target;

  @UiThread
  public NotificationAdapterNew$TitleViewHolder_ViewBinding(
      NotificationAdapterNew.TitleViewHolder target, View source) {
    this.target = target;

    target.ivDelete = Utils.findOptionalViewAsType(source, R.id.notificationAdapterNewIvDelete, "field 'ivDelete'", ImageView.class);
    target.tvTitle = Utils.findOptionalViewAsType(source, R.id.notificationAdapterNewTvTitle3, "field 'tvTitle'", TextViewExt.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationAdapterNew.TitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDelete = null;
    target.tvTitle = null;
  }
}
