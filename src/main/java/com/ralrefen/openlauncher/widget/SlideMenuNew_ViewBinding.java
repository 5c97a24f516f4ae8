package com.ralrefen.openlauncher.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.alnolor.base.view.TextViewExt;

import binding.ViewFinder;

/**
 * Binds every view of the slide menu in a single pass; each one is required, so the layout must
 * contain all these ids with matching types or construction fails.
 */
public class SlideMenuNew_ViewBinding implements Unbinder {
  private SlideMenuNew target;

  /**
   * Must be called on the UI thread after the menu layout has been inflated into source.
   */
  @UiThread
  public SlideMenuNew_ViewBinding(SlideMenuNew target, View source) {
    this.target = target;

    target.rlAll = ViewFinder.findRequiredViewAsType(source, 2131363774, "field 'rlAll'", RelativeLayout.class);
    // The custom BlurView, SMChild and ScrollViewExt types must be the exact classes declared in
    // the layout; a plain view there fails the type check.
    target.actionbarBlurView = ViewFinder.findRequiredViewAsType(source, 2131363768, "field 'actionbarBlurView'", BlurView.class);
    target.rlSearch = ViewFinder.findRequiredViewAsType(source, 2131363764, "field 'rlSearch'", RelativeLayout.class);
    target.rlTmp = ViewFinder.findRequiredViewAsType(source, 2131363765, "field 'rlTmp'", RelativeLayout.class);
    target.rlFAQ = ViewFinder.findRequiredViewAsType(source, 2131363778, "field 'rlFAQ'", RelativeLayout.class);
    target.FAQButton = ViewFinder.findRequiredViewAsType(source, 2131363779, "field 'FAQButton'", TextViewExt.class);
    target.FAQClose = ViewFinder.findRequiredViewAsType(source, 2131363780, "field 'FAQClose'", ImageView.class);
    target.rlActionbar = ViewFinder.findRequiredViewAsType(source, 2131363767, "field 'rlActionbar'", RelativeLayout.class);
    target.ivSearch = ViewFinder.findRequiredViewAsType(source, 2131363773, "field 'ivSearch'", ImageView.class);
    target.actionbarLLCenter = ViewFinder.findRequiredViewAsType(source, 2131363769, "field 'actionbarLLCenter'", LinearLayout.class);
    // The search field and its extension text are separate views; both must exist even if only one
    // is shown.
    target.etSearch = ViewFinder.findRequiredViewAsType(source, 2131363770, "field 'etSearch'", AppCompatEditText.class);
    target.etSearchExt = ViewFinder.findRequiredViewAsType(source, 2131363771, "field 'etSearchExt'", TextViewExt.class);
    target.ivGoogle = ViewFinder.findRequiredViewAsType(source, 2131363772, "field 'ivGoogle'", ImageView.class);
    // tmpView is bound as a plain View because no typed API is used on it.
    target.tmpView = ViewFinder.findRequiredView(source, 2131363776, "field 'tmpView'");
    target.smChild = ViewFinder.findRequiredViewAsType(source, 2131363775, "field 'smChild'", SMChild.class);
    // Two scrolling containers are bound; they have different ids and types, so keep them distinct
    // when editing the layout.
    target.scrollView = ViewFinder.findRequiredViewAsType(source, 2131362354, "field 'scrollView'", ScrollViewExt.class);
    target.svContent = ViewFinder.findRequiredViewAsType(source, 2131363763, "field 'svContent'", NestedScrollView.class);
    target.applicationsTitle = ViewFinder.findRequiredViewAsType(source, 2131363744, "field 'applicationsTitle'", RelativeLayout.class);
    target.applicationsTvTitle = ViewFinder.findRequiredViewAsType(source, 2131363747, "field 'applicationsTvTitle'", TextViewExt.class);
    target.applicationsIvExt = ViewFinder.findRequiredViewAsType(source, 2131363746, "field 'applicationsIvExt'", ImageView.class);
    target.rvApplications = ViewFinder.findRequiredViewAsType(source, 2131363745, "field 'rvApplications'", RecyclerView.class);
    // The contacts permission prompt and its close button are always bound, whether or not the
    // permission has been granted.
    target.contactsPermissionLl = ViewFinder.findRequiredViewAsType(source, 2131363749, "field 'contactsPermissionLl'", LinearLayout.class);
    target.contactsPermissionIvClose = ViewFinder.findRequiredViewAsType(source, 2131363748, "field 'contactsPermissionIvClose'", ImageView.class);
    target.contactsTitle = ViewFinder.findRequiredViewAsType(source, 2131363750, "field 'contactsTitle'", RelativeLayout.class);
    target.contactsTvTitle = ViewFinder.findRequiredViewAsType(source, 2131363752, "field 'contactsTvTitle'", TextViewExt.class);
    target.contactsIvExt = ViewFinder.findRequiredViewAsType(source, 2131363753, "field 'contactsIvExt'", ImageView.class);
    target.rvContacts = ViewFinder.findRequiredViewAsType(source, 2131363751, "field 'rvContacts'", RecyclerView.class);
    target.llExt = ViewFinder.findRequiredViewAsType(source, 2131363754, "field 'llExt'", LinearLayout.class);
    // Each shortcut row is bound alongside its icon; the web, store and map pairs must stay
    // together in the layout.
    target.rlWeb = ViewFinder.findRequiredViewAsType(source, 2131363759, "field 'rlWeb'", RelativeLayout.class);
    target.ivWeb = ViewFinder.findRequiredViewAsType(source, 2131363762, "field 'ivWeb'", AppCompatImageView.class);
    target.rlStore = ViewFinder.findRequiredViewAsType(source, 2131363757, "field 'rlStore'", RelativeLayout.class);
    target.ivStore = ViewFinder.findRequiredViewAsType(source, 2131363761, "field 'ivStore'", AppCompatImageView.class);
    target.rlMap = ViewFinder.findRequiredViewAsType(source, 2131363756, "field 'rlMap'", RelativeLayout.class);
    target.ivMap = ViewFinder.findRequiredViewAsType(source, 2131363755, "field 'ivMap'", AppCompatImageView.class);
    // tvEdit is bound last; binding order matters only for which error is reported first.
    target.tvEdit = ViewFinder.findRequiredViewAsType(source, 2131363777, "field 'tvEdit'", TextViewExt.class);
  }
}
