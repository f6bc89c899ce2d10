package com.lanvitia.peopledesk.tlshifts;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.google.gson.JsonObject;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.digitalsupervisor.stepstracker.receivers.BootReceiver;
import com.lanvitia.peopledesk.digitalsupervisor.stepstracker.services.StepCounter;
import com.lanvitia.peopledesk.tlteams.TL;
import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.text.SimpleDateFormat;
import java.util.Date;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The digital supervisor's step counter: started at boot during a checked-in shift, it reports the steps at the target. */
@RunWith(RobolectricTestRunner.class)
public class StepCounterTest {

    @Test
    public void aCheckedInShiftCountsStepsUntilTheTargetThenSendsThemAndStops() throws Exception {
        StandInServer server = TL.signIn("EMP1001");
        Application app = RuntimeEnvironment.getApplication();
        SimpleDateFormat stamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long now = System.currentTimeMillis();
        String start = stamp.format(new Date(now - 3_600_000L));
        String end = stamp.format(new Date(now + 4 * 3_600_000L));
        // what the dashboard stores for a digital supervisor day: a 100-step target and today's checked-in session
        LanvitiaPreferenceManager.setString("com_lanvitia_people_deskdigital_super_data",
                "{\"is_calculate_step_flag\":1,\"min_number_of_steps\":100,\"steps\":0}");
        LanvitiaPreferenceManager.setString("com_lanvitia_people_deskdigital_super_attendance_data",
                "{\"start_time\":\"" + start + "\",\"end_time\":\"" + end + "\",\"sessions\":[{\"check_in_flag\":1,"
                        + "\"checked_in_flag\":1,\"checked_in_time\":\"" + start + "\",\"check_out_flag\":0,\"checked_out_flag\":0}]}");
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        sensors.addSensor(counter);

        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        assertEquals(stamp.parse(end).getTime(), alarms.peekNextScheduledAlarm().triggerAtTime);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(StepCounter.class.getName(), started.getComponent().getClassName());
        StepCounter service = Robolectric.buildService(StepCounter.class, started).create().startCommand(0, 1).get();
        assertTrue(sensors.hasListener(service, counter));

        // the sensor counts since boot: the first reading is the baseline
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[]{5000f}).build());
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[]{5060f}).build());
        assertEquals(60, LanvitiaPreferenceManager.getInteger("stepCount", 0));
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[]{5120f}).build());
        StandIn.settle(1500);

        JsonObject sent = null;
        for (com.google.gson.JsonElement e : server.list("ds_steps")) {
            if (e.getAsJsonObject().get("user_id").getAsString().equals("EMP1001")) {
                sent = e.getAsJsonObject();
            }
        }
        assertEquals(120, sent.get("steps").getAsInt());
        assertEquals(start.substring(0, 10), sent.get("task_date").getAsString());
        // reaching the target stops tracking: counter reset, shift-end alarm cancelled, service told to stop
        assertEquals(0, LanvitiaPreferenceManager.getInteger("stepCount", -1));
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        Intent stop = null;
        for (Intent next = shadowOf(app).getNextStartedService(); next != null; next = shadowOf(app).getNextStartedService()) {
            stop = next;
        }
        assertFalse(stop.getBooleanExtra("START_FLAG", true));
    }
}
