/*
 * Binds SettingsFonts' back row, favorite toggle and list view to their layout ids, and nulls them
 * on unbind. As with the other bindings, unbind works once and throws IllegalStateException if
 * called again.
 */
package com.ralrefen.openlauncher.activity.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ralrefen.openlauncher.R;

import butterknife.internal.Utils;

public class SettingsFonts_ViewBinding implements Unbinder {

    private SettingsFonts target;

    @UiThread
    public SettingsFonts_ViewBinding(SettingsFonts target, View source) {
        this.target = target;

        target.llBack = Utils.findOptionalViewAsType(source, R.id.llBack, "field 'llBack'", LinearLayout.class);
        target.ivFavorite = Utils.findOptionalViewAsType(source, R.id.ivFavorite, "field 'ivFavorite'", ImageView.class);
        target.rcView = Utils.findOptionalViewAsType(source, R.id.rcView, "field 'rcView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // target is cleared before the fields, so the check above catches any repeat call.
        SettingsFonts target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llBack = null;
        target.ivFavorite = null;
        target.rcView = null;
    }
}
