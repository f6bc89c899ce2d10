/*
 * Exercises a member's monthly attendance screen as reached from the dashboard's My team entry.
 * month() signs in through the login screens, opens Asha's details from row 0 and returns the
 * shown fragment page, storing the activity in the caller's one-slot array. The tests open her
 * leave summary, mark days On Duty or Present after select() picks them, and pick one day from the
 * list or the calendar to reach MonthlyAttendanceRegularizeActivity. They also recreate the screen
 * before a regularize and check the calendar colour of a picked day. Results are read from
 * attendance_marks on the StandInServer and from the intents the page starts.
 */
package com.lanvitia.peopledesk.tlteams;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.models.dashboard.AttendanceYouResponce;
import com.lanvitia.peopledesk.teamleader.teams.MonthlyAttendanceRegularizeActivity;
import com.lanvitia.peopledesk.teamleader.teams.attendance.SwipeMonthlyAttendanceActivity;
import com.lanvitia.peopledesk.teamleader.teams.leavesummary.LeaveSummaryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.LocalDate;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A member's monthly attendance, from the member's details in my team: marking a day, and the leave summary. */
@RunWith(RobolectricTestRunner.class)
public class MemberMonthTest {

    /** Asha's month as my team opens it from the dashboard (her details, then view monthly attendance): the shown page. */
    private static View month(Activity[] screen) throws Exception {
        // The screen array is an out parameter, because callers need both the returned page and
        // its activity to read the intents it starts.
        Activity home = TL.homeFromDashboard("My team");
        TL.row(home.findViewById(R.id.rv_recycle_member_list), 0).findViewById(R.id.ll_row_parent).performClick();
        StandIn.settle(1500);
        TL.dialog().findViewById(R.id.rl_view_monthy_atten).performClick();
        screen[0] = TL.open(shadowOf(home).getNextStartedActivity());
        assertTrue(screen[0] instanceof SwipeMonthlyAttendanceActivity);
        TL.layOut(screen[0].getWindow().getDecorView());
        // The first fragment of the support fragment manager is taken as the page being shown.
        View page = ((FragmentActivity) screen[0]).getSupportFragmentManager().getFragments().get(0).getView();
        // the cycle the server keeps for Asha, not for the team leader
        assertEquals("Emp ID/User ID : 1001/EMP1001", TL.text(page, R.id.tv_emp_id));
        return page;
    }

    @Test
    public void theLeaveSummaryIsTheMembersOwn() throws Exception {
        Activity[] screen = new Activity[1];
        month(screen).findViewById(R.id.tv_view_leave_summary).performClick();
        Activity leaves = TL.open(shadowOf(screen[0]).getNextStartedActivity());
        assertTrue(leaves instanceof LeaveSummaryActivity);
        // Asha's approved casual leave of 10-11 November (the team leader has none)
        String shown = TL.text(leaves.getWindow().getDecorView());
        // The text is matched across line breaks because TL.text ends each TextView with a
        // newline.
        assertTrue(shown, shown.contains("Casual Leave\n10/11/2026\n11/11/2026"));
    }

    /** Selects the first count days open to marking (past working days not attended); returns the first one's index. */
    private static int select(RecyclerView days, int count) {
        // first stays -1 until a day is picked. The index is zero-based, so index d is day d+1 of
        // the month.
        int first = -1;
        for (int day = 0; count > 0; day++) {
            // Only rows showing iv_select can be marked; other rows are passed over without using
            // up count. If fewer markable rows exist than asked for, day runs past the list and
            // TL.row's assert fails.
            if (TL.row(days, day).findViewById(R.id.iv_select).getVisibility() == View.VISIBLE) {
                TL.row(days, day).findViewById(R.id.iv_select).performClick();
                first = first < 0 ? day : first;
                count--;
            }
        }
        return first;
    }

