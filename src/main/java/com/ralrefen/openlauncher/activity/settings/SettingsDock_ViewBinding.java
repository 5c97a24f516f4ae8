/*
 * Binds SettingsDock's seven view fields to their layout ids and clears them again on unbind. The
 * constructor looks up each view under the source view with ViewFinder.findViewAsType, passing a
 * field description for its error message. It stores the target so that unbind can null every
 * field.
 */
package com.ralrefen.openlauncher.activity.settings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;

import com.ralrefen.openlauncher.R;
import com.alnolor.base.view.TextViewExt;

import butterknife.internal.Utils;

public class SettingsDock_ViewBinding implements Unbinder {

    private SettingsDock target;

    @UiThread
    public SettingsDock_ViewBinding(SettingsDock target, View source) {
        this.target = target;

        target.llBack = Utils.findOptionalViewAsType(source, R.id.llBack, "field 'llBack'", LinearLayout.class);
        target.sizeTvTitle = Utils.findOptionalViewAsType(source, R.id.sizeTvTitle, "field 'sizeTvTitle'", TextViewExt.class);
        target.llSize = Utils.findOptionalViewAsType(source, R.id.llSize, "field 'llSize'", LinearLayout.class);
        target.tvSizeExt = Utils.findOptionalViewAsType(source, R.id.tvSizeExt, "field 'tvSizeExt'", TextViewExt.class);
        target.rlViewPager = Utils.findOptionalViewAsType(source, R.id.rlViewPager, "field 'rlViewPager'", RelativeLayout.class);
        target.cbViewPager = Utils.findOptionalViewAsType(source, R.id.cbViewPager, "field 'cbViewPager'", AppCompatCheckBox.class);
        target.llAlShortcut = Utils.findOptionalViewAsType(source, R.id.llAlShortcut, "field 'llAlShortcut'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // unbind may run only once. A second call finds target already null and throws
        // IllegalStateException. target is cleared before the fields, so the binding keeps no
        // reference to the activity afterward.
        SettingsDock target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llBack = null;
        target.sizeTvTitle = null;
        target.llSize = null;
        target.tvSizeExt = null;
        target.rlViewPager = null;
        target.cbViewPager = null;
        target.llAlShortcut = null;
    }
}
