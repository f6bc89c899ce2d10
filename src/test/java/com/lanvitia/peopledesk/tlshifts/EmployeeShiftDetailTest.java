/*
 * Follows the shift roster from the team leader's home tab into a shift's detail, and from there
 * into one employee's EmployeeDetailActivity. Both tests click the ll_main of the first shift row
 * and then of the second employee row. Each started intent is caught with shadowOf and opened
 * through TL.open. The first test checks the employee's name, manager and location and the
 * overview rows' values. The second clicks an overview row and checks that the same list still
 * shows the same value.
 */
package com.lanvitia.peopledesk.tlshifts;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.teamleader.shiftroaster.EmployeeDetailActivity;
import com.lanvitia.peopledesk.tlteams.TL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An employee on a shift, opened from the shift's detail: who, where, and the shifts of the day and week. */
@RunWith(RobolectricTestRunner.class)
public class EmployeeShiftDetailTest {

    @Test
    public void theEmployeesShiftAndWeekAreShown() throws Exception {
        TL.signIn("TL2001");
        Activity home = TL.home("tl_shift_rostering");
        // Row 0 is the first shift, and its ll_main is the clickable area that starts the shift
        // detail.
        TL.row(home.findViewById(R.id.rv_list), 0).findViewById(R.id.ll_main).performClick();
        Activity detail = TL.open(shadowOf(home).getNextStartedActivity());
        // Row 1 of rv_emp_list is the second employee on that shift, the one whose details are
        // asserted below.
        TL.row(detail.findViewById(R.id.rv_emp_list), 1).findViewById(R.id.ll_main).performClick();
        Activity employee = TL.open(shadowOf(detail).getNextStartedActivity());
        assertTrue(employee instanceof EmployeeDetailActivity);
        assertEquals("Ravi Kumar", ((TextView) employee.findViewById(R.id.tv_employee_name)).getText().toString());
        assertEquals("Meera Iyer", ((TextView) employee.findViewById(R.id.tv_manager_name)).getText().toString());
        assertEquals("Acme MG Road", ((TextView) employee.findViewById(R.id.tv_location)).getText().toString());
        RecyclerView overview = employee.findViewById(R.id.rv_list);
        // The overview's first row joins the shift name with its start and end times; the second
        // row's value is 7.
        assertEquals("Morning 07:00 - 15:00", TL.text(TL.row(overview, 0), R.id.tv_value));
        assertEquals("7", TL.text(TL.row(overview, 1), R.id.tv_value));
    }

    @Test
    public void tappingALaterOverviewRowKeepsTheScreen() throws Exception {
        TL.signIn("TL2001");
        Activity home = TL.home("tl_shift_rostering");
        TL.row(home.findViewById(R.id.rv_list), 0).findViewById(R.id.ll_main).performClick();
        Activity detail = TL.open(shadowOf(home).getNextStartedActivity());
        TL.row(detail.findViewById(R.id.rv_emp_list), 1).findViewById(R.id.ll_main).performClick();
        Activity employee = TL.open(shadowOf(detail).getNextStartedActivity());
        RecyclerView overview = employee.findViewById(R.id.rv_list);
        // Clicking row 1 must leave the screen as it was: the same RecyclerView still shows 7 in
        // that row afterwards.
        TL.row(overview, 1).performClick();
        assertEquals("7", TL.text(TL.row(overview, 1), R.id.tv_value));
    }
}
