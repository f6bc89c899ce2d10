package com.lanvitia.peopledesk.tlapprovals;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.teamleader.approval.attendance.AttendanceApprovalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Attendance approval: a check-in outside the geofence, approved from the list. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceApprovalTest {

    @Test
    public void approvingACheckInFromTheListApprovesItAndLowersTheCount() throws Exception {
        StandInServer server = Approvals.signIn();
        JsonObject checkIn = Approvals.waiting(server, "attendance_approvals", "{\"user_id\":\"EMP1001\","
                + "\"type\":\"check_in\",\"shift_date\":\"2026-12-15\",\"shift_name\":\"General\",\"shift_type\":\"Day\","
                + "\"checked_in_time\":\"09:55:00\",\"checked_out_time\":\"\",\"distance_variation\":\"420\","
                + "\"reason\":\"Checked in at the client site\",\"reject_reason\":\"\"}");
        Activity list = Approvals.open(AttendanceApprovalActivity.class);
        int pending = Integer.parseInt(Approvals.text(list, R.id.tv_pending_count));
        RecyclerView rows = list.findViewById(R.id.rv_attendance_daily);
        View row = Approvals.row(rows, "Checked in at the client site");
        assertNotNull(row);

        row.findViewById(R.id.iv_accept).performClick();
        com.lanvitia.peopledesk.StandIn.settle(1500);
        assertTrue(Approvals.confirm().contains("Attendance approved successfully"));

        assertEquals(1, checkIn.get("approval_flag").getAsInt());
        assertEquals(String.valueOf(pending - 1), Approvals.text(list, R.id.tv_pending_count));
    }
}
