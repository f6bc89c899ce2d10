/*
 * Exercises the performance tiles of the beats tab with Robolectric: a retail user's own report,
 * and a team leader's member and outlet lists. The row helper reads one row of the report table as
 * its cells' text joined by " | ", so a whole row is compared in one assertion. The first test
 * adds an order on the server before the tile is opened, reads the sales table, then switches tabs
 * and expects that order's row. The team tests search the member list by name and check that a
 * search finding no one leaves no earlier rows behind.
 */
package com.lanvitia.peopledesk.beats;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonParser;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.dashboard.stockperformance.PerfomanceActivity;
import com.lanvitia.peopledesk.dashboard.teamperformance.TeamPerformanceEmployeeListActivity;
import com.lanvitia.peopledesk.tasks.Tasks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;

/**
 * My performance and team performance from the FACES beats tab's tiles: the month's sales against target and the
 * month's orders; the team's members and the outlets of their beats.
 */
@RunWith(RobolectricTestRunner.class)
public class PerformanceTest {

    /** A row of the report table as shown (the table shows its text in capitals). */
    private static String row(Activity screen, int index) {
        // Row 0 is the table's header row. Every child of a row is cast to TextView, so any other
        // cell type fails the cast. For example, cells "A" and "B" give "A | B".
        ViewGroup row = (ViewGroup) ((TableLayout) screen.findViewById(R.id.tl_data)).getChildAt(index);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < row.getChildCount(); i++) {
            text.append(i == 0 ? "" : " | ").append(((TextView) row.getChildAt(i)).getText());
        }
        return text.toString();
    }

    @Test
    public void theMonthsSalesShowByCategoryWithTheTotalAndTheOrdersTabTheOrders() throws Exception {
        Activity dashboard = Beats.logIn("RTL5001", "Welcome@123");
        // The order is dated today so it falls in the month's orders. It is added before the tile
        // is opened so the orders tab can list it.
        StandIn.server().list("retail_orders").add(JsonParser.parseString("{\"user_id\": \"RTL5001\", \"beat_id\": \"301\","
                + " \"outlet_id\": \"7101\", \"product_id\": \"511\", \"quantity\": 6, \"order_date\": \"" + LocalDate.now() + "\"}"));
        Beats.tap(dashboard.findViewById(R.id.ll_beat));
        StandIn.settle(2000);
        RecyclerView tiles = dashboard.findViewById(R.id.rv_modules);
        // For this retail user the My performance tile is at position 3.
        assertEquals("My performance", Beats.text(Tasks.row(tiles, 3), R.id.tv_title));
        Tasks.row(tiles, 3).findViewById(R.id.ll_image).performClick();
        Activity performance = Beats.next(PerfomanceActivity.class, 2000);
        assertEquals("CATEGORY | TARGET | ACHIEVED | ACHIEVED %", row(performance, 0));
        // Detergents achieved 80 of a 200 target, shown as a whole 40%. The total row sits at
        // index 3, after the header and two categories. So the other category holds 300 − 200 =
        // 100 target and 110 − 80 = 30 achieved.
        assertEquals("DETERGENTS | 200 | 80 | 40%", row(performance, 1));
        // The total shows 110 / 300 = 36.67% rounded to one decimal, 36.7%.
        assertEquals("TOTAL | 300 | 110 | 36.7%", row(performance, 3));
        RecyclerView additional = performance.findViewById(R.id.rv_additional_value);
        assertEquals("Days left", Beats.text(Tasks.row(additional, 0), R.id.tv_title));

        ((TabLayout) performance.findViewById(R.id.tabLayout)).getTabAt(1).select();
        StandIn.settle(1500);
        assertEquals("PRODUCT | CATEGORY | ORDERED", row(performance, 0));
        // Product 511 of the seeded order shows in capitals with its category and the 6 ordered.
        assertEquals("HORLICKS 500 G | HEALTH DRINKS | 6", row(performance, 1));
    }

    @Test
    public void theTeamPerformanceTileListsTheTeamAndTheOutletsOfTheirBeats() throws Exception {
        Activity dashboard = Beats.logIn("TL2001", "Leader@123");
        Beats.tap(dashboard.findViewById(R.id.ll_beat));
        StandIn.settle(2000);
        RecyclerView tiles = dashboard.findViewById(R.id.rv_modules);
        // For the team leader, the Team performance tile is at position 4.
        assertEquals("Team performance", Beats.text(Tasks.row(tiles, 4), R.id.tv_title));
        Tasks.row(tiles, 4).findViewById(R.id.ll_image).performClick();
        Activity team = Beats.next(TeamPerformanceEmployeeListActivity.class, 2000);
        RecyclerView list = team.findViewById(R.id.rv_recycle_member_list);
        ((EditText) team.findViewById(R.id.et_search)).setText("ravi");
        StandIn.settle(1500);
        // Searching "ravi" narrows the members to one, whose designation line carries the id 1002.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Emp Id : 1002", Beats.text(Tasks.row(list, 0), R.id.tv_designation));

        ((EditText) team.findViewById(R.id.et_search)).setText("");
        ((TabLayout) team.findViewById(R.id.tabLayout)).getTabAt(1).select();
        StandIn.settle(1500);
        // After the search is cleared and the second tab is picked, the same RecyclerView lists
        // the outlets of the team's beats.
        assertEquals("Sri Ganesh Kirana", Beats.text(Tasks.row(list, 0), R.id.tv_outlet_name));
    }

    @Test
    public void aTeamSearchThatFindsNobodyShowsNoneOfTheEarlierSearchsRows() throws Exception {
        Activity dashboard = Beats.logIn("TL2001", "Leader@123");
        Beats.tap(dashboard.findViewById(R.id.ll_beat));
        StandIn.settle(2000);
        Tasks.row(dashboard.findViewById(R.id.rv_modules), 4).findViewById(R.id.ll_image).performClick();
        Activity team = Beats.next(TeamPerformanceEmployeeListActivity.class, 2000);
        RecyclerView list = team.findViewById(R.id.rv_recycle_member_list);
        ((EditText) team.findViewById(R.id.et_search)).setText("ravi");
        StandIn.settle(1500);
        assertEquals(1, list.getAdapter().getItemCount());

        ((EditText) team.findViewById(R.id.et_search)).setText("priya");
        StandIn.settle(1500);
        assertEquals(View.VISIBLE, team.findViewById(R.id.ll_empty_members).getVisibility());
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
