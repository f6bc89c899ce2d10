/*
 * Stand-in for Google Play services location (com.google.android.gms:play-services-location): the fused location
 * provider answers through the Google Play services app of a device, which Robolectric does not have, so the check-in
 * screens and the location-sharing worker would wait for a fix for ever. This stand-in takes the device's location
 * from Android's own LocationManager (Robolectric's shadow under tests), with only the members the app calls.
 */
package com.google.android.gms.location;

import android.location.Location;

import java.util.List;

public final class LocationResult {
    private final List<Location> locations;

    private LocationResult(List<Location> locations) {
        this.locations = locations;
    }

    public static LocationResult create(List<Location> locations) {
        return new LocationResult(locations);
    }

    public Location getLastLocation() {
        return locations.isEmpty() ? null : locations.get(locations.size() - 1);
    }

    public List<Location> getLocations() {
        return locations;
    }
}
