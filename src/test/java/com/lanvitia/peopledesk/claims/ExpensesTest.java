package com.lanvitia.peopledesk.claims;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.mytab.MyClaimsListActivity;
import com.lanvitia.peopledesk.mytab.claims.ClaimExpenseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Expenses (companies with multiple expenses): the expense list, creating an expense report, submitting it. */
@RunWith(RobolectricTestRunner.class)
public class ExpensesTest {

    private static Activity expenseList() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyClaimsListActivity.class);
        Activity list = Robolectric.buildActivity(MyClaimsListActivity.class, intent).setup().get();
        StandIn.settle(1500);
        return list;
    }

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
        assertEquals(1, Steps.mine(server, "expenses", "BF3002").get(0).get("is_completed").getAsInt());
    }

    @Test
    public void aNewExpenseReportNeedsItsDatesAndCannotBeSubmittedEmpty() throws Exception {
        StandInServer server = Steps.signIn("BF3001");
        Activity list = expenseList();
        list.findViewById(R.id.tv_apply).performClick();
        Activity expense = StandIn.open(shadowOf(list).getNextStartedActivity());
        StandIn.settle(500);
        expense.findViewById(R.id.tv_create_expense).performClick();
        assertEquals("Please select From Date", Steps.alert());
        Steps.ok();
        expense.findViewById(R.id.tv_start_date).performClick();
        Steps.pickDate(-2);
        expense.findViewById(R.id.tv_end_date).performClick();
        Steps.pickDate(-2);
        ((EditText) expense.findViewById(R.id.et_expense_desc)).setText("Route survey, Wardha");
        expense.findViewById(R.id.tv_create_expense).performClick();
        StandIn.settle(1500);
        List<JsonObject> mine = Steps.mine(server, "expenses", "BF3001");
        assertEquals(1, mine.size());
        int id = mine.get(0).get("id").getAsInt();
        assertEquals("EX-" + id, ((TextView) expense.findViewById(R.id.tv_expense_id)).getText().toString());
        assertEquals(1, ((RecyclerView) expense.findViewById(R.id.rv_claim_dates)).getAdapter().getItemCount());

        submit(expense);
        assertEquals("Please add at least one claim to EX-" + id + " before you submit it.", Steps.alert());
        assertFalse(expense.isFinishing());
        assertEquals(0, mine.get(0).get("is_completed").getAsInt());
    }
}
