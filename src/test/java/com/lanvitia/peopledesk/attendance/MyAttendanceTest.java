/*
 * Robolectric tests of the my-attendance screen, plus the calendar, list and time-picker helpers
 * that other attendance tests reuse. The main test finds the last working day before today, moving
 * the calendar back a month when needed. It checks that the day shows as Absent, then sends a
 * regularization through its dialogs. It then reads the request back from the server's list and
 * checks the day's new status and its approval log. The helpers force a layout at 1080 by 1920 so
 * that the grid and list children exist before they are tapped.
 */
package com.lanvitia.peopledesk.attendance;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.mytab.MyAttendanceActivity;
import com.lanvitia.peopledesk.mytab.MyAttendanceRegularizeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My attendance: the month calendar with its counts, a day's details, regularizing an absent day and its approval log. */
@RunWith(RobolectricTestRunner.class)
public class MyAttendanceTest {

    @Test
    public void anAbsentDayIsRegularizedAndShowsAsPending() throws Exception {
        Attend.logIn("EMP1001", "Welcome@123");
        // After login the screen is built directly with an empty intent, not opened from the
        // dashboard.
        Activity myAttendance = Robolectric.buildActivity(MyAttendanceActivity.class, new Intent()).setup().get();
        StandIn.settle(2000);
        // The last working day before today (Sundays are week offs), in its month.
        Calendar day = Calendar.getInstance();
        // The loop steps back at least one day and skips Sundays. For example, from a Monday it
        // moves back to Saturday.
        do {
            day.add(Calendar.DAY_OF_MONTH, -1);
        } while (day.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY);
        // Only the month number is compared. On the 1st, or on January 1st when the day falls in
        // December, the calendar moves back one month.
        if (day.get(Calendar.MONTH) != Calendar.getInstance().get(Calendar.MONTH)) {
            Attend.tap(myAttendance.findViewById(R.id.calendar_prev_button));
            StandIn.settle(1500);
        }
        assertTrue(Attend.text(myAttendance), Attend.text(myAttendance).contains("Absent"));
        tapDay(myAttendance, day.get(Calendar.DAY_OF_MONTH));
        StandIn.settle(1500);
        String details = Attend.text(myAttendance);
        assertTrue(details, details.contains("Day Status") && details.contains("Absent"));

        Attend.tap(Attend.find(myAttendance, R.id.tv_regularize));
        Intent regularizeIntent = Attend.started(MyAttendanceRegularizeActivity.class);
        assertNotNull("regularize did not open; showing: " + Attend.dialogs(), regularizeIntent);
        Activity regularize = StandIn.open(regularizeIntent);
        StandIn.settle(500);
        // Submitting before a type is chosen must be refused with the select-type message.
        Attend.tap(regularize.findViewById(R.id.tv_submit));
        assertTrue(Attend.dialogs(), Attend.dialogs().contains(regularize.getString(R.string.act_mark_pls_select_regularize_type)));
        Attend.okAlert();

        Attend.tap(regularize.findViewById(R.id.tv_select_type));
        pickRow(0);
        Attend.tap(regularize.findViewById(R.id.tv_select_reason));
        pickRow(0);
        Attend.tap(regularize.findViewById(R.id.tv_select_check_in));
        // pickTime confirms a date picker first if one is open, then sets the time.
        pickTime(9, 30);
        Attend.tap(regularize.findViewById(R.id.tv_select_check_out));
        pickTime(18, 15);
        ((TextView) regularize.findViewById(R.id.et_reason)).setText("Forgot to check in at the store");
        Attend.tap(regularize.findViewById(R.id.tv_submit));
        // The submit leads to two alerts, each dismissed after its wait.
        StandIn.settle(1500);
        Attend.okAlert();
        StandIn.settle(1500);
        Attend.okAlert();
        StandIn.settle(500);

        // A fixed pattern with Locale.ENGLISH keeps the date's digits and order in the form the
        // server's attendance_date holds.
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(day.getTime());
        JsonObject request = null;
        // The last request matching both user and date is kept.
        for (JsonElement e : StandIn.server().list("regularizations")) {
            if (e.getAsJsonObject().get("user_id").getAsString().equals("EMP1001")
                    && e.getAsJsonObject().get("attendance_date").getAsString().equals(date)) {
                request = e.getAsJsonObject();
            }
        }
        assertNotNull("no regularization reached the server; showing: " + Attend.dialogs(), request);
        // The chosen times are sent with seconds added, so 9:30 becomes "09:30:00".
        assertEquals("09:30:00", request.get("check_in").getAsString());
        assertEquals("18:15:00", request.get("check_out").getAsString());
        assertTrue(regularize.isFinishing());

        // The regularize screen's OK result is handed back so the attendance screen reloads before
        // the day is tapped again.
        shadowOf(myAttendance).receiveResult(regularizeIntent, Activity.RESULT_OK, new Intent());
        StandIn.settle(1500);
        tapDay(myAttendance, day.get(Calendar.DAY_OF_MONTH));
        StandIn.settle(1500);
        assertTrue(Attend.text(myAttendance), Attend.text(myAttendance).contains("Regularization Pending"));

        // the request's approval log: pending with the reporting manager
        Attend.tap(Attend.find(myAttendance, R.id.rlApprovalViewLog));
        StandIn.settle(1500);
        String log = Attend.dialogs();
        // The approval log opens as a dialog that shows the approval name, its Pending status and
        // the reporting manager.
        assertTrue(log, log.contains("Regularize Approval") && log.contains("Pending") && log.contains("Meera Iyer"));
    }

    /** Taps the calendar's cell of this day of the shown month. */
    static void tapDay(Activity screen, int dayOfMonth) {
        // The grid is measured and laid out so that it creates its child cells; without a layout
        // it has no children to search.
        GridView grid = screen.findViewById(R.id.calendar_grid);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, 1920);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            TextView number = cell.findViewById(R.id.tv_cal_row_date);
            // Only cells with a click listener count, so a cell that shows the same number without
            // a listener is skipped.
            if (cell.hasOnClickListeners() && number.getText().toString().equals(String.valueOf(dayOfMonth))) {
                Attend.tap(cell);
                return;
            }
        }
        // If no tappable cell shows that number, the test fails here.
        throw new AssertionError("no cell for day " + dayOfMonth);
    }

    /** Picks a row of the list dialog now showing. */
    static void pickRow(int position) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The list is laid out so that it binds its view holders. findViewHolderForAdapterPosition
        // returns null for a row that is not laid out.
        RecyclerView list = dialog.findViewById(R.id.rv_dialog_text);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        Attend.tap(list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_dialog_row));
    }

    /** Confirms the day the date picker offers, then sets the time picker that follows. */
    static void pickTime(int hour, int minute) {
        // The date picker is optional. When one is open, its day is accepted as offered.
        if (ShadowDialog.getLatestDialog() instanceof DatePickerDialog) {
            ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling the main looper lets the time picker that follows the date confirmation show
            // before the latest dialog is read.
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Hour and minute are in 24-hour form, so 18 and 15 mean 6:15 PM.
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
