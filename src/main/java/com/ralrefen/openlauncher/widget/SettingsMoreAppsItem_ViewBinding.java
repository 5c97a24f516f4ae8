/*
 * Binds the five view fields of a SettingsMoreAppsItem from a source view and nulls them on
 * unbind; SettingsMoreAppsItem.inflateAndBind reaches this class through ButterKnife.bind.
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

public class SettingsMoreAppsItem_ViewBinding implements Unbinder {
  private SettingsMoreAppsItem target;

  /**
   * Must run on the main thread, and every id must be present in source or construction fails.
   */
  @UiThread
  public SettingsMoreAppsItem_ViewBinding(SettingsMoreAppsItem target, View source) {
    this.target = target;

    target.rlAll = Utils.findRequiredViewAsType(source, R.id.notificationAdapterNewRlAll, "field 'rlAll'", RelativeLayout.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextViewExt.class);
    // line0 is only looked up, not cast, so any view type is accepted for that id.
    target.line0 = Utils.findRequiredView(source, R.id.line0, "field 'line0'");
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.ivArrow, "field 'ivArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsMoreAppsItem target = this.target;
    // A second unbind throws, because the first one cleared the target reference before clearing
    // the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlAll = null;
    target.iv = null;
    target.tv = null;
    target.line0 = null;
    target.ivArrow = null;
  }
}
