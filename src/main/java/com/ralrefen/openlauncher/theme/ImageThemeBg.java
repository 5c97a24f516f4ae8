package com.ralrefen.openlauncher.theme;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The image of a card-style themed background, stretched over the card.
 */
public class ImageThemeBg extends AppCompatImageView {
    public ImageThemeBg(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_XY);
    }

    /**
     * width and height are the card's inner size; the image is stretched to them.
     */
    public void setThemeBackground(ThemeConfig.Background background, int width, int height) {
        setMinimumWidth(Math.max(width, 0));
        setMinimumHeight(Math.max(height, 0));
        setImageDrawable(background.getDrawableBg());
    }
}
