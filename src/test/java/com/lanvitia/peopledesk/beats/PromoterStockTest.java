/*
 * Covers an outlet's stock screens with Robolectric. Each test signs in and reaches its list
 * through QDVP3Test.module or through the dashboard's beat, outlet and stock tiles. The add helper
 * taps the list's add button, checks which screen its intent names and opens it. It then picks the
 * first category and sub-category through pick, so each entry screen starts on Detergents and
 * Powder. Submitted entries are read back from the server's activity_processes list, where latest
 * takes the employee's last record. Where nothing should be saved, the record count taken before
 * the submit is compared after it.
 */
package com.lanvitia.peopledesk.beats;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.beats.BeatOutletListActivity;
import com.lanvitia.peopledesk.beats.customsurvey.BeatCustomActivityList;
import com.lanvitia.peopledesk.beats.mystock.AddMonthlyStockActivity;
import com.lanvitia.peopledesk.beats.mystock.AddReceivedStockActivity;
import com.lanvitia.peopledesk.beats.visualmerchand.AddNewPromoteStockActivity;
import com.lanvitia.peopledesk.beats.visualmerchand.BeatPlanogramActivity;
import com.lanvitia.peopledesk.beats.visualmerchand.NewPromoterStockListActivity;
import com.lanvitia.peopledesk.dashboard.FacesStockRedirectionActivity;
import com.lanvitia.peopledesk.tasks.IncidentsTest;
import com.lanvitia.peopledesk.tasks.Tasks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.List;

import standin.StandInServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An outlet's stock counts, the new promoter stock (opening, closing, returned) and the received stock; the planogram. */
@RunWith(RobolectricTestRunner.class)
public class PromoterStockTest {

    /** The list's "perform activity" screen, with the category and sub-category picked in its pop-ups. */
    private static Activity add(Activity list, Class<?> screen, int categoryField) throws Exception {
        // The started intent must name the expected entry screen before it is opened, so a wrong
        // redirect fails here rather than later in the test.
        Beats.tap(list.findViewById(R.id.tv_add_activity));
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
        // Row 0 of the pop-up is clicked. After settling, the field must show the picked name, and
        // the name is looked up from the window's decor view.
        Tasks.row(Tasks.dialog().findViewById(R.id.rv_dialog_text), 0).findViewById(R.id.tv_dialog_row).performClick();
        StandIn.settle(1500);
        assertEquals(shown, Beats.text(screen.getWindow().getDecorView(), field));
    }

    /** The employee's latest stock entry (the tests share one stand-in). */
    private static JsonObject latest(StandInServer server, String userId) {
        // Relies on the server appending records in order, so the last of the employee's records
        // is the newest. With no records at all, mine.size() - 1 is -1 and get throws.
        List<JsonObject> mine = Tasks.mine(server, "activity_processes", userId);
        return mine.get(mine.size() - 1);
    }

    private static void type(View row, int id, String value) {
        ((EditText) row.findViewById(id)).setText(value);
    }

