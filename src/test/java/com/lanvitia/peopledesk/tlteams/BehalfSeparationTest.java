/*
 * Separation and abscond reported on a member's behalf. open goes from the grid's tile at index 3
 * to the member list, taps a member, picks the kind from a dialog and returns the form that opens.
 * fillSeparation picks a reason, the approved last working date and remarks. The tests cover an
 * approved separation stored with the chosen reason and date, the missing-reason alert with a
 * refusal for a member already separating, and an abscond record with its date and remarks.
 * Refusals are proven by comparing the size of separation_requests before and after.
 */
package com.lanvitia.peopledesk.tlteams;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.teamleader.BehalfAbscondActivity;
import com.lanvitia.peopledesk.teamleader.behalf.BehalfApplySeparationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Separation and abscond reported by the team leader for a team member, from the home's on-behalf grid. */
@RunWith(RobolectricTestRunner.class)
public class BehalfSeparationTest {

    /** Home → On Behalf → Apply Separation → the member at position → the kind (0 separation, 1 abscond). */
    private static Activity open(int position, int kind) throws Exception {
        Activity home = TL.home("tl_on_behalf_grid");
        View tile = TL.row(home.findViewById(R.id.rv_recycle_approvals), 3);
        assertEquals("Apply Separation", TL.text(tile, R.id.tv_approvals_title));
        tile.performClick();
        Activity list = TL.open(shadowOf(home).getNextStartedActivity());
        TL.row(list.findViewById(R.id.rv_recycle_member_list), position).performClick();
        // The kind dialog opens from the member tap, so the form starts only after this second
        // tap.
        TL.row(TL.dialog().findViewById(R.id.rv_dialog_text), kind).findViewById(R.id.tv_dialog_row).performClick();
        return TL.open(shadowOf(list).getNextStartedActivity());
    }

    private static void fillSeparation(Activity form, int reason, LocalDate lastDay, String remarks) {
        form.findViewById(R.id.tv_asset_spinner).performClick();
        // reason is a position in the dialog list. The first test picks position 2 and expects the
        // stored reason "3".
        TL.row(TL.dialog().findViewById(R.id.rv_dialog_text), reason).findViewById(R.id.tv_dialog_row).performClick();
        form.findViewById(R.id.tv_approved_last_working_date).performClick();
        TL.pickDate(lastDay);
        ((EditText) form.findViewById(R.id.et_remarks)).setText(remarks);
    }

    @Test
    public void theSeparationIsRecordedAsApprovedWithTheLastDayTheLeaderSet() throws Exception {
        StandInServer server = TL.signIn("TL2001");
        Activity form = open(1, 0);
        assertTrue(form instanceof BehalfApplySeparationActivity);
        assertEquals("Name: Ravi Kumar", ((TextView) form.findViewById(R.id.tv_name)).getText().toString());
        LocalDate lastDay = LocalDate.now().plusDays(20);
        fillSeparation(form, 2, lastDay, "Relocating to Pune");
        form.findViewById(R.id.tv_submit).performClick();
        StandIn.settle(1500);
        assertEquals("Separation applied on behalf of Ravi Kumar", TL.alert());
        TL.ok();
        assertTrue(form.isFinishing());
        JsonObject made = server.list("separation_requests").get(server.list("separation_requests").size() - 1).getAsJsonObject();
        assertEquals("EMP1002", made.get("user_id").getAsString());
        assertEquals("3", made.get("reason").getAsString());
        // The stored last_working_date must be exactly the picked date, 20 days from today.
        assertEquals(lastDay.toString(), made.get("last_working_date").getAsString());
        assertEquals("TL2001", made.get("applied_by").getAsString());
        // The separation is stored as applied by TL2001 with approval_flag 1.
        assertEquals(1, made.get("approval_flag").getAsInt());
    }

    @Test
    public void theFormAsksForAReasonAndAMemberAlreadySeparatingIsRefused() throws Exception {
        StandInServer server = TL.signIn("TL2001");
        int before = server.list("separation_requests").size();
        // Vikram Singh's resignation is already approved
        Activity form = open(5, 0);
        // Submitting the empty form first gives the mandatory-reason alert, before any server
        // check.
        form.findViewById(R.id.tv_submit).performClick();
        assertEquals("'Reason' is mandatory", TL.alert());
        TL.ok();
        fillSeparation(form, 0, LocalDate.now().plusDays(10), "Not reporting");
        // The filled form now passes the local checks, so the refusal comes back after settle and
        // stores nothing.
        form.findViewById(R.id.tv_submit).performClick();
        StandIn.settle(1500);
        assertEquals("Vikram Singh has already applied for separation", TL.alert());
        assertEquals(before, server.list("separation_requests").size());
    }

    @Test
    public void anAbscondingMemberIsReportedWithTheDateAndRemarks() throws Exception {
        StandInServer server = TL.signIn("TL2001");
        Activity form = open(0, 1);
        assertTrue(form instanceof BehalfAbscondActivity);
        RecyclerView fields = form.findViewById(R.id.rv_abscond_list);
        form.findViewById(R.id.tv_submit).performClick();
        // Submitting without the first field, a date, names that field in the please-select alert.
        assertEquals(form.getString(R.string.please_select_alert, "Date of absconding"), TL.alert());
        TL.ok();
        // Position 0 of the field rows holds the date picker; position 1 holds the remarks box.
        TL.row(fields, 0).findViewById(R.id.tv_date_time).performClick();
        TL.pickDate(LocalDate.now());
        ((EditText) TL.row(fields, 1).findViewById(R.id.et_asset_edit)).setText("Not reachable on phone for a week");
        form.findViewById(R.id.tv_submit).performClick();
        StandIn.settle(1500);
        assertEquals("Asha Verma is reported as absconding", TL.alert());
        TL.ok();
        assertTrue(form.isFinishing());
        JsonObject made = server.list("separation_requests").get(server.list("separation_requests").size() - 1).getAsJsonObject();
        // The abscond record goes into the same separation_requests list, marked by
        // separation_type.
        assertEquals("abscond", made.get("separation_type").getAsString());
        assertEquals("EMP1001", made.get("user_id").getAsString());
        assertEquals(LocalDate.now().toString(), made.get("date_of_absconded").getAsString());
        assertEquals("Not reachable on phone for a week", made.get("remarks").getAsString());
    }
}
