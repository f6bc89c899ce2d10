/*
 * Stand-in for Firebase Performance Monitoring's URL connection wrapper
 * (com.google.firebase:firebase-perf, see FirebasePerformance): hands back the connection or
 * content unchanged, without measuring.
 */
package com.google.firebase.perf.network;

import java.io.IOException;
import java.net.URL;

public class FirebasePerfUrlConnection {

    private FirebasePerfUrlConnection() {
    }

    /** Returns the URLConnection passed in, as is. */
    public static Object instrument(Object connection) throws IOException {
        return connection;
    }

    /** Same as url.getContent(). */
    public static Object getContent(URL url) throws IOException {
        return url.getContent();
    }
}
