package com.lanvitia.peopledesk.signin;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.lanvitia.peopledesk.locationshare.LocationAlarmUtils;
import com.lanvitia.peopledesk.tasks.Tasks;
import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Location sharing on the Play services location stand-in: the tracking alarm starts LocationWorkerService through
 * WorkManager, the worker takes the phone's fix (Robolectric's LocationManager) and sends it to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationSharingTest {
    private static final String EMP = "com_lanvitia_people_deskemp_details";

    @Test
    public void theTrackingAlarmSendsThePhonesFixThroughTheWorker() throws Exception {
        StandInServer server = Tasks.signIn("EMP1001");
        Application app = RuntimeEnvironment.getApplication();
        // the attendance server, as the login stores it
        LanvitiaPreferenceManager.setJson(EMP, "com_lanvitia_people_deskdomain_mss_attendance", server.baseUrl());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = app.getSystemService(LocationManager.class);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(12.9352);
        here.setLongitude(77.6245);
        here.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(here);

        // the alarm as the tracking service sets it, going off
        LocationAlarmUtils.setAlert(app, 60000);
        shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm().operation.send();
        // the worker waits for the fix on its own thread while the main thread delivers it and the server's answer
        long end = System.currentTimeMillis() + 15000;
        while ((Tasks.mine(server, "employee_locations", "EMP1001").isEmpty()
                || !LanvitiaPreferenceManager.getJson(EMP, "com_lanvitia_people_desklive_location_array").equals("[]"))
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<JsonObject> sent = Tasks.mine(server, "employee_locations", "EMP1001");
        assertFalse("the worker sent nothing", sent.isEmpty());
        assertEquals(12.9352, sent.get(0).get("latitude").getAsDouble(), 1e-6);
        assertEquals(77.6245, sent.get(0).get("longitude").getAsDouble(), 1e-6);
        assertEquals("ONLINE_S", sent.get(0).get("type").getAsString());
        // what the server took is no longer kept for the next send
        assertEquals("[]", LanvitiaPreferenceManager.getJson(EMP, "com_lanvitia_people_desklive_location_array"));
    }
}
