/*
 * Receives the retry and clear broadcasts that the upload service sends after a failure; its
 * onReceive has an empty body.
 */
package com.lanvitia.peopledesk.videoupload.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class RetryJobReceiver extends BroadcastReceiver {
    public static final String ACTION_RETRY = "com.lanvitia.converse.ACTION_RETRY";
    public static final String ACTION_CLEAR = "com.lanvitia.converse.ACTION_CLEAR";
    NotificationHelper mNotificationHelper;
    @Override
    public void onReceive(Context mContext, Intent intent) {
    }

}
