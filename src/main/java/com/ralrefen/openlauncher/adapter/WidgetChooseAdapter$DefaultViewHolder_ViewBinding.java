/*
 * Fills the three header-row layouts of WidgetChooseAdapter.DefaultViewHolder from an inflated row
 * and clears them again. The constructor looks up each view by id and fails if one is absent or of
 * another type. unbind nulls the same fields and may run only once per binding.
 */
package com.ralrefen.openlauncher.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import com.ralrefen.openlauncher.R;

public class WidgetChooseAdapter$DefaultViewHolder_ViewBinding implements Unbinder {
  private WidgetChooseAdapter.DefaultViewHolder target;

  @UiThread
  public WidgetChooseAdapter$DefaultViewHolder_ViewBinding(WidgetChooseAdapter.DefaultViewHolder target,
      View source) {
    this.target = target;

    target.llWeather = Utils.findRequiredViewAsType(source, R.id.llWeather, "field 'llWeather'", LinearLayout.class);
    target.llBattery = Utils.findRequiredViewAsType(source, R.id.llBattery, "field 'llBattery'", LinearLayout.class);
    target.llPhoto = Utils.findRequiredViewAsType(source, R.id.llPhoto, "field 'llPhoto'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WidgetChooseAdapter.DefaultViewHolder target = this.target;
    // A second unbind finds the target already cleared and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llWeather = null;
    target.llBattery = null;
    target.llPhoto = null;
  }
}
