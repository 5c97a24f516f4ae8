/*
 * Binds each view field of NHeader to its child view by id and later clears those fields on
 * unbind. ButterKnife.bind looks up this class by name, so the id and field pairs here must match
 * the fields that NHeader declares.
 */
package com.ralrefen.openlauncher.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.theme.ThemeBackground;
import com.alnolor.base.view.TextViewExt;

/**
 * Holds its NHeader only between construction and unbind; that reference is what lets unbind
 * detect a second call.
 */
public class NHeader_ViewBinding implements Unbinder {
    private NHeader target;

    /**
     * Each lookup fails with an exception whose message uses the given field description when the
     * id is absent or the view has the wrong type. Any missing view therefore stops the binding
     * right there.
     */
    @UiThread
    public NHeader_ViewBinding(NHeader target, View source) {
        this.target = target;

        target.ivLock = Utils.findRequiredViewAsType(source, R.id.ivLock, "field 'ivLock'", ImageView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextViewExt.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextViewExt.class);

        target.themeBg = Utils.findRequiredViewAsType(source, R.id.themeBg, "field 'themeBg'", ThemeBackground.class);
        // themePaddingTop is declared as a plain View, so it is fetched without a type check.
        target.themePaddingTop = Utils.findRequiredView(source, R.id.themePaddingTop, "field 'themePaddingTop'");

        target.clAll = Utils.findRequiredViewAsType(source, R.id.clAll, "field 'clAll'", ConstraintLayout.class);
        target.ivThumbnail = Utils.findRequiredViewAsType(source, R.id.ivThumbnail, "field 'ivThumbnail'", ImageView.class);
        target.ivPlayPause = Utils.findRequiredViewAsType(source, R.id.ivPlayPause, "field 'ivPlayPause'", ImageView.class);
        target.ivPrev = Utils.findRequiredViewAsType(source, R.id.ivPrev, "field 'ivPrev'", ImageView.class);
        target.ivNext = Utils.findRequiredViewAsType(source, R.id.ivNext, "field 'ivNext'", ImageView.class);
        target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tvLabel, "field 'tvLabel'", TextViewExt.class);
        target.tvArtist = Utils.findRequiredViewAsType(source, R.id.tvArtist, "field 'tvArtist'", TextViewExt.class);
        target.sbPosition = Utils.findRequiredViewAsType(source, R.id.sbPosition, "field 'sbPosition'", SeekBar.class);
        target.sbVolume = Utils.findRequiredViewAsType(source, R.id.sbVolume, "field 'sbVolume'", SeekBar.class);
        target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tvPosition, "field 'tvPosition'", TextViewExt.class);
        target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tvDuration, "field 'tvDuration'", TextViewExt.class);
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);

        target.ivVolumeDown = Utils.findRequiredViewAsType(source, R.id.ivVolumeDown, "field 'ivVolumeDown'", ImageView.class);
        target.ivVolumeUp = Utils.findRequiredViewAsType(source, R.id.ivVolumeUp, "field 'ivVolumeUp'", ImageView.class);
    }

    /**
     * Clears every bound field so that NHeader no longer holds its child views; any NHeader method
     * that touches those fields afterwards will hit null.
     */
    @Override
    public void unbind() {
        NHeader target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLock = null;
        target.tvTime = null;
        target.tvDate = null;

        target.themeBg = null;
        target.themePaddingTop = null;

        target.clAll = null;
        target.ivThumbnail = null;
        target.ivPlayPause = null;
        target.ivPrev = null;
        target.ivNext = null;
        target.tvLabel = null;
        target.tvArtist = null;
        target.sbPosition = null;
        target.sbVolume = null;
        target.tvPosition = null;
        target.tvDuration = null;
        target.ivClose = null;

        target.ivVolumeDown = null;
        target.ivVolumeUp = null;
    }
}
