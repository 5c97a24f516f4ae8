/*
 * Custom view that repaints an indicator ring on each draw. The color is chosen per draw from the
 * recording state, the warning flag and the theme's icon settings. The boolean fields are public,
 * so other code sets them directly before the view redraws.
 */
package app.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.RelativeLayout;

import com.ralrefen.openlauncher.theme.IconPackManager;

import app.gesture.ScreenRecordHelper;
import com.ralrefen.openlauncher.R;

/**
 * Draws a stroked ring, plus a filled dot inside unless active (the tile counting down) is set.
 */
public class CircleIndicatorView extends RelativeLayout {
    private Paint paint;
    public boolean active = false;
    public boolean warning = false;

    public CircleIndicatorView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // Paint flag 1 is ANTI_ALIAS_FLAG. The initial white (-1) is only a start value, because
        // onDraw sets the color again on every pass.
        paint = new Paint(1);
        paint.setColor(-1);
        paint.setStrokeWidth(getContext().getResources().getDimension(R.dimen.indicator_stroke_width));
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // -65536 is opaque red (0xFFFF0000), which takes priority over the theme. The themed color
        // is used only when icon_style is 0, and any other style falls back to white.
        if (ScreenRecordHelper.recordState == 2 || warning) {
            paint.setColor(-65536);
        } else if (IconPackManager.get().themeConfig.cc.icon_style == 0) {
            paint.setColor(IconPackManager.get().themeConfig.cc.getIcon_color());
        } else {
            paint.setColor(-1);
        }
        if (!active) {
            paint.setStyle(Paint.Style.FILL);
            // The dot radius is width/7.6 and the ring radius is width/4, both centered. For
            // example, a 76px-wide view gets a 10px dot inside a 19px ring.
            canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, getWidth() / 7.6f, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, getWidth() / 4.0f, paint);
    }
}
