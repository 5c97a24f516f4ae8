/*
 * Backs a ViewPager with exactly two pages whose views are built once in the constructor and
 * reused for the adapter's life. instantiateItem adds the stored view to the container and returns
 * that view as the page key. destroyItem removes it, and isViewFromObject matches views by
 * identity.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import app.launcher.PageOneView;
import app.launcher.PageTwoView;

public class HomePagerAdapter extends PagerAdapter {
    private Context context;
    private PageOneView firstPage;
    private PageTwoView secondPage;

    public HomePagerAdapter(Context context) {
        this.context = context;

        firstPage = new PageOneView(context);
        secondPage = new PageTwoView(context);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Position 0 is the first page. Any other position gives the second page, and with
        // getCount at 2 that position is 1.
        if (position == 0) {
            container.addView(firstPage);
            return firstPage;
        } else {
            container.addView(secondPage);
            return secondPage;
        }

    }

    public PageOneView getFirstPage() {
        return firstPage;
    }

    public PageTwoView getSecondPage() {
        return secondPage;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are the index as text, "0" or "1".
        return "" + position;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
