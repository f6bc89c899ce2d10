package com.lanvitia.peopledesk.beats2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.beats.mystock.AddReceivedStockActivity;
import com.lanvitia.peopledesk.beats.visualmerchand.AddNewPromoteStockActivity;
import com.lanvitia.peopledesk.beats.visualmerchand.NewPromoterStockListActivity;
import com.lanvitia.peopledesk.dashboard.FacesStockRedirectionActivity;
import com.lanvitia.peopledesk.models.beatstab.BeatRewampListResponse;
import com.lanvitia.peopledesk.tasks.Tasks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.List;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An outlet's stock counts: the new promoter stock (opening, closing, returned) and the received stock. */
@RunWith(RobolectricTestRunner.class)
public class PromoterStockTest {

    /** The list's "perform activity" screen, with the category and sub-category picked in its pop-ups. */
    private static Activity add(Activity list, Class<?> screen, int categoryField) throws Exception {
        Beats2.tap(list.findViewById(R.id.tv_add_activity));
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        Activity add = StandIn.open(intent);
        StandIn.settle(1500);
        pick(categoryField, add, "Detergents");
        pick(R.id.tv_sub_category, add, "Powder");
        return add;
    }

    /** Picks the first entry of the category pop-up now showing; the screen shows it in the given field. */
    private static void pick(int field, Activity screen, String shown) throws Exception {
        Tasks.row(Tasks.dialog().findViewById(R.id.rv_dialog_text), 0).findViewById(R.id.tv_dialog_row).performClick();
        StandIn.settle(1500);
        assertEquals(shown, Beats2.text(screen.getWindow().getDecorView(), field));
    }

    private static void type(View row, int id, String value) {
        ((EditText) row.findViewById(id)).setText(value);
    }

    @Test
    public void aPromoterStockCountIsSubmittedAndListedForTheDay() throws Exception {
        StandInServer server = Tasks.signIn("EMP1001");
        Activity list = QDVP3Test.module(NewPromoterStockListActivity.class, "promoter_stock_new", 25, "Promoter stock");
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_empty).getVisibility());
        Activity add = add(list, AddNewPromoteStockActivity.class, R.id.tv_survey_spinner);
        RecyclerView products = add.findViewById(R.id.rv_add_sale);
        // Detergents, Powder: one product
        assertEquals(1, products.getAdapter().getItemCount());
        View row = Tasks.row(products, 0);
        type(row, R.id.et_os, "10");
        type(row, R.id.et_cs, "4");
        type(row, R.id.et_ret, "1");
        Beats2.tap(add.findViewById(R.id.tv_submit));
        StandIn.settle(1500);
        assertEquals("Promoter stock submitted", Tasks.alert());
        Tasks.ok();
        assertTrue(add.isFinishing());
        JsonObject stock = Tasks.mine(server, "activity_processes", "EMP1001").get(0).getAsJsonArray("products").get(0).getAsJsonObject();
        assertEquals("Surf Excel 1 kg 10/4/1", stock.get("product_name").getAsString() + " " + stock.get("opening_stock")
                + "/" + stock.get("closing_stock") + "/" + stock.get("returned_stock"));

        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        StandIn.settle(1500);
        RecyclerView rows = list.findViewById(R.id.rv_activity_list);
        assertEquals("Promoter stock 8001", Beats2.text(Tasks.row(rows, 0), R.id.tv_title));
    }

    @Test
    public void moreClosingAndReturnedStockThanOpeningIsRefused() throws Exception {
        StandInServer server = Tasks.signIn("EMP1001");
        Activity list = QDVP3Test.module(NewPromoterStockListActivity.class, "promoter_stock_new", 25, "Promoter stock");
        Activity add = add(list, AddNewPromoteStockActivity.class, R.id.tv_survey_spinner);
        View row = Tasks.row(add.findViewById(R.id.rv_add_sale), 0);
        type(row, R.id.et_os, "3");
        type(row, R.id.et_cs, "2");
        type(row, R.id.et_ret, "2");
        Beats2.tap(add.findViewById(R.id.tv_submit));
        StandIn.settle(1500);
        assertEquals("Closing and returned stock of Surf Excel 1 kg are more than its opening stock", Tasks.alert());
        assertEquals(0, Tasks.mine(server, "activity_processes", "EMP1001").size());
    }

    @Test
    public void receivedStockFromTheFacesStockTileIsSubmittedWithItsTotal() throws Exception {
        StandInServer server = Tasks.signIn("EMP1001");
        // the outlet's module tile as api/retail/activities gives it, handed on as BeatRewampFragment does
        JsonObject answer = new JsonObject();
        answer.addProperty("status", true);
        answer.add("activity_list", server.list("retail_outlet_tiles"));
        List<BeatRewampListResponse.SubModule> subModules = new Gson().fromJson(answer, BeatRewampListResponse.class)
                .getActivityList().get(0).getSubModules();
        Activity faces = StandIn.open(new Intent(RuntimeEnvironment.getApplication(), FacesStockRedirectionActivity.class)
                .putExtra("TITLE", "Outlet stock").putExtra("BEAT_ID", 301).putExtra("OUTLET_ID", 7101)
                .putExtra("SUB_MODULES_LIST", (Serializable) subModules));
        StandIn.settle(500);
        Tasks.row(faces.findViewById(R.id.rv_list), 1).findViewById(R.id.ll_parent).performClick();
        Activity list = StandIn.open(shadowOf(faces).getNextStartedActivity());
        StandIn.settle(1500);
        assertEquals("receive_inventory_stock", list.getIntent().getStringExtra("SUB_MODULE_TYPE"));
        Activity add = add(list, AddReceivedStockActivity.class, R.id.tvCategorySpinner);
        View row = Tasks.row(add.findViewById(R.id.rv_add_sale), 0);
        type(row, R.id.etCurrent, "5");
        type(row, R.id.etReceived, "3");
        Beats2.tap(add.findViewById(R.id.tv_submit));
        StandIn.settle(1500);
        assertEquals("Received stock submitted", Tasks.alert());
        JsonObject stock = Tasks.mine(server, "activity_processes", "EMP1001").get(0).getAsJsonArray("products").get(0).getAsJsonObject();
        assertEquals("5/3/8", stock.get("current_stock") + "/" + stock.get("received_stock") + "/" + stock.get("total_stock"));
    }
}
