/*
 * Builds one labelled icon cell of a touch panel. The constructor inflates touch_panel_child,
 * binds its icon and title, and styles them from the theme config held by IconPackManager. It then
 * picks the icon drawable and title string from this view's own XML id. An id the switch does not
 * know leaves the cell blank.
 */
package com.ralrefen.openlauncher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrefen.openlauncher.theme.IconPackManager;
import com.alnolor.base.view.TextViewExt;

import app.util.DimensionUtils;
import com.ralrefen.openlauncher.R;

public class TouchPanelChild extends RelativeLayout {
    @BindView(R.id.touchPanelChildTvTitle)
    TextViewExt tvTitle;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;

    /**
     * getId() already holds the XML id when setupChild runs, because the View constructor reads
     * the attributes first; the cell must therefore be declared with one of the ids the switch
     * knows.
     */
    public TouchPanelChild(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupChild();
    }

    private void setupChild() {
        View child = inflate(getContext(), R.layout.touch_panel_child, null);
        addView(child, new RelativeLayout.LayoutParams(-2, -2));
        ButterKnife.bind(this, child);

        // Every cell takes its text colour and typeface from the theme config's ass section before
        // any id-specific content is set.
        tvTitle.setTextColor(IconPackManager.get().themeConfig.ass.getText_color());
        tvTitle.setTypeFaceInt(IconPackManager.get().themeConfig.ass.text_typeface);
        // With icon_style 0 the icon is tinted with the theme's icon colour; any other style keeps
        // the drawable's own colours.
        if (IconPackManager.get().themeConfig.ass.icon_style == 0)
            ivIcon.setColorFilter(IconPackManager.get().themeConfig.ass.getIcon_color());
        // Each known id passes its default drawable to getIc, uses the result as the icon, and
        // sets its own title string.
        switch (getId()) {
            case R.id.child_control_center:
                ivIcon.setImageDrawable(IconPackManager.get().themeConfig.ass.getIc(R.drawable.touch_ic_control_center));
                tvTitle.setText(getContext().getString(R.string.touch_control_center));
                break;
            case R.id.child_device:
                ivIcon.setImageDrawable(IconPackManager.get().themeConfig.ass.getIc(R.drawable.touch_ic_device));
                tvTitle.setText(getContext().getString(R.string.touch_device));
                break;
            case R.id.devices_screen_shot:
                ivIcon.setImageDrawable(IconPackManager.get().themeConfig.ass.getIc(R.drawable.touch_ic_screenshot));
                tvTitle.setText(getContext().getString(R.string.touch_screenshot));
                break;
            case R.id.child_favorite:
                ivIcon.setImageDrawable(IconPackManager.get().themeConfig.ass.getIc(R.drawable.touch_ic_favorite));
                tvTitle.setText(getContext().getString(R.string.touch_favorite));
                break;
            case R.id.child_home:
                ivIcon.setImageDrawable(IconPackManager.get().themeConfig.ass.getIc(R.drawable.touch_ic_home));
                // Only the home icon gets 4 dp of padding on every side, which shrinks its artwork
                // within the same bounds.
                ivIcon.setPadding(DimensionUtils.dpToPx(getContext(), 4), DimensionUtils.dpToPx(getContext(), 4),
                        DimensionUtils.dpToPx(getContext(), 4), DimensionUtils.dpToPx(getContext(), 4));
                tvTitle.setText(getContext().getString(R.string.touch_home));
                break;
            case R.id.devices_quick_settings:
                ivIcon.setImageDrawable(IconPackManager.get().themeConfig.ass.getIc(R.drawable.touch_ic_quick_settings));
                tvTitle.setText(getContext().getString(R.string.touch_quick_settings));
                break;
            case R.id.child_recent:
                ivIcon.setImageDrawable(IconPackManager.get().themeConfig.ass.getIc(R.drawable.touch_ic_recent));
                tvTitle.setText(getContext().getString(R.string.touch_recent));
                break;
            case R.id.devices_volume_down:
                ivIcon.setImageDrawable(IconPackManager.get().themeConfig.ass.getIc(R.drawable.touch_ic_volume_down));
                tvTitle.setText(getContext().getString(R.string.touch_volume_down));
                break;
            case R.id.devices_volume_up:
                ivIcon.setImageDrawable(IconPackManager.get().themeConfig.ass.getIc(R.drawable.touch_ic_volume_up));
                tvTitle.setText(getContext().getString(R.string.touch_volume_up));
                break;
            case R.id.child_notification:
                ivIcon.setImageDrawable(IconPackManager.get().themeConfig.ass.getIc(R.drawable.touch_ic_notification_center));
                // The cast requires the icon's parent in touch_panel_child to be a LinearLayout;
                // other cells keep the layout's icon size.
                android.widget.LinearLayout.LayoutParams layoutParams = (android.widget.LinearLayout.LayoutParams) ivIcon.getLayoutParams();
                layoutParams.width = DimensionUtils.dpToPx(getContext(), 48);
                // The icon is made 48 dp square.
                layoutParams.height = DimensionUtils.dpToPx(getContext(), 48);
                ivIcon.setLayoutParams(layoutParams);
                tvTitle.setText(getContext().getString(R.string.touch_notification_center));
                break;
            case R.id.devices_lock:
                ivIcon.setImageDrawable(IconPackManager.get().themeConfig.ass.getIc(R.drawable.touch_ic_lock_screen));
                tvTitle.setText(getContext().getString(R.string.touch_lock_screen));
                break;
            case R.id.devices_power:
                ivIcon.setImageDrawable(IconPackManager.get().themeConfig.ass.getIc(R.drawable.touch_ic_power));
                tvTitle.setText(getContext().getString(R.string.touch_power));
                break;
            default:
                // Unknown ids clear both views rather than keep whatever the inflated layout held.
                ivIcon.setImageDrawable(null);
                tvTitle.setText("");
                break;
        }
    }
}
