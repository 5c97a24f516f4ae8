/*
 * Connects a TouchPanel's view fields to the views in a given view tree and later releases them.
 * The constructor looks up each field by its resource id and writes the result straight into the
 * panel, so the panel's fields hold views only after this object is built. unbind clears them all
 * and may run only once. The lookups fall into three groups. The first has a ThemeBackground, a
 * ConstraintLayout and six TouchPanelChild entries. The second has a background, a layout, a back
 * image and two runs of eight images. The third has a background, a layout, a back image and six
 * TouchPanelChild entries.
 */
package com.ralrefen.openlauncher.widget;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.theme.ThemeBackground;

import butterknife.internal.Utils;

public class TouchPanel_ViewBinding implements Unbinder {
    /**
     * The panel whose fields were filled in; it becomes null in unbind, which is how a second
     * unbind is detected.
     */
    private TouchPanel target;

    /**
     * Each lookup is optional: an id that is absent from the tree leaves the field null instead of
     * failing. A view of the wrong class makes the lookup throw, with the quoted field description
     * in its message. view must be the tree that holds these ids.
     */
    @UiThread
    public TouchPanel_ViewBinding(TouchPanel target, View view) {
        this.target = target;

        target.themeBgAll = Utils.findOptionalViewAsType(view, R.id.theme_bg_all, "field 'themeBgAll'", ThemeBackground.class);
        target.clContent = Utils.findOptionalViewAsType(view, R.id.cl_content, "field 'clContent'", ConstraintLayout.class);
        target.childNotification = Utils.findOptionalViewAsType(view, R.id.child_notification, "field 'childNotification'", TouchPanelChild.class);
        target.childDevice = Utils.findOptionalViewAsType(view, R.id.child_device, "field 'childDevice'", TouchPanelChild.class);
        target.childControlCenter = Utils.findOptionalViewAsType(view, R.id.child_control_center, "field 'childControlCenter'", TouchPanelChild.class);
        target.childHome = Utils.findOptionalViewAsType(view, R.id.child_home, "field 'childHome'", TouchPanelChild.class);
        target.childRecent = Utils.findOptionalViewAsType(view, R.id.child_recent, "field 'childRecent'", TouchPanelChild.class);
        target.childFavorite = Utils.findOptionalViewAsType(view, R.id.child_favorite, "field 'childFavorite'", TouchPanelChild.class);

        target.themeBgApps = Utils.findOptionalViewAsType(view, R.id.theme_bg_apps, "field 'themeBgApps'", ThemeBackground.class);
        target.clApps = Utils.findOptionalViewAsType(view, R.id.cl_apps, "field 'clApps'", ConstraintLayout.class);
        target.ivBackApps = Utils.findOptionalViewAsType(view, R.id.iv_back_apps, "field 'ivBackApps'", ImageView.class);

        // child0 to child7 and delete0 to delete7 form two runs of eight, numbered 0 to 7. A new
        // slot needs a lookup here, a reset in unbind, and the matching field and id.
        target.child0 = Utils.findOptionalViewAsType(view, R.id.child_0, "field 'child0'", ImageView.class);
        target.child1 = Utils.findOptionalViewAsType(view, R.id.child_1, "field 'child1'", ImageView.class);
        target.child2 = Utils.findOptionalViewAsType(view, R.id.child_2, "field 'child2'", ImageView.class);
        target.child3 = Utils.findOptionalViewAsType(view, R.id.child_3, "field 'child3'", ImageView.class);
        target.child4 = Utils.findOptionalViewAsType(view, R.id.child_4, "field 'child4'", ImageView.class);
        target.child5 = Utils.findOptionalViewAsType(view, R.id.child_5, "field 'child5'", ImageView.class);
        target.child6 = Utils.findOptionalViewAsType(view, R.id.child_6, "field 'child6'", ImageView.class);
        target.child7 = Utils.findOptionalViewAsType(view, R.id.child_7, "field 'child7'", ImageView.class);

        target.delete0 = Utils.findOptionalViewAsType(view, R.id.delete_0, "field 'delete0'", ImageView.class);
        target.delete1 = Utils.findOptionalViewAsType(view, R.id.delete_1, "field 'delete1'", ImageView.class);
        target.delete2 = Utils.findOptionalViewAsType(view, R.id.delete_2, "field 'delete2'", ImageView.class);
        target.delete3 = Utils.findOptionalViewAsType(view, R.id.delete_3, "field 'delete3'", ImageView.class);
        target.delete4 = Utils.findOptionalViewAsType(view, R.id.delete_4, "field 'delete4'", ImageView.class);
        target.delete5 = Utils.findOptionalViewAsType(view, R.id.delete_5, "field 'delete5'", ImageView.class);
        target.delete6 = Utils.findOptionalViewAsType(view, R.id.delete_6, "field 'delete6'", ImageView.class);
        target.delete7 = Utils.findOptionalViewAsType(view, R.id.delete_7, "field 'delete7'", ImageView.class);


        // Each group repeats the same shape of background, ConstraintLayout and back image before
        // its own entries, so a new group should follow it and be cleared in unbind as well.
        target.themeBgDevices = Utils.findOptionalViewAsType(view, R.id.theme_bg_devices, "field 'themeBgDevices'", ThemeBackground.class);
        target.clDevices = Utils.findOptionalViewAsType(view, R.id.cl_devices, "field 'clDevices'", ConstraintLayout.class);
        target.ivBackDevices = Utils.findOptionalViewAsType(view, R.id.iv_back_devices, "field 'ivBackDevices'", ImageView.class);
        target.devicesQuickSettings = Utils.findOptionalViewAsType(view, R.id.devices_quick_settings, "field 'devicesQuickSettings'", TouchPanelChild.class);
        target.devicesPower = Utils.findOptionalViewAsType(view, R.id.devices_power, "field 'devicesPower'", TouchPanelChild.class);
        target.devicesScreenShot = Utils.findOptionalViewAsType(view, R.id.devices_screen_shot, "field 'devicesScreenShot'", TouchPanelChild.class);
        target.devicesLock = Utils.findOptionalViewAsType(view, R.id.devices_lock, "field 'devicesLock'", TouchPanelChild.class);
        target.devicesVolumeUp = Utils.findOptionalViewAsType(view, R.id.devices_volume_up, "field 'devicesVolumeUp'", TouchPanelChild.class);
        target.devicesVolumeDown = Utils.findOptionalViewAsType(view, R.id.devices_volume_down, "field 'devicesVolumeDown'", TouchPanelChild.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TouchPanel target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Resets exactly the fields assigned in the constructor, so the panel must not touch these
        // views again until it is bound anew. A field bound above but left out here would keep its
        // view reachable after unbind.
        target.themeBgAll = null;
        target.clContent = null;
        target.childNotification = null;
        target.childDevice = null;
        target.childControlCenter = null;
        target.childHome = null;
        target.childRecent = null;
        target.childFavorite = null;
        target.themeBgApps = null;
        target.clApps = null;
        target.ivBackApps = null;
        target.child0 = null;
        target.child1 = null;
        target.child2 = null;
        target.child3 = null;
        target.child4 = null;
        target.child5 = null;
        target.child6 = null;
        target.child7 = null;
        target.delete0 = null;
        target.delete1 = null;
        target.delete2 = null;
        target.delete3 = null;
        target.delete4 = null;
        target.delete5 = null;
        target.delete6 = null;
        target.delete7 = null;
        target.themeBgDevices = null;
        target.clDevices = null;
        target.ivBackDevices = null;
        target.devicesQuickSettings = null;
        target.devicesPower = null;
        target.devicesScreenShot = null;
        target.devicesLock = null;
        target.devicesVolumeUp = null;
        target.devicesVolumeDown = null;
    }
}
