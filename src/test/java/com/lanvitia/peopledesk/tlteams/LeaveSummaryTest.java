/*
 * Checks that a second page of a member's leaves adds list rows but no extra leave-type count
 * cards. Fifteen approved leaves for EMP1001 are seeded into leave_requests before any screen
 * opens. The test signs in through the login screens, opens her monthly attendance and then her
 * leave summary, and records the number of count cards. It then lays the list out to row 14 and
 * expects 16 rows and the same card count.
 */
package com.lanvitia.peopledesk.tlteams;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A member's leave summary, from the member's monthly attendance in my team, page by page. */
@RunWith(RobolectricTestRunner.class)
public class LeaveSummaryTest {

    @Test
    public void aSecondPageOfLeavesAddsNoCountCards() throws Exception {
        StandInServer server = StandIn.server();
        // Asha's approved leaves: the seeded one and 15 more, two pages of 15
        for (int day = 11; day <= 25; day++) {
            // The JSON is built by string concatenation. Every day in the loop has two digits, so
            // dates stay well formed, e.g. day 11 gives "2026-06-11".
            server.list("leave_requests").add(JsonParser.parseString("{\"id\":" + (900 + day) + ",\"user_id\":\"EMP1001\","
                    + "\"leave_type\":1,\"from_date\":\"2026-06-" + day + "\",\"to_date\":\"2026-06-" + day + "\","
                    + "\"is_half_day_flag\":0,\"no_of_days\":\"1\",\"reason\":\"Family function\",\"document\":[],"
                    + "\"approval_flag\":1,\"cancel_applied_flag\":0,\"rejection_reason\":\"\",\"approver_user_id\":\"TL2001\","
                    + "\"created_at\":\"2026-06-01 09:30:00\"}"));
        }
        Activity home = TL.homeFromDashboard("My team");
        TL.row(home.findViewById(R.id.rv_recycle_member_list), 0).findViewById(R.id.ll_row_parent).performClick();
        StandIn.settle(1500);
        TL.dialog().findViewById(R.id.rl_view_monthy_atten).performClick();
        Activity month = TL.open(shadowOf(home).getNextStartedActivity());
        // The month screen is laid out before its first fragment's view is looked up.
        TL.layOut(month.getWindow().getDecorView());
        ((FragmentActivity) month).getSupportFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.tv_view_leave_summary).performClick();
        Activity leaves = TL.open(shadowOf(month).getNextStartedActivity());
        RecyclerView counts = leaves.findViewById(R.id.rv_leave_counts);
        RecyclerView list = leaves.findViewById(R.id.rv_leave_list);
        int types = counts.getAdapter().getItemCount();
        assertTrue(types > 0);

        // Row 14 is the last row of the first 15-row page, and the row itself is discarded. The
        // next page's single extra leave is what brings the count to 16.
        TL.row(list, 14);
        StandIn.settle(1500);
        assertEquals(16, list.getAdapter().getItemCount());
        // The count cards must come from the first page only; the second page must not append them
        // again.
        assertEquals(types, counts.getAdapter().getItemCount());
    }
}
