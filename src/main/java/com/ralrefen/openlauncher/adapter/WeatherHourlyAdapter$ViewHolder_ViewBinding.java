/*
 * Wires an hourly forecast row's time, icon, precipitation and temperature fields to views in the
 * row layout, and nulls all four on unbind. Each lookup is optional and leaves its field null when
 * the id is absent.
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

public class WeatherHourlyAdapter$ViewHolder_ViewBinding implements Unbinder {

    private WeatherHourlyAdapter.ViewHolder target;

    @UiThread
    public WeatherHourlyAdapter$ViewHolder_ViewBinding(WeatherHourlyAdapter.ViewHolder target, View source) {
        this.target = target;
        target.tvTime = Utils.findOptionalViewAsType(source, R.id.tv_time, "field 'tvTime'", TextViewExt.class);
        // These ids (iv_icon, tv_temp) differ from the daily row's, so each layout must define the
        // ids its own binding uses.
        target.ivIcon = Utils.findOptionalViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvPop = Utils.findOptionalViewAsType(source, R.id.tv_pop, "field 'tvPop'", TextViewExt.class);
        target.tvTemp = Utils.findOptionalViewAsType(source, R.id.tv_temp, "field 'tvTemp'", TextViewExt.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WeatherHourlyAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw instead of silently re-nulling the
        // fields.
        this.target = null;

        target.tvTime = null;
        target.ivIcon = null;
        target.tvPop = null;
        target.tvTemp = null;
    }
}
