/*
 * Checks the week off approval list against stored weekoff_requests. One test approves a request
 * from its detail dialog; the other checks how a two-day request's dates are shown. Each test
 * stores a request through Approvals.waiting and finds the list row by its from_date, which is
 * stored as year-month-day and shown on screen as day/month/year. The first test keeps the
 * JsonObject returned by waiting so it can read approval_flag and approval_log after the dialog's
 * approve button, and it checks that the row has left the list. The second reaches the list
 * through the dashboard's Week Off tile instead of opening the activity directly.
 */
package com.lanvitia.peopledesk.tlapprovals;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.teamleader.approval.weekoff.WeekOffApprovalActivity;
import com.lanvitia.peopledesk.teamleader.approval.weekoff.WeekOffApprovalDetailDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Week off approval: one request opened from the list, its detail, approved there. */
@RunWith(RobolectricTestRunner.class)
public class WeekOffApprovalTest {

    @Test
    public void approvingAWeekOffFromItsDetailApprovesItForTheEmployee() throws Exception {
        StandInServer server = Approvals.signIn();
        JsonObject weekOff = Approvals.waiting(server, "weekoff_requests", "{\"user_id\":\"EMP1001\","
                + "\"from_date\":\"2026-12-27\",\"to_date\":\"2026-12-27\",\"no_of_days\":\"1\","
                + "\"reason\":\"Swapped with Sunday duty\",\"reject_reason\":\"\",\"created_at\":\"2026-12-15 10:00:00\"}");
        Activity list = Approvals.open(WeekOffApprovalActivity.class);
        // rows is kept so that the same RecyclerView can be searched again after approval.
        RecyclerView rows = list.findViewById(R.id.rv_recycle_week_off);
        View row = Approvals.row(rows, "27/12/2026");
        assertNotNull(row);

        row.findViewById(R.id.rl_detail).performClick();
        StandIn.settle(1500);
        Dialog detail = Approvals.showing(WeekOffApprovalDetailDialog.class);
        // The whole window's text is gathered so the employee's name and the reason can be checked
        // together. The name is not in the stored request JSON, only the user_id is. shown doubles
        // as the failure message.
        String shown = Approvals.text(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Asha Verma") && shown.contains("Swapped with Sunday duty"));
        detail.findViewById(R.id.tv_approve).performClick();
        StandIn.settle(1500);
        assertTrue(Approvals.confirm().contains("Week off approved successfully"));

        assertEquals(1, weekOff.get("approval_flag").getAsInt());
        // Approving writes an approval_log array, and its first entry records the Approved action.
        assertEquals("Approved", weekOff.getAsJsonArray("approval_log").get(0).getAsJsonObject().get("action").getAsString());
        // Approvals.row gives null when no row carries the text, so this shows the approved
        // request is no longer listed.
        assertNull(Approvals.row(rows, "27/12/2026"));
    }

    @Test
    public void aWeekOffOfTwoDaysShowsItsLastDayAsTheToDate() throws Exception {
        StandInServer server = Approvals.signIn();
        Approvals.waiting(server, "weekoff_requests", "{\"user_id\":\"EMP1003\","
                + "\"from_date\":\"2026-12-19\",\"to_date\":\"2026-12-20\",\"no_of_days\":\"2\","
                + "\"reason\":\"Weekend after stock count\",\"reject_reason\":\"\",\"created_at\":\"2026-12-15 11:00:00\"}");
        Activity list = Approvals.fromDashboard("Week Off");
        View row = Approvals.row(list.findViewById(R.id.rv_recycle_week_off), "19/12/2026");
        assertNotNull(row);
        // The end date is shown in the separate tv_weekoff_to field. For this two-day request it
        // is the day after the from date used to find the row.
        assertEquals("20/12/2026", ((TextView) row.findViewById(R.id.tv_weekoff_to)).getText().toString());
    }
}
