package com.lanvitia.peopledesk.dashboard;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The pop-ups the dashboard answer asks for: birthday, force update before rating, and the rating itself. */
@RunWith(RobolectricTestRunner.class)
public class PopupsTest {

    @Test
    public void onHisBirthdayTheEmployeeIsGreetedOnceAndTheServerKeepsIt() throws Exception {
        Home.logIn("EMP1002", "Welcome@123");
        assertTrue(Home.dialogs(), Home.dialogs().contains("Happy Birthday, Ravi!"));
        Dialog birthday = ShadowDialog.getLatestDialog();
        Home.tap(birthday.findViewById(R.id.tv_submit));
        StandIn.settle(1500);
        assertTrue(Home.dialogs(), Home.dialogs().contains("Thank you! Have a wonderful day."));
        for (JsonElement c : StandIn.server().list("celebrations")) {
            if (c.getAsJsonObject().get("user_id").getAsString().equals("EMP1002")) {
                assertTrue(c.getAsJsonObject().get("greeted").getAsBoolean());
            }
        }
    }

    @Test
    public void aMandatoryUpdateComesBeforeTheRatingWhichIsSentToTheServer() throws Exception {
        StandInServer server = StandIn.server();
        JsonObject popups = server.db.getAsJsonObject("dashboard_settings").getAsJsonObject("popups");
        try {
            popups.addProperty("update_flag", 1);
            popups.addProperty("force_update_mandatory_flag", 1);
            popups.addProperty("force_update_mobile_latest_version", 500);
            popups.addProperty("rating_flag", 1);
            Home.logIn("EMP1001", "Welcome@123");
            assertTrue(Home.dialogs(), Home.dialogs().contains("A new version is available"));
            assertFalse(ShadowDialog.getLatestDialog() instanceof RatingDialog);

            popups.addProperty("update_flag", 0);
            Home.logIn("EMP1001", "Welcome@123");
            Dialog rating = ShadowDialog.getLatestDialog();
            assertTrue(String.valueOf(rating), rating instanceof RatingDialog);
            ((RatingBar) rating.findViewById(R.id.ratingbar)).setRating(4);
            ((TextView) rating.findViewById(R.id.edt_review)).setText("Easy to use");
            Home.tap(rating.findViewById(R.id.tv_submit));
            StandIn.settle(1500);
            JsonObject sent = server.list("user_ratings").get(server.list("user_ratings").size() - 1).getAsJsonObject();
            assertEquals("EMP1001", sent.get("user_id").getAsString());
            assertEquals(4, sent.get("rating").getAsInt());
            assertEquals("Easy to use", sent.get("comments").getAsString());
        } finally {
            popups.addProperty("update_flag", 0);
            popups.addProperty("force_update_mandatory_flag", 0);
            popups.addProperty("rating_flag", 0);
        }
    }

    @Test
    public void aRedirectionPopUpTakesTheEmployeeToTheCompanysPage() throws Exception {
        JsonObject popups = StandIn.server().db.getAsJsonObject("dashboard_settings").getAsJsonObject("popups");
        try {
            popups.addProperty("popRedirectFlag", 1);
            popups.addProperty("popTitle", "Open enrolment");
            popups.addProperty("popSubTitle", "Health cover 2027");
            popups.addProperty("popDescription", "Choose your family health cover before 31 December");
            popups.addProperty("popUrl", "https://acme.example/enrol");
            Home.logIn("EMP1001", "Welcome@123");
            assertTrue(Home.dialogs(), Home.dialogs().contains("Choose your family health cover before 31 December"));
            Home.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_start));
            Intent page = StandIn.nextScreen(2000);
            assertEquals(Uri.parse("https://acme.example/enrol"), page.getData());
        } finally {
            popups.addProperty("popRedirectFlag", 0);
        }
    }
}
