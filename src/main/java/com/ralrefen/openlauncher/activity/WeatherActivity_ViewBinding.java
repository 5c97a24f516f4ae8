/*
 * Binds WeatherActivity's background image, pager and indicator fields to views found by id
 * through a_2.c, and clears them again in unbind.
 */
package com.ralrefen.openlauncher.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.widget.PagerIndicatorWeather;

import butterknife.internal.Utils;

public class WeatherActivity_ViewBinding implements Unbinder {
    private WeatherActivity target;

    @UiThread
    public WeatherActivity_ViewBinding(WeatherActivity target, View source) {
        this.target = target;

        target.ivBg = Utils.findRequiredViewAsType(source, R.id.ivBg, "field 'ivBg'", ImageView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.pagerIndicator = Utils.findRequiredViewAsType(source, R.id.layoutIndicator, "field 'pagerIndicator'", PagerIndicatorWeather.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WeatherActivity target = this.target;
        // A second unbind finds target null and throws, because the first call cleared it before
        // clearing the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the activity's hold on its views once unbinding is done.
        target.ivBg = null;
        target.viewPager = null;
        target.pagerIndicator = null;
    }
}
