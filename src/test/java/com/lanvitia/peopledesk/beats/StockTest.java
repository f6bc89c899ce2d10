/*
 * Checks the own-stock list and its edit screen in Robolectric against a StandInServer's
 * activity_processes list. One test seeds an entry and opens BeatStockListActivity with the
 * sub-module extras. It follows the row click into BeatStockProductEditActivity and checks that
 * saving changes only the order quantity. The other test seeds eleven entries to check that a
 * second page is appended to the first.
 */
package com.lanvitia.peopledesk.beats;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.beats.stockandorder.BeatStockListActivity;
import com.lanvitia.peopledesk.beats.stockandorder.BeatStockProductEditActivity;
import com.lanvitia.peopledesk.tasks.Tasks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An outlet's own stock: the day's stock entries, and editing an entry's quantities. */
@RunWith(RobolectricTestRunner.class)
public class StockTest {

    @Test
    public void aStockEntryOpensWithItsQuantitiesAndSavesTheNewOrderQuantity() throws Exception {
        StandInServer server = Tasks.signIn("EMP1001");
        // the entry the employee made earlier today
        JsonObject entry = JsonParser.parseString("{\"activity_process_id\": 8001, \"user_id\": \"EMP1001\", \"outlet_id\": \"7101\","
                + " \"beat_id\": \"301\", \"activity_id\": \"14\", \"activity_date\": \"" + LocalDate.now() + "\", \"title\": \"Morning stock\","
                + " \"products\": [{\"product_id\": 501, \"product_name\": \"Surf Excel 1 kg\", \"stock_quantity\": \"12\", \"order_quantity\": \"4\"}]}")
                .getAsJsonObject();
        // The entry is dated today and uses activity_id 14, the same number passed as
        // SUB_MODULE_ID below, with outlet 7101 and beat 301 matching the extras.
        server.list("activity_processes").add(entry);
        // as BeatOutletModuleListActivity opens an own_stock sub-module
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BeatStockListActivity.class);
        intent.putExtra("SUB_MODULE_TYPE", "own_stock");
        intent.putExtra("BEAT_ID", "301");
        intent.putExtra("OUTLET_ID", "7101");
        intent.putExtra("MODULE_ID", "1");
        intent.putExtra("SUB_MODULE_ID", 14);
        intent.putExtra("TITLE", "Own stock");
        intent.putExtra("DEFAULT_FLAG", 0);
        Activity stock = StandIn.open(intent);
        StandIn.settle(1500);
        // Row 0 is the seeded entry, shown by its title. Clicking it starts the edit screen, whose
        // intent is then opened by hand.
        View row = Tasks.row(stock.findViewById(R.id.rv_activity_list), 0);
        assertEquals("Morning stock", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());

        row.performClick();
        StandIn.settle(1500);
        Intent editIntent = shadowOf(stock).getNextStartedActivity();
        assertEquals(BeatStockProductEditActivity.class.getName(), editIntent.getComponent().getClassName());
        Activity edit = StandIn.open(editIntent);
        StandIn.settle(500);
        // Child 0 of ll_products is the seeded product's row, filled in with its stock of 12 and
        // order of 4.
        View product = ((ViewGroup) edit.findViewById(R.id.ll_products)).getChildAt(0);
        assertEquals("12", ((TextView) product.findViewById(R.id.et_stock_quantity)).getText().toString());
        EditText order = product.findViewById(R.id.et_order_quantity);
        assertEquals("4", order.getText().toString());

        // the screen's own Confirm (a product row's views sit before it)
        ViewGroup form = (ViewGroup) edit.findViewById(R.id.ll_products).getParent();
        // Calling findViewById on the whole screen could return a product row's view with the same
        // id. So only the form's direct children are scanned, and the last match is kept. If
        // nothing matches, confirm stays null and the click below throws.
        View confirm = null;
        for (int i = 0; i < form.getChildCount(); i++) {
            confirm = form.getChildAt(i).getId() == R.id.tv_confirm ? form.getChildAt(i) : confirm;
        }
        // An order of 0 is refused with the please-enter-quantity message. An order of 9 is then
        // accepted and the screen finishes, and the stored product shows order 9 with stock still
        // at 12.
        order.setText("0");
        confirm.performClick();
        StandIn.settle(300);
        assertEquals(edit.getString(R.string.act_pls_ent_quantity), Tasks.alert());
        Tasks.ok();
        order.setText("9");
        confirm.performClick();
        StandIn.settle(1500);
        assertEquals("Stock updated", Tasks.alert());
        Tasks.ok();
        assertTrue(edit.isFinishing());
        JsonObject saved = entry.getAsJsonArray("products").get(0).getAsJsonObject();
        assertEquals("9", saved.get("order_quantity").getAsString());
        assertEquals("12", saved.get("stock_quantity").getAsString());
    }

    @Test
    public void aDaysStockEntriesAfterTheFirstTenAreListedFromTheNextPage() throws Exception {
        StandInServer server = StandIn.server();
        // eleven entries made today at the first outlet of beat 301
        for (int i = 1; i <= 11; i++) {
            server.list("activity_processes").add(JsonParser.parseString("{\"activity_process_id\": " + (8200 + i) + ", \"user_id\": \"EMP1002\","
                    + " \"outlet_id\": \"7101\", \"beat_id\": \"301\", \"activity_id\": \"11\", \"activity_date\": \"" + LocalDate.now() + "\","
                    + " \"title\": \"Count " + i + "\", \"products\": []}"));
        }
        // Sub-module index 0 opens this stock list for EMP1002, whose first outlet of beat 301
        // holds the eleven seeded entries.
        Activity stock = Beats.subModule("EMP1002", 0, BeatStockListActivity.class);
        RecyclerView list = stock.findViewById(R.id.rv_activity_list);
        // the end of the first page on screen asks for the next
        Tasks.row(list, 9);
        StandIn.settle(1500);
        // Eleven rows, with the eleventh entry at position 10, show the second page was appended
        // after the first ten rather than replacing them.
        assertEquals(11, list.getAdapter().getItemCount());
        assertEquals("Count 11", Beats.text(Tasks.row(list, 10), R.id.tv_title));
    }
}
