/*
 * Finds the fragment's list view by id inside the source view and clears it again on unbind. The
 * target is cleared first, so a second unbind throws.
 */
package com.ralrefen.openlauncher.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ralrefen.openlauncher.R;

import butterknife.internal.Utils;

public class FragmentThemeCategory_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; null marks bindings that are already cleared.
   */
  private FragmentThemeCategory target;

  @UiThread
  public FragmentThemeCategory_ViewBinding(FragmentThemeCategory target, View source) {
    this.target = target;

    target.rcView = Utils.findOptionalViewAsType(source, R.id.rcv_view, "field 'rcView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentThemeCategory target = this.target;
    // Guards against a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcView = null;
  }
}
