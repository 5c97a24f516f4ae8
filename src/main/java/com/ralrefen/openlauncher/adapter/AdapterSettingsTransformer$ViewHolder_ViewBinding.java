/*
 * Binds tvName and cb of an AdapterSettingsTransformer.ViewHolder to their row views and clears
 * them in unbind, throwing if unbind runs twice. ButterKnife.bind finds this class from the
 * holder's binary name plus "_ViewBinding".
 */
package com.ralrefen.openlauncher.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;

import com.ralrefen.openlauncher.R;
import com.alnolor.base.view.TextViewExt;

import butterknife.internal.Utils;

public class AdapterSettingsTransformer$ViewHolder_ViewBinding implements Unbinder {
  private AdapterSettingsTransformer.ViewHolder target;

  @UiThread
  public AdapterSettingsTransformer$ViewHolder_ViewBinding(
      AdapterSettingsTransformer.ViewHolder target, View source) {
    this.target = target;

    // Both lookups are optional, so an absent id leaves the field null, while a wrong view type
    // throws IllegalStateException.
    target.tvName = Utils.findOptionalViewAsType(source, R.id.transform_tvName, "field 'tvName'", TextViewExt.class);
    target.cb = Utils.findOptionalViewAsType(source, R.id.cb, "field 'cb'", AppCompatCheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterSettingsTransformer.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.cb = null;
  }
}
