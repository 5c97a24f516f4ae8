/*
 * Connects SettingsOthers' view fields to views under a given root view, and clears them again
 * later. The constructor looks up each view by its resource id through ViewFinder.findViewAsType,
 * passing a description of the field and the expected class, and assigns the result to the
 * matching target field. unbind nulls those same fields and drops the target, so calling it a
 * second time throws.
 */
package com.ralrefen.openlauncher.activity.settings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.ralrefen.openlauncher.R;
import com.alnolor.base.view.TextViewExt;

import butterknife.internal.Utils;

public class SettingsOthers_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs; a null value means the bindings have already been cleared.
   */
  private SettingsOthers target;

  @UiThread
  public SettingsOthers_ViewBinding(SettingsOthers target, View source) {
    this.target = target;

    target.llBack = Utils.findOptionalViewAsType(source, R.id.llBack, "field 'llBack'", LinearLayout.class);
    target.tvTitle = Utils.findOptionalViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextViewExt.class);
    target.all = Utils.findOptionalViewAsType(source, R.id.all, "field 'all'", LinearLayout.class);
    target.llIconSize = Utils.findOptionalViewAsType(source, R.id.llIconSize, "field 'llIconSize'", LinearLayout.class);
    target.tvIconSize = Utils.findOptionalViewAsType(source, R.id.tvIconSize, "field 'tvIconSize'", TextViewExt.class);
    target.rlSearchBar = Utils.findOptionalViewAsType(source, R.id.rlSearchBar, "field 'rlSearchBar'", RelativeLayout.class);
    target.cbSearchBar = Utils.findOptionalViewAsType(source, R.id.cbSearchBar, "field 'cbSearchBar'", AppCompatCheckBox.class);
    target.rlTimeFormat = Utils.findOptionalViewAsType(source, R.id.rlTimeFormat, "field 'rlTimeFormat'", RelativeLayout.class);
    target.cbTimeFormat = Utils.findOptionalViewAsType(source, R.id.cbTimeFormat, "field 'cbTimeFormat'", AppCompatCheckBox.class);
    target.rlBatteryPercent = Utils.findOptionalViewAsType(source, R.id.rlBatteryPercent, "field 'rlBatteryPercent'", RelativeLayout.class);
    target.cbBatteryPercent = Utils.findOptionalViewAsType(source, R.id.cbBatteryPercent, "field 'cbBatteryPercent'", AppCompatCheckBox.class);
    target.rlAudioRecorder = Utils.findOptionalViewAsType(source, R.id.rlAudioRecorder, "field 'rlAudioRecorder'", RelativeLayout.class);
    target.cbAudioRecorder = Utils.findOptionalViewAsType(source, R.id.cbAudioRecorder, "field 'cbAudioRecorder'", AppCompatCheckBox.class);
    target.rlAnnoying = Utils.findOptionalViewAsType(source, R.id.rlAnnoying, "field 'rlAnnoying'", RelativeLayout.class);
    target.cbAnnoying = Utils.findOptionalViewAsType(source, R.id.cbAnnoying, "field 'cbAnnoying'", AppCompatCheckBox.class);
    target.cvIconPack = Utils.findOptionalViewAsType(source, R.id.cvIconPack, "field 'cvIconPack'", CardView.class);
    target.llIconPack = Utils.findOptionalViewAsType(source, R.id.llIconPack, "field 'llIconPack'", LinearLayout.class);
    target.iconPackName = Utils.findOptionalViewAsType(source, R.id.iconPackName, "field 'iconPackName'", TextViewExt.class);
    target.pb = Utils.findOptionalViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
  }

  /**
   * Clears the target reference before the fields, so a repeated call fails at the null check
   * instead of clearing twice. Afterwards the activity's view fields are null and must not be
   * used.
   */
  @Override
  public void unbind() {
    SettingsOthers target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.all = null;
    target.llIconSize = null;
    target.tvIconSize = null;
    target.rlSearchBar = null;
    target.cbSearchBar = null;
    target.rlTimeFormat = null;
    target.cbTimeFormat = null;
    target.rlBatteryPercent = null;
    target.cbBatteryPercent = null;
    target.rlAudioRecorder = null;
    target.cbAudioRecorder = null;
    target.rlAnnoying = null;
    target.cbAnnoying = null;
    target.cvIconPack = null;
    target.llIconPack = null;
    target.iconPackName = null;
    target.pb = null;
  }
}
