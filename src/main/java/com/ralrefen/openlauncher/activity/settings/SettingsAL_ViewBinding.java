/*
 * Binds the back button and category list of SettingsAL to its fields, and unbind sets both back
 * to null, once only.
 */
package com.ralrefen.openlauncher.activity.settings;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import com.ralrefen.openlauncher.R;

public class SettingsAL_ViewBinding implements Unbinder {
  private SettingsAL target;

  @UiThread
  public SettingsAL_ViewBinding(SettingsAL target, View source) {
    this.target = target;

    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    // The list uses the settingsALRcView id, not the plain rcView id that SettingsALChild binds.
    target.rcView = Utils.findRequiredViewAsType(source, R.id.settingsALRcView, "field 'rcView'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    SettingsAL target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.rcView = null;
  }
}
