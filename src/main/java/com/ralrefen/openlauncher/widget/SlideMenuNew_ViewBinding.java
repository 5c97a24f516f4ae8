/*
 * Connects the slide menu's views to the fields of a SlideMenuNew and disconnects them again. The
 * constructor looks up thirty-five ids in the source view, covering the actionbar, search, FAQ,
 * scroll, applications, contacts, web, store and map views, and assigns each result to the target.
 * unbind nulls the same fields so the menu stops holding its views.
 */
package com.ralrefen.openlauncher.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.alnolor.base.view.TextViewExt;

import butterknife.internal.Utils;
import com.ralrefen.openlauncher.R;

/**
 * Holds its target only between construction and unbind; unbind clears the reference so any later
 * call fails.
 */
public class SlideMenuNew_ViewBinding implements Unbinder {
  private SlideMenuNew target;

  /**
   * Must run on the main thread. An id missing from source, or bound to a view of another type,
   * makes construction fail with an exception naming the field, and the fields assigned before it
   * stay set.
   */
  @UiThread
  public SlideMenuNew_ViewBinding(SlideMenuNew target, View source) {
    this.target = target;

    // Several ids carry a slideMenuNew prefix that the field drops, such as slideMenuNewRlAll for
    // rlAll, so renaming an id in the layout means changing the matching lookup here.
    target.rlAll = Utils.findRequiredViewAsType(source, R.id.slideMenuNewRlAll, "field 'rlAll'", RelativeLayout.class);
    // BlurView, SMChild and ScrollViewExt have no import, so they resolve to types in this widget
    // package.
    target.actionbarBlurView = Utils.findRequiredViewAsType(source, R.id.actionbarBlurView, "field 'actionbarBlurView'", BlurView.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rlSearch, "field 'rlSearch'", RelativeLayout.class);
    target.rlTmp = Utils.findRequiredViewAsType(source, R.id.rlTmp, "field 'rlTmp'", RelativeLayout.class);
    target.rlFAQ = Utils.findRequiredViewAsType(source, R.id.slideMenuNewRlFAQ, "field 'rlFAQ'", RelativeLayout.class);
    target.FAQButton = Utils.findRequiredViewAsType(source, R.id.FAQButton, "field 'FAQButton'", TextViewExt.class);
    target.FAQClose = Utils.findRequiredViewAsType(source, R.id.FAQClose, "field 'FAQClose'", ImageView.class);
    target.rlActionbar = Utils.findRequiredViewAsType(source, R.id.rlActionbar, "field 'rlActionbar'", RelativeLayout.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.slideMenuNewIvSearch, "field 'ivSearch'", ImageView.class);
    target.actionbarLLCenter = Utils.findRequiredViewAsType(source, R.id.actionbarLLCenter, "field 'actionbarLLCenter'", LinearLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.slideMenuNewEtSearch, "field 'etSearch'", AppCompatEditText.class);
    target.etSearchExt = Utils.findRequiredViewAsType(source, R.id.slideMenuNewEtSearchExt, "field 'etSearchExt'", TextViewExt.class);
    target.ivGoogle = Utils.findRequiredViewAsType(source, R.id.ivGoogle, "field 'ivGoogle'", ImageView.class);
    // tmpView is looked up without a cast, so it accepts any view type for that id.
    target.tmpView = Utils.findRequiredView(source, R.id.tmpView, "field 'tmpView'");
    target.smChild = Utils.findRequiredViewAsType(source, R.id.smChild, "field 'smChild'", SMChild.class);
    // scrollView and svContent are separate ids with different types, ScrollViewExt and
    // NestedScrollView.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollViewExt.class);
    target.svContent = Utils.findRequiredViewAsType(source, R.id.svContent, "field 'svContent'", NestedScrollView.class);
    target.applicationsTitle = Utils.findRequiredViewAsType(source, R.id.applicationsTitle, "field 'applicationsTitle'", RelativeLayout.class);
    target.applicationsTvTitle = Utils.findRequiredViewAsType(source, R.id.slideMenuNewApplicationsTvTitle, "field 'applicationsTvTitle'", TextViewExt.class);
    target.applicationsIvExt = Utils.findRequiredViewAsType(source, R.id.slideMenuNewApplicationsIvExt, "field 'applicationsIvExt'", ImageView.class);
    target.rvApplications = Utils.findRequiredViewAsType(source, R.id.rvApplications, "field 'rvApplications'", RecyclerView.class);
    target.contactsPermissionLl = Utils.findRequiredViewAsType(source, R.id.contactsPermissionLl, "field 'contactsPermissionLl'", LinearLayout.class);
    target.contactsPermissionIvClose = Utils.findRequiredViewAsType(source, R.id.contactsPermissionIvClose, "field 'contactsPermissionIvClose'", ImageView.class);
    target.contactsTitle = Utils.findRequiredViewAsType(source, R.id.contactsTitle, "field 'contactsTitle'", RelativeLayout.class);
    target.contactsTvTitle = Utils.findRequiredViewAsType(source, R.id.slideMenuNewContactsTvTitle, "field 'contactsTvTitle'", TextViewExt.class);
    target.contactsIvExt = Utils.findRequiredViewAsType(source, R.id.slideMenuNewContactsIvExt, "field 'contactsIvExt'", ImageView.class);
    target.rvContacts = Utils.findRequiredViewAsType(source, R.id.rvContacts, "field 'rvContacts'", RecyclerView.class);
    target.llExt = Utils.findRequiredViewAsType(source, R.id.llExt, "field 'llExt'", LinearLayout.class);
    target.rlWeb = Utils.findRequiredViewAsType(source, R.id.rlWeb, "field 'rlWeb'", RelativeLayout.class);
    // The web, store and map icons are cast to AppCompatImageView, while the other icons use
    // ImageView, so the inflated views for these three ids must be of that type.
    target.ivWeb = Utils.findRequiredViewAsType(source, R.id.ivWeb, "field 'ivWeb'", AppCompatImageView.class);
    target.rlStore = Utils.findRequiredViewAsType(source, R.id.rlStore, "field 'rlStore'", RelativeLayout.class);
    target.ivStore = Utils.findRequiredViewAsType(source, R.id.ivStore, "field 'ivStore'", AppCompatImageView.class);
    target.rlMap = Utils.findRequiredViewAsType(source, R.id.rlMap, "field 'rlMap'", RelativeLayout.class);
    target.ivMap = Utils.findRequiredViewAsType(source, R.id.ivMap, "field 'ivMap'", AppCompatImageView.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tvEdit, "field 'tvEdit'", TextViewExt.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SlideMenuNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target before clearing the fields makes a second call throw instead of nulling
    // an object that was already cleared.
    this.target = null;

    // Clears all thirty-five fields set by the constructor, in the same order; any field added to
    // the constructor must also be cleared here.
    target.rlAll = null;
    target.actionbarBlurView = null;
    target.rlSearch = null;
    target.rlTmp = null;
    target.rlFAQ = null;
    target.FAQButton = null;
    target.FAQClose = null;
    target.rlActionbar = null;
    target.ivSearch = null;
    target.actionbarLLCenter = null;
    target.etSearch = null;
    target.etSearchExt = null;
    target.ivGoogle = null;
    target.tmpView = null;
    target.smChild = null;
    target.scrollView = null;
    target.svContent = null;
    target.applicationsTitle = null;
    target.applicationsTvTitle = null;
    target.applicationsIvExt = null;
    target.rvApplications = null;
    target.contactsPermissionLl = null;
    target.contactsPermissionIvClose = null;
    target.contactsTitle = null;
    target.contactsTvTitle = null;
    target.contactsIvExt = null;
    target.rvContacts = null;
    target.llExt = null;
    target.rlWeb = null;
    target.ivWeb = null;
    target.rlStore = null;
    target.ivStore = null;
    target.rlMap = null;
    target.ivMap = null;
    target.tvEdit = null;
  }
}
