package transition;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * The plain slide: pages keep their own place and look.
 */
public class DefaultTransition implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        page.setTranslationX(0f);
        page.setAlpha(1f);
        page.setScaleX(1f);
        page.setScaleY(1f);
        page.setRotation(0f);
        page.setRotationY(0f);
        page.setVisibility(View.VISIBLE);
    }
}
