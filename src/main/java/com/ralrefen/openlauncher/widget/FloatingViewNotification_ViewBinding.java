package com.ralrefen.openlauncher.widget;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.alnolor.base.view.TextViewExt;
import com.inmobi.ads.R;

import binding.ViewFinder;

/**
 * Binds the icon, title and message; all three are required views.
 */
public class FloatingViewNotification_ViewBinding implements Unbinder {
  private FloatingViewNotification target;

  @UiThread
  public FloatingViewNotification_ViewBinding(FloatingViewNotification target, View source) {
    this.target = target;

    target.iv = ViewFinder.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    // Raw ids must match the layout inflated by FloatingViewNotification, or binding throws.
    target.tvTitle = ViewFinder.findRequiredViewAsType(source, 2131362730, "field 'tvTitle'", TextViewExt.class);
    target.tvMsg = ViewFinder.findRequiredViewAsType(source, 2131362729, "field 'tvMsg'", TextViewExt.class);
  }
}
