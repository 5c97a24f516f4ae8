/*
 * Wires up the settings screen's view fields. The constructor looks up each required view in the
 * given source view by its resource id and stores it, cast to the stated class, in a field of the
 * SettingsActivity target. unbind later clears every one of those fields. The binding holds the
 * target only between these two calls, and a second unbind throws. Both methods must cover the
 * same set of fields, so a field added to one list needs a matching line in the other.
 */
package com.ralrefen.openlauncher.activity.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;

import com.ralrefen.openlauncher.R;
import com.alnolor.base.view.TextViewExt;

import butterknife.internal.Utils;

public class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value here is how unbind detects that the
   * bindings were already cleared.
   */
  private SettingsActivity target;

  /**
   * Each lookup passes the root view, the resource id, a text naming the target field and the
   * class the view is expected to have. The result goes straight into the activity's
   * package-visible field, so those fields hold views only after this constructor returns.
   */
  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
    this.target = target;

    // Every lookup here is a required one; none of the assignments reads another field, so their
    // order carries no meaning.
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rlContent, "field 'rlContent'", RelativeLayout.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.ivMenu = Utils.findRequiredViewAsType(source, R.id.ivMenu, "field 'ivMenu'", ImageView.class);
    target.rlDefault = Utils.findRequiredViewAsType(source, R.id.rlDefault, "field 'rlDefault'", RelativeLayout.class);
    target.rlShareNew = Utils.findRequiredViewAsType(source, R.id.rlShareNew, "field 'rlShareNew'", RelativeLayout.class);
    target.rlDesktop = Utils.findRequiredViewAsType(source, R.id.rlDesktop, "field 'rlDesktop'", RelativeLayout.class);
    target.rlTransformer = Utils.findRequiredViewAsType(source, R.id.rlTransformer, "field 'rlTransformer'", RelativeLayout.class);
    target.rlDock = Utils.findRequiredViewAsType(source, R.id.rlDock, "field 'rlDock'", RelativeLayout.class);
    target.rlNotificationCenter = Utils.findRequiredViewAsType(source, R.id.rlNotificationCenter, "field 'rlNotificationCenter'", RelativeLayout.class);
    target.rlControlCenter = Utils.findRequiredViewAsType(source, R.id.rlControlCenter, "field 'rlControlCenter'", RelativeLayout.class);
    target.rlOthers = Utils.findRequiredViewAsType(source, R.id.rlOthers, "field 'rlOthers'", RelativeLayout.class);
    target.rlTouch = Utils.findRequiredViewAsType(source, R.id.rlTouch, "field 'rlTouch'", RelativeLayout.class);
    target.rlWallpaper = Utils.findRequiredViewAsType(source, R.id.rlWallpaper, "field 'rlWallpaper'", RelativeLayout.class);
    target.rlAppLock = Utils.findRequiredViewAsType(source, R.id.rlAppLock, "field 'rlAppLock'", RelativeLayout.class);
    target.rlHideApps = Utils.findRequiredViewAsType(source, R.id.rlHideApps, "field 'rlHideApps'", RelativeLayout.class);
    target.rlLockScreen = Utils.findRequiredViewAsType(source, R.id.rlLockScreen, "field 'rlLockScreen'", RelativeLayout.class);
    target.rlSystemLock = Utils.findRequiredViewAsType(source, R.id.rlSystemLock, "field 'rlSystemLock'", RelativeLayout.class);
    target.rlPurchase = Utils.findRequiredViewAsType(source, R.id.rlPurchase, "field 'rlPurchase'", RelativeLayout.class);
    target.rlFAQ = Utils.findRequiredViewAsType(source, R.id.rlFAQ, "field 'rlFAQ'", RelativeLayout.class);
    target.rlRateFeedback = Utils.findRequiredViewAsType(source, R.id.rlRateFeedback, "field 'rlRateFeedback'", RelativeLayout.class);
    target.rlShare = Utils.findRequiredViewAsType(source, R.id.rlShare, "field 'rlShare'", RelativeLayout.class);
    target.rlReset = Utils.findRequiredViewAsType(source, R.id.rlReset, "field 'rlReset'", RelativeLayout.class);
    target.rlSelectDefault = Utils.findRequiredViewAsType(source, R.id.rlSelectDefault, "field 'rlSelectDefault'", RelativeLayout.class);
    // The ll fields are typed LinearLayout, so LinearLayout is the class passed for them; on every
    // line the class argument is kept in step with the field's declared type.
    target.llIgGames = Utils.findRequiredViewAsType(source, R.id.llIgGames, "field 'llIgGames'", LinearLayout.class);
    target.llIgGamesItem = Utils.findRequiredViewAsType(source, R.id.llIgGamesItem, "field 'llIgGamesItem'", LinearLayout.class);
    target.llMoreApps = Utils.findRequiredViewAsType(source, R.id.llMoreApps, "field 'llMoreApps'", LinearLayout.class);
    target.llMoreAppsItem = Utils.findRequiredViewAsType(source, R.id.llMoreAppsItem, "field 'llMoreAppsItem'", LinearLayout.class);
    target.llMoreTools = Utils.findRequiredViewAsType(source, R.id.llMoreTools, "field 'llMoreTools'", LinearLayout.class);
    target.llMoreToolsItem = Utils.findRequiredViewAsType(source, R.id.llMoreToolsItem, "field 'llMoreToolsItem'", LinearLayout.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    // tvApply and tvSupport use the TextViewExt type from the base view package rather than a
    // plain TextView.
    target.tvApply = Utils.findRequiredViewAsType(source, R.id.tvApply, "field 'tvApply'", TextViewExt.class);
    target.rlSupport = Utils.findRequiredViewAsType(source, R.id.rlSupport, "field 'rlSupport'", RelativeLayout.class);
    target.tvSupport = Utils.findRequiredViewAsType(source, R.id.tvSupport, "field 'tvSupport'", TextViewExt.class);
  }

  /**
   * Reads target into a local first, so the field can be nulled before the view fields are
   * cleared. A call after an earlier unbind throws IllegalStateException instead of doing nothing.
   */
  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is reset to null here, so activity code that runs after
    // unbinding sees null views.
    target.rlContent = null;
    target.drawerLayout = null;
    target.ivMenu = null;
    target.rlDefault = null;
    target.rlShareNew = null;
    target.rlDesktop = null;
    target.rlTransformer = null;
    target.rlDock = null;
    target.rlNotificationCenter = null;
    target.rlControlCenter = null;
    target.rlOthers = null;
    target.rlTouch = null;
    target.rlWallpaper = null;
    target.rlAppLock = null;
    target.rlHideApps = null;
    target.rlLockScreen = null;
    target.rlSystemLock = null;
    target.rlPurchase = null;
    target.rlFAQ = null;
    target.rlRateFeedback = null;
    target.rlShare = null;
    target.rlReset = null;
    target.rlSelectDefault = null;
    target.llIgGames = null;
    target.llIgGamesItem = null;
    target.llMoreApps = null;
    target.llMoreAppsItem = null;
    target.llMoreTools = null;
    target.llMoreToolsItem = null;
    target.pb = null;
    target.tvApply = null;
    target.rlSupport = null;
    target.tvSupport = null;
  }
}
