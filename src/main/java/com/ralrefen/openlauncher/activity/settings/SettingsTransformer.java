/*
 * Previews page transition effects on a pager whose first and second pages come from
 * HomePagerAdapter. Choosing an entry in the AdapterSettingsTransformer list calls back with a
 * transformer. The pages are then reset, the transformer is applied and a short fake drag is
 * animated, so the effect plays without touching the screen. The animator turns its absolute
 * values into per-frame deltas through lastDragValue, and the animator field keeps at most one
 * preview running.
 */
package com.ralrefen.openlauncher.activity.settings;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.adapter.AdapterSettingsTransformer;
import com.alnolor.base.view.TextViewExt;

import app.home.AppShortcutResolver;
import app.home.Settings2;

import app.ui.HomePagerAdapter;
import app.ui.PageTransformerListener;

public class SettingsTransformer extends BaseActivity {
    /**
     * Holds the single running preview; a new preview cancels this one before replacing it.
     */
    private Animator animator = null;
    /**
     * The last animated value seen, kept because fakeDragBy takes a delta, not a position.
     */
    private int lastDragValue = 0;
    private HomePagerAdapter pagerAdapter;
    @BindView(R.id.transformer_title)
    TextViewExt tvTitle;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.transformer_rc_view)
    RecyclerView rcView;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.transformer_all)
    RelativeLayout all;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_transformer);
        ButterKnife.bind(this);
        setupPager();
        setupListeners();
    }

    private void startAnimation(final boolean isReverse, int repeatCount) {
        if (animator != null) {
            animator.cancel();
        }
        animator = createAnimator(isReverse, repeatCount);
        lastDragValue = 0;
        // beginFakeDrag returns false while the user is dragging the pager, and the new animator
        // is then never started.
        if (vp.beginFakeDrag()) {
            animator.start();
        }
    }

    private Animator createAnimator(final boolean isReverse, int repeatCount) {
        // Animates from 0 to one pixel short of the pager width, so the drag covers almost one
        // full page.
        ValueAnimator animator = ValueAnimator.ofInt(0, vp.getWidth() - 1);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                // endFakeDrag throws when no fake drag is in progress, hence the isFakeDragging
                // check in all three callbacks.
                if (vp.isFakeDragging()) {
                    vp.endFakeDrag();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (vp.isFakeDragging()) {
                    vp.endFakeDrag();
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // With repeat count 1 the animation runs twice. Between runs the drag is ended so
                // the pager can settle, and a new one starts with lastDragValue back at 0 so its
                // first delta is not a jump.
                if (vp.isFakeDragging()) {
                    vp.endFakeDrag();
                }
                lastDragValue = 0;
                vp.beginFakeDrag();
            }
        });
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentDragValue = (int) animation.getAnimatedValue();
                // Example: updates of 0, 120 and 300 produce drags of 0, 120 and 180 pixels.
                int dragValue = currentDragValue - lastDragValue;
                lastDragValue = currentDragValue;
                // A negative delta scrolls toward the next page and a positive one toward the
                // previous page.
                vp.fakeDragBy(dragValue * (isReverse ? -1 : 1));
            }
        });
        // Each run lasts 600 ms and speeds up toward its end.
        animator.setDuration(600);
        animator.setRepeatCount(repeatCount);
        return animator;
    }

    private void setupPager() {
        rcView.setLayoutManager(new LinearLayoutManager(this));
        rcView.setAdapter(new AdapterSettingsTransformer(this, new PageTransformerListener() {
            @Override
            public void setPageTransformer(ViewPager.PageTransformer pageTransformer) {
                // Both pages are reset first, because the previous transformer may have left
                // alpha, translation, scale or rotation on them that the new one does not
                // overwrite.
                resetView(pagerAdapter.getFirstPage());
                resetView(pagerAdapter.getSecondPage());
                vp.setPageTransformer(true, pageTransformer);
                // On the first page the drag runs reversed, toward the second page; on any other
                // page it runs forward, back toward the first.
                if (vp.getCurrentItem() == 0) {
                    startAnimation(true, 1);
                } else {
                    startAnimation(false, 1);
                }
            }
        }));

        pagerAdapter = new HomePagerAdapter(this);
        vp.setAdapter(pagerAdapter);
        // The pager opens with the saved transition, looked up in
        // AppShortcutResolver.pageTransitions by Settings2's valid page index.
        vp.setPageTransformer(true, AppShortcutResolver.pageTransitions[Settings2.getInstance().getPageTransition()].getTransformer());
        onPagerReady();
    }

    private void resetView(View pageView) {
        pageView.setAlpha(1.0f);
        pageView.setTranslationX(0.0f);
        pageView.setTranslationY(0.0f);
        // Pivots return to the centre. Because of integer division, a width of 1081 gives 540.
        pageView.setPivotX(pageView.getWidth() / 2);
        pageView.setPivotY(pageView.getHeight() / 2);
        pageView.setScaleX(1.0f);
        pageView.setScaleY(1.0f);
        pageView.setRotation(0.0f);
        pageView.setRotationX(0.0f);
        pageView.setRotationY(0.0f);
        pageView.setVisibility(View.VISIBLE);
    }

    private void onPagerReady() {

    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        if (Settings2.getInstance().isDarkTheme()) {
            rcView.setBackgroundColor(getThemeColor());
        }
    }

    private void setupListeners() {

        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
