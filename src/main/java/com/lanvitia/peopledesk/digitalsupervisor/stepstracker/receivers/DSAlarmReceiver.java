/*
 * Broadcast receiver that, like the boot receiver, ignores the intent and forwards its context to
 * DSUtils.callDSService.
 */
package com.lanvitia.peopledesk.digitalsupervisor.stepstracker.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanvitia.peopledesk.digitalsupervisor.DSUtils;

public class DSAlarmReceiver extends BroadcastReceiver {

    /**
     * Fired on alarm
     */
    @Override
    public void onReceive(Context mContext, Intent intent) {
        DSUtils.callDSService(mContext);
    }
}
