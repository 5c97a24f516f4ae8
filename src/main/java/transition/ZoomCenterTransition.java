package transition;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Pages grow out of the centre of the screen and shrink back into it.
 */
public class ZoomCenterTransition implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        float scale = Math.max(0f, 1f - Math.abs(position));
        page.setPivotX(page.getWidth() / 2f);
        page.setPivotY(page.getHeight() / 2f);
        page.setTranslationX(-position * page.getWidth());
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
