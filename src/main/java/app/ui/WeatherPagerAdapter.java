/*
 * Pages through saved weather locations, one FragmentWeather per location. When the shown page's
 * weather arrives, it tells the owning WeatherActivity to redraw its background. Locations are
 * copied from the data manager at construction and again on every notifyDataSetChanged. That call
 * also drops the fragment cache, so pages are rebuilt for the new list.
 */
package app.ui;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.activity.WeatherActivity;
import com.ralrefen.openlauncher.fragment.FragmentWeather;
import com.ralrefen.openlauncher.model.LocationWeather;
import com.ralrefen.openlauncher.model.WeatherData;

import listener.WeatherUpdateListener;

import java.util.ArrayList;
import java.util.HashMap;

public class WeatherPagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<LocationWeather> locations = new ArrayList<>();
    private HashMap<Integer,Fragment> fragments = new HashMap<>();
    private WeatherActivity activity;

    public WeatherPagerAdapter(FragmentManager fm, WeatherActivity activity) {
        super(fm);

        this.activity = activity;
        locations.addAll(Application.getInstance().dataManager.getLocationWeathers());
    }

    /**
     * Falls back to bg_weather_default whenever any exception is swallowed. This happens when the
     * page's fragment is not cached, is not a FragmentWeather, or has no current data or weather
     * entry yet.
     */
    public int getBackgroundImage(int pos) {
        int bg = R.drawable.bg_weather_default;
        try {
            WeatherData.Weather weather = ((FragmentWeather)fragments.get(pos)).currentData.getWeather().get(0);
            bg = weather.getBGImage();

        } catch (Exception e){

        }

        return bg;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        // The cache is keyed by position and is cleared on refresh, so an index always returns a
        // fragment for the current location at that index.
        if (fragments.containsKey(position)) {
            fragment = fragments.get(position);
        } else {
            fragment = FragmentWeather.newInstance(locations.get(position));
            ((FragmentWeather)fragment).setListener(new WeatherUpdateListener() {
                @Override
                public void onWeatherUpdated(WeatherData.CurrentData currentData) {
                    // Only the page currently shown updates the background. Updates for
                    // neighbouring pages that the ViewPager keeps loaded are ignored.
                    if (position == activity.viewPager.getCurrentItem()) {
                      activity.updateBackground(position);
                    }
                }
            });
            fragments.put(position,fragment);
        }

        return fragment;
    }

    @Override
    public void notifyDataSetChanged() {
        locations.clear();
        locations.addAll(Application.getInstance().dataManager.getLocationWeathers());
        // Clearing the cache before super ensures getItem builds fragments for the reloaded
        // locations instead of returning ones tied to old positions.
        fragments.clear();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager treat every existing page as gone on each refresh, so
        // it requests all pages again from getItem.
        return POSITION_NONE;
    }

    public ArrayList<LocationWeather> getLocations() {
        return locations;
    }

    @Override
    public int getCount() {
        return locations.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return "" + position;
    }
}
