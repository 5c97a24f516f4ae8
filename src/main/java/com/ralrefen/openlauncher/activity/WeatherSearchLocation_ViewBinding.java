/*
 * Fills the activity's four view fields from an inflated view tree, with each lookup done by id
 * and checked against the type the field expects. The string passed with each lookup names the
 * field being filled.
 */
package com.ralrefen.openlauncher.activity;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ralrefen.openlauncher.R;
import com.alnolor.base.view.EditTextExt;
import com.alnolor.base.view.TextViewExt;

import butterknife.internal.Utils;

public class WeatherSearchLocation_ViewBinding implements Unbinder {
    /**
     * The activity whose fields this constructor assigns.
     */
    private WeatherSearchLocation target;

    @UiThread
    public WeatherSearchLocation_ViewBinding(WeatherSearchLocation target, View source) {
        this.target = target;

        // All four ids must be present in the layout given as source.
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditTextExt.class);
        target.rcView = Utils.findRequiredViewAsType(source, R.id.rcView, "field 'rcView'", RecyclerView.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextViewExt.class);
        target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        // Bound views are kept; nothing is released here.
    }
}
