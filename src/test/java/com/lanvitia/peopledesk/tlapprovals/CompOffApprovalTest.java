/*
 * Seeds one waiting comp-off, rejects it from the team leader's list with a picked reason, then
 * checks the stored request and the list. Unlike most requests here it is tracked by a status
 * string instead of approval_flag.
 */
package com.lanvitia.peopledesk.tlapprovals;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.teamleader.approval.compoff.CompOffApprovalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Comp-off approval: a comp-off applied from the dashboard, rejected from the team leader's list. */
@RunWith(RobolectricTestRunner.class)
public class CompOffApprovalTest {

    @Test
    public void rejectingACompOffTurnsTheEmployeesRequestRejected() throws Exception {
        StandInServer server = Approvals.signIn();
        JsonObject compOff = Approvals.waiting(server, "compoff_requests", "{\"user_id\":\"EMP1002\","
                + "\"worked_date\":\"2026-12-06\",\"compoff_reason\":\"Worked the Saturday stock take\",\"status\":\"pending\"}");
        Activity list = Approvals.open(CompOffApprovalActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_recycle_week_off);
        // The row is found by worked_date printed day first with slashes, the form the list
        // displays.
        View row = Approvals.row(rows, "06/12/2026");
        assertNotNull(row);
        assertTrue(Approvals.text(row).contains("Ravi Kumar"));

        row.findViewById(R.id.iv_reject).performClick();
        Approvals.pickReason("Please apply again with the correct dates");
        assertTrue(Approvals.confirm().contains("Comp-off rejected successfully"));

        // status moves from pending to rejected, and the reason is stored exactly as picked.
        assertEquals("rejected", compOff.get("status").getAsString());
        assertEquals("Please apply again with the correct dates", compOff.get("reject_reason").getAsString());
        // The rejected row must already be gone from the open list.
        assertNull(Approvals.row(rows, "06/12/2026"));
    }
}
