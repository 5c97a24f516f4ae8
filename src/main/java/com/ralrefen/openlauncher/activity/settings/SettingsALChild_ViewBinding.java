/*
 * Binds the five views of the category app grid layout to the fields of SettingsALChild, then
 * clears them again. The constructor looks each view up by id under the source view. unbind nulls
 * the fields and refuses a second call.
 */
package com.ralrefen.openlauncher.activity.settings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.alnolor.base.view.TextViewExt;

import butterknife.internal.Utils;
import com.ralrefen.openlauncher.R;

public class SettingsALChild_ViewBinding implements Unbinder {
  private SettingsALChild target;

  @UiThread
  public SettingsALChild_ViewBinding(SettingsALChild target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.settingsALChildTvTitle, "field 'tvTitle'", TextViewExt.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.rcView = Utils.findRequiredViewAsType(source, R.id.rcView, "field 'rcView'", RecyclerView.class);
    target.all = Utils.findRequiredViewAsType(source, R.id.settingsALChildAll, "field 'all'", RelativeLayout.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.settingsALChildPb, "field 'pb'", ProgressBar.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    SettingsALChild target = this.target;
    // A cleared binding has no target, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released while the activity lives on.
    target.tvTitle = null;
    target.llBack = null;
    target.rcView = null;
    target.all = null;
    target.pb = null;
  }
}
