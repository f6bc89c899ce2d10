/*
 * Stand-in for the Truecaller SDK (com.truecaller.android.sdk), which no registry serves. It
 * reports that Truecaller is not usable on this device (isUsable() is false), so the app takes
 * its own login path (OTP / e-mail). A profile request is answered with a TrueError instead.
 */
package com.truecaller.android.sdk;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class TruecallerSDK {

    private static TruecallerSDK instance;

    private final TruecallerSdkScope scope;

    private TruecallerSDK(TruecallerSdkScope scope) {
        this.scope = scope;
    }

    /**
     * Keeps the latest scope; calling it again (as onResume does) replaces the previous one.
     */
    public static void init(@NonNull TruecallerSdkScope scope) {
        instance = new TruecallerSDK(scope);
    }

    public static TruecallerSDK getInstance() {
        if (instance == null) {
            throw new RuntimeException("Please call init() on TruecallerSDK first");
        }
        return instance;
    }

    /**
     * The Truecaller app is never present for this stand-in.
     */
    public boolean isUsable() {
        return false;
    }

    public void getUserProfile(@NonNull FragmentActivity activity) {
        reportNotUsable();
    }

    public void getUserProfile(@NonNull Fragment fragment) {
        reportNotUsable();
    }

    /**
     * Returns whether the result belonged to the SDK; none does here.
     */
    public boolean onActivityResultObtained(@NonNull FragmentActivity activity, int requestCode,
                                            int resultCode, @Nullable Intent data) {
        return false;
    }

    private void reportNotUsable() {
        if (scope.callback != null) {
            scope.callback.onFailureProfileShared(new TrueError(TrueError.ERROR_TYPE_TC_NOT_INSTALLED));
        }
    }
}
