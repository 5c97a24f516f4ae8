/*
 * Finds each of FragmentWeather's bound views in the inflated layout by id, assigns them to the
 * fragment's fields, and sets them back to null on unbind. ButterKnife.bind(target, view) finds
 * this class by the target's class name and runs its constructor.
 */
package com.ralrefen.openlauncher.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrefen.openlauncher.R;
import com.alnolor.base.view.TextViewExt;

public class FragmentWeather_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as already cleared.
     */
    private FragmentWeather target;

    @UiThread
    public FragmentWeather_ViewBinding(FragmentWeather target, View source) {
        this.target = target;

        target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'tvLocation'", TextViewExt.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextViewExt.class);
        target.tvMaxMin = Utils.findRequiredViewAsType(source, R.id.tvMaxMin, "field 'tvMaxMin'", TextViewExt.class);
        target.tvTemp = Utils.findRequiredViewAsType(source, R.id.tvTemp, "field 'tvTemp'", TextViewExt.class);
        target.tvFeelsLike = Utils.findRequiredViewAsType(source, R.id.tv_feels_like, "field 'tvFeelsLike'", TextViewExt.class);
        target.tvWind = Utils.findRequiredViewAsType(source, R.id.tvWind, "field 'tvWind'", TextViewExt.class);
        target.tvHum = Utils.findRequiredViewAsType(source, R.id.tvHum, "field 'tvHum'", TextViewExt.class);
        target.tvPress = Utils.findRequiredViewAsType(source, R.id.tvPress, "field 'tvPress'", TextViewExt.class);
        target.tvVisibility = Utils.findRequiredViewAsType(source, R.id.tvVisibility, "field 'tvVisibility'", TextViewExt.class);
        target.tvRain = Utils.findRequiredViewAsType(source, R.id.tvRain, "field 'tvRain'", TextViewExt.class);
        target.tvAir = Utils.findRequiredViewAsType(source, R.id.tvAir, "field 'tvAir'", TextViewExt.class);
        target.tvAirMsg = Utils.findRequiredViewAsType(source, R.id.tvAirMsg, "field 'tvAirMsg'", TextViewExt.class);
        target.tvSunrise = Utils.findRequiredViewAsType(source, R.id.tvSunrise, "field 'tvSunrise'", TextViewExt.class);
        target.tvSunset = Utils.findRequiredViewAsType(source, R.id.tvSunset, "field 'tvSunset'", TextViewExt.class);
        target.rcHourly = Utils.findRequiredViewAsType(source, R.id.rcHourly, "field 'rcHourly'", RecyclerView.class);
        target.rcDaily = Utils.findRequiredViewAsType(source, R.id.rcDaily, "field 'rcDaily'", RecyclerView.class);
        target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentWeather target = this.target;
        // Unbinding is allowed once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the fragment from holding on to the views; the fragment's own
        // code then finds them null.
        target.tvLocation = null;
        target.tvStatus = null;
        target.tvMaxMin = null;
        target.tvTemp = null;
        target.tvFeelsLike = null;
        target.tvWind = null;
        target.tvHum = null;
        target.tvPress = null;
        target.tvVisibility = null;
        target.tvRain = null;
        target.tvAir = null;
        target.tvAirMsg = null;
        target.tvSunrise = null;
        target.tvSunset = null;
        target.rcHourly = null;
        target.rcDaily = null;
        target.pb = null;
    }
}
