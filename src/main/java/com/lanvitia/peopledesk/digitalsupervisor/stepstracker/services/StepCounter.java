/*
 * Foreground service that keeps a running step total in the "stepCount" preference. onStartCommand
 * picks one source in priority order: the hardware step counter, then the step detector, then raw
 * accelerometer samples passed to a SteepDetector that reports back through step(). Each counted
 * step updates the preference and calls DSUtils.callDSService. The service also listens for
 * preference changes and rebuilds its ongoing notification from the stored count and the parsed
 * Dashboard target. After registering everything, onStartCommand stops the service again unless
 * START_FLAG is true and the dashboard enables step counting with a positive minimum.
 */
package com.lanvitia.peopledesk.digitalsupervisor.stepstracker.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.digitalsupervisor.DSUtils;
import com.lanvitia.peopledesk.digitalsupervisor.stepstracker.SteepDetector;
import com.lanvitia.peopledesk.digitalsupervisor.stepstracker.StepListener;
import com.lanvitia.peopledesk.models.dashboard.Dashboard;
import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

public class StepCounter extends Service implements SensorEventListener, SharedPreferences.OnSharedPreferenceChangeListener, StepListener {

    /**
     * The same id is passed to startForeground and notify, so each refresh replaces the one
     * ongoing notification instead of adding another.
     */
    private static final Integer NOTIFICATION_ID = 7837;
    private static final String CHANNEL_ID = "step_counter";
    private final IBinder mBinder = new MyBinder();
    /**
     * Records which source onStartCommand chose; it stays empty when none of the three sensor
     * features exists.
     */
    public String sensorType = "";
    private NotificationCompat.Builder mBuilder;
    private NotificationManager mNotificationManager;
    /**
     * Created only in the accelerometer branch. The accelerometer case in onSensorChanged
     * dereferences it, so it relies on accelerometer events arriving only after that branch ran.
     */
    private SteepDetector simpleSteep = null;

