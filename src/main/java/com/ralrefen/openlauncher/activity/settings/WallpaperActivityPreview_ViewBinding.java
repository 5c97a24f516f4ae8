/*
 * Assigns the ten bound view fields of WallpaperActivityPreview by id and expected type. These are
 * the preview image, the cancel and apply texts, the progress bar, and the overlay with its panel,
 * its cancel text and its three target choices. The ids and types must match the activity's
 * @BindView annotations and its layout.
 */
package com.ralrefen.openlauncher.activity.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ralrefen.openlauncher.R;
import com.alnolor.base.view.TextViewExt;

import butterknife.internal.Utils;

public class WallpaperActivityPreview_ViewBinding implements Unbinder {
    private WallpaperActivityPreview target;

    @UiThread
    public WallpaperActivityPreview_ViewBinding(WallpaperActivityPreview target, View source) {
        this.target = target;

        // Direct field writes require the target's fields to be non-private. All ten must be
        // found, since the activity uses each of them without a null check.
        target.ivPreview = Utils.findRequiredViewAsType(source, R.id.iv_preview, "field 'ivPreview'", ImageView.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextViewExt.class);
        target.tvApply = Utils.findRequiredViewAsType(source, R.id.tv_apply, "field 'tvApply'", TextViewExt.class);
        target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
        target.llDialog = Utils.findRequiredViewAsType(source, R.id.ll_dialog, "field 'llDialog'", LinearLayout.class);
        target.llDialogContent = Utils.findRequiredViewAsType(source, R.id.ll_dialog_content, "field 'llDialogContent'", LinearLayout.class);
        target.dialogTvCancel = Utils.findRequiredViewAsType(source, R.id.dialog_tv_cancel, "field 'dialogTvCancel'", TextViewExt.class);
        target.tvLS = Utils.findRequiredViewAsType(source, R.id.tv_LS, "field 'tvLS'", TextViewExt.class);
        target.tvHS = Utils.findRequiredViewAsType(source, R.id.tv_HS, "field 'tvHS'", TextViewExt.class);
        target.tvBoth = Utils.findRequiredViewAsType(source, R.id.tv_both, "field 'tvBoth'", TextViewExt.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WallpaperActivityPreview target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivPreview = null;
        target.tvCancel = null;
        target.tvApply = null;
        target.pb = null;
        target.llDialog = null;
        target.llDialogContent = null;
        target.dialogTvCancel = null;
        target.tvLS = null;
        target.tvHS = null;
        target.tvBoth = null;
    }
}
