/*
 * Fills Home's many package-private view fields in a single constructor pass and releases them in
 * unbind. ButterKnife constructs it by name for Home with a root view as source. Each assignment
 * pairs a layout id with text naming the field. All but six also pass the class matching the
 * field's declared type. Every field set in the constructor has a matching null assignment in
 * unbind, and both lists must change together when a field is added or removed.
 */
package com.ralrefen.openlauncher.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ralrefen.openlauncher.al.AppLibrary;
import com.ralrefen.openlauncher.theme.DesktopLine;
import com.ralrefen.openlauncher.theme.ThemeBackground;
import com.ralrefen.openlauncher.widget.AppItemViewTiny;
import com.ralrefen.openlauncher.widget.BlurView;
import com.ralrefen.openlauncher.widget.BlurViewColor;
import com.ralrefen.openlauncher.widget.Desktop;
import com.ralrefen.openlauncher.widget.DockNew;
import com.ralrefen.openlauncher.widget.GroupPopupViewNew;
import com.ralrefen.openlauncher.widget.PagerIndicator;
import com.ralrefen.openlauncher.widget.RLExt;
import com.ralrefen.openlauncher.widget.SlideMenuNew;
import com.ralrefen.openlauncher.widget.StatusBar;
import com.ralrefen.openlauncher.widget.TutorialView;
import com.alnolor.base.view.TextViewExt;
import com.ralrefen.openlauncher.R;

import butterknife.internal.Utils;

public class Home_ViewBinding implements Unbinder {
    /**
     * Holds the Home only between construction and unbind; unbind relies on it being null
     * afterwards to detect a repeat call.
     */
    private Home target;

