/*
 * Stand-in for the Truecaller SDK (com.truecaller.android.sdk), which no registry serves: the
 * profile handed to ITrueCallback.onSuccessProfileShared. Only the field the app reads.
 */
package com.truecaller.android.sdk;

public class TrueProfile {

    /** Full number with country code, e.g. "+919876543210". */
    public String phoneNumber;

    public TrueProfile(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
