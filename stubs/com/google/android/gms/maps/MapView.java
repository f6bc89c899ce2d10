/*
 * Stand-in for Google Play services maps (com.google.android.gms:play-services-maps): a map answers through the Google
 * Play services app of a device, which Robolectric does not have, so getMapAsync never called back. No map is drawn
 * here: SupportMapFragment and MapView hand a GoogleMap that keeps its markers and its camera position to their
 * getMapAsync callbacks. Only the members the app calls.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/** A map in a layout: its owner forwards onCreate, and the map is handed out only from then on. */
public class MapView extends FrameLayout {
    private final GoogleMap map = new GoogleMap();
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();
    private boolean created;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle savedInstanceState) {
        created = true;
        for (OnMapReadyCallback callback : waiting) {
            getMapAsync(callback);
        }
        waiting.clear();
    }

    /** Nothing to draw. */
    public void onResume() {
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (created) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
        } else {
            waiting.add(callback);
        }
    }
}
