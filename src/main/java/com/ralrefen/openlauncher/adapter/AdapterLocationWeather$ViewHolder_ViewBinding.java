/*
 * Wires the six view fields of an AdapterLocationWeather.ViewHolder to views in its row and
 * detaches them in unbind. ButterKnife.bind reaches this class through the holder's binary name
 * plus "_ViewBinding". The holder's fields are package-private so this class, in the same package,
 * can assign them.
 */
package com.ralrefen.openlauncher.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ralrefen.openlauncher.R;
import com.alnolor.base.view.TextViewExt;

import butterknife.internal.Utils;

public class AdapterLocationWeather$ViewHolder_ViewBinding implements Unbinder {
  private AdapterLocationWeather.ViewHolder target;

  @UiThread
  public AdapterLocationWeather$ViewHolder_ViewBinding(AdapterLocationWeather.ViewHolder target,
      View source) {
    this.target = target;

    // All six lookups are optional, so a layout missing one of these ids leaves that field null. A
    // view of another type throws IllegalStateException with the quoted field name.
    target.tvName = Utils.findOptionalViewAsType(source, R.id.location_tvName, "field 'tvName'", TextViewExt.class);
    target.tvAddress = Utils.findOptionalViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextViewExt.class);
    target.tvStatus = Utils.findOptionalViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextViewExt.class);
    target.tvMaxMin = Utils.findOptionalViewAsType(source, R.id.tvMaxMin, "field 'tvMaxMin'", TextViewExt.class);
    target.tvTemp = Utils.findOptionalViewAsType(source, R.id.tvTemp, "field 'tvTemp'", TextViewExt.class);
    target.rlContent = Utils.findOptionalViewAsType(source, R.id.rlContent, "field 'rlContent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterLocationWeather.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvAddress = null;
    target.tvStatus = null;
    target.tvMaxMin = null;
    target.tvTemp = null;
    target.rlContent = null;
  }
}
