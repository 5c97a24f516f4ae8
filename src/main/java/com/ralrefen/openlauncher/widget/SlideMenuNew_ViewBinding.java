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

    target.rlAll = Utils.findRequiredViewAsType(source, 2131363774, "field 'rlAll'", RelativeLayout.class);
    // The custom BlurView, SMChild and ScrollViewExt types must be the exact classes declared in
    // the layout; a plain view there fails the type check.
    target.actionbarBlurView = Utils.findRequiredViewAsType(source, 2131363768, "field 'actionbarBlurView'", BlurView.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, 2131363764, "field 'rlSearch'", RelativeLayout.class);
    target.rlTmp = Utils.findRequiredViewAsType(source, 2131363765, "field 'rlTmp'", RelativeLayout.class);
    target.rlFAQ = Utils.findRequiredViewAsType(source, 2131363778, "field 'rlFAQ'", RelativeLayout.class);
    target.FAQButton = Utils.findRequiredViewAsType(source, 2131363779, "field 'FAQButton'", TextViewExt.class);
    target.FAQClose = Utils.findRequiredViewAsType(source, 2131363780, "field 'FAQClose'", ImageView.class);
    target.rlActionbar = Utils.findRequiredViewAsType(source, 2131363767, "field 'rlActionbar'", RelativeLayout.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, 2131363773, "field 'ivSearch'", ImageView.class);
    target.actionbarLLCenter = Utils.findRequiredViewAsType(source, 2131363769, "field 'actionbarLLCenter'", LinearLayout.class);
    // The search field and its extension text are separate views; both must exist even if only one
    // is shown.
    target.etSearch = Utils.findRequiredViewAsType(source, 2131363770, "field 'etSearch'", AppCompatEditText.class);
    target.etSearchExt = Utils.findRequiredViewAsType(source, 2131363771, "field 'etSearchExt'", TextViewExt.class);
    target.ivGoogle = Utils.findRequiredViewAsType(source, 2131363772, "field 'ivGoogle'", ImageView.class);
    // tmpView is bound as a plain View because no typed API is used on it.
    target.tmpView = Utils.findRequiredView(source, 2131363776, "field 'tmpView'");
    target.smChild = Utils.findRequiredViewAsType(source, 2131363775, "field 'smChild'", SMChild.class);
    // Two scrolling containers are bound; they have different ids and types, so keep them distinct
    // when editing the layout.
    target.scrollView = Utils.findRequiredViewAsType(source, 2131362354, "field 'scrollView'", ScrollViewExt.class);
    target.svContent = Utils.findRequiredViewAsType(source, 2131363763, "field 'svContent'", NestedScrollView.class);
    target.applicationsTitle = Utils.findRequiredViewAsType(source, 2131363744, "field 'applicationsTitle'", RelativeLayout.class);
    target.applicationsTvTitle = Utils.findRequiredViewAsType(source, 2131363747, "field 'applicationsTvTitle'", TextViewExt.class);
    target.applicationsIvExt = Utils.findRequiredViewAsType(source, 2131363746, "field 'applicationsIvExt'", ImageView.class);
    target.rvApplications = Utils.findRequiredViewAsType(source, 2131363745, "field 'rvApplications'", RecyclerView.class);
    // The contacts permission prompt and its close button are always bound, whether or not the
    // permission has been granted.
    target.contactsPermissionLl = Utils.findRequiredViewAsType(source, 2131363749, "field 'contactsPermissionLl'", LinearLayout.class);
    target.contactsPermissionIvClose = Utils.findRequiredViewAsType(source, 2131363748, "field 'contactsPermissionIvClose'", ImageView.class);
    target.contactsTitle = Utils.findRequiredViewAsType(source, 2131363750, "field 'contactsTitle'", RelativeLayout.class);
    target.contactsTvTitle = Utils.findRequiredViewAsType(source, 2131363752, "field 'contactsTvTitle'", TextViewExt.class);
    target.contactsIvExt = Utils.findRequiredViewAsType(source, 2131363753, "field 'contactsIvExt'", ImageView.class);
    target.rvContacts = Utils.findRequiredViewAsType(source, 2131363751, "field 'rvContacts'", RecyclerView.class);
    target.llExt = Utils.findRequiredViewAsType(source, 2131363754, "field 'llExt'", LinearLayout.class);
    // Each shortcut row is bound alongside its icon; the web, store and map pairs must stay
    // together in the layout.
    target.rlWeb = Utils.findRequiredViewAsType(source, 2131363759, "field 'rlWeb'", RelativeLayout.class);
    target.ivWeb = Utils.findRequiredViewAsType(source, 2131363762, "field 'ivWeb'", AppCompatImageView.class);
    target.rlStore = Utils.findRequiredViewAsType(source, 2131363757, "field 'rlStore'", RelativeLayout.class);
    target.ivStore = Utils.findRequiredViewAsType(source, 2131363761, "field 'ivStore'", AppCompatImageView.class);
    target.rlMap = Utils.findRequiredViewAsType(source, 2131363756, "field 'rlMap'", RelativeLayout.class);
    target.ivMap = Utils.findRequiredViewAsType(source, 2131363755, "field 'ivMap'", AppCompatImageView.class);
    // tvEdit is bound last; binding order matters only for which error is reported first.
    target.tvEdit = Utils.findRequiredViewAsType(source, 2131363777, "field 'tvEdit'", TextViewExt.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SlideMenuNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
