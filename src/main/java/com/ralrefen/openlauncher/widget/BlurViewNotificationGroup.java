/*
 * Draws a stacked look for a notification group: two narrower, shorter copies of the blurred slice
 * peek out below a full-width front layer. The insets come from dimension resources loaded in
 * initPaint, which the parent constructor calls. onDraw replaces the parent's drawing entirely and
 * paints back to front, each layer a slice copy topped by a rounded fill. Example: with width
 * 1000, sideInset 40, middleSideInset 20, bottomInset 30 and middleBottomInset 15, the back layer
 * spans 40 to 960 at full height, the middle 20 to 980 down to height minus 15, and the front 0 to
 * 1000 down to height minus 30.
 */
package com.ralrefen.openlauncher.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import com.ralrefen.openlauncher.R;

public class BlurViewNotificationGroup extends BlurViewNotification {
    public BlurViewNotificationGroup(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initPaint() {
        // super.initPaint creates the paint that every layer reuses.
        super.initPaint();

        Resources resources = getResources();
        middleBottomInset = resources.getDimensionPixelSize(R.dimen.notification_group_middle_bottom_inset);
        bottomInset = resources.getDimensionPixelSize(R.dimen.notification_group_bottom_inset);
        middleSideInset = resources.getDimensionPixelSize(R.dimen.notification_group_middle_side_inset);
        sideInset = resources.getDimensionPixelSize(R.dimen.notification_group_side_inset);
    }

    public final RectF rect2 = new RectF();
    /**
     * These int fields must have no initializers: initPaint sets them during the parent
     * constructor, and an initializer would run afterwards and reset them to zero.
     */
    private int middleBottomInset;
    private int middleSideInset;
    private int bottomInset;
    private int sideInset;

    @Override
    protected void onDraw(Canvas canvas) {
        // Without a slice, only the front fill is drawn.
        if (blurBitmap != null && !blurBitmap.isRecycled()) {
            RoundedBitmapDrawable bitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), blurBitmap);
            bitmapDrawable.setCornerRadius(cornerRadius);
            // The back layer keeps the full height, so its lower edge shows below the other two
            // layers.
            bitmapDrawable.setBounds(sideInset, 0, getWidth() - sideInset, getHeight());
            bitmapDrawable.draw(canvas);

            // The back and middle fills use fixed color resources rather than the attribute
            // colors.
            if (isDark) {
                paint.setColor(ContextCompat.getColor(getContext(), R.color.notification_group_dark_1));
            } else {
                paint.setColor(ContextCompat.getColor(getContext(), R.color.line_dark_mode));
            }
            rect2.left = sideInset;
            rect2.right = getWidth() - sideInset;
            rect2.bottom = getHeight();
            canvas.drawRoundRect(rect2, cornerRadius, cornerRadius, paint);

            bitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), blurBitmap);
            bitmapDrawable.setCornerRadius(cornerRadius);
            bitmapDrawable.setBounds(middleSideInset, 0, getWidth() - middleSideInset, getHeight() - middleBottomInset);
            bitmapDrawable.draw(canvas);

            if (isDark) {
                paint.setColor(ContextCompat.getColor(getContext(), R.color.notification_group_dark_2));
            } else {
                paint.setColor(ContextCompat.getColor(getContext(), R.color.white_alp50));
            }
            rect2.left = middleSideInset;
            rect2.right = getWidth() - middleSideInset;
            rect2.bottom = getHeight() - middleBottomInset;
            canvas.drawRoundRect(rect2, cornerRadius, cornerRadius, paint);

            bitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), blurBitmap);
            bitmapDrawable.setCornerRadius(cornerRadius);
            // The front slice spans the full width and stops bottomInset above the bottom.
            bitmapDrawable.setBounds(0, 0, getWidth(), getHeight() - bottomInset);
            bitmapDrawable.draw(canvas);
        }

        // The front fill uses the attribute colors and is drawn even without a slice.
        if (isDark) {
            paint.setColor(darkColor);
        } else {
            paint.setColor(lightColor);
        }

        rect2.left = 0;
        rect2.right = getWidth();
        rect2.bottom = getHeight() - bottomInset;

        canvas.drawRoundRect(rect2, cornerRadius, cornerRadius, paint);
    }
}
