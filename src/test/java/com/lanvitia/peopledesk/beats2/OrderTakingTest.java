package com.lanvitia.peopledesk.beats2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.dashboard.ordertaking.OrderCaptureActivity;
import com.lanvitia.peopledesk.dashboard.ordertaking.OrderTakingActivity;
import com.lanvitia.peopledesk.tasks.Tasks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Order taking at an outlet from the FACES beats tab's tile: a category's products, an order, the month's orders. */
@RunWith(RobolectricTestRunner.class)
public class OrderTakingTest {

    /** The order fields of the product table: the cells headed "Order" (the table's other cells reuse their ids). */
    private static void quantities(View view, List<EditText> found) {
        View header = view.findViewById(R.id.tv_text_header);
        if (header != null && header.getParent() == view && Beats2.text(view, R.id.tv_text_header).equals("Order")) {
            found.add(view.findViewById(R.id.et_qty));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                quantities(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    @Test
    public void anOrderNeedsAQuantityAndIsListedForTheMonth() throws Exception {
        StandInServer server = Tasks.signIn("RTL5001");
        // as BeatRewampFragment's order taking tile opens it once a beat and an outlet are picked
        Activity orders = StandIn.open(new Intent(RuntimeEnvironment.getApplication(), OrderTakingActivity.class)
                .putExtra("BEAT_ID", "301").putExtra("OUTLET_ID", "7101").putExtra("ACTIVITY_ID", 26).putExtra("DEFAULT_FLAG", 0));
        StandIn.settle(1500);
        assertEquals(View.VISIBLE, orders.findViewById(R.id.ll_empty).getVisibility());
        orders.findViewById(R.id.tv_add_activity).performClick();
        Intent captureIntent = shadowOf(orders).getNextStartedActivity();
        assertEquals(OrderCaptureActivity.class.getName(), captureIntent.getComponent().getClassName());
        Activity capture = StandIn.open(captureIntent);
        StandIn.settle(1500);
        RecyclerView categories = Tasks.dialog().findViewById(R.id.rv_dialog_text);
        Tasks.row(categories, 0).findViewById(R.id.tv_dialog_row).performClick();
        StandIn.settle(2000);
        // the screen's own Submit and order fields (the table's cells carry views of the same ids)
        List<EditText> quantities = new ArrayList<>();
        quantities(capture.findViewById(R.id.tl_product_list), quantities);
        assertEquals(2, quantities.size());

        Beats2.own(capture, R.id.tv_submit).performClick();
        StandIn.settle(1500);
        assertEquals("Please enter the quantity of at least one product", Tasks.alert());
        Tasks.ok();
        quantities.get(0).setText("10");
        Beats2.own(capture, R.id.tv_submit).performClick();
        StandIn.settle(1500);
        assertEquals("Order placed for 1 product", Tasks.alert());
        Tasks.ok();
        assertTrue(capture.isFinishing());
        List<JsonObject> mine = Tasks.mine(server, "retail_orders", "RTL5001");
        assertEquals(1, mine.size());
        assertEquals("501", mine.get(0).get("product_id").getAsString());

        shadowOf(orders).receiveResult(captureIntent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        StandIn.settle(1500);
        View row = Tasks.row(orders.findViewById(R.id.rv_order_taking_list), 0);
        assertEquals("SE-1K", Beats2.text(row, R.id.tv_name));
        assertEquals("Total Order : 10", Beats2.text(row, R.id.tv_total_name));
    }
}
