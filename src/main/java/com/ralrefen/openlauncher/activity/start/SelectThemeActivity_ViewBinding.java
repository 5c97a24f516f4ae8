/*
 * Connects the SelectThemeActivity view fields to the views in its inflated layout and clears them
 * again. The constructor looks up eight fields by resource id in source, tvTitleSwipe among them,
 * and assigns each with its expected type; unbind reverses this and may be called only once.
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

public class SelectThemeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  private SelectThemeActivity target;

  @UiThread
  public SelectThemeActivity_ViewBinding(SelectThemeActivity target, View source) {
    this.target = target;

    // Each lookup passes the view id, a description naming the field, and the class the view must
    // have.
    target.tvStart = Utils.findOptionalViewAsType(source, R.id.tvStart, "field 'tvStart'", TextViewExt.class);
    target.vp = Utils.findOptionalViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    // tvTitleSwipe is bound in the same way as the other views and cleared in unbind.
    target.tvTitleSwipe = Utils.findOptionalViewAsType(source, R.id.tvTitleSwipe, "field 'tvTitleSwipe'", TextViewExt.class);
    target.rlActionbar = Utils.findOptionalViewAsType(source, R.id.rlActionbar, "field 'rlActionbar'", RelativeLayout.class);
    target.llBack = Utils.findOptionalViewAsType(source, R.id.llBack, "field 'llBack'", LinearLayout.class);
    target.tvMsg = Utils.findOptionalViewAsType(source, R.id.tvMsg, "field 'tvMsg'", TextViewExt.class);
    target.pb = Utils.findOptionalViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    target.cbFullscreen = Utils.findOptionalViewAsType(source, R.id.cbFullscreen, "field 'cbFullscreen'", AppCompatCheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectThemeActivity target = this.target;
    // Calling unbind twice throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so this binding no longer
    // holds the activity.
    this.target = null;

    // All eight view fields are nulled, so the activity no longer keeps its old views.
    target.tvStart = null;
    target.vp = null;
    target.tvTitleSwipe = null;
    target.rlActionbar = null;
    target.llBack = null;
    target.tvMsg = null;
    target.pb = null;
    target.cbFullscreen = null;
  }
}
