/*
 * Exercises the single-claim flow under Robolectric. The claims list opens the apply screen, a
 * category and a sub-category are picked, the dynamic fields are filled and submitted, and the new
 * record is read back from the server's claims list. Later tests reopen the claim from the list in
 * VIEW mode, attach a gallery image, and check the screen's validation alerts, a server refusal at
 * the monthly limit and the per-km rate binding of MultipleClaimAdapter. The helpers chain:
 * claimsList builds the list, applyScreen clicks Apply and opens the started intent, and claimRow,
 * choose, fill and submit act on the first dynamic claim row.
 */
package com.lanvitia.peopledesk.claims;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.models.youtab.SurveyClaimFields;
import com.lanvitia.peopledesk.mytab.MyClaimsListActivity;
import com.lanvitia.peopledesk.mytab.claims.ApplySingleClaimActivity;
import com.lanvitia.peopledesk.mytab.claims.MultipleClaimAdapter;
import com.lanvitia.peopledesk.signin.Ui;
import com.lanvitia.peopledesk.tasks.IncidentsTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import standin.StandInServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Claims: apply from the claims list, the list's tabs and counts, the applied claim's detail and cancel; the checks. */
@RunWith(RobolectricTestRunner.class)
public class ClaimsTest {

    @After
    public void leave() {
        // Runs after each test so that screens opened through Ui do not carry over into the next
        // test.
        Ui.closeAll();
    }

    /** The claims list as the dashboard's "claims" link opens it (ProjectUtils.redirect). */
    private static Activity claimsList() throws Exception {
        // Builds the list directly with the TITLE extra, then settles so its loading finishes
        // before any view is read.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyClaimsListActivity.class);
        intent.putExtra("TITLE", "Claims");
        Activity list = Robolectric.buildActivity(MyClaimsListActivity.class, intent).setup().get();
        StandIn.settle(1500);
        return list;
    }

