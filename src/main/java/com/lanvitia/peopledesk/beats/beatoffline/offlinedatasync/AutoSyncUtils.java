/*
 * Schedules and cancels the background sync triggers: a retail alarm that broadcasts to
 * AutoOfflineAlarmReceiver every 30 minutes, an image alarm that broadcasts to ImageSyncReceiver
 * every 15 minutes, and a WorkManager periodic job that runs SyncImageWorkManager while a network
 * is connected. Each alarm is keyed by its request code and its receiver intent. The private "is
 * up" checks look for an existing matching PendingIntent, and the set methods schedule only when
 * none is found. The cancel methods remove both the alarm and the PendingIntent, so a later set
 * schedules again. The Android 12 branches add FLAG_MUTABLE because API 31 requires every
 * PendingIntent to declare its mutability.
 */
package com.lanvitia.peopledesk.beats.beatoffline.offlinedatasync;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.common.util.concurrent.ListenableFuture;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

public class AutoSyncUtils {

    /**
     * Request codes that keep the two alarms' PendingIntents apart. PendingIntent matching ignores
     * Intent extras, so the code and the receiver class decide which alarm a lookup finds, not the
     * FROM extra. Set, check and cancel must all use the same code.
     */
    private static final int RETAIL_ALARM_CODE_TIMER = 799;
    private static final int IMAGE_SYNC_ALARM_TIMER = 877;

    public enum TimeMilli {
        HOUR, MINUTE
    }

    /**
     * Converts hours or minutes to milliseconds through TimeUnit. For example, MINUTE with 30
     * gives 1,800,000 and HOUR with 1 gives 3,600,000. The -1 is returned only for a constant
     * without a case, and both current constants have one.
     */
    public static long getMilliSec(TimeMilli timeMilli, int value) {

        switch (timeMilli) {
            case HOUR:
                return TimeUnit.HOURS.toMillis(value);

            case MINUTE:
                return TimeUnit.MINUTES.toMillis(value);

        }
        return -1;
    }

    /**
     * The PendingIntent itself is also cancelled, so after this isRetailSyncAlarmUp
     * returns false and the next setRetailRecurringAlarm schedules again.
     */
    public static void cancelRetailSyncAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = getRetailSyncIntent(context);
        PendingIntent pendingIntent;
        // FLAG_CANCEL_CURRENT drops any existing PendingIntent for this code and intent and builds
        // a new one. AlarmManager.cancel matches alarms by intent equality, not by object
        // identity, so the new instance still removes the scheduled alarm.
        if (NativeUtils.isGreaterThanEqualToAndroid12Api31())
            pendingIntent = PendingIntent.getBroadcast(context, RETAIL_ALARM_CODE_TIMER, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE);
        else
            pendingIntent = PendingIntent.getBroadcast(context, RETAIL_ALARM_CODE_TIMER, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        alarmManager.cancel(pendingIntent);
        pendingIntent.cancel();
    }

