/*
 * Broadcast receiver that ignores the intent's contents and only passes the context to
 * DSUtils.callDSService.
 */
package com.lanvitia.peopledesk.digitalsupervisor.stepstracker.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanvitia.peopledesk.digitalsupervisor.DSUtils;

public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        DSUtils.callDSService(context);
    }
}
