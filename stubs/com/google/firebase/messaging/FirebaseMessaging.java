/*
 * Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging). The real library
 * needs a configured FirebaseApp (google-services project keys), which this build has not, so no
 * push server is reached: getToken() hands back a token made up once per install and kept in
 * SharedPreferences until deleteToken() drops it.
 */
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.UUID;

public class FirebaseMessaging {

    private static final String PREFS_NAME = "com.google.firebase.messaging";
    private static final String KEY_TOKEN = "token";
    private static FirebaseMessaging instance;

    private FirebaseMessaging() {
    }

    @NonNull
    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    /**
     * Completed task with this install's token; it fails (as the real one does when Google Play
     * services are missing) only when no application context can be found.
     */
    @NonNull
    public Task<String> getToken() {
        SharedPreferences preferences = preferences();
        if (preferences == null) {
            return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
        }
        synchronized (FirebaseMessaging.class) {
            String token = preferences.getString(KEY_TOKEN, null);
            if (token == null) {
                token = UUID.randomUUID().toString().replace("-", "") + ":APA91b"
                        + UUID.randomUUID().toString().replace("-", "");
                preferences.edit().putString(KEY_TOKEN, token).apply();
            }
            return Tasks.forResult(token);
        }
    }

    /**
     * Drops the current token; the next getToken() makes a new one.
     */
    @NonNull
    public Task<Void> deleteToken() {
        SharedPreferences preferences = preferences();
        if (preferences != null) {
            preferences.edit().remove(KEY_TOKEN).apply();
        }
        return Tasks.forResult(null);
    }

    /**
     * The real library finds its context through FirebaseApp; the stand-in asks the running
     * process for its Application.
     */
    private static SharedPreferences preferences() {
        try {
            Context context = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
