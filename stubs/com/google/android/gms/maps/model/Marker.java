/*
 * Stand-in for Google Play services maps (com.google.android.gms:play-services-maps): a map answers through the Google
 * Play services app of a device, which Robolectric does not have, so getMapAsync never called back. No map is drawn
 * here: SupportMapFragment and MapView hand a GoogleMap that keeps its markers and its camera position to their
 * getMapAsync callbacks. Only the members the app calls.
 */
package com.google.android.gms.maps.model;

/** A marker that GoogleMap.addMarker placed, as its options said; nothing is drawn. */
public final class Marker {
    private final LatLng position;
    private final String title;
    private final BitmapDescriptor icon;
    private boolean infoWindowShown;

    public Marker(MarkerOptions options) {
        if (options.position == null) {
            throw new IllegalArgumentException("a marker needs a position");
        }
        position = options.position;
        title = options.title;
        icon = options.icon;
    }

    public LatLng getPosition() {
        return position;
    }

    /** The title's window is marked as open. */
    public void showInfoWindow() {
        infoWindowShown = true;
    }
}
