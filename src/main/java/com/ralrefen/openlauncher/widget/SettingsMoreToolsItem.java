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

/**
 * Same as the more-apps row plus a description line, and it inflates its own layout.
 */
public class SettingsMoreToolsItem extends RelativeLayout {
    @BindView(2131363311)
    RelativeLayout rlAll;
    @BindView(2131362911)
    public View line0;
    @BindView(2131363720)
    ImageView ivArrow;
    @BindView(2131363719)
    ImageView iv;
    @BindView(2131363721)
    TextViewExt tv;
    @BindView(2131363722)
    TextViewExt tvDes;

    public SettingsMoreToolsItem(Context context) {
        super(context);
        inflateAndBind();
    }

    private void inflateAndBind() {
        // Inflated without a parent and added with full width and wrap-content height.
        View view = inflate(getContext(), 2131558751, null);
        addView(view, new LayoutParams(-1, -2));
        // Binds against the child view, so every annotated field, tvDes included, is set after
        // construction.
        ButterKnife.bind(this, view);
    }

    /**
     * The description color follows the theme as well; call again whenever the dark-mode setting
     * changes.
     */
    public void applyTheme() {
        if (Settings2.getInstance().isDarkMode()) {
            tvDes.setTextColor(ContextCompat.getColor(getContext(), 2131099653));
            ivArrow.setColorFilter(ContextCompat.getColor(getContext(), 2131099651));
            line0.setBackgroundColor(ContextCompat.getColor(getContext(), 2131100052));
        } else {
            tvDes.setTextColor(ContextCompat.getColor(getContext(), 2131099731));
            ivArrow.setColorFilter(ContextCompat.getColor(getContext(), 2131099658));
            line0.setBackgroundColor(ContextCompat.getColor(getContext(), 2131099725));
        }
    }

    public void setItem(final BaseConfig.more_apps item) {
        // tvDes is not in this guard; binding makes it non-null, but setting it to null later
        // would crash at the description step.
        if (item == null || iv == null || tv == null) return;
        // An empty icon leaves the existing image untouched rather than clearing it.
        if (!TextUtils.isEmpty(item.getIcon())) {
            Picasso.get().load(item.getIcon()).into(iv);
        }
        tv.setText(item.getTitle());
        tvDes.setText(item.getDescription());
        rlAll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Launches the installed package when a resolvable launch intent exists; otherwise
                // opens MoreAppActivity with the item.
                Intent launchIntent = getContext().getPackageManager().getLaunchIntentForPackage(item.getPackagename());
                if (launchIntent != null && launchIntent.resolveActivity(getContext().getPackageManager()) != null) {
                    // FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the launch.
                    launchIntent.addFlags(268435456);
                    getContext().startActivity(launchIntent);
                    return;
                }
                Intent intent = new Intent(getContext(), MoreAppActivity.class);
                // Sent under the key "more_app"; MoreAppActivity must read that same key.
                intent.putExtra("more_app", item);
                getContext().startActivity(intent);
            }
        });
        // Applied last, so the theme colors override whatever colors the layout defines.
        applyTheme();
    }
}