    @Test
    public void daysMarkedOnDutyAreMarkedForTheMember() throws Exception {
        StandInServer server = StandIn.server();
        Activity[] screen = new Activity[1];
        View page = month(screen);
        RecyclerView days = page.findViewById(R.id.rv_attendance_list);
        // There is one row per day of the current month, e.g. 30 rows in June.
        assertEquals(LocalDate.now().lengthOfMonth(), days.getAdapter().getItemCount());
        // Two days are picked so the alert reads "2 day(s)"; day is the first of the two.
        int day = select(days, 2);
        page.findViewById(R.id.tv_update_status).performClick();
        // Row 1 of the status sheet is On Duty, and the next test uses row 0, Present.
        TL.row(TL.dialog().findViewById(R.id.rv_dialog_text), 1).findViewById(R.id.tv_dialog_row).performClick();
        StandIn.settle(1500);
        assertEquals("Attendance marked as On Duty for 2 day(s)", TL.alert());
        // One mark is appended per day, so size() - 2 is the first picked day's mark. It is
        // checked against date day+1, e.g. index 2 gives the 3rd of this month.
        JsonObject mark = server.list("attendance_marks").get(server.list("attendance_marks").size() - 2).getAsJsonObject();
        assertEquals("EMP1001", mark.get("user_id").getAsString());
        assertEquals(LocalDate.now().withDayOfMonth(day + 1).toString(), mark.get("date").getAsString());
        assertEquals("OD", mark.get("code").getAsString());
    }

    @Test
    public void daysMarkedPresentKeepTheReasonPicked() throws Exception {
        StandInServer server = StandIn.server();
        View page = month(new Activity[1]);
        select(page.findViewById(R.id.rv_attendance_list), 2);
        page.findViewById(R.id.tv_update_status).performClick();
        // Choosing Present opens a reason sheet instead of marking at once.
        TL.row(TL.dialog().findViewById(R.id.rv_dialog_text), 0).findViewById(R.id.tv_dialog_row).performClick();
        RecyclerView reasons = TL.dialog().findViewById(R.id.rv_dialog_text);
        // The reason picked here, Client visit, must be stored on the mark.
        assertEquals("Client visit", TL.text(TL.row(reasons, 1), R.id.tv_dialog_row));
        TL.row(reasons, 1).findViewById(R.id.tv_dialog_row).performClick();
        StandIn.settle(1500);
        assertEquals("Attendance marked as Present for 2 day(s)", TL.alert());
        // The last mark belongs to the second picked day, and it carries the same reason.
        JsonObject mark = server.list("attendance_marks").get(server.list("attendance_marks").size() - 1).getAsJsonObject();
        assertEquals("EMP1001", mark.get("user_id").getAsString());
        assertEquals("P", mark.get("code").getAsString());
        assertEquals("Client visit", mark.get("reason").getAsString());
    }

    @Test
    public void oneDayPickedOpensTheMonthlyRegularizeForThatDay() throws Exception {
        Activity[] screen = new Activity[1];
        View page = month(screen);
        int day = 0;
        // Finds the first markable day without selecting it in the list, so that the calendar tap
        // alone picks it.
        while (TL.row(page.findViewById(R.id.rv_attendance_list), day).findViewById(R.id.iv_select).getVisibility() != View.VISIBLE) {
            day++;
        }
        // the day tapped on the month's calendar
        GridView calendar = page.findViewById(R.id.calendar_grid);
        // The GridView's cells are built with getView and no recycled view. Cells with a hidden
        // number are skipped, and matching on day+1 lands on the same date as the list row.
        for (int cell = 0; cell < calendar.getAdapter().getCount(); cell++) {
            View date = calendar.getAdapter().getView(cell, null, calendar);
            TextView number = date.findViewById(R.id.tv_cal_row_date);
            if (number.getVisibility() == View.VISIBLE && number.getText().toString().equals(String.valueOf(day + 1))) {
                date.performClick();
                break;
            }
        }
        StandIn.settle(1500);
        page.findViewById(R.id.tv_update_status).performClick();
        android.content.Intent regularize = shadowOf(screen[0]).getNextStartedActivity();
        assertEquals(MonthlyAttendanceRegularizeActivity.class.getName(), regularize.getComponent().getClassName());
        // With a single day picked, update status starts the regularize screen for employee 1001
        // instead of showing the status sheet.
        assertEquals(1001, regularize.getIntExtra("EMPLOYEE_ID", 0));
    }

