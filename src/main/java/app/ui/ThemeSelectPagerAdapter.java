/*
 * Provides one SelectThemeFragmentNew page for each SelectThemeItem in the list that callers fill
 * through getItems, and controls the selected and fullscreen look of those pages. Fragments are
 * cached by position, so setCurrentPage and highlightPage reach only the pages that getItem has
 * already created.
 */
package app.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ralrefen.openlauncher.fragment.SelectThemeFragmentNew;
import com.ralrefen.openlauncher.model.SelectThemeItem;

import java.util.ArrayList;
import java.util.HashMap;

public class ThemeSelectPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * getItems returns this list live, and its size is the page count, so callers that change it
     * need to notify the pager.
     */
    private ArrayList<SelectThemeItem> items = new ArrayList<>();
    private HashMap<Integer, SelectThemeFragmentNew> fragments = new HashMap<>();

    public ThemeSelectPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Applies fullscreen to every cached page first and then highlights one, so the selection is
     * drawn in the new mode.
     */
    public void setCurrentPage(int page, boolean fullscreen) {
        for (int i = 0; i < getCount(); i++) {
            if (fragments.containsKey(i) && fragments.get(i) != null) {
                if (fragments.get(i) instanceof SelectThemeFragmentNew) {
                    fragments.get(i).setFullscreen(fullscreen);
                }
            }
        }
        highlightPage(page);
    }

    public void highlightPage(int page) {
        // A page index at or above getCount selects nothing, and every cached page is unselected.
        for (int i = 0; i < getCount(); i++) {
            if (fragments.containsKey(i) && fragments.get(i) != null) {
                if (fragments.get(i) instanceof SelectThemeFragmentNew) {
                    SelectThemeFragmentNew selectThemeFragmentNew = fragments.get(i);
                    if (i == page) {
                        selectThemeFragmentNew.selectTheme();
                    } else {
                        selectThemeFragmentNew.unselectTheme();
                    }
                }
            }
        }
    }

    @Override
    public Fragment getItem(int position) {
        SelectThemeFragmentNew fragment;
        if (fragments.containsKey(position)) {
            fragment = fragments.get(position);
            // If a cached fragment has no item, it is given the item at this position again and
            // its theme is re-applied before the fragment is reused.
            if (fragment.getItem() == null) {
                fragment.setItem(items.get(position));
                fragment.applyTheme();
            }
        } else {
            fragment = new SelectThemeFragmentNew(items.get(position));
            fragments.put(position, fragment);
        }
        return fragment;
    }

    public ArrayList<SelectThemeItem> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }
}
