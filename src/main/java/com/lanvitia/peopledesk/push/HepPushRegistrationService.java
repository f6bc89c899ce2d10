/*
 * Runs once per WorkManager request and posts the push token stored in preferences, with a login
 * flag, to api/create_push_token. Because it reads the token from preferences, whoever queues it
 * must save the token first, as HepMessagingService.onNewToken does. A failed post clears the
 * stored token, and doWork reports success whatever happens.
 */
package com.lanvitia.peopledesk.push;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback;
import com.lanvitia.peopledesk.models.CommonErrorResult;
import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager;
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper;
import com.lanvitia.peopledesk.utils.NativeUtils;
import com.lanvitia.peopledesk.utils.NetworkConnectivity;

import org.json.JSONObject;

public class HepPushRegistrationService extends Worker {
    private static final String TAG = "HepPushRegistrationIntentService";
    private static final int JOB_ID = 1786;

    public HepPushRegistrationService(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    // Registration Service Methods
    private void setPushToken() {
        // Without connectivity it only logs; nothing is retried, because doWork still reports
        // success.
        if (NetworkConnectivity.checkNow(getApplicationContext())) {
            try {
                String push_token = LanvitiaPreferenceManager.getString("com_lanvitia_people_deskpush_token", "");
                final LanvitiaRestDataHelper restDataHelper = new LanvitiaRestDataHelper(getApplicationContext());
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("push_token", push_token);
                    // login_flag is "1" when a user id is stored and "0" when the stored id is
                    // empty.
                    String logged_in = LanvitiaPreferenceManager.getUserId().isEmpty() ? "0" : "1";
                    jsonObject.put("login_flag", logged_in);
                    jsonObject.put("NO_ALERT", "NO_ALERT");
                    restDataHelper.postEnData(new String[]{"api/create_push_token"}, jsonObject, null, new LanvitiaDataCallback() {
                        @Override
                        public void onSuccess(String result) {
                            NativeUtils.ErrorLog(TAG, "Push Registered ");
                        }

                        @Override
                        public void onFailure(String failureMessage, CommonErrorResult errorResult) {
                            NativeUtils.ErrorLog(TAG, "Push not Registered " + failureMessage);
                            // Clearing the stored token means the next onNewToken call sees a
                            // mismatch and saves the token again before queuing another
                            // registration.
                            LanvitiaPreferenceManager.setString("com_lanvitia_people_deskpush_token", "");
                        }
                    });
                } catch (Exception ex) {
                    NativeUtils.ErrorLog("Push Exception", ex.getLocalizedMessage());
                }
            } catch (Exception ex) {
                NativeUtils.ErrorLog("Push Exception", ex.getLocalizedMessage());
            }
        } else {
            NativeUtils.ErrorLog(TAG, "No Internet Push not Registered");
        }
    }

    //Work Manager Methods
    @Override
    public Result doWork() {
        try {
            setPushToken();
        } catch (Exception ex) {
            NativeUtils.ErrorLog("Push Exception", ex.getLocalizedMessage());
        }
        // Success is returned whatever setPushToken did, so WorkManager never reschedules this
        // request after a failure.
        return Result.success();
    }
}
