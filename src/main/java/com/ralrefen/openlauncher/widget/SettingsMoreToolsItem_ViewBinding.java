package com.ralrefen.openlauncher.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.alnolor.base.view.TextViewExt;

import butterknife.internal.Utils;

/**
 * Binds six required views; a missing id or wrong type makes construction fail at once.
 */
public class SettingsMoreToolsItem_ViewBinding implements Unbinder {
  private SettingsMoreToolsItem target;

  @UiThread
  public SettingsMoreToolsItem_ViewBinding(SettingsMoreToolsItem target, View source) {
    this.target = target;

    target.rlAll = Utils.findRequiredViewAsType(source, 2131363311, "field 'rlAll'", RelativeLayout.class);
    target.iv = Utils.findRequiredViewAsType(source, 2131363719, "field 'iv'", ImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, 2131363721, "field 'tv'", TextViewExt.class);
    // The description field needs its own id in this row's layout, unlike the more-apps row.
    target.tvDes = Utils.findRequiredViewAsType(source, 2131363722, "field 'tvDes'", TextViewExt.class);
    target.line0 = Utils.findRequiredView(source, 2131362911, "field 'line0'");
    target.ivArrow = Utils.findRequiredViewAsType(source, 2131363720, "field 'ivArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsMoreToolsItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlAll = null;
    target.iv = null;
    target.tv = null;
    target.tvDes = null;
    target.line0 = null;
    target.ivArrow = null;
  }
}
