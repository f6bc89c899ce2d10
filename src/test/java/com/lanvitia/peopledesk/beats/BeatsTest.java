/*
 * Exercises the beat-plan screens end to end under Robolectric against the server behind
 * StandIn.server(). Screens are reached either by building an activity directly or by clicking a
 * view and passing the intent the shadow recorded to StandIn.open. Results travel back only when a
 * test hands them over with receiveResult, since Robolectric does not deliver them by itself.
 * After each action StandIn.settle lets the app's requests answer. The assertions then read alerts
 * through Tasks and the server's lists, such as activity_processes, ccs_entries, end_my_day and
 * added_outlets, to check what was stored. Some tests that add rows to those lists take them out
 * again in a finally block.
 */
package com.lanvitia.peopledesk.beats;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.vision.barcode.Barcode;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.beats.BeatAddOutletQuestionList;
import com.lanvitia.peopledesk.beats.BeatAddedOutletListActivity;
import com.lanvitia.peopledesk.beats.BeatListActivity;
import com.lanvitia.peopledesk.beats.BeatOutletModuleListActivity;
import com.lanvitia.peopledesk.authentication.LoginPasswordActivity;
import com.lanvitia.peopledesk.beats.beatoffline.BeatOfflineOutletList;
import com.lanvitia.peopledesk.beats.beatoffline.BeatOfflineProductListActivity;
import com.lanvitia.peopledesk.beats.beatoffline.offlinedatasync.SyncImageIntentService;
import com.lanvitia.peopledesk.cropper.CropImage;
import com.lanvitia.peopledesk.beats.ccs.BeatCcsListActivity;
import com.lanvitia.peopledesk.dashboard.DashboardActivity;
import com.lanvitia.peopledesk.beats.customsurvey.BeatCustomActivityList;
import com.lanvitia.peopledesk.beats.documentcollection.DocCollectionListActivity;
import com.lanvitia.peopledesk.beats.products.BeatProductListActivity;
import com.lanvitia.peopledesk.beats.stockandorder.BeatStockProductEditActivity;
import com.lanvitia.peopledesk.beats.task.RetailTaskCheckInActivity;
import com.lanvitia.peopledesk.camera.CameraActivity;
import com.lanvitia.peopledesk.tasks.Tasks;
import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

import static com.lanvitia.peopledesk.claims.Steps.own;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The beat plan: beats, a beat's outlets, an outlet's modules, info and store CV, my target, adding an outlet, CCS, a custom activity, end my day, document collection, products, the offline beats tab. */
@RunWith(RobolectricTestRunner.class)
public class BeatsTest {

