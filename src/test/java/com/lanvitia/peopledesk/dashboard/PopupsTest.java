/*
 * Robolectric tests for the pop-ups that appear after login. Each test turns one pop-up on, either
 * through a flag in server.db's dashboard_settings.popups object or through an entry's "active"
 * field. It then logs in and identifies the pop-up with ShadowDialog.getLatestDialog or
 * getShownDialogs. It checks the dialog's text, the screen its button opens, and what the server
 * recorded in lists such as user_ratings, consent_responses and popup_logs. Every test that edits
 * server data turns the pop-up off again in finally, so the logins in other tests don't meet it.
 */
package com.lanvitia.peopledesk.dashboard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.dashboard.popup.ConsentPopupDialog;
import com.lanvitia.peopledesk.dashboard.popup.FlashDefaultPopup;
import com.lanvitia.peopledesk.mytab.MyDocumentActivity;
import com.lanvitia.peopledesk.tasks.surveys.SurveysActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The pop-ups the dashboard answer asks for: birthday, force update before rating, the rating, redirection, daily
 * target, consent, full-screen banner, notification permission, the flash sheet and the company's flash pop-ups.
 */
@RunWith(RobolectricTestRunner.class)
public class PopupsTest {

    @Test
    public void onHisBirthdayTheEmployeeIsGreetedOnceAndTheServerKeepsIt() throws Exception {
        // EMP1002 has a celebration entry in the data, so logging in as him raises the birthday
        // greeting.
        Home.logIn("EMP1002", "Welcome@123");
        assertTrue(Home.dialogs(), Home.dialogs().contains("Happy Birthday, Ravi!"));
        Dialog birthday = ShadowDialog.getLatestDialog();
        Home.tap(birthday.findViewById(R.id.tv_submit));
        StandIn.settle(1500);
        assertTrue(Home.dialogs(), Home.dialogs().contains("Thank you! Have a wonderful day."));
        // Every celebration entry of EMP1002 must now have greeted set to true.
        for (JsonElement c : StandIn.server().list("celebrations")) {
            if (c.getAsJsonObject().get("user_id").getAsString().equals("EMP1002")) {
                assertTrue(c.getAsJsonObject().get("greeted").getAsBoolean());
            }
        }
    }

