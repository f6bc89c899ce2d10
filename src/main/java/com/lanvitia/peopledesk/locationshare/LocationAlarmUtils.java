/*
 * Schedules and cancels the single alarm that wakes AutoAlarmReceiver to collect a location. Both
 * methods build a PendingIntent with the same receiver and request code, so a cancel matches what
 * setAlert registered. A static flag in LanvitiaSessionManager stops setAlert from scheduling
 * again until setCancelAlarm clears it. The PREVIOUS_TIME preference keeps the last trigger time,
 * so an earlier alarm that is still pending is not pushed back to a later time.
 */
package com.lanvitia.peopledesk.locationshare;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager;
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.Calendar;

public class LocationAlarmUtils {

    /**
     * Request code shared by the schedule and cancel PendingIntents. The two must match for cancel
     * to find the alarm.
     */
    public static int LOCATION_ALARM_CODE = 786;
    public static String ATTENDANCE_DATA = "alert_data";
    /**
     * Used as a preference key. The value stored under it is the interval in seconds, which
     * callers multiply by 1000.
     */
    public static String LOCATION_INTERVAL = "0";
    public static String PREVIOUS_TIME = "previous_time";

    public static void setCancelAlarm(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent(context, AutoAlarmReceiver.class);
        PendingIntent pendingIntent;
        // From API 31 a PendingIntent must declare whether it is mutable, so the flag is added
        // only on those versions.
        if (NativeUtils.isGreaterThanEqualToAndroid12Api31()) {
            pendingIntent = PendingIntent.getBroadcast(context, LOCATION_ALARM_CODE, alarmIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE);
        } else {
            pendingIntent = PendingIntent.getBroadcast(context, LOCATION_ALARM_CODE, alarmIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT);
        }
        // AlarmManager matches the intent by component and request code and ignores extras, so
        // this intent cancels the alarm even though it has no "FROM" extra.
        am.cancel(pendingIntent);
        // Clears the static guard so the next setAlert call can schedule again.
        LanvitiaSessionManager.isLocationAlreadyScheduled = false;
    }

    /**
     * dur is in milliseconds. It is both the delay to the trigger and, below API 23, the repeat
     * period.
     */
    public static void setAlert(Context context, int dur) {
        int apiLevel = Build.VERSION.SDK_INT;
        Intent intent = new Intent(context, AutoAlarmReceiver.class);
        intent.putExtra("FROM", "CALL_LOCATION");
        // The whole block is skipped while the flag is set. The flag lives in a static field, so
        // it only lasts while the process does.
        if (!LanvitiaSessionManager.isLocationAlreadyScheduled) {
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            PendingIntent pendingIntent;
            if (NativeUtils.isGreaterThanEqualToAndroid12Api31()) {
                pendingIntent = PendingIntent.getBroadcast(context, LOCATION_ALARM_CODE, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            } else {
                pendingIntent = PendingIntent.getBroadcast(context, LOCATION_ALARM_CODE, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
            }

            // Trigger time. For example, an interval of 300 s gives dur 300000, which fires five
            // minutes from now.
            long l = System.currentTimeMillis() + dur;
            boolean isSavedTimeNotLater = false;
            if (!LanvitiaPreferenceManager.getString(PREVIOUS_TIME, "").isEmpty()) {
                long savedtime = Long.parseLong(LanvitiaPreferenceManager.getString(PREVIOUS_TIME, ""));
                Calendar calendar = Calendar.getInstance();
                Calendar calendar1 = Calendar.getInstance();
                calendar.setTimeInMillis(l);
                calendar1.setTimeInMillis(savedtime);
                // Calendar.compareTo returns -1, 0 or 1, so "< 1" means saved <= new. Example:
                // saved 1000 (still in the future) and new 1500 gives true, and no alarm is set.
                isSavedTimeNotLater = savedtime > System.currentTimeMillis()
                        && calendar1.compareTo(calendar) < 1;
            }
            // Schedule only when no time is saved, the saved time has passed, or the saved time
            // is later than the new one
            if (!isSavedTimeNotLater) {
                // Stored before scheduling so that the next call compares against this trigger
                // time.
                LanvitiaPreferenceManager.setString(PREVIOUS_TIME, String.valueOf(l));
                // Below API 23 it sets an inexact repeating alarm with period dur. Later versions
                // set a one-shot alarm that the worker schedules again after each run.
                if (apiLevel < 23) {
                    am.setInexactRepeating(AlarmManager.RTC, l,
                            dur, pendingIntent);

                } else if (!NativeUtils.isGreaterThanEqualToAndroid12Api31() || am.canScheduleExactAlarms()) {
                    // An exact alarm that also fires in Doze. On API 31 and above it needs
                    // canScheduleExactAlarms, or AlarmManager throws SecurityException.
                    am.setExactAndAllowWhileIdle(AlarmManager.RTC, l, pendingIntent);
                } else {
                    // When exact alarms are not allowed, it falls back to an inexact alarm that
                    // can still fire while idle.
                    am.setAndAllowWhileIdle(AlarmManager.RTC, l, pendingIntent);
                }
            }
            // The flag is set even when the saved time was kept and no new alarm was registered.
            LanvitiaSessionManager.isLocationAlreadyScheduled = true;
        }
    }
}
