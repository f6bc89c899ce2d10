/*
 * Stand-in for Google Play services maps (com.google.android.gms:play-services-maps): a map answers through the Google
 * Play services app of a device, which Robolectric does not have, so getMapAsync never called back. No map is drawn
 * here: SupportMapFragment and MapView hand a GoogleMap that keeps its markers and its camera position to their
 * getMapAsync callbacks. Only the members the app calls.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/** A camera move, made by CameraUpdateFactory: from the camera position it starts at to the one it ends at. */
public final class CameraUpdate {
    interface Move {
        CameraPosition from(CameraPosition current);
    }

    private final Move move;

    CameraUpdate(Move move) {
        this.move = move;
    }

    CameraPosition applyTo(CameraPosition current) {
        return move.from(current);
    }
}
