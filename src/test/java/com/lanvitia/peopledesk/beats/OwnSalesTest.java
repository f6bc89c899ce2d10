/*
 * Checks an outlet's own-sales screens with Robolectric, opening each screen directly with the
 * extras its calling screen passes. The first test seeds one of today's sales on the server. It
 * reads the day's list, steps back a day to an empty list and forward again, and then checks the
 * intent that the new-sale button starts. The second test builds the server's edit answer with
 * Gson, opens the add/edit screen on its products, and checks the row subtotal and the screen
 * total.
 */
package com.lanvitia.peopledesk.beats;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.beats.products.BeatProductListActivity;
import com.lanvitia.peopledesk.beats.salesmodule.BeatOwnSalesActivity;
import com.lanvitia.peopledesk.beats.salesmodule.BeatProductAddEditActivity;
import com.lanvitia.peopledesk.models.beatstab.BeatEditProductListResponse;
import com.lanvitia.peopledesk.tasks.Tasks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.time.LocalDate;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An outlet's own sales: the day's sales, another day's, a new sale starting from the product list, and a sale reopened to edit. */
@RunWith(RobolectricTestRunner.class)
public class OwnSalesTest {

    @Test
    public void theDaysSalesAreListedAndANewSaleOpensTheOutletsProductList() throws Exception {
        StandInServer server = Tasks.signIn("EMP1001");
        // The seeded sale is dated today and matches outlet 7102, beat 301 and sub-module 15 of
        // the extras below, so it is the one row in today's list. Its two products give the "2
        // products" line.
        server.list("activity_processes").add(JsonParser.parseString("{\"activity_process_id\": 8101, \"user_id\": \"EMP1001\","
                + " \"outlet_id\": \"7102\", \"beat_id\": \"301\", \"activity_id\": \"15\", \"activity_date\": \"" + LocalDate.now() + "\","
                + " \"title\": \"Sale to walk-in customer\", \"products\": [{\"product_id\": 511, \"product_name\": \"Horlicks 500 g\"},"
                + " {\"product_id\": 501, \"product_name\": \"Surf Excel 1 kg\"}]}"));
        // as BeatOutletModuleListActivity opens an own_sale sub-module
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BeatOwnSalesActivity.class);
        intent.putExtra("SUB_MODULE_TYPE", "own_sale");
        intent.putExtra("BEAT_ID", "301");
        intent.putExtra("OUTLET_ID", "7102");
        intent.putExtra("MODULE_ID", "1");
        intent.putExtra("SUB_MODULE_ID", 15);
        intent.putExtra("TITLE", "Own sales");
        intent.putExtra("DEFAULT_FLAG", 0);
        Activity sales = StandIn.open(intent);
        StandIn.settle(1500);
        RecyclerView list = sales.findViewById(R.id.rv_sales_list);
        View sale = Tasks.row(list, 0);
        assertEquals("Sale to walk-in customer", ((TextView) sale.findViewById(R.id.tv_sales_name)).getText().toString());
        assertEquals("2 products", ((TextView) sale.findViewById(R.id.tv_product_name)).getText().toString());

        // The previous day has no seeded sales, so the empty view shows. Stepping forward again
        // must bring back the single row, which shows that the list reloads by date.
        sales.findViewById(R.id.iv_prev_button).performClick();
        StandIn.settle(1500);
        assertEquals(View.VISIBLE, sales.findViewById(R.id.ll_empty).getVisibility());
        sales.findViewById(R.id.iv_next_button).performClick();
        StandIn.settle(1500);
        assertEquals(1, list.getAdapter().getItemCount());

        // The new-sale intent must carry where it came from, the outlet and today's date as the
        // activity date.
        sales.findViewById(R.id.tv_new_sale).performClick();
        Intent products = shadowOf(sales).getNextStartedActivity();
        assertEquals(BeatProductListActivity.class.getName(), products.getComponent().getClassName());
        assertEquals("OWN_SALES_LIST", products.getStringExtra("FROM"));
        assertEquals("7102", products.getStringExtra("OUTLET_ID"));
        assertEquals(LocalDate.now().toString(), products.getStringExtra("ACTIVITY_DATE"));
        // manual sales are on, so the list opens without the QR camera
        assertFalse(products.hasExtra("REDIRECT_START_QRCAMERA"));
    }

    @Test
    public void editingASaleKeepsTheDecimalsOfItsFixedPriceInItsTotal() throws Exception {
        Tasks.signIn("EMP1001");
        // a sale as the server answers its edit (api/edit_sales_process): 3 at an MRP of 49.50, which is not typed in
        BeatEditProductListResponse sale = new Gson().fromJson("{\"status\": true, \"sales_products\": [{\"product_id\": 511,"
                + " \"product_name\": \"Horlicks 500 g\", \"calculative_price\": \"52\", \"defined_fields\": ["
                + "{\"question_id\": 1, \"title\": \"MRP\", \"type\": \"number\", \"mandatory\": 0, \"answers\": \"49.5\"},"
                + " {\"question_id\": 2, \"title\": \"Quantity\", \"type\": \"number\", \"mandatory\": 1, \"answers\": \"3\"}]}]}",
                BeatEditProductListResponse.class);
        // as BeatOwnSalesActivity opens it
        Activity edit = StandIn.open(new Intent(RuntimeEnvironment.getApplication(), BeatProductAddEditActivity.class)
                .putExtra("FROM", BeatOwnSalesActivity.BEAT_OWN_SALES_ACTIVITY)
                .putExtra("FLEXI__DEFINED_FIELDS", (Serializable) sale.getSalesProducts())
                .putExtra("BEAT_ID", "301").putExtra("OUTLET_ID", "7102").putExtra("MODULE_ID", "1")
                .putExtra("SUB_MODULE_ID", 15).putExtra("DEFAULT_FLAG", 0).putExtra("ACTIVITY_DATE", LocalDate.now().toString())
                .putExtra("activity_process_id", 8101).putExtra("CUSTOMER_INFORMATION", 0).putExtra("MANUAL_SALES_FLAG", 1));
        // The expected totals come from the MRP answer times the quantity, 3 × 49.5 = 148.5. A
        // total built from the calculative_price of 52 would give 156, and one that dropped the
        // decimals would give 147.
        StandIn.settle(500);
        // The screen holds one product, so the first child of ll_products is its row.
        View row = ((ViewGroup) edit.findViewById(R.id.ll_products)).getChildAt(0);
        assertEquals("148.5", ((TextView) row.findViewById(R.id.tv_sub_total)).getText().toString());
        // The row subtotal shows 148.5, while the screen total must end in two decimals, "
        // 148.50". Only the end of the total is compared, so any text before the amount is left
        // unchecked.
        assertTrue(Beats.own(edit, R.id.tv_total).getText().toString().endsWith(" 148.50"));
    }
}
