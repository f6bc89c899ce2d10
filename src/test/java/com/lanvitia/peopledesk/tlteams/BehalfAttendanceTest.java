/*
 * Exercises attendance marked on a member's behalf. teamList walks from the home's on-behalf grid
 * to the team list, and choose picks the first entry of the dialog list that a given field opens.
 * The first test fills type, reason, a 09:30 check-in and a remark, then checks the confirmation,
 * the record stored in tl_attendance, and that a second marking the same day is refused. The
 * refusal relies on the record stored earlier in that test. The second test checks the validation
 * alerts and the prefilled start time.
 */
package com.lanvitia.peopledesk.tlteams;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.teamleader.behalf.BehalfAttendanceActivity;
import com.lanvitia.peopledesk.teamleader.behalf.MarkAttendanceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Attendance marked by the team leader for a team member, from the home's on-behalf grid. */
@RunWith(RobolectricTestRunner.class)
public class BehalfAttendanceTest {

    /** Home → On Behalf → Mark Attendance: the team list. */
    private static Activity teamList() throws Exception {
        // The tile title is asserted before the click, so a change in the grid's order fails here
        // rather than opening another screen.
        Activity home = TL.home("tl_on_behalf_grid");
        View tile = TL.row(home.findViewById(R.id.rv_recycle_approvals), 1);
        assertEquals("Mark Attendance", TL.text(tile, R.id.tv_approvals_title));
        tile.performClick();
        Activity list = TL.open(shadowOf(home).getNextStartedActivity());
        assertTrue(list instanceof BehalfAttendanceActivity);
        return list;
    }

    /**
     * Opens the dialog behind viewId and taps its row at position 0. It then idles the main looper
     * so the choice's queued UI updates run before the caller reads or taps anything else.
     */
    private static void choose(Activity screen, int viewId) {
        screen.findViewById(viewId).performClick();
        TL.row(TL.dialog().findViewById(R.id.rv_dialog_text), 0).findViewById(R.id.tv_dialog_row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aMemberMarkedPresentIsStoredAndCannotBeMarkedTwice() throws Exception {
        StandInServer server = TL.signIn("TL2001");
        Activity list = teamList();
        RecyclerView rows = list.findViewById(R.id.rv_behalf_attendance);
        assertEquals("Kiran Das", TL.text(TL.row(rows, 2), R.id.tv_user_name));
        TL.row(rows, 2).performClick();
        Activity mark = TL.open(shadowOf(list).getNextStartedActivity());
        assertTrue(mark instanceof MarkAttendanceActivity);

        // Type and reason both take the first option, which satisfies the two checks the second
        // test triggers.
        choose(mark, R.id.tv_type);
        choose(mark, R.id.tv_select_reason);
        mark.findViewById(R.id.tv_select_from_time).performClick();
        // The from-time field opens a TimePickerDialog; updateTime sets 09:30 and the positive
        // button confirms it, as a user would.
        TimePickerDialog picker = (TimePickerDialog) TL.dialog();
        picker.updateTime(9, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the time callback write the field before Apply reads it.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) mark.findViewById(R.id.et_reason)).setText("Phone battery was dead");
        mark.findViewById(R.id.tv_apply).performClick();
        StandIn.settle(1500);
        assertEquals("Attendance marked for 1 employee(s)", TL.alert());
        TL.ok();
        assertTrue(mark.isFinishing());
        // The newest tl_attendance entry is taken as the one this submission stored. The 09:30
        // picked above must come back as today's date plus 09:30:00, and the marker must be the
        // signed-in TL2001.
        JsonObject made = server.list("tl_attendance").get(server.list("tl_attendance").size() - 1).getAsJsonObject();
        assertEquals("EMP1003", made.get("user_id").getAsString());
        assertEquals(LocalDate.now() + " 09:30:00", made.get("check_in_time").getAsString());
        assertEquals("TL2001", made.get("marked_by").getAsString());

        // the list now refuses a second marking for today
        Activity again = teamList();
        // On a fresh list, tapping the same row starts no activity and shows the refusal instead,
        // because today's record from above exists.
        TL.row(again.findViewById(R.id.rv_behalf_attendance), 2).performClick();
        assertNull(shadowOf(again).getNextStartedActivity());
        assertEquals("Attendance is already marked for today", TL.alert());
    }

    @Test
    public void theFormAsksForTheKindAndARemarkAndPrefillsTheShiftStart() throws Exception {
        TL.signIn("TL2001");
        Activity list = teamList();
        // Row 3 is a different member from the one the first test marks.
        TL.row(list.findViewById(R.id.rv_behalf_attendance), 3).performClick();
        Activity mark = TL.open(shadowOf(list).getNextStartedActivity());
        // Apply is pressed before anything is chosen, so the missing-type alert comes first.
        mark.findViewById(R.id.tv_apply).performClick();
        assertEquals(mark.getString(R.string.act_mark_seelect_onbehalf_type), TL.alert());
        choose(mark, R.id.tv_type);
        choose(mark, R.id.tv_select_reason);
        // With type and reason chosen but no time picked, the from-time field already shows 09:00
        // AM.
        assertEquals("09:00 AM", ((android.widget.TextView) mark.findViewById(R.id.tv_select_from_time)).getText().toString());
        // Applying without a remark now raises the reason alert, which shows that type is checked
        // before the remark.
        mark.findViewById(R.id.tv_apply).performClick();
        assertEquals(mark.getString(R.string.act_mark_atten_reason_alert), TL.alert());
    }
}
