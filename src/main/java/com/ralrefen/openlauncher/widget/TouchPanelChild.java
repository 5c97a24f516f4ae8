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

/**
 * One labelled entry in a touch panel; its own view id chooses which icon and title it shows.
 */
public class TouchPanelChild extends RelativeLayout {
    @BindView(2131363550)
    TextViewExt tvTitle;
    @BindView(2131363549)
    ImageView ivIcon;

    public TouchPanelChild(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupChild();
    }

    private void setupChild() {
        View child = inflate(getContext(), 2131558735, null);
        // -2 is WRAP_CONTENT for both dimensions.
        addView(child, new RelativeLayout.LayoutParams(-2, -2));
        ButterKnife.bind(this, child);

        tvTitle.setTextColor(IconPackManager.get().themeConfig.ass.getText_color());
        tvTitle.setTypeFaceInt(IconPackManager.get().themeConfig.ass.text_typeface);
        // Tint is applied only for icon style 0; other styles keep the drawable's own colours.
        if (IconPackManager.get().themeConfig.ass.icon_style == 0)
            ivIcon.setColorFilter(IconPackManager.get().themeConfig.ass.getIcon_color());
        // The id comes from the layout attributes, already set when the constructor runs; an
        // unknown id leaves the entry blank.
        switch (getId()) {
            case 2131363552:
                ivIcon.setImageDrawable(IconPackManager.get().themeConfig.ass.getIc(2131230966));
                tvTitle.setText(getContext().getString(2131887198));
                break;
            case 2131363553:
                ivIcon.setImageDrawable(IconPackManager.get().themeConfig.ass.getIc(2131230967));
                tvTitle.setText(getContext().getString(2131887199));
                break;
            case 2131363555:
                ivIcon.setImageDrawable(IconPackManager.get().themeConfig.ass.getIc(2131230970));
                tvTitle.setText(getContext().getString(2131887200));
                break;
            case 2131363556:
                ivIcon.setImageDrawable(IconPackManager.get().themeConfig.ass.getIc(2131230972));
                tvTitle.setText(getContext().getString(2131887201));
                break;
            case 2131363557:
                ivIcon.setImageDrawable(IconPackManager.get().themeConfig.ass.getIc(2131230975));
                // This entry's icon gets 4 dp padding on every side.
                ivIcon.setPadding(DimensionUtils.dpToPx(getContext(), 4), DimensionUtils.dpToPx(getContext(), 4),
                        DimensionUtils.dpToPx(getContext(), 4), DimensionUtils.dpToPx(getContext(), 4));
                tvTitle.setText(getContext().getString(2131887202));
                break;
            case 2131363558:
                ivIcon.setImageDrawable(IconPackManager.get().themeConfig.ass.getIc(2131230974));
                tvTitle.setText(getContext().getString(2131887203));
                break;
            case 2131363559:
                ivIcon.setImageDrawable(IconPackManager.get().themeConfig.ass.getIc(2131230976));
                tvTitle.setText(getContext().getString(2131887204));
                break;
            case 2131363560:
                ivIcon.setImageDrawable(IconPackManager.get().themeConfig.ass.getIc(2131230977));
                tvTitle.setText(getContext().getString(2131887205));
                break;
            case 2131363561:
                ivIcon.setImageDrawable(IconPackManager.get().themeConfig.ass.getIc(2131230968));
                tvTitle.setText(getContext().getString(2131887206));
                break;
            case 2131363563:
                ivIcon.setImageDrawable(IconPackManager.get().themeConfig.ass.getIc(2131230969));
                android.widget.LinearLayout.LayoutParams layoutParams = (android.widget.LinearLayout.LayoutParams) ivIcon.getLayoutParams();
                layoutParams.width = DimensionUtils.dpToPx(getContext(), 48);
                // The icon is made 48 dp square.
                layoutParams.height = DimensionUtils.dpToPx(getContext(), 48);
                ivIcon.setLayoutParams(layoutParams);
                tvTitle.setText(getContext().getString(2131887207));
                break;
            case 2131363564:
                ivIcon.setImageDrawable(IconPackManager.get().themeConfig.ass.getIc(2131230971));
                tvTitle.setText(getContext().getString(2131887208));
                break;
            case 2131363565:
                ivIcon.setImageDrawable(IconPackManager.get().themeConfig.ass.getIc(2131230973));
                tvTitle.setText(getContext().getString(2131887209));
                break;
            default:
                ivIcon.setImageDrawable(null);
                tvTitle.setText("");
                break;
        }
    }
}
