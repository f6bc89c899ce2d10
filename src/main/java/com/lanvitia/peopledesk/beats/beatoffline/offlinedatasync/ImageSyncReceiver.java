/*
 * Handles the image-sync alarm broadcast. It resets SyncImageIntentService.isImageServiceRunning,
 * then passes the context and intent to RetailUtils.syncImagesToOnline, but only when both the
 * faces flag and the session's offline flag equal "1".
 */
package com.lanvitia.peopledesk.beats.beatoffline.offlinedatasync;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanvitia.peopledesk.roomdatabase.retailoffline.RetailUtils;
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;

public class ImageSyncReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {

        if (context != null) {
            SyncImageIntentService.isImageServiceRunning = false;
            if (RetailUtils.getINSTANCE().getFacesFlag().equals("1") && LanvitiaSessionManager.getOfflineFlag().equals("1"))
                RetailUtils.getINSTANCE().syncImagesToOnline(context, intent);
        }


    }
}
