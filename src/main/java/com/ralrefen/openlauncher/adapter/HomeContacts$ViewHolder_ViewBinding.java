/*
 * Connects the home contacts row holder to its views: the constructor finds the thumbnail image
 * and initial text, name, phone number, call and message buttons, and the divider by id. unbind
 * later clears every one of those fields.
 */
package com.ralrefen.openlauncher.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.alnolor.base.view.TextViewExt;

import butterknife.internal.Utils;
import com.ralrefen.openlauncher.R;

public class HomeContacts$ViewHolder_ViewBinding implements Unbinder {
  private HomeContacts.ViewHolder target;

  @UiThread
  public HomeContacts$ViewHolder_ViewBinding(HomeContacts.ViewHolder target, View source) {
    this.target = target;

    target.ivThumbnail = Utils.findOptionalViewAsType(source, R.id.homeContactsIvThumbnail, "field 'ivThumbnail'", ImageView.class);
    target.tvThumbnail = Utils.findOptionalViewAsType(source, R.id.tvThumbnail, "field 'tvThumbnail'", TextViewExt.class);
    target.tvName = Utils.findOptionalViewAsType(source, R.id.homeContactsTvName, "field 'tvName'", TextViewExt.class);
    target.tvPhoneNumber = Utils.findOptionalViewAsType(source, R.id.tvPhoneNumber, "field 'tvPhoneNumber'", TextViewExt.class);
    target.ivCall = Utils.findOptionalViewAsType(source, R.id.ivCall, "field 'ivCall'", ImageView.class);
    target.ivSms = Utils.findOptionalViewAsType(source, R.id.ivSms, "field 'ivSms'", ImageView.class);
    // Only the divider is required; if the row layout lacks it, findRequiredView throws
    // IllegalStateException. The other lookups accept a missing view and leave the field null.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @CallSuper
  @Override
  public void unbind() {
    HomeContacts.ViewHolder target = this.target;
    // Guards against a double unbind, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivThumbnail = null;
    target.tvThumbnail = null;
    target.tvName = null;
    target.tvPhoneNumber = null;
    target.ivCall = null;
    target.ivSms = null;
    target.line = null;
  }
}
