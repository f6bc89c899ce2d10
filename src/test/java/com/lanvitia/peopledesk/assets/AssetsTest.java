package com.lanvitia.peopledesk.assets;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.claims.Steps;
import com.lanvitia.peopledesk.mytab.myassets.MyAssetActivity;
import com.lanvitia.peopledesk.mytab.myassets.MyAssetRequestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My assets: the list of what the employee holds, and a request from it with the screen's and the server's checks. */
@RunWith(RobolectricTestRunner.class)
public class AssetsTest {

    /** My assets as the dashboard's "asset" link opens it (ProjectUtils.redirect). */
    private static Activity assets() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyAssetActivity.class);
        intent.putExtra("TITLE", "My Assets");
        Activity list = Robolectric.buildActivity(MyAssetActivity.class, intent).setup().get();
        // The settle lets the list's server answer reach the screen before the caller reads it.
        StandIn.settle(1500);
        return list;
    }

    /** "I want" → Request: the request screen with the asset picker open. */
    private static Activity requestScreen(Activity list) throws Exception {
        list.findViewById(R.id.tv_i_want).performClick();
        Steps.dialog().findViewById(R.id.ll_request_asset).performClick();
        // The list started the request screen itself, so its intent is taken from the list's
        // shadow and must name MyAssetRequestActivity before it is built.
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(MyAssetRequestActivity.class.getName(), next.getComponent().getClassName());
        Activity request = StandIn.open(next);
        // The 300 ms settle leaves the asset picker open for the caller's Steps.pick.
        StandIn.settle(300);
        return request;
    }

    /**
     * Submits both fields as given, empty ones included, and waits 1500 ms so a server answer can
     * turn into the alert the caller reads.
     */
    private static void ask(Activity request, String stock, String reason) throws InterruptedException {
        ((EditText) request.findViewById(R.id.et_stock_required)).setText(stock);
        ((EditText) request.findViewById(R.id.et_reason)).setText(reason);
        request.findViewById(R.id.tv_request_asset).performClick();
        StandIn.settle(1500);
    }

    @Test
    public void theListShowsWhatIsHeldAndARequestFromItWaitsForApproval() throws Exception {
        StandInServer server = Steps.signIn("EMP1001");
        Activity list = assets();
        RecyclerView held = list.findViewById(R.id.rv_available_stock);
        // The held list has two rows; the first is checked by its name and count.
        assertEquals(2, held.getAdapter().getItemCount());
        assertEquals("Uniform T-shirt", ((TextView) Steps.row(held, 0).findViewById(R.id.tv_item)).getText().toString());
        assertEquals("3", ((TextView) Steps.row(held, 0).findViewById(R.id.tv_item_count)).getText().toString());
        assertEquals("1", ((TextView) list.findViewById(R.id.tv_count)).getText().toString());

        Activity request = requestScreen(list);
        Steps.pick(0);
        assertEquals("Demo Tablet", ((TextView) request.findViewById(R.id.tv_asset_name)).getText().toString());
        // The leading space is part of the text the screen sets, so the comparison keeps it.
        assertEquals(" 5", ((TextView) request.findViewById(R.id.tv_stock_available)).getText().toString());
        ask(request, "2", "For in-store demos");
        assertEquals("Your request for 2 Demo Tablet has been sent for approval.", Steps.alert());
        Steps.ok();
        // Once the alert is dismissed, a sent request finishes the screen with RESULT_OK.
        assertTrue(request.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(request).getResultCode());
        List<JsonObject> mine = Steps.mine(server, "asset_requests", "EMP1001");
        // The last row is the newest, so it is the one this request made even if earlier rows
        // exist for this employee.
        JsonObject made = mine.get(mine.size() - 1);
        assertEquals(1, made.get("asset_id").getAsInt());
        assertEquals(2, made.get("requested_stock").getAsInt());
        // An approval_flag of 0 is the waiting state the test name refers to.
        assertEquals(0, made.get("approval_flag").getAsInt());
    }

    @Test
    public void aRequestNeedsStockAndReasonAndCannotExceedWhatIsInStock() throws Exception {
        StandInServer server = Steps.signIn("EMP1002");
        Activity request = requestScreen(assets());
        Steps.pick(0);
        ask(request, "", "");
        assertEquals(request.getString(R.string.act_pls_ent_require_stock), Steps.alert());
        Steps.ok();
        // The checks run in a fixed order: an empty stock is refused before the reason is looked
        // at, so stock 9 with no reason draws the reason message.
        ask(request, "9", "");
        assertEquals(request.getString(R.string.act_my_att_reason), Steps.alert());
        Steps.ok();
        ask(request, "9", "New joiners in the team");
        // 9 is more than the 5 in stock for the picked asset, so this third submit is refused with
        // a message naming both.
        assertEquals("Only 5 Demo Tablet in stock. Please request fewer.", Steps.alert());
        assertTrue(!request.isFinishing());
        // No asset_requests row is stored for EMP1002 after all three refusals; filtering by this
        // user keeps the first test's request out of the count.
        assertEquals(0, Steps.mine(server, "asset_requests", "EMP1002").size());
    }
}
