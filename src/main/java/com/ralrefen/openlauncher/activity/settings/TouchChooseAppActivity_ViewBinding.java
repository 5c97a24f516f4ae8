/*
 * Assigns the four bound view fields of TouchChooseAppActivity by id and expected type. The ids
 * must match the @BindView annotations. tvTitle uses touch_choose_app_tv_title rather than a
 * generic title id, so it has to be kept in step with that layout.
 */
package com.ralrefen.openlauncher.activity.settings;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ralrefen.openlauncher.R;
import com.alnolor.base.view.TextViewExt;

import butterknife.internal.Utils;

public class TouchChooseAppActivity_ViewBinding implements Unbinder {
    private TouchChooseAppActivity target;

    @UiThread
    public TouchChooseAppActivity_ViewBinding(TouchChooseAppActivity target, View source) {
        this.target = target;

        // Fields are written directly, so they must stay non-private in the activity.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.touch_choose_app_tv_title, "field 'tvTitle'", TextViewExt.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", AppCompatEditText.class);
        target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
        target.rcView = Utils.findRequiredViewAsType(source, R.id.rc_view, "field 'rcView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TouchChooseAppActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.etSearch = null;
        target.ivSearch = null;
        target.rcView = null;
    }
}
