package com.lanvitia.peopledesk.beats2;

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
import com.lanvitia.peopledesk.tasks.Tasks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Team activity from the beats tab's team card: a reportee found by name, their modules, their entries of one. */
@RunWith(RobolectricTestRunner.class)
public class TeamActivityTest {

    @Test
    public void aReporteesStockEntriesOfThisMonthAreListed() throws Exception {
        StandInServer server = Tasks.signIn("TL2001");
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
        View module = Tasks.row(modules.findViewById(R.id.rv_stock_list), 0);
        View stockCheck = ((ViewGroup) module.findViewById(R.id.ll_dyanamic_content)).getChildAt(0);
        assertEquals("Stock check", Beats2.text(stockCheck, R.id.tv_outlet_name));
        stockCheck.findViewById(R.id.rl_parent).performClick();
        Intent viewIntent = shadowOf(modules).getNextStartedActivity();
        assertEquals(TeamViewListActivity.class.getName(), viewIntent.getComponent().getClassName());

        Activity entries = StandIn.open(viewIntent);
        StandIn.settle(1500);
        assertEquals(View.GONE, entries.findViewById(R.id.ll_empty).getVisibility());
        View entry = Tasks.row(entries.findViewById(R.id.rv_view_list), 0);
        assertEquals("Apollo Pharmacy stock", Beats2.text(entry, R.id.tv_activity_name));
        assertEquals("2 products", Beats2.text(entry, R.id.tv_total_products));
        assertEquals("15", Beats2.text(entry, R.id.tv_total));
    }
}
