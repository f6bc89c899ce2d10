/*
 * Stand-in for Google Play services maps (com.google.android.gms:play-services-maps): a map answers through the Google
 * Play services app of a device, which Robolectric does not have, so getMapAsync never called back. No map is drawn
 * here: SupportMapFragment and MapView hand a GoogleMap that keeps its markers and its camera position to their
 * getMapAsync callbacks. Only the members the app calls.
 */
package com.google.android.gms.maps;

/** The map's own buttons; none is drawn, the settings are kept. */
public final class UiSettings {
    private boolean myLocationButtonEnabled = true;
    private boolean zoomControlsEnabled;

    UiSettings() {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}
