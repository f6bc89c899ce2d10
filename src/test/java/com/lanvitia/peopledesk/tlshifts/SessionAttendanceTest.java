/*
 * Checks the session attendance tab for a chosen past day, and its search box. Both tests sign in
 * as the team leader, open the tl_session_attendance home tab, and pick a date through
 * TL.pickDate. They settle before reading rv_emp_list, whose second row is the member checked in
 * both tests. The first test follows that row into the member's session screen: a marked session
 * shows its time, and an unmarked one shows NA. The second types a search that matches no one and
 * expects an empty list with ll_empty shown.
 */
package com.lanvitia.peopledesk.tlshifts;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.tlteams.TL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The sessions tab: a day's session check-ins of the team, and one member's sessions that day. */
@RunWith(RobolectricTestRunner.class)
public class SessionAttendanceTest {

    @Test
    public void aPastDayShowsWhoMarkedWhichSessionAndWhen() throws Exception {
        TL.signIn("TL2001");
        Activity home = TL.home("tl_session_attendance");
        home.findViewById(R.id.ll_filter_date).performClick();
        TL.pickDate(LocalDate.of(2026, 12, 14));
        StandIn.settle(1500);
        // The picked date is shown in the filter as day-month-year separated by dashes.
        assertEquals("14-12-2026", ((TextView) home.findViewById(R.id.tv_filter)).getText().toString());
        RecyclerView team = home.findViewById(R.id.rv_emp_list);
        View ravi = TL.row(team, 1);
        assertEquals("Ravi Kumar", TL.text(ravi, R.id.tv_user_name));
        // ll_session_list holds two session views for this member on that day.
        assertEquals(2, ((LinearLayout) ravi.findViewById(R.id.ll_session_list)).getChildCount());

        // ll_parent starts the member's session screen, which shows the same date as day, short
        // month name and year.
        ravi.findViewById(R.id.ll_parent).performClick();
        Activity sessions = TL.open(shadowOf(home).getNextStartedActivity());
        assertEquals("14 Dec 2026", ((TextView) sessions.findViewById(R.id.tv_date)).getText().toString());
        RecyclerView list = sessions.findViewById(R.id.rv_session_list);
        assertEquals("Marked", TL.text(TL.row(list, 0), R.id.tv_status));
        // A marked session shows its check-in time as hours:minutes; an unmarked one shows Not
        // Marked, with NA in place of the time.
        assertEquals("09:20", TL.text(TL.row(list, 0), R.id.tv_time));
        assertEquals("Not Marked", TL.text(TL.row(list, 1), R.id.tv_status));
        assertEquals("NA", TL.text(TL.row(list, 1), R.id.tv_time));
    }
    @Test
    public void aSearchThatMatchesNoOneEmptiesTheList() throws Exception {
        TL.signIn("TL2001");
        Activity home = TL.home("tl_session_attendance");
        home.findViewById(R.id.ll_filter_date).performClick();
        TL.pickDate(LocalDate.of(2026, 12, 14));
        StandIn.settle(1500);
        RecyclerView team = home.findViewById(R.id.rv_emp_list);
        assertEquals("Ravi Kumar", TL.text(TL.row(team, 1), R.id.tv_user_name));
        ((EditText) home.findViewById(R.id.et_search)).setText("zzz");
        StandIn.settle(1500);
        assertEquals(0, team.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_empty).getVisibility());
    }
}
