/*
 * Stand-in for Google Play services location (com.google.android.gms:play-services-location): the fused location
 * provider answers through the Google Play services app of a device, which Robolectric does not have, so the check-in
 * screens and the location-sharing worker would wait for a fix for ever. This stand-in takes the device's location
 * from Android's own LocationManager (Robolectric's shadow under tests), with only the members the app calls.
 */
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
