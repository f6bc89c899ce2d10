/*
 * Covers the leave approval list. It rejects a leave with a reason, approves a leave whose state
 * changed on the server after the list loaded, and sends an approve-all the server refuses. Each
 * test reads the server's leave record back. The third changes every waiting leave and restores
 * them in a finally block.
 */
package com.lanvitia.peopledesk.tlapprovals;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.teamleader.approval.leave.LeavesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Leave approval: the team leader's list with its count, reject with a reason, and the status the employee sees. */
@RunWith(RobolectricTestRunner.class)
public class LeaveApprovalTest {

    @Test
    public void rejectingALeaveWithAReasonTakesItOffTheListAndTheEmployeeSeesTheReason() throws Exception {
        StandInServer server = Approvals.signIn();
        // Leave records keep the refusal under rejection_reason, where the other request types use
        // reject_reason.
        JsonObject leave = Approvals.waiting(server, "leave_requests", "{\"user_id\":\"EMP1002\",\"leave_type\":1,"
                + "\"from_date\":\"2026-12-28\",\"to_date\":\"2026-12-29\",\"is_half_day_flag\":0,\"no_of_days\":\"2\","
                + "\"reason\":\"Sister's wedding\",\"document\":[],\"cancel_applied_flag\":0,\"rejection_reason\":\"\"}");
        Activity list = Approvals.open(LeavesActivity.class);
        int pending = Integer.parseInt(Approvals.text(list, R.id.tv_pending_count));
        RecyclerView rows = list.findViewById(R.id.rv_recycle_approvals);
        // from_date is matched day first with slashes, as the row prints it.
        View row = Approvals.row(rows, "28/12/2026");
        assertNotNull(row);
        // tv_name must hold the employee's name resolved from user_id, not the id itself.
        assertEquals("Ravi Kumar", ((android.widget.TextView) row.findViewById(R.id.tv_name)).getText().toString());

        row.findViewById(R.id.iv_reject).performClick();
        Approvals.pickReason("Insufficient staff on these dates");
        assertTrue(Approvals.confirm().contains("Leave rejected successfully"));

        assertEquals(2, leave.get("approval_flag").getAsInt());
        assertEquals("Insufficient staff on these dates", leave.get("rejection_reason").getAsString());
        assertNull(Approvals.row(rows, "28/12/2026"));
        // One rejection lowers the counter by exactly one from the value read on opening.
        assertEquals(String.valueOf(pending - 1), Approvals.text(list, R.id.tv_pending_count));
    }

    @Test
    public void approvingALeaveTheEmployeeHasJustCancelledIsRefusedWithTheServersReason() throws Exception {
        StandInServer server = Approvals.signIn();
        JsonObject leave = Approvals.waiting(server, "leave_requests", "{\"user_id\":\"EMP1001\",\"leave_type\":2,"
                + "\"from_date\":\"2026-12-30\",\"to_date\":\"2026-12-30\",\"is_half_day_flag\":0,\"no_of_days\":\"1\","
                + "\"reason\":\"Fever\",\"document\":[],\"cancel_applied_flag\":0,\"rejection_reason\":\"\"}");
        Activity list = Approvals.open(LeavesActivity.class);
        View row = Approvals.row(list.findViewById(R.id.rv_recycle_approvals), "30/12/2026");
        synchronized (server.db) {
            // Flag 3 is the cancelled state, as the test's name has it; it is set after the row is
            // on screen so the screen still offers approve.
            leave.addProperty("approval_flag", 3);
        }

        row.findViewById(R.id.iv_accept).performClick();
        StandIn.settle(1500);
        String alert = Approvals.confirm();
        // The alert must carry the server's own refusal text instead of a success message.
        assertTrue(alert, alert.contains("This request has already been acted on"));
        // The refused approve left the record as the cancellation set it.
        assertEquals(3, leave.get("approval_flag").getAsInt());
    }

    @Test
    public void anApproveAllTheServerRefusesIsNotSentAgainWhenTheListIsSearched() throws Exception {
        StandInServer server = Approvals.signIn();
        Approvals.waiting(server, "leave_requests", "{\"user_id\":\"EMP1002\",\"leave_type\":1,"
                + "\"from_date\":\"2027-01-04\",\"to_date\":\"2027-01-04\",\"is_half_day_flag\":0,\"no_of_days\":\"1\","
                + "\"reason\":\"Bank work\",\"document\":[],\"cancel_applied_flag\":0,\"rejection_reason\":\"\"}");
        Activity list = Approvals.fromDashboard("Leave");
        assertNotNull(Approvals.row(list.findViewById(R.id.rv_recycle_approvals), "04/01/2027"));
        // the employees cancel every waiting leave while the list is open, so approve all finds nothing
        java.util.List<JsonObject> cancelled = new java.util.ArrayList<>();
        synchronized (server.db) {
            // Every leave still at 0, seeded ones included, is set to 3 and remembered so the
            // finally block can put it back.
            for (com.google.gson.JsonElement e : server.list("leave_requests")) {
                JsonObject r = e.getAsJsonObject();
                if (r.get("approval_flag").getAsInt() == 0) {
                    r.addProperty("approval_flag", 3);
                    cancelled.add(r);
                }
            }
        }
        try {
            list.findViewById(R.id.ll_submit).performClick();
            // Only the second dialog's text is checked, for the server's refusal.
            StandIn.settle(300);
            Approvals.confirm();
            String alert = Approvals.confirm();
            assertTrue(alert, alert.contains("There is nothing to approve"));

            // a new leave comes in, and the team leader searches the list
            JsonObject next = Approvals.waiting(server, "leave_requests", "{\"user_id\":\"EMP1003\",\"leave_type\":1,"
                    + "\"from_date\":\"2027-01-05\",\"to_date\":\"2027-01-05\",\"is_half_day_flag\":0,\"no_of_days\":\"1\","
                    + "\"reason\":\"Travel\",\"document\":[],\"cancel_applied_flag\":0,\"rejection_reason\":\"\"}");
            ((android.widget.EditText) list.findViewById(R.id.et_search)).setText("Kiran");
            StandIn.settle(1500);
            // The search must not resend approve-all: the new leave stays at 0 and its row
            // appears, with its employee found by name.
            assertEquals(0, next.get("approval_flag").getAsInt());
            assertNotNull(Approvals.row(list.findViewById(R.id.rv_recycle_approvals), "05/01/2027"));
        } finally {
            // Puts each leave this test cancelled back to waiting under the same lock, even after
            // a failed assertion, so the stored data is as it was before the test.
            synchronized (server.db) {
                for (JsonObject r : cancelled) {
                    r.addProperty("approval_flag", 0);
                }
            }
        }
    }
}
