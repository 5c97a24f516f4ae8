/*
 * Binds SettingsTransformer's five view fields (title, back row, pager, list and root layout) from
 * source by id and expected class, and unbind releases them again.
 */
package com.ralrefen.openlauncher.activity.settings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.ralrefen.openlauncher.R;
import com.alnolor.base.view.TextViewExt;

public class SettingsTransformer_ViewBinding implements Unbinder {
  private SettingsTransformer target;

  @UiThread
  public SettingsTransformer_ViewBinding(SettingsTransformer target, View source) {
    this.target = target;

    // Each field is assigned independently from its own id, so the order of these lines does not
    // matter.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.transformer_title, "field 'tvTitle'", TextViewExt.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.rcView = Utils.findRequiredViewAsType(source, R.id.transformer_rc_view, "field 'rcView'", RecyclerView.class);
    target.all = Utils.findRequiredViewAsType(source, R.id.transformer_all, "field 'all'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsTransformer target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the pager, list and other views once
    // the bindings are released.
    target.tvTitle = null;
    target.llBack = null;
    target.vp = null;
    target.rcView = null;
    target.all = null;
  }
}