    /**
     * Under Robolectric the Apply click only records the intent. The screen is therefore opened
     * explicitly from that intent and settled until its loading completes.
     */
    private static Activity applyScreen() throws Exception {
        Activity list = claimsList();
        list.findViewById(R.id.tv_apply).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ApplySingleClaimActivity.class.getName(), next.getComponent().getClassName());
        Activity apply = StandIn.open(next);
        StandIn.settle(1500);
        return apply;
    }

    /**
     * Looked up on every call, because a choice lays the claim's row out anew and a view kept from
     * earlier would be stale.
     */
    private static View claimRow(Activity apply) {
        return ((LinearLayout) apply.findViewById(R.id.ll_dynamic_content)).getChildAt(0);
    }

    /**
     * category and subCategory are positions in the lists Steps.pick chooses from. 0, 0 gives
     * Travel with Local Conveyance, as the first test checks.
     */
    private static void choose(Activity apply, int category, int subCategory) {
        claimRow(apply).findViewById(R.id.tv_select_category).performClick();
        Steps.pick(category);
        claimRow(apply).findViewById(R.id.tv_select_sub_category).performClick();
        Steps.pick(subCategory);
    }

    /** Types into the claim's dynamic fields: the amount (row 0) and the purpose (row 1). */
    private static void fill(Activity apply, String amount, String purpose) {
        // Calling fill again overwrites both texts, which the validation test uses to retry with
        // new values.
        RecyclerView fields = claimRow(apply).findViewById(R.id.rv_flexi_fields);
        ((EditText) Steps.row(fields, 0).findViewById(R.id.et_total_claim_amount)).setText(amount);
        ((EditText) Steps.row(fields, 1).findViewById(R.id.et_text_area)).setText(purpose);
    }

    /**
     * Clicks the screen's own Submit through Steps.own, then waits for the send and its alert.
     */
    private static void submit(Activity apply) throws InterruptedException {
        Steps.own(apply, R.id.tv_submit).performClick();
        StandIn.settle(1500);
    }

    @Test
    public void aClaimAppliedFromTheListIsCountedListedAndOpensInItsDetail() throws Exception {
        // The server returned by signIn holds the claims list that the new claim is appended to.
        StandInServer server = Steps.signIn("EMP1001");
        Activity apply = applyScreen();
        choose(apply, 0, 0);
        assertEquals("Travel", ((TextView) claimRow(apply).findViewById(R.id.tv_select_category)).getText().toString());
        // each field row shows only its own field's controls; the claim row has no second "Add expense type"
        assertTrue(!Steps.row(claimRow(apply).findViewById(R.id.rv_flexi_fields), 0).findViewById(R.id.ll_empty_upload).isShown());
        assertTrue(!claimRow(apply).findViewById(R.id.ll_add_expense_type).isShown());
        fill(apply, "650", "Auto to the distributor");
        submit(apply);
        assertEquals("Claim applied successfully", Steps.alert());
        Steps.ok();
        assertTrue(apply.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(apply).getResultCode());
        // The newest claim is taken as the last entry Steps.mine returns, so new claims are
        // expected at the end of the list.
        List<JsonObject> mine = Steps.mine(server, "claims", "EMP1001");
        JsonObject made = mine.get(mine.size() - 1);
        assertEquals("650", made.get("claim_amount").getAsString());
        assertEquals("Auto to the distributor", made.get("claim_reason").getAsString());
        // An approval_flag of 0 marks the claim pending, which the list below shows as Pending.
        assertEquals(0, made.get("approval_flag").getAsInt());

        Activity list = claimsList();
        RecyclerView tabs = list.findViewById(R.id.rv_claim_counts);
        assertEquals(4, tabs.getAdapter().getItemCount());
        RecyclerView rows = list.findViewById(R.id.rv_claims);
        // the first tab lists the pending claims
        assertEquals(mine.stream().filter(c -> c.get("approval_flag").getAsInt() == 0).count(), rows.getAdapter().getItemCount());
        View first = Steps.row(rows, 0);
        assertEquals("Travel", ((TextView) first.findViewById(R.id.tv_claim_type)).getText().toString());
        // Only the trailing " 650" is checked, so any text before the number is left unchecked.
        assertTrue(((TextView) first.findViewById(R.id.tv_total_amount)).getText().toString().endsWith(" 650"));
        assertEquals("Pending", ((TextView) first.findViewById(R.id.tv_status)).getText().toString());

        // Opening a row passes the claim's id and TYPE VIEW, and the apply screen then shows the
        // claim read-only.
        first.performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(made.get("id").getAsInt(), open.getIntExtra("CLAIM_ID", -1));
        assertEquals("VIEW", open.getStringExtra("TYPE"));
        Activity detail = StandIn.open(open);
        StandIn.settle(1500);
        assertEquals("Local Conveyance", ((TextView) claimRow(detail).findViewById(R.id.tv_select_sub_category)).getText().toString());
        RecyclerView fields = claimRow(detail).findViewById(R.id.rv_flexi_fields);
        EditText amount = Steps.row(fields, 0).findViewById(R.id.et_total_claim_amount);
        assertEquals("650", amount.getText().toString());
        assertTrue("a pending claim is read-only", !amount.isEnabled());
        assertEquals(View.GONE, Steps.own(detail, R.id.ll_action).getVisibility());

        // a pending claim can be cancelled from its detail
        Steps.own(detail, R.id.tv_cancel_claim).performClick();
        // This ok answers the confirmation shown for Cancel claim. The success alert only appears
        // after settling.
        Steps.ok();
        StandIn.settle(1500);
        assertEquals("Claim cancelled successfully", Steps.alert());
        // made is the object the server list holds, so the cancel shows up as its flag changed in
        // place to 3.
        assertEquals(3, made.get("approval_flag").getAsInt());
    }

    @Test
    public void aReceiptPickedFromTheGalleryIsSentWithTheClaimAndShownInItsDetail() throws Exception {
        // The server is fetched first so that its claims and uploads can be read after the flow is
        // driven from the dashboard.
        StandInServer server = StandIn.server();
        View hr = Ui.hrTab(Ui.dashboard("EMP1001"));
        Ui.tapEntry(hr, "My claims");
        MyClaimsListActivity list = Ui.opens(MyClaimsListActivity.class);
        Ui.tap(list.findViewById(R.id.tv_apply));
        ApplySingleClaimActivity apply = Ui.opens(ApplySingleClaimActivity.class);
        choose(apply, 0, 0);
        fill(apply, "1200", "Taxi to the distributor");
        // Field row 3 is the receipt field, and its empty-upload area starts the gallery pick.
        View receipt = Steps.row(claimRow(apply).findViewById(R.id.rv_flexi_fields), 3);
        byte[] photo = IncidentsTest.attachFromGallery(apply, receipt.findViewById(R.id.ll_empty_upload));
        submit(apply);
        assertEquals("Claim applied successfully", Steps.alert());
        Steps.ok();
        List<JsonObject> mine = Steps.mine(server, "claims", "EMP1001");
        JsonObject made = mine.get(mine.size() - 1);
        String kept = "";
        // Finds the sent field with field_id 4 and keeps its first value, a file path. If no field
        // has that id, kept stays empty.
        for (JsonElement f : made.getAsJsonArray("fields")) {
            if (f.getAsJsonObject().get("field_id").getAsInt() == 4) {
                kept = f.getAsJsonObject().getAsJsonArray("field_value").get(0).getAsString();
            }
        }
        // Uploads are stored under the path's last segment, so the sent file must equal the picked
        // photo byte for byte.
        assertArrayEquals(photo, server.uploads.get(kept.substring(kept.lastIndexOf('/') + 1)));

        // Robolectric does not deliver results by itself, so the apply screen's result is handed
        // to the list here, letting the list refresh before its first row is opened.
        shadowOf(list).receiveResult(apply.getIntent(), shadowOf(apply).getResultCode(), shadowOf(apply).getResultIntent());
        StandIn.settle(1500);
        Ui.tap(Steps.row(list.findViewById(R.id.rv_claims), 0));
        ApplySingleClaimActivity detail = Ui.opens(ApplySingleClaimActivity.class);
        assertEquals(made.get("id").getAsInt(), detail.getIntent().getIntExtra("CLAIM_ID", -1));
        // In the detail, the receipt row's rv_upload list is visible and holds exactly one image.
        RecyclerView shown = Steps.row(claimRow(detail).findViewById(R.id.rv_flexi_fields), 3).findViewById(R.id.rv_upload);
        assertEquals(View.VISIBLE, shown.getVisibility());
        assertEquals(1, shown.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, Steps.row(shown, 0).findViewById(R.id.iv_image).getVisibility());
    }

    /** A new claim offers no Cancel claim; once sent, its pending detail is read-only and offers no Submit. */
    @Test
    public void aNewClaimOffersNoCancelAndItsPendingDetailNoSubmit() throws Exception {
        View hr = Ui.hrTab(Ui.dashboard("EMP1001"));
        Ui.tapEntry(hr, "My claims");
        MyClaimsListActivity list = Ui.opens(MyClaimsListActivity.class);
        Ui.tap(list.findViewById(R.id.tv_apply));
        ApplySingleClaimActivity apply = Ui.opens(ApplySingleClaimActivity.class);
        assertTrue("a new claim offers Cancel claim", !Steps.own(apply, R.id.tv_cancel_claim).isShown());
        choose(apply, 0, 0);
        fill(apply, "650", "Auto to the distributor");
        submit(apply);
        Steps.ok();
        // As in the previous test, the result is passed back by hand so that row 0 of the list is
        // the new claim.
        shadowOf(list).receiveResult(apply.getIntent(), shadowOf(apply).getResultCode(), shadowOf(apply).getResultIntent());
        StandIn.settle(1500);
        Ui.tap(Steps.row(list.findViewById(R.id.rv_claims), 0));
        ApplySingleClaimActivity detail = Ui.opens(ApplySingleClaimActivity.class);
        assertTrue("a pending claim offers Submit", !Steps.own(detail, R.id.tv_submit).isShown());
        assertTrue("a pending claim can be cancelled", Steps.own(detail, R.id.tv_cancel_claim).isShown());
    }

    @Test
    public void theApplyScreenChecksCategoryReceiptAndMaximumBeforeSending() throws Exception {
        // The count is taken first, so the final check proves that no refused attempt reached the
        // server.
        StandInServer server = Steps.signIn("EMP1003");
        int before = Steps.mine(server, "claims", "EMP1003").size();
        Activity apply = applyScreen();
        // Submitting with nothing chosen stops at the category check. Each later step fixes one
        // check and reveals the next.
        submit(apply);
        assertEquals(apply.getString(R.string.act_apply_claim_sel_cat), Steps.alert());
        Steps.ok();
        claimRow(apply).findViewById(R.id.tv_select_category).performClick();
        Steps.pick(0);
        submit(apply);
        assertEquals(apply.getString(R.string.act_app_claim_sel_sub_cat), Steps.alert());
        Steps.ok();
        claimRow(apply).findViewById(R.id.tv_select_sub_category).performClick();
        Steps.pick(0);

        // The amount 300 passes, but the four-letter purpose "Taxi" fails the minimum of 5
        // characters.
        fill(apply, "300", "Taxi");
        submit(apply);
        assertEquals(apply.getString(R.string.minimum_char_alert, "Purpose", "5"), Steps.alert());
        Steps.ok();
        // above the policy's receipt limit (1000) the receipt becomes mandatory
        fill(apply, "1500", "Taxi to the warehouse");
        submit(apply);
        assertEquals(apply.getString(R.string.is_mandatory, "Receipt"), Steps.alert());
        Steps.ok();
        // At 2500 the maximum alert shows instead of the receipt one, so the 2000 maximum is
        // checked before the receipt rule.
        fill(apply, "2500", "Taxi to the warehouse");
        submit(apply);
        assertEquals(apply.getString(R.string.less_than_equal_to, "Claim Amount", "2000"), Steps.alert());
        assertEquals(before, Steps.mine(server, "claims", "EMP1003").size());
    }

    @Test
    public void theServerRefusesAClaimBeyondTheMonthlyLimitAndTheScreenShowsWhy() throws Exception {
        // Seeds an approved claim of 450, dated today, in category 2 and sub-category 21, which
        // counts toward this month's use.
        StandInServer server = Steps.signIn("EMP1003");
        JsonObject earlier = new JsonObject();
        earlier.addProperty("id", 900);
        earlier.addProperty("user_id", "EMP1003");
        earlier.addProperty("category_id", 2);
        earlier.addProperty("sub_category_id", 21);
        earlier.addProperty("claim_amount", "450");
        earlier.addProperty("approval_flag", 1);
        earlier.addProperty("activity_date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
        server.list("claims").add(earlier);
        int before = server.list("claims").size();

        Activity apply = applyScreen();
        // Picks the second category's first sub-category, the one the limit message names.
        choose(apply, 1, 0);
        fill(apply, "250", "Lunch with the buyer");
        submit(apply);
        // The monthly limit of 600 minus the seeded 450 leaves 150, so 250 is refused and the
        // screen shows that figure.
        assertEquals("This claim exceeds your monthly limit of 600 for Client Lunch. Available: 150", Steps.alert());
        assertTrue(!apply.isFinishing());
        // The list size is unchanged and the screen stays open, so the refused claim was not
        // stored.
        assertEquals(before, server.list("claims").size());
    }

    /**
     * A per-km row whose policy sets no max, with 25 kms stored at 8 per km: bound, it keeps 8 as its rate (not the
     * kms), so 30 kms typed then make a total of 240.
     */
    @Test
    public void aPerKmRowWithNoMaxKeepsItsPerKmCostAsTheRate() throws Exception {
        Steps.signIn("EMP1001");
        Activity apply = applyScreen();
        // Two fields are built by hand and bound through a new MultipleClaimAdapter in place of
        // the screen's own: a per_km_cost field and the claim_amount field it feeds.
        SurveyClaimFields perKm = new SurveyClaimFields();
        perKm.setType("per_km_cost");
        perKm.setPerKmCost("8");
        perKm.setTotalKmTravelled("25");
        perKm.setAnswer("25");
        SurveyClaimFields amount = new SurveyClaimFields();
        amount.setType("claim_amount");
        amount.setAnswer("200");
        RecyclerView fields = claimRow(apply).findViewById(R.id.rv_flexi_fields);
        fields.setAdapter(new MultipleClaimAdapter(apply, new ArrayList<>(Arrays.asList(perKm, amount)), 0, fields));
        EditText kms = Steps.row(fields, 0).findViewById(R.id.et_total_km_travelled);
        assertEquals("25", kms.getText().toString());
        // Typing 30 recomputes the amount field's answer as 30 × 8 = 240, written as the double
        // "240.0".
        kms.setText("30");
        assertEquals("240.0", amount.getAnswer().toString());
    }
}
