package com.lanvitia.peopledesk.locationshare;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.utils.NativeUtils;

/**
 * Foreground service that stays up while location tracking is on (checked in, not yet checked
 * out, within the session's end time). It shows the ongoing notification and keeps the location
 * alarm armed; the alarm's worker takes and sends the fixes. It is started by
 * LocationTriggerUtils.callLocationNotification and stopped there or by callCancelLocationTracking.
 */
public class LocationNotificationService extends Service {

    private static final int NOTIFICATION_ID = 7838;
    private static final String CHANNEL_ID = "location_tracking";

    @Override
    public void onCreate() {
        super.onCreate();
        NativeUtils.ErrorLog("LocationNS", "onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        NativeUtils.ErrorLog("LocationNS", "onStartCommand");
        // Started through startForegroundService, so startForeground must come first, even when
        // the service stops itself right after.
        startForegroundNotification();
        if (LocationTriggerUtils.checkLocationTrackingIsEnable()) {
            LocationTriggerUtils.callStartLocationAlarm(this);
        } else {
            stopForeground(true);
            stopSelf();
        }
        // A sticky restart comes back with a null intent and runs the same check again.
        return Service.START_STICKY;
    }

    private void startForegroundNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            notificationManager.createNotificationChannel(channel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.notify_icon)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("Your location is shared while you are checked in")
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setOngoing(true)
                .setAutoCancel(false)
                .setOnlyAlertOnce(true);
        Notification notification = builder.build();
        // From Android 14 a foreground service type must be passed; this one tracks location.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
        } else {
            startForeground(NOTIFICATION_ID, notification);
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // The app was swiped away while tracking should still run: RestartBackgroundService
        // starts the service again. A stop from checkout or logout goes through stopService and
        // does not come here.
        if (LocationTriggerUtils.checkLocationTrackingIsEnable()) {
            sendBroadcast(new Intent(this, RestartBackgroundService.class));
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
