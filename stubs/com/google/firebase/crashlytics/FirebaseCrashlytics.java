/*
 * Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics). The real library
 * needs a configured FirebaseApp (google-services project keys), which this build has not: no
 * crash reports are made; keys and the user id only go to a debug log line.
 */
package com.google.firebase.crashlytics;

import android.util.Log;

import androidx.annotation.NonNull;

public class FirebaseCrashlytics {

    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    @NonNull
    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setCustomKey(@NonNull String key, @NonNull String value) {
        Log.d(TAG, "setCustomKey " + key + "=" + value);
    }

    public void setUserId(@NonNull String identifier) {
        Log.d(TAG, "setUserId " + identifier);
    }
}
