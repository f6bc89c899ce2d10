/*
 * Opens the date-of-joining screen straight from the intent HepPushUtils builds for a doj_request
 * push, then works through the one pending joiner. Choosing the second status option (another
 * date) and accepting passes the confirm alert but then asks for the date, so nothing is
 * confirmed. Choosing the first option and accepting updates the joining. After that the header
 * tab's count goes from 1 to 0 and the list empties. The first tl_doj_requests row then holds
 * status 1 and confirmed_by TL2001.
 */
package com.lanvitia.peopledesk.tlteams;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.push.HepPushUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;

/** A new joiner's date of joining confirmed by the team leader, from the doj_request push. */
@RunWith(RobolectricTestRunner.class)
public class DojConfirmationTest {

    @Test
    public void anotherDateNeedsTheDateAndTheConfirmedJoinerLeavesThePendingTab() throws Exception {
        StandInServer server = TL.signIn("TL2001");
        // what HepPushActivity starts when the push is tapped
        Intent push = HepPushUtils.getPushRedirectIntent(RuntimeEnvironment.getApplication(), "doj_request", "1", "",
                "NOTIFICATION", "Date of joining").putExtra("FROM_PUSH", true);
        Activity screen = TL.open(push);
        // The first header row is the pending tab, and its tv_count is the number of pending
        // joiners.
        RecyclerView tabs = screen.findViewById(R.id.rv_list_header);
        assertEquals("1", TL.text(TL.row(tabs, 0), R.id.tv_count));
        RecyclerView joiners = screen.findViewById(R.id.rv_list);
        View leela = TL.row(joiners, 0);
        assertEquals("Leela Menon", TL.text(leela, R.id.tv_name));
        assertEquals("01 Dec 2026", TL.text(leela, R.id.tv_date));

        // another date of joining needs the date
        leela.findViewById(R.id.tv_status).performClick();
        // Row 1 of the status sheet is the another-date choice, as the confirm text that follows
        // shows.
        TL.row(TL.dialog().findViewById(R.id.rv_dialog_text), 1).performClick();
        StandIn.settle(1000);
        leela.findViewById(R.id.iv_accept).performClick();
        assertEquals("Confirm the new date of joining of Leela Menon?", TL.alert());
        TL.ok();
        StandIn.settle(1500);
        // No date was given, so the accept ends at this alert and the joiner stays pending.
        assertEquals("Please select the date Leela Menon joined on", TL.alert());
        TL.ok();

        leela.findViewById(R.id.tv_status).performClick();
        // Row 0 is the joined-on-the-given-date choice, which needs no date and goes through.
        TL.row(TL.dialog().findViewById(R.id.rv_dialog_text), 0).performClick();
        leela.findViewById(R.id.iv_accept).performClick();
        assertEquals("Confirm that Leela Menon joined on the given date?", TL.alert());
        TL.ok();
        StandIn.settle(1500);
        assertEquals("Date of joining of Leela Menon updated: Joined on the given date", TL.alert());
        TL.ok();
        StandIn.settle(1500);
        assertEquals("0", TL.text(TL.row(tabs, 0), R.id.tv_count));
        assertEquals(0, joiners.getAdapter().getItemCount());
        // The first tl_doj_requests row is taken as Leela's request.
        JsonObject request = server.list("tl_doj_requests").get(0).getAsJsonObject();
        assertEquals(1, request.get("status").getAsInt());
        assertEquals("TL2001", request.get("confirmed_by").getAsString());
    }
}
