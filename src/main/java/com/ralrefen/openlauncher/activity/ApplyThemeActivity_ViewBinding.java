/*
 * Binds ApplyThemeActivity's twelve view fields to their layout ids, with one lookup per field in
 * the constructor. Each lookup fails when the view is missing from source or has another type.
 * unbind only drops the reference to the activity, and the view fields already assigned on the
 * activity stay set.
 */
package com.ralrefen.openlauncher.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.alnolor.base.view.TextViewExt;
import com.ralrefen.openlauncher.R;

import butterknife.internal.Utils;

public class ApplyThemeActivity_ViewBinding implements Unbinder {
    private ApplyThemeActivity target;

    @UiThread
    public ApplyThemeActivity_ViewBinding(ApplyThemeActivity target, View source) {
        this.target = target;

        // The string argument names the field in the error raised when the id is not found in
        // source.
        target.llSettings = Utils.findRequiredViewAsType(source, R.id.llSettings, "field 'llSettings'", LinearLayout.class);
        target.cbFont = Utils.findRequiredViewAsType(source, R.id.cbFont, "field 'cbFont'", AppCompatCheckBox.class);
        target.cbWallpaper = Utils.findRequiredViewAsType(source, R.id.cbWallpaper, "field 'cbWallpaper'", AppCompatCheckBox.class);
        target.cbLayout = Utils.findRequiredViewAsType(source, R.id.cbLayout, "field 'cbLayout'", AppCompatCheckBox.class);
        target.cbBack = Utils.findRequiredViewAsType(source, R.id.cbBack, "field 'cbBack'", AppCompatCheckBox.class);
        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tvMsg, "field 'tvMsg'", TextViewExt.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextViewExt.class);
        target.tvOk = Utils.findRequiredViewAsType(source, R.id.tvOk, "field 'tvOk'", TextViewExt.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'llContent'", LinearLayout.class);
        target.flAll = Utils.findRequiredViewAsType(source, R.id.flAll, "field 'flAll'", FrameLayout.class);
        target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
        target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        target = null;
    }
}
