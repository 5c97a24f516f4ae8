package app.home;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.R;

/**
 * How often each app has been launched, kept in the preferences under one key per package, so
 * search results and suggestions can be ordered by it.
 */
public class RecentStats {

    /**
     * The source tells where the launch came from ("2" is the slide menu); the count sums all
     * sources.
     */
    public void recordLaunch(String packageName, String source) {
        Settings2.getInstance().putIntByKey(key(packageName), getLaunchCount(packageName) + 1);
    }

    public int getLaunchCount(String packageName) {
        return Settings2.getInstance().getIntByKey(key(packageName), 0);
    }

    private static String key(String packageName) {
        return Application.get().getString(R.string.pref_launch_count_prefix) + packageName;
    }
}
