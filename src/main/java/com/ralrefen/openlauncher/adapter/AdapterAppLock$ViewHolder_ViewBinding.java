/*
 * Fills the view fields of an AdapterAppLock.ViewHolder from its inflated row and clears them
 * again in unbind. ButterKnife.bind finds this class by taking the holder's binary name and adding
 * "_ViewBinding", so renaming either class stops the binding. The holder's fields are
 * package-private, which lets this class in the same package assign them.
 */
package com.ralrefen.openlauncher.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ralrefen.openlauncher.R;
import com.alnolor.base.view.TextViewExt;

import butterknife.internal.Utils;

public class AdapterAppLock$ViewHolder_ViewBinding implements Unbinder {
  private AdapterAppLock.ViewHolder target;

  @UiThread
  public AdapterAppLock$ViewHolder_ViewBinding(AdapterAppLock.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is optional, so a missing id leaves the field null. A view of the wrong type
    // throws IllegalStateException, and the message names the quoted field.
    target.rlAll = Utils.findOptionalViewAsType(source, R.id.app_lock_rlAll, "field 'rlAll'", RelativeLayout.class);
    target.rlChild = Utils.findOptionalViewAsType(source, R.id.rlChild, "field 'rlChild'", RelativeLayout.class);
    target.ivIcon = Utils.findOptionalViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    target.tvLabel = Utils.findOptionalViewAsType(source, R.id.tvLabel, "field 'tvLabel'", TextViewExt.class);
    target.tvMsg = Utils.findOptionalViewAsType(source, R.id.tvMsg, "field 'tvMsg'", TextViewExt.class);
    target.ivLock = Utils.findOptionalViewAsType(source, R.id.ivLock, "field 'ivLock'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterAppLock.ViewHolder target = this.target;
    // A second unbind throws here, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlAll = null;
    target.rlChild = null;
    target.ivIcon = null;
    target.tvLabel = null;
    target.tvMsg = null;
    target.ivLock = null;
  }
}
