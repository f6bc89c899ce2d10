/*
 * Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics). The real library needs
 * a configured FirebaseApp (google-services project keys), which this build has not: nothing is
 * collected or sent; each call only writes a debug log line.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    public static class Event {
        public static final String LOGIN = "login";
    }

    public static class Param {
        public static final String METHOD = "method";
    }

    private FirebaseAnalytics() {
    }

    @NonNull
    public static synchronized FirebaseAnalytics getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(@NonNull String name, @Nullable Bundle params) {
        Log.d(TAG, "logEvent " + name + " " + params);
    }

    public void setUserId(@Nullable String id) {
        Log.d(TAG, "setUserId " + id);
    }

    public void setUserProperty(@NonNull String name, @Nullable String value) {
        Log.d(TAG, "setUserProperty " + name + "=" + value);
    }

    public void resetAnalyticsData() {
        Log.d(TAG, "resetAnalyticsData");
    }
}
