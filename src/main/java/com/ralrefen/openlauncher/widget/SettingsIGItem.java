/*
 * Inflates a row layout, binds its three views with ButterKnife and fills them from a config entry
 * in setItem. The click handler tries the entry's app link, then its web link, and starts the
 * first one some installed activity can handle.
 */
package com.ralrefen.openlauncher.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrefen.openlauncher.R;
import com.alnolor.base.dao.BaseConfig;
import com.alnolor.base.view.TextViewExt;
import com.squareup.picasso.Picasso;

/**
 * One row of the settings screen's game list: icon and title; a tap opens the game's page.
 */
public class SettingsIGItem extends RelativeLayout {
    @BindView(R.id.notificationAdapterNewRlAll)
    RelativeLayout rlAll;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tv)
    TextViewExt tv;

    public SettingsIGItem(Context context) {
        super(context);
        // Inflated with a null root, so addView below supplies the params: match-parent width and
        // wrap-content height.
        View view = inflate(getContext(), R.layout.view_settings_ig_item, null);
        addView(view, new LayoutParams(-1, -2));
        // Must follow inflation and precede setItem, which dereferences the bound fields.
        ButterKnife.bind(this, view);
    }

    public void setItem(final BaseConfig.ig_games item) {
        if (item == null) return;
        if (!TextUtils.isEmpty(item.getIcon())) {
            Picasso.get().load(item.getIcon()).into(iv);
        }
        tv.setText(item.getTitle());
        rlAll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The app link is used when something can open it, otherwise the web page.
                for (String url : new String[]{item.getUrl_fb_app(), item.getUrl_web()}) {
                    if (TextUtils.isEmpty(url)) continue;
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // A link nothing resolves is skipped; if neither resolves, the tap does
                    // nothing.
                    if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                        getContext().startActivity(intent);
                        return;
                    }
                }
            }
        });
    }
}
