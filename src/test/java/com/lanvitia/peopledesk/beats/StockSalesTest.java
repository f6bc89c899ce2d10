/*
 * Exercises the stock sales list and add-sale screens in Robolectric against a StandInServer's
 * stock_sales list. Sales are either seeded through savedSale and reached from the beats dashboard
 * with Beats.subModule, or built on the add screen after opening the list with the sub-module
 * extras. The add screen's started intent and its result are passed along by hand. Assertions
 * check both the screens and the stored sale.
 */
package com.lanvitia.peopledesk.beats;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.beats.salesmodule.stocksales.AddSaleActivity;
import com.lanvitia.peopledesk.beats.salesmodule.stocksales.StockSalesListActivity;
import com.lanvitia.peopledesk.tasks.Tasks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.List;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An outlet's stock sales: the month's list, and a new sale of a brand's products, checked and submitted. */
@RunWith(RobolectricTestRunner.class)
public class StockSalesTest {

    /**
     * Opens the date picker behind viewId and sets the given date. DatePickerDialog counts months
     * from 0, so a LocalDate month value of 3 is passed as 2. The positive button commits the
     * choice.
     */
    private static void pickDate(Activity screen, int viewId, LocalDate date) throws InterruptedException {
        screen.findViewById(viewId).performClick();
        StandIn.settle(100);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.settle(100);
    }

    /** A sale saved today by EMP1002 at the first outlet of beat 301 (18 sold of 20 opening and 10 received, 12 left). */
    private static JsonObject savedSale(StandInServer server, int id) {
        // Both from_date and to_date are today and submitted_flag is 0, so the sale falls in the
        // current month's saved list. There it is labelled SS- followed by the id, as the edit
        // test asserts for 6202.
        JsonObject sale = JsonParser.parseString("{\"activity_process_id\": " + id + ", \"user_id\": \"EMP1002\", \"outlet_id\": \"7101\","
                + " \"beat_id\": \"301\", \"activity_id\": \"13\", \"brand_id\": 41, \"from_date\": \"" + LocalDate.now() + "\","
                + " \"to_date\": \"" + LocalDate.now() + "\", \"submitted_flag\": 0, \"products\": [{\"product_id\": 501,"
                + " \"product_name\": \"Surf Excel 1 kg\", \"opening_sales\": 20, \"stock_received\": 10, \"closing_stock\": 12,"
                + " \"inter_store_transfer\": 0, \"sales\": 18}]}").getAsJsonObject();
        server.list("stock_sales").add(sale);
        // The same object that was added to the list is returned, so a test can read its products
        // after the screens have saved.
        return sale;
    }

