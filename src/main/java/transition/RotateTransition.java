/*
 * Turns each page about its centre by 90 degrees per page of offset, clamped so pages further away
 * stop at a quarter turn.
 */
package transition;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Pages spin about their centre while they slide.
 */
public class RotateTransition implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        page.setPivotX(page.getWidth() / 2f);
        page.setPivotY(page.getHeight() / 2f);
        page.setRotation(90f * Math.max(-1f, Math.min(1f, position)));
    }
}