    @UiThread
    public Home_ViewBinding(Home target, View source) {
        this.target = target;

        // The first assignments cover the fields named for the home surface: appItemViewTiny,
        // widgetIvTmp, tvAddWidget, tvDoneRungLac and bvHome.
        target.appItemViewTiny = Utils.findRequiredViewAsType(source, R.id.appItemViewTiny, "field 'appItemViewTiny'", AppItemViewTiny.class);
        target.widgetIvTmp = Utils.findRequiredViewAsType(source, R.id.widgetIvTmp, "field 'widgetIvTmp'", ImageView.class);
        target.tvAddWidget = Utils.findRequiredViewAsType(source, R.id.tvAddWidget, "field 'tvAddWidget'", TextViewExt.class);
        target.tvDoneRungLac = Utils.findRequiredViewAsType(source, R.id.tvDoneRungLac, "field 'tvDoneRungLac'", TextViewExt.class);
        target.bvHome = Utils.findRequiredViewAsType(source, R.id.bvHome, "field 'bvHome'", FrameLayout.class);
        // The class arguments here are the app's own ThemeBackground and BlurView types, matching
        // how these fields are declared on Home.
        target.themeBgDock = Utils.findRequiredViewAsType(source, R.id.themeBgDock, "field 'themeBgDock'", ThemeBackground.class);
        target.dockBlurView = Utils.findRequiredViewAsType(source, R.id.dockBlurView, "field 'dockBlurView'", BlurView.class);
        // ConfirmPinActivity places pinned shortcuts through Home.instance.desktop. Until this
        // line has run for the live Home, that field is null and the pin flow skips placement.
        target.desktop = Utils.findRequiredViewAsType(source, R.id.desktop, "field 'desktop'", Desktop.class);
        target.desktopLine = Utils.findRequiredViewAsType(source, R.id.desktopLine, "field 'desktopLine'", DesktopLine.class);
        target.desktopLineLast = Utils.findRequiredViewAsType(source, R.id.desktopLineLast, "field 'desktopLineLast'", ImageView.class);
        // dragLeft and dragRight take their ids from R.id.left and R.id.right of the imported
        // com.inmobi.ads.R rather than from numeric literals. Like the dock drag fields and
        // searchExtLine0/1, they pass no class argument.
        target.dragLeft = Utils.findRequiredView(source, R.id.left, "field 'dragLeft'");
        target.dragRight = Utils.findRequiredView(source, R.id.right, "field 'dragRight'");
        target.dragLeftDock = Utils.findRequiredView(source, R.id.dragLeftDock, "field 'dragLeftDock'");
        target.dragRightDock = Utils.findRequiredView(source, R.id.dragRightDock, "field 'dragRightDock'");
        target.bvIndicator = Utils.findRequiredViewAsType(source, R.id.bvIndicator, "field 'bvIndicator'", BlurViewColor.class);
        target.desktopIndicator = Utils.findRequiredViewAsType(source, R.id.desktopIndicator, "field 'desktopIndicator'", PagerIndicator.class);
        target.dockNew = Utils.findRequiredViewAsType(source, R.id.dockNew, "field 'dockNew'", DockNew.class);
        // clDesktop, groupPopup and appLibrary follow, each bound with its own widget class.
        target.clDesktop = Utils.findRequiredViewAsType(source, R.id.clDesktop, "field 'clDesktop'", ConstraintLayout.class);
        target.groupPopup = Utils.findRequiredViewAsType(source, R.id.groupPopup, "field 'groupPopup'", GroupPopupViewNew.class);
        target.appLibrary = Utils.findRequiredViewAsType(source, R.id.appLibrary, "field 'appLibrary'", AppLibrary.class);
        // rlAll and the loading container and text come next.
        target.rlAll = Utils.findRequiredViewAsType(source, R.id.rlAll, "field 'rlAll'", RLExt.class);
        target.llLoading = Utils.findRequiredViewAsType(source, R.id.llLoading, "field 'llLoading'", LinearLayout.class);
        target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tvLoading, "field 'tvLoading'", TextViewExt.class);
        // From svSearchAll through searchExtLine1 are the fields named for search: the input
        // views, the applications and contacts lists with their headers, the contacts permission
        // prompt, and the web, store and map extension rows.
        target.svSearchAll = Utils.findRequiredViewAsType(source, R.id.svSearchAll, "field 'svSearchAll'", NestedScrollView.class);
        target.llSearch = Utils.findRequiredViewAsType(source, R.id.llSearch, "field 'llSearch'", LinearLayout.class);
        target.ivSearch = Utils.findRequiredViewAsType(source, R.id.ivSearch, "field 'ivSearch'", ImageView.class);
        target.ivSearchGoogle = Utils.findRequiredViewAsType(source, R.id.ivSearchGoogle, "field 'ivSearchGoogle'", ImageView.class);
        target.llEdittext = Utils.findRequiredViewAsType(source, R.id.llEdittext, "field 'llEdittext'", LinearLayout.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", AppCompatEditText.class);
        target.etSearchExt = Utils.findRequiredViewAsType(source, R.id.etSearchExt, "field 'etSearchExt'", TextViewExt.class);
        target.tvSearchCancel = Utils.findRequiredViewAsType(source, R.id.tvSearchCancel, "field 'tvSearchCancel'", TextViewExt.class);
        target.rcApplications = Utils.findRequiredViewAsType(source, R.id.rcApplications, "field 'rcApplications'", RecyclerView.class);
        target.rlApplications = Utils.findRequiredViewAsType(source, R.id.rlApplications, "field 'rlApplications'", RelativeLayout.class);
        target.applicationsTvTitle = Utils.findRequiredViewAsType(source, R.id.applicationsTvTitle, "field 'applicationsTvTitle'", TextViewExt.class);
        target.applicationsIvExt = Utils.findRequiredViewAsType(source, R.id.applicationsIvExt, "field 'applicationsIvExt'", ImageView.class);
        target.rcContacts = Utils.findRequiredViewAsType(source, R.id.rcContacts, "field 'rcContacts'", RecyclerView.class);
        target.rlContacts = Utils.findRequiredViewAsType(source, R.id.rlContacts, "field 'rlContacts'", RelativeLayout.class);
        target.contactsIvExt = Utils.findRequiredViewAsType(source, R.id.contactsIvExt, "field 'contactsIvExt'", ImageView.class);
        target.contactsTvTitle = Utils.findRequiredViewAsType(source, R.id.contactsTvTitle, "field 'contactsTvTitle'", TextViewExt.class);
        target.llPermissionContact = Utils.findRequiredViewAsType(source, R.id.llPermissionContact, "field 'llPermissionContact'", LinearLayout.class);
        target.ivClosePermissionContacts = Utils.findRequiredViewAsType(source, R.id.ivClosePermissionContacts, "field 'ivClosePermissionContacts'", ImageView.class);
        target.tvPermissionContact = Utils.findRequiredViewAsType(source, R.id.tvPermissionContact, "field 'tvPermissionContact'", TextViewExt.class);
        target.llSearchExt = Utils.findRequiredViewAsType(source, R.id.llSearchExt, "field 'llSearchExt'", LinearLayout.class);
        target.rlSearchExtWeb = Utils.findRequiredViewAsType(source, R.id.rlSearchExtWeb, "field 'rlSearchExtWeb'", RelativeLayout.class);
        target.searchExtWebiv = Utils.findRequiredViewAsType(source, R.id.searchExtWebiv, "field 'searchExtWebiv'", ImageView.class);
        target.searchExtWebtv = Utils.findRequiredViewAsType(source, R.id.searchExtWebtv, "field 'searchExtWebtv'", TextViewExt.class);
        target.rlSearchExtStore = Utils.findRequiredViewAsType(source, R.id.rlSearchExtStore, "field 'rlSearchExtStore'", RelativeLayout.class);
        target.searchExtStoreiv = Utils.findRequiredViewAsType(source, R.id.searchExtStoreiv, "field 'searchExtStoreiv'", ImageView.class);
        target.searchExtStoretv = Utils.findRequiredViewAsType(source, R.id.searchExtStoretv, "field 'searchExtStoretv'", TextViewExt.class);
        target.rlSearchExtMaps = Utils.findRequiredViewAsType(source, R.id.rlSearchExtMaps, "field 'rlSearchExtMaps'", RelativeLayout.class);
        target.searchExtMapiv = Utils.findRequiredViewAsType(source, R.id.searchExtMapiv, "field 'searchExtMapiv'", ImageView.class);
        target.searchExtMaptv = Utils.findRequiredViewAsType(source, R.id.searchExtMaptv, "field 'searchExtMaptv'", TextViewExt.class);
        // These two line fields pass no class argument, like the drag fields above.
        target.searchExtLine0 = Utils.findRequiredView(source, R.id.searchExtLine0, "field 'searchExtLine0'");
        target.searchExtLine1 = Utils.findRequiredView(source, R.id.searchExtLine1, "field 'searchExtLine1'");
        // The help, tutorial, status bar and slide menu fields follow.
        target.rlHelpSwipe = Utils.findRequiredViewAsType(source, R.id.rlHelpSwipe, "field 'rlHelpSwipe'", RelativeLayout.class);
        target.llHelpDock = Utils.findRequiredViewAsType(source, R.id.llHelpDock, "field 'llHelpDock'", LinearLayout.class);
        target.clHelpCenter = Utils.findRequiredViewAsType(source, R.id.clHelpCenter, "field 'clHelpCenter'", ConstraintLayout.class);
        target.ivHelpCenter = Utils.findRequiredViewAsType(source, R.id.ivHelpCenter, "field 'ivHelpCenter'", ImageView.class);
        target.tvHelpCenter = Utils.findRequiredViewAsType(source, R.id.tvHelpCenter, "field 'tvHelpCenter'", TextViewExt.class);
        target.llHomeBar = Utils.findRequiredViewAsType(source, R.id.llHomeBar, "field 'llHomeBar'", LinearLayout.class);
        target.tutorialView = Utils.findRequiredViewAsType(source, R.id.tutorialView, "field 'tutorialView'", TutorialView.class);
        target.statusBar = Utils.findRequiredViewAsType(source, R.id.statusBar_tvNetwork, "field 'statusBar'", StatusBar.class);
        target.slideMenuNew = Utils.findRequiredViewAsType(source, R.id.slideMenuNew, "field 'slideMenuNew'", SlideMenuNew.class);
        // Last come the fields named for the request-default prompt: its container, message, OK
        // text and close icon.
        target.rlRequestDefault = Utils.findRequiredViewAsType(source, R.id.rlRequestDefault, "field 'rlRequestDefault'", RelativeLayout.class);
        target.tvRequestDefaultMsg = Utils.findRequiredViewAsType(source, R.id.tvRequestDefaultMsg, "field 'tvRequestDefaultMsg'", TextViewExt.class);
        target.tvRequestDefaultOk = Utils.findRequiredViewAsType(source, R.id.tvRequestDefaultOk, "field 'tvRequestDefaultOk'", TextViewExt.class);
        target.ivCloseDefault = Utils.findRequiredViewAsType(source, R.id.ivCloseDefault, "field 'ivCloseDefault'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Home target = this.target;
        // The first call clears this.target just below, so a second unbind throws here instead of
        // running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are nulled in the same order they were assigned, which drops Home's
        // references to every bound view.
        target.appItemViewTiny = null;
        target.widgetIvTmp = null;
        target.tvAddWidget = null;
        target.tvDoneRungLac = null;
        target.bvHome = null;
        target.themeBgDock = null;
        target.dockBlurView = null;
        // If Home.instance still refers to this target, ConfirmPinActivity from then on accepts
        // pins without placing them on the desktop.
        target.desktop = null;
        target.desktopLine = null;
        target.desktopLineLast = null;
        target.dragLeft = null;
        target.dragRight = null;
        target.dragLeftDock = null;
        target.dragRightDock = null;
        target.bvIndicator = null;
        target.desktopIndicator = null;
        target.dockNew = null;
        target.clDesktop = null;
        target.groupPopup = null;
        target.appLibrary = null;
        target.rlAll = null;
        target.llLoading = null;
        target.tvLoading = null;
        target.svSearchAll = null;
        target.llSearch = null;
        target.ivSearch = null;
        target.ivSearchGoogle = null;
        target.llEdittext = null;
        target.etSearch = null;
        target.etSearchExt = null;
        target.tvSearchCancel = null;
        target.rcApplications = null;
        target.rlApplications = null;
        target.applicationsTvTitle = null;
        target.applicationsIvExt = null;
        target.rcContacts = null;
        target.rlContacts = null;
        target.contactsIvExt = null;
        target.contactsTvTitle = null;
        target.llPermissionContact = null;
        target.ivClosePermissionContacts = null;
        target.tvPermissionContact = null;
        target.llSearchExt = null;
        target.rlSearchExtWeb = null;
        target.searchExtWebiv = null;
        target.searchExtWebtv = null;
        target.rlSearchExtStore = null;
        target.searchExtStoreiv = null;
        target.searchExtStoretv = null;
        target.rlSearchExtMaps = null;
        target.searchExtMapiv = null;
        target.searchExtMaptv = null;
        target.searchExtLine0 = null;
        target.searchExtLine1 = null;
        target.rlHelpSwipe = null;
        target.llHelpDock = null;
        target.clHelpCenter = null;
        target.ivHelpCenter = null;
        target.tvHelpCenter = null;
        target.llHomeBar = null;
        target.tutorialView = null;
        target.statusBar = null;
        target.slideMenuNew = null;
        target.rlRequestDefault = null;
        target.tvRequestDefaultMsg = null;
        target.tvRequestDefaultOk = null;
        // Last of the cleared fields; this list must match the constructor's assignments.
        target.ivCloseDefault = null;
    }
}
