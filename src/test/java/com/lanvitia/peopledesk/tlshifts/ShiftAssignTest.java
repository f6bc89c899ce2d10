/*
 * Robolectric tests drive the edit-assigned-employees screen, which is reached from the Evening
 * shift's detail (roster row 1) through tv_avail_emp_edit. The first test moves a team member from
 * Morning to Evening. The second lends another outlet's staff member and then cancels that
 * assignment. Each action goes confirm dialog, then tv_ok, then the first rv_dialog_text entry,
 * then a bottom-sheet title, then a three-second idle, after which the row shows the new shift.
 * The server's tl_shift_changes list records what was kept.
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
import com.lanvitia.peopledesk.teamleader.shiftroaster.editassignemployee.EditAssignedEmpActivity;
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

/** Editing a shift's assigned employees from its detail: a team member moved onto the shift, another outlet's staff lent. */
@RunWith(RobolectricTestRunner.class)
public class ShiftAssignTest {

    /**
     * Ravi Kumar (EMP1002) starts on Morning; picking him for Evening must relabel his row and
     * write exactly one shift change for today with shift_id 2.
     */
    @Test
    public void aMemberAssignedToTheEveningShiftWorksItThatDay() throws Exception {
        StandInServer server = TL.signIn("TL2001");
        Activity home = TL.home("tl_shift_rostering");
        // Row 1 of the roster list is the Evening shift, which is why the confirmation below names
        // Evening.
        TL.row(home.findViewById(R.id.rv_list), 1).findViewById(R.id.ll_main).performClick();
        Activity detail = TL.open(shadowOf(home).getNextStartedActivity());
        detail.findViewById(R.id.tv_avail_emp_edit).performClick();
        Activity edit = TL.open(shadowOf(detail).getNextStartedActivity());
        assertTrue(edit instanceof EditAssignedEmpActivity);
        RecyclerView team = edit.findViewById(R.id.rv_list);
        View ravi = TL.row(team, 1);
        assertEquals("Ravi Kumar", TL.text(ravi, R.id.tv_employee_name));
        assertEquals("Morning", TL.text(ravi, R.id.tv_shift_name));

        ravi.findViewById(R.id.ll_add_remove).performClick();
        assertEquals("The employee will be moved from the current shift to Evening for the day",
                ((TextView) TL.dialog().findViewById(R.id.tv_message)).getText().toString());
        TL.dialog().findViewById(R.id.tv_ok).performClick();
        // The first entry of rv_dialog_text is chosen; the Evening assignment asserted next is the
        // outcome of that choice.
        TL.row(TL.dialog().findViewById(R.id.rv_dialog_text), 0).performClick();
        StandIn.settle(1500);
        assertEquals("Ravi Kumar assigned to the Evening shift",
                ((TextView) TL.dialog().findViewById(R.id.tv_bottomsheet_title)).getText().toString());
        // Advancing the paused main looper by three seconds runs the delayed work that follows the
        // confirmation, so the row can refresh before it is read again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        StandIn.settle(1500);
        // The row is fetched again from the same RecyclerView, because the adapter may rebind a
        // new view at position 1.
        assertEquals("Evening", TL.text(TL.row(team, 1), R.id.tv_shift_name));
        // Reading index 0 assumes the list held no change before this test, so the entry is the
        // one just made.
        JsonObject change = server.list("tl_shift_changes").get(0).getAsJsonObject();
        assertEquals("EMP1002", change.get("user_id").getAsString());
        assertEquals(LocalDate.now().toString(), change.get("date").getAsString());
        assertEquals(2, change.get("shift_id").getAsInt());
    }

    /**
     * Reads the title of the current bottom sheet; only the second test uses it, while the first
     * repeats the lookup inline.
     */
    private static String sheet() {
        return ((TextView) TL.dialog().findViewById(R.id.tv_bottomsheet_title)).getText().toString();
    }

    /**
     * Imran Sheikh is Off; lending him makes his row read Evening, and cancelling returns it to
     * Off with no change left on the server.
     */
    @Test
    public void staffOfAnotherOutletLentToTheShiftAndTheAssignmentCancelled() throws Exception {
        StandInServer server = TL.signIn("TL2001");
        Activity home = TL.home("tl_shift_rostering");
        TL.row(home.findViewById(R.id.rv_list), 1).findViewById(R.id.ll_main).performClick();
        Activity detail = TL.open(shadowOf(home).getNextStartedActivity());
        detail.findViewById(R.id.tv_avail_emp_edit).performClick();
        Activity edit = TL.open(shadowOf(detail).getNextStartedActivity());
        // After tv_other is tapped, the same rv_list holds the other outlet's staff: two rows, and
        // Imran is first.
        edit.findViewById(R.id.tv_other).performClick();
        StandIn.settle(1500);
        RecyclerView others = edit.findViewById(R.id.rv_list);
        assertEquals(2, others.getAdapter().getItemCount());
        View imran = TL.row(others, 0);
        assertEquals("Imran Sheikh", TL.text(imran, R.id.tv_employee_name));
        assertEquals("Off", TL.text(imran, R.id.tv_shift_name));

        imran.findViewById(R.id.ll_add_remove).performClick();
        TL.dialog().findViewById(R.id.tv_ok).performClick();
        TL.row(TL.dialog().findViewById(R.id.rv_dialog_text), 0).performClick();
        StandIn.settle(1500);
        assertEquals("Imran Sheikh assigned to the Evening shift", sheet());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        StandIn.settle(1500);
        assertEquals("Evening", TL.text(TL.row(others, 0), R.id.tv_shift_name));

        // Tapping ll_add_remove on a row that is already on Evening brings up the cancellation
        // message instead of the move message.
        TL.row(others, 0).findViewById(R.id.ll_add_remove).performClick();
        assertEquals("The employee's assignment to Evening for the day will be cancelled",
                ((TextView) TL.dialog().findViewById(R.id.tv_message)).getText().toString());
        TL.dialog().findViewById(R.id.tv_ok).performClick();
        StandIn.settle(1500);
        assertEquals("Assignment of Imran Sheikh to the Evening shift cancelled", sheet());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        StandIn.settle(1500);
        assertEquals("Off", TL.text(TL.row(others, 0), R.id.tv_shift_name));
        // An empty list after the cancel shows that the earlier change record is removed rather
        // than countered by a second record.
        assertEquals(0, server.list("tl_shift_changes").size());
    }
}
