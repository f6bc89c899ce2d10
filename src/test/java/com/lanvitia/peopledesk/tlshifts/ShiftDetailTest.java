/*
 * Robolectric tests cover a shift's detail screen, reached from the roster tab by the shift()
 * helper. The first test seeds a pending unavailability request on the server, rejects it from
 * UnAvailableReqActivity and reopens the detail to see the employee counted again. The other two
 * tests use the iv_more action sheet on an employee row. One removes Kiran Das from Evening and
 * the other marks attendance for Ravi Kumar on Morning. Each checks the confirmation sheet, the
 * refreshed list and the record the server kept.
 */
package com.lanvitia.peopledesk.tlshifts;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.teamleader.shiftroaster.shiftdetail.UnAvailableReqActivity;
import com.lanvitia.peopledesk.tlteams.TL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.time.LocalDate;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A shift's detail, from the roster tab: deciding unavailability requests and taking an employee off the day's shift. */
@RunWith(RobolectricTestRunner.class)
public class ShiftDetailTest {

    /** Shift roster tab → today's shift at position (0 Morning, 1 Evening): its detail. */
    private static Activity shift(int position) throws Exception {
        Activity home = TL.home("tl_shift_rostering");
        View shift = TL.row(home.findViewById(R.id.rv_list), position);
        shift.findViewById(R.id.ll_main).performClick();
        // Takes the intent the tapped row started and opens that activity, so each call returns a
        // newly created detail screen.
        return TL.open(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void aRejectedUnavailabilityPutsTheEmployeeBackOnTheShift() throws Exception {
        StandInServer server = TL.signIn("TL2001");
        // what Ravi asked from his phone: off the Morning shift today
        JsonObject request = new JsonObject();
        // id 1, user EMP1002, shift_id 1 (Morning), today's date and approval_flag 0 make one
        // pending request that the Morning detail must count.
        request.addProperty("id", 1);
        request.addProperty("user_id", "EMP1002");
        request.addProperty("shift_id", 1);
        request.addProperty("date", LocalDate.now().toString());
        request.addProperty("approval_flag", 0);
        server.list("tl_shift_unavailability").add(request);

        Activity detail = shift(0);
        // The count is "1" because exactly one request was added above.
        assertEquals("1", ((TextView) detail.findViewById(R.id.tv_un_avail_req_cnt)).getText().toString());
        detail.findViewById(R.id.rl_un_avail_req).performClick();
        Activity requests = TL.open(shadowOf(detail).getNextStartedActivity());
        assertTrue(requests instanceof UnAvailableReqActivity);
        RecyclerView rows = requests.findViewById(R.id.rv_list);
        assertEquals("Ravi Kumar", TL.text(TL.row(rows, 0), R.id.tv_employee_name));
        TL.row(rows, 0).findViewById(R.id.tv_reject).performClick();
        StandIn.settle(1500);
        assertEquals("Unavailability of Ravi Kumar rejected", TL.alert());
        TL.ok();
        StandIn.settle(1000);
        // A rejected request leaves the list, so the single row becomes zero rows.
        assertEquals(0, rows.getAdapter().getItemCount());
        // approval_flag goes from 0 to 2 on the object the test added, which is the state a
        // rejection leaves.
        assertEquals(2, request.get("approval_flag").getAsInt());

        // A second detail is opened so the counts come from a fresh load rather than the first
        // screen's state.
        Activity again = shift(0);
        assertEquals(View.GONE, again.findViewById(R.id.rl_un_avail_req).getVisibility());
        // "2" means Ravi is back among Morning's available employees next to the other member once
        // his request is rejected.
        assertEquals("2", ((TextView) again.findViewById(R.id.tv_avail_emp_cnt)).getText().toString());
    }

    /**
     * Kiran Das (EMP1003) is the only employee on Evening, so removing him empties the list and
     * shows ll_empty.
     */
    @Test
    public void anEmployeeTakenOffTheShiftLeavesTheDaysList() throws Exception {
        StandInServer server = TL.signIn("TL2001");
        Activity detail = shift(1);
        RecyclerView staff = detail.findViewById(R.id.rv_emp_list);
        View kiran = TL.row(staff, 0);
        assertEquals("Kiran Das", TL.text(kiran, R.id.tv_employee_name));
        kiran.findViewById(R.id.iv_more).performClick();
        TL.dialog().findViewById(R.id.tv_remove).performClick();
        StandIn.settle(1500);
        assertEquals("Kiran Das removed from the Evening shift",
                ((TextView) TL.dialog().findViewById(R.id.tv_bottomsheet_title)).getText().toString());
        // the confirmation closes itself after three seconds and the detail reloads
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        StandIn.settle(1500);
        assertEquals(0, staff.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_empty).getVisibility());
        // Index 0 is read because this removal is expected to be the list's first entry.
        JsonObject removal = server.list("tl_shift_removals").get(0).getAsJsonObject();
        assertEquals("EMP1003", removal.get("user_id").getAsString());
        assertEquals(LocalDate.now().toString(), removal.get("date").getAsString());
    }

    @Test
    public void attendanceMarkedFromTheActionSheetShowsTheEmployeePresent() throws Exception {
        StandInServer server = TL.signIn("TL2001");
        Activity detail = shift(0);
        RecyclerView staff = detail.findViewById(R.id.rv_emp_list);
        View ravi = TL.row(staff, 1);
        assertEquals("Ravi Kumar", TL.text(ravi, R.id.tv_employee_name));
        // tv_attend_label is hidden until attendance is marked, and then it reads "Present".
        assertEquals(View.GONE, ravi.findViewById(R.id.tv_attend_label).getVisibility());
        ravi.findViewById(R.id.iv_more).performClick();
        TL.dialog().findViewById(R.id.tv_mark_attendance).performClick();
        StandIn.settle(1500);
        assertEquals("Attendance of Ravi Kumar marked for the Morning shift",
                ((TextView) TL.dialog().findViewById(R.id.tv_bottomsheet_title)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        StandIn.settle(1500);
        assertEquals("Present", TL.text(TL.row(staff, 1), R.id.tv_attend_label));
        // The last tl_attendance entry is taken because the list may already hold other records;
        // marked_by is the signed-in leader, TL2001.
        JsonObject marked = server.list("tl_attendance").get(server.list("tl_attendance").size() - 1).getAsJsonObject();
        assertEquals("EMP1002", marked.get("user_id").getAsString());
        assertEquals("TL2001", marked.get("marked_by").getAsString());
    }
}
