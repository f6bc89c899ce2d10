/*
 * Exercises the team leader's regularization list under Robolectric. One test rejects a single
 * seeded request from the activity opened directly. The other approves one of four requests
 * reached from the dashboard and checks the pending counter. Each request is seeded into
 * regularization_requests with both the actual times and the asked-for regularise times. The
 * returned JSON object is what the assertions read for approval_flag. A decided request is
 * expected to leave the list, so a second lookup by its reason text returns null.
 */
package com.lanvitia.peopledesk.tlapprovals;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.teamleader.approval.regularize.RegularizeApprovalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Regularization approval: the asked-for times in the list, rejected with a reason. */
@RunWith(RobolectricTestRunner.class)
public class RegularizeApprovalTest {

    @Test
    public void rejectingARegularizationRecordsTheRemark() throws Exception {
        StandInServer server = Approvals.signIn();
        JsonObject request = Approvals.waiting(server, "regularization_requests", "{\"user_id\":\"EMP1002\","
                + "\"attendance_date\":\"2026-12-11\",\"check_in_time\":\"11:05:00\",\"check_out_time\":\"18:40:00\","
                + "\"regularise_check_in_time\":\"09:30:00\",\"regularise_check_out_time\":\"18:40:00\","
                + "\"reason\":\"Forgot to check in at the store\",\"rejection_remarks\":\"\"}");
        // Opens RegularizeApprovalActivity itself instead of going through a home or dashboard
        // tile.
        Activity list = Approvals.open(RegularizeApprovalActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_recycle_regularize);
        View row = Approvals.row(rows, "Forgot to check in at the store");
        assertNotNull(row);
        // The row shows the employee's name, resolved from the seeded user_id, and not only the
        // seeded fields.
        assertTrue(Approvals.text(row).contains("Ravi Kumar"));

        row.findViewById(R.id.iv_reject).performClick();
        Approvals.pickReason("Details do not match the records");
        assertTrue(Approvals.confirm().contains("Regularization rejected successfully"));

        assertEquals(2, request.get("approval_flag").getAsInt());
        assertEquals("Details do not match the records", request.get("rejection_remarks").getAsString());
        // Looking up the same reason after the decision must return null, which shows the list was
        // reloaded without the request.
        assertNull(Approvals.row(rows, "Forgot to check in at the store"));
    }

    @Test
    public void approvingOneOfSeveralRegularizationsLowersThePendingCount() throws Exception {
        StandInServer server = Approvals.signIn();
        // Seeds four users. The loop index builds day 1 to 4 of attendance_date and the suffix 0
        // to 3 of the reason, so each row can be told apart by its text.
        String[] users = {"EMP1001", "EMP1003", "EMP1004", "EMP1005"};
        for (int i = 0; i < users.length; i++) {
            Approvals.waiting(server, "regularization_requests", "{\"user_id\":\"" + users[i] + "\","
                    + "\"attendance_date\":\"2026-12-0" + (i + 1) + "\",\"check_in_time\":\"10:50:00\",\"check_out_time\":\"18:30:00\","
                    + "\"regularise_check_in_time\":\"09:30:00\",\"regularise_check_out_time\":\"18:30:00\","
                    + "\"reason\":\"Biometric was down " + i + "\",\"rejection_remarks\":\"\"}");
        }
        Activity list = Approvals.fromDashboard("Regularization");
        RecyclerView rows = list.findViewById(R.id.rv_recycle_regularize);
        // More than four rows are expected, so the list also holds requests the test did not seed.
        // For that reason the counter is read as a baseline instead of assumed.
        assertTrue(rows.getAdapter().getItemCount() > 4);
        // tv_pending_count holds a plain integer. Parsing it gives the baseline that the approval
        // must lower by exactly one.
        int pending = Integer.parseInt(Approvals.text(list, R.id.tv_pending_count));

        // Reason suffix 2 belongs to the third seeded request, the one for the third user in the
        // array.
        View row = Approvals.row(rows, "Biometric was down 2");
        assertNotNull(row);
        row.findViewById(R.id.iv_accept).performClick();
        StandIn.settle(1500);
        assertTrue(Approvals.confirm().contains("Regularization approved successfully"));
        assertNull(Approvals.row(rows, "Biometric was down 2"));
        // For example, a counter of 7 before the approval must read "6" afterwards.
        assertEquals(String.valueOf(pending - 1), Approvals.text(list, R.id.tv_pending_count));
    }
}
