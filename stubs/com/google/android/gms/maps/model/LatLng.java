/*
 * Stand-in for Google Play services maps (com.google.android.gms:play-services-maps): a map answers through the Google
 * Play services app of a device, which Robolectric does not have, so getMapAsync never called back. No map is drawn
 * here: SupportMapFragment and MapView hand a GoogleMap that keeps its markers and its camera position to their
 * getMapAsync callbacks. Only the members the app calls.
 */
package com.google.android.gms.maps.model;

import java.util.Objects;

/** A point in degrees: the latitude is held to -90..90, the longitude brought into -180..180. */
public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = Math.max(-90, Math.min(90, latitude));
        this.longitude = longitude >= -180 && longitude < 180 ? longitude : ((longitude - 180) % 360 + 360) % 360 - 180;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LatLng && ((LatLng) o).latitude == latitude && ((LatLng) o).longitude == longitude;
    }

    @Override
    public int hashCode() {
        return Objects.hash(latitude, longitude);
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
