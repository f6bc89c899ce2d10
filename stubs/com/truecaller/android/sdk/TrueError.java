/*
 * Stand-in for the Truecaller SDK (com.truecaller.android.sdk), which no registry serves: the
 * error handed to ITrueCallback.onFailureProfileShared.
 */
package com.truecaller.android.sdk;

public class TrueError {

    /** Reported by this stand-in: the Truecaller app is not available on this device. */
    public static final int ERROR_TYPE_TC_NOT_INSTALLED = 11;

    private final int errorType;

    public TrueError(int errorType) {
        this.errorType = errorType;
    }

    public int getErrorType() {
        return errorType;
    }
}