    @Test
    public void aPromoterStockCountIsSubmittedAndListedForTheDay() throws Exception {
        StandInServer server = Tasks.signIn("EMP1001");
        // Opens the promoter_stock_new list for sub-module 25, which has no entries yet today.
        Activity list = QDVP3Test.module(NewPromoterStockListActivity.class, "promoter_stock_new", 25, "Promoter stock");
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_empty).getVisibility());
        Activity add = add(list, AddNewPromoteStockActivity.class, R.id.tv_survey_spinner);
        RecyclerView products = add.findViewById(R.id.rv_add_sale);
        // Detergents, Powder: one product
        assertEquals(1, products.getAdapter().getItemCount());
        View row = Tasks.row(products, 0);
        // Opening 10, closing 4 and returned 1 are accepted, because 4 + 1 = 5 does not exceed 10.
        type(row, R.id.et_os, "10");
        type(row, R.id.et_cs, "4");
        type(row, R.id.et_ret, "1");
        Beats.tap(add.findViewById(R.id.tv_submit));
        StandIn.settle(1500);
        assertEquals("Promoter stock submitted", Tasks.alert());
        Tasks.ok();
        assertTrue(add.isFinishing());
        JsonObject entry = latest(server, "EMP1001");
        JsonObject stock = entry.getAsJsonArray("products").get(0).getAsJsonObject();
        // The three counts are joined as JsonElement text. A JSON number prints as 10 but a JSON
        // string would print as "10" with quotes, so the counts must be stored as numbers.
        assertEquals("Surf Excel 1 kg 10/4/1", stock.get("product_name").getAsString() + " " + stock.get("opening_stock")
                + "/" + stock.get("closing_stock") + "/" + stock.get("returned_stock"));

        // The add screen was started for a result. Handing RESULT_OK back with no data makes the
        // list reload.
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        StandIn.settle(1500);
        RecyclerView rows = list.findViewById(R.id.rv_activity_list);
        // The row title is the activity name followed by the new record's activity_process_id.
        assertEquals("Promoter stock " + entry.get("activity_process_id"), Beats.text(Tasks.row(rows, 0), R.id.tv_title));
        // reopened, the count comes back with its category
        Tasks.row(rows, 0).performClick();
        // Tapping the saved row also starts a screen for a result. That screen must show the saved
        // category and the opening count of 10.
        Activity saved = StandIn.open(shadowOf(list).getNextStartedActivityForResult().intent);
        StandIn.settle(1500);
        assertEquals("Category - Detergents", Beats.text(saved.getWindow().getDecorView(), R.id.tv_cat));
        assertEquals("10", Beats.text(Tasks.row(saved.findViewById(R.id.rv_add_sale), 0), R.id.et_os));
    }

    @Test
    public void moreClosingAndReturnedStockThanOpeningIsRefused() throws Exception {
        StandInServer server = Tasks.signIn("EMP1001");
        Activity list = QDVP3Test.module(NewPromoterStockListActivity.class, "promoter_stock_new", 25, "Promoter stock");
        Activity add = add(list, AddNewPromoteStockActivity.class, R.id.tv_survey_spinner);
        // The count is taken after the add screen opens but before the submit, so the check at the
        // end proves the refused submit sent nothing.
        int entries = Tasks.mine(server, "activity_processes", "EMP1001").size();
        View row = Tasks.row(add.findViewById(R.id.rv_add_sale), 0);
        // Opening 3 against closing 2 plus returned 2, that is 4 > 3, must be refused with the
        // product named in the alert.
        type(row, R.id.et_os, "3");
        type(row, R.id.et_cs, "2");
        type(row, R.id.et_ret, "2");
        Beats.tap(add.findViewById(R.id.tv_submit));
        StandIn.settle(1500);
        assertEquals("Closing and returned stock of Surf Excel 1 kg are more than its opening stock", Tasks.alert());
        assertEquals(entries, Tasks.mine(server, "activity_processes", "EMP1001").size());
    }

    @Test
    public void receivedStockFromTheFacesStockTileIsSubmittedWithItsTotal() throws Exception {
        StandInServer server = StandIn.server();
        Activity dashboard = Beats.logIn("RTL5001", "Welcome@123");
        Beats.tap(dashboard.findViewById(R.id.ll_beat));
        StandIn.settle(2000);
        Beats.tap(dashboard.findViewById(R.id.tv_beat_spinner));
        Beats.tap(Tasks.row(Tasks.dialog().findViewById(R.id.rv_dialog_text), 0));
        Beats.tap(dashboard.findViewById(R.id.tv_select_outlet));
        Activity outlets = Beats.next(BeatOutletListActivity.class, 3000);
        Tasks.row(outlets.findViewById(R.id.rv_beat_outlet_list), 0).performClick();
        StandIn.settle(500);
        // Picking an outlet finishes the outlet list. Its result is then handed to the dashboard
        // by hand.
        assertTrue(outlets.isFinishing());
        shadowOf(dashboard).receiveResult(outlets.getIntent(), Activity.RESULT_OK, shadowOf(outlets).getResultIntent());
        StandIn.settle(1500);
        RecyclerView tiles = dashboard.findViewById(R.id.rv_modules);
        assertEquals("Outlet stock", Beats.text(Tasks.row(tiles, 6), R.id.tv_title));
        Tasks.row(tiles, 6).findViewById(R.id.ll_image).performClick();
        Activity faces = Beats.next(FacesStockRedirectionActivity.class, 2000);
        // Row 1 of the stock redirection list leads to the received-stock list, which row 0 does
        // not.
        Tasks.row(faces.findViewById(R.id.rv_list), 1).findViewById(R.id.ll_parent).performClick();
        Activity list = Beats.next(NewPromoterStockListActivity.class, 2000);
        assertEquals("receive_inventory_stock", list.getIntent().getStringExtra("SUB_MODULE_TYPE"));
        // The received-stock screen shows its category in tvCategorySpinner rather than
        // tv_survey_spinner.
        Activity add = add(list, AddReceivedStockActivity.class, R.id.tvCategorySpinner);
        View row = Tasks.row(add.findViewById(R.id.rv_add_sale), 0);
        // the outlet's current stock comes with the product; the total follows what is received
        assertEquals("Current stock 40", Beats.text(row, R.id.tvLblCurrent) + " " + Beats.text(row, R.id.etCurrent));
        type(row, R.id.etReceived, "3");
        Beats.tap(add.findViewById(R.id.tv_submit));
        StandIn.settle(1500);
        assertEquals("Received stock submitted", Tasks.alert());
        JsonObject stock = latest(server, "RTL5001").getAsJsonArray("products").get(0).getAsJsonObject();
        // Current 40 plus received 3 gives a total of 43. All three must be stored as JSON numbers
        // for the joined text to match.
        assertEquals("40/3/43", stock.get("current_stock") + "/" + stock.get("received_stock") + "/" + stock.get("total_stock"));
    }

    @Test
    public void aMonthlyStockRowsPhotoIsSubmittedWithTheRow() throws Exception {
        StandInServer server = Tasks.signIn("EMP1001");
        // Camera permission is granted up front, before the screen that asks for a photo on each
        // row opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Record 8501 is the one the screen opens through ACTIVITY_PROCESS_ID. Its row starts with
        // an empty stock_image.
        server.list("activity_processes").add(JsonParser.parseString("{\"activity_process_id\": 8501, \"user_id\": \"EMP1001\","
                + " \"outlet_id\": \"7101\", \"beat_id\": \"301\", \"activity_id\": \"25\", \"activity_date\": \"" + LocalDate.now()
                + "\", \"title\": \"Monthly stock\", \"products\": [{\"product_id\": 501, \"previous_month_stock\": 10,"
                + " \"previous_month_sales\": 4, \"stock_in_hand\": 9, \"stock_image\": \"\"}]}"));
        // a saved count opened for editing, with a photo asked for each row
        Activity stock = StandIn.open(new Intent(RuntimeEnvironment.getApplication(), AddMonthlyStockActivity.class)
                .putExtra("BEAT_ID", "301").putExtra("OUTLET_ID", "7101").putExtra("SUB_MODULE_ID", 25)
                .putExtra("ACTIVITY_PROCESS_ID", 8501).putExtra("ACTIVITY_DATE", LocalDate.now().toString())
                .putExtra("ADD_IMAGE_FLAG", 1).putExtra("TITLE", "Monthly stock"));
        StandIn.settle(1500);
        View row = Tasks.row(stock.findViewById(R.id.rv_add_sale), 0);
        byte[] photo = IncidentsTest.attachFromGallery(stock, row.findViewById(R.id.ll_empty_upload_one));
        Beats.tap(stock.findViewById(R.id.tv_submit));
        StandIn.settle(1500);
        assertEquals("Promoter stock submitted", Tasks.alert());
        String kept = latest(server, "EMP1001").getAsJsonArray("products").get(0).getAsJsonObject().get("stock_image").getAsString();
        // The saved image path is cut after its last '/', so "a/b/photo.jpg" gives "photo.jpg".
        // With no '/', lastIndexOf returns -1 and the whole string is kept. The upload stored
        // under that name must hold the same bytes as the attached photo.
        assertArrayEquals(photo, server.uploads.get(kept.substring(kept.lastIndexOf('/') + 1)));
    }

    @Test
    public void aDaysPromoterStockCountsPastTheFirstTenShowAsTheListIsScrolled() throws Exception {
        StandInServer server = StandIn.server();
        Activity dashboard = Beats.logIn("RTL5001", "Welcome@123");
        Beats.tap(dashboard.findViewById(R.id.ll_beat));
        StandIn.settle(2000);
        Beats.tap(dashboard.findViewById(R.id.tv_beat_spinner));
        Beats.tap(Tasks.row(Tasks.dialog().findViewById(R.id.rv_dialog_text), 0));
        Beats.tap(dashboard.findViewById(R.id.tv_select_outlet));
        Activity outlets = Beats.next(BeatOutletListActivity.class, 3000);
        Tasks.row(outlets.findViewById(R.id.rv_beat_outlet_list), 0).performClick();
        StandIn.settle(500);
        shadowOf(dashboard).receiveResult(outlets.getIntent(), Activity.RESULT_OK, shadowOf(outlets).getResultIntent());
        StandIn.settle(1500);
        Tasks.row(dashboard.findViewById(R.id.rv_modules), 6).findViewById(R.id.ll_image).performClick();
        Activity faces = Beats.next(FacesStockRedirectionActivity.class, 2000);
        // eleven counts at this outlet today, one more than a page
        for (int i = 1; i <= 11; i++) {
            // The counts get ids 8401 to 8411 and titles "Count 1" to "Count 11". The outlet id is
            // read from the redirection screen's int extra, so the counts belong to the outlet
            // just picked.
            server.list("activity_processes").add(JsonParser.parseString("{\"activity_process_id\": " + (8400 + i)
                    + ", \"user_id\": \"RTL5001\", \"outlet_id\": \"" + faces.getIntent().getIntExtra("OUTLET_ID", -1)
                    + "\", \"beat_id\": \"301\", \"activity_id\": \"25\", \"activity_date\": \"" + LocalDate.now()
                    + "\", \"title\": \"Count " + i + "\", \"products\": []}"));
        }
        // Row 0 of the redirection list opens the promoter stock list, the same tile route as row
        // 1 for received stock.
        Tasks.row(faces.findViewById(R.id.rv_list), 0).findViewById(R.id.ll_parent).performClick();
        Activity list = Beats.next(NewPromoterStockListActivity.class, 2000);
        RecyclerView rows = list.findViewById(R.id.rv_activity_list);
        // Fetching row 9, the tenth and last of a first page of ten, is meant to make the list
        // load its next page. After settling, the eleventh count must sit at position 10.
        Tasks.row(rows, 9);
        StandIn.settle(1500);
        assertEquals(11, rows.getAdapter().getItemCount());
        assertEquals("Count 11", Beats.text(Tasks.row(rows, 10), R.id.tv_title));
    }

    @Test
    public void aPlanogramIsAnsweredOnlyWithItsMandatoryCount() throws Exception {
        StandInServer server = Tasks.signIn("EMP1001");
        // Sub-module 28 of type custom is the shelf planogram.
        Activity list = QDVP3Test.module(BeatCustomActivityList.class, "custom", 28, "Shelf planogram");
        Beats.tap(list.findViewById(R.id.tv_add_activity));
        Activity planogram = StandIn.open(shadowOf(list).getNextStartedActivity());
        StandIn.settle(1500);
        // The custom list must start the planogram screen for this activity rather than a generic
        // survey screen.
        assertEquals(BeatPlanogramActivity.class, planogram.getClass());
        assertEquals("Detergent shelf", Beats.text(planogram.getWindow().getDecorView(), R.id.tv_planogram_title));
        // Confirming with the facings answer still empty is refused. The entry is saved only once
        // 8 is typed into the first question's field.
        Beats.tap(planogram.findViewById(R.id.tv_confirm));
        assertEquals("Facings of Surf Excel is mandatory", Tasks.alert());
        Tasks.ok();
        ((EditText) Tasks.row(planogram.findViewById(R.id.rv_survey_questions), 0).findViewById(R.id.et_end_my_day_number)).setText("8");
        Beats.tap(planogram.findViewById(R.id.tv_confirm));
        StandIn.settle(1500);
        assertEquals("Shelf planogram saved", Tasks.alert());
        JsonObject saved = latest(server, "EMP1001");
        // getAsString reads activity_id whether it is stored as a JSON number or a string. The
        // first detail's answer must be the 8 that was typed.
        assertEquals("28 8", saved.get("activity_id").getAsString() + " "
                + saved.getAsJsonArray("activity_details").get(0).getAsJsonObject().get("answer").getAsString());
    }
}
