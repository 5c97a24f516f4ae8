/*
 * Binds the five views of an ALSearchAdapter.ViewHolder row: the clickable container, app icon,
 * letter header, label and divider line. The constructor finds each view by id and checks its
 * type, failing on the first one that is absent or mismatched. unbind clears the holder reference
 * and then nulls every field, so it may be called only once.
 */
package com.ralrefen.openlauncher.al;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.alnolor.base.view.TextViewExt;

import butterknife.internal.Utils;
import com.ralrefen.openlauncher.R;

public class ALSearchAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ALSearchAdapter.ViewHolder target;

  @UiThread
  public ALSearchAdapter$ViewHolder_ViewBinding(ALSearchAdapter.ViewHolder target, View source) {
    this.target = target;

    target.rlApp = Utils.findRequiredViewAsType(source, R.id.rlApp, "field 'rlApp'", RelativeLayout.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.confirmPinActivityIvIcon, "field 'ivIcon'", ImageView.class);
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tvHeader, "field 'tvHeader'", TextViewExt.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.confirmPinActivityTvLabel, "field 'tvLabel'", TextViewExt.class);
    // The divider stays a plain View because only its visibility is toggled.
    target.line0 = Utils.findRequiredView(source, R.id.line0, "field 'line0'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ALSearchAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlApp = null;
    target.ivIcon = null;
    target.tvHeader = null;
    target.tvLabel = null;
    target.line0 = null;
  }
}
