/*
 * Connects SettingsTouch's thirteen @BindView fields to the views of its layout and later releases
 * them. The constructor assigns each field from source by resource id and expected type. unbind
 * clears the stored target first, then sets every field back to null, so the activity no longer
 * holds the view hierarchy.
 */
package com.ralrefen.openlauncher.activity.settings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.ralrefen.openlauncher.R;
import com.alnolor.base.view.TextViewExt;

public class SettingsTouch_ViewBinding implements Unbinder {
  private SettingsTouch target;

  @UiThread
  public SettingsTouch_ViewBinding(SettingsTouch target, View source) {
    this.target = target;

    // The class argument must match the field's declared type, and the label names the field being
    // filled.
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.swEnable = Utils.findRequiredViewAsType(source, R.id.sw_enable, "field 'swEnable'", Switch.class);
    target.cbAnimation = Utils.findRequiredViewAsType(source, R.id.cb_animation, "field 'cbAnimation'", AppCompatCheckBox.class);
    target.cbMoveToEdge = Utils.findRequiredViewAsType(source, R.id.cb_moveToEdge, "field 'cbMoveToEdge'", AppCompatCheckBox.class);
    target.cbSavePosition = Utils.findRequiredViewAsType(source, R.id.cb_savePosition, "field 'cbSavePosition'", AppCompatCheckBox.class);
    // tvTitle is bound to the tv_notification id, not to a title id.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_notification, "field 'tvTitle'", TextViewExt.class);
    target.all = Utils.findRequiredViewAsType(source, R.id.all, "field 'all'", ScrollView.class);
    target.rlSingle = Utils.findRequiredViewAsType(source, R.id.rl_single, "field 'rlSingle'", RelativeLayout.class);
    target.tvSingle = Utils.findRequiredViewAsType(source, R.id.tv_single, "field 'tvSingle'", TextViewExt.class);
    target.rlDouble = Utils.findRequiredViewAsType(source, R.id.rl_double, "field 'rlDouble'", RelativeLayout.class);
    target.tvDouble = Utils.findRequiredViewAsType(source, R.id.tv_double, "field 'tvDouble'", TextViewExt.class);
    target.rlLongPress = Utils.findRequiredViewAsType(source, R.id.rl_longPress, "field 'rlLongPress'", RelativeLayout.class);
    target.tvLongPress = Utils.findRequiredViewAsType(source, R.id.tv_longPress, "field 'tvLongPress'", TextViewExt.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsTouch target = this.target;
    // Clearing target before the fields means a repeated unbind hits this check and throws,
    // instead of nulling an already released activity a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Any @BindView field added to SettingsTouch needs a matching line here and in the
    // constructor, or it will never be assigned or released.
    target.llBack = null;
    target.swEnable = null;
    target.cbAnimation = null;
    target.cbMoveToEdge = null;
    target.cbSavePosition = null;
    target.tvTitle = null;
    target.all = null;
    target.rlSingle = null;
    target.tvSingle = null;
    target.rlDouble = null;
    target.tvDouble = null;
    target.rlLongPress = null;
    target.tvLongPress = null;
  }
}
