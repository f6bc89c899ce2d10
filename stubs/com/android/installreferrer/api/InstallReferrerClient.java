/*
 * Stand-in for Google Play's Install Referrer library (com.android.installreferrer:installreferrer), which the
 * analytics SDK (CleverTap) asks for the install referrer at its first start. The library is served only by Google's
 * own repository. Its client reads the referrer from the Play Store app's service, which Robolectric's device does not
 * have, so the connection finishes as it does on a device without that service: SERVICE_UNAVAILABLE. Only the members
 * the SDK calls.
 */
package com.android.installreferrer.api;

import android.content.Context;

public class InstallReferrerClient {

    public @interface InstallReferrerResponse {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int SERVICE_UNAVAILABLE = 1;
        int FEATURE_NOT_SUPPORTED = 2;
        int DEVELOPER_ERROR = 3;
        int PERMISSION_ERROR = 4;
    }

    private InstallReferrerClient() {
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return false;
    }

    public void startConnection(InstallReferrerStateListener listener) {
        listener.onInstallReferrerSetupFinished(InstallReferrerResponse.SERVICE_UNAVAILABLE);
    }

    public void endConnection() {
    }

    public ReferrerDetails getInstallReferrer() {
        throw new IllegalStateException("Service not connected. Please start a connection before using the service.");
    }

    public static final class Builder {

        private Builder() {
        }

        public InstallReferrerClient build() {
            return new InstallReferrerClient();
        }
    }
}
