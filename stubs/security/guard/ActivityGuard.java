// Plain stand-in for the outside guard library's ActivityGuard (not served here). SettingsActivity
// calls check(activity) before super.onCreate and reads nothing back from it, so the app makes no
// check on its result; this stand-in does nothing and lets the screen run.
package security.guard;

import android.app.Activity;

public class ActivityGuard {
    public static void check(Activity activity) {
    }
}
