/*
 * Connects the five view fields of an AdapterSettingsFonts.ViewHolder to their views in the row
 * and drops them again in unbind. ButterKnife.bind locates this class by the holder's binary name
 * with "_ViewBinding" appended, so both names must stay in step.
 */
package com.ralrefen.openlauncher.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ralrefen.openlauncher.R;

import butterknife.internal.Utils;

public class AdapterSettingsFonts$ViewHolder_ViewBinding implements Unbinder {
  private AdapterSettingsFonts.ViewHolder target;

  @UiThread
  public AdapterSettingsFonts$ViewHolder_ViewBinding(AdapterSettingsFonts.ViewHolder target,
      View source) {
    this.target = target;

    // Every lookup is optional, so an absent id yields null. The class argument makes a view of a
    // mismatched type throw IllegalStateException naming the quoted field.
    target.rlAll = Utils.findOptionalViewAsType(source, R.id.font_rlAll, "field 'rlAll'", RelativeLayout.class);
    target.tvTitle = Utils.findOptionalViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivCheck = Utils.findOptionalViewAsType(source, R.id.font_ivCheck, "field 'ivCheck'", ImageView.class);
    target.tvDemo = Utils.findOptionalViewAsType(source, R.id.tvDemo, "field 'tvDemo'", TextView.class);
    target.ivFavorite = Utils.findOptionalViewAsType(source, R.id.ivFavorite, "field 'ivFavorite'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterSettingsFonts.ViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlAll = null;
    target.tvTitle = null;
    target.ivCheck = null;
    target.tvDemo = null;
    target.ivFavorite = null;
  }
}
