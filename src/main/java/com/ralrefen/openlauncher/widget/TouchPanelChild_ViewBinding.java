/*
 * Binds TouchPanelChild's icon and title fields with optional lookups and clears them on unbind,
 * which throws if it runs twice.
 */
package com.ralrefen.openlauncher.widget;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ralrefen.openlauncher.R;
import com.alnolor.base.view.TextViewExt;

import butterknife.internal.Utils;

public class TouchPanelChild_ViewBinding implements Unbinder {
    private TouchPanelChild target;

    @UiThread
    public TouchPanelChild_ViewBinding(TouchPanelChild target, View source) {
        this.target = target;

        // A missing id leaves the field null rather than failing the bind.
        target.ivIcon = Utils.findOptionalViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvTitle = Utils.findOptionalViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextViewExt.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TouchPanelChild target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivIcon = null;
        target.tvTitle = null;
    }
}
