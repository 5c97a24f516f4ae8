/*
 * Shows a one-off tutorial overlay that highlights a target on screen with a copy of its icon, a
 * message and a looping pointer-and-pulse animation. showTutorial rebuilds the content from the
 * view_tutorial layout on each call. It places and sizes the icon, pulse and pointer from the
 * given size and position, then starts the pointer loop unless the size is zero. The loop
 * alternates animatePointerUp and animatePointerDown, firing animatePulse at each peak, and keeps
 * going only while this view is visible. A tap anywhere on the overlay records the tutorial id as
 * shown, stops the loop, shrinks the circle away, hides the view and runs the callback.
 */
package com.ralrefen.openlauncher.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.ralrefen.openlauncher.R;
import com.alnolor.base.view.TextViewExt;

import callback.CompletionCallback;
import app.home.Settings2;
import app.util.DimensionUtils;

public class TutorialView extends RelativeLayout {
    /**
     * Views of the most recently inflated tutorial layout. All are null until the first
     * showTutorial, which the null test on pointerView relies on.
     */
    private ConstraintLayout rootLayout;
    private View circleView;
    private ImageView iconView;
    private View pulseView;
    private View pointerView;
    private TextViewExt messageText;

    /**
     * Starts hidden; nothing appears until showTutorial is called.
     */
    public TutorialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        hide();
    }

    /**
     * wh holds the target's width and height, and position holds its left and top, all in pixels
     * measured from the root layout's left and top edges. Both arrays need at least two entries.
     * tutorialID must be non-null, since it is compared with equals and saved on dismissal.
     * callback may be null.
     */
    public void showTutorial(Drawable icon, String message, String tutorialID, int[] wh, int[] position, CompletionCallback callback) {
        // Stops the loop of an earlier call on its own views before they are replaced.
        if (pointerView != null) {
            // The listener is cleared before cancel so that the old end callbacks, which restart
            // the loop or hide the view, do not run for the views being discarded.
            circleView.animate().setListener(null).cancel();
            pulseView.animate().setListener(null).cancel();
            pointerView.animate().setListener(null).cancel();
        }
        // Inflated without a parent and then added at match-parent size (-1), replacing whatever
        // an earlier call left in this view.
        View view = inflate(getContext(), R.layout.view_tutorial, null);
        this.removeAllViews();
        this.addView(view, new LayoutParams(-1, -1));
        rootLayout = view.findViewById(R.id.tvl_root);
        circleView = view.findViewById(R.id.circle_bg_view);
        iconView = view.findViewById(R.id.icon_view);
        pulseView = view.findViewById(R.id.pulse_view);
        pointerView = view.findViewById(R.id.pointer_view);
        messageText = view.findViewById(R.id.message_text);
        circleView.setBackgroundResource(R.drawable.bg_tutorial_circle);

        // The tap handler covers the whole overlay. Pulse and pointer lose their listeners before
        // cancel, so their end callbacks cannot restart the loop while the circle shrinks. The
        // callback runs only after the shrink finishes and the overlay is gone.
        this.setOnClickListener(v -> {
            Settings2.getInstance().setTutorialShown(tutorialID);
            pulseView.animate().setListener(null).cancel();
            pointerView.animate().setListener(null).cancel();

            circleView.animate().scaleX(0).scaleY(0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    TutorialView.this.setVisibility(GONE);
                    iconView.setImageDrawable(null);
                    if (callback != null) {
                        callback.onComplete();
                    }
                }
            }).start();
        });

        // Makes sure no animation runs on the new views before they are resized and the new
        // animations start.
        circleView.animate().setListener(null).cancel();
        pulseView.animate().setListener(null).cancel();
        pointerView.animate().setListener(null).cancel();

        // Shows a mutated copy of the icon so that state changes on it do not reach the caller's
        // original drawable. A drawable without a constant state makes this chain throw, and the
        // original is shown instead.
        try {
            iconView.setImageDrawable(icon.getConstantState().newDrawable().mutate());
        } catch (Exception e) {
            iconView.setImageDrawable(icon);
        }

        // The 8dp padding surrounds the target on every side. For wh {120, 100} with 8dp equal to
        // 16px, the icon view becomes 152 by 132. Pulse and pointer become squares sized from the
        // larger side: 120 + 32 = 152.
        int padding = DimensionUtils.dpToPx(getContext(), 8);
        iconView.setPadding(padding, padding, padding, padding);

        ConstraintLayout.LayoutParams ivParams = (ConstraintLayout.LayoutParams) iconView.getLayoutParams();
        ivParams.width = wh[0] + 2 * padding;
        ivParams.height = wh[1] + 2 * padding;

        ConstraintLayout.LayoutParams pvParams = (ConstraintLayout.LayoutParams) pulseView.getLayoutParams();
        pvParams.width = Math.max(wh[0], wh[1]) + 2 * padding;
        pvParams.height = Math.max(wh[0], wh[1]) + 2 * padding;

        pulseView.setLayoutParams(pvParams);

        ConstraintLayout.LayoutParams nvParams = (ConstraintLayout.LayoutParams) pointerView.getLayoutParams();
        nvParams.width = Math.max(wh[0], wh[1]) + 2 * padding;
        nvParams.height = Math.max(wh[0], wh[1]) + 2 * padding;
        pointerView.setLayoutParams(nvParams);


        // Margins are zeroed because the offset comes from the constraint margins set below.
        ivParams.leftMargin = 0;
        ivParams.topMargin = 0;

        iconView.setLayoutParams(ivParams);

        // The circle starts collapsed and grows only after the new constraints are applied.
        circleView.setScaleX(0);
        circleView.setScaleY(0);

        ConstraintSet set = new ConstraintSet();
        set.clone(rootLayout);

        // The icon's left and top are re-anchored to the root with margins shifted back by the
        // padding, so the unpadded image lands exactly at position. For example, position {200,
        // 400} with 16px padding gives margins 184 and 384.
        set.clear(iconView.getId(), ConstraintSet.LEFT);
        set.clear(iconView.getId(), ConstraintSet.TOP);

        set.connect(iconView.getId(), ConstraintSet.LEFT, rootLayout.getId(), ConstraintSet.LEFT, position[0] - padding);
        set.connect(iconView.getId(), ConstraintSet.TOP, rootLayout.getId(), ConstraintSet.TOP, position[1] - padding);


        // For these two ids the message drops its top anchor and sits 32dp above the icon or the
        // pointer, centred. Any other id keeps the layout's own message placement.
        if (tutorialID.equals("tutorial_id_sm_edit")) {
            set.clear(messageText.getId(), ConstraintSet.TOP);
            set.connect(messageText.getId(), ConstraintSet.BOTTOM, iconView.getId(), ConstraintSet.TOP, DimensionUtils.dpToPx(getContext(), 32));
            messageText.setGravity(Gravity.CENTER);
        } else if (tutorialID.equals("tutorial_id_indicator")) {
            set.clear(messageText.getId(), ConstraintSet.TOP);
            set.connect(messageText.getId(), ConstraintSet.BOTTOM, pointerView.getId(), ConstraintSet.TOP, DimensionUtils.dpToPx(getContext(), 32));
            messageText.setGravity(Gravity.CENTER);
        }
        set.applyTo(rootLayout);

        messageText.setText(message);
        setVisibility(VISIBLE);

        circleView.animate().scaleX(1).scaleY(1).setListener(null).start();

        // A zero size means there is nothing to point at. Pulse and pointer are hidden, the
        // message is centred and no loop starts, though the circle still grows.
        if (wh[0] == 0 && wh[1] == 0) {
            pulseView.setVisibility(GONE);
            pointerView.setVisibility(GONE);
            messageText.setGravity(Gravity.CENTER);
        } else {
            pulseView.setVisibility(VISIBLE);
            pointerView.setVisibility(VISIBLE);
            animatePointerUp();
        }
    }


    /**
     * Each pulse grows to twice its size and fades to 0.4 alpha over 400ms. At the end it is reset
     * to scale 1.1 and full alpha and hidden, ready for the next peak.
     */
    private void animatePulse() {
        pulseView.animate().setDuration(400).scaleX(2f).scaleY(2f).alpha(0.4f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                pulseView.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                pulseView.setScaleX(1.1f);
                pulseView.setScaleY(1.1f);
                pulseView.setAlpha(1f);
                pulseView.setVisibility(GONE);
            }
        }).start();
    }

    /**
     * One rising step of 600ms. At its end the next pulse and the way down start only while the
     * overlay is visible, which is what stops the loop once a tap hides it. Together with
     * animatePointerDown's 400ms, one full cycle and one pulse take 1000ms.
     */
    private void animatePointerUp() {
        pointerView.animate().setDuration(600).scaleX(1.1f).scaleY(1.1f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (getVisibility() == VISIBLE) {
                    animatePulse();
                    animatePointerDown();
                }
            }
        }).start();
    }

    /**
     * Returns to normal scale and then always rises again; the visibility test in animatePointerUp
     * is the loop's only exit.
     */
    private void animatePointerDown() {
        pointerView.animate().setDuration(400).scaleX(1f).scaleY(1f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animatePointerUp();
            }
        }).start();
    }

    private void hide() {
        this.setVisibility(GONE);
    }
}
