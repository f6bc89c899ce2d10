/*
 * Checks the team leader's Alertness statistics. A step record dated today for member EMP1002 is
 * added to the server's ds_steps list. The test then walks from the home's activity cards to the
 * statistics screen and opens the Achieved bucket. It checks that the bucket's count equals the
 * number of listed members, that every listed member shows Achieved, and that the member with the
 * added steps is among them.
 */
package com.lanvitia.peopledesk.tlshifts;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.teamleader.TeamLeaderCommonActivity;
import com.lanvitia.peopledesk.tlteams.TL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The digital supervisor's team statistics, opened from my team's Alertness card: today's steps against the target. */
@RunWith(RobolectricTestRunner.class)
public class TeamStatisticsTest {

    @Test
    public void membersWhoReachedTheStepTargetAreListedAsAchieved() throws Exception {
        StandInServer server = TL.signIn("TL2001");
        // what Ravi's phone reported today (StepCounter → api/v1/storeAlertnessSteps)
        JsonObject steps = new JsonObject();
        // The record carries the same three fields the phone reports, and LocalDate.now() dates it
        // today, so it counts toward today's statistics whatever day the test runs.
        steps.addProperty("user_id", "EMP1002");
        steps.addProperty("task_date", LocalDate.now().toString());
        // The test expects these 150 steps to place the member under Achieved.
        steps.addProperty("steps", 150);
        server.list("ds_steps").add(steps);

        Activity home = TL.home("tl_activity");
        RecyclerView cards = home.findViewById(R.id.rv_inner_activity);
        View alertness = TL.row(cards, 3);
        // The card title is asserted before the click, so a change in the card order fails here
        // instead of opening some other screen.
        assertEquals("Alertness", TL.text(alertness, R.id.tv_title));
        alertness.performClick();
        Activity statistics = TL.open(shadowOf(home).getNextStartedActivity());
        assertTrue(statistics instanceof TeamLeaderCommonActivity);

        RecyclerView counts = statistics.findViewById(R.id.rv_recycle_statistic);
        View achieved = TL.row(counts, 1);
        assertEquals("Achieved", TL.text(achieved, R.id.tv_status));
        achieved.performClick();
        // The member list is read only after settle has run, following the click that loads it.
        StandIn.settle(1500);
        RecyclerView members = statistics.findViewById(R.id.rv_recycle_member_list);
        // The Achieved row's count is read again from the counts list and must equal the member
        // list's size, so the summary figure and the list cannot disagree.
        assertEquals(TL.text(TL.row(counts, 1), R.id.tv_count), String.valueOf(members.getAdapter().getItemCount()));
        boolean ravi = false;
        // The loop checks every row's status and also notes whether the expected name appeared.
        // The flag is asserted after the loop, so the order of the rows does not matter.
        for (int i = 0; i < members.getAdapter().getItemCount(); i++) {
            ravi |= TL.text(TL.row(members, i), R.id.tv_name).equals("Ravi Kumar");
            assertEquals("Achieved", TL.text(TL.row(members, i), R.id.tv_status));
        }
        assertTrue(ravi);
    }
}
