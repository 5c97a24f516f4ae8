package app.home;

import android.app.KeyguardManager;
import android.content.Context;

/**
 * The system lock: whether a PIN, pattern or password secures the device.
 */
public class KeyguardHelper {

    public static boolean isKeyguardSecure(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager != null && keyguardManager.isKeyguardSecure();
    }
}
