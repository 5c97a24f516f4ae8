/*
 * Binds the header row's single NHeader field and clears it on unbind, which may run only once.
 * The lookup is optional, so a layout without the id leaves nHeader null, and
 * NotificationAdapterNew's header bind dereferences it right away.
 */
package com.ralrefen.openlauncher.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ralrefen.openlauncher.widget.NHeader;

import butterknife.internal.Utils;
import com.ralrefen.openlauncher.R;

public class NotificationAdapterNew$HeaderHolder_ViewBinding implements Unbinder {
  private NotificationAdapterNew.HeaderHolder target;

  @UiThread
  public NotificationAdapterNew$HeaderHolder_ViewBinding(NotificationAdapterNew.HeaderHolder target,
      View source) {
    this.target = target;

    target.nHeader = Utils.findOptionalViewAsType(source, R.id.nHeader, "field 'nHeader'", NHeader.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationAdapterNew.HeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nHeader = null;
  }
}
