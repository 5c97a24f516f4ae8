package transition;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Pages stay in place, shrinking and fading out while the next one grows and fades in.
 */
public class ZoomFadeTransition implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        float rest = Math.max(0f, 1f - Math.abs(position));
        float scale = 0.5f + 0.5f * rest;
        page.setTranslationX(-position * page.getWidth());
        page.setPivotX(page.getWidth() / 2f);
        page.setPivotY(page.getHeight() / 2f);
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(rest);
    }
}
