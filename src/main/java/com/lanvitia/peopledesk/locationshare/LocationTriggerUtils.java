/*
 * Links the location parts together. It queues LocationWorkerService through WorkManager, starts
 * or stops LocationNotificationService, and starts or cancels the location alarm.
 * checkLocationTrackingIsEnable reads the stored attendance dashboard JSON and the stored
 * interval. Tracking is on only when the interval is nonzero, a session is found, the current time
 * is not after the dashboard end time, and that session is checked in but not checked out.
 * callStartLocationAlarm and callLocationNotification both depend on this check, so the alarm and
 * service stop once those conditions fail.
 */
package com.lanvitia.peopledesk.locationshare;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.lanvitia.peopledesk.models.dashboard.Dashboard;
import com.lanvitia.peopledesk.models.dashboard.DashboardResult;
import com.lanvitia.peopledesk.utils.LanvitiaConstant;
import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager;
import com.lanvitia.peopledesk.utils.NativeUtils;
import com.lanvitia.peopledesk.utils.ProjectUtils;

import java.text.ParseException;
import java.util.Calendar;

public class LocationTriggerUtils {
    public static void callLocationTrigger(Context context, String from) {
        // Each call enqueues a new one-time request with no unique name, so repeated calls can
        // queue several workers.
        OneTimeWorkRequest.Builder model = new OneTimeWorkRequest.Builder(LocationWorkerService.class);
        Data.Builder out = new Data.Builder();
        // The worker chooses its branch from this value: "CALL_LOCATION" takes a fix, and
        // "SEND_LOCATION" only posts stored points.
        out.putString("FROM", from);
        model.setInputData(out.build());
        OneTimeWorkRequest mWorkRequest = model
                .build();
        WorkManager.getInstance(context).enqueue(mWorkRequest);
    }

    public static void callLocationNotification(Context mActivity, boolean isFromService) {
        Intent serviceIntent = new Intent(mActivity, LocationNotificationService.class);
        // Starts the service only when called from a service and tracking is enabled. Any other
        // call, including isFromService false, stops an instance that is already running.
        if (isFromService && checkLocationTrackingIsEnable()) {
            if (!isMyServiceRunning(mActivity)) {
                // From API 26 a background start must use startForegroundService, and the service
                // must then call startForeground quickly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mActivity.startForegroundService(serviceIntent);
                } else {
                    mActivity.startService(serviceIntent);
                }
            }
        } else {
            if (isMyServiceRunning(mActivity)) {
                mActivity.stopService(serviceIntent);
            }
        }
    }

    public static void callCancelLocationTracking(Context mActivity) {
        // Cancels the alarm first so that no new worker run starts the chain again, then stops the
        // service.
        LocationAlarmUtils.setCancelAlarm(mActivity);
        if (isMyServiceRunning(mActivity)) {
            mActivity.stopService(new Intent(mActivity, LocationNotificationService.class));
        }
    }

    public static void callStartLocationAlarm(Context mActivity) {
        if (checkLocationTrackingIsEnable()) {
            // The stored value is in seconds. For example, "300" becomes a 300000 ms alarm delay.
            String interval = LanvitiaPreferenceManager.getString(LocationAlarmUtils.LOCATION_INTERVAL, "0");
            LocationAlarmUtils.setAlert(mActivity, (Integer.parseInt(interval) * 1000));
        } else {
            LocationAlarmUtils.setCancelAlarm(mActivity);
        }
    }

    private static Boolean isMyServiceRunning(Context mActivity) {
        ActivityManager manager = (ActivityManager) mActivity.getSystemService(Context.ACTIVITY_SERVICE);
        // From API 26 this lists only the app's own services. That is enough here, because it
        // looks for the app's own class.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (LocationNotificationService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static Boolean checkLocationTrackingIsEnable() {
        boolean isLocationEnable = false;
        String attendanceJson = LanvitiaPreferenceManager.getString(LocationAlarmUtils.ATTENDANCE_DATA, "");
        int interval = Integer.parseInt(LanvitiaPreferenceManager.getString(LocationAlarmUtils.LOCATION_INTERVAL, "0"));
        if (!attendanceJson.equals("")) {
            Dashboard dashboard = NativeUtils.jsonToPojoParser(attendanceJson, Dashboard.class);
            // An interval of 0 turns tracking off even when an attendance dashboard is stored.
            if (dashboard != null && dashboard.getType().equals("attendance") && interval != 0) {
                int[] position = ProjectUtils.checkSession(dashboard.getSessions());
                // A negative first entry from checkSession means no session was found, so tracking
                // stays off.
                if (position[0] >= 0) {
                    DashboardResult.Session attSession = dashboard.getSessions().get(position[0]);
                    Calendar c1 = Calendar.getInstance();
                    Calendar c2 = Calendar.getInstance();
                    try {
                        // If parsing fails, c2 keeps the time it was created, which is not before
                        // c1, so the end-time check passes.
                        c2.setTime(LanvitiaConstant.commonFormat.parse(dashboard.getEndTime()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // compareTo returns -1, 0 or 1, so "< 1" means now is at or before the end
                    // time.
                    if (c1.compareTo(c2) < 1) {
                        if (ProjectUtils.isCheckedIn(attSession)) {
                            if (!ProjectUtils.isCheckedOut(attSession)) {
                                NativeUtils.ErrorLog("LocationNS", "Enable");
                                isLocationEnable = true;
                            }
                        }
                    }
                }
            }
        }
        return isLocationEnable;
    }
}
