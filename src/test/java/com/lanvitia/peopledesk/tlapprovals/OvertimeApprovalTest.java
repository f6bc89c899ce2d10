/*
 * Drives the team leader's overtime list under Robolectric, once approving and once rejecting a
 * seeded request, and checks both the confirmation text and the stored record. Each test seeds a
 * waiting row in overtime_requests through Approvals.waiting and keeps the returned JSON object.
 * It then opens the list from home or from the dashboard, finds the row by its overtime type and
 * presses that row's accept or reject icon. The outcome is read back from the same object:
 * approval_flag is 1 after approval and 2 after rejection.
 */
package com.lanvitia.peopledesk.tlapprovals;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.common.CommonListRemarkBottomSheet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Overtime approval: the hours asked for in the list, approved or rejected there with the reason the screen always asks for. */
@RunWith(RobolectricTestRunner.class)
public class OvertimeApprovalTest {

    /**
     * Approval also asks for a reason. The test expects the picked reason to be stored as the
     * remarks of the first approval_log entry, not in rejection_remarks.
     */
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
        // The hours column shows ot_hours exactly as seeded, so the row text must contain the same
        // hours string.
        assertTrue(Approvals.text(row).contains("03:15"));

        row.findViewById(R.id.iv_accept).performClick();
        Approvals.pickReason("Verified with the store manager");
        assertTrue(Approvals.confirm().contains("Overtime approved successfully"));
        assertEquals(1, overtime.get("approval_flag").getAsInt());
        assertEquals("Verified with the store manager",
                overtime.getAsJsonArray("approval_log").get(0).getAsJsonObject().get("remarks").getAsString());
    }

    @Test
    public void rejectingOvertimeKeepsTheReasonAndTheTypedRemark() throws Exception {
        // This test takes the server from StandIn.server() without Approvals.signIn, and it
        // reaches the list from the dashboard rather than from home.
        JsonObject overtime = Approvals.waiting(StandIn.server(), "overtime_requests", "{\"user_id\":\"EMP1004\","
                + "\"overtime_date\":\"2026-12-13\",\"ot_hours\":\"02:00\",\"ot_type\":\"Stock count\","
                + "\"check_in_time\":\"09:00:00\",\"check_out_time\":\"20:00:00\",\"remarks\":\"\",\"rejection_remarks\":\"\"}");
        Activity list = Approvals.fromDashboard("Overtime");
        Approvals.row(list.findViewById(R.id.rv_attendance_daily), "Stock count").findViewById(R.id.iv_reject).performClick();
        // Waits 300 ms so the reject icon's bottom sheet is showing before Approvals.showing looks
        // it up.
        StandIn.settle(300);
        Dialog sheet = Approvals.showing(CommonListRemarkBottomSheet.class);
        // The reason choices and the free-text remark are all rows of the same rv_dialog_text
        // list. The remark row is found by its Remarks label, and its et_remarks field is filled.
        Approvals.row(sheet.findViewById(R.id.rv_dialog_text), "Details do not match the records").performClick();
        ((EditText) Approvals.row(sheet.findViewById(R.id.rv_dialog_text), "Remarks").findViewById(R.id.et_remarks))
                .setText("The count ended at six");
        sheet.findViewById(R.id.tv_submit).performClick();
        // Waits 1500 ms for the rejection call to finish before the confirmation text is read.
        StandIn.settle(1500);
        assertTrue(Approvals.confirm().contains("Overtime rejected successfully"));
        assertEquals(2, overtime.get("approval_flag").getAsInt());
        // The stored rejection_remarks is the picked reason, then a spaced dash, then the typed
        // remark, joined in that order.
        assertEquals("Details do not match the records - The count ended at six", overtime.get("rejection_remarks").getAsString());
    }
}
