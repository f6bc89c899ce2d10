/*
 * Stand-in for Firebase Performance Monitoring's OkHttp wrapper (com.google.firebase:firebase-perf,
 * see FirebasePerformance): runs the call as OkHttp does, without measuring.
 */
package com.google.firebase.perf.network;

import okhttp3.Call;
import okhttp3.Callback;

public class FirebasePerfOkHttpClient {

    private FirebasePerfOkHttpClient() {
    }

    /** Same as call.enqueue(callback). */
    public static void enqueue(Call call, Callback callback) {
        call.enqueue(callback);
    }
}
