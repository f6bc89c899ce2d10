/*
 * Creates the app's two notification channels and builds upload notifications on them, posting and
 * cancelling them by id through a lazily fetched NotificationManager. Ongoing builders with a
 * progress bar serve running uploads, on either the default or the low-importance channel. A
 * tappable builder with a PendingIntent serves the final success or failure message.
 */
package com.lanvitia.peopledesk.videoupload.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.lanvitia.peopledesk.R;

import java.util.ArrayList;
import java.util.List;

public class NotificationHelper extends ContextWrapper {


    /**
     * Both channel ids get the same user-visible name; on Android 8 and later the channel's
     * importance, not the builder's priority, controls alerting.
     */
    public static final String WAVE_CHANNEL = "default";
    public static final String WAVE_CHANNEL_LOW = "default_low";
    NotificationChannel mChannel = null;
    NotificationChannel mChannelLow = null;
    private NotificationManager manager;

    public NotificationHelper(Context context) {
        super(context);

        // Channels exist only from Android 8; creating ones that already exist is allowed, so
        // building a helper per broadcast does not duplicate them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mChannel = new NotificationChannel(WAVE_CHANNEL,
                    getString(R.string.noti_channel_default), NotificationManager.IMPORTANCE_DEFAULT);
            mChannelLow = new NotificationChannel(WAVE_CHANNEL_LOW,
                    getString(R.string.noti_channel_default), NotificationManager.IMPORTANCE_LOW);
            mChannel.setLightColor(Color.GREEN);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            List<NotificationChannel> list = new ArrayList<>();
            list.add(mChannel);
            list.add(mChannelLow);
            getManager().createNotificationChannels(list);
        }
    }

    /**
     * Ongoing, so the user cannot swipe it away during an upload; progress 40 shows a bar at 40 of
     * 100, while 100 sets a max of 0, which removes the bar.
     */
    public NotificationCompat.Builder getNotification(String title, String body, int progress) {

        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), WAVE_CHANNEL);
        builder.setSmallIcon(getSmallIcon());
        builder.setColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
        builder.setContentTitle(title)
                .setContentText(body).setOngoing(true).setPriority(Notification.PRIORITY_LOW);
        builder.setDefaults(Notification.DEFAULT_ALL);
        builder.setVibrate(new long[]{0L});
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        builder.setProgress(100, progress, false);
        if (progress == 100) {
            builder.setProgress(0, 0, false);
            builder.setContentText(body);
        }
        return builder;
    }

    /**
     * Same shape as the progress getNotification but on the low-importance channel with sound
     * cleared and no default effects, which suits frequent redraws.
     */
    public NotificationCompat.Builder getNotificationNo(String title, String body, int progress) {

        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), WAVE_CHANNEL_LOW);
        builder.setSmallIcon(getSmallIcon());
        builder.setColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
        builder.setContentTitle(title)
                .setContentText(body).setOngoing(true).setPriority(Notification.PRIORITY_LOW);

        builder.setSound(null);
        builder.setVibrate(new long[]{0L});
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        builder.setProgress(100, progress, false);
        if (progress == 100) {
            builder.setProgress(0, 0, false);
            builder.setContentText(body);

        }
        return builder;
    }


    /**
     * Not ongoing, so it can be dismissed, and tapping it fires mIntent; the high priority matters
     * only below Android 8, where channels do not apply.
     */
    public NotificationCompat.Builder getNotification(String title, String body, PendingIntent mIntent) {


        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), WAVE_CHANNEL);
        builder.setSmallIcon(getSmallIcon());
        builder.setColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
        builder.setContentTitle(title)
                .setContentText(body)
                .setContentIntent(mIntent)
                .setDefaults(Notification.DEFAULT_ALL)
                .setPriority(Notification.PRIORITY_HIGH);
        builder.setVibrate(new long[]{0L});
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        return builder;
    }


    public void notify(int id, NotificationCompat.Builder builder) {
        // The builder is built at each call, so later changes to a shared builder only show after
        // another notify.
        getManager().notify(id, builder.build());
    }

    private NotificationManager getManager() {
        // Fetched once and cached for later posts and cancels.
        if (manager == null) {
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }

    public void cancelNotification(int notificationId) {
        getManager().cancel(notificationId);
    }

    private int getSmallIcon() {
        return android.R.drawable.stat_notify_sync;
    }
}
