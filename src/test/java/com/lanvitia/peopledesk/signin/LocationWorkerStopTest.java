package com.lanvitia.peopledesk.signin;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.location.LocationManager;
import android.os.Looper;

import androidx.work.WorkManager;

import com.lanvitia.peopledesk.locationshare.LocationAlarmUtils;
import com.lanvitia.peopledesk.tasks.Tasks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The location worker, waiting for a fix that does not come, ends when its work is cancelled. */
@RunWith(RobolectricTestRunner.class)
public class LocationWorkerStopTest {

    @Test
    public void aWorkerWithoutAFixEndsWhenItsWorkIsCancelled() throws Exception {
        Tasks.signIn("EMP1001");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = app.getSystemService(LocationManager.class);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        // the tracking alarm goes off while the phone has no fix: the worker asks for updates and waits
        LocationAlarmUtils.setAlert(app, 60000);
        shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm().operation.send();
        assertTrue("the worker did not ask for the phone's fix",
                within(() -> !shadowOf(locationManager).getLocationUpdateListeners().isEmpty()));

        WorkManager.getInstance(app).cancelAllWork();
        assertTrue("the worker still waits for a fix after its work was cancelled",
                within(() -> shadowOf(locationManager).getLocationUpdateListeners().isEmpty()));
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    private static boolean within(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return condition.getAsBoolean();
    }
}
