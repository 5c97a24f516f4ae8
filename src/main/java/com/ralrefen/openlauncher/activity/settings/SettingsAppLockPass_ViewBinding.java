/*
 * Connects the view fields of SettingsAppLockPass to views in its layout. ButterKnife.bind in
 * onCreate builds this binder with the activity and its content view, and unbind breaks the link
 * again.
 */
package com.ralrefen.openlauncher.activity.settings;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;

import com.andrognito.patternlockview.PatternLockView;
import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.widget.KeyBoardPIN;
import com.alnolor.base.view.TextViewExt;

import butterknife.internal.Utils;

public class SettingsAppLockPass_ViewBinding implements Unbinder {
    /**
     * Kept only so that unbind can clear the fields, and it becomes null once unbind has run.
     */
    private SettingsAppLockPass target;

    @UiThread
    public SettingsAppLockPass_ViewBinding(SettingsAppLockPass target, View source) {
        this.target = target;
        // Each lookup finds the view with the given id and casts it to the field's type. The
        // quoted text names the field for ViewFinder.
        target.tvChange = Utils.findOptionalViewAsType(source, R.id.tv_change, "field 'tvChange'", TextViewExt.class);
        target.ivChange = Utils.findOptionalViewAsType(source, R.id.iv_change, "field 'ivChange'", ImageView.class);
        target.patternLockView = Utils.findOptionalViewAsType(source, R.id.pattern_lock_view, "field 'patternLockView'", PatternLockView.class);
        target.btReset = Utils.findOptionalViewAsType(source, R.id.bt_reset, "field 'btReset'", AppCompatButton.class);
        target.btDone = Utils.findOptionalViewAsType(source, R.id.bt_done, "field 'btDone'", AppCompatButton.class);
        target.keyBoardPIN = Utils.findOptionalViewAsType(source, R.id.keyboard_pin, "field 'keyBoardPIN'", KeyBoardPIN.class);
        target.tvChange4digit = Utils.findOptionalViewAsType(source, R.id.tv_change4digit, "field 'tvChange4digit'", TextViewExt.class);
        target.tvMsg = Utils.findOptionalViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextViewExt.class);
    }

    @Override
    public void unbind() {
        // Copied to a local before the field is nulled, so a second unbind call finds null and
        // returns at once.
        SettingsAppLockPass target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;
        // Clearing the fields drops the activity's references to its views.
        target.tvChange = null;
        target.ivChange = null;
        target.patternLockView = null;
        target.btReset = null;
        target.btDone = null;
        target.keyBoardPIN = null;
        target.tvChange4digit = null;
        target.tvMsg = null;
    }
}
