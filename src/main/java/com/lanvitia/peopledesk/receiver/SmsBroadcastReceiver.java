package com.lanvitia.peopledesk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.lanvitia.peopledesk.authentication.FirstTimeMobileActivity;
import com.lanvitia.peopledesk.authentication.LoginPasswordActivity;
import com.lanvitia.peopledesk.authentication.MobileOtpActivity;

/**
 * Receives the OTP SMS read by the SMS Retriever API and hands its text to whichever OTP screen is
 * open (each screen keeps a static reference to itself while it waits for the SMS).
 */
public class SmsBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            return;
        }
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
        if (status == null || status.getStatusCode() != CommonStatusCodes.SUCCESS) {
            return;
        }
        String message = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE);
        if (message == null) {
            return;
        }
        if (MobileOtpActivity.loginInstance() != null) {
            MobileOtpActivity.loginInstance().updateOtp(message);
        }
        if (LoginPasswordActivity.loginInstance() != null) {
            LoginPasswordActivity.loginInstance().updateOtp(message);
        }
        if (FirstTimeMobileActivity.loginInstance() != null) {
            FirstTimeMobileActivity.loginInstance().updateOtp(message);
        }
    }
}
