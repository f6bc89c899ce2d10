/*
 * Applies leave on a member's behalf. applyFor goes from the on-behalf grid's first tile to the
 * member list and opens the apply screen for one row. fill chooses a leave type, picks the from
 * and to dates, types a reason and submits. One test checks a two-day leave stored in
 * leave_requests as approved and applied by TL2001. The other checks the missing-type alert and a
 * balance refusal that leaves leave_requests unchanged.
 */
package com.lanvitia.peopledesk.tlteams;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.teamleader.behalf.BehalfLeaveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Leave applied by the team leader on behalf of a team member, from the home's on-behalf grid. */
@RunWith(RobolectricTestRunner.class)
public class BehalfLeaveTest {

    /** Home → On Behalf → Apply Leave → the member at position: the apply screen. */
    private static Activity applyFor(int position) throws Exception {
        Activity home = TL.home("tl_on_behalf_grid");
        android.view.View tile = TL.row(home.findViewById(R.id.rv_recycle_approvals), 0);
        assertEquals("Apply Leave", TL.text(tile, R.id.tv_approvals_title));
        tile.performClick();
        Activity list = TL.open(shadowOf(home).getNextStartedActivity());
        assertTrue(list instanceof BehalfLeaveActivity);
        // The apply screen opens for whichever member is at position, so the name it shows depends
        // on the seeded team order.
        TL.row(list.findViewById(R.id.rv_recycle_member_list), position).performClick();
        return TL.open(shadowOf(list).getNextStartedActivity());
    }

    private static void fill(Activity apply, int type, LocalDate from, LocalDate to, String reason) throws Exception {
        apply.findViewById(R.id.tv_leave_type).performClick();
        TL.row(TL.dialog().findViewById(R.id.rv_dialog_text), type).findViewById(R.id.tv_dialog_row).performClick();
        // settle runs after the type is chosen and before the dates are picked; the second test
        // reads the leave count shown for the chosen type.
        StandIn.settle(100);
        apply.findViewById(R.id.tv_select_from_date).performClick();
        TL.pickDate(from);
        apply.findViewById(R.id.tv_select_to_date).performClick();
        TL.pickDate(to);
        ((EditText) apply.findViewById(R.id.et_reason)).setText(reason);
        apply.findViewById(R.id.tv_apply).performClick();
        StandIn.settle(1500);
    }

    @Test
    public void theLeaveIsRecordedForTheMemberAsApproved() throws Exception {
        StandInServer server = TL.signIn("TL2001");
        Activity apply = applyFor(1);
        assertEquals("Ravi Kumar", ((TextView) apply.findViewById(R.id.tv_name)).getText().toString());
        // The leave starts sixty days ahead. From day to day+1 counts as 2 days, which the stored
        // no_of_days must show as "2".
        LocalDate day = LocalDate.now().plusDays(60);
        fill(apply, 0, day, day.plusDays(1), "Family emergency");
        assertEquals("Leave applied on behalf of Ravi Kumar", TL.alert());
        TL.ok();
        assertTrue(apply.isFinishing());
        JsonObject made = server.list("leave_requests").get(server.list("leave_requests").size() - 1).getAsJsonObject();
        assertEquals("EMP1002", made.get("user_id").getAsString());
        assertEquals(day.toString(), made.get("from_date").getAsString());
        assertEquals("2", made.get("no_of_days").getAsString());
        assertEquals("TL2001", made.get("applied_by").getAsString());
        // Leave made on a member's behalf is stored with approval_flag 1 at once.
        assertEquals(1, made.get("approval_flag").getAsInt());
    }

    @Test
    public void anIncompleteFormOrAnUncoveredRequestIsRefused() throws Exception {
        StandInServer server = TL.signIn("TL2001");
        // The size taken before lets the test prove the refused request stored nothing.
        int before = server.list("leave_requests").size();
        Activity apply = applyFor(0);
        apply.findViewById(R.id.tv_apply).performClick();
        assertEquals(apply.getString(R.string.act_apply_leave_select_type), TL.alert());
        TL.ok();
        // Earned Leave: Asha Verma has 2 days granted and none taken
        LocalDate day = LocalDate.now().plusDays(70);
        // Type index 2, from day to day+2, asks for 3 days against the 2 available, so the request
        // must be refused.
        fill(apply, 2, day, day.plusDays(2), "Going home");
        // the leave types come with the chosen member's balance, not the team leader's
        assertEquals("2 Days Available", ((TextView) apply.findViewById(R.id.tv_leave_count)).getText().toString());
        assertEquals("Insufficient leave balance: 2 day(s) of Earned Leave available to Asha Verma", TL.alert());
        assertEquals(before, server.list("leave_requests").size());
    }
}
