/*
 * Connects ALCategoryAdapter.ViewHolder to the CategoryFolder and name label of an inflated
 * category row, and releases them again. Each view must exist with the expected type or
 * construction fails. unbind may run once, after which the holder's fields are null.
 */
package com.ralrefen.openlauncher.al;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.alnolor.base.view.TextViewExt;

import butterknife.internal.Utils;
import com.ralrefen.openlauncher.R;

public class ALCategoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ALCategoryAdapter.ViewHolder target;

  @UiThread
  public ALCategoryAdapter$ViewHolder_ViewBinding(ALCategoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.categoryFolder = Utils.findRequiredViewAsType(source, R.id.categoryFolder, "field 'categoryFolder'", CategoryFolder.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.aLCategoryAdapterTvName, "field 'tvName'", TextViewExt.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ALCategoryAdapter.ViewHolder target = this.target;
    // Calling unbind again throws, because the first call cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryFolder = null;
    target.tvName = null;
  }
}
