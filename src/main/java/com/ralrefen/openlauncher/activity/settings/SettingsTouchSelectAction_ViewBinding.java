/*
 * Fills and clears SettingsTouchSelectAction's three view fields: the constructor looks up each
 * view in source by id with its expected class, and unbind reverses that.
 */
package com.ralrefen.openlauncher.activity.settings;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.ralrefen.openlauncher.R;
import com.alnolor.base.view.TextViewExt;

public class SettingsTouchSelectAction_ViewBinding implements Unbinder {
  private SettingsTouchSelectAction target;

  @UiThread
  public SettingsTouchSelectAction_ViewBinding(SettingsTouchSelectAction target, View source) {
    this.target = target;

    // Each lookup passes the id, a label naming the field and the class the view must have.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextViewExt.class);
    target.rcView = Utils.findRequiredViewAsType(source, R.id.rc_view, "field 'rcView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsTouchSelectAction target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.rcView = null;
  }
}
