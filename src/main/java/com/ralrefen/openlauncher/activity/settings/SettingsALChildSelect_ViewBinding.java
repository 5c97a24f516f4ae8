/*
 * Binds the five views of the category picker layout to the fields of SettingsALChildSelect, then
 * clears them again. The constructor looks each view up by id under the source view. unbind nulls
 * the fields and refuses a second call.
 */
package com.ralrefen.openlauncher.activity.settings;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.alnolor.base.view.TextViewExt;

import butterknife.internal.Utils;
import com.ralrefen.openlauncher.R;

public class SettingsALChildSelect_ViewBinding implements Unbinder {
  private SettingsALChildSelect target;

  /**
   * If any of the five ids is missing under source, or a view has another class, the lookup throws
   * and names the field from the quoted text.
   */
  @UiThread
  public SettingsALChildSelect_ViewBinding(SettingsALChildSelect target, View source) {
    this.target = target;

    target.rcView = Utils.findRequiredViewAsType(source, R.id.settingsALChildSelectRcView, "field 'rcView'", RecyclerView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.settingsALChildSelectPb, "field 'pb'", ProgressBar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.settingsALChildSelectTvTitle, "field 'tvTitle'", TextViewExt.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.settingsALChildSelectTvMsg, "field 'tvMsg'", TextViewExt.class);
    target.tvDone = Utils.findRequiredViewAsType(source, R.id.tvDone, "field 'tvDone'", TextViewExt.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    SettingsALChildSelect target = this.target;
    // A cleared binding has no target, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released while the activity lives on.
    target.rcView = null;
    target.pb = null;
    target.tvTitle = null;
    target.tvMsg = null;
    target.tvDone = null;
  }
}
