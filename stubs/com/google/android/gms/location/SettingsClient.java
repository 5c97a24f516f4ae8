// Plain stand-in for play-services-location's SettingsClient: the settings suit a request when the
// GPS provider is on for high accuracy, or any provider is on otherwise.
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SettingsClient {
    private final LocationManager locationManager;

    SettingsClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        for (LocationRequest r : request.requests) {
            boolean on = r.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY
                    ? locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    : locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            if (!on) return Tasks.forException(new IllegalStateException("location settings not satisfied"));
        }
        return Tasks.forResult(new LocationSettingsResponse());
    }
}
