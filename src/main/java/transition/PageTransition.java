package transition;

import androidx.viewpager.widget.ViewPager;

/**
 * A named page transformer, as listed on the page-transition settings screen.
 */
public class PageTransition {
    private final String name;
    private final ViewPager.PageTransformer transformer;

    public PageTransition(String name, ViewPager.PageTransformer transformer) {
        this.name = name;
        this.transformer = transformer;
    }

    public String getName() {
        return name;
    }

    public ViewPager.PageTransformer getTransformer() {
        return transformer;
    }
}
