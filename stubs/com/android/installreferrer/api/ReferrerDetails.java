/*
 * Stand-in for Google Play's Install Referrer library (see InstallReferrerClient): the referrer as the Play Store
 * reports it.
 */
package com.android.installreferrer.api;

import android.os.Bundle;

public class ReferrerDetails {
    private final Bundle referrerBundle;

    public ReferrerDetails(Bundle referrerBundle) {
        this.referrerBundle = referrerBundle;
    }

    public String getInstallReferrer() {
        return referrerBundle.getString("install_referrer");
    }

    public long getReferrerClickTimestampSeconds() {
        return referrerBundle.getLong("referrer_click_timestamp_seconds");
    }

    public long getInstallBeginTimestampSeconds() {
        return referrerBundle.getLong("install_begin_timestamp_seconds");
    }
}
