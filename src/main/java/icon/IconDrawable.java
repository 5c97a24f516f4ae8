/*
 * Wraps another drawable and forwards bounds, drawing, alpha and colour filter to it. Each forward
 * skips a null icon, in which case the wrapper draws nothing.
 */
package icon;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * An app icon as the launcher draws it: the source drawable stretched over this drawable's
 * bounds, whatever its own intrinsic size.
 */
public class IconDrawable extends Drawable {
    final Drawable icon;

    public IconDrawable(Drawable icon) {
        this.icon = icon;
    }

    public Drawable getIcon() {
        return icon;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        if (icon != null) {
            // Giving the source exactly our bounds is what stretches it, whatever its own
            // proportions.
            icon.setBounds(bounds);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (icon != null) {
            icon.draw(canvas);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        // By the Drawable convention, -1 means no intrinsic size, which is what a null icon
        // reports.
        return icon == null ? -1 : icon.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return icon == null ? -1 : icon.getIntrinsicHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        if (icon != null) {
            icon.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (icon != null) {
            icon.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        // Reported as translucent whatever the source is, since the wrapper cannot know its
        // pixels.
        return PixelFormat.TRANSLUCENT;
    }
}
