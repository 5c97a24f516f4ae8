/*
 * Assigns AdapterAppDefaultChoose.ViewHolder's iv and tv fields from the views with the same ids
 * in a row view, checking each against its declared type, and nulls both in unbind; a second
 * unbind throws IllegalStateException because target is already cleared.
 */
package com.ralrefen.openlauncher.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.alnolor.base.view.TextViewExt;
import com.ralrefen.openlauncher.R;

import butterknife.internal.Utils;

public class AdapterAppDefaultChoose$ViewHolder_ViewBinding implements Unbinder {
    private AdapterAppDefaultChoose.ViewHolder target;

    @UiThread
    public AdapterAppDefaultChoose$ViewHolder_ViewBinding(AdapterAppDefaultChoose.ViewHolder target, View source) {
        this.target = target;

        target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
        target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextViewExt.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AdapterAppDefaultChoose.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields allows exactly one unbind per binder.
        this.target = null;

        target.iv = null;
        target.tv = null;
    }
}
