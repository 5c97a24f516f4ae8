/*
 * A frame layout that paints a single colored rectangle behind its children, with rounded corners
 * when cornerRadius is nonzero. Colors and radius come from styled attributes. At draw time isDark
 * picks darkOverlayColor over overlayColor, and setOverlayColor replaces the light color and
 * redraws. A view tagged with the blur_color_tag string draws only while Home is fullscreen or its
 * desktop indicator is visible.
 */
package com.ralrefen.openlauncher.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.ralrefen.openlauncher.activity.Home;
import com.ralrefen.openlauncher.R;

import app.home.Settings2;

public class BlurViewColor extends FrameLayout {
    public final Paint paint;
    public final RectF rect = new RectF();
    public int overlayColor = 0;
    public int darkOverlayColor;
    public boolean isDark = false;
    public float cornerRadius = 0;

    public BlurViewColor(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The paint must exist before initPaint runs after the attributes, because initPaint
        // colors it with overlayColor.
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.G);
            setAttributes(typedArray);
            typedArray.recycle();
        }
        initPaint();
    }

    private void setAttributes(TypedArray typedArray) {
        // Without the attribute, the overlay color falls back to the settings default color and
        // the radius to the blur_corner_radius dimension.
        overlayColor = typedArray.getColor(2, Settings2.getInstance().getDefaultColor());
        darkOverlayColor = typedArray.getColor(3, ContextCompat.getColor(getContext(), R.color.blur_dark));
        cornerRadius = typedArray.getDimension(1, getContext().getResources().getDimension(R.dimen.blur_corner_radius));

        if (typedArray.getBoolean(0, false)) {
            isDark = Settings2.getInstance().isShowDesktopGrid();
        }
    }

    public void initPaint() {
        paint.setAntiAlias(true);
        paint.setColor(overlayColor);
        // FrameLayout skips onDraw by default; clearing this flag makes the overlay paint.
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A tagged view reads Home.instance here, so that instance must exist whenever such a view
        // draws.
        if (getTag() != null && getTag().equals(getResources().getString(R.string.blur_color_tag))) {
            if (!Home.instance.fullscreen && !Home.instance.desktopIndicator.visible)
                return;
        }
        rect.right = getWidth();
        rect.bottom = getHeight();

        if (isDark) {
            paint.setColor(darkOverlayColor);
        } else {
            paint.setColor(overlayColor);
        }

        // A zero radius uses drawRect instead of the rounded path.
        if (cornerRadius == 0) {
            canvas.drawRect(rect, paint);
        } else {
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        }
    }

    public void setOverlayColor(int newColor) {
        overlayColor = newColor;
        invalidate();
    }
}
