/*
 * Exercises the claims approval list and its detail screen. Claims are seeded waiting and found by
 * their claim number. One is rejected with a reason from the list and another approved from its
 * detail screen, and each time the server record is read back. The third test checks that an
 * approve-all the server refuses is not sent again by a later search.
 */
package com.lanvitia.peopledesk.tlapprovals;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.teamleader.approval.claims.ClaimsApprovalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Claim approval: the pending claim in the list with its category and amount, rejected with a reason; approved from its details. */
@RunWith(RobolectricTestRunner.class)
public class ClaimApprovalTest {

    @Test
    public void rejectingAClaimKeepsTheReasonOnTheEmployeesClaim() throws Exception {
        StandInServer server = Approvals.signIn();
        // The returned record is the one the server keeps, so the approval_flag and reject_reason
        // read from it below show what the reject request wrote.
        JsonObject claim = Approvals.waiting(server, "claims", "{\"claim_no\":\"CLM-0907\",\"user_id\":\"EMP1001\","
                + "\"customer_id\":101,\"category_id\":1,\"sub_category_id\":11,\"claim_policy_id\":5,"
                + "\"claim_amount\":\"320\",\"claim_reason\":\"Auto to the warehouse\",\"bill_no\":\"\","
                + "\"activity_date\":\"2026-12-12\",\"created_at\":\"2026-12-12 19:00:00\",\"draft_flag\":0,"
                + "\"revision_flag\":0,\"reject_reason\":\"\",\"approval_log\":[],\"fields\":[]}");
        Activity list = Approvals.open(ClaimsApprovalActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_recycle_claims);
        View row = Approvals.row(rows, "Claim number: CLM-0907");
        assertNotNull(row);
        String shown = Approvals.text(row);
        // The row must show the category by its name rather than category_id, and the amount as
        // entered; shown doubles as the failure message.
        assertTrue(shown, shown.contains("Travel") && shown.contains("320"));

        row.findViewById(R.id.iv_reject).performClick();
        Approvals.pickReason("Details do not match the records");
        assertTrue(Approvals.confirm().contains("Claim rejected successfully"));

        // A rejection leaves flag 2, and the picked reason must be stored word for word.
        assertEquals(2, claim.get("approval_flag").getAsInt());
        assertEquals("Details do not match the records", claim.get("reject_reason").getAsString());
        // The decided claim must leave the list that is already open, without reopening it.
        assertNull(Approvals.row(rows, "Claim number: CLM-0907"));
    }

    @Test
    public void approvingAClaimFromItsDetailsApprovesTheClaimedAmount() throws Exception {
        StandInServer server = Approvals.signIn();
        JsonObject claim = Approvals.waiting(server, "claims", "{\"claim_no\":\"CLM-0911\",\"user_id\":\"EMP1002\","
                + "\"customer_id\":101,\"category_id\":2,\"sub_category_id\":21,\"claim_policy_id\":6,"
                + "\"claim_amount\":\"275\",\"claim_reason\":\"Lunch with the mall manager\",\"bill_no\":\"B-77\","
                + "\"activity_date\":\"2026-12-13\",\"created_at\":\"2026-12-13 16:00:00\",\"draft_flag\":0,"
                + "\"revision_flag\":0,\"reject_reason\":\"\",\"approval_log\":[],\"fields\":[]}");
        Activity list = Approvals.open(ClaimsApprovalActivity.class);
        // Tapping the row body, rl_detail, rather than its accept or reject icons opens the detail
        // screen.
        Approvals.row(list.findViewById(R.id.rv_recycle_claims), "Claim number: CLM-0911").findViewById(R.id.rl_detail).performClick();
        // StandIn.nextScreen takes the screen the tap started, with 3000 passed as its limit, and
        // StandIn.open brings it up.
        Activity detail = StandIn.open(StandIn.nextScreen(3000));
        StandIn.settle(1500);
        String shown = Approvals.text(detail.getWindow().getDecorView());
        // The detail must resolve user_id to the employee's name and show the claim reason.
        assertTrue(shown, shown.contains("Ravi Kumar") && shown.contains("Lunch with the mall manager"));

        detail.findViewById(R.id.tv_approve).performClick();
        StandIn.settle(1500);
        assertTrue(Approvals.confirm().contains("Claim approved successfully"));
        // Approval from the detail screen leaves the same flag 1 as approval from a row.
        assertEquals(1, claim.get("approval_flag").getAsInt());
    }

    @Test
    public void anApproveAllThatFailedIsNotSentAgainWhenTheListIsSearched() throws Exception {
        StandInServer server = StandIn.server();
        JsonObject decided = Approvals.waiting(server, "claims", "{\"claim_no\":\"CLM-0921\",\"user_id\":\"EMP1001\","
                + "\"customer_id\":101,\"category_id\":1,\"sub_category_id\":11,\"claim_policy_id\":5,"
                + "\"claim_amount\":\"180\",\"claim_reason\":\"Bus to the depot\",\"bill_no\":\"\","
                + "\"activity_date\":\"2026-12-14\",\"created_at\":\"2026-12-14 18:00:00\",\"draft_flag\":0,"
                + "\"revision_flag\":0,\"reject_reason\":\"\",\"approval_log\":[],\"fields\":[]}");
        Activity list = Approvals.fromDashboard("Claims");
        assertNotNull(Approvals.row(list.findViewById(R.id.rv_recycle_claims), "Claim number: CLM-0921"));

        // decided meanwhile from its details, so approving all finds nothing left
        synchronized (server.db) {
            // Edited while holding server.db, the lock these tests take for each direct change to
            // a stored record; the open list still shows the claim as waiting.
            decided.addProperty("approval_flag", 1);
        }
        // ll_submit asks to approve the whole list, but the server finds no claim still waiting.
        list.findViewById(R.id.ll_submit).performClick();
        Approvals.confirm();
        // The first dialog's text is not checked; the second must carry the server's refusal.
        assertTrue(Approvals.confirm().contains("There is nothing to approve"));

        // a new claim comes in; searching the list only shows it
        JsonObject fresh = Approvals.waiting(server, "claims", "{\"claim_no\":\"CLM-0922\",\"user_id\":\"EMP1002\","
                + "\"customer_id\":101,\"category_id\":1,\"sub_category_id\":11,\"claim_policy_id\":5,"
                + "\"claim_amount\":\"240\",\"claim_reason\":\"Auto to the mall\",\"bill_no\":\"\","
                + "\"activity_date\":\"2026-12-15\",\"created_at\":\"2026-12-15 18:00:00\",\"draft_flag\":0,"
                + "\"revision_flag\":0,\"reject_reason\":\"\",\"approval_log\":[],\"fields\":[]}");
        ((EditText) list.findViewById(R.id.et_search)).setText("Ravi");
        StandIn.settle(1500);
        // Had the refused approve-all been replayed with the search, this new claim would read 1;
        // it must still be 0.
        assertEquals(0, fresh.get("approval_flag").getAsInt());
        // The search text matches the new claim's employee, the user id the detail test shows by
        // name, so its row must appear.
        assertNotNull(Approvals.row(list.findViewById(R.id.rv_recycle_claims), "Claim number: CLM-0922"));
    }
}