    @Test
    public void aMandatoryUpdateComesBeforeTheRatingWhichIsSentToTheServer() throws Exception {
        StandInServer server = StandIn.server();
        // popups is the live object inside server.db, so the addProperty calls below change what
        // the next login receives and overwrite any earlier value.
        JsonObject popups = server.db.getAsJsonObject("dashboard_settings").getAsJsonObject("popups");
        try {
            // With the update flags set and rating_flag also on, the first login must show the
            // update notice and not the rating dialog.
            popups.addProperty("update_flag", 1);
            popups.addProperty("force_update_mandatory_flag", 1);
            popups.addProperty("force_update_mobile_latest_version", 500);
            popups.addProperty("rating_flag", 1);
            Home.logIn("EMP1001", "Welcome@123");
            assertTrue(Home.dialogs(), Home.dialogs().contains("A new version is available"));
            assertFalse(ShadowDialog.getLatestDialog() instanceof RatingDialog);

            // Once update_flag is off, the same login reaches the rating dialog, which shows that
            // the update comes first.
            popups.addProperty("update_flag", 0);
            Home.logIn("EMP1001", "Welcome@123");
            Dialog rating = ShadowDialog.getLatestDialog();
            assertTrue(String.valueOf(rating), rating instanceof RatingDialog);
            ((RatingBar) rating.findViewById(R.id.ratingbar)).setRating(4);
            ((TextView) rating.findViewById(R.id.edt_review)).setText("Easy to use");
            Home.tap(rating.findViewById(R.id.tv_submit));
            StandIn.settle(1500);
            // The entry checked is the newest one, at index size - 1, so older ratings in the list
            // don't matter.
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
            // The redirection pop-up takes its title, subtitle, description and target URL from
            // these fields. tv_start must open a screen whose data is popUrl.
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

    /**
     * The popups object is looked up again on each call, so the finally blocks reach the same
     * object even after edits.
     */
    private static JsonObject popups() throws Exception {
        return StandIn.server().db.getAsJsonObject("dashboard_settings").getAsJsonObject("popups");
    }

    /**
     * Gives the current date in yyyy-MM-dd form (four-digit year, then two-digit month and day
     * joined by hyphens) to compare with the stored seen_on value.
     */
    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
    }

    @Test
    public void theDailyTargetShowsYesterdayThenTodayAndIsSeenOnceADay() throws Exception {
        popups().addProperty("daily_target", 1);
        try {
            Home.logIn("EMP1001", "Welcome@123");
            Dialog target = ShadowDialog.getLatestDialog();
            assertTrue(String.valueOf(target), target instanceof TargetPopupDialog);
            // The first page shows yesterday's result: 6 sold against a target of 5.
            assertTrue(Home.dialogs(), Home.dialogs().contains("You sold 6 of 5 yesterday. Keep it up!"));
            // The first press of tv_action_btn turns to today's page, where tv_todays_target_data
            // reads "6". The second press closes the dialog.
            Home.tap(target.findViewById(R.id.tv_action_btn));
            assertEquals("6", ((TextView) target.findViewById(R.id.tv_todays_target_data)).getText().toString());
            Home.tap(target.findViewById(R.id.tv_action_btn));
            StandIn.settle(2000);
            assertFalse(target.isShowing());
            // Closing stores today's date as seen_on on the first daily_targets entry, which is
            // what limits the target to once a day.
            assertEquals(today(), StandIn.server().list("daily_targets").get(0).getAsJsonObject().get("seen_on").getAsString());
            // No new TargetPopupDialog, other than the one already closed, may be the latest
            // dialog.
            assertFalse(ShadowDialog.getLatestDialog() instanceof TargetPopupDialog && ShadowDialog.getLatestDialog() != target);
        } finally {
            popups().addProperty("daily_target", 0);
        }
    }

    @Test
    public void aConsentNeedsItsBoxTickedAndOnceAgreedIsNotAskedAgain() throws Exception {
        JsonObject consent = StandIn.server().list("consents").get(0).getAsJsonObject();
        consent.addProperty("active", 1);
        try {
            Home.logIn("EMP1001", "Welcome@123");
            StandIn.settle(1500);
            Dialog dialog = null;
            // The consent dialog is searched among all shown dialogs instead of taken as the
            // latest, and the last ConsentPopupDialog found wins.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                dialog = d instanceof ConsentPopupDialog ? d : dialog;
            }
            assertTrue(String.valueOf(ShadowDialog.getShownDialogs()), dialog != null && dialog.isShowing());
            assertTrue(Home.dialogs(), Home.dialogs().contains("Location data consent"));
            // Accepting with cb_term unticked only shows the reminder. The empty consent_responses
            // list confirms nothing was sent.
            Home.tap(dialog.findViewById(R.id.tv_accept));
            assertTrue(Home.dialogs(), Home.dialogs().contains("Please confirm that you have read the notice"));
            assertTrue(StandIn.server().list("consent_responses").isEmpty());

            ((CheckBox) dialog.findViewById(R.id.cb_term)).setChecked(true);
            Home.tap(dialog.findViewById(R.id.tv_accept));
            StandIn.settle(2000);
            JsonObject answer = StandIn.server().list("consent_responses").get(0).getAsJsonObject();
            assertEquals("EMP1001", answer.get("user_id").getAsString());
            assertEquals("agree", answer.get("type").getAsString());
            assertFalse(dialog.isShowing());
            // After the agreement, no ConsentPopupDialog other than the closed one may have been
            // shown.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                assertFalse(d instanceof ConsentPopupDialog && d != dialog);
            }
        } finally {
            consent.addProperty("active", 0);
        }
    }

    @Test
    public void aFullScreenBannerClosedIsKeptAsReadAndNotShownAgain() throws Exception {
        // Only the first banner is activated, and the server logs it with id "31".
        StandIn.server().list("dashboard_banners").get(0).getAsJsonObject().addProperty("active", 1);
        try {
            Home.logIn("EMP1001", "Welcome@123");
            Dialog banner = ShadowDialog.getLatestDialog();
            assertTrue(String.valueOf(banner), banner instanceof FullScreenBannerDialog);
            Home.tap(banner.findViewById(R.id.llClose));
            StandIn.settle(2000);
            boolean read = false;
            for (JsonElement e : StandIn.server().list("popup_logs")) {
                JsonObject log = e.getAsJsonObject();
                // The loop is true only if the log has kind banner_read with id "31" for EMP1001.
                read |= log.get("kind").getAsString().equals("banner_read") && log.get("id").getAsString().equals("31")
                        && log.get("user_id").getAsString().equals("EMP1001");
            }
            assertTrue(read);
            Home.logIn("EMP1001", "Welcome@123");
            // The second login must not show a new full-screen banner, because the read log hides
            // it.
            assertFalse(ShadowDialog.getLatestDialog() instanceof FullScreenBannerDialog && ShadowDialog.getLatestDialog() != banner);
        } finally {
            StandIn.server().list("dashboard_banners").get(0).getAsJsonObject().addProperty("active", 0);
        }
    }

    @Test
    public void aBannerTappedBesideTheCentredOneIsTheOneLoggedAsSeen() throws Exception {
        JsonArray banners = StandIn.server().list("dashboard_banners");
        // Three deep copies of the first banner are added with type_ids 32, 33 and 34, each
        // active. Copying keeps the rest of the fields the same, so only the id differs.
        for (String id : new String[]{"32", "33", "34"}) {
            JsonObject banner = banners.get(0).getAsJsonObject().deepCopy();
            banner.addProperty("type_id", id);
            banner.addProperty("active", 1);
            banners.add(banner);
        }
        try {
            Home.logIn("EMP1001", "Welcome@123");
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(String.valueOf(dialog), dialog instanceof FullScreenBannerDialog);
            // The log count is taken after login, so only entries written by the tap are compared
            // below.
            int logs = StandIn.server().list("popup_logs").size();
            // Child 0 of the pager view is the RecyclerView that holds the pages, which gives
            // access to the view holder for adapter position 1.
            RecyclerView pages = (RecyclerView) ((ViewGroup) dialog.findViewById(R.id.vp_full_banner)).getChildAt(0);
            Home.tap(pages.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_full_banner));
            StandIn.settle(1500);
            StringBuilder seen = new StringBuilder();
            JsonArray all = StandIn.server().list("popup_logs");
            for (int i = logs; i < all.size(); i++) {
                seen.append(all.get(i).getAsJsonObject().get("kind").getAsString()).append(' ')
                        .append(all.get(i).getAsJsonObject().get("id").getAsString()).append(';');
            }
            // Exactly one entry may be written: banner_seen for 33, the banner at the tapped
            // position and not the one that was centred.
            assertEquals("banner_seen 33;", seen.toString());
        } finally {
            // Trimming back to one entry removes the three copies and leaves the original first
            // banner.
            while (banners.size() > 1) {
                banners.remove(banners.size() - 1);
            }
        }
    }

    @Test
    public void theNotificationPermissionPopUpComesBackAfterItsDurationAndLeadsToTheAppSettings() throws Exception {
        popups().addProperty("notification_popup_flag", 1);
        try {
            Home.logIn("EMP1001", "Welcome@123");
            // With the flag on, the first login does not ask yet. The second login does, once its
            // duration has passed.
            assertFalse(ShadowDialog.getLatestDialog() instanceof NotificationPermissionDialog);
            Home.logIn("EMP1001", "Welcome@123");
            Dialog ask = ShadowDialog.getLatestDialog();
            assertTrue(String.valueOf(ask), ask instanceof NotificationPermissionDialog);
            assertTrue(Home.dialogs(), Home.dialogs().contains("Get leave approvals, announcements and shift changes as they happen."));
            Home.tap(ask.findViewById(R.id.tv_button));
            Intent settings = StandIn.nextScreen(2000);
            // tv_button must open the app's details page in system settings, checked by the
            // intent's action.
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        } finally {
            popups().addProperty("notification_popup_flag", 0);
        }
    }

    @Test
    public void aMandatorySurveyFlashBlocksTheTabsAndOpensTheSurvey() throws Exception {
        popups().addProperty("flash_operations", 1);
        try {
            Activity dashboard = Home.logIn("EMP1001", "Welcome@123");
            StandIn.settle(1500);
            Dialog flash = ShadowDialog.getLatestDialog();
            assertTrue(String.valueOf(flash), flash instanceof FlashDialog);
            String text = Home.dialogs();
            assertTrue(text, text.contains("Store hygiene check") && text.contains("Mandatory Survey"));
            // llCloseParent is GONE, so a mandatory flash has no close control.
            assertEquals(View.GONE, flash.findViewById(R.id.llCloseParent).getVisibility());

            // Tapping the HR tab while the flash is up only shows str_flash_mandatory_alert
            // instead of switching tabs.
            Home.tap(dashboard.findViewById(R.id.ll_hr));
            assertTrue(Home.dialogs(), Home.dialogs().contains(dashboard.getString(R.string.str_flash_mandatory_alert)));
            // Row 1 of rv_flash holds the survey. Its tv_action sits inside the first child of
            // ll_parent.
            View survey = Home.row(flash.findViewById(R.id.rv_flash), 1).findViewById(R.id.ll_parent);
            Home.tap(((android.view.ViewGroup) survey).getChildAt(0).findViewById(R.id.tv_action));
            Intent open = StandIn.nextScreen(2000);
            assertEquals(SurveysActivity.class.getName(), open.getComponent().getClassName());
            // The survey screen gets SURVEY_ID 501. A missing extra returns -1 and fails the
            // check.
            assertEquals(501, open.getIntExtra("SURVEY_ID", -1));
        } finally {
            popups().addProperty("flash_operations", 0);
        }
    }

    @Test
    public void aFlashPopUpOfTheCompanyGreetsTheEmployeeAndOpensItsPage() throws Exception {
        JsonObject popup = StandIn.server().list("default_popups").get(0).getAsJsonObject();
        popup.addProperty("active", 1);
        try {
            Home.logIn("EMP1001", "Welcome@123");
            Dialog flash = ShadowDialog.getLatestDialog();
            assertTrue(String.valueOf(flash), flash instanceof FlashDefaultPopup);
            String text = Home.dialogs();
            // The greeting uses the employee's full name, "Hey Asha Verma!", together with the
            // pop-up's own message.
            assertTrue(text, text.contains("Hey Asha Verma!") && text.contains("Your November payslip is ready"));
            // tv_done in row 0 of the flash list opens MyDocumentActivity, where the payslip the
            // message names can be found.
            Home.tap(Home.row(flash.findViewById(R.id.rv_flash), 0).findViewById(R.id.tv_done));
            Intent open = StandIn.nextScreen(2000);
            assertEquals(MyDocumentActivity.class.getName(), open.getComponent().getClassName());
        } finally {
            popup.addProperty("active", 0);
        }
    }
}
