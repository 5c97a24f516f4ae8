/*
 * Wires a daily forecast row's date, icon, status, temperature and precipitation fields to views
 * in the row layout, and nulls all five on unbind. All lookups are optional, so a missing id
 * leaves its field null.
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

public class WeatherDailyAdapter$ViewHolder_ViewBinding implements Unbinder {

    private WeatherDailyAdapter.ViewHolder target;

    @UiThread
    public WeatherDailyAdapter$ViewHolder_ViewBinding(WeatherDailyAdapter.ViewHolder target, View source) {
        this.target = target;
        target.tvDate = Utils.findOptionalViewAsType(source, R.id.tv_date, "field 'tvDate'", TextViewExt.class);
        // The icon uses the id weatherDailyAdapterIvIcon and the temperature uses tvTemp. These
        // must match the ids in the row layout and the @BindView annotations in
        // WeatherDailyAdapter.
        target.ivIcon = Utils.findOptionalViewAsType(source, R.id.weatherDailyAdapterIvIcon, "field 'ivIcon'", ImageView.class);
        target.tvStatus = Utils.findOptionalViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextViewExt.class);
        target.tvTemp = Utils.findOptionalViewAsType(source, R.id.tvTemp, "field 'tvTemp'", TextViewExt.class);
        target.tvPop = Utils.findOptionalViewAsType(source, R.id.tv_pop, "field 'tvPop'", TextViewExt.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WeatherDailyAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first means a second unbind call fails at the check above rather than
        // clearing the fields again.
        this.target = null;

        target.tvDate = null;
        target.ivIcon = null;
        target.tvStatus = null;
        target.tvTemp = null;
        target.tvPop = null;
    }
}
