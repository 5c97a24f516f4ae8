/*
 * Binds WeatherLocationActivity's list field to the rc_location view through a_2.c and nulls it
 * again in unbind, which throws on a second call.
 */
package com.ralrefen.openlauncher.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ralrefen.openlauncher.R;

import butterknife.internal.Utils;

public class WeatherLocationActivity_ViewBinding implements Unbinder {
    private WeatherLocationActivity target;

    @UiThread
    public WeatherLocationActivity_ViewBinding(WeatherLocationActivity target, View source) {
        this.target = target;

        target.rcView = Utils.findRequiredViewAsType(source, R.id.rc_location, "field 'rcView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WeatherLocationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcView = null;
    }
}
