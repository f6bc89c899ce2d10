/*
 * Drives order taking end to end with Robolectric. A retail user logs in, opens the beats tab,
 * picks the first beat and the first outlet, and then follows the outlet's order-taking tile to
 * the month's order list. The list's add button starts the capture screen, whose category pop-up
 * fills a product table; the quantities helper walks that table for the order fields. The test
 * checks that an order without a quantity is refused, that the placed order reaches the server's
 * retail_orders list, that the list row appears once the capture result is handed back, and that a
 * second category leads to a sub-category pop-up.
 */
package com.lanvitia.peopledesk.beats;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.beats.BeatOutletListActivity;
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
        // Searches depth-first. A view counts as one order cell only when the header it finds is
        // its own direct child and reads exactly "Order", so an ancestor holding such a header
        // deeper down does not match. A header with other text falls through to searching the
        // children. Fields are added in layout order, so index 0 is the first product's field.
        View header = view.findViewById(R.id.tv_text_header);
        if (header != null && header.getParent() == view && Beats.text(view, R.id.tv_text_header).equals("Order")) {
            found.add(view.findViewById(R.id.et_qty));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                quantities(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    @Test
    public void anOrderNeedsAQuantityAndIsListedForTheMonth() throws Exception {
        StandInServer server = StandIn.server();
        Activity dashboard = Beats.logIn("RTL5001", "Welcome@123");
        Beats.tap(dashboard.findViewById(R.id.ll_beat));
        StandIn.settle(2000);
        Beats.tap(dashboard.findViewById(R.id.tv_beat_spinner));
        Beats.tap(Tasks.row(Tasks.dialog().findViewById(R.id.rv_dialog_text), 0));
        Beats.tap(dashboard.findViewById(R.id.tv_select_outlet));
        Activity outlets = Beats.next(BeatOutletListActivity.class, 3000);
        Tasks.row(outlets.findViewById(R.id.rv_beat_outlet_list), 0).performClick();
        // Hands the outlet screen's result back to the dashboard as a return from that screen
        // would, so the dashboard can show the chosen outlet's tiles.
        shadowOf(dashboard).receiveResult(outlets.getIntent(), Activity.RESULT_OK, shadowOf(outlets).getResultIntent());
        StandIn.settle(1500);
        // the outlet's tiles come after the tab's own, order taking among them
        RecyclerView tiles = dashboard.findViewById(R.id.rv_modules);
        assertEquals("Order taking / Outlet stock", Beats.text(Tasks.row(tiles, 2), R.id.tv_title) + " / " + Beats.text(Tasks.row(tiles, 6), R.id.tv_title));
        Tasks.row(tiles, 2).findViewById(R.id.ll_image).performClick();
        Activity orders = Beats.next(OrderTakingActivity.class, 3000);
        // Outlet 7101 is the first row of the first beat's outlets; both ids arrive as string
        // extras.
        assertEquals("304 7101", orders.getIntent().getStringExtra("BEAT_ID") + " " + orders.getIntent().getStringExtra("OUTLET_ID"));
        assertEquals(View.VISIBLE, orders.findViewById(R.id.ll_empty).getVisibility());
        orders.findViewById(R.id.tv_add_activity).performClick();
        // The started intent is taken off the order screen's queue and opened by the test itself,
        // so the capture screen runs under the test's control.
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
        // Two order fields means the first category's table holds two products.
        assertEquals(2, quantities.size());

        Beats.own(capture, R.id.tv_submit).performClick();
        StandIn.settle(1500);
        // The first Submit has every quantity empty and must be refused; only after 10 is typed
        // into the first field is the order placed.
        assertEquals("Please enter the quantity of at least one product", Tasks.alert());
        Tasks.ok();
        quantities.get(0).setText("10");
        Beats.own(capture, R.id.tv_submit).performClick();
        StandIn.settle(1500);
        assertEquals("Order placed for 1 product", Tasks.alert());
        Tasks.ok();
        assertTrue(capture.isFinishing());
        // Exactly one order for RTL5001 is expected, and it is for product 501, which belongs to
        // the first order field.
        List<JsonObject> mine = Tasks.mine(server, "retail_orders", "RTL5001");
        assertEquals(1, mine.size());
        assertEquals("501", mine.get(0).get("product_id").getAsString());

        // The capture screen's own result code and intent are passed back, so the order list
        // reloads and shows the new order with its total of 10.
        shadowOf(orders).receiveResult(captureIntent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        StandIn.settle(1500);
        View row = Tasks.row(orders.findViewById(R.id.rv_order_taking_list), 0);
        assertEquals("SE-1K", Beats.text(row, R.id.tv_name));
        assertEquals("Total Order : 10", Beats.text(row, R.id.tv_total_name));

        // the next level follows the category picked: this one has sub-categories, the first had none
        orders.findViewById(R.id.tv_add_activity).performClick();
        StandIn.open(shadowOf(orders).getNextStartedActivity());
        StandIn.settle(1500);
        // Row 1 is the second category, which has sub-categories.
        Tasks.row(Tasks.dialog().findViewById(R.id.rv_dialog_text), 1).findViewById(R.id.tv_dialog_row).performClick();
        StandIn.settle(1500);
        RecyclerView subCategories = Tasks.dialog().findViewById(R.id.rv_dialog_text);
        assertEquals(2, subCategories.getAdapter().getItemCount());
        assertEquals("Malt drinks", Beats.text(Tasks.row(subCategories, 0), R.id.tv_dialog_row));
    }
}
