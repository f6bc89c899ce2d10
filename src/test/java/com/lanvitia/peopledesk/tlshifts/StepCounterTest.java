/*
 * A Robolectric test covers the step counter. It seeds an open check-in for TL2001, gives the
 * device a step counter sensor, ACTIVITY_RECOGNITION and exact alarms, and signs in through the
 * dashboard. It then fires BootReceiver, which is expected to set a shift-end alarm and start
 * StepCounter. Sensor readings drive the stored stepCount until the 100-step target is passed. At
 * that point the steps go to ds_steps, the count resets, the alarm is cancelled and a stop intent
 * is started.
 */
package com.lanvitia.peopledesk.tlshifts;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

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
import java.time.LocalDate;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The digital supervisor's step counter: started at boot during a checked-in shift, from what the dashboard kept at sign-in; it reports the steps at the target. */
@RunWith(RobolectricTestRunner.class)
public class StepCounterTest {

    @Test
    public void aCheckedInShiftCountsStepsUntilTheTargetThenSendsThemAndStops() throws Exception {
        StandInServer server = StandIn.server();
        Application app = RuntimeEnvironment.getApplication();
        // No time zone is set, so parsing uses the default zone, and end converts to the same
        // instant the alarm is compared against.
        SimpleDateFormat stamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String today = LocalDate.now().toString();
        // the team leader checked in at the start of the day's shift (as the attendance routes keep a check-in)
        com.google.gson.JsonObject checkIn = new com.google.gson.JsonObject();
        checkIn.addProperty("user_id", "TL2001");
        checkIn.addProperty("date", today);
        // A check-in today with an empty check_out_time is the open shift that BootReceiver must
        // find.
        checkIn.addProperty("check_in_time", today + " 00:00:05");
        checkIn.addProperty("check_out_time", "");
        server.list("attendance").add(checkIn);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        sensors.addSensor(counter);
        // signed in, the dashboard keeps the digital supervisor's card (a 100-step target) and today's shift
        TL.dashboard("TL2001", "Leader@123");
        // Drains the service intents that dashboard sign-in queued, idling the main looper each
        // time, so the next started service read after boot is the one BootReceiver sends.
        while (shadowOf(app).getNextStartedService() != null) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        String start = today + " 00:00:00";
        String end = today + " 23:59:59";

        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The alarm is due at 23:59:59 today.
        assertEquals(stamp.parse(end).getTime(), alarms.peekNextScheduledAlarm().triggerAtTime);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(StepCounter.class.getName(), started.getComponent().getClassName());
        // Creating the service and delivering one start command (flags 0, startId 1) is what
        // registers it as a listener on the counter sensor.
        StepCounter service = Robolectric.buildService(StepCounter.class, started).create().startCommand(0, 1).get();
        assertTrue(sensors.hasListener(service, counter));

        // the sensor counts since boot: the first reading is the baseline
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[]{5000f}).build());
        // 5060 minus the 5000 baseline is 60, which is below the 100 target, so only the stored
        // count changes.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[]{5060f}).build());
        assertEquals(60, LanvitiaPreferenceManager.getInteger("stepCount", 0));
        // 5120 minus 5000 is 120, which passes the target and sets off the report and the shutdown
        // checked below.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[]{5120f}).build());
        StandIn.settle(1500);

        // Keeps the last ds_steps entry for TL2001; if there is none, sent stays null and the next
        // assertion throws.
        JsonObject sent = null;
        for (com.google.gson.JsonElement e : server.list("ds_steps")) {
            if (e.getAsJsonObject().get("user_id").getAsString().equals("TL2001")) {
                sent = e.getAsJsonObject();
            }
        }
        assertEquals(120, sent.get("steps").getAsInt());
        // The first ten characters of start are today's yyyy-MM-dd, the expected task_date.
        assertEquals(start.substring(0, 10), sent.get("task_date").getAsString());
        // reaching the target stops tracking: counter reset, shift-end alarm cancelled, service told to stop
        assertEquals(0, LanvitiaPreferenceManager.getInteger("stepCount", -1));
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        Intent stop = null;
        // Drains the started services and keeps the last intent, which must be the stop request.
        for (Intent next = shadowOf(app).getNextStartedService(); next != null; next = shadowOf(app).getNextStartedService()) {
            stop = next;
        }
        // The default true means the check passes only if START_FLAG was set to false.
        assertFalse(stop.getBooleanExtra("START_FLAG", true));
    }
}
