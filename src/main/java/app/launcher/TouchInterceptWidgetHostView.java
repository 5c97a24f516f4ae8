/*
 * Widget host view that lets one outside touch listener decide whether to take touch events away
 * from the hosted widget's children. It also keeps focus from reaching any descendant.
 */
package app.launcher;

import android.appwidget.AppWidgetHostView;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public class TouchInterceptWidgetHostView extends AppWidgetHostView {
    private OnTouchListener touchListener = null;

    public TouchInterceptWidgetHostView(Context context) {
        super(context);
    }

    public int getDescendantFocusability() {
        // 393216 is FOCUS_BLOCK_DESCENDANTS (0x60000), so the widget's own views never receive
        // focus.
        return 393216;
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With no listener set, nothing is intercepted. Otherwise the listener's return value
        // decides.
        return this.touchListener != null && this.touchListener.onTouch(this, ev);
    }

    /**
     * This does not call View's version, so the listener is used only for interception and is
     * never given events through the normal touch path.
     */
    public final void setOnTouchListener(OnTouchListener listener) {
        this.touchListener = listener;
    }
}
