package com.ralrefen.openlauncher.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.alnolor.base.view.TextViewExt;

import binding.ViewFinder;

/**
 * Binds the three required views of a settings row to the target's fields; a missing id or wrong
 * view type makes construction fail rather than leaving a null field.
 */
public class SettingsIGItem_ViewBinding implements Unbinder {
  private SettingsIGItem target;

  /**
   * Must run on the UI thread, since it walks the view hierarchy of source.
   */
  @UiThread
  public SettingsIGItem_ViewBinding(SettingsIGItem target, View source) {
    this.target = target;

    target.rlAll = ViewFinder.findRequiredViewAsType(source, 2131363311, "field 'rlAll'", RelativeLayout.class);
    target.iv = ViewFinder.findRequiredViewAsType(source, 2131363719, "field 'iv'", ImageView.class);
    target.tv = ViewFinder.findRequiredViewAsType(source, 2131363721, "field 'tv'", TextViewExt.class);
  }
}
