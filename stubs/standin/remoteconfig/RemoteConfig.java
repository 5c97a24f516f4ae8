// Plain stand-in for Firebase Remote Config, which is not served here: it only answers with the
// app's in-code defaults, so every value reads as if no remote value had ever been fetched.
package standin.remoteconfig;

import java.util.HashMap;
import java.util.Map;

public class RemoteConfig {
    private final Map<String, Long> longDefaults = new HashMap<>();

    public RemoteConfig() {
        // "ads": 2 forces ads on for every user; 0 leaves the decision to AppSettings.shouldShowAds.
        longDefaults.put("ads", 0L);
    }

    /**
     * An unknown key reads as 0, as Remote Config does for a key without a default.
     */
    public long getLong(String key) {
        Long value = longDefaults.get(key);
        return value == null ? 0L : value;
    }
}
