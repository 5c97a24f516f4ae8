package com.ralrefen.openlauncher.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.alnolor.base.view.TextViewExt;
import com.inmobi.ads.R;

import binding.ViewFinder;

/**
 * Binds the icon and label of a chooser row. Both lookups are required.
 */
public class AdapterAppDefaultChoose$ViewHolder_ViewBinding implements Unbinder {
    private AdapterAppDefaultChoose.ViewHolder target;

    @UiThread
    public AdapterAppDefaultChoose$ViewHolder_ViewBinding(AdapterAppDefaultChoose.ViewHolder target, View source) {
        this.target = target;

        target.iv = ViewFinder.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
        target.tv = ViewFinder.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextViewExt.class);
    }
}
