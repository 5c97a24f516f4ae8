/*
 * Supplies one FragmentWidgetPreview for each AppWidgetProviderInfo in the list that callers fill
 * through getWidgetInfos, and caches the fragment for each position.
 */
package app.ui;

import android.appwidget.AppWidgetProviderInfo;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ralrefen.openlauncher.fragment.FragmentWidgetPreview;

import java.util.ArrayList;
import java.util.HashMap;

public class WidgetPreviewPagerAdapter extends FragmentStatePagerAdapter {
    private HashMap<Integer, Fragment> fragments = new HashMap<>();
    /**
     * getWidgetInfos returns this list live, and its size is the page count.
     */
    private ArrayList<AppWidgetProviderInfo> widgetInfos = new ArrayList<>();

    public WidgetPreviewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        if (fragments.containsKey(position)) {
            fragment = fragments.get(position);
        } else {
            fragment = new FragmentWidgetPreview();
            fragments.put(position, fragment);
        }
        ((FragmentWidgetPreview) fragment).setWidgetInfo(widgetInfos.get(position));

        return fragment;
    }

    public ArrayList<AppWidgetProviderInfo> getWidgetInfos() {
        return widgetInfos;
    }

    @Override
    public int getCount() {
        return widgetInfos.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Each title is the position as text; for example, page 3 is titled "3".
        return "" + position;
    }
}
