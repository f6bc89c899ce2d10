/*
 * Broadcast receiver that, for any intent it receives, logs a start message and then calls
 * LocationTriggerUtils.callLocationNotification with the context and a true flag.
 */
package com.lanvitia.peopledesk.locationshare

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.lanvitia.peopledesk.utils.NativeUtils

class RestartBackgroundService : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        NativeUtils.ErrorLog("RestartBackgroundService","Started")
        LocationTriggerUtils.callLocationNotification(context, true)
    }
}
