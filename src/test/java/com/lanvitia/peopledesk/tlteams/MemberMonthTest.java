package com.lanvitia.peopledesk.tlteams;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.teamleader.teams.attendance.SwipeMonthlyAttendanceActivity;
import com.lanvitia.peopledesk.teamleader.teams.leavesummary.LeaveSummaryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A member's monthly attendance, from the member's details in my team: marking a day, and the leave summary. */
@RunWith(RobolectricTestRunner.class)
public class MemberMonthTest {

    /** Asha's month as my team opens it (her details, then view monthly attendance): the shown page. */
    private static View month(Activity[] screen) throws Exception {
        Activity home = TL.home("tl_activity");
        TL.row(home.findViewById(R.id.rv_recycle_member_list), 0).findViewById(R.id.ll_row_parent).performClick();
        StandIn.settle(1500);
        TL.dialog().findViewById(R.id.rl_view_monthy_atten).performClick();
        screen[0] = TL.open(shadowOf(home).getNextStartedActivity());
        assertTrue(screen[0] instanceof SwipeMonthlyAttendanceActivity);
        TL.layOut(screen[0].getWindow().getDecorView());
        View page = ((FragmentActivity) screen[0]).getSupportFragmentManager().getFragments().get(0).getView();
        // the cycle the server keeps for Asha, not for the team leader
        assertEquals("Emp ID/User ID : 1001/EMP1001", TL.text(page, R.id.tv_emp_id));
        return page;
    }

    @Test
    public void theLeaveSummaryIsTheMembersOwn() throws Exception {
        TL.signIn("TL2001");
        Activity[] screen = new Activity[1];
        month(screen).findViewById(R.id.tv_view_leave_summary).performClick();
        Activity leaves = TL.open(shadowOf(screen[0]).getNextStartedActivity());
        assertTrue(leaves instanceof LeaveSummaryActivity);
        // Asha's approved casual leave of 10-11 November (the team leader has none)
        String shown = TL.text(leaves.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Casual Leave\n10/11/2026\n11/11/2026"));
    }

    @Test
    public void aDayMarkedOnDutyIsMarkedForTheMember() throws Exception {
        StandInServer server = TL.signIn("TL2001");
        Activity[] screen = new Activity[1];
        View page = month(screen);
        RecyclerView days = page.findViewById(R.id.rv_attendance_list);
        assertEquals(LocalDate.now().lengthOfMonth(), days.getAdapter().getItemCount());
        int day = 0;
        while (TL.row(days, day).findViewById(R.id.iv_select).getVisibility() != View.VISIBLE) {
            day++;  // the first day open to marking (a past working day not attended)
        }
        TL.row(days, day).findViewById(R.id.iv_select).performClick();
        page.findViewById(R.id.tv_update_status).performClick();
        TL.row(TL.dialog().findViewById(R.id.rv_dialog_text), 1).findViewById(R.id.tv_dialog_row).performClick();
        StandIn.settle(1500);
        assertEquals("Attendance marked as On Duty for 1 day(s)", TL.alert());
        JsonObject mark = server.list("attendance_marks").get(server.list("attendance_marks").size() - 1).getAsJsonObject();
        assertEquals("EMP1001", mark.get("user_id").getAsString());
        assertEquals(LocalDate.now().withDayOfMonth(day + 1).toString(), mark.get("date").getAsString());
        assertEquals("OD", mark.get("code").getAsString());
    }
}
