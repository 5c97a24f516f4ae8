/*
 * Looks up the row views of a SettingsIGItem inside a given source view and stores them in the
 * item's fields, then clears those fields on unbind so the item stops referencing its views.
 */
package com.ralrefen.openlauncher.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.alnolor.base.view.TextViewExt;

import butterknife.internal.Utils;
import com.ralrefen.openlauncher.R;

public class SettingsIGItem_ViewBinding implements Unbinder {
  private SettingsIGItem target;

  @UiThread
  public SettingsIGItem_ViewBinding(SettingsIGItem target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or its view has a different type, and
    // the quoted field name goes into that error message.
    target.rlAll = Utils.findRequiredViewAsType(source, R.id.notificationAdapterNewRlAll, "field 'rlAll'", RelativeLayout.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextViewExt.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsIGItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlAll = null;
    target.iv = null;
    target.tv = null;
  }
}
