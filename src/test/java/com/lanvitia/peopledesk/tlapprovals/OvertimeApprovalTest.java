package com.lanvitia.peopledesk.tlapprovals;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lanvitia.peopledesk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Overtime approval: the hours asked for in the list, approved there with the reason the screen always asks for. */
@RunWith(RobolectricTestRunner.class)
public class OvertimeApprovalTest {

    @Test
    public void approvingOvertimeFromTheListApprovesIt() throws Exception {
        StandInServer server = Approvals.signIn();
        JsonObject overtime = Approvals.waiting(server, "overtime_requests", "{\"user_id\":\"EMP1001\","
                + "\"overtime_date\":\"2026-12-12\",\"ot_hours\":\"03:15\",\"ot_type\":\"Festival rush\","
                + "\"check_in_time\":\"09:30:00\",\"check_out_time\":\"21:45:00\",\"remarks\":\"\",\"rejection_remarks\":\"\"}");
        Activity list = Approvals.fromHome("Overtime");
        RecyclerView rows = list.findViewById(R.id.rv_attendance_daily);
        View row = Approvals.row(rows, "Festival rush");
        assertNotNull(row);
        assertTrue(Approvals.text(row).contains("03:15"));

        row.findViewById(R.id.iv_accept).performClick();
        Approvals.pickReason("Verified with the store manager");
        assertTrue(Approvals.confirm().contains("Overtime approved successfully"));
        assertEquals(1, overtime.get("approval_flag").getAsInt());
        assertEquals("Verified with the store manager",
                overtime.getAsJsonArray("approval_log").get(0).getAsJsonObject().get("remarks").getAsString());
    }
}
