// Plain stand-in for the unserved IronSource SDK: the integration check; there is nothing to
// check, so it does nothing.
package com.ironsource.mediationsdk.integration;

import android.app.Activity;

public class IntegrationHelper {
    public static void validateIntegration(Activity activity) {
    }
}
