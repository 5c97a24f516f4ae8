package transition;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Pages turn like the faces of a cube seen from outside.
 */
public class CubeTransition implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        page.setPivotX(position < 0 ? page.getWidth() : 0f);
        page.setPivotY(page.getHeight() / 2f);
        page.setRotationY(Math.max(-90f, Math.min(90f, 90f * position)));
    }
}
