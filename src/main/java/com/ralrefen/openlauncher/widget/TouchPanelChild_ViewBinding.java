package com.ralrefen.openlauncher.widget;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ralrefen.openlauncher.R;
import com.alnolor.base.view.TextViewExt;

import app.binding.ViewFinder;

/**
 * Binds TouchPanelChild's two fields; both must exist in the inflated layout before setupChild
 * uses them.
 */
public class TouchPanelChild_ViewBinding implements Unbinder {
    private TouchPanelChild target;

    @UiThread
    public TouchPanelChild_ViewBinding(TouchPanelChild target, View source) {
        this.target = target;

        target.ivIcon = ViewFinder.findViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvTitle = ViewFinder.findViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextViewExt.class);
    }
}
