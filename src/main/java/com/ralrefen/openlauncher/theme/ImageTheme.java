/*
 * Image view that swaps a few known background resources for drawables from the active custom icon
 * pack's theme config; images and all other backgrounds keep the platform behaviour.
 */
package com.ralrefen.openlauncher.theme;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.ralrefen.openlauncher.R;

public class ImageTheme extends AppCompatImageView {
    public ImageTheme(@NonNull Context context) {
        super(context);
    }

    public ImageTheme(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageTheme(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);

    }


    /**
     * When a custom icon pack is active, the quick settings circle resource maps to the plain
     * circle background, and the enabled, detail, edit and close resources map to enabled-circle
     * variants 0 to 3, each returning early. Any other resource, or no custom pack, falls through
     * to the normal resource lookup.
     */
    @Override
    public void setBackgroundResource(int resId) {
        if (IconPackManager.get().customIconPack()) {
            if (resId == R.drawable.bg_img_qs) {
                setBackground(IconPackManager.get().themeConfig.cc.getBackground_circle().getDrawableBg());
                return;
            }
            if (resId == R.drawable.bg_img_qs_enable) {
                setBackground(IconPackManager.get().themeConfig.cc.getBackground_circle_enable(0).getDrawableBg());
                return;
            }
            if (resId == R.drawable.bg_detail) {
                setBackground(IconPackManager.get().themeConfig.cc.getBackground_circle_enable(1).getDrawableBg());
                return;
            }
            if (resId == R.drawable.bg_edit) {
                setBackground(IconPackManager.get().themeConfig.cc.getBackground_circle_enable(2).getDrawableBg());
                return;
            }

            if (resId == R.drawable.bg_close) {
                setBackground(IconPackManager.get().themeConfig.cc.getBackground_circle_enable(3).getDrawableBg());
                return;
            }
        }
        super.setBackgroundResource(resId);

    }
}
