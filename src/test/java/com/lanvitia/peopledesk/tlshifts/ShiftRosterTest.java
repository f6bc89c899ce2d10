/*
 * Robolectric tests check the shift roster tab. The first covers the seven-day strip from this
 * week's Monday with its understaffed-day dots, today's three shifts and the detail that the
 * Morning shift opens. The second checks that the week arrows move the strip a week at a time. The
 * third checks which tab is drawn as chosen. Expected dates come from LocalDate.now(), so the
 * tests follow the day they run on.
 */
package com.lanvitia.peopledesk.tlshifts;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.teamleader.shiftroaster.shiftdetail.ShiftDetailActivity;
import com.lanvitia.peopledesk.tlteams.TL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.DayOfWeek;
import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shift roster tab: the week with its understaffed days, the day's shifts, a shift's assigned employees. */
@RunWith(RobolectricTestRunner.class)
public class ShiftRosterTest {

    /**
     * Pads the day of the month to two digits to match tv_date, so the 5th gives "05".
     */
    private static String dayOfMonth(LocalDate day) {
        return String.format("%02d", day.getDayOfMonth());
    }

    @Test
    public void theWeekShowsTodaysShiftsAndAShiftOpensWithItsAssignedEmployees() throws Exception {
        TL.signIn("TL2001");
        Activity home = TL.home("tl_shift_rostering");
        RecyclerView week = home.findViewById(R.id.rv_date_list);
        assertEquals(7, week.getAdapter().getItemCount());
        // with(MONDAY) stays in the ISO week, so on a Sunday it goes back six days, and on a
        // Monday it returns the same date.
        LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
        assertEquals("Mon", TL.text(TL.row(week, 0), R.id.tv_day));
        assertEquals(dayOfMonth(monday), TL.text(TL.row(week, 0), R.id.tv_date));
        // the outlet's General shift needs one person and nobody works it at the weekend
        assertEquals(View.INVISIBLE, TL.row(week, 0).findViewById(R.id.ll_dot).getVisibility());
        // Position 5 counting from Monday at 0 is Saturday, a day that shows the understaffed dot.
        assertEquals(View.VISIBLE, TL.row(week, 5).findViewById(R.id.ll_dot).getVisibility());

        assertEquals("3 Shifts Available", ((TextView) home.findViewById(R.id.tv_list_title)).getText().toString());
        RecyclerView shifts = home.findViewById(R.id.rv_list);
        View morning = TL.row(shifts, 0);
        assertEquals("Morning", TL.text(morning, R.id.tv_shift_name));
        assertEquals("07:00 - 15:00", TL.text(morning, R.id.tv_shift_time));
        // "2/2" fits the two employees the Morning detail lists below.
        assertEquals("2/2 Assigned", TL.text(morning, R.id.tv_action));

        morning.findViewById(R.id.ll_main).performClick();
        Activity detail = TL.open(shadowOf(home).getNextStartedActivity());
        assertTrue(detail instanceof ShiftDetailActivity);
        assertEquals("2", ((TextView) detail.findViewById(R.id.tv_avail_emp_cnt)).getText().toString());
        RecyclerView staff = detail.findViewById(R.id.rv_emp_list);
        assertEquals("Asha Verma", TL.text(TL.row(staff, 0), R.id.tv_employee_name));
        assertEquals("Ravi Kumar", TL.text(TL.row(staff, 1), R.id.tv_employee_name));
    }

    @Test
    public void theArrowsMoveAWeekAtATime() throws Exception {
        TL.signIn("TL2001");
        Activity home = TL.home("tl_shift_rostering");
        RecyclerView week = home.findViewById(R.id.rv_date_list);
        LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
        // One step forward and two back leave the strip one week before the start: a week of
        // Monday the 10th goes to the 17th, back to the 10th, then to the 3rd.
        home.findViewById(R.id.iv_date_next).performClick();
        StandIn.settle(1500);
        assertEquals(dayOfMonth(monday.plusWeeks(1)), TL.text(TL.row(week, 0), R.id.tv_date));
        home.findViewById(R.id.iv_date_previous).performClick();
        StandIn.settle(1500);
        home.findViewById(R.id.iv_date_previous).performClick();
        StandIn.settle(1500);
        assertEquals(dayOfMonth(monday.minusWeeks(1)), TL.text(TL.row(week, 0), R.id.tv_date));
    }

    /**
     * Reads the default color of the background's GradientDrawable fill, and throws
     * ClassCastException if the tab's background is another drawable.
     */
    private static int fill(View tab) {
        return ((GradientDrawable) tab.getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void theChosenTabStandsOutFromTheOther() throws Exception {
        TL.signIn("TL2001");
        Activity home = TL.home("tl_shift_rostering");
        // The chosen Shift tab is filled white and the Employee tab grey (#eceef1).
        assertEquals(Color.parseColor("#ffffff"), fill(home.findViewById(R.id.tv_shift)));
        assertEquals(Color.parseColor("#eceef1"), fill(home.findViewById(R.id.tv_employee)));
    }
}
