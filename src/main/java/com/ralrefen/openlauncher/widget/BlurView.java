/*
 * Draws a rounded panel made of the slice of the application's blurWallpaper bitmap that lies
 * under the view on screen, covered by a light or dark fill color. refresh() forgets the last
 * position and calls updateBlur, which either drops the slice when no wallpaper exists or crops a
 * new one through captureBlur. onDraw stretches the slice over the view and then paints the fill.
 * The wallpaper is sampled at a quarter of screen scale, so screen coordinates and view size are
 * divided by four before cropping.
 */
package com.ralrefen.openlauncher.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.R;

import com.ralrefen.openlauncher.AppContext;
import app.home.Settings2;
import app.util.DebugLog;

public class BlurView extends View {
    private Paint paint;
    /**
     * Chooses darkColor over lightColor for the fill in onDraw.
     */
    public boolean isDark = false;
    private int darkColor;
    private int lightColor;
    public final RectF rect = new RectF();
    private float cornerRadius = 0;
    private Bitmap blurBitmap = null;
    /**
     * Screen position of the last crop; captureBlur skips cropping while the position is
     * unchanged, unless it is forced.
     */
    private int lastX;
    private int lastY;

    public BlurView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.A);
            setAttributes(typedArray);
            typedArray.recycle();
        }

        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
    }

    private void updateBlur() {
        // With no shared wallpaper, the old slice is dropped and a redraw is posted, so only the
        // fill remains. postInvalidate allows this call from a non-UI thread.
        if (Application.getInstance().blurWallpaper == null) {
            if (blurBitmap != null) {
                blurBitmap = null;
            }
            postInvalidate();
        } else {
            captureBlur(true);
        }
    }

    private boolean captureBlur(boolean checkPosition) {
        try {
            int[] location = new int[2];
            getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];
            // checkPosition true forces a new crop even when the view has not moved; updateBlur
            // always passes true.
            if (x != lastX || y != lastY || checkPosition) {
                lastX = x;
                lastY = y;
            } else {
                //no need to redraw, views didnt move anywhere
                return true;
            }

            // A negative x is shifted by one screen width, so that it can map inside the
            // wallpaper. For example, -200 on a 1080 px screen becomes 880.
            if (checkPosition && x < 0) {
                x = x + AppContext.getInstance().getScreenWidth();
            }

            // sample the blurred source at a quarter of the view's scale
            int w = getWidth() / 4;
            int h = getHeight() / 4;
            x = x / 4;
            y = y / 4;
            // A crop that would leave the wallpaper, or that is one pixel wide or high or less, is
            // skipped and the previous slice is kept. Example: a 400x200 view at (80,600) crops
            // 100x50 starting at (20,150).
            if (x < 0 || y < 0 || x + w > Application.getInstance().blurWallpaper.getWidth() || y + h > Application.getInstance().blurWallpaper.getHeight() || w <= 1 || h <= 1)
                return true;
            if (blurBitmap != null) blurBitmap = null;
            blurBitmap = Bitmap.createBitmap(Application.getInstance().blurWallpaper, x, y, w, h);

            invalidate();
        } catch (Exception e) {
            DebugLog.logException("render blurView", e);
        }

        // The result is true on every path, so callers cannot tell a skipped crop from a new one.
        return true;
    }

    private void setAttributes(TypedArray typedArray) {
        // Attribute indices used: 1 is the corner radius, 2 the light color, 3 the dark color, and
        // 0 a flag. When the flag is set, isDark follows isShowDesktopGrid.
        cornerRadius = typedArray.getDimension(1, 0f);
        lightColor = typedArray.getColor(2, ContextCompat.getColor(getContext(), R.color.blur_light));
        darkColor = typedArray.getColor(3, ContextCompat.getColor(getContext(), R.color.blur_dark));
        if (typedArray.getBoolean(0, false)) {
            isDark = Settings2.getInstance().isShowDesktopGrid();
        }
    }

    public void refresh() {
        // Clearing the stored position makes the next crop count as a move.
        lastX = -1;
        lastY = -1;
        updateBlur();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (blurBitmap != null && !blurBitmap.isRecycled()) {
            // A new rounded drawable is built on every frame; the quarter-scale slice is stretched
            // to the full view size.
            RoundedBitmapDrawable bitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), blurBitmap);
            bitmapDrawable.setCornerRadius(cornerRadius);
            bitmapDrawable.setBounds(0, 0, getWidth(), getHeight());
            bitmapDrawable.draw(canvas);
        }
        rect.right = getWidth();
        rect.bottom = getHeight();
        if (isDark) {
            paint.setColor(darkColor);
        } else {
            paint.setColor(lightColor);
        }

        // The fill is drawn over the slice, so the fill color's alpha decides how much of the
        // wallpaper shows through.
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
    }
}
