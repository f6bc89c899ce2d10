package com.lanvitia.peopledesk.tlapprovals;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.teamleader.approval.regularize.RegularizeApprovalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Regularization approval: the asked-for times in the list, rejected with a reason. */
@RunWith(RobolectricTestRunner.class)
public class RegularizeApprovalTest {

    @Test
    public void rejectingARegularizationRecordsTheRemark() throws Exception {
        StandInServer server = Approvals.signIn();
        JsonObject request = Approvals.waiting(server, "regularization_requests", "{\"user_id\":\"EMP1002\","
                + "\"attendance_date\":\"2026-12-11\",\"check_in_time\":\"11:05:00\",\"check_out_time\":\"18:40:00\","
                + "\"regularise_check_in_time\":\"09:30:00\",\"regularise_check_out_time\":\"18:40:00\","
                + "\"reason\":\"Forgot to check in at the store\",\"rejection_remarks\":\"\"}");
        Activity list = Approvals.open(RegularizeApprovalActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_recycle_regularize);
        View row = Approvals.row(rows, "Forgot to check in at the store");
        assertNotNull(row);
        assertTrue(Approvals.text(row).contains("Ravi Kumar"));

        row.findViewById(R.id.iv_reject).performClick();
        Approvals.pickReason("Details do not match the records");
        assertTrue(Approvals.confirm().contains("Regularization rejected successfully"));

        assertEquals(2, request.get("approval_flag").getAsInt());
        assertEquals("Details do not match the records", request.get("rejection_remarks").getAsString());
        assertNull(Approvals.row(rows, "Forgot to check in at the store"));
    }
}
