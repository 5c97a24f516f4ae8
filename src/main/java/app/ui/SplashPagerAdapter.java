/*
 * Feeds the splash pager with SplashFragmentV3 pages created from their position index. The page
 * count comes from the same wallpaper array that WallpaperAdapter uses.
 */
package app.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.home.AppConstants;

import com.ralrefen.openlauncher.fragment.SplashFragmentV3;

import java.util.HashMap;

/**
 * One splash page per entry in AppConstants.wallpaperResIds; fragments are created once per position
 * and reused.
 */
public class SplashPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Keyed by position. getItem returns the cached fragment rather than building a new one each
     * time the pager asks for a page.
     */
    private HashMap<Integer, Fragment> fragments = new HashMap<>();

    public SplashPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        if (fragments.containsKey(position)) {
            fragment = fragments.get(position);
        } else {
            fragment = SplashFragmentV3.newInstance(position);
            fragments.put(position, fragment);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return AppConstants.wallpaperResIds.length;
    }

}
