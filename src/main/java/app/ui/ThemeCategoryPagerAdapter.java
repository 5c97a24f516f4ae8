/*
 * Pages through theme categories, one FragmentThemeCategory per category, and pushes a shared
 * search query into every page. getItem creates each page's fragment once, passing the current
 * query and listener, and caches it by position. setSearchQuery updates the cached fragments,
 * while fragments created later start from the stored query.
 */
package app.ui;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ralrefen.openlauncher.fragment.FragmentThemeCategory;
import com.ralrefen.openlauncher.theme.ThemeCategory;

import java.util.ArrayList;
import java.util.HashMap;

public class ThemeCategoryPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * This public list is read on each getCount, getItem and getPageTitle call, so its entries
     * must be in place before the pager asks for pages.
     */
    public ArrayList<ThemeCategory> themeCategories = new ArrayList<>();
    private ThemeListener listener;
    private String searchQuery;
    private HashMap<Integer, FragmentThemeCategory> fragments = new HashMap<>();


    public ThemeCategoryPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setSearchQuery(String query) {
        this.searchQuery = query;

        for (int i : fragments.keySet()) {
            fragments.get(i).search(query);
        }
    }

    @Override
    public Fragment getItem(int position) {
        FragmentThemeCategory fragmentThemeCategory;
        if (fragments.containsKey(position)) {
            fragmentThemeCategory = fragments.get(position);
        } else {
            fragmentThemeCategory = FragmentThemeCategory.newInstance(themeCategories.get(position), searchQuery);
            // The listener is handed over only when a fragment is created, so setListener must run
            // before the pager first asks for that position.
            fragmentThemeCategory.setCallback(listener);
            fragments.put(position,fragmentThemeCategory);
        }
        return fragmentThemeCategory;
    }

    public void setListener(ThemeListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return themeCategories.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
       return themeCategories.get(position).getName();
    }
}
