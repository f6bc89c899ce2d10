/*
 * Drives the overtime flow through the real screens under Robolectric and checks what the server
 * behind StandIn.server() ends up holding. Two tests start from My Attendance: openDay moves the
 * month calendar back when the target day lies in the previous month and taps that day, then
 * openOvertime opens the day's overtime sheet and accepts the offer. The third test starts at
 * check-out from the dashboard card instead. Each test fills the remarks, taps Submit and waits
 * with StandIn.settle, then reads the overtime_requests list through overtime(), which also fails
 * the test if a user and date appear there twice.
 */
package com.lanvitia.peopledesk.attendance;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.checkin.CheckInActivity;
import com.lanvitia.peopledesk.mytab.MyAttendanceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Overtime asked from My Attendance for a day worked beyond the shift (EMP1018 has overtime; remarks are mandatory), and
 * offered at check-out (EMP1019).
 */
@RunWith(RobolectricTestRunner.class)
public class OvertimeTest {

    /**
     * The day ran from 09:00 to 20:30, 11:30 in all; less the 9-hour shift that leaves 02:30. The
     * sheet shows it as "02:30 Hrs", and the request carries it both as "02:30" and as 9,000,000
     * in overtime_duration (2.5 × 3600 × 1000, milliseconds, as the division by 1000 in the
     * check-out test implies).
     */
    @Test
    public void overtimeOfALongDayIsAppliedFromItsDetails() throws Exception {
        Attend.logIn("EMP1018", "Welcome@123");
        Activity myAttendance = Robolectric.buildActivity(MyAttendanceActivity.class, new Intent()).setup().get();
        // Gives the screen's first loads two seconds before its calendar header is read by
        // openDay.
        StandIn.settle(2000);
        // 09:00 to 20:30 three days ago, on a 09:00 to 18:00 shift
        String date = openDay(myAttendance, 3);
        Dialog sheet = openOvertime(myAttendance);
        // Both strings are looked for in the text of all dialogs showing, so the sheet must show
        // the computed hours and the question together before anything is typed.
        assertTrue(Attend.dialogs(), Attend.dialogs().contains("02:30 Hrs") && Attend.dialogs().contains("Apply for Overtime?"));
        ((TextView) sheet.findViewById(R.id.etRemarks)).setText("Stock count after closing");
        Attend.tap(sheet.findViewById(R.id.tvSubmit));
        StandIn.settle(1500);

        // The request is read back from the server's list, not the screen, so the values checked
        // are those the server holds.
        JsonObject request = overtime("EMP1018", date);
        assertNotNull("no overtime reached the server; showing: " + Attend.dialogs(), request);
        assertEquals("02:30", request.get("ot_hours").getAsString());
        assertEquals("9000000", request.get("overtime_duration").getAsString());
        assertEquals("Stock count after closing", request.get("remarks").getAsString());

        // The same day is opened again so its details are drawn afresh. The header check in
        // openDay keeps this second call from paging back a further month.
        openDay(myAttendance, 3);
        String details = Attend.text(myAttendance);
        assertTrue(details, details.contains("02:30 hrs (Pending)"));
        // After a pending request exists, the day's Overtime action is no longer shown.
        assertFalse(details, myAttendance.findViewById(R.id.tv_overtime).isShown());
    }

    /** Remarks are required before Submit works; an overtime the server already holds for the day is refused. */
    @Test
    public void overtimeNeedsRemarksAndIsRefusedTwiceForADay() throws Exception {
        Attend.logIn("EMP1018", "Welcome@123");
        Activity myAttendance = Robolectric.buildActivity(MyAttendanceActivity.class, new Intent()).setup().get();
        StandIn.settle(2000);
        // Four days back, a different day from the first test's, so the two tests do not meet on
        // one date.
        String date = openDay(myAttendance, 4);
        Dialog sheet = openOvertime(myAttendance);
        ((TextView) sheet.findViewById(R.id.etRemarks)).setText("   ");
        // Remarks of only spaces count as empty, so Submit stays disabled.
        assertFalse(sheet.findViewById(R.id.tvSubmit).isEnabled());

        // meanwhile applied on another phone
        JsonObject elsewhere = new JsonObject();
        // The entry goes straight into the server's list after the sheet is already open. The
        // refusal must therefore come from a check made at submit time, not from the day's details
        // loaded earlier.
        elsewhere.addProperty("id", 90);
        elsewhere.addProperty("user_id", "EMP1018");
        elsewhere.addProperty("overtime_date", date);
        elsewhere.addProperty("ot_hours", "02:00");
        elsewhere.addProperty("approval_flag", 0);
        StandIn.server().list("overtime_requests").add(elsewhere);
        ((TextView) sheet.findViewById(R.id.etRemarks)).setText("Inventory audit");
        assertTrue(sheet.findViewById(R.id.tvSubmit).isEnabled());
        Attend.tap(sheet.findViewById(R.id.tvSubmit));
        StandIn.settle(1500);
        // Submitting is refused with this message.
        assertTrue(Attend.dialogs(), Attend.dialogs().contains("Overtime is already applied for this date"));
        // The server's entry keeps its 02:00, so the submit neither replaced it nor added a second
        // request; overtime() would fail on a second one.
        assertEquals("02:00", overtime("EMP1018", date).get("ot_hours").getAsString());
    }

