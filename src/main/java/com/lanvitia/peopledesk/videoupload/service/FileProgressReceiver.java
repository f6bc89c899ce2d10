/*
 * Turns upload broadcasts into notifications. A start action builds an ongoing progress
 * notification, and progress actions redraw that same builder. A success action replaces it with
 * one that opens WorkProfileActivity, and a clear action removes it. The senders shown put the
 * upload's id in notificationId, so all four actions address the same notification.
 */
package com.lanvitia.peopledesk.videoupload.service;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.utils.NativeUtils;
import com.lanvitia.peopledesk.workprofile.WorkProfileActivity;

import java.util.Objects;

public class FileProgressReceiver extends BroadcastReceiver {
    public static final String ACTION_PROGRESS_NOTIFICATION = "com.lanvitia.converse.ACTION_PROGRESS_NOTIFICATION";
    public static final String ACTION_CLEAR_NOTIFICATION = "com.lanvitia.converse.ACTION_CLEAR_NOTIFICATION";
    public static final String ACTION_UPLOADING= "com.lanvitia.converse.ACTION_UPLOADING";
    public static final String ACTION_UPLOADED= "com.lanvitia.converse.ACTION_UPLOADED";
    private static final String TAG = FileProgressReceiver.class.getSimpleName();
    /**
     * Static, so the builder made by the start or success action is still there when later
     * broadcasts arrive; it is null until one of those has run.
     */
    static NotificationCompat.Builder notification;
NotificationHelper mNotificationHelper;
    @Override
    public void onReceive(Context mContext, Intent intent) {
        // A new helper per broadcast, whose constructor also registers the notification channels
        // again.
        mNotificationHelper = new NotificationHelper(mContext);
        // Missing extras default to notification id 1 and progress 0.
        int notificationId = intent.getIntExtra("notificationId", 1);
        int progress = intent.getIntExtra("progress", 0);
        // requireNonNull throws for a broadcast without an action.
        switch (Objects.requireNonNull(intent.getAction())){
            case ACTION_PROGRESS_NOTIFICATION:
                notification = mNotificationHelper.getNotificationNo(mContext.getString(R.string.uploading), mContext.getString(R.string.in_progress), progress);
                mNotificationHelper.notify(notificationId, notification);
                break;
            case ACTION_UPLOADING:
                // Only multiples of 25 redraw, e.g. 0, 25, 50, 75 and 100, which keeps notify
                // calls down; a 37 is dropped, and no update happens before a builder exists.
                if (notification != null && progress % 25 == 0) {
                    notification.setProgress(100, progress, false);
                    mNotificationHelper.notify(notificationId, notification);
                }
                break;
            case ACTION_UPLOADED:
                Intent intent1= new Intent(mContext, WorkProfileActivity.class);
                PendingIntent pendingIntent;
                // Both branches use request code 0 with FLAG_UPDATE_CURRENT; the first also adds
                // FLAG_MUTABLE, because Android 12 and later need an explicit mutability flag.
                if (NativeUtils.isGreaterThanEqualToAndroid12Api31()) {

                     pendingIntent = PendingIntent.getActivity(mContext, 0,intent1 , PendingIntent.FLAG_UPDATE_CURRENT  |  PendingIntent.FLAG_MUTABLE);
                } else {
                     pendingIntent = PendingIntent.getActivity(mContext, 0, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
                }

                notification= mNotificationHelper.getNotification(mContext.getString(R.string.message_upload_success),mContext.getString(R.string.file_upload_successful),pendingIntent);
                mNotificationHelper.notify(notificationId, notification);
                break;
            case ACTION_CLEAR_NOTIFICATION:
                mNotificationHelper.cancelNotification(notificationId);
                break;
        }
    }

}
