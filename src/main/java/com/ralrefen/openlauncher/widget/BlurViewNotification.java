/*
 * A blurred-background panel like BlurView, except that the caller passes in the source bitmap
 * instead of it being read from a shared field. refresh(full, bmBg) clears the stored position and
 * calls updateBlur, which either drops the slice for a null bitmap or crops a quarter-scale slice
 * through captureBlur. onDraw stretches that slice over the view and covers it with a rounded
 * light or dark fill. A slice that runs past the top or bottom of the background is clipped and
 * padded rather than skipped. A vertical move of 2 px or less does not trigger a new crop.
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

import com.ralrefen.openlauncher.service.OverlayService;
import com.ralrefen.openlauncher.R;

import app.home.Settings2;
import app.util.DebugLog;

public class BlurViewNotification extends View {
    public Paint paint;
    public boolean isDark = false;
    public int darkColor;
    public int lightColor;
    public final RectF rect = new RectF();
    public float cornerRadius = 0;
    /**
     * Current quarter-scale slice; the group subclass reads it directly in its own onDraw.
     */
    public Bitmap blurBitmap = null;
    /**
     * Position used for the last crop, after the notification center adjustment; refresh sets both
     * coordinates to -1.
     */
    public int lastX;
    public int lastY;

    public BlurViewNotification(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.A);
            setAttributes(typedArray);
            typedArray.recycle();
        }

        initPaint();
    }

    public void initPaint() {
        paint = new Paint();
    }

    private void updateBlur(boolean full,Bitmap bmBg) {
        if (bmBg == null) {
            if (blurBitmap != null) {
                blurBitmap = null;
            }
            invalidate();
        } else {
            captureBlur(full,bmBg);
        }
    }

    public void captureBlur(boolean full,Bitmap bmBg) {
        // A recycled bitmap cannot be cropped, so the call returns at once and the old slice
        // stays.
        if(bmBg == null || bmBg.isRecycled()) return;
        try {
            int[] location = new int[2];
            getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];
            // With full set, the notification center's translationY is subtracted before comparing
            // and cropping. For example, a screen y of 900 with a translation of 300 is treated as
            // 600.
            if (full && OverlayService.overlayService != null && OverlayService.overlayService.notificationCenter != null) {
                y -= OverlayService.overlayService.notificationCenter.getTranslationY();
            }
            // Any horizontal change, but only a vertical change of more than 2 px, counts as a
            // move.
            if (x != lastX || Math.abs(y - lastY) > 2) {
                lastX = x;
                lastY = y;
            } else {
                //no need to redraw, views didnt move anywhere
                return;
            }

            // sample the background at a quarter of the view's scale
            int w = getWidth() / 4;
            int h = getHeight() / 4;
            x = x / 4;
            y = y / 4;

            // Horizontal overflow, or a slice of one pixel or less, ends the call with nothing
            // changed; vertical overflow is handled below instead.
            if (x < 0 || x + w > bmBg.getWidth() || w <= 1 || h <= 1) return;

            // Example with h=50 and a background 400 high. For y=-20: dh=30 and dy=0, so 30 rows
            // land at offset 20 and the top 20 rows stay transparent. For y=380: dh=20 rows are
            // drawn at offset 0.
            if (y < 0 || y + h > bmBg.getHeight()) {
                // clip the part that lies outside the background vertically
                int dh = h;
                if (y < 0) {
                    dh += y;
                }
                int dy = y < 0 ? 0 : y;
                if (dy + dh > bmBg.getHeight()) {
                    dh -= (dy + dh - bmBg.getHeight());
                }
                // When no rows overlap, the old slice is kept and only a redraw follows.
                if (dh > 0) {
                    // place the clipped rows at their own offset in a slice of the full view height
                    Bitmap part = Bitmap.createBitmap(bmBg, x, dy, w, dh);
                    Bitmap slice = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                    new Canvas(slice).drawBitmap(part, 0, dy - y, null);
                    blurBitmap = slice;
                }
            } else
                blurBitmap = Bitmap.createBitmap(bmBg, x, y, w, h);
            invalidate();
        } catch (Throwable e) {
            // Throwable is caught, so errors such as running out of memory while allocating the
            // slice are logged instead of propagating.
            DebugLog.logThrowable("render blurView notification", e);
        }
    }


    private void setAttributes(TypedArray typedArray) {
        // Same attribute indices as BlurView, but with notification-specific default radius and
        // colors.
        cornerRadius = typedArray.getDimension(1, getResources().getDimension(R.dimen.notification_corner_radius));
        lightColor = typedArray.getColor(2, ContextCompat.getColor(getContext(), R.color.blur_notification_light));
        darkColor = typedArray.getColor(3, ContextCompat.getColor(getContext(), R.color.blur_notification_dark));
        if (typedArray.getBoolean(0, false)) {
            isDark = Settings2.getInstance().isShowDesktopGrid();
        }
    }

    public void refresh(boolean full,Bitmap bmBg) {
        // Clearing the stored position makes the next captureBlur crop again, for any view whose x
        // is not -1.
        lastX = -1;
        lastY = -1;
        updateBlur(full,bmBg);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        if (blurBitmap != null && !blurBitmap.isRecycled()) {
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

        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
    }
}
