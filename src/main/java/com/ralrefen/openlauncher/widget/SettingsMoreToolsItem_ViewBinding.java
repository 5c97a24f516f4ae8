/*
 * Binds six view fields of a SettingsMoreToolsItem from a source view and nulls them on unbind.
 * These are the app-row fields plus tvDes, and SettingsMoreToolsItem.inflateAndBind reaches this
 * class through ButterKnife.bind.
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

public class SettingsMoreToolsItem_ViewBinding implements Unbinder {
  private SettingsMoreToolsItem target;

  @UiThread
  public SettingsMoreToolsItem_ViewBinding(SettingsMoreToolsItem target, View source) {
    this.target = target;

    target.rlAll = Utils.findRequiredViewAsType(source, R.id.notificationAdapterNewRlAll, "field 'rlAll'", RelativeLayout.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextViewExt.class);
    // A layout with no tvDes id, or with a view there that is not a TextViewExt, fails at this
    // line with an exception naming the field.
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tvDes, "field 'tvDes'", TextViewExt.class);
    target.line0 = Utils.findRequiredView(source, R.id.line0, "field 'line0'");
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.ivArrow, "field 'ivArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsMoreToolsItem target = this.target;
    // Throws on a second call: the target is dropped first so the check catches repeats, and only
    // then is each field cleared.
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
