/*
 * Hosts a widget for an Item and adds launcher behaviour around it. It draws the item's label
 * under the widget for desktop items. While Home is in edit mode, it also draws a badge over the
 * widget's top-left corner, whose taps are caught in onInterceptTouchEvent and sent to
 * Home.onBadgeClick. Long presses are detected here rather than by the framework. A down event
 * posts a LongPressChecker; moving too far, up or cancel remove it; and a fired long press makes
 * the next event be taken from the child. Padding always comes from the application's widget
 * padding, so setItem must run before anything that reads item.
 */
package com.ralrefen.openlauncher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.activity.Home;
import com.ralrefen.openlauncher.model.Item;
import com.alnolor.base.dao.BaseTypeface;

import app.home.AppShortcutResolver;
import app.home.Settings2;
import app.util.DimensionUtils;
import com.ralrefen.openlauncher.R;

public class WidgetContainer extends FrameLayout {
    /**
     * Badge drawables are shared by every container and loaded on the first edit-mode draw. Their
     * bounds are set again before each draw because all instances use the same objects.
     */
    private static Drawable drawableNormal;
    private static Drawable drawableAlt;
    /**
     * Only stored, never handed to the framework, so this listener runs solely through
     * dispatchLongClick from LongPressChecker.
     */
    private View.OnLongClickListener longClickListener;
    private Item item;
    private String label = "";
    /**
     * Set by LongPressChecker when a long press is dispatched and accepted; onInterceptTouchEvent
     * consumes it on the next event.
     */
    private boolean longPressFired;
    private WidgetContainer.LongPressChecker longPressChecker;
    private TextPaint textPaint = null;
    private float downX;
    private float downY;
    /**
     * Time of the last badge tap passed on to Home, used to drop taps that come within 1000ms of
     * it.
     */
    private long lastLaunchTime = 0;

    public WidgetContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    /**
     * Draws the label only if it is non-empty and measures a non-zero width, with its baseline
     * AppShortcutView.offsetY above the bottom plus 4dp. A label that fits within the width less
     * 16px is centred: a width of 200 and a text width of 80 give x 60. A wider label is cut with
     * an ellipsis to that width and drawn from x 8, keeping 8px on each side.
     */
    private void drawLabel(Canvas c) {
        if (TextUtils.isEmpty(label)) {
            return;
        }
        if (textPaint == null) {
            initPaint();
        }
        Rect bounds = new Rect();
        textPaint.getTextBounds(label, 0, label.length(), bounds);
        if (bounds.width() > 0 && label.length() != 0) {
            int maxTextLength = getWidth() - 16;
            if (bounds.width() > maxTextLength) {
                String ellipsizeText = TextUtils.ellipsize(label, textPaint, maxTextLength, TextUtils.TruncateAt.END).toString();
                c.drawText(ellipsizeText,
                        8,
                        getHeight() - AppShortcutView.offsetY + DimensionUtils.dpToPx(getContext(), 4),
                        textPaint);
            } else {
                c.drawText(label,
                        (getWidth() - bounds.width()) / 2f,
                        getHeight() - AppShortcutView.offsetY + DimensionUtils.dpToPx(getContext(), 4),
                        textPaint);
            }
        }
    }

    /**
     * Text size and colour are read from Settings2 once, when the paint is built. Installing
     * acceptLongClick here means every container starts with a long-click listener that accepts.
     */
    private void initPaint() {
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(Settings2.getInstance().getLabelTextSize());
        textPaint.setColor(Settings2.getInstance().getLabelTextColor());
        textPaint.setTypeface(BaseTypeface.getMedium());
        textPaint.setLetterSpacing(0.03f);
        setOnLongClickListener(WidgetContainer::acceptLongClick);
    }

    private static boolean acceptLongClick(View root) {
        return true;
    }

    /**
     * Does not call super, so the framework's own long-click handling never reaches this listener.
     */
    @Override
    public void setOnLongClickListener(@Nullable View.OnLongClickListener l) {
        longClickListener = l;
    }

    /**
     * Reports the press as handled when no listener is set, so a null listener still counts as a
     * fired long press.
     */
    private boolean dispatchLongClick() {
        return longClickListener == null || longClickListener.onLongClick(this);
    }

    /**
     * The attach count is captured when the check is posted, so the checker can tell whether the
     * view was detached and reattached before the timeout ran out.
     */
    private void startLongPress() {
        longPressFired = false;
        if (longPressChecker == null) {
            longPressChecker = new WidgetContainer.LongPressChecker();
        }
        longPressChecker.rememberWindowAttach();
        postDelayed(longPressChecker, ViewConfiguration.getLongPressTimeout());
    }

    /**
     * Also drops the pending checker, so a long press never fires after the gesture ends or moves
     * too far.
     */
    @Override
    public void cancelLongPress() {
        super.cancelLongPress();
        longPressFired = false;
        if (longPressChecker != null) {
            removeCallbacks(longPressChecker);
        }
    }

