/*
 * Attaches the five TitleGroupViewHolder fields to the views of an expanded group's heading row
 * and detaches them on unbind. Every lookup is optional, so a missing id leaves the field null,
 * yet the holder's constructor calls methods on the fields right after binding. A second unbind
 * throws IllegalStateException because target is already null.
 */
package com.ralrefen.openlauncher.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.alnolor.base.view.TextViewExt;

import butterknife.internal.Utils;
import com.ralrefen.openlauncher.R;

public class NotificationAdapterNew$TitleGroupViewHolder_ViewBinding implements Unbinder {
  private NotificationAdapterNew.TitleGroupViewHolder target;

  @UiThread
  public NotificationAdapterNew$TitleGroupViewHolder_ViewBinding(
      NotificationAdapterNew.TitleGroupViewHolder target, View source) {
    this.target = target;

    target.tvAppName = Utils.findOptionalViewAsType(source, R.id.tvAppName, "field 'tvAppName'", TextViewExt.class);
    // When a custom icon pack is active, the holder casts llShowLess's background to
    // GradientDrawable, so that view needs a shape background as well.
    target.llShowLess = Utils.findOptionalViewAsType(source, R.id.llShowLess, "field 'llShowLess'", LinearLayout.class);
    target.ivDelete = Utils.findOptionalViewAsType(source, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
    target.ivCollapse = Utils.findOptionalViewAsType(source, R.id.ivCollapse, "field 'ivCollapse'", ImageView.class);
    target.tvCollapse = Utils.findOptionalViewAsType(source, R.id.tvCollapse, "field 'tvCollapse'", TextViewExt.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationAdapterNew.TitleGroupViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAppName = null;
    target.llShowLess = null;
    target.ivDelete = null;
    target.ivCollapse = null;
    target.tvCollapse = null;
  }
}
