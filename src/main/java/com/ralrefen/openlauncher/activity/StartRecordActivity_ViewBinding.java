/*
 * Binds StartRecordActivity's audio check box and start button, and clears them in unbind.
 */
package com.ralrefen.openlauncher.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;

import com.ralrefen.openlauncher.R;

import butterknife.internal.Utils;

public class StartRecordActivity_ViewBinding implements Unbinder {
    private StartRecordActivity target;

    @UiThread
    public StartRecordActivity_ViewBinding(StartRecordActivity target, View source) {
        this.target = target;

        // The lookup throws when source lacks either id or holds a view of another type, so the
        // layout must contain both views.
        target.cbRecordAudio = Utils.findRequiredViewAsType(source, R.id.cbRecordAudio, "field 'cbRecordAudio'", AppCompatCheckBox.class);
        target.tvStartRecord = Utils.findRequiredViewAsType(source, R.id.tvStartRecord, "field 'tvStartRecord'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StartRecordActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding is unbound at most
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so the binding keeps no reference to the activity.
        this.target = null;

        target.cbRecordAudio = null;
        target.tvStartRecord = null;
    }
}
