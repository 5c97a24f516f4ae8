/*
 * Connects the SelectThemeActivityV2 view fields to the views in its inflated layout and clears
 * them again. The constructor looks up seven fields by resource id in source and assigns each with
 * its expected type; unbind reverses this and may be called only once.
 */
package com.ralrefen.openlauncher.activity.start;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.ralrefen.openlauncher.R;
import com.alnolor.base.view.TextViewExt;

import butterknife.internal.Utils;

public class SelectThemeActivityV2_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  private SelectThemeActivityV2 target;

  @UiThread
  public SelectThemeActivityV2_ViewBinding(SelectThemeActivityV2 target, View source) {
    this.target = target;

    // Each lookup passes the view id, a description naming the field, and the class the view must
    // have.
    target.tvStart = Utils.findOptionalViewAsType(source, R.id.tvStart, "field 'tvStart'", TextViewExt.class);
    target.vp = Utils.findOptionalViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.rlActionbar = Utils.findOptionalViewAsType(source, R.id.rlActionbar, "field 'rlActionbar'", RelativeLayout.class);
    target.llBack = Utils.findOptionalViewAsType(source, R.id.llBack, "field 'llBack'", LinearLayout.class);
    target.tvMsg = Utils.findOptionalViewAsType(source, R.id.tvMsg, "field 'tvMsg'", TextViewExt.class);
    target.pb = Utils.findOptionalViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    target.cbFullscreen = Utils.findOptionalViewAsType(source, R.id.cbFullscreen, "field 'cbFullscreen'", AppCompatCheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectThemeActivityV2 target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so this binding no longer
    // holds the activity.
    this.target = null;

    // Nulling each view field means the activity no longer keeps its old views.
    target.tvStart = null;
    target.vp = null;
    target.rlActionbar = null;
    target.llBack = null;
    target.tvMsg = null;
    target.pb = null;
    target.cbFullscreen = null;
  }
}
