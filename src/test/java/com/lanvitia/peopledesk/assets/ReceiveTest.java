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
import com.lanvitia.peopledesk.mytab.myassets.MyAssetAllotedItemsActivity;
import com.lanvitia.peopledesk.mytab.myassets.MyAssetReceiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My assets: receiving an allotted item, for own use and for distribution, from the allotted items list. */
@RunWith(RobolectricTestRunner.class)
public class ReceiveTest {

    /** My assets → allotted items → the first new allotment's receive screen. */
    private static Activity receiveScreen() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyAssetActivity.class);
        Activity assets = Robolectric.buildActivity(MyAssetActivity.class, intent).setup().get();
        StandIn.settle(1500);
        // Tapping the allotted-items panel only records a start request; the intent is read back
        // and opened, since Robolectric does not open it by itself.
        assets.findViewById(R.id.rl_items_alloted).performClick();
        Intent next = shadowOf(assets).getNextStartedActivity();
        assertEquals(MyAssetAllotedItemsActivity.class.getName(), next.getComponent().getClassName());
        Activity allotted = StandIn.open(next);
        StandIn.settle(1500);
        RecyclerView rows = allotted.findViewById(R.id.rv_alloted_items);
        assertEquals(1, rows.getAdapter().getItemCount());
        // The first and only allotment row is clicked; the test expects this to start the receive
        // screen.
        Steps.clickRow(rows, 0, 0);
        next = shadowOf(allotted).getNextStartedActivity();
        assertEquals(MyAssetReceiveActivity.class.getName(), next.getComponent().getClassName());
        Activity receive = StandIn.open(next);
        StandIn.settle(1500);
        return receive;
    }

    /**
     * Fills both quantity boxes, including with empty text, then taps receive and waits for any
     * server answer.
     */
    private static void receive(Activity screen, String self, String forTeam) throws InterruptedException {
        ((EditText) screen.findViewById(R.id.et_received_forself)).setText(self);
        ((EditText) screen.findViewById(R.id.et_received_for_distribute)).setText(forTeam);
        screen.findViewById(R.id.tv_received).performClick();
        StandIn.settle(1500);
    }

    @Test
    public void anAllotmentIsReceivedPartlyForSelfAndPartlyForTheTeam() throws Exception {
        StandInServer server = Steps.signIn("EMP1002");
        Activity receive = receiveScreen();
        assertEquals("Uniform T-shirt", ((TextView) receive.findViewById(R.id.tv_asset_name)).getText().toString());
        assertEquals("10", ((TextView) receive.findViewById(R.id.tv_alloted_quan)).getText().toString());
        // 4 for self plus 6 for the team equals the allotted 10, so the server accepts and records
        // distribute_stock 6 alongside the full allotment.
        receive(receive, "4", "6");
        assertEquals("Asset received successfully", Steps.alert());
        Steps.ok();
        assertTrue(receive.isFinishing());
        JsonObject holding = Steps.mine(server, "asset_holdings", "EMP1002").get(0);
        assertEquals(10, holding.get("alloted_quantity").getAsInt());
        assertEquals(6, holding.get("distribute_stock").getAsInt());
    }

    @Test
    public void receivingNeedsTheQuantitiesAndCannotExceedTheAllotment() throws Exception {
        StandInServer server = Steps.signIn("EMP1003");
        Activity receive = receiveScreen();
        // With both boxes empty the self quantity is reported first; after it is given, the
        // distribution quantity is next.
        receive(receive, "", "");
        assertEquals(receive.getString(R.string.act_asset_receive_pls_ent_forself_quantity), Steps.alert());
        Steps.ok();
        receive(receive, "15", "");
        assertEquals(receive.getString(R.string.act_asset_receive_pls_ent_distibute_quantity), Steps.alert());
        Steps.ok();
        // 15 + 10 = 25 is more than the 20 allotted to EMP1003, so the server refuses and no
        // holding is created.
        receive(receive, "15", "10");
        assertEquals("You cannot receive more than the 20 allotted.", Steps.alert());
        assertEquals(0, Steps.mine(server, "asset_holdings", "EMP1003").size());
    }
}
