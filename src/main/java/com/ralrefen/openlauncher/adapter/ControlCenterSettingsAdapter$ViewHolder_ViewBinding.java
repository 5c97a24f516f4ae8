/*
 * Connects the control-center settings row holder to its child views. The constructor looks up
 * each child of the inflated row by id and stores it in the holder's fields, and unbind drops
 * those references again. ivAction, ivIcon, tvName and ivMove are optional lookups that stay null
 * if absent, while line0 must be present in the layout.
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

public class ControlCenterSettingsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ControlCenterSettingsAdapter.ViewHolder target;

  @UiThread
  public ControlCenterSettingsAdapter$ViewHolder_ViewBinding(
      ControlCenterSettingsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivAction = Utils.findOptionalViewAsType(source, R.id.ivAction, "field 'ivAction'", ImageView.class);
    target.ivIcon = Utils.findOptionalViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findOptionalViewAsType(source, R.id.tvName, "field 'tvName'", TextViewExt.class);
    target.ivMove = Utils.findOptionalViewAsType(source, R.id.ivMove, "field 'ivMove'", ImageView.class);
    // findRequiredView throws IllegalStateException when the row has no line0, unlike the optional
    // lookups above, which just leave their field null.
    target.line0 = Utils.findRequiredView(source, R.id.line0, "field 'line0'");
  }

  @CallSuper
  @Override
  public void unbind() {
    ControlCenterSettingsAdapter.ViewHolder target = this.target;
    // A second unbind on the same binding throws instead of silently doing nothing, because target
    // was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAction = null;
    target.ivIcon = null;
    target.tvName = null;
    target.ivMove = null;
    target.line0 = null;
  }
}
