/*
 * Drives the map location picker from a survey whose first question asks for a location. The test
 * signs in, stores the server's base URL where the address look-up reads it, and grants location
 * permissions with GPS enabled. It then taps the question's empty slot and opens MapActivity from
 * the intent it started. A simulated GPS fix must move the map's camera and fill in the server's
 * address. Submitting hands that address back to the survey, which then stores both the
 * coordinates and the address as the answer.
 */
package com.lanvitia.peopledesk.tasks;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.mytab.MapActivity;
import com.lanvitia.peopledesk.tasks.surveys.SurveysActivity;
import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The map location picker (MapActivity) as a survey's location question opens it. */
@RunWith(RobolectricTestRunner.class)
public class MapLocationTest {

    @Test
    public void theSurveysLocationQuestionTakesThePhonesPlaceAndItsAddressFromTheMap() throws Exception {
        StandInServer server = Tasks.signIn("EMP1001");
        // the attendance server, as the login stores it, answers the address look-up
        LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskdomain_mss_attendance", server.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        // Granting both location permissions and enabling the GPS provider lets the map listen for
        // fixes without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        // Survey 505 is opened directly; its row 0 is the location question.
        Intent open = new Intent(app, SurveysActivity.class).putExtra("SURVEY_ID", 505).putExtra("FROM", "NORMAL");
        Activity survey = Robolectric.buildActivity(SurveysActivity.class, open).setup().get();
        StandIn.settle(1500);
        RecyclerView questions = survey.findViewById(R.id.rv_surveys_dynamic);
        Tasks.row(questions, 0).findViewById(R.id.ll_empty_gps_content).performClick();
        // The empty slot starts MapActivity for a result, and that intent is used to open it and
        // later to deliver its answer.
        ShadowActivity.IntentForResult pick = shadowOf(survey).getNextStartedActivityForResult();
        assertEquals(MapActivity.class.getName(), pick.intent.getComponent().getClassName());
        Activity map = StandIn.open(pick.intent);
        // the phone's fix comes in while the map is open
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(12.9749);
        here.setLongitude(77.6061);
        here.setTime(System.currentTimeMillis());
        // The fix is simulated on the map's own location manager, which notifies listeners already
        // registered by the open map.
        shadowOf(map.getSystemService(LocationManager.class)).simulateLocation(here);
        StandIn.settle(1500);

        // the map looks at the phone's place, and the address the server knows for it is shown
        LatLng[] camera = new LatLng[1];
        ((SupportMapFragment) ((FragmentActivity) map).getSupportFragmentManager().findFragmentById(R.id.frag_map))
                .getMapAsync(googleMap -> camera[0] = googleMap.getCameraPosition().target);
        // getMapAsync answers through the looper, so the array is read only after this short
        // settle.
        StandIn.settle(100);
        assertEquals(new LatLng(12.9749, 77.6061), camera[0]);
        String address = "12, MG Road, Bengaluru, Bengaluru, Karnataka, India, 560001";
        assertEquals(address, ((TextView) map.findViewById(R.id.tv_location)).getText().toString());

        map.findViewById(R.id.tv_submit).performClick();
        assertTrue(map.isFinishing());
        // The survey shows the address only once the map's result is delivered against the
        // original intent.
        shadowOf(survey).receiveResult(pick.intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        assertEquals(address, ((TextView) Tasks.row(questions, 0).findViewById(R.id.tv_gps_address)).getText().toString());
        survey.findViewById(R.id.tv_submit).performClick();
        StandIn.settle(1500);
        assertEquals("Thank you! Your survey has been submitted", Tasks.alert());
        // The answer is stored as a two-element JSON array: first "latitude,longitude" built from
        // the fix, then the address text.
        assertEquals("[\"12.9749,77.6061\",\"" + address + "\"]",
                Tasks.mine(server, "survey_responses", "EMP1001").get(0).getAsJsonArray("question_details")
                        .get(0).getAsJsonObject().get("survey_answer").toString());
    }
}