    /**
     * Drawn after the children so the badge sits on top of the widget. For an icon size of 66 the
     * badge is 30px wide, offset 12.5px up and left of the padded corner; with a left padding of
     * 20 that gives x = 7.5.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (Home.instance != null && Home.instance.editMode) {
            if (drawableNormal == null) {
                drawableNormal = getContext().getResources().getDrawable(R.drawable.ic_drawable_normal, null);
            }

            if (drawableAlt == null) {
                drawableAlt = getContext().getResources().getDrawable(R.drawable.ic_drawable_alt, null);
            }

            float sizeD = (float) Settings2.getInstance().getIconSize() / 2.2f;
            canvas.save();
            float x = (Application.getInstance().widgetPaddingLeft - sizeD / 2.4f);
            float y = (Application.getInstance().widgetPaddingTop - sizeD / 2.4f);
            canvas.translate(x, y);
            if (Settings2.getInstance().useAltBadge()) {
                drawableAlt.setBounds(0, 0, (int) sizeD, (int) sizeD);
                drawableAlt.draw(canvas);
            } else {
                drawableNormal.setBounds(0, 0, (int) sizeD, (int) sizeD);
                drawableNormal.draw(canvas);
            }
            canvas.restore();
        }
    }

    /**
     * Labels appear only for desktop items; item must already be set.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (item.getItemPosition() == AppShortcutResolver.ShortcutLocation.Desktop) {
            drawLabel(canvas);
        }
    }

    /**
     * In edit mode, a down event inside the badge's square, counted from the container's own
     * top-left corner, is taken by this view so the widget never sees it. The badge action runs
     * only for an Item tag and at most once per second, but the event is consumed either way. With
     * sizeD 30 and a left padding of 20, any x up to 37.5 qualifies.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && Home.instance != null && Home.instance.editMode) {
            float sizeD = (float) Settings2.getInstance().getIconSize() / 2.2f;
            if (ev.getX() <= (Application.getInstance().widgetPaddingLeft - sizeD / 2.4f) + sizeD &&
                    ev.getY() <= (Application.getInstance().widgetPaddingTop - sizeD / 2.4f) + sizeD) {
                if (getTag() != null && getTag() instanceof Item) {
                    if (System.currentTimeMillis() - lastLaunchTime >= 1000) {
                        lastLaunchTime = System.currentTimeMillis();
                        Home.instance.onBadgeClick(this, (Item) getTag());
                    }
                }
                return true;
            }
        }

        // Drop a pending long press and intercept while a touch state is set or desktop swiping is off
        try {
            // If Home.instance or its desktop is null, the exception is swallowed and the normal
            // handling below runs.
            if (Home.instance.touchState != 0 || !Home.instance.desktop.isSwipeEnabled()) {
                longPressFired = false;
                if (longPressChecker != null) {
                    removeCallbacks(longPressChecker);
                }
                return true;
            }
        } catch (Exception ignore) {
        }

        // A long press has fired during this gesture, so this event is intercepted once. The child
        // then receives a cancel, and the rest of the gesture goes to this container's own touch
        // handling.
        if (longPressFired) {
            longPressFired = false;
            return true;
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = ev.getX();
                downY = ev.getY();
                startLongPress();
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                // The threshold is 36 raw pixels on either axis, not scaled by density; reaching
                // it cancels the pending long press.
                final float MOVEMENT_THRESHOLD = 36f;
                float x = Math.abs(downX - ev.getX());
                float y = Math.abs(downY - ev.getY());

                if (x >= MOVEMENT_THRESHOLD || y >= MOVEMENT_THRESHOLD) {
                    cancelLongPress();
                }
                break;
            }

            case MotionEvent.ACTION_UP: {
                cancelLongPress();
                break;
            }

            case MotionEvent.ACTION_CANCEL:
                cancelLongPress();
                break;
        }


        // Every event not intercepted above stores its position, in this container's coordinates,
        // in Home's static fields before the widget receives it.
        Home.touchX = (int) ev.getX();
        Home.touchY = (int) ev.getY();
        return false;
    }

    public void refresh() {

    }

    /**
     * Padding is reapplied because it depends on the item's location.
     */
    public void setItem(Item item) {
        this.item = item;
        this.label = item.getLabel();
        setPadding(0, 0, 0, 0);
    }

    /**
     * The arguments are ignored: padding always comes from the application's widget padding, with
     * top and bottom halved for slide-menu items. item must be non-null.
     */
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        if (item.getItemPosition() == AppShortcutResolver.ShortcutLocation.SlideMenu) {
            super.setPadding(
                    Application.getInstance().widgetPaddingLeft,
                    Application.getInstance().widgetPaddingTop / 2,
                    Application.getInstance().widgetPaddingRight,
                    Application.getInstance().widgetPaddingBottom / 2);
        } else {
            super.setPadding(
                    Application.getInstance().widgetPaddingLeft,
                    Application.getInstance().widgetPaddingTop,
                    Application.getInstance().widgetPaddingRight,
                    Application.getInstance().widgetPaddingBottom);
        }
    }

    /**
     * Posted for the long-press timeout. It dispatches the long click only if the container still
     * has a parent, has not been reattached since posting and has not already fired. It marks the
     * press fired only when the listener accepts it. Each run also removes the desktop's
     * long-press callback and notifies the slide menu, even when no long click was dispatched.
     */
    class LongPressChecker implements Runnable {
        private int windowAttachCount;

        @Override
        public void run() {
            if (WidgetContainer.this.getParent() != null && windowAttachCount == WidgetContainer.this.getWindowAttachCount() && !longPressFired && dispatchLongClick()) {
                longPressFired = true;
            }
            if (Home.instance != null && Home.instance.desktop != null) {
                Home.instance.desktop.removeLongPressCallback();
            }
            if (Home.instance != null && Home.instance.slideMenuNew != null) {
                Home.instance.slideMenuNew.onChildLongPress();
            }
        }

        /**
         * Called just before posting, so the attach-count comparison in run refers to the current
         * gesture.
         */
        public void rememberWindowAttach() {
            windowAttachCount = WidgetContainer.this.getWindowAttachCount();
        }
    }
}
