package com.lanvitia.peopledesk.beats.beatoffline.offlinedatasync;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanvitia.peopledesk.roomdatabase.retailoffline.RetailUtils;
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;

/**
 * Receives the 30-minute retail alarm set by AutoSyncUtils.setRetailRecurringAlarm and starts the
 * offline data sync when the offline mode is on.
 */
public class AutoOfflineAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {

        if (context != null) {
            // syncToOnline itself skips the initial sync and the offline case.
            if (LanvitiaSessionManager.getOfflineFlag().equals("1"))
                RetailUtils.getINSTANCE().syncToOnline(context, intent);
        }
    }
}
