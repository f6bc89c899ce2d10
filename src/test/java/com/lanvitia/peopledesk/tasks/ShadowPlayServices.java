package com.lanvitia.peopledesk.tasks;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A phone with the Google Play services app installed and up to date, as the check-in and map screens ask for:
 * Robolectric's device has no such app, so the availability check would never answer SUCCESS and the screens would
 * show "won't run without Google Play services". Applied to the start and every test through robolectric.properties.
 */
@Implements(GoogleApiAvailability.class)
public class ShadowPlayServices {

    @Implementation
    protected int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
