/*
 * Connects the slide-menu app row holder to its views: the icon container, the tiny app icon view
 * and the label are found by id. unbind clears those three fields.
 */
package com.ralrefen.openlauncher.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ralrefen.openlauncher.widget.AppItemViewTiny;
import com.alnolor.base.view.TextViewExt;

import butterknife.internal.Utils;
import com.ralrefen.openlauncher.R;

public class SlideMenuApplications$AppSearchViewHolder_ViewBinding implements Unbinder {
  private SlideMenuApplications.AppSearchViewHolder target;

  @UiThread
  public SlideMenuApplications$AppSearchViewHolder_ViewBinding(
      SlideMenuApplications.AppSearchViewHolder target, View source) {
    this.target = target;

    // All three lookups are optional and leave the field null when the view is missing.
    target.rlIcon = Utils.findOptionalViewAsType(source, R.id.rlIcon, "field 'rlIcon'", RelativeLayout.class);
    target.appItemViewTiny = Utils.findOptionalViewAsType(source, R.id.slideMenuApplicationsAppItemViewTiny, "field 'appItemViewTiny'", AppItemViewTiny.class);
    target.tvLabel = Utils.findOptionalViewAsType(source, R.id.tvLabel, "field 'tvLabel'", TextViewExt.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    SlideMenuApplications.AppSearchViewHolder target = this.target;
    // Calling unbind twice throws, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlIcon = null;
    target.appItemViewTiny = null;
    target.tvLabel = null;
  }
}
