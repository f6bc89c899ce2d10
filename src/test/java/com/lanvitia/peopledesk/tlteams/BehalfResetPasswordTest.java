/*
 * Resets passwords on members' behalf from the on-behalf grid's Reset Password tile. resetFarah
 * ticks the member at row 3, confirms, and checks EMP1004's new password and set_password flag,
 * the SMS queued in sms_outbox, and that EMP1002 keeps its own password. The second test ticks a
 * row, then narrows the list by search so another member moves into that row, and checks that only
 * the member ticked first is reset. Each test copies the affected employee records first and
 * writes password and set_password back in a finally block, even when an assertion fails.
 */
package com.lanvitia.peopledesk.tlteams;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A team member's password reset by the team leader from the home's on-behalf grid. */
@RunWith(RobolectricTestRunner.class)
public class BehalfResetPasswordTest {

    @Test
    public void theChosenMemberGetsATemporaryPasswordBySms() throws Exception {
        StandInServer server = TL.signIn("TL2001");
        // deepCopy keeps the old values, because the reset changes the record itself.
        JsonObject before = server.employee("EMP1004").deepCopy();
        try {
            resetFarah(server);
        } finally {
            // the stand-in is shared by every test of the run: Farah's own login stays as seeded
            server.employee("EMP1004").add("password", before.get("password"));
            server.employee("EMP1004").add("set_password", before.get("set_password"));
        }
    }

    @Test
    public void aMemberCheckedBeforeASearchIsTheOneReset() throws Exception {
        StandInServer server = TL.signIn("TL2001");
        JsonObject farah = server.employee("EMP1004").deepCopy();
        JsonObject vikram = server.employee("EMP1006").deepCopy();
        try {
            Activity home = TL.home("tl_on_behalf_grid");
            TL.row(home.findViewById(R.id.rv_recycle_approvals), 4).performClick();
            Activity reset = TL.open(shadowOf(home).getNextStartedActivity());
            RecyclerView team = reset.findViewById(R.id.rv_behalf_reset_password);
            // Row 3 is ticked before the search, so the tick has to follow the member, not the row
            // position.
            TL.row(team, 3).findViewById(R.id.iv_select).performClick();
            // "n" lists Kiran, Farah, Leela and Vikram: Farah's old row now holds Vikram
            ((EditText) reset.findViewById(R.id.et_search)).setText("n");
            StandIn.settle(1500);
            // The ticked row now shows a different member; pressing update after this tests that
            // the selection stays with the member.
            assertEquals("Vikram Singh", TL.text(TL.row(team, 3), R.id.tv_user_name));
            reset.findViewById(R.id.tv_update).performClick();
            TL.ok();
            StandIn.settle(1500);
            assertEquals("Password reset for 1 employee(s)", TL.alert());
            // EMP1004 must get the temporary password while EMP1006's password still equals its
            // copy, so only the ticked member was reset.
            assertEquals("Welcome@1004", server.employee("EMP1004").get("password").getAsString());
            assertEquals(vikram.get("password"), server.employee("EMP1006").get("password"));
        } finally {
            // Both copies are restored whichever assertion failed, and each record is looked up
            // again by its user_id.
            for (JsonObject before : new JsonObject[]{farah, vikram}) {
                JsonObject now = server.employee(before.get("user_id").getAsString());
                now.add("password", before.get("password"));
                now.add("set_password", before.get("set_password"));
            }
        }
    }

    private static void resetFarah(StandInServer server) throws Exception {
        Activity home = TL.home("tl_on_behalf_grid");
        View tile = TL.row(home.findViewById(R.id.rv_recycle_approvals), 4);
        assertEquals("Reset Password", TL.text(tile, R.id.tv_approvals_title));
        tile.performClick();
        Activity reset = TL.open(shadowOf(home).getNextStartedActivity());
        RecyclerView team = reset.findViewById(R.id.rv_behalf_reset_password);
        assertEquals("Farah Khan", TL.text(TL.row(team, 3), R.id.tv_user_name));
        TL.row(team, 3).findViewById(R.id.iv_select).performClick();
        reset.findViewById(R.id.tv_update).performClick();
        // The update first asks for confirmation; the OK that follows is what sends the reset.
        assertEquals(reset.getString(R.string.are_you_sure_alert_text), TL.alert());
        TL.ok();
        StandIn.settle(1500);
        assertEquals("Password reset for 1 employee(s)", TL.alert());
        TL.ok();
        assertTrue(reset.isFinishing());

        JsonObject farah = server.employee("EMP1004");
        assertEquals("Welcome@1004", farah.get("password").getAsString());
        // set_password turns to 1 along with the new password.
        assertEquals(1, farah.get("set_password").getAsInt());
        JsonObject sms = server.list("sms_outbox").get(server.list("sms_outbox").size() - 1).getAsJsonObject();
        // The newest sms_outbox entry must be addressed to the reset member's phone number.
        assertEquals("9800000006", sms.get("to").getAsString());
        // EMP1002 was not ticked, so it keeps its seeded password.
        assertEquals(server.employee("EMP1002").get("password").getAsString(), "Welcome@123");
    }
}
