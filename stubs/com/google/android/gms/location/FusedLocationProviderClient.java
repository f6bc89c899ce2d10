/*
 * Stand-in for Google Play services location (com.google.android.gms:play-services-location): the fused location
 * provider answers through the Google Play services app of a device, which Robolectric does not have, so the check-in
 * screens and the location-sharing worker would wait for a fix for ever. This stand-in takes the device's location
 * from Android's own LocationManager (Robolectric's shadow under tests), with only the members the app calls.
 */
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderClient {
    private final LocationManager locationManager;
    /** The phone's: under Robolectric each context's LocationManager keeps its own fixes; on a phone they are one. */
    private final LocationManager device;
    private final Map<Object, android.location.LocationListener> listeners = new HashMap<>();

    FusedLocationProviderClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        device = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        return request(request, callback, location -> callback.onLocationResult(LocationResult.create(Collections.singletonList(location))), looper);
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationListener listener, Looper looper) {
        return request(request, listener, listener::onLocationChanged, looper);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        return remove(callback);
    }

    public Task<Void> removeLocationUpdates(LocationListener listener) {
        return remove(listener);
    }

    @SuppressLint("MissingPermission")
    private Task<Void> request(LocationRequest request, Object key, android.location.LocationListener listener, Looper looper) {
        remove(key);
        listeners.put(key, listener);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (locationManager.isProviderEnabled(provider)) {
                locationManager.requestLocationUpdates(provider, request.getInterval(), 0f, listener, looper);
                Location own = locationManager.getLastKnownLocation(provider);
                Location last = own != null ? own : device.getLastKnownLocation(provider);
                if (last != null) {
                    new android.os.Handler(looper).post(() -> listener.onLocationChanged(last));
                }
            }
        }
        return Tasks.forResult(null);
    }

    private Task<Void> remove(Object key) {
        android.location.LocationListener listener = listeners.remove(key);
        if (listener != null) {
            locationManager.removeUpdates(listener);
        }
        return Tasks.forResult(null);
    }
}
