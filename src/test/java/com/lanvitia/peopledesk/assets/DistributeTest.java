package com.lanvitia.peopledesk.assets;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.claims.Steps;
import com.lanvitia.peopledesk.models.youtab.MyAssetsModel.AssetTabsResponse;
import com.lanvitia.peopledesk.mytab.myassets.DistributorDetailActivity;
import com.lanvitia.peopledesk.mytab.myassets.MyAssetActivity;
import com.lanvitia.peopledesk.mytab.myassets.MyAssetDistributeActivity;
import com.lanvitia.peopledesk.mytab.myassets.MyAssetDistributeDetailActivity;
import com.lanvitia.peopledesk.mytab.myassets.MyAssetShowDetailsActivity;
import com.lanvitia.peopledesk.mytab.myassets.MyAssetStockDetailsActivity;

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

/** My assets: one asset's details (its tabs, a distribution's record, a request's approval) and distributing stock. */
@RunWith(RobolectricTestRunner.class)
public class DistributeTest {

    /**
     * Unlike AssetsTest's helper this passes no TITLE extra; the 1500 ms settle lets the held list
     * load.
     */
    private static Activity assets() throws Exception {
        Activity list = Robolectric.buildActivity(MyAssetActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyAssetActivity.class)).setup().get();
        StandIn.settle(1500);
        return list;
    }

    /**
     * Takes the intent from the shadow of from, so it finds only screens that activity started;
     * the class is checked before the screen is built.
     */
    private static Activity next(Activity from, Class<?> expected) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        Activity screen = StandIn.open(next);
        StandIn.settle(1500);
        return screen;
    }

    /** My assets → the held asset's row → its details screen. */
    private static Activity stockDetails(int row) throws Exception {
        Activity list = assets();
        // row is the position in the held list; 1 is the second item.
        Steps.clickRow(list.findViewById(R.id.rv_available_stock), row, 0);
        return next(list, MyAssetStockDetailsActivity.class);
    }

    /** The list on the details tab of this type, after swiping to it. */
    private static RecyclerView tab(Activity details, int position, String type) throws Exception {
        ((ViewPager) details.findViewById(R.id.viewPager)).setCurrentItem(position);
        // The settle lets the pager create that page's fragment and lets its list load before the
        // fragments are searched.
        StandIn.settle(1500);
        for (Fragment f : ((FragmentActivity) details).getSupportFragmentManager().getFragments()) {
            // The fragment manager can hold fragments for several pages at once, so each one is
            // matched by the type in its DATA argument rather than by position.
            if (((AssetTabsResponse.TabsData) f.getArguments().getSerializable("DATA")).getType().equals(type)) {
                return f.getView().findViewById(R.id.rv_stock_details);
            }
        }
        // Reached when no created fragment carries this type.
        throw new AssertionError("no " + type + " tab");
    }

    /**
     * Submits the quantity as given, empty included, and waits 1500 ms for the alert.
     */
    private static void distribute(Activity detail, String stock) throws InterruptedException {
        ((EditText) detail.findViewById(R.id.et_distribute_stock)).setText(stock);
        detail.findViewById(R.id.tv_distribute_asset).performClick();
        StandIn.settle(1500);
    }

    @Test
    public void stockForDistributionGoesToAColleagueFoundBySearchAndWaitsForThemToReceive() throws Exception {
        StandInServer server = Steps.signIn("EMP1001");
        Activity details = stockDetails(1);
        // The second held item starts with 10 for distribution, shown behind the screen's " - "
        // prefix.
        assertEquals(" - 10", ((TextView) details.findViewById(R.id.tv_available_stock)).getText().toString());
        details.findViewById(R.id.tv_i_want).performClick();
        Steps.dialog().findViewById(R.id.ll_distribute_asset).performClick();
        Activity colleagues = next(details, MyAssetDistributeActivity.class);
        ((EditText) colleagues.findViewById(R.id.et_search)).setText("Leela");
        StandIn.settle(1500);
        RecyclerView found = colleagues.findViewById(R.id.rv_recycle_member_list);
        assertEquals(1, found.getAdapter().getItemCount());
        Steps.clickRow(found, 0, 0);
        // The intent is kept for receiveResult below; the screen is opened without next, so it is
        // not settled before the quantity is entered.
        Intent toDetail = shadowOf(colleagues).getNextStartedActivity();
        Activity detail = StandIn.open(toDetail);
        assertEquals(MyAssetDistributeDetailActivity.class, detail.getClass());
        distribute(detail, "4");
        assertEquals("4 Product Brochure distributed to Leela Menon.", Steps.alert());
        Steps.ok();
        assertTrue(detail.isFinishing());
        // Robolectric does not return results by itself, so the detail screen's RESULT_OK and data
        // are handed to the colleague list, which then shows the new stock.
        shadowOf(colleagues).receiveResult(toDetail, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        StandIn.settle(1500);
        // 10 for distribution minus the 4 just given leaves 6.
        assertEquals("6", ((TextView) colleagues.findViewById(R.id.tv_asset_stock)).getText().toString());
        // The allotment is stored under the recipient's id, EMP1005, not the sender's; the last
        // row is the newest.
        List<JsonObject> given = Steps.mine(server, "asset_allotments", "EMP1005");
        JsonObject allotment = given.get(given.size() - 1);
        assertEquals(4, allotment.get("quantity").getAsInt());
        assertEquals("Asha Verma", allotment.get("alloted_by").getAsString());
        // The sender is recorded by name, and a status of 0 is the not-yet-received state.
        assertEquals(0, allotment.get("status").getAsInt());
    }

    @Test
    public void distributingNeedsAQuantityAndNoMoreThanTheStockForDistribution() throws Exception {
        // Here the distribute screen opens straight from the list, and its asset picker's first
        // asset is taken below.
        StandInServer server = Steps.signIn("EMP1006");
        Activity list = assets();
        list.findViewById(R.id.tv_i_want).performClick();
        Steps.dialog().findViewById(R.id.ll_distribute_asset).performClick();
        Activity colleagues = next(list, MyAssetDistributeActivity.class);
        Steps.pick(0);
        StandIn.settle(1500);
        Steps.clickRow(colleagues.findViewById(R.id.rv_recycle_member_list), 0, 0);
        Activity detail = StandIn.open(shadowOf(colleagues).getNextStartedActivity());
        // An empty quantity is refused before anything is stored.
        distribute(detail, "");
        assertEquals(detail.getString(R.string.act_pls_ent_distributed_stocks), Steps.alert());
        Steps.ok();
        // 5 is one more than the 4 this user may distribute, so the refusal message names the
        // limit.
        distribute(detail, "5");
        assertEquals("You have only 4 Demo Tablet to distribute.", Steps.alert());
        assertTrue(!detail.isFinishing());
        // No distribution row is stored for EMP1006 after either refusal.
        assertEquals(0, Steps.mine(server, "asset_distributions", "EMP1006").size());
    }

    @Test
    public void theDistributedTabOpensAColleaguesDistributionsWithTheirTotals() throws Exception {
        Steps.signIn("EMP1001");
        Activity details = stockDetails(1);
        // Page 2 holds the distribute type; its first row is the colleague the next assertions
        // follow.
        RecyclerView given = tab(details, 2, "distribute");
        assertEquals("Farah Khan", ((TextView) Steps.row(given, 0).findViewById(R.id.tv_item)).getText().toString());
        // This row is clicked on its ll_parent child rather than on the row view itself.
        Steps.clickRow(given, 0, R.id.ll_parent);
        Activity record = next(details, DistributorDetailActivity.class);
        assertEquals("Farah Khan", ((TextView) Steps.own(record, R.id.tv_name)).getText().toString());
        // Two distribution records belong to this colleague.
        assertEquals(2, ((RecyclerView) Steps.own(record, R.id.rv_distributor_details)).getAdapter().getItemCount());
        android.view.ViewGroup totals = (android.view.ViewGroup) Steps.own(record, R.id.ll_total_asset_parent);
        // Each totals child gives a key and a value; joining them with ';' turns the block into
        // one string for a single comparison.
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < totals.getChildCount(); i++) {
            shown.append(((TextView) totals.getChildAt(i).findViewById(R.id.tv_key)).getText())
                    .append(((TextView) totals.getChildAt(i).findViewById(R.id.tv_value)).getText()).append(';');
        }
        // 10 distributed splits into 5 received and 5 not received.
        assertEquals("Distributed - 10;Received - 5;Not received - 5;", shown.toString());
    }

    @Test
    public void aRequestInTheRequestedTabShowsWhomItWentToAndItsApproval() throws Exception {
        Steps.signIn("EMP1001");
        Activity details = stockDetails(1);
        // Page 1 holds the request type; its first row opens that request's details.
        Steps.clickRow(tab(details, 1, "request"), 0, 0);
        Activity request = next(details, MyAssetShowDetailsActivity.class);
        assertEquals("Meera Iyer", ((TextView) Steps.own(request, R.id.tv_requested_to)).getText().toString());
        // 20 is the quantity of that first request.
        assertEquals("20", ((TextView) Steps.own(request, R.id.tv_quantity)).getText().toString());
        // The status text is read from the first child of ll_status.
        assertEquals("Approved", ((TextView) ((android.view.ViewGroup) Steps.own(request, R.id.ll_status))
                .getChildAt(0).findViewById(R.id.tv_status)).getText().toString());
    }
}
