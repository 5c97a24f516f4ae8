/*
 * Draws a recording indicator and runs a 3-2-1 countdown in the clock text view that StatusBar
 * lends it. startRecording fades the clock out, fades this view in and steps the countdown. At
 * zero it calls the listener, draws and blinks a dot inside a ring, and after four seconds
 * restores the clock. stopRecording can end this at any stage, cancelling the pending reset, the
 * blink and the fades. The public counting and recording flags let StatusBar avoid writing the
 * time while the digits or the dot are showing.
 */
package com.ralrefen.openlauncher.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.annotation.Nullable;

import com.alnolor.base.view.TextViewExt;

import app.util.DimensionUtils;
import app.util.DebugLog;

import app.home.Settings2;
import app.home.RecordingListener;
import com.ralrefen.openlauncher.R;

public class StatusBarRecorder extends View {
    /**
     * One digit fades in and then out at this duration, so each digit takes 800 ms; the clock's
     * first fade-out takes 600 ms.
     */
    private final int animDuration = 400;
    private int countdown;
    public boolean recording = false;
    public boolean counting = false;
    private Paint paint;
    private TextViewExt timeView;
    private RecordingListener listener;
    /**
     * Posted 4 s after recording starts: it hides the dot by clearing recording and fades the
     * current time back in over one second.
     */
    private Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            recording = false;
            invalidate();
            if (timeView != null) {
                timeView.setText(DimensionUtils.formatTime(System.currentTimeMillis(), Settings2.getInstance().isUse24HourFormat() ? "kk:mm" : "hh:mm"));
                timeView.animate().alpha(1.0f).setDuration(1000).setListener(null).start();
            }
        }
    };

    public StatusBarRecorder(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(getContext().getResources().getDimension(R.dimen.stroke_width));
    }

    public void startRecording(TextViewExt timeView, RecordingListener listener) {
        this.timeView = timeView;
        this.listener = listener;
        invalidate();
        timeView.animate().setDuration(animDuration + 200).alpha(0.0f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                StatusBarRecorder.this.animate().setDuration(400).alpha(1f).setListener(null).start();
                // The countdown begins at 3, and only once the clock has fully faded out.
                countdown = 3;
                runCountdown();
            }
        }).start();
    }

    /**
     * Each call shows one digit, which the same listener fades in and then out. When the fade-out
     * ends, the digit drops by one and the method calls itself, so 3, 2, 1 take about 2.4 s before
     * recording starts.
     */
    private void runCountdown() {
        if (countdown <= 0) {
            counting = false;
            if (listener != null) listener.onStart();
            // counting is cleared before the listener runs and recording is set after it;
            // invalidate then makes onDraw draw the dot.
            recording = true;
            invalidate();
            startAnimation(AnimationUtils.loadAnimation(getContext(), com.ralrefen.openlauncher.R.anim.blink));
            postDelayed(resetRunnable, 4000);
        } else {
            counting = true;
            timeView.setText("    " + countdown + "    ");
            timeView.animate().setDuration(animDuration).alpha(1f).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Alpha tells the two animation ends apart: at 1 the fade-in has just ended,
                    // so a fade-out starts with this same listener; otherwise the fade-out has
                    // ended.
                    if (timeView.getAlpha() == 1f) {
                        timeView.animate().setDuration(animDuration).alpha(0f).setListener(this).start();
                    } else {
                        countdown--;
                        runCountdown();
                    }
                }
            }).start();
        }
    }

    public void stopRecording(TextViewExt timeView) {
        this.timeView = timeView;
        // Both flags are reset and the pending reset is removed, so a stop at any stage leaves the
        // clock showing the current time at full alpha and this view transparent.
        counting = false;
        removeCallbacks(resetRunnable);
        recording = false;
        try {
            if (getAnimation() != null) {
                getAnimation().cancel();
                getAnimation().reset();
            }
            clearAnimation();
        } catch (Exception e) {
            DebugLog.logException("stopRecording", e);
        }
        // Listeners are detached before cancelling so the countdown and fade callbacks are not
        // reached from the cancelled animations.
        animate().setListener(null).cancel();
        setAlpha(0);
        timeView.setText(DimensionUtils.formatTime(System.currentTimeMillis(), Settings2.getInstance().isUse24HourFormat() ? "kk:mm" : "hh:mm"));
        timeView.animate().setListener(null).cancel();
        timeView.setAlpha(1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn unless recording. The dot's radius is height / 5.6 and the ring's is
        // height / 2.8, twice as large: a 56 px view gives 10 and 20.
        if (!recording) return;
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle((float) getWidth() / 2, (float) getHeight() / 2, (float) getHeight() / 5.6f, paint);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle((float) getWidth() / 2, (float) getHeight() / 2, (float) getHeight() / 2.8f, paint);
    }
}
