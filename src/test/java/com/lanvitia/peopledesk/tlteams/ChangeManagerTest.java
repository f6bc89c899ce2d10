/*
 * Drives the team leader's change-of-manager flow from start to finish. TL2001 opens the details
 * of member row 1, taps change report manager, picks a manager in the search screen, hands its
 * result back by hand, and then submits. Each screen is opened from the intent the screen before
 * it started, so the steps must run in this order. The test checks that a submit without a reason
 * only raises the enter-reason alert. It also checks that employee_mapping_requests gains a
 * pending row while EMP1002's manager_user_id stays TL2001.
 */
package com.lanvitia.peopledesk.tlteams;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.teamleader.teams.employeeMapping.ChangeManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A team member moved under another manager, from the member's details in my team; the move waits for that manager. */
@RunWith(RobolectricTestRunner.class)
public class ChangeManagerTest {

    /**
     * Reads a TextView by id on a whole screen, where TL.text reads one inside a row view.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theMoveNeedsAReasonAndThenWaitsForTheNewManager() throws Exception {
        StandInServer server = TL.signIn("TL2001");
        Activity home = TL.home("tl_activity");
        TL.row(home.findViewById(R.id.rv_recycle_member_list), 1).findViewById(R.id.ll_row_parent).performClick();
        StandIn.settle(1500);
        TL.dialog().findViewById(R.id.tv_change_report_manager).performClick();
        Activity change = TL.open(shadowOf(home).getNextStartedActivity());
        assertTrue(change instanceof ChangeManagerActivity);
        assertEquals("Meera Iyer", text(change, R.id.tv_current_reporting_manager));

        // With no new manager chosen yet, submit starts the manager search instead of sending
        // anything.
        change.findViewById(R.id.tv_submit).performClick();
        Intent toSearch = shadowOf(change).getNextStartedActivity();
        Activity search = TL.open(toSearch);
        TL.row(search.findViewById(R.id.rv_mangers_list), 0).performClick();
        assertEquals("Vikram Singh", ((TextView) TL.dialog().findViewById(R.id.tv_manager_name)).getText().toString());
        TL.dialog().findViewById(R.id.tv_select).performClick();
        assertTrue(search.isFinishing());
        // Robolectric starts no activity for real, so the search's result intent goes back to the
        // change screen by hand. It is matched to the intent that started the search.
        shadowOf(change).receiveResult(toSearch, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        assertEquals("Vikram Singh", text(change, R.id.tv_new_reporting_manager));

        change.findViewById(R.id.tv_submit).performClick();
        // Once a manager is set but no reason is chosen, submit stops at this alert.
        assertEquals(change.getString(R.string.act_apply_leave_enter_reason), TL.alert());
        TL.ok();
        change.findViewById(R.id.tv_select_reason).performClick();
        TL.row(TL.dialog().findViewById(R.id.rv_dialog_text), 0).performClick();
        change.findViewById(R.id.tv_submit).performClick();
        StandIn.settle(1500);
        assertEquals("Manager change sent to Vikram Singh for approval", TL.alert());
        TL.ok();
        assertTrue(change.isFinishing());
        // The request just made is the last element of employee_mapping_requests, so any earlier
        // rows don't affect the checks.
        JsonObject made = server.list("employee_mapping_requests").get(server.list("employee_mapping_requests").size() - 1).getAsJsonObject();
        assertEquals("EMP1002", made.get("user_id").getAsString());
        assertEquals("EMP1006", made.get("new_manager_user_id").getAsString());
        assertEquals("EMP1006", made.get("approver_user_id").getAsString());
        // The new manager EMP1006 is also the approver, and approval_flag 0 leaves the request
        // waiting.
        assertEquals(0, made.get("approval_flag").getAsInt());
        // Ravi still reports to Meera until Vikram approves
        assertEquals("TL2001", server.employee("EMP1002").get("manager_user_id").getAsString());
    }
}
