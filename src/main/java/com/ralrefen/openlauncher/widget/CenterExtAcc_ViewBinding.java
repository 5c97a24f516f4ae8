package com.ralrefen.openlauncher.widget;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.inmobi.ads.R;

import app.binding.ViewFinder;

/**
 * Assigns the left and right views of the inflated layout to the CenterExtAcc fields.
 */
public class CenterExtAcc_ViewBinding implements Unbinder {
  private CenterExtAcc target;

  @UiThread
  public CenterExtAcc_ViewBinding(CenterExtAcc target, View source) {
    this.target = target;

    // These ids come from a different R class than the layout itself, so both must resolve to the
    // same views.
    target.left = ViewFinder.findView(source, R.id.left, "field 'left'");
    target.right = ViewFinder.findView(source, R.id.right, "field 'right'");
  }
}
