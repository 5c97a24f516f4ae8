// Plain stand-in for play-services-location's LocationSettingsResponse: the settings can serve the
// requests.
package com.google.android.gms.location;

public class LocationSettingsResponse {
    LocationSettingsResponse() {
    }
}