    @Test
    public void aMonthWithoutSalesListsNoneOfTheMonthShownBefore() throws Exception {
        // A sale saved today makes sure the current month's list is not empty. That way the empty
        // state after moving back a month comes from the month change, not from a lack of data.
        savedSale(StandIn.server(), 6201);
        Activity sales = Beats.subModule("EMP1002", 5, StockSalesListActivity.class);
        RecyclerView list = sales.findViewById(R.id.rv_sales_list);
        assertTrue(list.getAdapter().getItemCount() > 0);
        Beats.tap(sales.findViewById(R.id.iv_prev_button));
        StandIn.settle(1500);
        assertEquals(View.VISIBLE, sales.findViewById(R.id.ll_empty).getVisibility());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void aSavedSaleReopensWithItsOpeningStockAndIsSavedAgain() throws Exception {
        JsonObject sale = savedSale(StandIn.server(), 6202);
        Activity sales = Beats.subModule("EMP1002", 5, StockSalesListActivity.class);
        // Row 0 is the sale seeded as 6202. Its edit action opens the add screen with the stored
        // quantities, where the total of 18 is 20 opening plus 10 received minus 12 closing.
        View row = Tasks.row(sales.findViewById(R.id.rv_sales_list), 0);
        assertEquals("SS-6202", ((TextView) row.findViewById(R.id.tv_product_name)).getText().toString());
        Beats.tap(row.findViewById(R.id.ll_edit));
        Activity add = Beats.next(AddSaleActivity.class, 3000);
        View surf = Tasks.row(add.findViewById(R.id.rv_add_sale), 0);
        assertEquals("20", ((TextView) surf.findViewById(R.id.et_os)).getText().toString());
        assertEquals("18", ((TextView) surf.findViewById(R.id.et_total)).getText().toString());
        // Saving again without changes must leave the stored opening stock at 20.
        Beats.tap(add.findViewById(R.id.tv_save));
        StandIn.settle(1500);
        assertEquals("Sale saved", Tasks.alert());
        assertEquals(20, sale.getAsJsonArray("products").get(0).getAsJsonObject().get("opening_sales").getAsInt());
    }

    @Test
    public void aNewSaleOfABrandIsCheckedSubmittedAndListedAsSubmitted() throws Exception {
        StandInServer server = Tasks.signIn("EMP1001");
        // as BeatOutletModuleListActivity opens a stock_sales sub-module
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StockSalesListActivity.class);
        intent.putExtra("SUB_MODULE_TYPE", "stock_sales");
        intent.putExtra("BEAT_ID", "301");
        intent.putExtra("OUTLET_ID", "7102");
        intent.putExtra("MODULE_ID", "1");
        intent.putExtra("SUB_MODULE_ID", 13);
        intent.putExtra("TITLE", "Stock sales");
        intent.putExtra("DEFAULT_FLAG", 0);
        Activity sales = StandIn.open(intent);
        StandIn.settle(1500);
        // EMP1001 has no sales at outlet 7102 yet, so the list opens on its empty state.
        assertEquals(View.VISIBLE, sales.findViewById(R.id.ll_empty).getVisibility());

        sales.findViewById(R.id.tv_new_sale).performClick();
        Intent addIntent = shadowOf(sales).getNextStartedActivity();
        assertEquals(AddSaleActivity.class.getName(), addIntent.getComponent().getClassName());
        Activity add = StandIn.open(addIntent);
        StandIn.settle(1500);
        // Save checks dates before the brand. The date alert comes first, and the brand alert
        // appears only once both dates are set, here from three days ago to today.
        add.findViewById(R.id.tv_save).performClick();
        assertEquals("select Date", Tasks.alert());
        Tasks.ok();
        LocalDate today = LocalDate.now();
        pickDate(add, R.id.tv_select_from_date, today.minusDays(3));
        pickDate(add, R.id.tv_select_to_date, today);
        add.findViewById(R.id.tv_save).performClick();
        assertEquals("Select Brand", Tasks.alert());
        Tasks.ok();

        // Picking the first brand loads its two products. The first product gets 20 opening, 10
        // received and 12 closing, from which the screen derives 18 sold.
        add.findViewById(R.id.tv_survey_spinner).performClick();
        RecyclerView brands = Tasks.dialog().findViewById(R.id.rv_dialog_text);
        Tasks.row(brands, 0).findViewById(R.id.tv_dialog_row).performClick();
        StandIn.settle(1500);
        assertEquals("Surf Excel", ((TextView) add.findViewById(R.id.tv_survey_spinner)).getText().toString());
        RecyclerView products = add.findViewById(R.id.rv_add_sale);
        assertEquals(2, products.getAdapter().getItemCount());
        View surf = Tasks.row(products, 0);
        ((EditText) surf.findViewById(R.id.et_os)).setText("20");
        ((EditText) surf.findViewById(R.id.et_sr)).setText("10");
        ((EditText) surf.findViewById(R.id.et_cs)).setText("12");
        assertEquals("18", ((TextView) surf.findViewById(R.id.et_total)).getText().toString());
        // closing stock above what the outlet had is refused and reset
        View matic = Tasks.row(products, 1);
        ((EditText) matic.findViewById(R.id.et_cs)).setText("5");
        StandIn.settle(300);
        assertEquals("Closing stock and transfer cannot exceed opening stock and stock received", Tasks.alert());
        Tasks.ok();
        assertEquals("0", ((TextView) matic.findViewById(R.id.et_cs)).getText().toString());

        // Submit asks for confirmation before sending. After yes, the server holds exactly one
        // sale for EMP1001, flagged as submitted with 18 sold for the first product, and the add
        // screen is finishing.
        add.findViewById(R.id.tv_submit).performClick();
        Tasks.dialog().findViewById(R.id.tv_yes).performClick();
        StandIn.settle(1500);
        assertEquals("Sale submitted", Tasks.alert());
        Tasks.ok();
        assertTrue(add.isFinishing());
        List<JsonObject> mine = Tasks.mine(server, "stock_sales", "EMP1001");
        assertEquals(1, mine.size());
        assertEquals(1, mine.get(0).get("submitted_flag").getAsInt());
        assertEquals(18, mine.get(0).getAsJsonArray("products").get(0).getAsJsonObject().get("sales").getAsInt());

        // Robolectric does not hand a finished screen's result back to the screen that started it,
        // so the add screen's result is delivered to the list by hand. Tab 1 is then shown with
        // the one sale, labelled SS- and its server id.
        shadowOf(sales).receiveResult(addIntent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        ((TabLayout) sales.findViewById(R.id.tab_save_submit)).getTabAt(1).select();
        StandIn.settle(1500);
        RecyclerView list = sales.findViewById(R.id.rv_sales_list);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("SS-" + mine.get(0).get("activity_process_id").getAsInt(),
                ((TextView) Tasks.row(list, 0).findViewById(R.id.tv_product_name)).getText().toString());
    }
}
