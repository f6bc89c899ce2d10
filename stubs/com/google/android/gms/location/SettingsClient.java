/*
 * Stand-in for Google Play services location (com.google.android.gms:play-services-location): the fused location
 * provider answers through the Google Play services app of a device, which Robolectric does not have, so the check-in
 * screens and the location-sharing worker would wait for a fix for ever. This stand-in takes the device's location
 * from Android's own LocationManager (Robolectric's shadow under tests), with only the members the app calls.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SettingsClient {
    /** As Play services answers when location is off and the user cannot be asked to switch it on. */
    private static final int SETTINGS_CHANGE_UNAVAILABLE = 8502;
    private final LocationManager locationManager;

    SettingsClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return Tasks.forResult(new LocationSettingsResponse());
        }
        return Tasks.forException(new ApiException(new Status(SETTINGS_CHANGE_UNAVAILABLE)));
    }
}
