package transition;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Pages swing in from the right around a pivot below their bottom edge.
 */
public class InRightDownTransition implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        page.setPivotX(page.getWidth() / 2f);
        page.setPivotY(page.getHeight());
        page.setRotation(20f * position);
    }
}
