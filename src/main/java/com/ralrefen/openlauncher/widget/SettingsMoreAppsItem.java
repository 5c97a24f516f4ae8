/*
 * Builds one settings row that shows an app entry's icon and title, with an arrow and a divider
 * tinted for light or dark mode. The constructor inflates the row layout and binds its views.
 * setItem then fills them from a BaseConfig.more_apps entry, sets a click that opens the installed
 * app or else MoreAppActivity, and applies the theme.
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

public class SettingsMoreAppsItem extends RelativeLayout {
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

    public SettingsMoreAppsItem(Context context) {
        super(context);
        inflateAndBind();
    }

    private void inflateAndBind() {
        View view = inflate(getContext(), R.layout.view_settings_more_apps_item, null);
        addView(view, new LayoutParams(-1, -2));
        // Fills the @BindView fields from the inflated child, so it must follow inflation;
        // applyTheme and setItem read these fields.
        ButterKnife.bind(this, view);
    }

    /**
     * Reads the dark-mode flag on each call, so it must be called again after the mode changes to
     * recolor the row.
     */
    public void applyTheme() {
        if (Settings2.getInstance().isDarkMode()) {
            ivArrow.setColorFilter(ContextCompat.getColor(getContext(), R.color.text_dark_mode));
            line0.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.line_dark_mode));
        } else {
            ivArrow.setColorFilter(ContextCompat.getColor(getContext(), R.color.text_light_mode));
            line0.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.line_light_mode));
        }
    }

    public void setItem(final BaseConfig.more_apps item) {
        // Does nothing for a null entry or before binding; with an empty icon string the image
        // view keeps whatever it showed before.
        if (item == null || iv == null || tv == null) return;
        if (!TextUtils.isEmpty(item.getIcon())) {
            Picasso.get().load(item.getIcon()).into(iv);
        }
        tv.setText(item.getTitle());
        rlAll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent launchIntent = getContext().getPackageManager().getLaunchIntentForPackage(item.getPackagename());
                // The installed path is taken only when the package has a launch intent that also
                // resolves to an activity; otherwise the entry is passed under the key "more_app"
                // to MoreAppActivity.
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
