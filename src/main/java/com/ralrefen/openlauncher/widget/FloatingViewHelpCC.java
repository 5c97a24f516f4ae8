/*
 * Shows a tap-to-dismiss hint with a looping pulse. After construction the background grows in,
 * icon1 swings between scale 1.1 and 1.0, and icon0 flashes outward on each shrink. End callbacks
 * drive the loop: animateIcon1Up starts animateIcon0 and animateIcon1Down, and animateIcon1Down
 * starts animateIcon1Up again. The loop stops once this view is no longer VISIBLE. A tap cancels
 * both icon animations and shrinks the background to nothing, and only then passes the remove
 * action to OverlayService.
 */
package com.ralrefen.openlauncher.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrefen.openlauncher.service.OverlayService;
import com.ralrefen.openlauncher.R;

public class FloatingViewHelpCC extends RelativeLayout {
    @BindView(R.id.viewBg)
    View viewBg;
    @BindView(R.id.viewBgIcon1)
    View viewBgIcon1;
    @BindView(R.id.viewBgIcon0)
    View viewBgIcon0;

    public FloatingViewHelpCC(Context context) {
        super(context);
        setupViews();
    }

    /**
     * One pulse of icon0: it becomes visible at the start, then grows to scale 2 and fades to
     * alpha 0.4 over 400 ms.
     */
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
                // Resets icon0 to scale 1.1, full alpha and hidden, so the next pulse starts from
                // the same state.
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
                // The loop ends once this view is hidden or gone; otherwise the shrink and the
                // pulse start together, and both last 400 ms.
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
        View mView = RelativeLayout.inflate(getContext(), R.layout.float_view_help_cc, null);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mView, layoutParams);
        ButterKnife.bind(this, mView);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Listeners are removed before cancel because cancelling still delivers
                // onAnimationEnd, which would restart the loop.
                viewBgIcon0.animate().setListener(null).cancel();
                viewBgIcon1.animate().setListener(null).cancel();
                viewBg.animate().scaleX(0.f).scaleY(0.f).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        OverlayService.startServiceExt(getContext(), "ACION_REMOVE_ALL_EXT");
                    }
                }).start();
            }
        });
        // Posted, so the animation starts later from the UI thread's queue instead of during
        // construction.
        post(this::startAnimation);
    }

    private void startAnimation() {
        viewBg.animate().scaleX(1.f).scaleY(1.f).setListener(null).start();
        animateIcon1Up();
    }
}
