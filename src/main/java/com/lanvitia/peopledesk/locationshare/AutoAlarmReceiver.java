/*
 * Receives the alarm broadcast set by LocationAlarmUtils and passes its "FROM" extra to
 * LocationTriggerUtils, which queues the location worker.
 */
package com.lanvitia.peopledesk.locationshare;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AutoAlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        LocationTriggerUtils.callLocationTrigger(context, intent.getStringExtra("FROM"));
    }
}
