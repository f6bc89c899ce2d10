/*
 * Runs as a WorkManager job. For "CALL_LOCATION" it waits for one fused-provider fix, appends it
 * with a timestamp and employee id to a JSON array kept in preferences, posts that array when
 * online, and then resets the alarm for the next run. For "SEND_LOCATION" it only posts the stored
 * array. The array works as a queue shared across runs: entries are tagged "ONLINE_S" or
 * "OFFLINE_S", and it is reset to "[]" only after a "Success" reply. Points saved offline or whose
 * post failed therefore go out with a later post. doWork spins on its thread until
 * onLocationChanged, called on the main looper, sets mLastLocation.
 */
package com.lanvitia.peopledesk.locationshare;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback;
import com.lanvitia.peopledesk.models.CommonErrorResult;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager;
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper;
import com.lanvitia.peopledesk.utils.NativeUtils;
import com.lanvitia.peopledesk.utils.NetworkConnectivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocationWorkerService extends Worker implements LocationListener {

    LocationManager mLocationManager;
    FusedLocationProviderClient fusedLocationProviderClient;
    LocationRequest locationRequest;
    /**
     * volatile because the main looper writes it and the worker thread reads it in its wait loop.
     */
    private volatile Location mLastLocation;
    Double latitude = 0.0;
    Double longitude = 0.0;
    /**
     * Format of the date_time field: day-month-year, then time on a 24-hour clock.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
    Calendar calendar;
    private boolean loopingFlag;

    public LocationWorkerService(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public void onLocationChanged(Location location) {
        // Runs on the main looper, while doWork polls mLastLocation from the worker thread. It is set last,
        // so the worker sees the coordinates with it.
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        mLastLocation = location;
        NativeUtils.ErrorLog("LocationService", " Lattitude : " + mLastLocation.getLatitude()
                + " Longitude : " + mLastLocation.getLongitude());
    }

    private void sendLocationValue() {
        try {
            String jsonData = "";
            // An empty preference is treated as an empty array, so the first point starts a new
            // queue.
            if (LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_desklive_location_array").equals(""))
                jsonData = "[]";
            else
                jsonData = LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_desklive_location_array");
            JSONArray array = new JSONArray(jsonData);
            calendar = Calendar.getInstance();
            JSONObject object = new JSONObject();
            object.put("latitude", latitude);
            object.put("longitude", longitude);
            object.put("date_time", simpleDateFormat.format(calendar.getTime()));
            object.put("employee_id", LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_emp_id"));
            // Marks a point taken while a network connection was seen.
            object.put("type", "ONLINE_S");
            array.put(object);

            LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_desklive_location_array", array.toString());
            NativeUtils.ErrorLog("LocationService", array.toString());
            // Posts the whole stored array, so older offline points are sent together with this
            // one.
            callSendLocations();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same record as sendLocationValue, but tagged "OFFLINE_S" and only stored. It waits for the
     * next successful post.
     */
    private void saveLocationValue() {
        try {
            String jsonData = "";
            if (LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_desklive_location_array").equals(""))
                jsonData = "[]";
            else
                jsonData = LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_desklive_location_array");
            JSONArray array = new JSONArray(jsonData);
            calendar = Calendar.getInstance();
            JSONObject object = new JSONObject();
            object.put("latitude", latitude);
            object.put("longitude", longitude);
            object.put("date_time", simpleDateFormat.format(calendar.getTime()));
            object.put("employee_id", LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_emp_id"));
            object.put("type", "OFFLINE_S");
            array.put(object);
            LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_desklive_location_array", array.toString());
            NativeUtils.ErrorLog("LocationService", array.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void callSendLocations() {
        LanvitiaRestDataHelper helper = new LanvitiaRestDataHelper(getApplicationContext());
        try {
            String jsonData = "";
            if (LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_desklive_location_array").equals(""))
                jsonData = "[]";
            else jsonData = LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_desklive_location_array");
            // Reads the array again from preferences, so it sends whatever the queue holds at this
            // moment, not only the newest point.
            JSONArray locationArray = new JSONArray(jsonData);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("locations", locationArray);
            jsonObject.put("NO_ALERT", "NO_ALERT");
            helper.postEnDataMss("attend",
                    new String[]{"api/employee_lat_lng"},
                    jsonObject, null, new LanvitiaDataCallback() {
                        @Override
                        public void onSuccess(String data) {
                            SuccessResult result = new Gson().fromJson(NativeUtils.getJsonReader(data), SuccessResult.class);
                            if (result != null) {
                                // Only an exact "Success" response clears the queue. Any other
                                // reply, or the empty onFailure, leaves the entries for the next
                                // post.
                                if (result.getResponse().equals("Success")) {
                                    LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_desklive_location_array", "[]");
                                }
                            }
                        }

                        @Override
                        public void onFailure(String error, CommonErrorResult errorResult) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when both location permissions are granted and the GPS provider is
     * enabled.
     */
    private Boolean checkLocationSettings(Context mActivity) {
        Boolean temp = false;
        final int finelocation = mActivity.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
        final int coarselocation = mActivity.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
        if (finelocation == PackageManager.PERMISSION_GRANTED && coarselocation == PackageManager.PERMISSION_GRANTED) {
            if (isGpsConnected()) {
                temp = true;
            }
        }
        return temp;
    }

    private boolean isGpsConnected() {
        // Only the GPS provider is checked, so a device with only network location counts as off.
        return mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    @NonNull
    @Override
    public Result doWork() {
        NativeUtils.ErrorLog("LocationService", "onHandleWork");
        mLocationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(getApplicationContext());
        // Asks for updates every 100 ms. Only the first fix is used before the updates are
        // removed.
        locationRequest = new LocationRequest.Builder(100L).build();

        // A missing or unknown FROM runs neither branch and only removes the location updates.
        if (getInputData().getString("FROM") != null && getInputData().getString("FROM").equals("CALL_LOCATION")) {
            if (checkLocationSettings(getApplicationContext())) {
                // Asked only with the permissions granted. Updates are delivered on the main looper,
                // so callbacks arrive while this worker thread waits below.
                fusedLocationProviderClient.requestLocationUpdates(locationRequest, this, Looper.getMainLooper());
                loopingFlag = true;
                // Wait until the first location update has arrived, or the work is stopped
                while (loopingFlag && !isStopped()) {
                    // The first non-null fix ends the loop. Apart from isStopped, there is no time
                    // limit, so without a fix the worker waits until WorkManager stops it.
                    if (mLastLocation != null) {
                        loopingFlag = false;
                        NativeUtils.ErrorLog("LocationService", "mLastLocation" + mLastLocation.getLatitude() + " " + mLastLocation.getLongitude());
                        if (NetworkConnectivity.checkNow(getApplicationContext())) {
                            Calendar currentTime = Calendar.getInstance();
                            NativeUtils.ErrorLog("Key", "Location Updates " + simpleDateFormat.format(currentTime.getTime()));
                            sendLocationValue();
                        } else {
                            saveLocationValue();
                        }
                    }
                }
            }
            // Cancels first because cancelling clears the static scheduled flag. Without this
            // step, setAlert would return without setting the next alarm.
            LocationAlarmUtils.setCancelAlarm(getApplicationContext());
            // Checks tracking again, so the chain of alarms ends once the session is checked out
            // or past its end time.
            LocationTriggerUtils.callStartLocationAlarm(getApplicationContext());
        } else if (getInputData().getString("FROM") != null && getInputData().getString("FROM").equals("SEND_LOCATION")) {
            callSendLocations();
        }
        // Runs after every branch, so the update request from the wait loop does not outlive the
        // worker.
        fusedLocationProviderClient.removeLocationUpdates(this);
        // Always reports success, so WorkManager never retries a run, even one with no fix.
        return Result.success();
    }
}
