/*
 * Marks a store shutdown for one member through the custom I-am-off screen, opened from the
 * on-behalf grid's tile at index 5. The test ticks the member at row 3, submits, and checks the
 * record added to custom_imoff_requests. It then checks the reloaded list, where that same row can
 * no longer be ticked and a tap explains why.
 */
package com.lanvitia.peopledesk.tlteams;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.teamleader.behalf.customiamoff.CustomIAmOffBehalfActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A custom I-am-off (a store shutdown) marked by the team leader for team members, from the on-behalf grid. */
@RunWith(RobolectricTestRunner.class)
public class BehalfImOffTest {

    @Test
    public void theMarkedMemberIsOffTodayAndCannotBeMarkedAgain() throws Exception {
        StandInServer server = TL.signIn("TL2001");
        Activity home = TL.home("tl_on_behalf_grid");
        View tile = TL.row(home.findViewById(R.id.rv_recycle_approvals), 5);
        assertEquals("I Am Off", TL.text(tile, R.id.tv_approvals_title));
        tile.performClick();
        Activity screen = TL.open(shadowOf(home).getNextStartedActivity());
        assertTrue(screen instanceof CustomIAmOffBehalfActivity);
        assertEquals("Store shutdown", ((TextView) screen.findViewById(R.id.tv_survey_spinner)).getText().toString());
        RecyclerView team = screen.findViewById(R.id.rv_behalf_custom);
        // The update bar stays hidden until a member is ticked; the two visibility checks on
        // either side of the tick pin that toggle.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_update).getVisibility());
        TL.row(team, 3).findViewById(R.id.iv_select).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_update).getVisibility());
        screen.findViewById(R.id.tv_update).performClick();
        // settle runs after the update, before the result alert is read.
        StandIn.settle(1500);
        assertEquals("Store shutdown marked for 1 employee(s)", TL.alert());
        TL.ok();
        // The second settle, after the confirmation's OK, lets the list reload before row 3 is
        // read again.
        StandIn.settle(1000);

        // The newest custom_imoff_requests entry must be for EMP1004, start today and carry
        // im_off_setup_id 1.
        JsonObject made = server.list("custom_imoff_requests").get(server.list("custom_imoff_requests").size() - 1).getAsJsonObject();
        assertEquals("EMP1004", made.get("user_id").getAsString());
        assertEquals(LocalDate.now().toString(), made.get("from_date").getAsString());
        assertEquals(1, made.get("im_off_setup_id").getAsInt());
        // the reloaded list no longer lets Farah be ticked, and a tap says why
        View farah = TL.row(team, 3);
        assertEquals("Farah Khan", TL.text(farah, R.id.tv_user_name));
        // The tick box is INVISIBLE rather than GONE, so the row keeps its layout while the box
        // can no longer be used.
        assertEquals(View.INVISIBLE, farah.findViewById(R.id.iv_select).getVisibility());
        // A tap on the row itself, not on the box, is what shows the already-marked alert.
        farah.performClick();
        assertEquals("Store shutdown is already marked for today", TL.alert());
    }
}
