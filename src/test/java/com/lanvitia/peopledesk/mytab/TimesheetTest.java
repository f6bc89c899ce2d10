/*
 * Drives the timesheet dialog of MyAttendanceActivity under Robolectric, against the server
 * returned by MyTab.signIn. Each test signs an employee in, builds the attendance screen and opens
 * the month dialog through its timesheet button. It then picks the year, then the month, then an
 * option, and submits. The download option is checked through the WebViewForAUrl intent it starts
 * and the page fetched from that intent's URL. The approval option is checked through the alert
 * text and the requests the server recorded. Sign-in must come before myAttendance, and the year
 * must be picked before the month.
 */
package com.lanvitia.peopledesk.mytab;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.WebViewForAUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The timesheet of a month, from My attendance: viewed as a page, or sent to the manager for approval. */
@RunWith(RobolectricTestRunner.class)
public class TimesheetTest {

    /**
     * Formatted once when the class loads, with an English locale, so the full month name and
     * four-digit year match the app's texts whatever the device locale is.
     */
    private static final String THIS_MONTH = new SimpleDateFormat("MMMM yyyy", Locale.ENGLISH).format(new Date());

    /** My attendance → Timesheet: the month dialog. */
    private static Dialog timesheet(Activity attendance) {
        View button = attendance.findViewById(R.id.tv_timesheet);
        // Asserting visibility first makes a hidden button fail here, instead of a click that
        // silently does nothing.
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        // MyTab.dialog() is read after the click, so it returns the dialog this click opened.
        return MyTab.dialog();
    }

    private static Activity myAttendance() throws Exception {
        Activity attendance = Robolectric.buildActivity(MyAttendanceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyAttendanceActivity.class)).setup().get();
        // Settling after setup lets the screen's loads finish before the test reads or clicks its
        // views.
        StandIn.settle(2000);
        return attendance;
    }

    /** Picks the last row of the list dialog now showing (this year, this month). */
    private static void pickLast() {
        RecyclerView rows = MyTab.dialog().findViewById(R.id.rv_dialog_text);
        // getItemCount() - 1 is the last adapter position, so twelve months give position 11;
        // clickRow then clicks the tv_dialog_row view of that row.
        MyTab.clickRow(rows, rows.getAdapter().getItemCount() - 1, R.id.tv_dialog_row);
    }

    private static void chooseThisMonth(Dialog sheet, int option) {
        // The year comes first because picking a month with no year shows an error instead of a
        // list, as the second test checks.
        sheet.findViewById(R.id.tv_select_year).performClick();
        pickLast();
        sheet.findViewById(R.id.tv_select_month).performClick();
        pickLast();
        ((RadioButton) sheet.findViewById(option)).setChecked(true);
    }

    @Test
    public void thisMonthsTimesheetOpensAsAPageWithTheEmployeesAttendance() throws Exception {
        // Sign-in must come before myAttendance so the screen loads this employee's data.
        MyTab.signIn("EMP1001");
        Activity attendance = myAttendance();
        Dialog sheet = timesheet(attendance);
        chooseThisMonth(sheet, R.id.rb_download_report);
        sheet.findViewById(R.id.tv_submit).performClick();
        StandIn.settle(1500);
        // The viewer is not started by Robolectric; its intent is taken from the attendance
        // activity's shadow, which consumes it.
        Intent viewer = shadowOf(attendance).getNextStartedActivity();
        assertEquals(WebViewForAUrl.class.getName(), viewer.getComponent().getClassName());
        assertEquals("Timesheet " + THIS_MONTH, viewer.getStringExtra("Title"));
        // The page is fetched from the URL extra, so the server must serve the timesheet there;
        // the whole page is the assertion message, to show what came back.
        try (InputStream in = new URL(viewer.getStringExtra("URL")).openStream()) {
            String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // Checks that the page names the employee with the number in brackets and carries the
            // attended-days line.
            assertTrue(page, page.contains("Asha Verma (1001)") && page.contains("Days attended: "));
        }
    }

    @Test
    public void aMonthNeedsItsYearFirstAndAMonthIsSentForApprovalOnlyOnce() throws Exception {
        // The server is kept so that the approval requests it recorded for this employee can be
        // read back.
        StandInServer server = MyTab.signIn("EMP1002");
        Activity attendance = myAttendance();
        Dialog sheet = timesheet(attendance);
        sheet.findViewById(R.id.tv_select_month).performClick();
        // Clicking the month before any year shows tv_error rather than the month list.
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.tv_error).getVisibility());
        chooseThisMonth(sheet, R.id.rb_send_approval);
        sheet.findViewById(R.id.tv_submit).performClick();
        StandIn.settle(1500);
        // The alert names the month and the manager it went to; the exact text is compared.
        assertEquals("Your timesheet for " + THIS_MONTH + " has been sent to Meera Iyer for approval.", MyTab.alert());
        // The alert is dismissed before the requests are read and before the dialog is reopened.
        MyTab.ok();
        // MyTab.requests returns what the server recorded under timesheet_approvals for this user;
        // the first entry is the one just sent.
        JsonObject sent = MyTab.requests(server, "timesheet_approvals", "EMP1002").get(0);
        assertEquals(THIS_MONTH, sent.get("month").getAsString());

        // The dialog is reopened on the same activity to submit the same month a second time.
        sheet = timesheet(attendance);
        chooseThisMonth(sheet, R.id.rb_send_approval);
        sheet.findViewById(R.id.tv_submit).performClick();
        StandIn.settle(1500);
        assertEquals("Your timesheet for " + THIS_MONTH + " has already been sent for approval.", MyTab.alert());
        // The refusal alert and a count still at one show that the second submission recorded no
        // new request.
        assertEquals(1, MyTab.requests(server, "timesheet_approvals", "EMP1002").size());
    }
}
