/*
 * Checks that the employee mapping list, after an approval on its first page, still holds every
 * request that is waiting.
 */
package com.lanvitia.peopledesk.tlapprovals;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The employee mapping approvals, page by page. */
@RunWith(RobolectricTestRunner.class)
public class EmpMappingApprovalTest {

    @Test
    public void approvingARowWhileMorePagesWaitLeavesNoRequestOutOfTheList() throws Exception {
        StandInServer server = Approvals.signIn();
        // Sixteen identical requests, one more than the 15 rows the first page is asserted to
        // show.
        for (int i = 0; i < 16; i++) {
            Approvals.waiting(server, "employee_mapping_requests", "{\"user_id\":\"CF4001\","
                    + "\"new_manager_user_id\":\"TL2001\",\"reject_reason\":\"\",\"created_at\":\"2026-12-14 15:00:00\"}");
        }
        Activity list = Approvals.fromDashboard("Employee Mapping");
        RecyclerView rows = list.findViewById(R.id.rv_shuffle);
        assertEquals(15, rows.getAdapter().getItemCount());

        // Approves whichever request sits at the top.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_approve).performClick();
        StandIn.settle(1500);
        assertTrue(Approvals.confirm().contains("Employee mapping approved successfully"));
        // The lookups' results are discarded; three rounds with a settle after each give the list
        // time to load what it asks for next. Sixteen waiting less the one approved leaves 15, so
        // the count must return to 15 rather than 14.
        for (int i = 0; i < 3; i++) {
            Approvals.row(rows, "Nisha Rao");
            StandIn.settle(1500);
        }
        // the 15 requests still waiting, the 16th among them
        assertEquals(15, rows.getAdapter().getItemCount());
    }
}
