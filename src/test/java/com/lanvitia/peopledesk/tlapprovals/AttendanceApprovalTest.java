/*
 * Drives the team leader's attendance approval screen under Robolectric. Each test seeds waiting
 * check-ins with Approvals.waiting, opens the list directly or from the dashboard, and acts on a
 * row it finds by visible text. It then reads back the JsonObject that waiting returned to see
 * what the server recorded. StandIn.settle gives the screen time to finish its requests before an
 * alert, counter or option list is read. The last test walks the filter dialog into its shift and
 * date option screens.
 */
package com.lanvitia.peopledesk.tlapprovals;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.teamleader.approval.attendance.AttendanceApprovalActivity;
import com.lanvitia.peopledesk.tlteams.TL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Attendance approval: a check-in outside the geofence, approved from the list; the list's filter options. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceApprovalTest {

    @Test
    public void approvingACheckInFromTheListApprovesItAndLowersTheCount() throws Exception {
        StandInServer server = Approvals.signIn();
        // waiting returns the record as the server keeps it, so the approval_flag read from it at
        // the end shows what the approve request changed.
        JsonObject checkIn = Approvals.waiting(server, "attendance_approvals", "{\"user_id\":\"EMP1001\","
                + "\"type\":\"check_in\",\"shift_date\":\"2026-12-15\",\"shift_name\":\"General\",\"shift_type\":\"Day\","
                + "\"checked_in_time\":\"09:55:00\",\"checked_out_time\":\"\",\"distance_variation\":\"420\","
                + "\"reason\":\"Checked in at the client site\",\"reject_reason\":\"\"}");
        Activity list = Approvals.open(AttendanceApprovalActivity.class);
        // Read before acting so the expectation is relative: whatever the counter shows, say 4,
        // must read 3 after one approval. parseInt fails the test outright if the counter holds
        // anything but digits.
        int pending = Integer.parseInt(Approvals.text(list, R.id.tv_pending_count));
        RecyclerView rows = list.findViewById(R.id.rv_attendance_daily);
        // Found by the reason text, which only this check-in's row carries; a null row means the
        // list never showed it.
        View row = Approvals.row(rows, "Checked in at the client site");
        assertNotNull(row);

        row.findViewById(R.id.iv_accept).performClick();
        // Lets the approve request return before the result alert is read.
        com.lanvitia.peopledesk.StandIn.settle(1500);
        assertTrue(Approvals.confirm().contains("Attendance approved successfully"));

        // 1 is the flag an approval leaves; the rejection in the next test leaves 2.
        assertEquals(1, checkIn.get("approval_flag").getAsInt());
        assertEquals(String.valueOf(pending - 1), Approvals.text(list, R.id.tv_pending_count));
    }

    @Test
    public void aCheckInApprovedAfterAnotherWasRejectedIsApprovedWithoutTheRejectionsReason() throws Exception {
        StandInServer server = StandIn.server();
        JsonObject rejected = Approvals.waiting(server, "attendance_approvals", "{\"user_id\":\"EMP1001\","
                + "\"type\":\"check_in\",\"shift_date\":\"2026-12-16\",\"shift_name\":\"General\",\"shift_type\":\"Day\","
                + "\"checked_in_time\":\"10:40:00\",\"checked_out_time\":\"\",\"distance_variation\":\"900\","
                + "\"reason\":\"Checked in from home\",\"reject_reason\":\"\"}");
        JsonObject approved = Approvals.waiting(server, "attendance_approvals", "{\"user_id\":\"EMP1002\","
                + "\"type\":\"check_in\",\"shift_date\":\"2026-12-16\",\"shift_name\":\"General\",\"shift_type\":\"Day\","
                + "\"checked_in_time\":\"09:05:00\",\"checked_out_time\":\"\",\"distance_variation\":\"350\","
                + "\"reason\":\"Checked in at the warehouse gate\",\"reject_reason\":\"\"}");
        // Reaches the list through the dashboard tile instead of starting the activity, with the
        // server taken from StandIn.server() rather than Approvals.signIn().
        Activity list = Approvals.fromDashboard("Attendance");
        RecyclerView rows = list.findViewById(R.id.rv_attendance_daily);

        Approvals.row(rows, "Checked in from home").findViewById(R.id.iv_reject).performClick();
        // A rejection must have a reason picked before its confirmation appears; the approval
        // below has no such step and goes straight to settle.
        Approvals.pickReason("Details do not match the records");
        assertTrue(Approvals.confirm().contains("Attendance rejected successfully"));
        assertEquals(2, rejected.get("approval_flag").getAsInt());

        // the approval asks for no reason, so none may go with it
        Approvals.row(rows, "Checked in at the warehouse gate").findViewById(R.id.iv_accept).performClick();
        StandIn.settle(1500);
        assertTrue(Approvals.confirm().contains("Attendance approved successfully"));
        assertEquals(1, approved.get("approval_flag").getAsInt());
    }

    @Test
    public void theListsFilterOffersTheRostersShiftsAndTheDateRanges() throws Exception {
        Activity list = Approvals.fromDashboard("Attendance");
        list.findViewById(R.id.iv_filter_header).performClick();
        StandIn.settle(300);
        // Robolectric's latest dialog is the filter sheet the header click opened; its rows are
        // matched by their labels.
        Dialog filters = ShadowDialog.getLatestDialog();
        Approvals.row(filters.findViewById(R.id.rv_list), "Shift").findViewById(R.id.rl_detail).performClick();
        // getNextStartedActivity hands over and removes the intent the Shift row started, so the
        // intent taken after the Date row's click is that screen's.
        Activity shifts = StandIn.open(shadowOf(list).getNextStartedActivity());
        StandIn.settle(1500);
        String shown = TL.text(shifts.findViewById(R.id.rv_attendance_filterOption));
        // Both roster shifts must be offered with their hours; shown is passed as the message so a
        // failure prints what was listed.
        assertTrue(shown, shown.contains("Morning (07:00 - 15:00)") && shown.contains("Evening (15:00 - 23:00)"));

        Approvals.row(filters.findViewById(R.id.rv_list), "Date").findViewById(R.id.rl_detail).performClick();
        Activity dates = StandIn.open(shadowOf(list).getNextStartedActivity());
        StandIn.settle(1500);
        shown = TL.text(dates.findViewById(R.id.rv_attendance_filterOption));
        // The date screen must offer both a preset period and a custom range.
        assertTrue(shown, shown.contains("This Week") && shown.contains("Date Range"));
    }
}
