package com.lanvitia.peopledesk.assets;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.claims.Steps;
import com.lanvitia.peopledesk.dashboard.DashboardActivity;
import com.lanvitia.peopledesk.mytab.seperation.SeperationActivity;
import com.lanvitia.peopledesk.mytab.seperation.SeperationFullAndFinalActivity;
import com.lanvitia.peopledesk.signin.Ui;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Separation: applying for resignation (separation form, full-and-final screen) with its flexi fields, revoking it, the checks. */
@RunWith(RobolectricTestRunner.class)
public class SeparationTest {

    @After
    public void leave() {
        // Runs after every test, pass or fail, closing what the Ui helpers opened so a dashboard
        // does not carry into the next test.
        Ui.closeAll();
    }

    /** The separation form as the dashboard's "seperation" menu opens it (MyFragment). */
    private static Activity form() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeperationActivity.class);
        // The "TITLE" extra is the one the dashboard menu passes; the form is started directly
        // with it.
        intent.putExtra("TITLE", "Separation");
        Activity form = Robolectric.buildActivity(SeperationActivity.class, intent).setup().get();
        StandIn.settle(1500);
        return form;
    }

    private static RecyclerView fields(Activity form) {
        return form.findViewById(R.id.rv_survey_questions);
    }

    /**
     * Opens the reason spinner on row 0 and picks the entry at this position, counted from 0.
     */
    private static void reason(Activity form, int position) {
        Steps.row(fields(form), 0).findViewById(R.id.tv_asset_spinner).performClick();
        Steps.pick(position);
    }

    /**
     * Opens the date picker on row 1 and chooses the day this many days after today.
     */
    private static void lastDay(Activity form, int daysFromToday) {
        Steps.row(fields(form), 1).findViewById(R.id.tv_date_time).performClick();
        Steps.pickDate(daysFromToday);
    }

    private static void comments(Activity form, String text) {
        ((EditText) Steps.row(fields(form), 2).findViewById(R.id.et_asset_edit)).setText(text);
    }

    /**
     * Submits and waits for the reply; any alert it raises is left showing for Steps.alert to
     * read.
     */
    private static void submit(Activity form) throws InterruptedException {
        Steps.own(form, R.id.tv_submit).performClick();
        StandIn.settle(1500);
    }

    @Test
    public void aResignationWithReasonDateAndCommentsGoesToTheManager() throws Exception {
        StandInServer server = Steps.signIn("EMP1001");
        Activity form = form();
        assertEquals(3, fields(form).getAdapter().getItemCount());
        // Position 1 is the second reason, which the server stores as "2".
        reason(form, 1);
        lastDay(form, 45);
        comments(form, "Joining a master's programme in January");
        submit(form);
        assertEquals("Your resignation has been sent to your manager for approval.", Steps.alert());
        Steps.ok();
        assertTrue(form.isFinishing());
        List<JsonObject> mine = Steps.mine(server, "separation_requests", "EMP1001");
        assertEquals(1, mine.size());
        assertEquals("2", mine.get(0).get("reason").getAsString());
        assertEquals("Joining a master's programme in January", mine.get(0).get("comments").getAsString());
        // A new request waits for the manager with approval_flag 0.
        assertEquals(0, mine.get(0).get("approval_flag").getAsInt());
    }

    @Test
    public void aPendingResignationOpensFromTheHrTabWithItsApprovalLogAndCanBeRevoked() throws Exception {
        // The server handle is taken without Steps.signIn; Ui.dashboard signs EMP1002 in itself.
        StandInServer server = StandIn.server();
        DashboardActivity dashboard = Ui.dashboard("EMP1002");
        Ui.tapEntry(Ui.hrTab(dashboard), "Separation");
        // Accepts the "apply for separation?" prompt the Separation entry shows first.
        Ui.ok();
        Activity form = Ui.opens(SeperationActivity.class);
        reason(form, 2);
        lastDay(form, 31);
        comments(form, "Moving to Pune with my family");
        submit(form);
        Steps.ok();
        // The stored request is kept here and checked again after the revoke without being fetched
        // anew.
        JsonObject made = Steps.mine(server, "separation_requests", "EMP1002").get(0);

        // With a request pending, the same entry now shows the awaiting-approval prompt and leads
        // to the full-and-final screen instead of the form.
        Ui.tapEntry(Ui.hrTab(dashboard), "Separation");
        assertTrue(Ui.dialogs(), Ui.dialogs().contains("Your separation request is awaiting approval."));
        Ui.ok();
        Activity pending = Ui.opens(SeperationFullAndFinalActivity.class);
        Ui.shows(pending, "Status: Pending.");
        // A pending request cannot be submitted again from here; only revoking is offered.
        assertEquals(View.GONE, Steps.own(pending, R.id.tv_submit).getVisibility());
        assertEquals(View.VISIBLE, pending.findViewById(R.id.tv_revoke_seperation).getVisibility());
        // the approval log names the manager the request waits for
        Ui.tap(pending.findViewById(R.id.rlApprovalViewLog));
        // Waits for the approval levels to load into the log dialog.
        StandIn.settle(1500);
        RecyclerView levels = Steps.dialog().findViewById(R.id.rvList);
        assertEquals("Level 1", ((TextView) Steps.own((ViewGroup) Steps.row(levels, 0), R.id.tvHeader)).getText().toString());
        // The log dialog is closed first so the revoke tap reaches the screen beneath it.
        Steps.dialog().dismiss();
        Ui.tap(pending.findViewById(R.id.tv_revoke_seperation));
        // Confirms the revoke prompt, then waits for the server's answer.
        Steps.ok();
        StandIn.settle(1500);
        assertEquals("Your separation request has been revoked.", Steps.alert());
        Steps.ok();
        // A revoked request is held with approval_flag 3.
        assertEquals(3, made.get("approval_flag").getAsInt());
        Ui.tapEntry(Ui.hrTab(dashboard), "Separation");
        // Once revoked, the entry offers a new application again.
        assertTrue(Ui.dialogs(), Ui.dialogs().contains("Do you want to apply for separation?"));
    }

    @Test
    public void theFormChecksItsFieldsAndTheServerHoldsToTheNoticePeriod() throws Exception {
        StandInServer server = Steps.signIn("EMP1003");
        Activity form = form();
        // An empty form is checked in row order: reason first, then last working day, then
        // comments.
        submit(form);
        assertEquals(form.getString(R.string.please_select_alert, "Reason for leaving"), Steps.alert());
        Steps.ok();
        reason(form, 0);
        submit(form);
        assertEquals(form.getString(R.string.please_select_alert, "Preferred last working day"), Steps.alert());
        Steps.ok();
        // A day 10 ahead passes the screen, but "Moving on" has 9 characters, below the 10 needed,
        // so the comments check fails.
        lastDay(form, 10);
        comments(form, "Moving on");
        submit(form);
        assertEquals(form.getString(R.string.minimum_char_alert, "Comments", "10"), Steps.alert());
        Steps.ok();
        // The longer comment passes every screen check, so the server's 30-day notice period is
        // what refuses a day 10 ahead.
        comments(form, "Got an offer closer to home");
        submit(form);
        assertTrue(Steps.alert(), Steps.alert().startsWith("Your notice period is 30 days."));
        // EMP1003 has no request stored after any of the refusals.
        assertEquals(0, Steps.mine(server, "separation_requests", "EMP1003").size());
    }

    @Test
    public void anOptionalEmailLeftEmptyDoesNotStopTheResignation() throws Exception {
        StandInServer server = StandIn.server();
        // An extra field of type "email" with field_mandatory 0 becomes the form's fourth row.
        JsonObject email = JsonParser.parseString("{\"customer_id\": 101, \"field_id\": 4, \"field_name\": \"personal_email\","
                + " \"type\": \"email\", \"field_label\": \"Personal email\", \"field_placeholder\": \"Your personal email\","
                + " \"field_mandatory\": 0, \"min\": \"\", \"max\": \"\", \"note\": \"\"}").getAsJsonObject();
        // Requests EMP1002 already had before this test, so that only the new one is counted and
        // cleaned up.
        List<JsonObject> before = Steps.mine(server, "separation_requests", "EMP1002");
        // The shared list is changed while holding server.db.
        synchronized (server.db) {
            server.list("separation_fields").add(email);
        }
        // Whatever happens below, the finally block restores the shared server lists for later
        // tests.
        try {
            DashboardActivity dashboard = Ui.dashboard("EMP1002");
            Ui.tapEntry(Ui.hrTab(dashboard), "Separation");
            Ui.ok();
            Activity form = Ui.opens(SeperationActivity.class);
            assertEquals(4, fields(form).getAdapter().getItemCount());
            reason(form, 0);
            lastDay(form, 40);
            comments(form, "Starting a business of my own");
            // a typed address must still be a valid one
            ((EditText) Steps.row(fields(form), 3).findViewById(R.id.et_asset_edit)).setText("not-an-email");
            // Although the field is optional, text that is not a valid address is refused.
            submit(form);
            assertEquals(form.getString(R.string.act_edit_profile_email_id_valid_alert), Steps.alert());
            Steps.ok();
            ((EditText) Steps.row(fields(form), 3).findViewById(R.id.et_asset_edit)).setText("");
            // Once the email is cleared, the optional field no longer blocks the submit, and it is
            // stored as an empty string.
            submit(form);
            assertEquals("Your resignation has been sent to your manager for approval.", Steps.alert());
            Steps.ok();
            List<JsonObject> mine = Steps.mine(server, "separation_requests", "EMP1002");
            // Only the request made by this test is left to check.
            mine.removeAll(before);
            assertEquals(1, mine.size());
            assertEquals("", mine.get(0).get("personal_email").getAsString());
            assertEquals("Starting a business of my own", mine.get(0).get("comments").getAsString());
        } finally {
            // Removes the added field and every EMP1002 request that was not there at the start,
            // under the same lock.
            synchronized (server.db) {
                server.list("separation_fields").remove(email);
                for (JsonObject made : Steps.mine(server, "separation_requests", "EMP1002")) {
                    if (!before.contains(made)) {
                        server.list("separation_requests").remove(made);
                    }
                }
            }
        }
    }
}
