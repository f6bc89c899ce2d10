/*
 * Drives the visual merchandising list and its product edit screen under Robolectric against the
 * server returned by signIn, whose activity_processes list is seeded with two deployments for
 * today. The list shows each title with its approval state, and only the rejected deployment opens
 * the edit screen. There the quantity is checked against the available amount: an entry above it
 * or an empty one raises an alert, and a valid one is sent for approval. The test reads the result
 * from the same JsonObject it seeded.
 */
package com.lanvitia.peopledesk.beats;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.beats.visualmerchand.BeatVmProductEditActivity;
import com.lanvitia.peopledesk.beats.visualmerchand.VisualMerchandListActivity;
import com.lanvitia.peopledesk.tasks.Tasks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Visual merchandising of an outlet, POSM deployment: the day's deployments and correcting a rejected one. */
@RunWith(RobolectricTestRunner.class)
public class VisualMerchandisingTest {

    /**
     * Builds one activity_processes record dated today with a single product, 601. approval picks
     * the state the list shows: 2 reads Rejected and 1 reads Approved. quantity is written as a
     * JSON string, so 4 becomes "4".
     */
    private static JsonObject deployment(int id, String title, int approval, int quantity) {
        return JsonParser.parseString("{\"activity_process_id\": " + id + ", \"user_id\": \"EMP1001\", \"outlet_id\": \"7101\","
                + " \"beat_id\": \"301\", \"activity_id\": \"24\", \"activity_date\": \"" + LocalDate.now() + "\", \"title\": \""
                + title + "\", \"approval_flag\": " + approval + ", \"products\": [{\"product_id\": 601, \"quantity\": \""
                + quantity + "\"}]}").getAsJsonObject();
    }

    @Test
    public void aRejectedDeploymentIsCorrectedWithinTheAvailableQuantityAndSentForApproval() throws Exception {
        // The records added to this server's list below are what the list screen loads.
        StandInServer server = Tasks.signIn("EMP1001");
        JsonObject rejected = deployment(8301, "Shelf strips", 2, 4);
        server.list("activity_processes").add(rejected);
        server.list("activity_processes").add(deployment(8302, "Counter danglers", 1, 2));
        // Opens the list as the module with activity id 24, the same activity_id both seeded
        // records carry.
        Activity list = QDVP3Test.module(VisualMerchandListActivity.class, "deploy_posm", 24, "POSM deployment");
        RecyclerView rows = list.findViewById(R.id.rv_activity_list);
        assertEquals("Shelf strips - Rejected", Beats.text(Tasks.row(rows, 0), R.id.tv_title));
        assertEquals("Counter danglers - Approved", Beats.text(Tasks.row(rows, 1), R.id.tv_title));
        // an approved deployment opens no more
        Tasks.row(rows, 1).performClick();
        // Settles after the click so that any activity start would be recorded before the check
        // reads it.
        StandIn.settle(500);
        assertNull(shadowOf(list).getNextStartedActivity());

        Tasks.row(rows, 0).performClick();
        StandIn.settle(1500);
        Intent editIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(BeatVmProductEditActivity.class.getName(), editIntent.getComponent().getClassName());
        Activity edit = StandIn.open(editIntent);
        StandIn.settle(500);
        ViewGroup products = edit.findViewById(R.id.ll_products);
        View item = products.getChildAt(0);
        EditText quantity = item.findViewById(R.id.et_quantity);
        assertEquals("4", quantity.getText().toString());
        assertEquals("Available Quantity - 10", Beats.text(item, R.id.tv_product_available_qty));
        // 12 is above the available 10, so the screen alerts and then clears the field instead of
        // keeping the entry.
        quantity.setText("12");
        StandIn.settle(300);
        assertEquals("Entered quantity should be less than or equal to '10'", Tasks.alert());
        Tasks.ok();
        assertEquals("", quantity.getText().toString());

        // the screen's own Confirm (a product row's views sit before it)
        View confirm = null;
        // Keeps the last sibling whose id is tv_confirm. If no sibling matched, confirm stays null
        // and the click below throws.
        for (int i = 0; i < ((ViewGroup) products.getParent()).getChildCount(); i++) {
            View child = ((ViewGroup) products.getParent()).getChildAt(i);
            confirm = child.getId() == R.id.tv_confirm ? child : confirm;
        }
        confirm.performClick();
        StandIn.settle(300);
        // With the field cleared by the previous alert, Confirm refuses the empty quantity.
        assertEquals(edit.getString(R.string.act_pls_ent_valid_quantity), Tasks.alert());
        Tasks.ok();
        // 8 is within the available 10, so this Confirm is accepted and the deployment is sent.
        quantity.setText("8");
        confirm.performClick();
        StandIn.settle(1500);
        assertEquals("POSM deployment sent for approval", Tasks.alert());
        Tasks.ok();
        assertTrue(edit.isFinishing());
        // rejected is the very object added to the server's list. Its flag reads 0 and its
        // quantity "8" only because the server updated that record in place.
        assertEquals(0, rejected.get("approval_flag").getAsInt());
        assertEquals("8", rejected.getAsJsonArray("products").get(0).getAsJsonObject().get("quantity").getAsString());
    }
}
