/*
 * Assigns the ImageView and two TextViewExt fields of a FloatingViewNotification from an inflated
 * view, and nulls them on unbind. A lookup fails with the quoted field name if its id is missing
 * or of another type. llAsk has no field here because the notification finds it itself with
 * findViewById.
 */
package com.ralrefen.openlauncher.widget;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.alnolor.base.view.TextViewExt;
import com.ralrefen.openlauncher.R;

import butterknife.internal.Utils;

public class FloatingViewNotification_ViewBinding implements Unbinder {
  private FloatingViewNotification target;

  @UiThread
  public FloatingViewNotification_ViewBinding(FloatingViewNotification target, View source) {
    this.target = target;

    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.floatingViewNotificationTvTitle, "field 'tvTitle'", TextViewExt.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.floatingViewNotificationTvMsg, "field 'tvMsg'", TextViewExt.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FloatingViewNotification target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind throws at the guard.
    this.target = null;

    target.iv = null;
    target.tvTitle = null;
    target.tvMsg = null;
  }
}
