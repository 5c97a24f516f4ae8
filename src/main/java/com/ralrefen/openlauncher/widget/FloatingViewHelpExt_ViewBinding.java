/*
 * Assigns the three step text views of a FloatingViewHelpExt from an inflated view and nulls them
 * on unbind. A lookup fails, naming the quoted field, if its id is missing or is not a
 * TextViewExt.
 */
package com.ralrefen.openlauncher.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.alnolor.base.view.TextViewExt;
import com.ralrefen.openlauncher.R;

import butterknife.internal.Utils;

public class FloatingViewHelpExt_ViewBinding implements Unbinder {
  private FloatingViewHelpExt target;

  @UiThread
  public FloatingViewHelpExt_ViewBinding(FloatingViewHelpExt target, View source) {
    this.target = target;

    target.tvStep1 = Utils.findRequiredViewAsType(source, R.id.tvStep1, "field 'tvStep1'", TextViewExt.class);
    target.tvStep2 = Utils.findRequiredViewAsType(source, R.id.tvStep2, "field 'tvStep2'", TextViewExt.class);
    target.tvStep3 = Utils.findRequiredViewAsType(source, R.id.tvStep3, "field 'tvStep3'", TextViewExt.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FloatingViewHelpExt target = this.target;
    // Guards against a second unbind: the first call nulls target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStep1 = null;
    target.tvStep2 = null;
    target.tvStep3 = null;
  }
}
