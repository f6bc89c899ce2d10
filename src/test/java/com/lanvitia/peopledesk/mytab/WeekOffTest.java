/*
 * Exercises the week off screens under Robolectric: MyWeekOffListActivity, the apply screen
 * reached through its tv_apply, and the detail screen opened from a list row. weekOffList and
 * applyScreen build these screens directly and settle them. apply picks the from date, then the to
 * date, types the reason and submits. The assertions read the alert text and the requests the
 * server recorded under weekoff_requests. The third test instead walks in from the dashboard's HR
 * tab with the Ui helpers.
 */
package com.lanvitia.peopledesk.mytab;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.signin.Ui;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Week off: apply from the list, the list and detail, cancel; the reason check and the monthly allowance. */
@RunWith(RobolectricTestRunner.class)
public class WeekOffTest {

    @After
    public void leave() {
        // Runs after every test, whether it passed or failed, so that screens and dialogs left
        // open do not carry into the next test.
        Ui.closeAll();
    }

    /** The week off list as the dashboard's "weekoff" link opens it (ProjectUtils.redirect). */
    private static Activity weekOffList() throws Exception {
        // Built directly with an explicit intent, as the dashboard link would start it.
        Activity list = Robolectric.buildActivity(MyWeekOffListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyWeekOffListActivity.class)).setup().get();
        StandIn.settle(1500);
        return list;
    }

    private static Activity applyScreen() throws Exception {
        Activity list = weekOffList();
        list.findViewById(R.id.tv_apply).performClick();
        // The apply screen is opened from the intent the list actually started, so it gets
        // whatever extras the list put in.
        Activity apply = StandIn.open(shadowOf(list).getNextStartedActivity());
        StandIn.settle(1500);
        return apply;
    }

    /**
     * fromDays and toDays go unchanged to MyTab.pickDate. The from date is picked first because
     * reopening the from picker clears the dates shown, as the third test checks.
     */
    private static void apply(Activity apply, int fromDays, int toDays, String reason) throws Exception {
        apply.findViewById(R.id.tv_select_from_date).performClick();
        MyTab.pickDate(fromDays);
        apply.findViewById(R.id.tv_select_to_date).performClick();
        MyTab.pickDate(toDays);
        ((EditText) apply.findViewById(R.id.et_reason)).setText(reason);
        apply.findViewById(R.id.tv_apply).performClick();
        StandIn.settle(1500);
    }

    @Test
    public void aWeekOffAppliedFromTheListShowsThereAndCanBeCancelledFromItsDetails() throws Exception {
        StandInServer server = MyTab.signIn("EMP1001");
        Activity apply = applyScreen();
        // The available count is shown with a leading space, and the text is compared exactly.
        assertEquals(" 4", ((TextView) apply.findViewById(R.id.tv_available_week_off)).getText().toString());
        // Equal from and to values pick the same date for both ends of the request.
        apply(apply, 20, 20, "Covering Sunday shift");
        assertEquals("Week off applied successfully", MyTab.alert());
        MyTab.ok();
        // Once the success alert is dismissed, the apply screen has set RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(apply).getResultCode());

        // A new list is built, so its rows come from what the server now holds.
        Activity list = weekOffList();
        RecyclerView rows = list.findViewById(R.id.rv_week_off);
        // Exactly one row: this employee has no other week off listed.
        assertEquals(1, rows.getAdapter().getItemCount());
        MyTab.clickRow(rows, 0, 0);
        Activity detail = StandIn.open(shadowOf(list).getNextStartedActivity());
        StandIn.settle(1500);
        // The detail screen shows the reason as it was typed.
        assertEquals("Covering Sunday shift", ((TextView) detail.findViewById(R.id.tv_reason)).getText().toString());
        assertEquals("Meera Iyer", ((TextView) detail.findViewById(R.id.tv_approval_to)).getText().toString());
        detail.findViewById(R.id.tv_cancel).performClick();
        StandIn.settle(1500);
        // The cancel goes to the server before the alert shows, so the request's stored flag can
        // be checked afterwards.
        assertEquals("Week off cancelled successfully", MyTab.alert());
        MyTab.ok();
        List<JsonObject> mine = MyTab.requests(server, "weekoff_requests", "EMP1001");
        // The last request recorded for this employee is the one just cancelled; its approval_flag
        // reads 3 after cancelling.
        assertEquals(3, mine.get(mine.size() - 1).get("approval_flag").getAsInt());
    }

    @Test
    public void aShortReasonAndMoreDaysThanTheMonthAllowsAreRefused() throws Exception {
        StandInServer server = MyTab.signIn("EMP1003");
        Activity apply = applyScreen();
        // A two-letter reason is refused with the app's minimum-reason string, before anything
        // counts against the allowance.
        apply(apply, 60, 60, "no");
        assertEquals(apply.getString(R.string.act_apply_leave_enter_reason_minimum), MyTab.alert());
        MyTab.ok();
        apply(apply, 60, 65, "Family trip");
        // A range from 60 to 65 asks for more than the four week offs left, so the alert begins
        // with the allowance message.
        assertTrue(MyTab.alert(), MyTab.alert().startsWith("Only 4 week off(s) are available"));
        // Zero recorded requests shows that neither refused attempt stored anything on the server.
        assertEquals(0, MyTab.requests(server, "weekoff_requests", "EMP1003").size());
    }

    /** Reopening the from picker clears the dates it shows; cancelling it must not leave the old dates to be sent. */
    @Test
    public void datesClearedByReopeningTheFromPickerAreNotSent() throws Exception {
        StandInServer server = StandIn.server();
        View hr = Ui.hrTab(Ui.dashboard("EMP1002"));
        // The count is taken before the flow starts, so the final check holds whatever this
        // employee already had.
        int before = MyTab.requests(server, "weekoff_requests", "EMP1002").size();
        Ui.tapEntry(hr, "Week off");
        MyWeekOffListActivity list = Ui.opens(MyWeekOffListActivity.class);
        Ui.tap(list.findViewById(R.id.tv_apply));
        ApplyWeekOffActivity apply = Ui.opens(ApplyWeekOffActivity.class);
        Ui.tap(apply.findViewById(R.id.tv_select_from_date));
        MyTab.pickDate(20);
        Ui.type(apply.findViewById(R.id.et_reason), "Covering Sunday shift");
        Ui.tap(apply.findViewById(R.id.tv_select_from_date));
        // Reopening the from picker puts the placeholder back in the from field, though a date was
        // picked before.
        assertEquals(apply.getString(R.string.from), ((TextView) apply.findViewById(R.id.tv_select_from_date)).getText().toString());
        ((DatePickerDialog) MyTab.dialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper lets the cancel's dismissal and any listeners run before apply is
        // tapped.
        shadowOf(Looper.getMainLooper()).idle();
        Ui.tap(apply.findViewById(R.id.tv_apply));
        StandIn.settle(1500);
        assertEquals(apply.getString(R.string.act_apply_leave_select_date), MyTab.alert());
        // The missing-date alert and the unchanged count show that the cleared date was not sent.
        assertEquals(before, MyTab.requests(server, "weekoff_requests", "EMP1002").size());
    }
}
