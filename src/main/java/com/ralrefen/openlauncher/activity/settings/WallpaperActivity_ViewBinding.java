/*
 * Binds WallpaperActivity's title text, recycler list, back row, add icon and root layout from a
 * source view, and later clears them. The constructor fills every field at once; unbind() must run
 * only once per binding.
 */
package com.ralrefen.openlauncher.activity.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnolor.base.view.TextViewExt;
import com.ralrefen.openlauncher.R;

public class WallpaperActivity_ViewBinding implements Unbinder {
    private WallpaperActivity target;

    /**
     * Each lookup by id fails when the view is missing or has a different type, so a layout
     * lacking any of these five views stops binding at that line.
     */
    @UiThread
    public WallpaperActivity_ViewBinding(WallpaperActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextViewExt.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
        target.all = Utils.findRequiredViewAsType(source, R.id.all, "field 'all'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        WallpaperActivity target = this.target;
        // A second unbind() call throws here instead of silently nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.recyclerView = null;
        target.llBack = null;
        target.ivAdd = null;
        target.all = null;
    }
}
