// Plain stand-in for the unserved AppLovin SDK: the configuration handed to the init listener;
// it carries nothing.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
    AppLovinSdkConfiguration() {
    }
}
