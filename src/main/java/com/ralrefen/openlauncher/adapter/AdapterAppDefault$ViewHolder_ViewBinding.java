package com.ralrefen.openlauncher.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.alnolor.base.view.TextViewExt;
import com.inmobi.ads.R;

import binding.ViewFinder;

/**
 * Binds the default-app row views. A missing id or wrong type fails when the row is created.
 */
public class AdapterAppDefault$ViewHolder_ViewBinding implements Unbinder {
    private AdapterAppDefault.ViewHolder target;

    @UiThread
    public AdapterAppDefault$ViewHolder_ViewBinding(AdapterAppDefault.ViewHolder target, View source) {
        this.target = target;

        // tvName is looked up by a raw id number.
        target.tvName = ViewFinder.findRequiredViewAsType(source, 2131361992, "field 'tvName'", TextViewExt.class);
        target.tvApp = ViewFinder.findRequiredViewAsType(source, R.id.tv_app, "field 'tvApp'", TextViewExt.class);
        target.ivArrow = ViewFinder.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
        target.line0 = ViewFinder.findRequiredView(source, R.id.line_0, "field 'line0'");
    }
}
