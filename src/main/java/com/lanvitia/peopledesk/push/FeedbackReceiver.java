/*
 * Routes broadcasts to FeedbackService: the feedback-submit action starts it with a submit action,
 * any other broadcast carrying a POS extra forwards that position with an update action, and the
 * rest are only logged.
 */
package com.lanvitia.peopledesk.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.lanvitia.peopledesk.utils.NativeUtils;

public class FeedbackReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Runs for every broadcast; a null action is concatenated as the text "null".
        NativeUtils.ErrorLog("click", "Received Cancelled Event" + intent.getAction());

        if ("my.intent.action.FEEDBACKSUBMIT".equals(intent.getAction())) {
            Intent serviceIntent = new Intent(context, FeedbackService.class);
            serviceIntent.setAction("ACTION_SUBMIT_FOREGROUND_SERVICE");
            // From API 26, startForegroundService is the required way to start this service from a
            // receiver.
            if (Build.VERSION.SDK_INT >= 26) {
                context.startForegroundService(serviceIntent);
            } else {
                context.startService(serviceIntent);
            }
        } else {
            if (intent.hasExtra("POS")) {
                Intent serviceIntent = new Intent(context, FeedbackService.class);
                // Since hasExtra was checked, -1 only results when POS holds a non-int value.
                int pos = intent.getIntExtra("POS", -1);
                serviceIntent.putExtra("POS", pos);
                serviceIntent.setAction("ACTION_UPDATE_FOREGROUND_SERVICE");
                if (Build.VERSION.SDK_INT >= 26) {
                    context.startForegroundService(serviceIntent);
                } else {
                    context.startService(serviceIntent);
                }
            }
        }
    }

}
