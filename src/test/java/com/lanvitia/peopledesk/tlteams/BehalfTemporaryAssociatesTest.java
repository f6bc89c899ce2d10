/*
 * Updates temporary associates' attendance from the grid's tile at index 6. Ticking the first
 * associate as active without days worked is refused and leaves its stored active_flag at 0. After
 * the first days-worked option is chosen, the update saves, reports two associates updated and
 * closes the screen. The record checked is the first entry of tl_temporary_associates, read once
 * and checked again after the update, so the later assertions rely on the server changing that
 * same object.
 */
package com.lanvitia.peopledesk.tlteams;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.teamleader.behalf.temporaryassosiated.AssociatesListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The days worked by the team leader's temporary associates in the attendance cycle, from the on-behalf grid. */
@RunWith(RobolectricTestRunner.class)
public class BehalfTemporaryAssociatesTest {

    @Test
    public void anAssociateMarkedActiveNeedsTheDaysWorkedAndIsThenKept() throws Exception {
        StandInServer server = TL.signIn("TL2001");
        Activity home = TL.home("tl_on_behalf_grid");
        View tile = TL.row(home.findViewById(R.id.rv_recycle_approvals), 6);
        assertEquals("Temporary Associates", TL.text(tile, R.id.tv_approvals_title));
        tile.performClick();
        Activity screen = TL.open(shadowOf(home).getNextStartedActivity());
        assertTrue(screen instanceof AssociatesListActivity);
        RecyclerView associates = screen.findViewById(R.id.rv_temp_list);
        View arjun = TL.row(associates, 0);
        assertEquals("Manoj Tiwari", TL.text(arjun, R.id.tv_name));
        // The second associate already shows 1 day worked before anything is chosen.
        assertEquals("1", TL.text(TL.row(associates, 1), R.id.tv_survey_spinner));

        arjun.findViewById(R.id.iv_checkbox).performClick();
        screen.findViewById(R.id.tv_update_status).performClick();
        StandIn.settle(1500);
        assertEquals("Please select the days worked by Manoj Tiwari", TL.alert());
        TL.ok();
        // The refused update wrote nothing: the first stored associate is still inactive.
        JsonObject kept = server.list("tl_temporary_associates").get(0).getAsJsonObject();
        assertEquals(0, kept.get("active_flag").getAsInt());

        arjun.findViewById(R.id.tv_survey_spinner).performClick();
        // Days option 0 must come back below as days_worked "1".
        TL.row(TL.dialog().findViewById(R.id.rv_dialog_text), 0).findViewById(R.id.tv_dialog_row).performClick();
        screen.findViewById(R.id.tv_update_status).performClick();
        StandIn.settle(1500);
        assertEquals("Attendance of 2 temporary associate(s) updated", TL.alert());
        TL.ok();
        assertTrue(screen.isFinishing());
        // kept was read before this update, so these checks need the update to change that same
        // stored object.
        assertEquals(1, kept.get("active_flag").getAsInt());
        assertEquals("1", kept.get("days_worked").getAsString());
    }
}
