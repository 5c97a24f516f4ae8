/*
 * Wires a location search row's name and description text fields to views in the row layout, and
 * nulls both on unbind. The lookups are optional, so a missing id leaves its field null.
 */
package com.ralrefen.openlauncher.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ralrefen.openlauncher.R;
import com.alnolor.base.view.TextViewExt;

import butterknife.internal.Utils;

public class WeatherSearchLocationAdapter$ViewHolder_ViewBinding implements Unbinder {

    private WeatherSearchLocationAdapter.ViewHolder target;

    @UiThread
    public WeatherSearchLocationAdapter$ViewHolder_ViewBinding(WeatherSearchLocationAdapter.ViewHolder target, View source) {
        this.target = target;
        // The name view's id is weatherSearchLocationAdapterTvName, which must match the @BindView
        // on tvName.
        target.tvName = Utils.findOptionalViewAsType(source, R.id.weatherSearchLocationAdapterTvName, "field 'tvName'", TextViewExt.class);
        target.tvDes = Utils.findOptionalViewAsType(source, R.id.tv_des, "field 'tvDes'", TextViewExt.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WeatherSearchLocationAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first means a repeat unbind throws at the check above.
        this.target = null;

        target.tvName = null;
        target.tvDes = null;
    }
}
