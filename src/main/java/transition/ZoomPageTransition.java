package transition;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Pages shrink a little and dim while they slide, and come back to full size in place.
 */
public class ZoomPageTransition implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        if (position < -1f || position > 1f) {
            page.setAlpha(0f);
            return;
        }
        float scale = Math.max(MIN_SCALE, 1f - Math.abs(position));
        float gap = 1f - scale;
        // Shrunk pages are pulled towards each other so that no gap opens between them.
        float dx = page.getWidth() * gap / 2f;
        page.setTranslationX(position < 0 ? dx : -dx);
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(MIN_ALPHA + (scale - MIN_SCALE) / (1f - MIN_SCALE) * (1f - MIN_ALPHA));
    }
}
