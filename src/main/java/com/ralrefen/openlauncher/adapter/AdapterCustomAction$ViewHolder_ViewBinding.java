/*
 * Assigns the view fields of an AdapterCustomAction.ViewHolder from its row and nulls them in
 * unbind, which throws if called twice. ButterKnife.bind finds this class from the holder's binary
 * name plus "_ViewBinding".
 */
package com.ralrefen.openlauncher.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ralrefen.openlauncher.R;
import com.alnolor.base.view.TextViewExt;

import butterknife.internal.Utils;

public class AdapterCustomAction$ViewHolder_ViewBinding implements Unbinder {
  private AdapterCustomAction.ViewHolder target;

  @UiThread
  public AdapterCustomAction$ViewHolder_ViewBinding(AdapterCustomAction.ViewHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findOptionalViewAsType(source, R.id.custom_action_tvName, "field 'tvName'", TextViewExt.class);
    target.ivCheck = Utils.findOptionalViewAsType(source, R.id.custom_action_ivCheck, "field 'ivCheck'", ImageView.class);
    // Unlike the two optional lookups above, line is required. A row layout without R.id.line
    // makes this constructor throw IllegalStateException instead of leaving the field null.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterCustomAction.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.ivCheck = null;
    target.line = null;
  }
}
