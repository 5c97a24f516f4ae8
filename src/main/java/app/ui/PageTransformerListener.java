/*
 * Lets a component receive a ViewPager.PageTransformer to install on its pager.
 */
package app.ui;

import androidx.viewpager.widget.ViewPager;

public interface PageTransformerListener {
    void setPageTransformer(ViewPager.PageTransformer pageTransformer);
}
