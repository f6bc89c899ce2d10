package com.lanvitia.peopledesk.beats;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.beats.products.BeatProductListActivity;
import com.lanvitia.peopledesk.beats.salesmodule.BeatOwnSalesActivity;
import com.lanvitia.peopledesk.tasks.Tasks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** An outlet's own sales: the day's sales, another day's, and a new sale starting from the product list. */
@RunWith(RobolectricTestRunner.class)
public class OwnSalesTest {

    @Test
    public void theDaysSalesAreListedAndANewSaleOpensTheOutletsProductList() throws Exception {
        StandInServer server = Tasks.signIn("EMP1001");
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

        sales.findViewById(R.id.iv_prev_button).performClick();
        StandIn.settle(1500);
        assertEquals(View.VISIBLE, sales.findViewById(R.id.ll_empty).getVisibility());
        sales.findViewById(R.id.iv_next_button).performClick();
        StandIn.settle(1500);
        assertEquals(1, list.getAdapter().getItemCount());

        sales.findViewById(R.id.tv_new_sale).performClick();
        Intent products = shadowOf(sales).getNextStartedActivity();
        assertEquals(BeatProductListActivity.class.getName(), products.getComponent().getClassName());
        assertEquals("OWN_SALES_LIST", products.getStringExtra("FROM"));
        assertEquals("7102", products.getStringExtra("OUTLET_ID"));
        assertEquals(LocalDate.now().toString(), products.getStringExtra("ACTIVITY_DATE"));
        // manual sales are on, so the list opens without the QR camera
        assertFalse(products.hasExtra("REDIRECT_START_QRCAMERA"));
    }
}