    public static void setRetailRecurringAlarm(Context context){

        // isRetailSyncAlarmUp runs twice, once for the log and once for the decision; both calls
        // only look up and create nothing.
        NativeUtils.ErrorLog("isRetailSyncAlarmUp", String.valueOf(isRetailSyncAlarmUp(context)));
        // Scheduling is skipped when a matching PendingIntent already exists, so repeated calls
        // neither restart the timer nor stack alarms.
        if(!isRetailSyncAlarmUp(context)) {
            int apiVersion = Build.VERSION.SDK_INT;
            Intent i = AutoSyncUtils.getRetailSyncIntent(context);
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            PendingIntent pi = null;
            if (NativeUtils.isGreaterThanEqualToAndroid12Api31())
                pi = PendingIntent.getBroadcast(context, RETAIL_ALARM_CODE_TIMER, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            else
                pi = PendingIntent.getBroadcast(context, RETAIL_ALARM_CODE_TIMER, i, PendingIntent.FLAG_UPDATE_CURRENT);

            NativeUtils.ErrorLog("Alarm", "Alarm started");
            // Sets an inexact RTC alarm that first fires 30 minutes (1,800,000 ms) from now and
            // repeats at that interval. RTC does not wake the device, so a due alarm is delivered
            // when the device next wakes, and inexact timing lets the system batch it with other
            // alarms.
            if (apiVersion < 23) {
                am.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis()
                        + AutoSyncUtils.getMilliSec(AutoSyncUtils.TimeMilli.MINUTE, 30), AutoSyncUtils.getMilliSec(AutoSyncUtils.TimeMilli.MINUTE, 30), pi);
            } else {
                am.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis()
                        + AutoSyncUtils.getMilliSec(AutoSyncUtils.TimeMilli.MINUTE, 30), AutoSyncUtils.getMilliSec(AutoSyncUtils.TimeMilli.MINUTE, 30), pi);
            }
        }
    }

    public static Intent getRetailSyncIntent(Context context) {
        Intent intent = new Intent(context, AutoOfflineAlarmReceiver.class);

        intent.putExtra("FROM", "RETAIL_SYNC_INTENT");
        return intent;
    }

    /**
     * FLAG_NO_CREATE returns the existing PendingIntent, or null without creating one. A non-null
     * result therefore means a matching retail PendingIntent is still registered.
     */
    private static boolean isRetailSyncAlarmUp(Context context) {
        PendingIntent pendingIntent;
        if (NativeUtils.isGreaterThanEqualToAndroid12Api31())
            pendingIntent = PendingIntent.getBroadcast(context, RETAIL_ALARM_CODE_TIMER, getRetailSyncIntent(context), PendingIntent.FLAG_NO_CREATE|PendingIntent.FLAG_MUTABLE);
        else
            pendingIntent = PendingIntent.getBroadcast(context, RETAIL_ALARM_CODE_TIMER, getRetailSyncIntent(context), PendingIntent.FLAG_NO_CREATE);
        return pendingIntent != null;

    }

    /**
     * Works like setRetailRecurringAlarm, with request code 877, ImageSyncReceiver as the target
     * and a 15-minute (900,000 ms) first delay and interval.
     */
    public static void setImageSyncRecurringAlarm(Context context){

        NativeUtils.ErrorLog("isImageReccuringAlarmUp",String.valueOf(isImageReccuringAlarmUp(context)));
        if(!isImageReccuringAlarmUp(context)) {
            int apiVersion = Build.VERSION.SDK_INT;
            Intent i = getImageAlarmIntent(context);
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            PendingIntent pi = null;
            if (NativeUtils.isGreaterThanEqualToAndroid12Api31())
                pi = PendingIntent.getBroadcast(context, IMAGE_SYNC_ALARM_TIMER, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            else
                pi = PendingIntent.getBroadcast(context, IMAGE_SYNC_ALARM_TIMER, i, PendingIntent.FLAG_UPDATE_CURRENT);

            NativeUtils.ErrorLog("IMAGESYNC_Alarm", "IMAGESYNC_Alarm Alarm started");
            if (apiVersion < 23) {
                am.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis()
                        + AutoSyncUtils.getMilliSec(AutoSyncUtils.TimeMilli.MINUTE, 15), AutoSyncUtils.getMilliSec(AutoSyncUtils.TimeMilli.MINUTE, 15), pi);
            } else {
                am.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis()
                        + AutoSyncUtils.getMilliSec(AutoSyncUtils.TimeMilli.MINUTE, 15), AutoSyncUtils.getMilliSec(AutoSyncUtils.TimeMilli.MINUTE, 15), pi);
            }
        }
    }

    public static void cancelImageSyncAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = getImageAlarmIntent(context);
        PendingIntent pendingIntent;
        if (NativeUtils.isGreaterThanEqualToAndroid12Api31())
            pendingIntent = PendingIntent.getBroadcast(context, IMAGE_SYNC_ALARM_TIMER, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE);
        else
            pendingIntent = PendingIntent.getBroadcast(context, IMAGE_SYNC_ALARM_TIMER, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        alarmManager.cancel(pendingIntent);
        pendingIntent.cancel();
    }

    private static boolean isImageReccuringAlarmUp(Context context) {
        PendingIntent pendingIntent;
        if (NativeUtils.isGreaterThanEqualToAndroid12Api31())
            pendingIntent = PendingIntent.getBroadcast(context, IMAGE_SYNC_ALARM_TIMER, getImageAlarmIntent(context), PendingIntent.FLAG_NO_CREATE|PendingIntent.FLAG_MUTABLE);
        else
            pendingIntent = PendingIntent.getBroadcast(context, IMAGE_SYNC_ALARM_TIMER, getImageAlarmIntent(context), PendingIntent.FLAG_NO_CREATE);
        return pendingIntent != null;

    }

    /**
     * The FROM extra reaches ImageSyncReceiver, which passes the intent on; it plays no part in
     * PendingIntent matching.
     */
    private static Intent getImageAlarmIntent(Context context) {
        Intent intent = new Intent(context, ImageSyncReceiver.class);
        intent.putExtra("FROM", "IMAGE_UPLOAD_INTENT");
        return intent;
    }

    /**
     * Enqueues SyncImageWorkManager as unique periodic work, named and tagged
     * offline_image_syncing, every 900,000 ms (15 minutes, the shortest period WorkManager
     * allows), and only while a network is connected. A null context does nothing. Besides the tag
     * check, KEEP leaves any existing job with that name untouched.
     */
    public static void setImageSyncRecurringWork(Context context) {
        if(context!=null) {
            if(!isWorkScheduled("offline_image_syncing",context)) {
                Constraints constraints = new Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build();

                PeriodicWorkRequest updateserviceRequest = new PeriodicWorkRequest.Builder(
                        SyncImageWorkManager.class, 15 * 60 * 1000, TimeUnit.MILLISECONDS).setConstraints(constraints)
                        .addTag("offline_image_syncing")
                        .build();

                WorkManager.getInstance(context).enqueueUniquePeriodicWork("offline_image_syncing", ExistingPeriodicWorkPolicy.KEEP, updateserviceRequest);
            }
        }

    }

    /**
     * Blocks on the WorkInfo future, so the caller waits until WorkManager answers. running is
     * reassigned for each entry, so the result reflects only whether the last listed entry is
     * RUNNING or ENQUEUED. An empty list, an interrupted wait or a failed lookup gives false.
     */
    private static boolean isWorkScheduled(String tag, Context context) {
        WorkManager instance = WorkManager.getInstance(context);
        ListenableFuture<List<WorkInfo>> statuses = instance.getWorkInfosByTag(tag);
        boolean running = false;
        try {
            List<WorkInfo> workInfoList = statuses.get();
            for (WorkInfo workInfo : workInfoList) {
                WorkInfo.State state = workInfo.getState();
                running = state == WorkInfo.State.RUNNING | state == WorkInfo.State.ENQUEUED;
            }
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return running;
    }

    /**
     * Cancels every request that carries the tag. Passing offline_image_syncing stops the job from
     * setImageSyncRecurringWork, and isWorkScheduled then no longer finds it running or enqueued.
     */
    public static void cancelWork(Context context, String tag) {
        WorkManager.getInstance(context).cancelAllWorkByTag(tag);
    }
}
