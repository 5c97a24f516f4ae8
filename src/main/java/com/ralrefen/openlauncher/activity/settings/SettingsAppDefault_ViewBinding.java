/*
 * Binds the default-apps screen's views. The constructor looks up seven required views in the
 * source view by resource id and stores each one, cast to its class, in the matching
 * SettingsAppDefault field. unbind clears them again.
 */
package com.ralrefen.openlauncher.activity.settings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ralrefen.openlauncher.R;
import com.alnolor.base.view.TextViewExt;

import butterknife.internal.Utils;

public class SettingsAppDefault_ViewBinding implements Unbinder {
  private SettingsAppDefault target;

  /**
   * Stores the target for unbind; the order of the lookups does not matter, since no lookup reads
   * another field.
   */
  @UiThread
  public SettingsAppDefault_ViewBinding(SettingsAppDefault target, View source) {
    this.target = target;

    target.rcView = Utils.findRequiredViewAsType(source, R.id.rcView, "field 'rcView'", RecyclerView.class);
    target.rlChoose = Utils.findRequiredViewAsType(source, R.id.rlChoose, "field 'rlChoose'", RelativeLayout.class);
    target.rcChoose = Utils.findRequiredViewAsType(source, R.id.rcChoose, "field 'rcChoose'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextViewExt.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.llBack, "field 'llBack'", LinearLayout.class);
    target.all = Utils.findRequiredViewAsType(source, R.id.all, "field 'all'", RelativeLayout.class);
    target.tvNull = Utils.findRequiredViewAsType(source, R.id.tvNull, "field 'tvNull'", TextViewExt.class);
  }

  @Override
  public void unbind() {
    SettingsAppDefault target = this.target;
    // A second call throws IllegalStateException; the target reference is dropped before the
    // fields are set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcView = null;
    target.rlChoose = null;
    target.rcChoose = null;
    target.tvTitle = null;
    target.llBack = null;
    target.all = null;
    target.tvNull = null;
  }
}
