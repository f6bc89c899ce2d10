package com.lanvitia.peopledesk.interfaces;

import android.app.Dialog;

public interface OTPDialogInterface {
    /**
     * code 0 carries the entered OTP on submit, code 1 an empty string for resend.
     */
    void onReceive(Dialog dialog, String otp, int code);
}
