package base;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowInsetsControllerCompat;

import com.alnolor.base.ads.Banner;

import app.home.Settings2;

/**
 * Base of the settings screens: colours for the light and dark themes, applied each time the
 * screen comes to the front, after the subclass has set its content view and bound its views.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Loads the ads of this screen.
     */
    public interface AdLoader {
        void load();
    }

    /**
     * Runs after onCreate, and again on coming back from another screen, such as the dark mode
     * setting.
     */
    @Override
    protected void onResume() {
        super.onResume();
        applyTheme();
    }

    /**
     * Subclasses recolour their own views here, after calling super.
     */
    public void applyTheme() {
        applyThemeColors();
    }

    /**
     * The window and the system bars take the background colour of the current theme, so a
     * screen coming back after the theme changed shows the new one; in the light theme the bars'
     * icons turn dark.
     */
    public void applyThemeColors() {
        getWindow().getDecorView().setBackgroundColor(getBackgroundColor());
        getWindow().setStatusBarColor(getBackgroundColor());
        getWindow().setNavigationBarColor(getBackgroundColor());
        WindowInsetsControllerCompat bars = new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView());
        bars.setAppearanceLightStatusBars(!Settings2.getInstance().isDarkMode());
        bars.setAppearanceLightNavigationBars(!Settings2.getInstance().isDarkMode());
    }

    public int getBackgroundColor() {
        return Settings2.getInstance().isDarkMode() ? 0xff000000 : 0xffffffff;
    }

    public int getSecondaryBackgroundColor() {
        return Settings2.getInstance().isDarkMode() ? 0xff2c2c2e : 0xfff2f2f7;
    }

    public int getCardColor() {
        return Settings2.getInstance().isDarkMode() ? 0xff1c1c1e : 0xffffffff;
    }

    /**
     * The colour of lists and grouped rows.
     */
    public int getThemeColor() {
        return Settings2.getInstance().isDarkMode() ? 0xff1c1c1e : 0xfff2f2f7;
    }

    public int getIconColor() {
        return Settings2.getInstance().isDarkMode() ? 0xffffffff : 0xff000000;
    }

    /**
     * Loads the banners in this screen's layout; null when it has none.
     */
    public AdLoader getAdLoader() {
        final Banner banner = findBanner(getWindow().getDecorView());
        if (banner == null) return null;
        return new AdLoader() {
            @Override
            public void load() {
                banner.loadBanner();
            }
        };
    }

    private static Banner findBanner(View view) {
        if (view instanceof Banner) return (Banner) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Banner banner = findBanner(group.getChildAt(i));
                if (banner != null) return banner;
            }
        }
        return null;
    }
}
