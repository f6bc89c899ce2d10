/*
 * Tests the flow in which expense reports group claims by day. For these users the claims list
 * shows expenses, an expense opens as a list of dates with a running total, and a claim is added
 * to one date through ApplyExpenseActivity. Each test signs a BF user in, often seeds expenses,
 * claims or claimable_retail_tasks records straight into the server's lists, drives the screens
 * under Robolectric, and reads the outcome back from the same lists. Tests that seed records
 * remove them in a finally block so that later tests see the lists as they were.
 */
package com.lanvitia.peopledesk.claims;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.mytab.MyClaimsListActivity;
import com.lanvitia.peopledesk.mytab.claims.ApplyExpenseActivity;
import com.lanvitia.peopledesk.mytab.claims.ClaimExpenseActivity;
import com.lanvitia.peopledesk.mytab.claims.ClaimRetailTaskActivity;
import com.lanvitia.peopledesk.mytab.claims.ExpenseReportBottomSheet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Expenses (companies with multiple expenses): the expense list, creating an expense report, submitting it. */
@RunWith(RobolectricTestRunner.class)
public class ExpensesTest {

    /**
     * Builds the list without the TITLE extra the claims tests pass. For these users its Apply
     * button reads as apply expense and its rows are expenses.
     */
    private static Activity expenseList() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyClaimsListActivity.class);
        Activity list = Robolectric.buildActivity(MyClaimsListActivity.class, intent).setup().get();
        StandIn.settle(1500);
        return list;
    }

    /**
     * Submit asks for confirmation, so ok is answered before settling. The outcome alert is left
     * for the caller to read.
     */
    private static void submit(Activity expense) throws InterruptedException {
        Steps.own(expense, R.id.tv_submit).performClick();
        Steps.ok();
        StandIn.settle(1500);
    }

    @Test
    public void aDraftExpenseOpensFromTheListAndIsSubmitted() throws Exception {
        StandInServer server = Steps.signIn("BF3002");
        Activity list = expenseList();
        assertEquals(list.getString(R.string.act_my_claims_apply_expense), ((TextView) list.findViewById(R.id.tv_apply)).getText().toString());
        RecyclerView rows = list.findViewById(R.id.rv_claims);
        assertEquals("EX-1", ((TextView) Steps.row(rows, 0).findViewById(R.id.tv_claim_type)).getText().toString());
        // Clicks child 0 of the first row, which starts ClaimExpenseActivity for EX-1.
        Steps.clickRow(rows, 0, 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(ClaimExpenseActivity.class.getName(), open.getComponent().getClassName());
        Activity expense = StandIn.open(open);
        StandIn.settle(1500);
        assertEquals(2, ((RecyclerView) expense.findViewById(R.id.rv_claim_dates)).getAdapter().getItemCount());
        assertTrue(((TextView) expense.findViewById(R.id.tv_total_claim_amount)).getText().toString().endsWith(" 820"));
        submit(expense);
        assertEquals("Expense submitted for approval", Steps.alert());
        Steps.ok();
        assertTrue(expense.isFinishing());
        // The server's expense now has is_completed set to 1, matching the sent-for-approval
        // alert.
        assertEquals(1, Steps.mine(server, "expenses", "BF3002").get(0).get("is_completed").getAsInt());
    }

    @Test
    public void aNewExpenseReportNeedsItsDatesAndCannotBeSubmittedEmpty() throws Exception {
        // BF3001 starts with no expenses, which the count of 1 after creation depends on.
        StandInServer server = Steps.signIn("BF3001");
        Activity list = expenseList();
        list.findViewById(R.id.tv_apply).performClick();
        Activity expense = StandIn.open(shadowOf(list).getNextStartedActivity());
        StandIn.settle(500);
        expense.findViewById(R.id.tv_create_expense).performClick();
        // Create expense checks the from date first.
        assertEquals("Please select From Date", Steps.alert());
        Steps.ok();
        expense.findViewById(R.id.tv_start_date).performClick();
        // Both dates are set the same number of days back, so the report spans one day and shows
        // one date row.
        Steps.pickDate(-2);
        expense.findViewById(R.id.tv_end_date).performClick();
        Steps.pickDate(-2);
        ((EditText) expense.findViewById(R.id.et_expense_desc)).setText("Route survey, Wardha");
        expense.findViewById(R.id.tv_create_expense).performClick();
        StandIn.settle(1500);
        List<JsonObject> mine = Steps.mine(server, "expenses", "BF3001");
        assertEquals(1, mine.size());
        int id = mine.get(0).get("id").getAsInt();
        // The screen names the new report "EX-" followed by the id the server gave it.
        assertEquals("EX-" + id, ((TextView) expense.findViewById(R.id.tv_expense_id)).getText().toString());
        assertEquals(1, ((RecyclerView) expense.findViewById(R.id.rv_claim_dates)).getAdapter().getItemCount());

        submit(expense);
        // An empty report is refused on submit: the screen stays open and is_completed stays 0.
        assertEquals("Please add at least one claim to EX-" + id + " before you submit it.", Steps.alert());
        assertFalse(expense.isFinishing());
        assertEquals(0, mine.get(0).get("is_completed").getAsInt());
    }

    @Test
    public void theExpenseReportOfTheChosenDatesIsMailedToTheEmployee() throws Exception {
        // Seeds a pending claim of 345 dated three days back. The outbox size is noted so that
        // only the mail sent by this test is read.
        StandInServer server = Steps.signIn("BF3002");
        JsonObject claim = new JsonObject();
        claim.addProperty("id", 950);
        claim.addProperty("user_id", "BF3002");
        claim.addProperty("claim_amount", "345");
        claim.addProperty("claim_reason", "Bus to the Wardha depot");
        claim.addProperty("approval_flag", 0);
        claim.addProperty("activity_date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() - 3 * 86400000L)));
        server.list("claims").add(claim);
        int mails = server.list("mail_outbox").size();

        Activity list = expenseList();
        // The report icon opens an ExpenseReportBottomSheet, which Steps.dialog returns as the
        // shown dialog.
        list.findViewById(R.id.ivReport).performClick();
        StandIn.settle(1500);
        Dialog sheet = Steps.dialog();
        assertTrue(sheet instanceof ExpenseReportBottomSheet);
        sheet.findViewById(R.id.tvSubmit).performClick();
        // Submitting without a from date is refused first.
        assertEquals("Please select from date", Steps.alert());
        Steps.ok();
        sheet.findViewById(R.id.tvFromDate).performClick();
        // A range from five days back to today covers the seeded claim dated three days back.
        Steps.pickDate(-5);
        sheet.findViewById(R.id.tvtoDate).performClick();
        Steps.pickDate(0);
        sheet.findViewById(R.id.tvSubmit).performClick();
        StandIn.settle(1500);
        // The alert counts one claim with a total of 345, so the report was built from the seeded
        // claim only.
        assertTrue(Steps.alert(), Steps.alert().contains("(1 claim, total 345) has been sent to nisha.rao@bluefin.example"));
        // The new mail is the entry at the old outbox size, the first one appended during this
        // test.
        JsonObject mail = server.list("mail_outbox").get(mails).getAsJsonObject();
        assertEquals("nisha.rao@bluefin.example", mail.get("to").getAsString());
        assertTrue(mail.get("text").getAsString().contains("Bus to the Wardha depot"));
        // Removes the seeded claim so that later tests of BF3002 do not count it.
        server.list("claims").remove(claim);
    }

    @Test
    public void aClaimAddedToADayOfTheExpenseCountsInItsTotal() throws Exception {
        StandInServer server = Steps.signIn("BF3002");
        // Two consecutive days, four and three days back, form the draft's range. A claim is added
        // to the second day.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String first = day.format(new Date(System.currentTimeMillis() - 4 * 86400000L));
        String second = day.format(new Date(System.currentTimeMillis() - 3 * 86400000L));
        JsonObject draft = com.google.gson.JsonParser.parseString("{\"id\":90,\"user_id\":\"BF3002\",\"expense_name\":\"Depot visits, Amravati\","
                + "\"from_date\":\"" + first + "\",\"to_date\":\"" + second + "\",\"created_at\":\"" + second + " 18:00:00\","
                + "\"approval_flag\":0,\"draft_flag\":1,\"revision_flag\":0,\"is_completed\":0,\"reject_reason\":\"\"}").getAsJsonObject();
        server.list("expenses").add(draft);
        try {
            // as the expense list opens a row of it
            Activity expense = StandIn.open(new Intent(RuntimeEnvironment.getApplication(), ClaimExpenseActivity.class)
                    .putExtra("EXPENSE_ID", 90).putExtra("TYPE", "VIEW"));
            StandIn.settle(1500);
            // a day without claims opens the apply screen for that day
            Steps.clickRow(expense.findViewById(R.id.rv_claim_dates), 1, 0);
            // Row 1 is the second day, so the apply intent carries that day as EXPENSE_DATE.
            Intent open = shadowOf(expense).getNextStartedActivity();
            assertEquals(ApplyExpenseActivity.class.getName(), open.getComponent().getClassName());
            assertEquals(second, open.getStringExtra("EXPENSE_DATE"));
            Activity apply = StandIn.open(open);
            StandIn.settle(1500);
            LinearLayout claims = apply.findViewById(R.id.ll_dynamic_content);
            // each choice lays the claim's row out anew
            claims.getChildAt(0).findViewById(R.id.tv_select_category).performClick();
            Steps.pick(0);
            claims.getChildAt(0).findViewById(R.id.tv_select_sub_category).performClick();
            Steps.pick(0);
            // The fields list is looked up only after both picks, once the row has been laid out
            // for them.
            RecyclerView fields = claims.getChildAt(0).findViewById(R.id.rv_flexi_fields);
            ((EditText) Steps.row(fields, 0).findViewById(R.id.et_total_claim_amount)).setText("450");
            ((EditText) Steps.row(fields, 1).findViewById(R.id.et_text_area)).setText("Bus back from Amravati");
            Steps.own(apply, R.id.tv_save).performClick();
            StandIn.settle(1500);
            assertEquals("Claim applied successfully", Steps.alert());
            Steps.ok();
            assertTrue(apply.isFinishing());
            // The new claim is found by its expense_id of 90. Its activity date must be the chosen
            // day, not today.
            JsonObject made = Steps.mine(server, "claims", "BF3002").stream()
                    .filter(c -> c.has("expense_id") && c.get("expense_id").getAsInt() == 90).findFirst().get();
            assertEquals(second, made.get("activity_date").getAsString());
            assertEquals("450", made.get("claim_amount").getAsString());

            // Handing RESULT_OK back lets the expense reload, and its total then ends in 450.
            shadowOf(expense).receiveResult(open, Activity.RESULT_OK, new Intent());
            StandIn.settle(1500);
            assertTrue(((TextView) expense.findViewById(R.id.tv_total_claim_amount)).getText().toString().endsWith(" 450"));
        } finally {
            // Removes the seeded expense and every claim made for it, even when an assertion above
            // failed.
            server.list("expenses").remove(draft);
            server.list("claims").asList().removeIf(c -> c.getAsJsonObject().has("expense_id")
                    && c.getAsJsonObject().get("expense_id").getAsInt() == 90);
        }
    }

    @Test
    public void okOnARefusedClaimDeleteOnlyClosesTheAlert() throws Exception {
        StandInServer server = Steps.signIn("BF3002");
        // A single day a week back. The expense was sent back for revision with a reject reason,
        // and its only claim is already approved.
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() - 7 * 86400000L));
        // sent back for revision: the bus claim of the day is approved already
        JsonObject sentBack = com.google.gson.JsonParser.parseString("{\"id\":92,\"user_id\":\"BF3002\",\"expense_name\":\"Depot visit, Bhandara\","
                + "\"from_date\":\"" + day + "\",\"to_date\":\"" + day + "\",\"created_at\":\"" + day + " 18:00:00\","
                + "\"approval_flag\":0,\"draft_flag\":0,\"revision_flag\":1,\"is_completed\":1,\"reject_reason\":\"Please add the hotel bill\"}").getAsJsonObject();
        // Claim 952 belongs to expense 92 on that day and carries three fields, the last an
        // attachment URL on the server's own base address.
        JsonObject approved = com.google.gson.JsonParser.parseString("{\"id\":952,\"claim_no\":1952,\"user_id\":\"BF3002\",\"customer_id\":102,"
                + "\"expense_id\":92,\"activity_date\":\"" + day + "\",\"category_id\":3,\"sub_category_id\":31,\"claim_policy_id\":7,"
                + "\"claim_amount\":\"450\",\"claim_reason\":\"Bus to the Bhandara depot\",\"bill_no\":\"\",\"approval_flag\":1,\"draft_flag\":0,"
                + "\"revision_flag\":0,\"reject_reason\":\"\",\"approval_log\":[],\"fields\":["
                + "{\"field_id\":1,\"field_name\":\"claim_amount\",\"field_type\":\"claim_amount\",\"field_value\":\"450\"},"
                + "{\"field_id\":2,\"field_name\":\"claim_reason\",\"field_type\":\"text_area\",\"field_value\":\"Bus to the Bhandara depot\"},"
                + "{\"field_id\":4,\"field_name\":\"attachment\",\"field_type\":\"attachment\",\"field_value\":[\"" + server.baseUrl() + "files/ticket.jpg\"]}]}").getAsJsonObject();
        server.list("expenses").add(sentBack);
        server.list("claims").add(approved);
        try {
            Activity expense = StandIn.open(new Intent(RuntimeEnvironment.getApplication(), ClaimExpenseActivity.class)
                    .putExtra("EXPENSE_ID", 92).putExtra("TYPE", "VIEW"));
            StandIn.settle(1500);
            // Opening the only date row starts the apply screen, which shows the day's one
            // existing claim.
            Steps.clickRow(expense.findViewById(R.id.rv_claim_dates), 0, 0);
            Activity apply = StandIn.open(shadowOf(expense).getNextStartedActivity());
            StandIn.settle(1500);
            LinearLayout claims = apply.findViewById(R.id.ll_dynamic_content);
            assertEquals(1, claims.getChildCount());
            // Closing the claim row asks to delete it. The confirmation is answered, and the
            // screen then refuses because the claim is approved.
            claims.getChildAt(0).findViewById(R.id.iv_close).performClick();
            Steps.ok();
            StandIn.settle(1500);
            assertEquals("This claim is already approved.", Steps.alert());
            // This ok closes the refusal alert. After settling, no further alert appears.
            Steps.ok();
            StandIn.settle(1500);
            // OK sends nothing: the expense is not submitted again (the server would refuse the approved claim's edit)
            assertEquals("", Steps.alert());
            assertFalse(apply.isFinishing());
            // The row, the approval flag of 1 and the server record all remain, so nothing was
            // deleted.
            assertEquals(1, claims.getChildCount());
            assertEquals(1, approved.get("approval_flag").getAsInt());
            assertTrue(server.list("claims").contains(approved));
        } finally {
            // Seeds are removed in finally so that later tests start without them.
            server.list("expenses").remove(sentBack);
            server.list("claims").remove(approved);
        }
    }

    @Test
    public void aStoreVisitClaimCarriesTheRetailTasksOfItsDay() throws Exception {
        StandInServer server = Steps.signIn("BF3002");
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // Six and five days back. The draft spans both days, task is dated the second day and
        // otherDay the first, so only task belongs to the day the claim is added to.
        String first = day.format(new Date(System.currentTimeMillis() - 6 * 86400000L));
        String second = day.format(new Date(System.currentTimeMillis() - 5 * 86400000L));
        JsonObject draft = com.google.gson.JsonParser.parseString("{\"id\":91,\"user_id\":\"BF3002\",\"expense_name\":\"Store visits, Wardha\","
                + "\"from_date\":\"" + first + "\",\"to_date\":\"" + second + "\",\"created_at\":\"" + second + " 18:00:00\","
                + "\"approval_flag\":0,\"draft_flag\":1,\"revision_flag\":0,\"is_completed\":0,\"reject_reason\":\"\"}").getAsJsonObject();
        // what the retail task screens keep of the day's visits
        JsonObject task = com.google.gson.JsonParser.parseString("{\"id\":60,\"user_id\":\"BF3002\",\"task_date\":\"" + second + "\","
                + "\"task_display_name\":\"Store audit, Sri Ganesh Kirana\",\"total_meter_travelled\":\"8200\"}").getAsJsonObject();
        JsonObject otherDay = com.google.gson.JsonParser.parseString("{\"id\":61,\"user_id\":\"BF3002\",\"task_date\":\"" + first + "\","
                + "\"task_display_name\":\"Shelf check, Wardha Mart\",\"total_meter_travelled\":\"3000\"}").getAsJsonObject();
        server.list("expenses").add(draft);
        // Both tasks are put in claimable_retail_tasks, but the picker may only offer the one
        // dated the claim's day.
        server.list("claimable_retail_tasks").add(task);
        server.list("claimable_retail_tasks").add(otherDay);
        try {
            Activity expense = StandIn.open(new Intent(RuntimeEnvironment.getApplication(), ClaimExpenseActivity.class)
                    .putExtra("EXPENSE_ID", 91).putExtra("TYPE", "VIEW"));
            StandIn.settle(1500);
            // Row 1 opens the apply screen for the second day.
            Steps.clickRow(expense.findViewById(R.id.rv_claim_dates), 1, 0);
            Activity apply = StandIn.open(shadowOf(expense).getNextStartedActivity());
            StandIn.settle(1500);
            LinearLayout claims = apply.findViewById(R.id.ll_dynamic_content);
            claims.getChildAt(0).findViewById(R.id.tv_select_category).performClick();
            // Category 1 with its first sub-category gives a claim whose field row 2 is the retail
            // task picker.
            Steps.pick(1);
            claims.getChildAt(0).findViewById(R.id.tv_select_sub_category).performClick();
            Steps.pick(0);
            RecyclerView fields = claims.getChildAt(0).findViewById(R.id.rv_flexi_fields);
            Steps.row(fields, 2).findViewById(R.id.tv_survey_spinner).performClick();
            // Tapping the picker starts ClaimRetailTaskActivity, whose result comes back to the
            // apply screen.
            Intent pick = shadowOf(apply).getNextStartedActivity();
            assertEquals(ClaimRetailTaskActivity.class.getName(), pick.getComponent().getClassName());
            Activity tasks = StandIn.open(pick);
            StandIn.settle(1500);
            RecyclerView list = tasks.findViewById(R.id.rv_list);
            // only the visits of the claim's day are offered
            assertEquals(1, list.getAdapter().getItemCount());
            // Clicks row 0's rl_content child to select the task. tv_action then finishes the
            // picker with it.
            Steps.clickRow(list, 0, R.id.rl_content);
            tasks.findViewById(R.id.tv_action).performClick();
            assertTrue(tasks.isFinishing());
            // The picker's result intent is passed back by hand, and the field then shows the
            // task's display name.
            shadowOf(apply).receiveResult(pick, Activity.RESULT_OK, shadowOf(tasks).getResultIntent());
            StandIn.settle(500);
            assertEquals("Store audit, Sri Ganesh Kirana",
                    ((TextView) Steps.row(fields, 2).findViewById(R.id.tv_survey_spinner)).getText().toString());

            ((EditText) Steps.row(fields, 0).findViewById(R.id.et_total_claim_amount)).setText("300");
            ((EditText) Steps.row(fields, 1).findViewById(R.id.et_text_area)).setText("Auto to the Wardha stores");
            Steps.own(apply, R.id.tv_save).performClick();
            StandIn.settle(1500);
            assertEquals("Claim applied successfully", Steps.alert());
            JsonObject made = Steps.mine(server, "claims", "BF3002").stream()
                    .filter(c -> c.has("expense_id") && c.get("expense_id").getAsInt() == 91).findFirst().get();
            // The saved claim lists task 60 first in retail_task_ids, the task dated the claim's
            // day.
            assertEquals(60, made.getAsJsonArray("retail_task_ids").get(0).getAsInt());
        } finally {
            // Removes the draft, both tasks and any claim made for expense 91, even when an
            // assertion failed.
            server.list("expenses").remove(draft);
            server.list("claimable_retail_tasks").remove(task);
            server.list("claimable_retail_tasks").remove(otherDay);
            server.list("claims").asList().removeIf(c -> c.getAsJsonObject().has("expense_id")
                    && c.getAsJsonObject().get("expense_id").getAsInt() == 91);
        }
    }
}
