/*
 * Exercises leave from the leave list: applying, the apply screen's own checks, the server's
 * balance, overlap and loss-of-pay checks, cancelling a pending leave, and loading the list's next
 * page. Each test signs a seeded employee in with MyTab.signIn, opens the list as the dashboard
 * link does, and reaches the apply screen through its apply button. Outcomes are checked on screen
 * through the alert text MyTab.alert reads, and in the server's leave_requests list filtered by
 * user_id. Dates are given as days from today, from 30 to 61, so every request lies in the future
 * whenever the tests run.
 */
package com.lanvitia.peopledesk.mytab;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;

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

/** Leave: apply from the leave list, the apply screen's checks and the server's balance and date checks, cancel. */
@RunWith(RobolectricTestRunner.class)
public class LeaveTest {

    /** The leave list as the dashboard's "leaves" link opens it (ProjectUtils.redirect). */
    private static Activity leaveList() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyLeaveListActivity.class);
        intent.putExtra("FROM", "QUICKLINKS");
        // setup() runs create, start and resume, so the list's first load has begun before the
        // wait.
        Activity list = Robolectric.buildActivity(MyLeaveListActivity.class, intent).setup().get();
        StandIn.settle(1500);
        return list;
    }

    private static Activity applyScreen() throws Exception {
        Activity list = leaveList();
        list.findViewById(R.id.tv_apply).performClick();
        Activity apply = StandIn.open(shadowOf(list).getNextStartedActivity());
        StandIn.settle(1500);
        return apply;
    }

    /**
     * Opens the leave type dialog and clicks the row at position in its list. The tests' comments
     * name position 0 Casual Leave, 1 Sick Leave and 2 Earned Leave.
     */
    private static void chooseType(Activity apply, int position) {
        apply.findViewById(R.id.tv_leave_type).performClick();
        RecyclerView types = MyTab.dialog().findViewById(R.id.rv_dialog_text);
        MyTab.clickRow(types, position, R.id.tv_dialog_row);
    }

    /**
     * pickDate throws unless a DatePickerDialog is the latest dialog. The from date must therefore
     * be confirmed before the to field is clicked.
     */
    private static void chooseDates(Activity apply, int fromDays, int toDays) {
        apply.findViewById(R.id.tv_select_from_date).performClick();
        MyTab.pickDate(fromDays);
        apply.findViewById(R.id.tv_select_to_date).performClick();
        MyTab.pickDate(toDays);
    }

    @Test
    public void applyingLeaveFromTheListStoresAPendingRequestAndTakesItFromTheBalance() throws Exception {
        StandInServer server = MyTab.signIn("EMP1001");
        Activity apply = applyScreen();
        chooseType(apply, 0);
        // Casual Leave: 6 granted, 2 already approved
        assertEquals("4 Days Available", ((TextView) apply.findViewById(R.id.tv_leave_count)).getText().toString());
        // Days 30 and 31 from today make a two-day leave. That is why no_of_days is 2 below, and
        // why the next apply screen shows 4 minus 2, that is 2 days.
        chooseDates(apply, 30, 31);
        ((EditText) apply.findViewById(R.id.et_reason)).setText("Sister's wedding");
        apply.findViewById(R.id.tv_apply).performClick();
        StandIn.settle(1500);
        assertEquals("Leave applied successfully", MyTab.alert());
        MyTab.ok();
        // Together with RESULT_OK, this shows the apply screen closed itself with a success result
        // for its caller.
        assertTrue(apply.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(apply).getResultCode());
        List<JsonObject> mine = MyTab.requests(server, "leave_requests", "EMP1001");
        // The employee's last request is taken as the new one. approval_flag 0 marks it pending.
        JsonObject made = mine.get(mine.size() - 1);
        assertEquals("Sister's wedding", made.get("reason").getAsString());
        assertEquals("2", made.get("no_of_days").getAsString());
        assertEquals(0, made.get("approval_flag").getAsInt());

        Activity again = applyScreen();
        chooseType(again, 0);
        assertEquals("2 Days Available", ((TextView) again.findViewById(R.id.tv_leave_count)).getText().toString());
    }

    @Test
    public void theApplyScreenAndTheServerRefuseIncompleteOrUncoveredRequests() throws Exception {
        StandInServer server = MyTab.signIn("EMP1003");
        // The count before the test is kept so the last check can prove the refused request was
        // not stored.
        int before = MyTab.requests(server, "leave_requests", "EMP1003").size();
        Activity apply = applyScreen();
        // With nothing chosen, apply stops at the type check first. The alert is read without a
        // wait.
        apply.findViewById(R.id.tv_apply).performClick();
        assertEquals(apply.getString(R.string.act_apply_leave_select_type), MyTab.alert());
        MyTab.ok();

        chooseType(apply, 0);
        // A one-day leave 40 days ahead with the two-letter reason ok fails the minimum reason
        // length.
        chooseDates(apply, 40, 40);
        ((EditText) apply.findViewById(R.id.et_reason)).setText("ok");
        apply.findViewById(R.id.tv_apply).performClick();
        assertEquals(apply.getString(R.string.act_apply_leave_enter_reason_minimum), MyTab.alert());
        MyTab.ok();

        // Sick Leave of 3 days or more needs a document
        chooseType(apply, 1);
        chooseDates(apply, 40, 42);
        // Days 40 to 42 count as three, which shows the attachment row. Applying with no file
        // added stops at please_add_files.
        assertEquals(android.view.View.VISIBLE, apply.findViewById(R.id.ll_attachment).getVisibility());
        ((EditText) apply.findViewById(R.id.et_reason)).setText("Fever");
        apply.findViewById(R.id.tv_apply).performClick();
        assertEquals(apply.getString(R.string.please_add_files), MyTab.alert());
        MyTab.ok();

        // Earned Leave: none granted to this employee, so the server refuses the request
        chooseType(apply, 2);
        // The label uses the singular Day for 0, against Days for 4 and 2 above.
        assertEquals("0 Day Available", ((TextView) apply.findViewById(R.id.tv_leave_count)).getText().toString());
        chooseDates(apply, 40, 41);
        ((EditText) apply.findViewById(R.id.et_reason)).setText("Going home");
        apply.findViewById(R.id.tv_apply).performClick();
        StandIn.settle(1500);
        // Of the checks in this test, only this step is followed by a wait for the server. The
        // refusal must start with Insufficient leave balance; the full alert is the assertion
        // message so a different answer shows.
        assertTrue(MyTab.alert(), MyTab.alert().startsWith("Insufficient leave balance"));
        assertEquals(before, MyTab.requests(server, "leave_requests", "EMP1003").size());
    }

    @Test
    public void leaveOverlappingAPendingOneIsRefused() throws Exception {
        StandInServer server = MyTab.signIn("EMP1003");
        Activity apply = applyScreen();
        chooseType(apply, 0);
        // The first request is a single day 50 days ahead. Its success alert is dismissed
        // unchecked, and the count after it is the baseline.
        chooseDates(apply, 50, 50);
        ((EditText) apply.findViewById(R.id.et_reason)).setText("Bank work");
        apply.findViewById(R.id.tv_apply).performClick();
        StandIn.settle(1500);
        MyTab.ok();
        int count = MyTab.requests(server, "leave_requests", "EMP1003").size();

        Activity second = applyScreen();
        chooseType(second, 0);
        // Days 49 to 51 enclose day 50 of the pending leave, so the server must refuse them and
        // the stored count stays the same.
        chooseDates(second, 49, 51);
        ((EditText) second.findViewById(R.id.et_reason)).setText("Bank work again");
        second.findViewById(R.id.tv_apply).performClick();
        StandIn.settle(1500);
        assertEquals("You have already applied for these dates", MyTab.alert());
        assertEquals(count, MyTab.requests(server, "leave_requests", "EMP1003").size());
    }

    @Test
    public void aPendingLeaveOpensFromTheListAndCanBeCancelled() throws Exception {
        StandInServer server = MyTab.signIn("EMP1002");
        Activity list = leaveList();
        RecyclerView rows = list.findViewById(R.id.rv_leave);
        // Row 0 of EMP1002's list is the pending leave whose id 3 reaches the detail screen as the
        // string extra LEAVE_ID.
        MyTab.clickRow(rows, 0, 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals("3", open.getStringExtra("LEAVE_ID"));
        Activity detail = StandIn.open(open);
        StandIn.settle(1500);
        assertEquals("Casual Leave", ((TextView) detail.findViewById(R.id.tv_leave_type)).getText().toString());
        assertEquals("2026-11-25 to 2026-11-26", ((TextView) detail.findViewById(R.id.tv_date)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_cancel).getVisibility());

        detail.findViewById(R.id.tv_cancel).performClick();
        // The first ok confirms the cancel question. After the wait, a second alert reports the
        // cancellation.
        MyTab.ok();
        StandIn.settle(1500);
        assertEquals("Leave cancelled successfully", MyTab.alert());
        MyTab.ok();
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // The cancelled request now has approval_flag 3, where pending is 0.
        assertEquals(3, MyTab.requests(server, "leave_requests", "EMP1002").get(0).get("approval_flag").getAsInt());
    }

    @Test
    public void leaveBeyondTheBalanceIsAppliedAsLossOfPayOnlyOnceTheEmployeeConfirms() throws Exception {
        StandInServer server = MyTab.signIn("EMP1005");
        Activity apply = applyScreen();
        // Casual Leave takes days beyond the balance as loss of pay; none is granted to this employee
        chooseType(apply, 0);
        chooseDates(apply, 60, 61);
        ((EditText) apply.findViewById(R.id.et_reason)).setText("Family function");
        apply.findViewById(R.id.tv_apply).performClick();
        StandIn.settle(1500);
        // Instead of storing the request, the server first asks. With 0 Casual days left, both
        // days of 60 to 61 would be loss of pay, and nothing is stored until ok.
        assertEquals("You have 0 day(s) of Casual Leave left. The other 2 day(s) will be loss of pay. Do you want to apply?",
                MyTab.alert());
        assertEquals(0, MyTab.requests(server, "leave_requests", "EMP1005").size());
        // Once ok is pressed, the request is stored with lop_days 2 and the screen closes.
        MyTab.ok();
        StandIn.settle(1500);
        assertEquals("Leave applied successfully", MyTab.alert());
        MyTab.ok();
        assertTrue(apply.isFinishing());
        JsonObject made = MyTab.requests(server, "leave_requests", "EMP1005").get(0);
        assertEquals("2", made.get("lop_days").getAsString());
    }

    @Test
    public void theNextPageOfPendingLeavesKeepsOneCountPerLeaveType() throws Exception {
        StandInServer server = MyTab.signIn("EMP1004");
        // more pending leaves than the list's page of 15
        for (int day = 1; day <= 20; day++) {
            JsonObject leave = new JsonObject();
            leave.addProperty("id", 600 + day);
            leave.addProperty("user_id", "EMP1004");
            leave.addProperty("leave_type", 1);
            leave.addProperty("from_date", String.format("2027-01-%02d", day));
            leave.addProperty("to_date", String.format("2027-01-%02d", day));
            leave.addProperty("is_half_day_flag", 0);
            leave.addProperty("no_of_days", "1");
            leave.addProperty("reason", "Personal work");
            leave.add("document", new JsonArray());
            leave.addProperty("approval_flag", 0);
            leave.addProperty("cancel_applied_flag", 0);
            leave.addProperty("rejection_reason", "");
            leave.addProperty("approver_user_id", "TL2001");
            leave.addProperty("created_at", "2026-12-20 10:00:00");
            server.list("leave_requests").add(leave);
        }
        Activity list = leaveList();
        RecyclerView counts = list.findViewById(R.id.rv_count);
        RecyclerView rows = list.findViewById(R.id.rv_leave);
        // The number of per-type count cards on the first page is kept to compare after the next
        // page loads.
        int types = counts.getAdapter().getItemCount();
        // Before scrolling, only the first page of 15 rows is shown.
        assertEquals(15, rows.getAdapter().getItemCount());

        // the user scrolls the list's scroll view to the bottom
        NestedScrollView scroll = list.findViewById(R.id.nsv_parent);
        // The scroll view is measured and laid out so it has heights. Scrolling by the rows'
        // height minus the view's height reaches its bottom, which is what should bring the next
        // page.
        scroll.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        scroll.layout(0, 0, 1080, 1920);
        scroll.scrollTo(0, rows.getMeasuredHeight() - scroll.getMeasuredHeight());
        StandIn.settle(1500);
        // All 20 rows are now shown, while the count cards stay at their first number rather than
        // growing with the second page.
        assertEquals(20, rows.getAdapter().getItemCount());
        assertEquals(types, counts.getAdapter().getItemCount());
    }
}