    /**
     * EMP1019 checked in 11 hours ago on a 9-hour shift: checking out from the card offers the time beyond it, which
     * needs remarks to apply, and the check-out goes out with the overtime, kept as a request.
     */
    @Test
    public void checkOutBeyondTheShiftOffersOvertimeAndAppliesIt() throws Exception {
        Activity dashboard = Attend.logIn("EMP1019", "Welcome@123");
        Attend.tap(Attend.find(dashboard, R.id.tvCheckOut));
        Activity checkOut = Attend.next(CheckInActivity.class);
        // Submitting the check-out brings up the overtime offer instead of checking out at once;
        // tv_approve accepts the offer and reveals the remarks.
        Attend.tap(checkOut.findViewById(R.id.tv_submit));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull("no overtime offered; showing: " + Attend.dialogs(), sheet.findViewById(R.id.tv_approve));
        assertTrue(Attend.dialogs(), Attend.dialogs().contains("Apply for Overtime?"));
        Attend.tap(sheet.findViewById(R.id.tv_approve));
        ((TextView) sheet.findViewById(R.id.etRemarks)).setText("   ");
        assertFalse(sheet.findViewById(R.id.tvSubmit).isEnabled());
        ((TextView) sheet.findViewById(R.id.etRemarks)).setText("Unloading the festive stock");
        // The dialogs' text is captured before Submit, while the offered hours are still showing,
        // so it can be compared with the stored request afterwards.
        String offered = Attend.dialogs();
        Attend.tap(sheet.findViewById(R.id.tvSubmit));
        StandIn.settle(2000);

        assertTrue(Attend.dialogs(), Attend.dialogs().contains("Checked out successfully"));
        JsonObject entry = Attend.attendance("EMP1019", Attend.today());
        // overtime_flag "y" marks today's attendance entry as one that carries overtime.
        assertEquals("y", entry.get("overtime_flag").getAsString());
        JsonObject request = overtime("EMP1019", Attend.today());
        assertNotNull("no overtime request kept", request);
        assertTrue(offered, offered.contains(request.get("ot_hours").getAsString() + " Hrs"));
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        // The offer depends on the real clock, so the check works in seconds. With 11 hours
        // between check-in and check-out, 39,600 − 32,400 leaves 7,200 seconds. The request's
        // duration, held in milliseconds and divided by 1000, must agree within 60 seconds.
        long beyond = (time.parse(entry.get("check_out_time").getAsString()).getTime()
                - time.parse(entry.get("check_in_time").getAsString()).getTime()) / 1000 - 9 * 3600;
        assertEquals(beyond, request.get("overtime_duration").getAsLong() / 1000, 60);
        assertEquals("Unloading the festive stock", request.get("remarks").getAsString());
    }

    /** Shows the details of the day so many days ago (in its month) and returns its date (yyyy-MM-dd). */
    private static String openDay(Activity myAttendance, int daysAgo) throws Exception {
        // Example: on the 2nd of a month, three days ago falls in the previous month. If the
        // header still names the current month, one tap on the previous button shows that month
        // before the day number is tapped. Once the header has moved back, a later call for the
        // same day taps nothing extra.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -daysAgo);
        if (day.get(Calendar.MONTH) != Calendar.getInstance().get(Calendar.MONTH)
                && ((TextView) myAttendance.findViewById(R.id.calendar_date_display)).getText().toString()
                .contains(new SimpleDateFormat("MMMM", Locale.ENGLISH).format(Calendar.getInstance().getTime()))) {
            Attend.tap(myAttendance.findViewById(R.id.calendar_prev_button));
            StandIn.settle(1500);
        }
        MyAttendanceTest.tapDay(myAttendance, day.get(Calendar.DAY_OF_MONTH));
        StandIn.settle(1500);
        // Returns the date in the yyyy-MM-dd form that the server's overtime_date is compared
        // with.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(day.getTime());
    }

    /** Taps Overtime in the day's details and chooses to apply: returns the sheet, its remarks now asked. */
    private static Dialog openOvertime(Activity myAttendance) {
        Attend.tap(Attend.find(myAttendance, R.id.tv_overtime));
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Fails with the dialogs' text if the latest dialog has no approve button, which shows
        // what came up instead of the sheet.
        assertNotNull("no overtime sheet; showing: " + Attend.dialogs(), sheet.findViewById(R.id.tv_approve));
        Attend.tap(sheet.findViewById(R.id.tv_approve));
        return sheet;
    }

    /**
     * Returns the one request for this user and date, or null when there is none. A second match
     * fails the test at once, so every non-null result also proves there is no duplicate.
     */
    private static JsonObject overtime(String userId, String date) throws Exception {
        JsonObject found = null;
        for (JsonElement e : StandIn.server().list("overtime_requests")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("user_id").getAsString().equals(userId) && r.get("overtime_date").getAsString().equals(date)) {
                assertNull("two overtime requests for " + date, found);
                found = r;
            }
        }
        return found;
    }
}
