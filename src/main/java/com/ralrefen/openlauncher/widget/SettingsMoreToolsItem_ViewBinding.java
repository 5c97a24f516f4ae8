package com.ralrefen.openlauncher.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.alnolor.base.view.TextViewExt;

import binding.ViewFinder;

/**
 * Binds six required views; a missing id or wrong type makes construction fail at once.
 */
public class SettingsMoreToolsItem_ViewBinding implements Unbinder {
  private SettingsMoreToolsItem target;

  @UiThread
  public SettingsMoreToolsItem_ViewBinding(SettingsMoreToolsItem target, View source) {
    this.target = target;

    target.rlAll = ViewFinder.findRequiredViewAsType(source, 2131363311, "field 'rlAll'", RelativeLayout.class);
    target.iv = ViewFinder.findRequiredViewAsType(source, 2131363719, "field 'iv'", ImageView.class);
    target.tv = ViewFinder.findRequiredViewAsType(source, 2131363721, "field 'tv'", TextViewExt.class);
    // The description field needs its own id in this row's layout, unlike the more-apps row.
    target.tvDes = ViewFinder.findRequiredViewAsType(source, 2131363722, "field 'tvDes'", TextViewExt.class);
    target.line0 = ViewFinder.findRequiredView(source, 2131362911, "field 'line0'");
    target.ivArrow = ViewFinder.findRequiredViewAsType(source, 2131363720, "field 'ivArrow'", ImageView.class);
  }
}
