// Stand-in for com.andrognito.patternlockview 1.0.0 (not served here): only the members this app calls.
// A 3x3 grid of dots: a touch records the dots it passes, the listeners get the pattern on release,
// the view shows it as correct or wrong, and clearPattern empties it.
package com.andrognito.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.andrognito.patternlockview.listener.PatternLockViewListener;

import java.util.ArrayList;
import java.util.List;

public class PatternLockView extends View {

    public @interface PatternViewMode {
        int CORRECT = 0;
        int AUTO_DRAW = 1;
        int WRONG = 2;
    }

    public static class Dot {
        private final int row;
        private final int column;

        Dot(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getId() {
            return row * DOT_COUNT + column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }
    }

    /**
     * Fixed at three here, whereas the library reads the dot count from the layout's dotCount
     * attribute.
     */
    private static final int DOT_COUNT = 3;
    private final List<PatternLockViewListener> listeners = new ArrayList<>();
    private final ArrayList<Dot> pattern = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int viewMode = PatternViewMode.CORRECT;

    public PatternLockView(Context context) {
        super(context);
    }

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addPatternLockListener(PatternLockViewListener listener) {
        listeners.add(listener);
    }

    public void clearPattern() {
        pattern.clear();
        viewMode = PatternViewMode.CORRECT;
        invalidate();
        for (PatternLockViewListener listener : listeners) {
            listener.onCleared();
        }
    }

    public void setViewMode(@PatternViewMode int mode) {
        viewMode = mode;
        invalidate();
    }

    public int getDotCount() {
        return DOT_COUNT;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pattern.clear();
                viewMode = PatternViewMode.CORRECT;
                for (PatternLockViewListener listener : listeners) {
                    listener.onStarted();
                }
                addDotAt(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                addDotAt(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                addDotAt(event.getX(), event.getY());
                List<Dot> done = new ArrayList<>(pattern);
                for (PatternLockViewListener listener : listeners) {
                    listener.onComplete(done);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Adds the dot whose cell holds (x, y) if it is near the cell's centre and not yet used. */
    private void addDotAt(float x, float y) {
        float cellW = getWidth() / (float) DOT_COUNT;
        float cellH = getHeight() / (float) DOT_COUNT;
        if (cellW <= 0 || cellH <= 0) {
            return;
        }
        int column = (int) (x / cellW);
        int row = (int) (y / cellH);
        if (row < 0 || row >= DOT_COUNT || column < 0 || column >= DOT_COUNT) {
            return;
        }
        float dx = x - (column + 0.5f) * cellW;
        float dy = y - (row + 0.5f) * cellH;
        float radius = Math.min(cellW, cellH) * 0.35f;
        if (dx * dx + dy * dy > radius * radius) {
            return;
        }
        for (Dot dot : pattern) {
            if (dot.row == row && dot.column == column) {
                return;
            }
        }
        pattern.add(new Dot(row, column));
        invalidate();
        List<Dot> progress = new ArrayList<>(pattern);
        for (PatternLockViewListener listener : listeners) {
            listener.onProgress(progress);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellW = getWidth() / (float) DOT_COUNT;
        float cellH = getHeight() / (float) DOT_COUNT;
        float radius = Math.min(cellW, cellH) * 0.1f;
        // Only WRONG changes the colour here, whereas the library draws the normal, correct and
        // wrong states in separate colours set by layout attributes.
        int color = viewMode == PatternViewMode.WRONG ? Color.RED : Color.WHITE;
        paint.setStrokeWidth(radius / 2);
        for (int i = 0; i < pattern.size(); i++) {
            Dot dot = pattern.get(i);
            paint.setColor(color);
            if (i > 0) {
                Dot prev = pattern.get(i - 1);
                canvas.drawLine((prev.column + 0.5f) * cellW, (prev.row + 0.5f) * cellH,
                        (dot.column + 0.5f) * cellW, (dot.row + 0.5f) * cellH, paint);
            }
        }
        for (int row = 0; row < DOT_COUNT; row++) {
            for (int column = 0; column < DOT_COUNT; column++) {
                boolean used = false;
                for (Dot dot : pattern) {
                    used |= dot.row == row && dot.column == column;
                }
                paint.setColor(used ? color : Color.GRAY);
                canvas.drawCircle((column + 0.5f) * cellW, (row + 0.5f) * cellH, radius, paint);
            }
        }
    }
}
