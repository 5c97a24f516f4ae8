package transition;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Pages swing in from the right around a pivot at their top edge.
 */
public class InRightUpTransition implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        page.setPivotX(page.getWidth() / 2f);
        page.setPivotY(0f);
        page.setRotation(-20f * position);
    }
}
