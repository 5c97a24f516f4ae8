package transition;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Pages flip around their vertical axis in place; only the half facing the viewer is shown.
 */
public class FlipTransition implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        page.setTranslationX(-position * page.getWidth());
        page.setCameraDistance(page.getWidth() * 20f);
        page.setRotationY(180f * position);
        page.setVisibility(position > -0.5f && position < 0.5f ? View.VISIBLE : View.INVISIBLE);
    }
}
