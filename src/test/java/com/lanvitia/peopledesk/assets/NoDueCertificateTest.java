package com.lanvitia.peopledesk.assets;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.claims.Steps;
import com.lanvitia.peopledesk.mytab.seperation.ApplyNDCActivity;
import com.lanvitia.peopledesk.tlteams.TL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The no-due certificate a team leader fills for a member whose resignation is approved, from the team list. */
@RunWith(RobolectricTestRunner.class)
public class NoDueCertificateTest {

    /** Team leader home → my team → the member's "NDC" action. */
    private static Activity noDueCertificate(String name) throws Exception {
        // The team leader's home screen, whose member list is searched row by row for a matching
        // name.
        Activity home = TL.home("tl_activity");
        RecyclerView members = home.findViewById(R.id.rv_recycle_member_list);
        for (int i = 0; i < members.getAdapter().getItemCount(); i++) {
            View row = TL.row(members, i);
            if (TL.text(row, R.id.tv_name).equals(name)) {
                // The NDC action must already be visible for this member before it is tapped; a
                // member without it fails here.
                assertEquals(View.VISIBLE, row.findViewById(R.id.tv_tl_ndc).getVisibility());
                row.findViewById(R.id.tv_tl_ndc).performClick();
                // The tap only asks for the next screen; the intent is read from the home screen's
                // shadow and opened by hand.
                Intent next = shadowOf(home).getNextStartedActivity();
                assertEquals(ApplyNDCActivity.class.getName(), next.getComponent().getClassName());
                return TL.open(next);
            }
        }
        // Reached only when no row's name matches exactly.
        throw new AssertionError(name + " is not in the team");
    }

    private static void submit(Activity form) throws InterruptedException {
        Steps.own(form, R.id.tv_submit).performClick();
        StandIn.settle(1500);
    }

    @Test
    public void theTeamLeaderAnswersTheNoDueQuestionsForAMemberWhoseResignationIsApproved() throws Exception {
        StandInServer server = TL.signIn("TL2001");
        Activity form = noDueCertificate("Vikram Singh");
        // The form is expected to show the member's id without the "EMP" prefix and the requested
        // last working day held for EMP1006.
        assertEquals("1006", ((TextView) Steps.own(form, R.id.tv_employee_id)).getText().toString());
        assertEquals("2027-01-15", ((TextView) Steps.own(form, R.id.tv_req_last_working_date)).getText().toString());
        assertEquals("Has the employee returned all company assets?",
                ((TextView) form.findViewById(R.id.tv_asset_return_text)).getText().toString());
        // One answer per question: "no" on the asset question, then "yes" on the second and third;
        // the asset answer is later saved as 0.
        form.findViewById(R.id.tv_no).performClick();
        form.findViewById(R.id.tv_yes1).performClick();
        form.findViewById(R.id.tv_yes2).performClick();
        submit(form);
        assertEquals("The no due certificate of Vikram Singh has been submitted.", Steps.alert());
        Steps.ok();
        assertTrue(form.isFinishing());
        // RESULT_OK is the result set for the team list that started the form.
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        JsonObject saved = Steps.mine(server, "separation_requests", "EMP1006").get(0).getAsJsonObject("no_due_certificate");
        assertEquals(0, saved.get("final_asset_return_flag").getAsInt());
        assertEquals(1, saved.get("final_faf_processed_flag").getAsInt());
        assertEquals("TL2001", saved.get("submitted_by").getAsString());
    }

    @Test
    public void itIsNotSentUnansweredAndAssetsStillHeldCannotBeConfirmedReturned() throws Exception {
        StandInServer server = TL.signIn("TL2001");
        Activity form = noDueCertificate("Farah Khan");
        // Only the asset question is answered ("yes"), so the first submit is sent with two
        // questions still open.
        form.findViewById(R.id.tv_yes).performClick();
        submit(form);
        assertEquals("", Steps.alert());
        // With all three answered, the submit reaches the server's holding check: Farah Khan still
        // holds 2 units, so "yes" on asset return is refused.
        form.findViewById(R.id.tv_yes1).performClick();
        form.findViewById(R.id.tv_no2).performClick();
        submit(form);
        assertEquals("Farah Khan still holds 2 Uniform T-shirt. Please collect the assets before confirming they are returned.",
                Steps.alert());
        assertFalse(form.isFinishing());
        // Her separation request stays without a "no_due_certificate" entry, so neither attempt
        // was stored.
        assertFalse(Steps.mine(server, "separation_requests", "EMP1004").get(0).has("no_due_certificate"));
    }
}
