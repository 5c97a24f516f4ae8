/*
 * Builds one settings row for a tool entry, made of an icon, a title, a description line, an arrow
 * and a divider. It follows the same flow as SettingsMoreAppsItem. The constructor inflates the
 * tools layout and binds its views. setItem fills them from a BaseConfig.more_apps entry, sets a
 * click that launches the installed package or falls back to MoreAppActivity, and finally applies
 * the theme colors.
 */
package com.ralrefen.openlauncher.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrefen.openlauncher.activity.MoreAppActivity;
import com.alnolor.base.dao.BaseConfig;
import com.alnolor.base.view.TextViewExt;
import com.squareup.picasso.Picasso;

import app.home.Settings2;
import com.ralrefen.openlauncher.R;

public class SettingsMoreToolsItem extends RelativeLayout {
    @BindView(R.id.notificationAdapterNewRlAll)
    RelativeLayout rlAll;
    @BindView(R.id.line0)
    public View line0;
    @BindView(R.id.ivArrow)
    ImageView ivArrow;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tv)
    TextViewExt tv;
    @BindView(R.id.tvDes)
    TextViewExt tvDes;

    public SettingsMoreToolsItem(Context context) {
        super(context);
        inflateAndBind();
    }

    private void inflateAndBind() {
        View view = inflate(getContext(), R.layout.view_settings_more_tools_item, null);
        addView(view, new LayoutParams(-1, -2));
        // Must come after inflation; applyTheme and setItem read the fields it fills, including
        // tvDes.
        ButterKnife.bind(this, view);
    }

    /**
     * Gives the description a hint color and tints the arrow and the divider, using the dark-mode
     * flag read at call time; the title and icon keep their layout colors.
     */
    public void applyTheme() {
        if (Settings2.getInstance().isDarkMode()) {
            tvDes.setTextColor(ContextCompat.getColor(getContext(), R.color.text_dark_mode_hint));
            ivArrow.setColorFilter(ContextCompat.getColor(getContext(), R.color.text_dark_mode));
            line0.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.line_dark_mode));
        } else {
            tvDes.setTextColor(ContextCompat.getColor(getContext(), R.color.text_light_mode_hint));
            ivArrow.setColorFilter(ContextCompat.getColor(getContext(), R.color.text_light_mode));
            line0.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.line_light_mode));
        }
    }

    public void setItem(final BaseConfig.more_apps item) {
        // Returns early for a null entry or unbound views; an empty icon string leaves the
        // previous image in place.
        if (item == null || iv == null || tv == null) return;
        if (!TextUtils.isEmpty(item.getIcon())) {
            Picasso.get().load(item.getIcon()).into(iv);
        }
        tv.setText(item.getTitle());
        tvDes.setText(item.getDescription());
        rlAll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the package has no launch intent, or the intent resolves to no activity, the
                // click falls through to MoreAppActivity with the entry under "more_app".
                Intent launchIntent = getContext().getPackageManager().getLaunchIntentForPackage(item.getPackagename());
                if (launchIntent != null && launchIntent.resolveActivity(getContext().getPackageManager()) != null) {
                    launchIntent.addFlags(268435456);
                    getContext().startActivity(launchIntent);
                    return;
                }
                Intent intent = new Intent(getContext(), MoreAppActivity.class);
                intent.putExtra("more_app", item);
                getContext().startActivity(intent);
            }
        });
        applyTheme();
    }
}
