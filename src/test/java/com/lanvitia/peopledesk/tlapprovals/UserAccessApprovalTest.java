/*
 * Drives the team leader's user restriction approval screen against a StandInServer that holds one
 * waiting device request, and checks that approval is refused without a remark and accepted with
 * one. Approvals.signIn supplies the server, and Approvals.waiting stores the request JSON whose
 * approval_flag the test reads back afterwards. The list row is found by its reason text. Accept
 * is clicked twice: the first remark sheet is submitted empty and refused, then a fresh sheet gets
 * the remark. At the end the test removes the device_id that the approval set on the employee
 * record.
 */
package com.lanvitia.peopledesk.tlapprovals;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.common.CommonListRemarkBottomSheet;
import com.lanvitia.peopledesk.teamleader.approval.user_restriction.UserRestrictionApprovalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** User access restriction: a login from a new device, approved with the remark the screen insists on. */
@RunWith(RobolectricTestRunner.class)
public class UserAccessApprovalTest {

    @Test
    public void aNewDeviceIsApprovedOnlyWithARemarkAndBecomesTheEmployeesDevice() throws Exception {
        StandInServer server = Approvals.signIn();
        // what the login screen keeps when an employee asks to log in from a new device
        JsonObject request = Approvals.waiting(server, "device_requests", "{\"user_id\":\"EMP1002\","
                + "\"request_reason\":\"Old phone stopped working\",\"device_id\":\"a1b2c3d4e5\"}");
        Activity list = Approvals.open(UserRestrictionApprovalActivity.class);
        // The row is matched by the request's reason rather than by position. assertNotNull guards
        // that lookup, and the row's text must also include the device id.
        View row = Approvals.row(list.findViewById(R.id.rv_list), "Old phone stopped working");
        assertNotNull(row);
        assertTrue(Approvals.text(row).contains("a1b2c3d4e5"));

        row.findViewById(R.id.iv_accept).performClick();
        StandIn.settle(300);
        Approvals.showing(CommonListRemarkBottomSheet.class).findViewById(R.id.tv_submit).performClick();
        StandIn.settle(300);
        // An empty remark is refused with the pls_enter_remarks message, and the stored request's
        // approval_flag stays 0.
        assertTrue(Approvals.confirm().contains(list.getString(R.string.pls_enter_remarks)));
        assertEquals(0, request.get("approval_flag").getAsInt());

        row.findViewById(R.id.iv_accept).performClick();
        StandIn.settle(300);
        Dialog sheet = Approvals.showing(CommonListRemarkBottomSheet.class);
        ((EditText) Approvals.row(sheet.findViewById(R.id.rv_dialog_text), "").findViewById(R.id.et_remarks))
                .setText("Verified the new phone with the employee");
        sheet.findViewById(R.id.tv_submit).performClick();
        // Submitting waits longer than the sheet openings did before the confirmation and the
        // stored flag are checked.
        StandIn.settle(1500);
        assertTrue(Approvals.confirm().contains("User access approved successfully"));
        assertEquals(1, request.get("approval_flag").getAsInt());
        // Approval copies the request's device_id onto the employee record, and the next line
        // removes it from that record again.
        assertEquals("a1b2c3d4e5", server.employee("EMP1002").get("device_id").getAsString());
        server.employee("EMP1002").remove("device_id");
    }
}
