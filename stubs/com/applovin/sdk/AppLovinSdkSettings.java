// Plain stand-in for the unserved AppLovin SDK: settings that accept test device ids and keep
// nothing, since the stand-in serves no ads.
package com.applovin.sdk;

import java.util.List;

public class AppLovinSdkSettings {
    public void setTestDeviceAdvertisingIds(List<String> ids) {
    }
}
