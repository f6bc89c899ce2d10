package com.lanvitia.peopledesk.interfaces;

import android.app.Dialog;

public interface SurveyOtpDialogInterface {
    /**
     * value is the entered OTP; isEmailType tells whether it was sent by email.
     */
    void onReceive(Dialog dialog, String value, boolean isEmailType);

    /**
     * The user asked for the OTP to be sent again.
     */
    void OnResendOtp(Dialog dialog, boolean isEmailType);

    /**
     * The user chose to edit the email or phone number the OTP went to.
     */
    void OnEdit(Dialog dialog, boolean isEmailType);
}