    /**
     * The cast fails the test if the id names a view that is not a TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The beat list as the dashboard's beats tab opens it (BeatFragment), then the first beat's outlets. */
    private static Activity outletsOfFirstBeat() throws Exception {
        // Built directly instead of from the dashboard. The tests that call this helper sign in
        // first with Tasks.signIn.
        Activity beats = Robolectric.buildActivity(BeatListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BeatListActivity.class)).setup().get();
        StandIn.settle(1500);
        View beat = Tasks.row(beats.findViewById(R.id.rv_beat_list), 0);
        // The first beat's name and its planned count of 3 are checked here, so every test built
        // on this helper stops early if the beat list has changed.
        assertEquals("Koramangala Monday", text(beat, R.id.tv_beat_name));
        assertEquals("3", text(beat, R.id.tv_planned_outlets));
        // The click only records the started intent on the beats shadow; StandIn.open on the next
        // line turns it into a running screen.
        beat.performClick();
        Activity outlets = StandIn.open(shadowOf(beats).getNextStartedActivity());
        StandIn.settle(1500);
        return outlets;
    }

    /** Signs in and opens the beat list from the dashboard's beats tab, its beat card tapped. */
    private static Activity beatListFromTheTab(String userId) throws Exception {
        Activity dashboard = dashboardOf(userId);
        // performClick is used directly here, without the one-second wait of Beats.tap, and the
        // settle lets the tab's cards load.
        dashboard.findViewById(R.id.ll_beat).performClick();
        StandIn.settle(2000);
        dashboard.findViewById(R.id.cv_beat_parent).performClick();
        // The beat card's screen is taken from StandIn.nextScreen, not from a shadow's record. The
        // class-name check fails fast if another screen came up.
        Intent intent = StandIn.nextScreen(2000);
        assertEquals(BeatListActivity.class.getName(), intent.getComponent().getClassName());
        Activity beats = StandIn.open(intent);
        StandIn.settle(1500);
        return beats;
    }

    /** The first outlet's modules (Sri Ganesh Kirana), with location granted as a phone's user would. */
    private static Activity modulesOfFirstOutlet() throws Exception {
        // Location is granted on the application before the outlet is tapped, so the modules
        // screen opens with location already allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity outlets = outletsOfFirstBeat();
        Tasks.row(outlets.findViewById(R.id.rv_beat_outlet_list), 0).performClick();
        Activity modules = StandIn.open(shadowOf(outlets).getNextStartedActivity());
        StandIn.settle(1500);
        return modules;
    }

    /** Taps a sub-module of the outlet's first module and opens the screen it starts. */
    private static Activity subModule(Activity modules, int index) throws Exception {
        // Sub-modules are views inside ll_dyanamic_content of the first module's row, and index
        // counts from 0 in that order. In these tests 0 opens stock, 2 CCS, 3 a custom activity
        // and 4 sales.
        ViewGroup subModules = Tasks.row(modules.findViewById(R.id.rv_stock_list), 0).findViewById(R.id.ll_dyanamic_content);
        subModules.getChildAt(index).findViewById(R.id.rl_parent).performClick();
        Activity screen = StandIn.open(shadowOf(modules).getNextStartedActivity());
        StandIn.settle(1500);
        return screen;
    }

    /** The CCS form for a new brand, from the CCS list's new-entry button, with contacts and conversions typed. */
    private static Activity newCcs(Activity ccs, String contacts, String conversions) throws Exception {
        // Row 0 of the form takes contacts and row 1 conversions. Row 5 is the brand picker, and
        // its first offered brand is chosen. The final settle lets the brand's products load into
        // the form, which the CCS tests then count.
        ccs.findViewById(R.id.tv_new_activity).performClick();
        Activity add = StandIn.open(shadowOf(ccs).getNextStartedActivity());
        StandIn.settle(1500);
        RecyclerView questions = (RecyclerView) own(add, R.id.rv_questions);
        ((EditText) Tasks.row(questions, 0).findViewById(R.id.et_end_my_day_number)).setText(contacts);
        ((EditText) Tasks.row(questions, 1).findViewById(R.id.et_end_my_day_number)).setText(conversions);
        Tasks.row(questions, 5).findViewById(R.id.tv_end_my_day_spinner).performClick();
        Tasks.row(Tasks.dialog().findViewById(R.id.rv_dialog_text), 0).findViewById(R.id.tv_dialog_row).performClick();
        StandIn.settle(1500);
        return add;
    }

    @Test
    public void aBeatOpensItsOutletsAndAnOutletItsModulesInfoAndStoreCv() throws Exception {
        Tasks.signIn("EMP1002");
        // Starts from the signed-in session, not through the dashboard tab.
        Activity outlets = outletsOfFirstBeat();
        RecyclerView list = outlets.findViewById(R.id.rv_beat_outlet_list);
        // The first beat holds three outlets.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("FreshMart Supermarket", text(Tasks.row(list, 1), R.id.tv_outlet_name));
        ((EditText) outlets.findViewById(R.id.et_search)).setText("pharm");
        StandIn.settle(1000);
        assertEquals(1, list.getAdapter().getItemCount());
        Tasks.row(list, 0).performClick();
        Intent modulesIntent = shadowOf(outlets).getNextStartedActivity();
        assertEquals(BeatOutletModuleListActivity.class.getName(), modulesIntent.getComponent().getClassName());
        // BEAT_ID travels as the string "301". getStringExtra would return null if it had been put
        // as a number, so this also checks its type.
        assertEquals("301", modulesIntent.getStringExtra("BEAT_ID"));
        Activity modules = StandIn.open(modulesIntent);
        StandIn.settle(1500);
        View module = Tasks.row(modules.findViewById(R.id.rv_stock_list), 0);
        assertEquals("Stock check", text(module, R.id.tv_outlet_name));

        // The info icon leads to the outlet's info screen, and its store CV entry opens a list
        // whose first row is sales.
        modules.findViewById(R.id.iv_info).performClick();
        Activity info = StandIn.open(shadowOf(modules).getNextStartedActivity());
        assertEquals("Apollo Pharmacy Koramangala", text(info.getWindow().getDecorView(), R.id.tv_outlet_name));
        info.findViewById(R.id.ll_store_cv).performClick();
        Activity cv = StandIn.open(shadowOf(info).getNextStartedActivity());
        StandIn.settle(1500);
        View sales = Tasks.row(cv.findViewById(R.id.rv_store_cv_list), 0);
        assertEquals("Sales", text(sales, R.id.tv_store_name));
        assertEquals("\u20b9 42,166", text(sales, R.id.tv_avg_percent));
        assertEquals("\u20b9 45,500", text(sales, R.id.tv_last_percent));
    }

    @Test
    public void aStockEntryStartsFromAPickedProductWithItsDistributorAndIsKept() throws Exception {
        StandInServer server = StandIn.server();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // This test reaches the beat list through the dashboard tab, unlike the helpers that build
        // it directly.
        Activity beats = beatListFromTheTab("EMP1002");
        Tasks.row(beats.findViewById(R.id.rv_beat_list), 0).performClick();
        Activity outlets = StandIn.open(shadowOf(beats).getNextStartedActivity());
        StandIn.settle(1500);
        Tasks.row(outlets.findViewById(R.id.rv_beat_outlet_list), 0).performClick();
        Activity modules = StandIn.open(shadowOf(outlets).getNextStartedActivity());
        StandIn.settle(1500);
        // Index 0 is the stock sub-module of the first module.
        Activity stock = subModule(modules, 0);
        stock.findViewById(R.id.tv_add_activity).performClick();
        Activity products = StandIn.open(shadowOf(stock).getNextStartedActivity());
        StandIn.settle(1500);
        // Row 1 of the product list is picked.
        Tasks.row(products.findViewById(R.id.rv_beat_product_list), 1).performClick();
        // With a product picked, Submit starts the edit screen; with none picked the same button
        // shows an alert instead, as the product search test checks.
        own(products, R.id.tv_submit).performClick();
        StandIn.settle(1500);
        Intent editIntent = shadowOf(products).getNextStartedActivity();
        assertEquals(BeatStockProductEditActivity.class.getName(), editIntent.getComponent().getClassName());
        Activity edit = StandIn.open(editIntent);
        StandIn.settle(500);
        View product = ((ViewGroup) edit.findViewById(R.id.ll_products)).getChildAt(0);
        assertEquals("Surf Excel Matic 2 kg", text(product, R.id.tv_product_name));
        ((EditText) product.findViewById(R.id.et_stock_quantity)).setText("7");
        ((EditText) product.findViewById(R.id.et_order_quantity)).setText("5");

        // the distributors holding this product: one picked for 3 of the 5 ordered
        product.findViewById(R.id.ll_add_distributor).performClick();
        // The distributor list is started from the product's add-distributor view. Its choice
        // reaches the edit screen only through the receiveResult call below.
        Intent distributorsIntent = shadowOf(edit).getNextStartedActivity();
        Activity distributors = StandIn.open(distributorsIntent);
        StandIn.settle(1500);
        RecyclerView list = distributors.findViewById(R.id.rv_distributor_list);
        // Exactly one distributor holds the product; its name and stock are read from the same
        // row.
        assertEquals(1, list.getAdapter().getItemCount());
        View sai = Tasks.row(list, 0);
        assertEquals("Sai Distributors 45", text(sai, R.id.tv_dist_name) + " " + text(sai, R.id.tv_stock_quantity));
        // The distributor's row is clicked before its plus button is pressed three times.
        sai.findViewById(R.id.ll_click).performClick();
        for (int i = 0; i < 3; i++) {
            Tasks.row(list, 0).findViewById(R.id.iv_plus).performClick();
        }
        distributors.findViewById(R.id.tv_submit).performClick();
        shadowOf(edit).receiveResult(distributorsIntent, shadowOf(distributors).getResultCode(), shadowOf(distributors).getResultIntent());
        // The product row is fetched again instead of reused, so its distributor count is read as
        // it stands after the result.
        product = ((ViewGroup) edit.findViewById(R.id.ll_products)).getChildAt(0);
        assertEquals("(1/2)", ((TextView) own((ViewGroup) product, R.id.tv_distributor_no)).getText().toString());
        own(edit, R.id.tv_confirm).performClick();
        StandIn.settle(1500);
        assertEquals("Stock updated", Tasks.alert());
        List<JsonObject> mine = Tasks.mine(server, "activity_processes", "EMP1002");
        // The last entry Tasks.mine returns is the one this test just stored; its first product is
        // checked.
        JsonObject kept = mine.get(mine.size() - 1).getAsJsonArray("products").get(0).getAsJsonObject();
        // product_id is printed with its JsonElement toString, not getAsString, so "502" only
        // matches when the server holds a JSON number; a string would print with quotes.
        assertEquals("502 7 5", kept.get("product_id") + " " + kept.get("stock_quantity").getAsString() + " " + kept.get("order_quantity").getAsString());
        JsonObject distributor = kept.getAsJsonArray("distributor_details").get(0).getAsJsonObject();
        // The same holds for distributor_id and quantity, both of which must be JSON numbers; the
        // quantity is the 3 from the plus taps.
        assertEquals("601 3", distributor.get("distributor_id") + " " + distributor.get("quantity"));
    }

    @Test
    public void aSaleIsMadeOfAProductPickedThroughItsFilterAndCanBeDeleted() throws Exception {
        StandInServer server = StandIn.server();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity beats = beatListFromTheTab("EMP1002");
        Tasks.row(beats.findViewById(R.id.rv_beat_list), 0).performClick();
        Activity outlets = StandIn.open(shadowOf(beats).getNextStartedActivity());
        StandIn.settle(1500);
        Tasks.row(outlets.findViewById(R.id.rv_beat_outlet_list), 0).performClick();
        Activity modules = StandIn.open(shadowOf(outlets).getNextStartedActivity());
        StandIn.settle(1500);
        // Index 4 is the sales sub-module.
        Activity sales = subModule(modules, 4);
        sales.findViewById(R.id.tv_new_sale).performClick();
        Activity products = StandIn.open(shadowOf(sales).getNextStartedActivity());
        StandIn.settle(1500);
        RecyclerView list = products.findViewById(R.id.rv_beat_product_list);
        // a sale's products open on their filter, which offers no code scan for this activity
        filter(products, filter -> {
            assertEquals(View.GONE, filter.findViewById(R.id.iv_scan_barcode).getVisibility());
            // The first row of the first category section is chosen before Submit.
            Tasks.row(((ViewGroup) filter.findViewById(R.id.ll_content)).getChildAt(0).findViewById(R.id.rv_catagory_list), 0).performClick();
            StandIn.settle(1500);
            own(filter, R.id.tv_submit).performClick();
        });
        // Row 0 of the list as the filter left it is picked, and Submit opens the sale screen.
        Tasks.row(list, 0).performClick();
        own(products, R.id.tv_submit).performClick();
        StandIn.settle(1500);
        Activity sale = StandIn.open(shadowOf(products).getNextStartedActivity());
        StandIn.settle(1000);
        own(sale, R.id.tv_confirm).performClick();
        StandIn.settle(1500);
        assertEquals("Sale saved for 1 product", Tasks.alert());
        Tasks.ok();
        List<JsonObject> mine = Tasks.mine(server, "activity_processes", "EMP1002");
        JsonObject kept = mine.get(mine.size() - 1);
        // activity_id is read as a string and product_id as a JSON number, so "15 501" also checks
        // both types.
        assertEquals("15 501", kept.get("activity_id").getAsString() + " " + kept.getAsJsonArray("products").get(0).getAsJsonObject().get("product_id"));

        // Stepping back with the prev button and forward with the next button reloads the sales
        // list, which then shows the saved sale under its stored title.
        sales.findViewById(R.id.iv_prev_button).performClick();
        StandIn.settle(1000);
        sales.findViewById(R.id.iv_next_button).performClick();
        StandIn.settle(1500);
        View row = Tasks.row(sales.findViewById(R.id.rv_sales_list), 0);
        assertEquals(kept.get("title").getAsString(), text(row, R.id.tv_sales_name));
        // Delete asks for confirmation, which Tasks.ok accepts. The server's list then holds one
        // entry fewer than it did right after the sale.
        row.findViewById(R.id.ll_delete).performClick();
        Tasks.ok();
        StandIn.settle(1500);
        assertEquals(kept.get("title").getAsString() + " deleted", Tasks.alert());
        assertEquals(mine.size() - 1, Tasks.mine(server, "activity_processes", "EMP1002").size());
    }

    @Test
    public void anOutletAddedToABeatIsCheckedRefusedWhenAlreadyThereOrSentForApprovalAndListedAsPending() throws Exception {
        // EMP1001 already has one approved added outlet in this beat.
        StandInServer server = Tasks.signIn("EMP1001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity outlets = outletsOfFirstBeat();
        // My outlets opens the added-outlet list, and its new-outlet button opens the form.
        outlets.findViewById(R.id.tv_my_outlets).performClick();
        Intent addedIntent = shadowOf(outlets).getNextStartedActivity();
        assertEquals(BeatAddedOutletListActivity.class.getName(), addedIntent.getComponent().getClassName());
        Activity added = StandIn.open(addedIntent);
        StandIn.settle(1500);
        RecyclerView addedList = added.findViewById(R.id.rv_beat_outlet_list);
        assertEquals("Lakshmi Stores", text(Tasks.row(addedList, 0), R.id.tv_outlet_name));
        assertEquals("Approved", text(Tasks.row(addedList, 0), R.id.tv_outlet_status));

        added.findViewById(R.id.tv_new_outlet).performClick();
        Intent addIntent = shadowOf(added).getNextStartedActivity();
        assertEquals(BeatAddOutletQuestionList.class.getName(), addIntent.getComponent().getClassName());
        Activity add = StandIn.open(addIntent);
        StandIn.settle(1500);
        RecyclerView questions = add.findViewById(R.id.rv_survey_questions);
        // Submitting the empty form is refused first for the missing outlet name.
        add.findViewById(R.id.tv_submit).performClick();
        assertEquals("Outlet name is mandatory", Tasks.alert());
        Tasks.ok();
        ((EditText) Tasks.row(questions, 0).findViewById(R.id.et_survey_edit)).setText("Sri Balaji Provisions");
        ((RadioGroup) Tasks.row(questions, 1).findViewById(R.id.rg_survey_modetravel_radiogroup)).check(0);
        ((EditText) Tasks.row(questions, 2).findViewById(R.id.et_survey_edit)).setText("98450");
        // By now the name is typed, a type is checked through RadioGroup.check, which takes a view
        // id and not a position, and the mobile has only 5 digits, so the next refusal is for its
        // length.
        add.findViewById(R.id.tv_submit).performClick();
        assertEquals("Owner's mobile should have at least 10 characters", Tasks.alert());
        Tasks.ok();
        ((EditText) Tasks.row(questions, 2).findViewById(R.id.et_survey_edit)).setText("9845012345");
        ((EditText) Tasks.row(questions, 0).findViewById(R.id.et_survey_edit)).setText("FreshMart Supermarket");
        add.findViewById(R.id.tv_submit).performClick();
        StandIn.settle(1500);
        assertEquals("FreshMart Supermarket is already in this beat", Tasks.alert());
        Tasks.ok();
        ((EditText) Tasks.row(questions, 0).findViewById(R.id.et_survey_edit)).setText("Sri Balaji Provisions");
        // With a name new to the beat, the outlet goes for approval and the form finishes after
        // OK.
        add.findViewById(R.id.tv_submit).performClick();
        StandIn.settle(1500);
        assertEquals("Sri Balaji Provisions has been sent for approval", Tasks.alert());
        Tasks.ok();
        assertTrue(add.isFinishing());
        List<JsonObject> mine = Tasks.mine(server, "added_outlets", "EMP1001");
        JsonObject made = mine.get(mine.size() - 1);
        // The stored outlet carries the type chosen with check(0) as "Kirana" and the beat it was
        // added from.
        assertEquals("Kirana", made.get("outlet_type").getAsString());
        assertEquals("301", made.get("beat_id").getAsString());

        // Handing the form's result back makes the added-outlet list reload; the new outlet now
        // heads it with a pending status.
        shadowOf(added).receiveResult(addIntent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        StandIn.settle(1500);
        assertEquals("Sri Balaji Provisions", text(Tasks.row(addedList, 0), R.id.tv_outlet_name));
        assertEquals("Pending approval", text(Tasks.row(addedList, 0), R.id.tv_outlet_status));
    }

    @Test
    public void aBeatsAddedOutletsLeaveOutThoseAddedToAnotherBeat() throws Exception {
        StandInServer server = Tasks.signIn("EMP1001");
        // The outlet is added for the same user under beat 302 and with approval_flag 0, so only
        // its beat keeps it out of beat 301's list.
        server.list("added_outlets").add(JsonParser.parseString("{\"outlet_id\": 9050, \"user_id\": \"EMP1001\", \"approval_flag\": 0,"
                + " \"beat_id\": \"302\", \"outlet_name\": \"Green Leaf Grocers\", \"outlet_type\": \"Kirana\", \"activity_details\": []}"));
        Activity outlets = outletsOfFirstBeat();
        outlets.findViewById(R.id.tv_my_outlets).performClick();
        Activity added = StandIn.open(shadowOf(outlets).getNextStartedActivity());
        StandIn.settle(1500);
        RecyclerView addedList = added.findViewById(R.id.rv_beat_outlet_list);
        List<String> names = new ArrayList<>();
        // Every row's name is collected, so the check does not depend on the order of the list.
        for (int i = 0; i < addedList.getAdapter().getItemCount(); i++) {
            names.add(text(Tasks.row(addedList, i), R.id.tv_outlet_name));
        }
        assertTrue(names.toString(), names.contains("Lakshmi Stores") && !names.contains("Green Leaf Grocers"));
    }

    @Test
    public void myTargetFromTheBeatListShowsValueAndUnitsAndFiltersFocusProducts() throws Exception {
        Activity beats = beatListFromTheTab("EMP1002");
        // The my-target card is shown on the beat list for EMP1002 before it is tapped.
        assertEquals(View.VISIBLE, beats.findViewById(R.id.cv_my_target).getVisibility());
        beats.findViewById(R.id.rl_my_target).performClick();
        Activity target = StandIn.open(shadowOf(beats).getNextStartedActivity());
        StandIn.settle(1500);
        RecyclerView rows = target.findViewById(R.id.rv_recycle_my_target);
        assertEquals(3, rows.getAdapter().getItemCount());
        View surf = Tasks.row(rows, 0);
        // On the first tab the first row shows its target value and incentive in rupees; the
        // second row's incentive is zero.
        assertEquals("\u20b9 120,000", text(surf, R.id.tv_target_sales));
        assertEquals("\u20b9 1,500", text(surf, R.id.tv_incentives));
        assertEquals("\u20b9 0", text(Tasks.row(rows, 1), R.id.tv_incentives));

        ((com.google.android.material.tabs.TabLayout) target.findViewById(R.id.tab_my_target)).getTabAt(1).select();
        // Selecting tab 1 switches the same RecyclerView to units, so the reference taken before
        // still shows the current rows.
        StandIn.settle(1500);
        assertEquals("655 units", text(Tasks.row(rows, 0), R.id.tv_actual_sales));

        // The filter panel is opened, weekly and focused are chosen, and Apply narrows the rows to
        // two.
        target.findViewById(R.id.iv_my_target_filter).performClick();
        target.findViewById(R.id.tv_weekly_filter).performClick();
        target.findViewById(R.id.tv_focussed_filter).performClick();
        target.findViewById(R.id.tv_filter_apply).performClick();
        StandIn.settle(1500);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("Horlicks 500 g", text(Tasks.row(rows, 1), R.id.tv_product_name));
        assertEquals("92 units", text(Tasks.row(rows, 1), R.id.tv_actual_sales));
    }

    @Test
    public void ccsOfAnOutletIsSavedPerBrandWithItsProductsAndSubmittedForTheDay() throws Exception {
        StandInServer server = Tasks.signIn("EMP1002");
        // Index 2 opens the CCS list.
        Activity ccs = subModule(modulesOfFirstOutlet(), 2);
        assertEquals(BeatCcsListActivity.class, ccs.getClass());
        // Submitting with no brand saved is refused with an alert.
        ccs.findViewById(R.id.tv_submit).performClick();
        StandIn.settle(1500);
        assertEquals("Please add at least one brand", Tasks.alert());
        Tasks.ok();

        Activity add = newCcs(ccs, "40", "12");
        LinearLayout products = (LinearLayout) own(add, R.id.ll_brand_products);
        // The chosen brand brings two product rows into the form.
        assertEquals(2, products.getChildCount());
        ((EditText) products.getChildAt(0).findViewById(R.id.et_sales)).setText("30");
        // Only the first product's sale (30) has been typed, so the alert names the second
        // product.
        own(add, R.id.tv_submit).performClick();
        assertEquals("Surf Excel Matic 2 kg sale is mandatory", Tasks.alert());
        Tasks.ok();
        ((EditText) products.getChildAt(1).findViewById(R.id.et_sales)).setText("12");
        RecyclerView questions = (RecyclerView) own(add, R.id.rv_questions);
        // Once contacts, conversions and both sales are in, row 3 holds 3.50 without being typed.
        // The saved entry later shows the same 3.50 and sales of 42, the sum of the typed 30 and
        // 12.
        assertEquals("3.50", text(Tasks.row(questions, 3), R.id.et_end_my_day_number));
        own(add, R.id.tv_submit).performClick();
        StandIn.settle(1500);
        assertEquals("CCS saved for Surf Excel", Tasks.alert());
        Tasks.ok();
        assertTrue(add.isFinishing());
        // The form's own intent is passed as the request intent when its result is handed back,
        // and the CCS list then shows the saved brand.
        shadowOf(ccs).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        StandIn.settle(1500);
        assertEquals("Surf Excel", text(Tasks.row(ccs.findViewById(R.id.rv_brand_list), 0), R.id.tv_title));
        // another brand's form no longer offers the brand saved
        ccs.findViewById(R.id.tv_new_activity).performClick();
        Activity next = StandIn.open(shadowOf(ccs).getNextStartedActivity());
        StandIn.settle(1500);
        Tasks.row((RecyclerView) own(next, R.id.rv_questions), 5).findViewById(R.id.tv_end_my_day_spinner).performClick();
        RecyclerView brands = Tasks.dialog().findViewById(R.id.rv_dialog_text);
        // Only the brand not yet saved is offered.
        assertEquals(1, brands.getAdapter().getItemCount());
        assertEquals("Horlicks", text(Tasks.row(brands, 0), R.id.tv_dialog_row));
        // Dismissed without a pick, so no second brand is started.
        Tasks.dialog().dismiss();

        ccs.findViewById(R.id.tv_submit).performClick();
        StandIn.settle(1500);
        // The submit covers the one saved brand. The stored entry is then marked with submitted 1.
        assertEquals("CCS submitted for 1 brand", Tasks.alert());
        Tasks.ok();
        assertTrue(ccs.isFinishing());
        JsonObject saved = Tasks.mine(server, "ccs_entries", "EMP1002").get(0);
        assertEquals(42.0, saved.get("sales").getAsDouble(), 0);
        assertEquals("3.50", saved.get("cases").getAsString());
        assertEquals(1, saved.get("submitted").getAsInt());
    }

    @Test
    public void ccsNeedsContactsAndIsRefusedWithMoreConversionsThanContacts() throws Exception {
        // EMP1001 starts with no CCS entries, which the final check relies on.
        StandInServer server = Tasks.signIn("EMP1001");
        Activity ccs = subModule(modulesOfFirstOutlet(), 2);
        // Contacts are left empty and conversions set to 12.
        Activity add = newCcs(ccs, "", "12");
        own(add, R.id.tv_submit).performClick();
        assertEquals("Contacts is mandatory", Tasks.alert());
        Tasks.ok();
        ((EditText) Tasks.row((RecyclerView) own(add, R.id.rv_questions), 0).findViewById(R.id.et_end_my_day_number)).setText("10");
        LinearLayout products = (LinearLayout) own(add, R.id.ll_brand_products);
        ((EditText) products.getChildAt(0).findViewById(R.id.et_sales)).setText("24");
        ((EditText) products.getChildAt(1).findViewById(R.id.et_sales)).setText("12");
        // Contacts are now 10 and both sales are typed, so the only fault left is 12 conversions
        // against 10 contacts.
        own(add, R.id.tv_submit).performClick();
        StandIn.settle(1500);
        assertEquals("Conversions cannot be more than contacts", Tasks.alert());
        // Both refusals leave nothing stored for the user.
        assertTrue(Tasks.mine(server, "ccs_entries", "EMP1001").isEmpty());
    }

    @Test
    public void endMyDayFromTheBeatListShowsTheDaysOutletsAndIsTakenOnceADay() throws Exception {
        StandInServer server = Tasks.signIn("EMP1001");
        // Built directly, so End my day is reached from the beat list rather than the dashboard.
        Activity beats = Robolectric.buildActivity(BeatListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BeatListActivity.class)).setup().get();
        StandIn.settle(1500);
        beats.findViewById(R.id.tv_end_my_day).performClick();
        Tasks.dialog().findViewById(R.id.rl_submit_eod).performClick();
        Intent endIntent = shadowOf(beats).getNextStartedActivity();
        Activity end = StandIn.open(endIntent);
        StandIn.settle(1500);
        // The day shows 4 outlets planned and 3 not visited; the second entry of ll_content names
        // the second beat.
        assertEquals("4", ((TextView) own(end, R.id.tv_total_planned_outlet)).getText().toString());
        assertEquals("3", ((TextView) own(end, R.id.tv_total_not_visited_outlet)).getText().toString());
        assertEquals("HSR Layout Thursday", text(((ViewGroup) own(end, R.id.ll_content)).getChildAt(1), R.id.tv_beat_name));
        RecyclerView fields = (RecyclerView) own(end, R.id.rv_end_my_day_flexi_fields);
        ((EditText) Tasks.row(fields, 0).findViewById(R.id.et_end_my_day_number)).setText("14");
        ((EditText) Tasks.row(fields, 1).findViewById(R.id.et_end_my_day_edit)).setText("Slow day");
        // Row 0 holds 14 and row 1 the text "Slow day", 8 characters, so the summary is refused
        // for being under 10.
        own(end, R.id.tv_submit).performClick();
        assertEquals("Day summary should have at least 10 characters", Tasks.alert());
        Tasks.ok();
        ((EditText) Tasks.row(fields, 1).findViewById(R.id.et_end_my_day_edit)).setText("Two new orders at FreshMart");
        // With a longer summary the day ends and the screen finishes after OK. The stored entry's
        // first answer is the 14 from row 0.
        own(end, R.id.tv_submit).performClick();
        StandIn.settle(1500);
        assertEquals("Your day has ended", Tasks.alert());
        Tasks.ok();
        assertTrue(end.isFinishing());
        assertEquals("14", Tasks.mine(server, "end_my_day", "EMP1001").get(0)
                .getAsJsonArray("activity_details").get(0).getAsJsonObject().get("answer").getAsString());

        // The same intent is opened again as a fresh screen. The server already holds the day's
        // entry, so the second submit is refused and the count stays at 1.
        Activity again = StandIn.open(endIntent);
        StandIn.settle(1500);
        fields = (RecyclerView) own(again, R.id.rv_end_my_day_flexi_fields);
        ((EditText) Tasks.row(fields, 0).findViewById(R.id.et_end_my_day_number)).setText("2");
        ((EditText) Tasks.row(fields, 1).findViewById(R.id.et_end_my_day_edit)).setText("Forgot one more order");
        own(again, R.id.tv_submit).performClick();
        StandIn.settle(1500);
        assertEquals("Your day has already ended", Tasks.alert());
        assertEquals(1, Tasks.mine(server, "end_my_day", "EMP1001").size());
    }

    @Test
    public void endMyDayIsTakenWithAnAmountThatIsNotMandatoryLeftEmpty() throws Exception {
        StandInServer server = StandIn.server();
        // An amount field that is not mandatory is added to the day's fields and left empty, so
        // the submit shows that an empty optional amount does not block it.
        JsonElement expenses = JsonParser.parseString("{\"question_id\": 2403, \"title\": \"Expenses\","
                + " \"type\": \"amount\", \"input_key\": \"\", \"mandatory\": 0, \"min\": \"\", \"max\": \"\","
                + " \"placeholder\": \"Expenses\", \"values\": [], \"is_conditional\": 0, \"is_flexi_field\": 1,"
                + " \"answers\": \"\", \"description\": \"\"}");
        server.list("end_my_day_fields").add(expenses);
        try {
            Activity beats = beatListFromTheTab("EMP1002");
            beats.findViewById(R.id.tv_end_my_day).performClick();
            Tasks.dialog().findViewById(R.id.rl_submit_eod).performClick();
            Activity end = StandIn.open(shadowOf(beats).getNextStartedActivity());
            StandIn.settle(1500);
            RecyclerView fields = (RecyclerView) own(end, R.id.rv_end_my_day_flexi_fields);
            ((EditText) Tasks.row(fields, 0).findViewById(R.id.et_end_my_day_number)).setText("3");
            ((EditText) Tasks.row(fields, 1).findViewById(R.id.et_end_my_day_edit)).setText("Three orders at Apollo");
            // Only rows 0 and 1 are filled, leaving the added amount empty.
            own(end, R.id.tv_submit).performClick();
            StandIn.settle(1500);
            assertEquals("Your day has ended", Tasks.alert());
            assertEquals(1, Tasks.mine(server, "end_my_day", "EMP1002").size());
        } finally {
            server.list("end_my_day_fields").remove(expenses);
            Tasks.mine(server, "end_my_day", "EMP1002").forEach(server.list("end_my_day")::remove);
        }
    }

    @Test
    public void aCustomActivityOfAnOutletIsAnsweredAndListedForTheDay() throws Exception {
        StandInServer server = Tasks.signIn("EMP1002");
        // Index 3 opens the custom activity list.
        Activity list = subModule(modulesOfFirstOutlet(), 3);
        assertEquals(BeatCustomActivityList.class, list.getClass());
        list.findViewById(R.id.tv_add_activity).performClick();
        Activity survey = StandIn.open(shadowOf(list).getNextStartedActivity());
        StandIn.settle(1500);
        RecyclerView questions = survey.findViewById(R.id.rv_survey_questions);
        ((EditText) Tasks.row(questions, 0).findViewById(R.id.et_survey_edit)).setText("6");
        ((RadioGroup) Tasks.row(questions, 1).findViewById(R.id.rg_survey_modetravel_radiogroup)).check(1);
        // The survey gets the answer 6 in row 0 and a checked radio in row 1, and is saved with an
        // alert.
        survey.findViewById(R.id.tv_submit).performClick();
        StandIn.settle(1500);
        assertEquals("Shelf audit saved", Tasks.alert());
        Tasks.ok();
        assertTrue(survey.isFinishing());
        // With the result handed back, the list shows the saved activity and counts its two
        // answers.
        shadowOf(list).receiveResult(survey.getIntent(), shadowOf(survey).getResultCode(), shadowOf(survey).getResultIntent());
        StandIn.settle(1500);
        assertEquals("Shelf audit", text(Tasks.row(list.findViewById(R.id.rv_activity_list), 0), R.id.tv_sales_name));
        assertEquals("2 answers", text(Tasks.row(list.findViewById(R.id.rv_activity_list), 0), R.id.tv_product_name));
        List<JsonObject> mine = Tasks.mine(server, "activity_processes", "EMP1002");
        JsonObject saved = mine.get(mine.size() - 1);
        // The stored activity is tied to the outlet opened and keeps the first answer as typed.
        assertEquals("7101", saved.get("outlet_id").getAsString());
        assertEquals("6", saved.getAsJsonArray("activity_details").get(0).getAsJsonObject().get("answer").getAsString());
    }

    @Test
    public void theDaysCustomActivitiesBeyondTheFirstPageComeOnScrolling() throws Exception {
        StandInServer server = StandIn.server();
        List<JsonElement> audits = new ArrayList<>();
        // Eleven audits dated today are added with ids 9301 to 9311 and titles numbered 1 to 11;
        // LocalDate.now() prints in yyyy-MM-dd form.
        for (int i = 1; i <= 11; i++) {
            audits.add(JsonParser.parseString("{\"activity_process_id\": " + (9300 + i) + ", \"user_id\": \"EMP1001\","
                    + " \"outlet_id\": \"7101\", \"beat_id\": \"301\", \"activity_id\": \"17\", \"activity_date\": \""
                    + LocalDate.now() + "\", \"title\": \"Shelf audit " + i + "\", \"activity_details\": []}"));
        }
        audits.forEach(server.list("activity_processes")::add);
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            Activity beats = beatListFromTheTab("EMP1001");
            Tasks.row(beats.findViewById(R.id.rv_beat_list), 0).performClick();
            Activity outlets = StandIn.open(shadowOf(beats).getNextStartedActivity());
            StandIn.settle(1500);
            Tasks.row(outlets.findViewById(R.id.rv_beat_outlet_list), 0).performClick();
            Activity modules = StandIn.open(shadowOf(outlets).getNextStartedActivity());
            StandIn.settle(1500);
            RecyclerView list = subModule(modules, 3).findViewById(R.id.rv_activity_list);
            // The returned row is not used: the call reaches row 9 of the list, and the settle
            // after it lets the rows beyond load, so row 10 then holds the eleventh audit.
            Tasks.row(list, 9);
            StandIn.settle(1500);
            assertEquals("Shelf audit 11", text(Tasks.row(list, 10), R.id.tv_sales_name));
        } finally {
            // The eleven audits are removed in the finally block even if the test fails.
            audits.forEach(server.list("activity_processes")::remove);
        }
    }

    /** Picks a row of the list sheet now showing (ListDialog). */
    private static void pick(int row) throws InterruptedException {
        // Settles for one second after the pick, before the next picker is opened.
        Tasks.row(Tasks.dialog().findViewById(R.id.rv_dialog_text), row).findViewById(R.id.tv_dialog_row).performClick();
        StandIn.settle(1000);
    }

    @Test
    public void aDocumentCollectionTaskIsClosedOnlyWithEveryDocumentCollected() throws Exception {
        // Two document-collection tasks start open; finishing the first leaves one.
        StandInServer server = StandIn.server();
        Activity dashboard = dashboardOf("EMP1002");
        StandIn.settle(1000);
        dashboard.findViewById(R.id.ll_beat).performClick();
        StandIn.settle(2000);
        View card = dashboard.findViewById(R.id.cv_doc_collection_view);
        assertEquals(View.VISIBLE, card.getVisibility());
        // The card counts the two open tasks.
        assertEquals("2", text(dashboard.getWindow().getDecorView(), R.id.tv_doc_total_count));
        card.performClick();
        Intent intent = StandIn.nextScreen(2000);
        assertEquals(DocCollectionListActivity.class.getName(), intent.getComponent().getClassName());
        Activity tasks = StandIn.open(intent);
        StandIn.settle(1500);
        RecyclerView list = tasks.findViewById(R.id.rv_recycle_my_tasks);
        assertEquals(2, list.getAdapter().getItemCount());
        Tasks.row(list, 0).performClick();
        Intent detailIntent = shadowOf(tasks).getNextStartedActivity();
        Activity detail = StandIn.open(detailIntent);
        StandIn.settle(1500);
        assertEquals("Home loan KYC pickup", ((TextView) detail.findViewById(R.id.tv_task_name)).getText().toString());
        // The first operation row opens the form whose status must be set.
        Tasks.row(detail.findViewById(R.id.rv_operation_list), 0).performClick();
        Activity fields = StandIn.open(shadowOf(detail).getNextStartedActivity());
        StandIn.settle(1500);

        // Submitting with no status chosen is refused first.
        own(fields, R.id.tv_submit).performClick();
        assertEquals(fields.getString(R.string.pls_sel_status), Tasks.alert());
        Tasks.ok();
        // a refusal asks why, level by level: the reasons under the reason picked
        fields.findViewById(R.id.tv_status).performClick();
        pick(1);
        fields.findViewById(R.id.tv_secondary_status).performClick();
        pick(1);
        assertEquals(View.VISIBLE, fields.findViewById(R.id.ll_sdr_cdr).getVisibility());
        fields.findViewById(R.id.tv_sdr_cdr_tag).performClick();
        pick(1);
        fields.findViewById(R.id.tv_additional_info).performClick();
        RecyclerView reasons = Tasks.dialog().findViewById(R.id.rv_dialog_text);
        assertEquals("Interest rate", text(Tasks.row(reasons, 0), R.id.tv_dialog_row));
        Tasks.dialog().dismiss();
        // Status row 0 and secondary row 0 are then chosen, and the form asks for documents.
        fields.findViewById(R.id.tv_status).performClick();
        pick(0);
        fields.findViewById(R.id.tv_secondary_status).performClick();
        pick(0);
        own(fields, R.id.tv_submit).performClick();
        assertEquals(fields.getString(R.string.pls_sel_documents), Tasks.alert());
        Tasks.ok();
        RecyclerView documents = fields.findViewById(R.id.rv_documents_list);
        // Rows 1 and 2 alone are refused for not selecting every document; once row 4 is added the
        // status is updated.
        Tasks.row(documents, 1).performClick();
        Tasks.row(documents, 2).performClick();
        own(fields, R.id.tv_submit).performClick();
        StandIn.settle(1500);
        assertEquals("Not every document is selected; choose Some documents collected instead", Tasks.alert());
        Tasks.ok();
        Tasks.row(documents, 4).performClick();
        own(fields, R.id.tv_submit).performClick();
        StandIn.settle(1500);
        assertEquals("Status updated for Ravi Kumar", Tasks.alert());
        Tasks.ok();
        assertTrue(fields.isFinishing());
        // The form's result goes to the detail screen, which finishes on receiving it. The
        // detail's result then goes to the task list, which reloads to the one remaining task.
        shadowOf(detail).receiveResult(fields.getIntent(), shadowOf(fields).getResultCode(), shadowOf(fields).getResultIntent());
        assertTrue(detail.isFinishing());
        shadowOf(tasks).receiveResult(detailIntent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        StandIn.settle(1500);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Meena Iyer", text(Tasks.row(list, 0), R.id.tv_task_title));
        // The first stored task now has complete_flag 1.
        assertEquals(1, server.list("doc_collection_tasks").get(0).getAsJsonObject().get("complete_flag").getAsInt());
    }

    @Test
    public void aDocumentTaskThatAsksForACheckInIsCheckedInWithAPictureFromWhereThePhoneIs() throws Exception {
        StandInServer server = StandIn.server();
        Application app = RuntimeEnvironment.getApplication();
        // Location and camera are both granted, and GPS is enabled, so the check-in screen can
        // take a fix from that provider.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Activity dashboard = dashboardOf("EMP1002");
        dashboard.findViewById(R.id.ll_beat).performClick();
        StandIn.settle(2000);
        dashboard.findViewById(R.id.cv_doc_collection_view).performClick();
        Activity tasks = StandIn.open(StandIn.nextScreen(2000));
        StandIn.settle(1500);
        RecyclerView list = tasks.findViewById(R.id.rv_recycle_my_tasks);
        // The row titled for the second task's customer is clicked. If none matches, no intent is
        // recorded and opening the detail fails.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (text(Tasks.row(list, i), R.id.tv_task_title).equals("Meena Iyer")) {
                Tasks.row(list, i).performClick();
            }
        }
        Activity detail = StandIn.open(shadowOf(tasks).getNextStartedActivity());
        StandIn.settle(1500);
        Tasks.row(detail.findViewById(R.id.rv_operation_list), 0).performClick();
        // The operation row opens a dialog whose check-in button starts the camera.
        Tasks.dialog().findViewById(R.id.tv_check_in).performClick();
        Intent cameraIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), cameraIntent.getComponent().getClassName());

        // the picture is taken on the camera screen, which hands it on to the check-in screen, which takes the phone's fix
        Activity camera = StandIn.open(cameraIntent);
        StandIn.takePicture(camera);
        Intent checkInIntent = shadowOf(camera).getNextStartedActivity();
        assertEquals(RetailTaskCheckInActivity.class.getName(), checkInIntent.getComponent().getClassName());
        // The picture's bytes are read from the path in the FILE_UEL extra before the check-in
        // screen opens, to compare with the upload later.
        byte[] taken = Files.readAllBytes(new File(checkInIntent.getStringExtra("FILE_UEL")).toPath());
        Activity checkIn = StandIn.open(checkInIntent);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(12.9784);
        here.setLongitude(77.6408);
        // The simulated fix is stamped with the current time and delivered to the check-in
        // screen's LocationManager.
        here.setTime(System.currentTimeMillis());
        shadowOf(checkIn.getSystemService(LocationManager.class)).simulateLocation(here);
        StandIn.settle(1500);
        checkIn.findViewById(R.id.tv_submit).performClick();
        StandIn.settle(2000);
        assertEquals("Checked in for Meena Iyer", Tasks.alert());
        // The second stored task is the one checked in; its latitude is compared within 1e-6.
        JsonObject task = server.list("doc_collection_tasks").get(1).getAsJsonObject();
        assertEquals(12.9784, task.get("check_in_lat").getAsDouble(), 1e-6);
        String kept = task.get("check_in_selfie").getAsString();
        // The selfie is stored as a path; the part after the last '/' is the key of the uploaded
        // bytes, which must equal the picture taken.
        assertArrayEquals(taken, server.uploads.get(kept.substring(kept.lastIndexOf('/') + 1)));
    }

    /** Opens the product filter from the product list, lets the test act on it and hands its result back. */
    private static void filter(Activity products, FilterStep step) throws Exception {
        products.findViewById(R.id.iv_product_list_filter).performClick();
        Intent filterIntent = shadowOf(products).getNextStartedActivity();
        Activity filter = StandIn.open(filterIntent);
        StandIn.settle(1500);
        // The result is handed back only after the step returns, so the step must finish its
        // choices on the filter screen.
        step.on(filter);
        shadowOf(products).receiveResult(filterIntent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        StandIn.settle(1500);
    }

    /**
     * Lets a lambda throw checked exceptions, which Consumer does not allow, so steps can call
     * StandIn.settle.
     */
    private interface FilterStep {
        void on(Activity filter) throws Exception;
    }

    /** Scans a code from the filter screen's barcode button; the scanner answers as BarcodeCaptureActivity does. */
    private static void scan(Activity filter, String code) {
        filter.findViewById(R.id.iv_scan_barcode).performClick();
        Barcode barcode = new Barcode();
        barcode.rawValue = code;
        // Result code 0 is the value of Activity.RESULT_CANCELED. The code reaches the filter in
        // the rawValue of the Barcode extra, answering the request intent the click recorded.
        shadowOf(filter).receiveResult(shadowOf(filter).getNextStartedActivity(), 0, new Intent().putExtra("Barcode", barcode));
    }

    @Test
    public void productsAreSearchedFilteredByCategoryAndFoundByTheirScannedCode() throws Exception {
        Tasks.signIn("EMP1001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The product list is opened directly with these extras, without the beat screens before
        // it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BeatProductListActivity.class);
        intent.putExtra("FROM", "STOCK_LIST");
        intent.putExtra("BEAT_ID", "301");
        intent.putExtra("OUTLET_ID", "7101");
        intent.putExtra("SUB_MODULE_ID", 11);
        intent.putExtra("DEFAULT_FLAG", 0);
        Activity products = StandIn.open(intent);
        StandIn.settle(1500);
        RecyclerView list = products.findViewById(R.id.rv_beat_product_list);
        assertEquals(3, list.getAdapter().getItemCount());
        // Submit with no product picked is refused with please_select_any_product.
        own(products, R.id.tv_submit).performClick();
        assertEquals(products.getString(R.string.please_select_any_product), Tasks.alert());
        Tasks.ok();
        ((EditText) products.findViewById(R.id.et_search)).setText("sem-");
        // The search text "sem-" leaves a single product.
        StandIn.settle(1500);
        assertEquals("Surf Excel Matic 2 kg", text(Tasks.row(list, 0), R.id.tv_product_name));
        assertEquals(1, list.getAdapter().getItemCount());
        ((EditText) products.findViewById(R.id.et_search)).setText("");
        // The search is cleared first, so the count after the filter comes from the filter alone.
        StandIn.settle(1500);

        filter(products, filter -> {
            // This product list's filter shows the scan button, unlike the sale's.
            assertEquals(View.VISIBLE, filter.findViewById(R.id.iv_scan_barcode).getVisibility());
            Tasks.row(((ViewGroup) filter.findViewById(R.id.ll_content)).getChildAt(0).findViewById(R.id.rv_catagory_list), 0).performClick();
            StandIn.settle(1500);
            // Row 0 of each of the first two category sections narrows the list to one product.
            Tasks.row(((ViewGroup) filter.findViewById(R.id.ll_content)).getChildAt(1).findViewById(R.id.rv_catagory_list), 0).performClick();
            own(filter, R.id.tv_submit).performClick();
        });
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Surf Excel 1 kg", text(Tasks.row(list, 0), R.id.tv_product_name));

        // A code known to the catalogue leaves exactly one product.
        filter(products, filter -> scan(filter, "8901571004312"));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Horlicks 500 g", text(Tasks.row(list, 0), R.id.tv_product_name));
        filter(products, filter -> scan(filter, "8900000000000"));
        // An unknown code is reported in an alert that repeats it.
        assertEquals("No product has the code 8900000000000", Tasks.alert());
    }

    /** Signs in through the password screen as the login page leaves it and returns the dashboard it opens. */
    private static Activity dashboardOf(String userId) throws Exception {
        StandInServer server = StandIn.server();
        StandIn.device();
        // The app's domain and company URL both point at the server's base URL.
        LanvitiaPreferenceManager.setString("com_lanvitia_people_deskapp_domain", server.baseUrl());
        LanvitiaPreferenceManager.setString("com_lanvitia_people_deskcompany_url", server.baseUrl());
        Activity login = Robolectric.buildActivity(LoginPasswordActivity.class, new Intent()
                .putExtra("USER_ID", userId).putExtra("CUSTOMER_ID", 101)).setup().get();
        ((TextView) login.findViewById(R.id.tiet_password)).setText("Welcome@123");
        // Settles after the password is typed and before Login is tapped.
        StandIn.settle(1000);
        login.findViewById(R.id.tv_login).performClick();
        // Login is given up to 8 seconds to start the dashboard.
        Intent next = StandIn.nextScreen(8000);
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        // The dashboard is built from the intent the login started, so it gets the same extras.
        Activity dashboard = Robolectric.buildActivity(DashboardActivity.class, next).setup().get();
        StandIn.settle(2500);
        return dashboard;
    }

    /**
     * Searches depth first and returns the first RecyclerView in child order, the view itself
     * included. Returns null when the tree holds none.
     */
    private static RecyclerView firstList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = firstList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theOfflineBeatsTabKeepsBeatsOutletsAndProductsOnThePhoneAndSyncsAStoredSale() throws Exception {
        StandInServer server = StandIn.server();
        // A fixed device id is set before login.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "8f3b2c1d9e7a6f54");
        Activity dashboard = dashboardOf("RTL5002");
        StandIn.settle(1000);
        dashboard.findViewById(R.id.ll_beat).performClick();
        StandIn.settle(3000);
        // Opening the offline tab syncs first and reports it in an alert.
        assertEquals(dashboard.getString(R.string.suc_synced_text), Tasks.alert());
        Tasks.ok();
        // Choosing an outlet before a beat is refused.
        dashboard.findViewById(R.id.tv_select_outlet).performClick();
        assertEquals(dashboard.getString(R.string.please_select_beat_text), Tasks.alert());
        Tasks.ok();
        dashboard.findViewById(R.id.tv_beat_spinner).performClick();
        // The beat sheet's list is found through firstList on the dialog's window, so no id is
        // needed; its first row is chosen.
        Tasks.row(firstList(Tasks.dialog().getWindow().getDecorView()), 0).performClick();
        StandIn.settle(500);
        assertEquals("Indiranagar Friday", ((TextView) dashboard.findViewById(R.id.tv_beat_spinner)).getText().toString());
        dashboard.findViewById(R.id.tv_select_outlet).performClick();
        Intent outletsIntent = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(BeatOfflineOutletList.class.getName(), outletsIntent.getComponent().getClassName());
        Activity outlets = StandIn.open(outletsIntent);
        StandIn.settle(1500);
        RecyclerView list = outlets.findViewById(R.id.rv_beat_outlet_list);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("FreshMart Supermarket", text(Tasks.row(list, 1), R.id.tv_outlet_name));

        // Clicking row 1 sets the outlet list's result, which is then handed to the dashboard.
        Tasks.row(list, 1).performClick();
        shadowOf(dashboard).receiveResult(outletsIntent, shadowOf(outlets).getResultCode(), shadowOf(outlets).getResultIntent());
        StandIn.settle(500);
        Tasks.row(dashboard.findViewById(R.id.rv_modules), 0).findViewById(R.id.ll_image).performClick();
        // The first module tile starts the sales screen, taken from StandIn.nextScreen.
        Intent salesIntent = StandIn.nextScreen(2000);
        Activity sales = StandIn.open(salesIntent);
        StandIn.settle(1500);
        sales.findViewById(R.id.tv_new_sale).performClick();
        Intent productsIntent = shadowOf(sales).getNextStartedActivity();
        assertEquals(BeatOfflineProductListActivity.class.getName(), productsIntent.getComponent().getClassName());
        Activity products = StandIn.open(productsIntent);
        StandIn.settle(1500);
        RecyclerView productList = products.findViewById(R.id.rv_beat_product_list);
        assertEquals(3, productList.getAdapter().getItemCount());
        assertEquals("Horlicks 500 g", text(Tasks.row(productList, 2), R.id.tv_product_name));

        // the sale is kept on the phone, then sent with the sync
        Tasks.row(productList, 2).performClick();
        own(products, R.id.tv_submit).performClick();
        // Submit on the product list starts the sale screen, and confirming the sale starts the
        // customer form.
        Activity sale = StandIn.open(shadowOf(products).getNextStartedActivity());
        StandIn.settle(1000);
        own(sale, R.id.tv_confirm).performClick();
        StandIn.settle(1500);
        // the customer's details the sale asks for: the bill's photo is kept on the phone
        Activity customer = StandIn.open(shadowOf(sale).getNextStartedActivity());
        StandIn.settle(1000);
        RecyclerView questions = customer.findViewById(R.id.rv_survey_questions);
        ((EditText) Tasks.row(questions, 0).findViewById(R.id.et_survey_edit)).setText("Ravi Kumar");
        // The camera permission is granted only now, before the photo is taken.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Tasks.row(questions, 1).findViewById(R.id.ll_empty_profile_image).performClick();
        // getNextStartedActivityForResult gives the intent the customer form started for a result,
        // so it can be opened and answered.
        ShadowActivity.IntentForResult camera = shadowOf(customer).getNextStartedActivityForResult();
        Activity shutter = StandIn.open(camera.intent);
        StandIn.takePicture(shutter);
        shadowOf(customer).receiveResult(camera.intent, shadowOf(shutter).getResultCode(), shadowOf(shutter).getResultIntent());
        // The cropper is started after the camera result is handed back; its result intent already
        // holds the cropped file's URI, which is read before the result is passed on.
        ShadowActivity.IntentForResult crop = shadowOf(customer).getNextStartedActivityForResult();
        Activity cropped = StandIn.open(crop.intent);
        Intent croppedResult = shadowOf(cropped).getResultIntent();
        byte[] photo = Files.readAllBytes(new File(CropImage.getActivityResult(croppedResult).getUri().getPath()).toPath());
        shadowOf(customer).receiveResult(crop.intent, shadowOf(cropped).getResultCode(), croppedResult);
        StandIn.settle(1000);
        customer.findViewById(R.id.tv_submit).performClick();
        StandIn.settle(1500);
        assertTrue(Tasks.alert(), customer.isFinishing());
        // The visit is kept on the phone: the server has no offline visit until Sync is tapped.
        assertTrue(server.list("offline_visits").isEmpty());
        sales.findViewById(R.id.tv_sync_data).performClick();
        StandIn.settle(2000);
        assertEquals("1 visit synced", Tasks.alert());
        JsonObject visit = server.list("offline_visits").get(0).getAsJsonObject();
        assertEquals("RTL5002", visit.get("user_id").getAsString());
        // The synced visit carries the user and the picked product.
        assertEquals(511, visit.getAsJsonArray("sales_products").get(0).getAsJsonObject().get("product_id").getAsInt());

        // the photo follows through the image sync the sync starts, as Android runs its job
        Tasks.ok();
        // onHandleWork is reached by reflection and setAccessible, and run on a service built by
        // Robolectric, so the image sync happens within the test.
        Method work = SyncImageIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
        work.setAccessible(true);
        work.invoke(Robolectric.buildService(SyncImageIntentService.class).create().get(), new Intent());
        StandIn.settle(3000);
        String kept = "";
        // Keeps the answer of question 3202, the bill photo's path. Its part after the last '/' is
        // the key of the uploaded bytes, compared with the cropped photo.
        for (com.google.gson.JsonElement answer : visit.getAsJsonArray("activity_details")) {
            kept = answer.getAsJsonObject().get("question_id").getAsString().equals("3202") ? answer.getAsJsonObject().get("answer").getAsString() : kept;
        }
        assertArrayEquals(photo, server.uploads.get(kept.substring(kept.lastIndexOf('/') + 1)));
    }
}
