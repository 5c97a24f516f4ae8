/*
 * Fills the view fields of a SettingsAppLock activity from its layout when ButterKnife.bind
 * constructs this binder, and sets them back to null in unbind.
 */
package com.ralrefen.openlauncher.activity.settings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ralrefen.openlauncher.R;
import com.alnolor.base.view.TextViewExt;

import butterknife.internal.Utils;

public class SettingsAppLock_ViewBinding implements Unbinder {
    /**
     * Kept only for unbind, and set to null there.
     */
    private SettingsAppLock target;

    @UiThread
    public SettingsAppLock_ViewBinding(SettingsAppLock target, View source) {
        this.target = target;
        // The fields are assigned directly from this class, so they cannot be private in
        // SettingsAppLock.
        target.rcView = Utils.findOptionalViewAsType(source, R.id.rc_view, "field 'rcView'", RecyclerView.class);
        target.rlAll = Utils.findOptionalViewAsType(source, R.id.rl_all, "field 'rlAll'", RelativeLayout.class);
        target.ivResetPass = Utils.findOptionalViewAsType(source, R.id.iv_reset_pass, "field 'ivResetPass'", ImageView.class);
        target.ivSearch = Utils.findOptionalViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
        target.tvMsg1 = Utils.findOptionalViewAsType(source, R.id.tv_msg_1, "field 'tvMsg1'", TextViewExt.class);
        target.rlSearch = Utils.findOptionalViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
        target.ivCloseSearch = Utils.findOptionalViewAsType(source, R.id.iv_close_search, "field 'ivCloseSearch'", ImageView.class);
        target.etSearch = Utils.findOptionalViewAsType(source, R.id.et_search, "field 'etSearch'", AppCompatEditText.class);
        // tvLock is bound to the view with id tv_msg_2, so here the field name and the id differ.
        target.tvLock = Utils.findOptionalViewAsType(source, R.id.tv_msg_2, "field 'tvLock'", TextViewExt.class);
        target.tvTitle = Utils.findOptionalViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextViewExt.class);
        target.flLoading = Utils.findOptionalViewAsType(source, R.id.fl_loading, "field 'flLoading'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        SettingsAppLock target = this.target;
        if (target == null) {
            return;
        }
        // target is cleared first, so a repeated unbind stops at the null check above.
        this.target = null;
        // Every field set in the constructor is set back to null here, so a field added to one
        // list must also be added to the other.
        target.rcView = null;
        target.rlAll = null;
        target.ivResetPass = null;
        target.ivSearch = null;
        target.tvMsg1 = null;
        target.rlSearch = null;
        target.ivCloseSearch = null;
        target.etSearch = null;
        target.tvLock = null;
        target.tvTitle = null;
        target.flLoading = null;
    }
}
