package transition;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Pages fade out as they slide away.
 */
public class AlphaTransition implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        page.setAlpha(Math.max(0f, 1f - Math.abs(position)));
    }
}
