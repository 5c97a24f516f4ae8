/*
 * Assigns FloatingViewHelp's three step text views by the floatingViewHelpTvStep1, tvStep1Ext and
 * floatingViewHelpTvStep2 ids, checking that each is a TextViewExt; unbind nulls them.
 */
package com.ralrefen.openlauncher.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.alnolor.base.view.TextViewExt;
import com.ralrefen.openlauncher.R;

import butterknife.internal.Utils;

public class FloatingViewHelp_ViewBinding implements Unbinder {
  private FloatingViewHelp target;

  @UiThread
  public FloatingViewHelp_ViewBinding(FloatingViewHelp target, View source) {
    this.target = target;

    // A missing id or a wrong type throws, and the message names the field.
    target.tvStep1 = Utils.findRequiredViewAsType(source, R.id.floatingViewHelpTvStep1, "field 'tvStep1'", TextViewExt.class);
    target.tvStep1Ext = Utils.findRequiredViewAsType(source, R.id.tvStep1Ext, "field 'tvStep1Ext'", TextViewExt.class);
    target.tvStep2 = Utils.findRequiredViewAsType(source, R.id.floatingViewHelpTvStep2, "field 'tvStep2'", TextViewExt.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FloatingViewHelp target = this.target;
    // A second call throws, since the first nulls target before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStep1 = null;
    target.tvStep1Ext = null;
    target.tvStep2 = null;
  }
}
