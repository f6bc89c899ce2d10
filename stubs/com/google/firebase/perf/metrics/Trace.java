/*
 * Stand-in for Firebase Performance Monitoring's Trace (com.google.firebase:firebase-perf, see
 * FirebasePerformance): measures from start() to stop() and only logs the result.
 */
package com.google.firebase.perf.metrics;

import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.NonNull;

public class Trace {

    private static final String TAG = "FirebasePerformance";

    private final String name;
    private long startTime = -1;

    public Trace(@NonNull String name) {
        this.name = name;
    }

    public void start() {
        startTime = SystemClock.elapsedRealtime();
    }

    /** Does nothing for a trace that was never started or is already stopped. */
    public void stop() {
        if (startTime < 0) {
            return;
        }
        Log.d(TAG, "Trace " + name + " took " + (SystemClock.elapsedRealtime() - startTime) + " ms");
        startTime = -1;
    }
}
