/*
 * Drives the employee details approval list, where each request changes one profile field. The
 * first test finds a change by its field label, approves it, and checks both the request and the
 * employee record the server holds. The second test approves from a full first page and checks
 * that the pending counter matches the rows loaded.
 */
package com.lanvitia.peopledesk.tlapprovals;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Employee details approval: a profile field change with its old and new value, approved into the profile. */
@RunWith(RobolectricTestRunner.class)
public class EmployeeDetailsApprovalTest {

    @Test
    public void approvingAProfileChangePutsTheNewValueInTheEmployeesProfile() throws Exception {
        StandInServer server = Approvals.signIn();
        // field_name shows in the row label the lookup matches, New followed by it, and input_name
        // is the profile key the approved value must be written under.
        JsonObject change = Approvals.waiting(server, "employee_details_requests", "{\"user_id\":\"EMP1003\","
                + "\"field_name\":\"Blood Group\",\"input_name\":\"blood_group\",\"new_value\":\"O+\","
                + "\"reject_reason\":\"\",\"created_at\":\"2026-12-14 09:15:00\"}");
        Activity list = Approvals.fromHome("Employee Details");
        RecyclerView rows = list.findViewById(R.id.rv_emp_details);
        View row = Approvals.row(rows, "New Blood Group");
        assertNotNull(row);
        assertTrue(Approvals.text(row).contains("O+"));

        row.findViewById(R.id.iv_accept).performClick();
        StandIn.settle(1500);
        assertTrue(Approvals.confirm().contains("Employee details approved successfully"));
        assertEquals(1, change.get("approval_flag").getAsInt());
        // Read from the employee record itself, so it proves the approval wrote new_value under
        // input_name.
        assertEquals("O+", server.employee("EMP1003").get("blood_group").getAsString());
    }

    @Test
    public void approvingARowWhileMorePagesWaitLeavesNoRequestOutOfTheList() throws Exception {
        StandInServer server = Approvals.signIn();
        // The values end in 11 through 25, so no two of the fifteen rows are alike.
        for (int i = 1; i <= 15; i++) {
            Approvals.waiting(server, "employee_details_requests", "{\"user_id\":\"EMP1004\","
                    + "\"field_name\":\"Alternate Phone\",\"input_name\":\"alternate_phone\",\"new_value\":\"98450000" + (10 + i) + "\","
                    + "\"reject_reason\":\"\",\"created_at\":\"2026-12-14 09:15:00\"}");
        }
        Activity list = Approvals.fromDashboard("Employee Details");
        RecyclerView rows = list.findViewById(R.id.rv_emp_details);
        assertEquals(15, rows.getAdapter().getItemCount());

        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_accept).performClick();
        StandIn.settle(1500);
        assertTrue(Approvals.confirm().contains("Employee details approved successfully"));
        for (int i = 0; i < 3; i++) {
            // Emp Id is text every row carries; as in the mapping test, the lookups only give the
            // list time to load.
            Approvals.row(rows, "Emp Id");
            StandIn.settle(1500);
        }
        // After the approval and the extra loading, the counter must equal the rows held, so
        // neither the list nor the counter loses a request.
        assertEquals(Approvals.text(list, R.id.tv_pending_count), String.valueOf(rows.getAdapter().getItemCount()));
    }
}
