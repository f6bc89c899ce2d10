package com.lanvitia.peopledesk.beats2;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonParser;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.dashboard.stockperformance.PerfomanceActivity;
import com.lanvitia.peopledesk.tasks.Tasks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;

/** My performance from the FACES beats tab's tile: the month's sales against target, then the month's orders. */
@RunWith(RobolectricTestRunner.class)
public class PerformanceTest {

    private static String row(Activity screen, int index) {
        ViewGroup row = (ViewGroup) ((TableLayout) screen.findViewById(R.id.tl_data)).getChildAt(index);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < row.getChildCount(); i++) {
            text.append(i == 0 ? "" : " | ").append(((TextView) row.getChildAt(i)).getText());
        }
        return text.toString();
    }

    @Test
    public void theMonthsSalesShowByCategoryWithTheTotalAndTheOrdersTabTheOrders() throws Exception {
        Activity dashboard = Beats2.logIn("RTL5001", "Welcome@123");
        StandIn.server().list("retail_orders").add(JsonParser.parseString("{\"user_id\": \"RTL5001\", \"beat_id\": \"301\","
                + " \"outlet_id\": \"7101\", \"product_id\": \"511\", \"quantity\": 6, \"order_date\": \"" + LocalDate.now() + "\"}"));
        Beats2.tap(dashboard.findViewById(R.id.ll_beat));
        StandIn.settle(2000);
        RecyclerView tiles = dashboard.findViewById(R.id.rv_modules);
        assertEquals("My performance", Beats2.text(Tasks.row(tiles, 3), R.id.tv_title));
        Tasks.row(tiles, 3).findViewById(R.id.ll_image).performClick();
        Activity performance = Beats2.next(PerfomanceActivity.class, 2000);
        assertEquals("CATEGORY | TARGET | ACHIEVED | ACHIEVED %", row(performance, 0));
        assertEquals("Detergents | 200 | 80 | 40%", row(performance, 1));
        assertEquals("Total | 300 | 110 | 36.7%", row(performance, 3));
        RecyclerView additional = performance.findViewById(R.id.rv_additional_value);
        assertEquals("Days left", Beats2.text(Tasks.row(additional, 0), R.id.tv_title));

        ((TabLayout) performance.findViewById(R.id.tabLayout)).getTabAt(1).select();
        StandIn.settle(1500);
        assertEquals("PRODUCT | CATEGORY | ORDERED", row(performance, 0));
        assertEquals("Horlicks 500 g | Health drinks | 6", row(performance, 1));
    }
}
