/*
 * Stand-in for the Truecaller SDK (com.truecaller.android.sdk), which no registry serves: the
 * callback an activity implements to receive the shared profile or the error.
 */
package com.truecaller.android.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ITrueCallback {

    void onSuccessProfileShared(@NonNull TrueProfile trueProfile);

    void onFailureProfileShared(@NonNull TrueError trueError);

    void onVerificationRequired(@Nullable TrueError trueError);
}
