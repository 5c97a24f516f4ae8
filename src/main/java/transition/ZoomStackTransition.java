package transition;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * The leaving page slides away over the stack; the next page waits beneath it, grown slightly,
 * and settles to full size as it is uncovered.
 */
public class ZoomStackTransition implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        if (position <= 0f) {
            page.setTranslationX(0f);
            page.setScaleX(1f);
            page.setScaleY(1f);
        } else {
            float scale = 1f + 0.5f * Math.min(1f, position);
            page.setTranslationX(-position * page.getWidth());
            page.setPivotX(page.getWidth() / 2f);
            page.setPivotY(page.getHeight() / 2f);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
