package com.ralrefen.openlauncher.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.ralrefen.openlauncher.theme.ImageTheme;
import com.ralrefen.openlauncher.theme.ThemeBackground;
import com.alnolor.base.view.TextViewExt;
import com.launcher.launcher2022.R;

import app.binding.ViewFinder;

/**
 * Fills every view field of a ControlCenter from its inflated layout; each lookup names its field,
 * and typed lookups also check the view class.
 */
public class ControlCenter_ViewBinding implements Unbinder {
  private ControlCenter target;

  @UiThread
  public ControlCenter_ViewBinding(ControlCenter target, View source) {
    this.target = target;

    // Typed lookups fail when the layout gives an id a different view class, so layout and field
    // types have to change together.
    target.clAll = ViewFinder.findViewAsType(source, R.id.clAll, "field 'clAll'", ConstraintLayout.class);
    target.ivTopNetwork = ViewFinder.findViewAsType(source, R.id.ivTopNetwork, "field 'ivTopNetwork'", ImageView.class);
    target.ivTopMp = ViewFinder.findViewAsType(source, R.id.ivTopMp, "field 'ivTopMp'", ImageView.class);
    target.tvToast = ViewFinder.findViewAsType(source, R.id.tvToast, "field 'tvToast'", TextViewExt.class);
    target.llContent = ViewFinder.findViewAsType(source, R.id.llContent, "field 'llContent'", LinearLayout.class);
    target.rlHeader = ViewFinder.findViewAsType(source, R.id.rlHeader, "field 'rlHeader'", RelativeLayout.class);
    target.statusBar_tvNetwork = ViewFinder.findViewAsType(source, R.id.statusBar_tvNetwork, "field 'statusBar_tvNetwork'", TextViewExt.class);
    target.statusBar_ivSignal = ViewFinder.findViewAsType(source, R.id.statusBar_ivSignal, "field 'statusBar_ivSignal'", ImageView.class);
    target.statusBar_ivAirPlane = ViewFinder.findViewAsType(source, R.id.statusBar_ivAirPlane, "field 'statusBar_ivAirPlane'", ImageView.class);
    target.statusBar_tvBattery = ViewFinder.findViewAsType(source, R.id.statusBar_tvBattery, "field 'statusBar_tvBattery'", TextViewExt.class);
    target.statusBar_ivBattery = ViewFinder.findViewAsType(source, R.id.statusBar_ivBattery, "field 'statusBar_ivBattery'", ImageView.class);
    target.statusBar_tvMobileData = ViewFinder.findViewAsType(source, R.id.statusBar_tvMobileData, "field 'statusBar_tvMobileData'", TextViewExt.class);
    target.statusBar_ivWifi = ViewFinder.findViewAsType(source, R.id.statusBar_ivWifi, "field 'statusBar_ivWifi'", ImageView.class);
    // ccMute and ccRotation are CCItemDb items too, so they get the square measure and themed
    // backgrounds of that class.
    target.ccMute = ViewFinder.findViewAsType(source, R.id.ccMute, "field 'ccMute'", CCItemDb.class);
    target.ccRotation = ViewFinder.findViewAsType(source, R.id.ccRotation, "field 'ccRotation'", CCItemDb.class);
    // These four toggle icons use ImageTheme rather than a plain ImageView and need that class in
    // the layout.
    target.ivMobileData = ViewFinder.findViewAsType(source, R.id.ivMobileData, "field 'ivMobileData'", ImageTheme.class);
    target.ivAirplane = ViewFinder.findViewAsType(source, R.id.ivAirplane, "field 'ivAirplane'", ImageTheme.class);
    target.ivWifi = ViewFinder.findViewAsType(source, R.id.ivWifi, "field 'ivWifi'", ImageTheme.class);
    target.ivBlueTooth = ViewFinder.findViewAsType(source, R.id.ivBlueTooth, "field 'ivBlueTooth'", ImageTheme.class);
    target.cvBrightness = ViewFinder.findViewAsType(source, R.id.cvBrightness, "field 'cvBrightness'", CardView.class);
    // Brightness and volume each have a plain and a selected theme background, and both ids must
    // be present.
    target.themeBgBrightness = ViewFinder.findViewAsType(source, R.id.themeBgBrightness, "field 'themeBgBrightness'", ThemeBackground.class);
    target.themeBgBrightnessSelected = ViewFinder.findViewAsType(source, R.id.themeBgBrightnessSelected, "field 'themeBgBrightnessSelected'", ThemeBackground.class);
    target.ivBrightnessChange = ViewFinder.findViewAsType(source, R.id.ivBrightnessChange, "field 'ivBrightnessChange'", ImageView.class);
    target.cvVolume = ViewFinder.findViewAsType(source, R.id.cvVolume, "field 'cvVolume'", CardView.class);
    target.themeBgVolume = ViewFinder.findViewAsType(source, R.id.themeBgVolume, "field 'themeBgVolume'", ThemeBackground.class);
    target.themeBgVolumeSelected = ViewFinder.findViewAsType(source, R.id.themeBgVolumeSelected, "field 'themeBgVolumeSelected'", ThemeBackground.class);
    target.ivVolumeChange = ViewFinder.findViewAsType(source, R.id.ivVolumeChange, "field 'ivVolumeChange'", ImageView.class);
    target.themeBgScreenMirroring = ViewFinder.findViewAsType(source, R.id.themeBgScreenMirroring, "field 'themeBgScreenMirroring'", ThemeBackground.class);
    target.llScreenMirroring = ViewFinder.findViewAsType(source, R.id.llScreenMirroring, "field 'llScreenMirroring'", LinearLayout.class);
    target.ivScreenMirroring = ViewFinder.findViewAsType(source, R.id.ivScreenMirroring, "field 'ivScreenMirroring'", ImageView.class);
    target.tvScreenMirroring = ViewFinder.findViewAsType(source, R.id.tvScreenMirroring, "field 'tvScreenMirroring'", TextViewExt.class);
    target.mpTvTitle = ViewFinder.findViewAsType(source, R.id.mpTvTitle, "field 'mpTvTitle'", TextViewExt.class);
    target.mpTvArtist = ViewFinder.findViewAsType(source, R.id.mpTvArtist, "field 'mpTvArtist'", TextViewExt.class);
    target.mpIvPlayPause = ViewFinder.findViewAsType(source, R.id.mpIvPlayPause, "field 'mpIvPlayPause'", ImageView.class);
    target.mpIvPrev = ViewFinder.findViewAsType(source, R.id.mpIvPrev, "field 'mpIvPrev'", ImageView.class);
    target.mpIvNext = ViewFinder.findViewAsType(source, R.id.mpIvNext, "field 'mpIvNext'", ImageView.class);
    // The twelve dbIv items are numbered 0 to 11; each id has to exist in the layout as a
    // CCItemDb.
    target.dbIv0 = ViewFinder.findViewAsType(source, R.id.dbIv0, "field 'dbIv0'", CCItemDb.class);
    target.dbIv1 = ViewFinder.findViewAsType(source, R.id.dbIv1, "field 'dbIv1'", CCItemDb.class);
    target.dbIv2 = ViewFinder.findViewAsType(source, R.id.dbIv2, "field 'dbIv2'", CCItemDb.class);
    target.dbIv3 = ViewFinder.findViewAsType(source, R.id.dbIv3, "field 'dbIv3'", CCItemDb.class);
    target.dbIv4 = ViewFinder.findViewAsType(source, R.id.dbIv4, "field 'dbIv4'", CCItemDb.class);
    target.dbIv5 = ViewFinder.findViewAsType(source, R.id.dbIv5, "field 'dbIv5'", CCItemDb.class);
    target.dbIv6 = ViewFinder.findViewAsType(source, R.id.dbIv6, "field 'dbIv6'", CCItemDb.class);
    target.dbIv7 = ViewFinder.findViewAsType(source, R.id.dbIv7, "field 'dbIv7'", CCItemDb.class);
    target.dbIv8 = ViewFinder.findViewAsType(source, R.id.dbIv8, "field 'dbIv8'", CCItemDb.class);
    target.dbIv9 = ViewFinder.findViewAsType(source, R.id.dbIv9, "field 'dbIv9'", CCItemDb.class);
    target.dbIv10 = ViewFinder.findViewAsType(source, R.id.dbIv10, "field 'dbIv10'", CCItemDb.class);
    target.dbIv11 = ViewFinder.findViewAsType(source, R.id.dbIv11, "field 'dbIv11'", CCItemDb.class);
    // Background layers for the network and media player blocks, bound like the other
    // ThemeBackground fields.
    target.themeBgNetwork = ViewFinder.findViewAsType(source, R.id.themeBgNetwork, "field 'themeBgNetwork'", ThemeBackground.class);
    target.themeBgMp = ViewFinder.findViewAsType(source, R.id.themeBgMp, "field 'themeBgMp'", ThemeBackground.class);
    target.llMp = ViewFinder.findViewAsType(source, R.id.llMp, "field 'llMp'", LinearLayout.class);
    target.ivMpCast = ViewFinder.findViewAsType(source, R.id.ivMpCast, "field 'ivMpCast'", ImageView.class);
  }
}
