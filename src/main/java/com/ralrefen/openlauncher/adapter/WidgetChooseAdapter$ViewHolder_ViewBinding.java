/*
 * Wires the widget row holder of WidgetChooseAdapter to its divider, icon and label views, then
 * releases them. The constructor must find every id in the row it is given or it fails at once.
 * unbind drops the holder reference first, so any later unbind throws.
 */
package com.ralrefen.openlauncher.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.alnolor.base.view.TextViewExt;

import butterknife.internal.Utils;
import com.ralrefen.openlauncher.R;

public class WidgetChooseAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WidgetChooseAdapter.ViewHolder target;

  @UiThread
  public WidgetChooseAdapter$ViewHolder_ViewBinding(WidgetChooseAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The divider is looked up as a plain View, so no type check applies to it; only its
    // visibility is changed later.
    target.headerLine = Utils.findRequiredView(source, R.id.headerLine, "field 'headerLine'");
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.widgetChooseAdapterIvIcon, "field 'ivIcon'", ImageView.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.widgetChooseAdapterTvLabel, "field 'tvLabel'", TextViewExt.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WidgetChooseAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerLine = null;
    target.ivIcon = null;
    target.tvLabel = null;
  }
}
