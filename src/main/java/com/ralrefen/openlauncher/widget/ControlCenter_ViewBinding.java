/*
 * Connects a ControlCenter to the views of its inflated layout by looking up 52 ids and storing
 * each result in the matching field. unbind sets those same 52 fields back to null. Every lookup
 * here is optional, so any field whose id the layout lacks stays null. The binding holds the
 * target only between construction and the single allowed unbind call.
 */
package com.ralrefen.openlauncher.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.ralrefen.openlauncher.theme.ImageTheme;
import com.ralrefen.openlauncher.theme.ThemeBackground;
import com.alnolor.base.view.TextViewExt;
import com.ralrefen.openlauncher.R;

import butterknife.internal.Utils;

public class ControlCenter_ViewBinding implements Unbinder {
  private ControlCenter target;

  @UiThread
  public ControlCenter_ViewBinding(ControlCenter target, View source) {
    // The target is kept only so unbind can reach its fields later.
    this.target = target;

    // findOptionalViewAsType returns null when the id is absent from source and casts the found
    // view to the given class. A view of a different class in the layout therefore fails here, at
    // bind time, rather than at first use.
    target.clAll = Utils.findOptionalViewAsType(source, R.id.clAll, "field 'clAll'", ConstraintLayout.class);
    target.ivTopNetwork = Utils.findOptionalViewAsType(source, R.id.ivTopNetwork, "field 'ivTopNetwork'", ImageView.class);
    target.ivTopMp = Utils.findOptionalViewAsType(source, R.id.ivTopMp, "field 'ivTopMp'", ImageView.class);
    target.tvToast = Utils.findOptionalViewAsType(source, R.id.tvToast, "field 'tvToast'", TextViewExt.class);
    target.llContent = Utils.findOptionalViewAsType(source, R.id.llContent, "field 'llContent'", LinearLayout.class);
    target.rlHeader = Utils.findOptionalViewAsType(source, R.id.rlHeader, "field 'rlHeader'", RelativeLayout.class);
    // The seven statusBar_ fields mix TextViewExt and ImageView lookups; each is cast to the class
    // given as its last argument.
    target.statusBar_tvNetwork = Utils.findOptionalViewAsType(source, R.id.statusBar_tvNetwork, "field 'statusBar_tvNetwork'", TextViewExt.class);
    target.statusBar_ivSignal = Utils.findOptionalViewAsType(source, R.id.statusBar_ivSignal, "field 'statusBar_ivSignal'", ImageView.class);
    target.statusBar_ivAirPlane = Utils.findOptionalViewAsType(source, R.id.statusBar_ivAirPlane, "field 'statusBar_ivAirPlane'", ImageView.class);
    target.statusBar_tvBattery = Utils.findOptionalViewAsType(source, R.id.statusBar_tvBattery, "field 'statusBar_tvBattery'", TextViewExt.class);
    target.statusBar_ivBattery = Utils.findOptionalViewAsType(source, R.id.statusBar_ivBattery, "field 'statusBar_ivBattery'", ImageView.class);
    target.statusBar_tvMobileData = Utils.findOptionalViewAsType(source, R.id.statusBar_tvMobileData, "field 'statusBar_tvMobileData'", TextViewExt.class);
    target.statusBar_ivWifi = Utils.findOptionalViewAsType(source, R.id.statusBar_ivWifi, "field 'statusBar_ivWifi'", ImageView.class);
    // ccMute and ccRotation are CCItemDb tiles, the same class as dbIv0 to dbIv11 below, making 14
    // CCItemDb fields in all.
    target.ccMute = Utils.findOptionalViewAsType(source, R.id.ccMute, "field 'ccMute'", CCItemDb.class);
    target.ccRotation = Utils.findOptionalViewAsType(source, R.id.ccRotation, "field 'ccRotation'", CCItemDb.class);
    // These four use ImageTheme as the expected class rather than ImageView.
    target.ivMobileData = Utils.findOptionalViewAsType(source, R.id.ivMobileData, "field 'ivMobileData'", ImageTheme.class);
    target.ivAirplane = Utils.findOptionalViewAsType(source, R.id.ivAirplane, "field 'ivAirplane'", ImageTheme.class);
    target.ivWifi = Utils.findOptionalViewAsType(source, R.id.ivWifi, "field 'ivWifi'", ImageTheme.class);
    target.ivBlueTooth = Utils.findOptionalViewAsType(source, R.id.ivBlueTooth, "field 'ivBlueTooth'", ImageTheme.class);
    // Brightness and volume each bind a CardView, two ThemeBackground layers and an ImageView, in
    // the same order.
    target.cvBrightness = Utils.findOptionalViewAsType(source, R.id.cvBrightness, "field 'cvBrightness'", CardView.class);
    target.themeBgBrightness = Utils.findOptionalViewAsType(source, R.id.themeBgBrightness, "field 'themeBgBrightness'", ThemeBackground.class);
    target.themeBgBrightnessSelected = Utils.findOptionalViewAsType(source, R.id.themeBgBrightnessSelected, "field 'themeBgBrightnessSelected'", ThemeBackground.class);
    target.ivBrightnessChange = Utils.findOptionalViewAsType(source, R.id.ivBrightnessChange, "field 'ivBrightnessChange'", ImageView.class);
    target.cvVolume = Utils.findOptionalViewAsType(source, R.id.cvVolume, "field 'cvVolume'", CardView.class);
    target.themeBgVolume = Utils.findOptionalViewAsType(source, R.id.themeBgVolume, "field 'themeBgVolume'", ThemeBackground.class);
    target.themeBgVolumeSelected = Utils.findOptionalViewAsType(source, R.id.themeBgVolumeSelected, "field 'themeBgVolumeSelected'", ThemeBackground.class);
    target.ivVolumeChange = Utils.findOptionalViewAsType(source, R.id.ivVolumeChange, "field 'ivVolumeChange'", ImageView.class);
    // Each lookup is independent of the others, so the order of these lines has no effect on the
    // result.
    target.themeBgScreenMirroring = Utils.findOptionalViewAsType(source, R.id.themeBgScreenMirroring, "field 'themeBgScreenMirroring'", ThemeBackground.class);
    target.llScreenMirroring = Utils.findOptionalViewAsType(source, R.id.llScreenMirroring, "field 'llScreenMirroring'", LinearLayout.class);
    target.ivScreenMirroring = Utils.findOptionalViewAsType(source, R.id.ivScreenMirroring, "field 'ivScreenMirroring'", ImageView.class);
    target.tvScreenMirroring = Utils.findOptionalViewAsType(source, R.id.tvScreenMirroring, "field 'tvScreenMirroring'", TextViewExt.class);
    // The five mp-prefixed views are two TextViewExt labels and three ImageViews.
    target.mpTvTitle = Utils.findOptionalViewAsType(source, R.id.mpTvTitle, "field 'mpTvTitle'", TextViewExt.class);
    target.mpTvArtist = Utils.findOptionalViewAsType(source, R.id.mpTvArtist, "field 'mpTvArtist'", TextViewExt.class);
    target.mpIvPlayPause = Utils.findOptionalViewAsType(source, R.id.mpIvPlayPause, "field 'mpIvPlayPause'", ImageView.class);
    target.mpIvPrev = Utils.findOptionalViewAsType(source, R.id.mpIvPrev, "field 'mpIvPrev'", ImageView.class);
    target.mpIvNext = Utils.findOptionalViewAsType(source, R.id.mpIvNext, "field 'mpIvNext'", ImageView.class);
    // Twelve CCItemDb tiles, dbIv0 through dbIv11, each optional like the rest, so a layout may
    // include only some of them.
    target.dbIv0 = Utils.findOptionalViewAsType(source, R.id.dbIv0, "field 'dbIv0'", CCItemDb.class);
    target.dbIv1 = Utils.findOptionalViewAsType(source, R.id.dbIv1, "field 'dbIv1'", CCItemDb.class);
    target.dbIv2 = Utils.findOptionalViewAsType(source, R.id.dbIv2, "field 'dbIv2'", CCItemDb.class);
    target.dbIv3 = Utils.findOptionalViewAsType(source, R.id.dbIv3, "field 'dbIv3'", CCItemDb.class);
    target.dbIv4 = Utils.findOptionalViewAsType(source, R.id.dbIv4, "field 'dbIv4'", CCItemDb.class);
    target.dbIv5 = Utils.findOptionalViewAsType(source, R.id.dbIv5, "field 'dbIv5'", CCItemDb.class);
    target.dbIv6 = Utils.findOptionalViewAsType(source, R.id.dbIv6, "field 'dbIv6'", CCItemDb.class);
    target.dbIv7 = Utils.findOptionalViewAsType(source, R.id.dbIv7, "field 'dbIv7'", CCItemDb.class);
    target.dbIv8 = Utils.findOptionalViewAsType(source, R.id.dbIv8, "field 'dbIv8'", CCItemDb.class);
    target.dbIv9 = Utils.findOptionalViewAsType(source, R.id.dbIv9, "field 'dbIv9'", CCItemDb.class);
    target.dbIv10 = Utils.findOptionalViewAsType(source, R.id.dbIv10, "field 'dbIv10'", CCItemDb.class);
    target.dbIv11 = Utils.findOptionalViewAsType(source, R.id.dbIv11, "field 'dbIv11'", CCItemDb.class);
    // themeBgNetwork and themeBgMp bring the ThemeBackground fields to seven.
    target.themeBgNetwork = Utils.findOptionalViewAsType(source, R.id.themeBgNetwork, "field 'themeBgNetwork'", ThemeBackground.class);
    target.themeBgMp = Utils.findOptionalViewAsType(source, R.id.themeBgMp, "field 'themeBgMp'", ThemeBackground.class);
    target.llMp = Utils.findOptionalViewAsType(source, R.id.llMp, "field 'llMp'", LinearLayout.class);
    // This is the last of the 52 lookups; unbind nulls the fields in this same order.
    target.ivMpCast = Utils.findOptionalViewAsType(source, R.id.ivMpCast, "field 'ivMpCast'", ImageView.class);
  }

