/*
 * Binds ThemeActivity's search box, progress bar and pager to views under a root, throwing if any
 * id is missing or holds another type. unbind clears the fields once, and a second call throws.
 */
package com.ralrefen.openlauncher.activity;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.alnolor.base.view.EditTextExt;
import com.ralrefen.openlauncher.R;

import butterknife.internal.Utils;

public class ThemeActivity_ViewBinding implements Unbinder {
    private ThemeActivity target;

    @UiThread
    public ThemeActivity_ViewBinding(ThemeActivity target, View source) {
        this.target = target;

        target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditTextExt.class);
        target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
        // The view_pager id fills the viewPager field, and an error message names the field, not
        // the id.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ThemeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSearch = null;
        target.pb = null;
        target.viewPager = null;
    }
}
