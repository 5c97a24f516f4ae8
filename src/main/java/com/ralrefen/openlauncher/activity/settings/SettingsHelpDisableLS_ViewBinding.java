/*
 * Binds SettingsHelpDisableLS's back row, title and six step labels, and nulls them on unbind. The
 * title field is bound to the helpTvTitle id, not an id matching its name, so renaming either side
 * must keep the two in step. llSetting is not bound here; the activity finds it itself. unbind
 * works once and throws IllegalStateException on a repeat call.
 */
package com.ralrefen.openlauncher.activity.settings;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ralrefen.openlauncher.R;
import com.alnolor.base.view.TextViewExt;

import butterknife.internal.Utils;

public class SettingsHelpDisableLS_ViewBinding implements Unbinder {

    private SettingsHelpDisableLS target;

    @UiThread
    public SettingsHelpDisableLS_ViewBinding(SettingsHelpDisableLS target, View source) {
        this.target = target;

        target.llBack = Utils.findOptionalViewAsType(source, R.id.llBack, "field 'llBack'", LinearLayout.class);
        target.tvTitle = Utils.findOptionalViewAsType(source, R.id.helpTvTitle, "field 'tvTitle'", TextViewExt.class);
        target.tvStep1 = Utils.findOptionalViewAsType(source, R.id.tvStep1, "field 'tvStep1'", TextViewExt.class);
        target.tvStep2 = Utils.findOptionalViewAsType(source, R.id.tvStep2, "field 'tvStep2'", TextViewExt.class);
        target.tvStep3 = Utils.findOptionalViewAsType(source, R.id.tvStep3, "field 'tvStep3'", TextViewExt.class);
        target.tvStep4 = Utils.findOptionalViewAsType(source, R.id.tvStep4, "field 'tvStep4'", TextViewExt.class);
        target.tvStep5 = Utils.findOptionalViewAsType(source, R.id.tvStep5, "field 'tvStep5'", TextViewExt.class);
        target.tvStep6 = Utils.findOptionalViewAsType(source, R.id.tvStep6, "field 'tvStep6'", TextViewExt.class);
    }

    @Override
    public void unbind() {
        SettingsHelpDisableLS target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llBack = null;
        target.tvTitle = null;
        target.tvStep1 = null;
        target.tvStep2 = null;
        target.tvStep3 = null;
        target.tvStep4 = null;
        target.tvStep5 = null;
        target.tvStep6 = null;
    }
}
