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

/**
 * Binds the title, back row, grid, root layout and spinner of the category editor to the given
 * layout.
 */
public class SettingsALChild_ViewBinding implements Unbinder {
  private SettingsALChild target;

  @UiThread
  public SettingsALChild_ViewBinding(SettingsALChild target, View source) {
    this.target = target;

    // Every lookup is required; requireView is given the field name for its error text.
    target.tvTitle = Utils.findRequiredViewAsType(source, 2131361977, "field 'tvTitle'", TextViewExt.class);
    target.llBack = Utils.findRequiredViewAsType(source, 2131362929, "field 'llBack'", LinearLayout.class);
    target.rcView = Utils.findRequiredViewAsType(source, 2131361971, "field 'rcView'", RecyclerView.class);
    target.all = Utils.findRequiredViewAsType(source, 2131361966, "field 'all'", RelativeLayout.class);
    target.pb = Utils.findRequiredViewAsType(source, 2131361970, "field 'pb'", ProgressBar.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    SettingsALChild target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.llBack = null;
    target.rcView = null;
    target.all = null;
    target.pb = null;
  }
}
