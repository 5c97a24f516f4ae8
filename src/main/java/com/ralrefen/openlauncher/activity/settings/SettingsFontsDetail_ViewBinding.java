/*
 * Binds SettingsFontsDetail's thirteen view fields: the back and source rows, the title, two
 * source labels, seven preview lines and the use button. Each view is found by its layout id
 * through ViewFinder.findViewAsType, which is given a field description for its error message. The
 * binding holds the activity as target until unbind.
 */
package com.ralrefen.openlauncher.activity.settings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ralrefen.openlauncher.R;

import butterknife.internal.Utils;

public class SettingsFontsDetail_ViewBinding implements Unbinder {

    private SettingsFontsDetail target;

    @UiThread
    public SettingsFontsDetail_ViewBinding(SettingsFontsDetail target, View source) {
        this.target = target;

        target.llBack = Utils.findOptionalViewAsType(source, R.id.llBack, "field 'llBack'", LinearLayout.class);
        target.tvTitle = Utils.findOptionalViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.llSource = Utils.findOptionalViewAsType(source, R.id.llSource, "field 'llSource'", LinearLayout.class);
        target.tvSource0 = Utils.findOptionalViewAsType(source, R.id.tvSource0, "field 'tvSource0'", TextView.class);
        target.tvSource1 = Utils.findOptionalViewAsType(source, R.id.tvSource1, "field 'tvSource1'", TextView.class);
        target.tv0 = Utils.findOptionalViewAsType(source, R.id.tv0, "field 'tv0'", TextView.class);
        target.tv1 = Utils.findOptionalViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
        target.tv2 = Utils.findOptionalViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
        target.tv3 = Utils.findOptionalViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
        target.tv4 = Utils.findOptionalViewAsType(source, R.id.tv4, "field 'tv4'", TextView.class);
        target.tv5 = Utils.findOptionalViewAsType(source, R.id.tv5, "field 'tv5'", TextView.class);
        target.tv6 = Utils.findOptionalViewAsType(source, R.id.tv6, "field 'tv6'", TextView.class);
        target.tvUse = Utils.findOptionalViewAsType(source, R.id.tvUse, "field 'tvUse'", TextView.class);
    }

    @Override
    public void unbind() {
        // A second unbind throws IllegalStateException, because the first call set target to null.
        // After unbind, all of the activity's view fields are null, so the activity must not use
        // them.
        SettingsFontsDetail target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llBack = null;
        target.tvTitle = null;
        target.llSource = null;
        target.tvSource0 = null;
        target.tvSource1 = null;
        target.tv0 = null;
        target.tv1 = null;
        target.tv2 = null;
        target.tv3 = null;
        target.tv4 = null;
        target.tv5 = null;
        target.tv6 = null;
        target.tvUse = null;
    }
}