  /**
   * Valid once per binding. The field list here matches the constructor's, so no view reference
   * set there is left on the target.
   */
  @Override
  @CallSuper
  public void unbind() {
    ControlCenter target = this.target;
    // Throws on a second call because the first call clears this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first means the binding itself no longer keeps the ControlCenter
    // reachable.
    this.target = null;

    // Nulling the fields releases the ControlCenter's references to the layout's views.
    target.clAll = null;
    target.ivTopNetwork = null;
    target.ivTopMp = null;
    target.tvToast = null;
    target.llContent = null;
    target.rlHeader = null;
    target.statusBar_tvNetwork = null;
    target.statusBar_ivSignal = null;
    target.statusBar_ivAirPlane = null;
    target.statusBar_tvBattery = null;
    target.statusBar_ivBattery = null;
    target.statusBar_tvMobileData = null;
    target.statusBar_ivWifi = null;
    target.ccMute = null;
    target.ccRotation = null;
    target.ivMobileData = null;
    target.ivAirplane = null;
    target.ivWifi = null;
    target.ivBlueTooth = null;
    target.cvBrightness = null;
    target.themeBgBrightness = null;
    target.themeBgBrightnessSelected = null;
    target.ivBrightnessChange = null;
    target.cvVolume = null;
    target.themeBgVolume = null;
    target.themeBgVolumeSelected = null;
    target.ivVolumeChange = null;
    target.themeBgScreenMirroring = null;
    target.llScreenMirroring = null;
    target.ivScreenMirroring = null;
    target.tvScreenMirroring = null;
    target.mpTvTitle = null;
    target.mpTvArtist = null;
    target.mpIvPlayPause = null;
    target.mpIvPrev = null;
    target.mpIvNext = null;
    // The twelve dbIv tiles are cleared together, matching their lookup block.
    target.dbIv0 = null;
    target.dbIv1 = null;
    target.dbIv2 = null;
    target.dbIv3 = null;
    target.dbIv4 = null;
    target.dbIv5 = null;
    target.dbIv6 = null;
    target.dbIv7 = null;
    target.dbIv8 = null;
    target.dbIv9 = null;
    target.dbIv10 = null;
    target.dbIv11 = null;
    target.themeBgNetwork = null;
    target.themeBgMp = null;
    target.llMp = null;
    // With this final field, each of the 52 bindings set in the constructor is null again.
    target.ivMpCast = null;
  }
}
