/*
 * Fills the eight @BindView fields of SettingsHomeBarSelectTime from a root view. Each field is
 * looked up by resource id and type through ViewFinder, with the field's name passed as a
 * description, using the same ids as the activity's annotations. The five mark images must be
 * found here for updateUi to show them. The clickable rows themselves are not bound; the activity
 * looks them up.
 */
package com.ralrefen.openlauncher.activity.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.alnolor.base.view.TextViewExt;

import butterknife.internal.Utils;
import com.ralrefen.openlauncher.R;

public class SettingsHomeBarSelectTime_ViewBinding implements Unbinder {
    private SettingsHomeBarSelectTime target;

    @UiThread
    public SettingsHomeBarSelectTime_ViewBinding(SettingsHomeBarSelectTime target, View source) {
        this.target = target;
        target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.settingsHomeBarSelectTimeTvTitle, "field 'tvTitle'", TextViewExt.class);
        target.all = Utils.findRequiredViewAsType(source, R.id.settingsHomeBarSelectTimeAll, "field 'all'", ScrollView.class);
        target.iv0s = Utils.findRequiredViewAsType(source, R.id.iv0s, "field 'iv0s'", ImageView.class);
        target.iv5s = Utils.findRequiredViewAsType(source, R.id.iv5s, "field 'iv5s'", ImageView.class);
        target.iv10s = Utils.findRequiredViewAsType(source, R.id.iv10s, "field 'iv10s'", ImageView.class);
        target.iv15s = Utils.findRequiredViewAsType(source, R.id.iv15s, "field 'iv15s'", ImageView.class);
        target.ivNever = Utils.findRequiredViewAsType(source, R.id.ivNever, "field 'ivNever'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingsHomeBarSelectTime target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llBack = null;
        target.tvTitle = null;
        target.all = null;
        target.iv0s = null;
        target.iv5s = null;
        target.iv10s = null;
        target.iv15s = null;
        target.ivNever = null;
    }
}
