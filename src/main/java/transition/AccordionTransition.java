package transition;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Pages fold in and out horizontally from their outer edge.
 */
public class AccordionTransition implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        page.setPivotX(position < 0 ? 0 : page.getWidth());
        page.setPivotY(page.getHeight() / 2f);
        page.setScaleX(position < 0 ? 1f + position : 1f - position);
    }
}
