/*
 * Shift changes asked on members' behalf. teamList opens the grid's Mark Shift tile at index 2 and
 * returns the team list with today's shifts. chooseShift picks a shift from the mark screen's
 * dialog and idles the main looper so the chosen shift's times are shown. One member can be opened
 * straight from a row, or several ticked and sent through update. The tests check the pending
 * request in shift_requests with TL2001 as approver, the refusals for no shift chosen and for a
 * member already on the chosen shift, and that ticks made before a search all reach the mark
 * screen.
 */
package com.lanvitia.peopledesk.tlteams;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.teamleader.behalf.BehalfShiftActivity;
import com.lanvitia.peopledesk.teamleader.behalf.MarkShiftActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A shift change asked by the team leader for team members, from the home's on-behalf grid. */
@RunWith(RobolectricTestRunner.class)
public class BehalfShiftTest {

    /** Home → On Behalf → Mark Shift: the team with today's shifts. */
    private static Activity teamList() throws Exception {
        Activity home = TL.home("tl_on_behalf_grid");
        View tile = TL.row(home.findViewById(R.id.rv_recycle_approvals), 2);
        assertEquals("Mark Shift", TL.text(tile, R.id.tv_approvals_title));
        tile.performClick();
        Activity list = TL.open(shadowOf(home).getNextStartedActivity());
        assertTrue(list instanceof BehalfShiftActivity);
        return list;
    }

    private static void chooseShift(Activity mark, int position) {
        mark.findViewById(R.id.tv_type).performClick();
        TL.row(TL.dialog().findViewById(R.id.rv_dialog_text), position).findViewById(R.id.tv_dialog_row).performClick();
        // Idling lets the chosen shift's times reach tv_frm_to_time before the caller reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theShiftChangeGoesToTheApprovals() throws Exception {
        StandInServer server = TL.signIn("TL2001");
        Activity list = teamList();
        View ravi = TL.row(list.findViewById(R.id.rv_behalf_attendance), 1);
        assertEquals("Ravi Kumar", TL.text(ravi, R.id.tv_user_name));
        assertEquals("07:00 - 15:00", TL.text(ravi, R.id.tv_shift_time));
        // Tapping ll_parent opens the mark screen for this one member, unlike ticking iv_select,
        // which builds a selection for update.
        ravi.findViewById(R.id.ll_parent).performClick();
        Activity mark = TL.open(shadowOf(list).getNextStartedActivity());
        assertTrue(mark instanceof MarkShiftActivity);
        chooseShift(mark, 1);
        // Shift position 1 shows 15:00 - 23:00. Its start and the member's current 07:00 start
        // appear in the stored request as 15:00:00 and 07:00:00.
        assertEquals("15:00 - 23:00", ((TextView) mark.findViewById(R.id.tv_frm_to_time)).getText().toString());
        mark.findViewById(R.id.tv_apply).performClick();
        StandIn.settle(1500);
        assertEquals("Shift change sent for approval for 1 employee(s)", TL.alert());
        TL.ok();
        assertTrue(mark.isFinishing());
        JsonObject made = server.list("shift_requests").get(server.list("shift_requests").size() - 1).getAsJsonObject();
        assertEquals("EMP1002", made.get("user_id").getAsString());
        assertEquals("07:00:00", made.get("current_shift_start").getAsString());
        assertEquals("15:00:00", made.get("shift_assigned_start").getAsString());
        assertEquals("TL2001", made.get("approver_user_id").getAsString());
        // Unlike leave, the shift change is stored with approval_flag 0 and TL2001 as
        // approver_user_id, left for approval.
        assertEquals(0, made.get("approval_flag").getAsInt());
    }

    @Test
    public void aShiftMustBeChosenAndAMemberAlreadyOnItIsRefused() throws Exception {
        StandInServer server = TL.signIn("TL2001");
        int before = server.list("shift_requests").size();
        Activity list = teamList();
        RecyclerView rows = list.findViewById(R.id.rv_behalf_attendance);
        // Rows 2 and 3 are ticked, so the mark screen reports 2 employees.
        TL.row(rows, 2).findViewById(R.id.iv_select).performClick();
        TL.row(rows, 3).findViewById(R.id.iv_select).performClick();
        list.findViewById(R.id.tv_update).performClick();
        Activity mark = TL.open(shadowOf(list).getNextStartedActivity());
        assertEquals("2 Employees selected", ((TextView) mark.findViewById(R.id.tv_total_count)).getText().toString());
        // Applying before a shift is chosen gives the select-shift alert.
        mark.findViewById(R.id.tv_apply).performClick();
        assertEquals(mark.getString(R.string.pls_select_onbehalf_shift), TL.alert());
        TL.ok();
        // Kiran Das works the Evening shift already
        chooseShift(mark, 1);
        mark.findViewById(R.id.tv_apply).performClick();
        StandIn.settle(1500);
        // The refusal names the member already on the Evening shift, and shift_requests keeps its
        // size.
        assertEquals("Kiran Das already works the Evening shift", TL.alert());
        assertEquals(before, server.list("shift_requests").size());
    }
    @Test
    public void membersTickedBeforeASearchAreAllSent() throws Exception {
        TL.signIn("TL2001");
        Activity list = teamList();
        RecyclerView rows = list.findViewById(R.id.rv_behalf_attendance);
        TL.row(rows, 2).findViewById(R.id.iv_select).performClick();
        TL.row(rows, 3).findViewById(R.id.iv_select).performClick();
        ((EditText) list.findViewById(R.id.et_search)).setText("Ravi");
        StandIn.settle(1500);
        list.findViewById(R.id.tv_update).performClick();
        Activity mark = TL.open(shadowOf(list).getNextStartedActivity());
        assertEquals("2 Employees selected", ((TextView) mark.findViewById(R.id.tv_total_count)).getText().toString());
    }
}