    @Test
    public void oneDayPickedInTheListOpensTheMonthlyRegularizeForThatDay() throws Exception {
        Activity[] screen = new Activity[1];
        View page = month(screen);
        // select returns the list index of the one day it picked.
        int day = select(page.findViewById(R.id.rv_attendance_list), 1);
        StandIn.settle(1500);
        page.findViewById(R.id.tv_update_status).performClick();
        android.content.Intent regularize = shadowOf(screen[0]).getNextStartedActivity();
        assertEquals(MonthlyAttendanceRegularizeActivity.class.getName(), regularize.getComponent().getClassName());
        AttendanceYouResponce.AttendanceDetail picked = (AttendanceYouResponce.AttendanceDetail) regularize.getSerializableExtra("DATA");
        // The DATA extra carries the picked day's AttendanceDetail, e.g. index 0 gives the 1st of
        // this month as its shift date.
        assertEquals(LocalDate.now().withDayOfMonth(day + 1).toString(), picked.getShiftDate());
    }

    /** The screen made again (as on turning the phone), then a day regularized: the page reloads, the day picked no more. */
    @Test
    public void aDayRegularizedAfterTheScreenIsMadeAgainReloadsThePage() throws Exception {
        // The screen is built through an ActivityController instead of TL.open, because recreate()
        // is called on the controller.
        Activity home = TL.homeFromDashboard("My team");
        TL.row(home.findViewById(R.id.rv_recycle_member_list), 0).findViewById(R.id.ll_row_parent).performClick();
        StandIn.settle(1500);
        TL.dialog().findViewById(R.id.rl_view_monthy_atten).performClick();
        ActivityController<SwipeMonthlyAttendanceActivity> screen =
                Robolectric.buildActivity(SwipeMonthlyAttendanceActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        StandIn.settle(1500);
        // recreate destroys and rebuilds the activity as a rotation would, so the activity and its
        // page are fetched again afterwards.
        screen.recreate();
        StandIn.settle(1500);
        SwipeMonthlyAttendanceActivity month = screen.get();
        TL.layOut(month.getWindow().getDecorView());
        View page = month.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals("Emp ID/User ID : 1001/EMP1001", TL.text(page, R.id.tv_emp_id));
        select(page.findViewById(R.id.rv_attendance_list), 1);
        StandIn.settle(1500);
        page.findViewById(R.id.tv_update_status).performClick();
        // The regularize screen is started for a result, which is what lets receiveResult deliver
        // RESULT_OK to the rebuilt screen.
        ShadowActivity.IntentForResult regularize = shadowOf(month).getNextStartedActivityForResult();
        assertEquals(MonthlyAttendanceRegularizeActivity.class.getName(), regularize.intent.getComponent().getClassName());
        // Update status stays clickable while a day is picked.
        assertTrue(page.findViewById(R.id.tv_update_status).isClickable());
        // the regularize screen saved the day and closes
        shadowOf(month).receiveResult(regularize.intent, Activity.RESULT_OK, new android.content.Intent());
        StandIn.settle(1500);
        // After RESULT_OK the page reloads and the pick is gone, which leaves update status not
        // clickable.
        assertFalse(page.findViewById(R.id.tv_update_status).isClickable());
    }

    @Test
    public void theDayPickedOnTheCalendarIsFilledWithItsColour() throws Exception {
        View page = month(new Activity[1]);
        int day = 0;
        while (TL.row(page.findViewById(R.id.rv_attendance_list), day).findViewById(R.id.iv_select).getVisibility() != View.VISIBLE) {
            day++;
        }
        GridView calendar = page.findViewById(R.id.calendar_grid);
        TextView picked = null;
        // Two passes are made. The first taps the day; the second builds the cells again after the
        // tap. picked therefore ends up holding the second pass's view, drawn with the colour the
        // tap set.
        for (int pass = 0; pass < 2; pass++) {
            // the grid draws every day, the second time after the tap
            for (int cell = 0; cell < calendar.getAdapter().getCount(); cell++) {
                View date = calendar.getAdapter().getView(cell, null, calendar);
                TextView number = date.findViewById(R.id.tv_cal_row_date);
                if (number.getVisibility() == View.VISIBLE && number.getText().toString().equals(String.valueOf(day + 1))) {
                    picked = number;
                    if (pass == 0) {
                        date.performClick();
                        StandIn.settle(1500);
                    }
                }
            }
        }
        // The picked day's background is a GradientDrawable, and its fill must not be plain white.
        assertNotEquals(Color.WHITE, ((GradientDrawable) picked.getBackground()).getColor().getDefaultColor());
    }
}