    public StepCounter() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        NativeUtils.ErrorLog("service", "onStartCommand");
        // True only for a non-null intent carrying START_FLAG=true. A sticky restart that delivers
        // a null intent yields false, so the check below stops the service.
        boolean USE_FLAG = intent != null && intent.hasExtra("START_FLAG") ? intent.getBooleanExtra("START_FLAG", false) : false;
        // A fresh builder on every start means that the firstTime options set in
        // updateNotification apply to this builder from here on.
        mBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
        mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        SensorManager sensorManager = (SensorManager) this.getSystemService(SENSOR_SERVICE);
        // Both step-sensor branches require the activity-recognition permission; the accelerometer
        // branch does not check it.
        if (this.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER) && NativeUtils.checkPermission(this, LanvitiaBaseActivity.permissionActivityRecognition)) {
            NativeUtils.ErrorLog("StepCounter", "stepcounter");
            this.sensorType = "stepcounter";
            if (sensorManager != null) {
                // Unregistering first keeps repeated start commands from registering this listener
                // twice and counting each event twice.
                sensorManager.unregisterListener(this);
            }
            // The fourth argument is the maximum report latency; 0 asks for events without
            // batching.
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER), SensorManager.SENSOR_DELAY_NORMAL, 0);
        } else if (this.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_DETECTOR) && NativeUtils.checkPermission(this, LanvitiaBaseActivity.permissionActivityRecognition)) {
            NativeUtils.ErrorLog("StepCounter", "stepdetector");
            this.sensorType = "stepdetector";
            if (sensorManager != null) {
                sensorManager.unregisterListener(this);
            }
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR), SensorManager.SENSOR_DELAY_NORMAL, 0);
        } else if (this.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER)) {
            NativeUtils.ErrorLog("StepCounter", "accelerometer");
            this.sensorType = "accelerometer";
            simpleSteep = new SteepDetector();
            // Steps found in the accelerometer samples come back into this service through step().
            simpleSteep.registerListener(this);
            if (sensorManager != null) {
                sensorManager.unregisterListener(this);
            }
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL, 0);
        }
        // The notification is posted before the stop check below, which removes it again with
        // stopForeground(true) if tracking is disabled.
        updateNotification(true);

        SharedPreferences prefs = LanvitiaPreferenceManager.getPreferenceManager();
            if (prefs != null) {
                // Any preference change, including each stepCount write, now reaches
                // onSharedPreferenceChanged and refreshes the notification.
                prefs.registerOnSharedPreferenceChangeListener(this);
            }
        // An empty stored value is replaced by "{}" so the parser always receives a JSON object.
        String data = LanvitiaPreferenceManager.getString("com_lanvitia_people_deskdigital_super_data", "").equals("") ? "{}" : LanvitiaPreferenceManager.getString("com_lanvitia_people_deskdigital_super_data", "");
        Dashboard dashboard = NativeUtils.jsonToPojoParser(data, Dashboard.class);
        // Stop tracking when not started explicitly or when the dashboard disables step counting
        if (!USE_FLAG || (dashboard != null && dashboard.getIsCalculateStepFlag()==0) || (dashboard != null && dashboard.getMinNumberOfSteps()<=0)) {
            // Example: START_FLAG true, flag 1 and a minimum of 5000 keeps running. A minimum of 0
            // or a flag of 0 stops it. A null dashboard keeps running whenever START_FLAG is true.
            if (prefs != null) {
                prefs.unregisterOnSharedPreferenceChangeListener(this);
            }
            if(sensorManager!=null)
                sensorManager.unregisterListener(this);
            mNotificationManager = null;
            this.stopForeground(true);
            this.stopSelf();
        }
        // START_STICKY asks the system to recreate the service after it is killed. Such a restart
        // may pass a null intent, which leads to the stop path above.
        return Service.START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        // Both listeners are removed here so that no sensor or preference callback reaches a
        // destroyed service.
        SensorManager sensorManager = (SensorManager) this.getSystemService(SENSOR_SERVICE);
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        SharedPreferences prefs = LanvitiaPreferenceManager.getPreferenceManager();
        if (prefs != null) {
            prefs.unregisterOnSharedPreferenceChangeListener(this);
        }
        super.onDestroy();
    }

    /**
     * Builds the notification from stored values and puts the service in the foreground. It runs
     * once from onStartCommand with firstTime true, then on every preference change. Options set
     * on the first call stay on the shared builder.
     */
    private void updateNotification(boolean firstTime) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel with an existing id again is allowed. It refreshes the channel's
            // name but keeps the importance it already has.
            NotificationChannel androidChannel = new NotificationChannel(CHANNEL_ID,
                    getString(R.string.notify_channel_step_counter),
                    NotificationManager.IMPORTANCE_DEFAULT);
            androidChannel.setLightColor(Color.GREEN);
            androidChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            List<NotificationChannel> channels = new ArrayList<>();
            channels.add(androidChannel);
            if (mNotificationManager != null)
                mNotificationManager.createNotificationChannels(channels);
            mBuilder.setChannelId(CHANNEL_ID);
        }
        mBuilder.setContentTitle("Steps to be completed today");
        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.row_steps_notification);
        remoteViews.setTextViewText(R.id.tv_user_name, "Hey " + LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_name") + "!");
        remoteViews.setTextViewText(R.id.tv_push_title, "Steps to be completed today");
        remoteViews.setTextViewText(R.id.tv_push_count, LanvitiaPreferenceManager.getInteger("stepCount", 0) + "");
        String data = LanvitiaPreferenceManager.getString("com_lanvitia_people_deskdigital_super_data", "").equals("") ? "{}" : LanvitiaPreferenceManager.getString("com_lanvitia_people_deskdigital_super_data", "");
        Dashboard dashboard = NativeUtils.jsonToPojoParser(data, Dashboard.class);
        // A null dashboard leaves the description and total views unset and keeps any earlier
        // content text.
        if (dashboard != null) {
            // Remaining steps are clamped at zero. For example, a minimum of 5000 with stepCount
            // 5200 shows 0, not -200.
            mBuilder.setContentText("Need " + Math.max(0, dashboard.getMinNumberOfSteps() - LanvitiaPreferenceManager.getInteger("stepCount", 0)) + " steps to be reached to complete today's target");
            remoteViews.setTextViewText(R.id.tv_push_desc, "Need " + Math.max(0, dashboard.getMinNumberOfSteps() - LanvitiaPreferenceManager.getInteger("stepCount", 0)) + " steps to be reached to complete today's target");
            remoteViews.setTextViewText(R.id.tv_push_total_count, " Out of " + dashboard.getMinNumberOfSteps());
        }

        // The custom layout is used as the expanded view; the collapsed view shows the title and
        // content text.
        mBuilder.setStyle(new NotificationCompat.DecoratedCustomViewStyle()).setCustomBigContentView(remoteViews);
        Notification notification;
        if (firstTime) {
            mBuilder.setSmallIcon(R.mipmap.notify_icon);
            mBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
            mBuilder.setOngoing(true);
            mBuilder.setDefaults(Notification.DEFAULT_ALL);
            mBuilder.setAutoCancel(false);
            mBuilder.setOnlyAlertOnce(true);
            notification = mBuilder.build();
        } else {
            notification = mBuilder.build();
        }
        // Android 14 and later require a foreground service type, so the health type is given
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_HEALTH);
        } else {
            startForeground(NOTIFICATION_ID, notification);
        }
        if (mNotificationManager != null) {
            // Notifying again with the same id updates the foreground notification in place.
            mNotificationManager.notify(NOTIFICATION_ID, notification);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        switch (event.sensor.getType()) {
            // This sensor reports a cumulative total since boot, so the count is kept relative to
            // a stored baseline.
            case Sensor.TYPE_STEP_COUNTER:
                int StepCount = LanvitiaPreferenceManager.getInteger("stepCount", 0);
                int StepCountTotal = LanvitiaPreferenceManager.getInteger("stepCountTotal", 0);
                // First reading stores the sensor's cumulative total as the baseline
                if (StepCount < 1) {
                    LanvitiaPreferenceManager.setInteger("stepCount", 1);
                    LanvitiaPreferenceManager.setInteger("stepCountTotal", (int) event.values[0]);
                } else {
                    LanvitiaPreferenceManager.setInteger("stepCount", (int) event.values[0] - StepCountTotal);
                }
                DSUtils.callDSService(this);
                break;
            case Sensor.TYPE_STEP_DETECTOR:
                // Each step-detector event stands for one step, so the count goes up by one.
                LanvitiaPreferenceManager.setInteger("stepCount", LanvitiaPreferenceManager.getInteger("stepCount", 0) + 1);
                DSUtils.callDSService(this);
                break;
            case Sensor.TYPE_ACCELEROMETER:
                // Only raw samples are passed on here; counting happens when the detector calls
                // step().
                simpleSteep.updateAccel(event.timestamp, event.values[0], event.values[1], event.values[2]);
                break;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Fires for any key, not only stepCount, and always rebuilds with firstTime false.
        updateNotification(false);
    }

    @Override
    public void step(long timeNs) {
        // This uses the same increment as the step-detector case, so both paths share one counter.
        LanvitiaPreferenceManager.setInteger("stepCount", LanvitiaPreferenceManager.getInteger("stepCount", 0) + 1);
        NativeUtils.ErrorLog("StepCounter", "onSensorChanged-step-" + LanvitiaPreferenceManager.getInteger("stepCount", 0));
        DSUtils.callDSService(this);
    }

    public class MyBinder extends Binder {
        /**
         * Returns the running instance, so clients bound in the same process can call the service
         * directly.
         */
        public StepCounter getService() {
            return StepCounter.this;
        }
    }
}
