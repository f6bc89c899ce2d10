/*
 * Follows the team activity screens and the retail summary in Robolectric against a StandInServer,
 * signed in as TL2001 or RTL5001. The team path searches the member list, opens the picked
 * member's modules, and from one module opens that member's entries. The seeded activity_processes
 * decide which rows and totals show. The summary tests open RetailSummaryActivity with the extras
 * its callers pass and read the rows tab by tab. Tab 2 lists members' visits, and each opens a
 * detail screen grouped by activity.
 */
package com.lanvitia.peopledesk.beats;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.beats.teamactivity.TeamActivityEmployeeList;
import com.lanvitia.peopledesk.beats.teamactivity.TeamActivityListActivity;
import com.lanvitia.peopledesk.beats.teamactivity.TeamViewListActivity;
import com.lanvitia.peopledesk.beats.teamactivity.summary.RetailSummaryActivity;
import com.lanvitia.peopledesk.beats.teamactivity.summary.VisitActivityDetailActivity;
import com.google.android.material.tabs.TabLayout;
import com.lanvitia.peopledesk.tasks.Tasks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Team activity from the beats tab's team card: a reportee found by name, their modules, their entries of one; and
 * the retail summary (the FACES beats tab's "My summary" tile): sales against target, outlets planned and visited.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamActivityTest {

    @Test
    public void aReporteesStockEntriesOfThisMonthAreListed() throws Exception {
        StandInServer server = Tasks.signIn("TL2001");
        // The entry belongs to EMP1002 and is dated today, so it falls among this month's entries.
        // Its two products carry order quantities of 10 and 5.
        server.list("activity_processes").add(JsonParser.parseString("{\"activity_process_id\": 8201, \"user_id\": \"EMP1002\","
                + " \"outlet_id\": \"7101\", \"beat_id\": \"301\", \"activity_id\": \"11\", \"activity_date\": \"" + LocalDate.now() + "\","
                + " \"title\": \"Apollo Pharmacy stock\", \"products\": [{\"product_id\": 501, \"product_name\": \"Surf Excel 1 kg\","
                + " \"stock_quantity\": \"6\", \"order_quantity\": \"10\"}, {\"product_id\": 511, \"product_name\": \"Horlicks 500 g\","
                + " \"stock_quantity\": \"2\", \"order_quantity\": \"5\"}]}"));
        // as the beats tab's team card opens it
        Activity members = StandIn.open(new Intent(RuntimeEnvironment.getApplication(), TeamActivityEmployeeList.class));
        StandIn.settle(1500);
        RecyclerView list = members.findViewById(R.id.rv_recycle_member_list);
        ((EditText) members.findViewById(R.id.et_search)).setText("ravi");
        StandIn.settle(1500);
        assertEquals(1, list.getAdapter().getItemCount());
        Tasks.row(list, 0).performClick();
        Intent modulesIntent = shadowOf(members).getNextStartedActivity();
        assertEquals(TeamActivityListActivity.class.getName(), modulesIntent.getComponent().getClassName());
        Activity modules = StandIn.open(modulesIntent);
        StandIn.settle(1500);
        // Module rows hold their sub-modules as children of ll_dyanamic_content. Child 0 of row 0
        // is the stock check, and its rl_parent is the view that takes the click.
        View module = Tasks.row(modules.findViewById(R.id.rv_stock_list), 0);
        View stockCheck = ((ViewGroup) module.findViewById(R.id.ll_dyanamic_content)).getChildAt(0);
        assertEquals("Stock check", Beats.text(stockCheck, R.id.tv_outlet_name));
        stockCheck.findViewById(R.id.rl_parent).performClick();
        Intent viewIntent = shadowOf(modules).getNextStartedActivity();
        assertEquals(TeamViewListActivity.class.getName(), viewIntent.getComponent().getClassName());

        Activity entries = StandIn.open(viewIntent);
        StandIn.settle(1500);
        assertEquals(View.GONE, entries.findViewById(R.id.ll_empty).getVisibility());
        // The entry's total of 15 is the sum of its order quantities, 10 and 5, not of its stock
        // quantities, 6 and 2.
        View entry = Tasks.row(entries.findViewById(R.id.rv_view_list), 0);
        assertEquals("Apollo Pharmacy stock", Beats.text(entry, R.id.tv_activity_name));
        assertEquals("2 products", Beats.text(entry, R.id.tv_total_products));
        assertEquals("15", Beats.text(entry, R.id.tv_total));

        // a promoter stock count totals its closing stock
        server.list("activity_processes").add(JsonParser.parseString("{\"activity_process_id\": 8203, \"user_id\": \"EMP1002\","
                + " \"outlet_id\": \"7101\", \"beat_id\": \"301\", \"activity_id\": \"25\", \"activity_date\": \"" + LocalDate.now() + "\","
                + " \"title\": \"Apollo Pharmacy promoter stock\", \"products\": [{\"product_id\": 501, \"opening_stock\": 9,"
                + " \"closing_stock\": 4, \"returned_stock\": 1}]}"));
        // The promoter entry is added after the modules screen opened and is reached as child 4 of
        // row 1. Its list shows 4, the closing stock, rather than the opening 9 or the returned 1.
        View promoter = ((ViewGroup) Tasks.row(modules.findViewById(R.id.rv_stock_list), 1).findViewById(R.id.ll_dyanamic_content)).getChildAt(4);
        assertEquals("Promoter stock", Beats.text(promoter, R.id.tv_outlet_name));
        promoter.findViewById(R.id.rl_parent).performClick();
        Activity counts = StandIn.open(shadowOf(modules).getNextStartedActivity());
        StandIn.settle(1500);
        assertEquals("4", Beats.text(Tasks.row(counts.findViewById(R.id.rv_view_list), 0), R.id.tv_total));
    }

    @Test
    public void aReporteesModulesAreAskedForThatReportee() throws Exception {
        StandInServer server = Tasks.signIn("TL2001");
        Activity members = StandIn.open(new Intent(RuntimeEnvironment.getApplication(), TeamActivityEmployeeList.class));
        StandIn.settle(1500);
        ((EditText) members.findViewById(R.id.et_search)).setText("farah");
        StandIn.settle(1500);
        Tasks.row(members.findViewById(R.id.rv_recycle_member_list), 0).performClick();
        Activity modules = StandIn.open(shadowOf(members).getNextStartedActivity());
        StandIn.settle(1500);
        assertEquals(View.GONE, modules.findViewById(R.id.ll_empty).getVisibility());
        // Only the row count is compared: the modules screen must show as many rows as the
        // server's beat_modules list holds.
        assertEquals(server.list("beat_modules").size(), ((RecyclerView) modules.findViewById(R.id.rv_stock_list)).getAdapter().getItemCount());
    }

    @Test
    public void mySummaryShowsTheMonthsSalesAgainstTargetAndTheOutletsPlannedAndVisited() throws Exception {
        // RTL5001's row shows 300 and 110, and the 36.7% asserted equals 110 over 300 to one
        // decimal. The 39% is asserted as a separate figure.
        Tasks.signIn("RTL5001");
        // as BeatRewampFragment's "My summary" tile opens it
        Activity summary = StandIn.open(new Intent(RuntimeEnvironment.getApplication(), RetailSummaryActivity.class)
                .putExtra("TM_VISIT_ACTIVITY", -1).putExtra("FROM_MY_SUMMARY", "FROM_MY_SUMMARY"));
        StandIn.settle(1500);
        RecyclerView rows = summary.findViewById(R.id.rv_summary_list);
        View mine = Tasks.row(rows, 0);
        assertEquals("Deepa Shetty", Beats.text(mine, R.id.tv_name));
        assertEquals("300", Beats.text(mine, R.id.tv_po_qty));
        assertEquals("110", Beats.text(mine, R.id.tv_jb_qty));
        assertEquals("36.7%", Beats.text(mine, R.id.tv_arch_qty));
        assertEquals("39%", Beats.text(mine, R.id.tv_arch_inr));

        ((TabLayout) summary.findViewById(R.id.tab_tasks)).getTabAt(1).select();
        StandIn.settle(1500);
        assertEquals("Deepa Shetty", Beats.text(Tasks.row(rows, 0), R.id.tv_name_povo));
        // her beat's three outlets, none visited yet
        assertEquals("3", Beats.text(Tasks.row(rows, 0), R.id.tv_po));
        assertEquals("0%", Beats.text(Tasks.row(rows, 0), R.id.tv_ach));
    }

    @Test
    public void theTeamSummarysVisitsOpenAMembersVisitsByActivity() throws Exception {
        StandInServer server = Tasks.signIn("TL2001");
        // A stock entry today for EMP1003 gives that member one outlet and one activity in the
        // visits tab.
        server.list("activity_processes").add(JsonParser.parseString("{\"activity_process_id\": 8202, \"user_id\": \"EMP1003\","
                + " \"outlet_id\": \"7102\", \"beat_id\": \"301\", \"activity_id\": \"11\", \"activity_date\": \"" + LocalDate.now() + "\","
                + " \"title\": \"FreshMart stock\", \"products\": []}"));
        // as the team activity list's summary link opens it (the list answers tm_visit_activity 1)
        Activity summary = StandIn.open(new Intent(RuntimeEnvironment.getApplication(), RetailSummaryActivity.class)
                .putExtra("TM_VISIT_ACTIVITY", 1));
        StandIn.settle(1500);
        ((TabLayout) summary.findViewById(R.id.tab_tasks)).getTabAt(2).select();
        StandIn.settle(1500);
        RecyclerView rows = summary.findViewById(R.id.rv_summary_list);
        // The member's row is found by name across all rows, and the last match wins. If nothing
        // matches, the reads below fail on null.
        View kiran = null;
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            kiran = Beats.text(Tasks.row(rows, i), R.id.tv_name_visit_activity).equals("Kiran Das") ? Tasks.row(rows, i) : kiran;
        }
        assertEquals("1", Beats.text(kiran, R.id.tv_Outlet_visit_activity));
        assertEquals("1", Beats.text(kiran, R.id.tv_activities_visit_activity));
        // Tapping the member's row starts the detail screen. Its row 0 groups the visit by
        // activity: one stock check entry.
        kiran.findViewById(R.id.ll_visit_activity).performClick();
        Intent detailIntent = shadowOf(summary).getNextStartedActivity();
        assertEquals(VisitActivityDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        Activity detail = StandIn.open(detailIntent);
        StandIn.settle(1500);
        View stockCheck = Tasks.row(detail.findViewById(R.id.rv_summary_list), 0);
        assertEquals("Stock check", Beats.text(stockCheck, R.id.tv_name_visit_activity));
        assertEquals("1", Beats.text(stockCheck, R.id.tv_activities_visit_activity));
    }
}
