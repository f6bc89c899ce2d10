/*
 * Exercises the digital supervisor's alertness checks in two ways: a captcha task completed from
 * today's list, and a past day's tasks chosen on the calendar. The first test reaches
 * DigitalSupervisorActivity from the dashboard card and opens the first task's DSTaskActivity
 * through the started intent. It then walks the answer through three cases: empty, too few
 * matching characters, and a correct lowercase entry. Each refusal appears as an alert that TL.ok
 * dismisses. The test then reads the ds_tasks entries from StandInServer and reopens the list to
 * see the Completed status and the score line. The second test steps the calendar back one month
 * and picks day 10, expecting that day's tasks to be shown as expired and stored with that date.
 */
package com.lanvitia.peopledesk.tlshifts;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.digitalsupervisor.DSTaskActivity;
import com.lanvitia.peopledesk.digitalsupervisor.DigitalCalendarView;
import com.lanvitia.peopledesk.digitalsupervisor.DigitalSupervisorActivity;
import com.lanvitia.peopledesk.tlteams.TL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The digital supervisor's alertness checks: a captcha typed back completes the task; another day's checks from the calendar. */
@RunWith(RobolectricTestRunner.class)
public class DigitalSupervisorTasksTest {

    @Test
    public void theCaptchaTypedBackCompletesTheCheckAndAWrongOneIsRefused() throws Exception {
        StandInServer server = StandIn.server();
        // signed in, the dashboard's digital supervisor card of today opens the day's tasks (the shift's start from
        // the attendance row the dashboard kept)
        Activity tasks = TL.fromDashboard(TL.dashboard("TL2001", "Leader@123"), "Alertness Score");
        // The card must open the task list itself, and today's list holds two checks.
        assertTrue(tasks instanceof DigitalSupervisorActivity);
        assertEquals("Today's Task", ((TextView) tasks.findViewById(R.id.tv_date_label)).getText().toString());
        RecyclerView list = tasks.findViewById(R.id.rv_task_list);
        assertEquals(2, list.getAdapter().getItemCount());
        View morning = TL.row(list, 0);
        assertEquals("Start", TL.text(morning, R.id.tv_status));
        // Clicking the Start status starts DSTaskActivity. shadowOf(tasks).getNextStartedActivity
        // takes that intent, and TL.open builds the screen from it.
        morning.findViewById(R.id.tv_status).performClick();
        Activity check = TL.open(shadowOf(tasks).getNextStartedActivity());
        assertTrue(check instanceof DSTaskActivity);
        LinearLayout captcha = check.findViewById(R.id.ll_captcha);
        // The captcha layout holds the challenge text at child 0 and the answer field at child 1.
        assertEquals("K7P2X", ((TextView) captcha.getChildAt(0)).getText().toString());
        EditText answer = (EditText) captcha.getChildAt(1);

        // An empty answer is refused with its own message, separate from the mismatch message
        // checked next.
        check.findViewById(R.id.tv_submit).performClick();
        assertEquals(check.getString(R.string.str_please_enter_answer), TL.alert());
        TL.ok();
        // 80% of five characters must match: three is too few
        answer.setText("K7XXX");
        check.findViewById(R.id.tv_submit).performClick();
        assertEquals(check.getString(R.string.str_answer_not_matching), TL.alert());
        TL.ok();
        // The lowercase answer is accepted, so matching ignores case. The answer is stored exactly
        // as typed, as the submitted_value check below shows.
        answer.setText("k7p2x");
        check.findViewById(R.id.tv_submit).performClick();
        StandIn.settle(1500);
        assertEquals("Morning alertness check completed", TL.alert());
        TL.ok();
        // Once the completion alert is dismissed, the task screen is finishing.
        assertTrue(check.isFinishing());

        // The first ds_tasks entry is read as the task just answered. status_flag 1 marks it done.
        JsonObject task = server.list("ds_tasks").get(0).getAsJsonObject();
        assertEquals(1, task.get("status_flag").getAsInt());
        assertEquals("k7p2x", task.get("submitted_value").getAsString());
        // A fresh DigitalSupervisorActivity is opened so the status is read as loaded again, not
        // as left on the old screen.
        Activity again = TL.open(new Intent(RuntimeEnvironment.getApplication(), DigitalSupervisorActivity.class));
        assertEquals("Completed", TL.text(TL.row(again.findViewById(R.id.rv_task_list), 0), R.id.tv_status));
        // the score card's own status, beside the list (the rows have a tv_status too)
        android.view.ViewGroup screen = (android.view.ViewGroup) again.findViewById(R.id.rv_task_list).getParent();
        // Only direct children of the list's parent are checked for tv_status, so the rows' own
        // tv_status views are never read. If several match, the last one wins; if none matches,
        // score stays empty. One of two checks done gives the text 1 of 2.
        String score = "";
        for (int i = 0; i < screen.getChildCount(); i++) {
            if (screen.getChildAt(i).getId() == R.id.tv_status) {
                score = ((TextView) screen.getChildAt(i)).getText().toString();
            }
        }
        assertEquals("1 of 2 checks done", score);
    }

    @Test
    public void aDayPickedOnTheCalendarListsThatDaysChecks() throws Exception {
        // This test signs in as an employee, and the activity is opened from an Intent with no
        // extras.
        StandInServer server = TL.signIn("EMP1001");
        Activity tasks = TL.open(new Intent(RuntimeEnvironment.getApplication(), DigitalSupervisorActivity.class));
        tasks.findViewById(R.id.iv_date_picker).performClick();
        DigitalCalendarView calendar = tasks.findViewById(R.id.calendar_view);
        // the month's own arrow (the day cells' generated layout repeats the id)
        android.view.ViewGroup month = (android.view.ViewGroup) calendar.getChildAt(0);
        // Only direct children of the calendar's first child are checked for the previous-month
        // id, so the repeated ids inside day cells are not clicked.
        for (int i = 0; i < month.getChildCount(); i++) {
            if (month.getChildAt(i).getId() == R.id.calendar_prev_button) {
                month.getChildAt(i).performClick();
            }
        }
        GridView grid = calendar.findViewById(R.id.calendar_grid);
        // day is the 10th of last month. It is compared with the stored task_date at the end.
        LocalDate day = LocalDate.now().minusMonths(1).withDayOfMonth(10);
        int cell = 0;
        // Scans the adapter's Date items from the start and stops at the first one whose day of
        // month is 10.
        while (((Date) grid.getAdapter().getItem(cell)).toInstant().atZone(ZoneId.systemDefault()).toLocalDate().getDayOfMonth() != 10) {
            cell++;
        }
        // getView builds the cell view for that position, and clicking it selects the date.
        grid.getAdapter().getView(cell, null, grid).performClick();
        StandIn.settle(1500);

        // Picking a past day switches the label from Today's Task to Previous Task.
        assertEquals("Previous Task", ((TextView) tasks.findViewById(R.id.tv_date_label)).getText().toString());
        RecyclerView list = tasks.findViewById(R.id.rv_task_list);
        assertEquals(2, list.getAdapter().getItemCount());
        // On a past day, an unanswered check shows Expired instead of Start.
        assertEquals("Expired", TL.text(TL.row(list, 0), R.id.tv_status));
        // the day's checks were made for that date and none was done in time
        JsonObject task = server.list("ds_tasks").get(server.list("ds_tasks").size() - 1).getAsJsonObject();
        assertEquals(day.toString(), task.get("task_date").getAsString());
    }
}
