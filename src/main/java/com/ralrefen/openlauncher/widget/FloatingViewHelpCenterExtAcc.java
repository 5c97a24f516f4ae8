/*
 * Shows a two-step hint overlay with a pulse loop: icon1 swings between scale 1.1 and 1.0 and
 * icon0 flashes on each shrink, while this view stays VISIBLE. The first tap shrinks the
 * background and moves the hand and message to a second position with new text, using a
 * ConstraintSet on clAll. It then grows the background again and restarts the loop. The second tap
 * shrinks it again and passes the remove action to OverlayService. introShown is the only state
 * that tells the two taps apart.
 */
package com.ralrefen.openlauncher.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Guideline;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrefen.openlauncher.service.OverlayService;
import com.alnolor.base.view.TextViewExt;
import com.ralrefen.openlauncher.R;

import app.util.AppSettings;

public class FloatingViewHelpCenterExtAcc extends RelativeLayout {
    @BindView(R.id.clAll)
    ConstraintLayout clAll;
    @BindView(R.id.viewBg)
    View viewBg;
    @BindView(R.id.viewBgIcon1)
    View viewBgIcon1;
    @BindView(R.id.viewBgIcon0)
    View viewBgIcon0;
    @BindView(R.id.ivHand)
    ImageView ivHand;
    @BindView(R.id.guide_bottom)
    Guideline guideLine;
    @BindView(R.id.floatingViewHelpCenterExtAccTvMsg)
    TextViewExt tvMsg;

    /**
     * Stays false until the end callback of the first tap's shrink sets it, and from then on a tap
     * closes the overlay.
     */
    private boolean introShown = false;

    public FloatingViewHelpCenterExtAcc(Context context) {
        super(context);
        setupViews();
    }

    private void animateIcon0() {
        AnimatorListenerAdapter listener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                viewBgIcon0.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                viewBgIcon0.setScaleX(1.1f);
                viewBgIcon0.setScaleY(1.1f);
                viewBgIcon0.setAlpha(1.0f);
                viewBgIcon0.setVisibility(GONE);
            }
        };
        viewBgIcon0.animate().setDuration(400).
                scaleX(2).scaleY(2).alpha(0.4f).setListener(listener).start();
    }

    private void animateIcon1Up() {
        AnimatorListenerAdapter listener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The loop ends once this view is not VISIBLE; otherwise the 400 ms pulse and
                // shrink start together.
                if (getVisibility() == VISIBLE) {
                    animateIcon0();
                    animateIcon1Down();
                }
            }
        };
        viewBgIcon1.animate().setDuration(600).
                scaleX(1.1f).scaleY(1.1f).setListener(listener).start();
    }

    private void animateIcon1Down() {
        AnimatorListenerAdapter listener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animateIcon1Up();
            }
        };
        viewBgIcon1.animate().setDuration(400).
                scaleX(1.0f).scaleY(1.0f).setListener(listener).start();
    }

    private void setupViews() {
        View mView = RelativeLayout.inflate(getContext(), R.layout.float_view_help_cc_ext_acc, null);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mView, layoutParams);
        ButterKnife.bind(this, mView);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Listeners are cleared before cancel, since a cancel still fires onAnimationEnd,
                // which would restart the loop.
                viewBgIcon0.animate().setListener(null).cancel();
                viewBgIcon1.animate().setListener(null).cancel();
                viewBg.animate().scaleX(0.f).scaleY(0.f).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // first tap moves the hint to its second position, the next one closes the overlay
                        if (!introShown) {
                            introShown = true;

                            // Starts from a copy of clAll's current constraints, so only the four
                            // connections below change.
                            ConstraintSet cs = new ConstraintSet();
                            cs.clone(clAll);

                            // The hand now spans from the guideline to the parent's right edge.
                            cs.connect(ivHand.getId(), ConstraintSet.LEFT, guideLine.getId(), ConstraintSet.RIGHT);
                            cs.connect(ivHand.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);

                            // The message now begins at viewBg's left edge and runs to the
                            // parent's right edge.
                            cs.connect(tvMsg.getId(), ConstraintSet.LEFT, viewBg.getId(), ConstraintSet.LEFT);
                            cs.connect(tvMsg.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);

                            cs.applyTo(clAll);

                            tvMsg.setText(R.string.float_help_cc_ext_msg);
                            // Start padding comes from help_msg_padding_start and end padding
                            // equals cc_ext_width; top and bottom stay zero.
                            tvMsg.setPadding(getResources().getDimensionPixelSize(R.dimen.help_msg_padding_start), 0, getResources().getDimensionPixelSize(R.dimen.cc_ext_width), 0);

                            // animateIcon1Up sets a fresh listener, which replaces the null one
                            // left by the cancel and resumes the loop.
                            post(() -> {
                                viewBg.animate().scaleX(1.f).scaleY(1.f).setListener(null).start();
                                animateIcon1Up();
                            });
                        } else {
                            OverlayService.startServiceExt(getContext(), "ACION_REMOVE_ALL_EXT");
                        }
                    }
                }).start();
            }
        });

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) ivHand.getLayoutParams();
        // The hand's top margin is half the stored overlay height, so a height of 300 gives 150.
        params.topMargin = AppSettings.getInstance().getOverlayHeight() / 2;
        // A stored height of 0 or 1 halves to 0 by integer division, and then cc_ext_width is used
        // instead.
        if (params.topMargin == 0){
            params.topMargin = getResources().getDimensionPixelSize(R.dimen.cc_ext_width);
        }

        // Posted, so the first grow and the loop start later from the UI thread's queue, not
        // inside the constructor.
        post(this::startAnimation);
    }

    private void startAnimation() {
        viewBg.animate().scaleX(1.f).scaleY(1.f).setListener(null).start();
        animateIcon1Up();
    }
}
