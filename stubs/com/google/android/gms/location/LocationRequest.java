/*
 * Stand-in for Google Play services location (com.google.android.gms:play-services-location): the fused location
 * provider answers through the Google Play services app of a device, which Robolectric does not have, so the check-in
 * screens and the location-sharing worker would wait for a fix for ever. This stand-in takes the device's location
 * from Android's own LocationManager (Robolectric's shadow under tests), with only the members the app calls.
 */
package com.google.android.gms.location;

public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    private long interval = 3600000L;

    public LocationRequest() {
    }

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        return this;
    }

    public LocationRequest setPriority(int priority) {
        return this;
    }

    long getInterval() {
        return interval;
    }

    public static final class Builder {
        private final long interval;

        public Builder(long intervalMillis) {
            interval = intervalMillis;
        }

        public LocationRequest build() {
            return new LocationRequest().setInterval(interval);
        }
    }
}
