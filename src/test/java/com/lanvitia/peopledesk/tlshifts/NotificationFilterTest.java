/*
 * Drives the Notify Team screen's filters and checks which team members remain after each one.
 * Both tests open TeamLeaderCommonActivity from the home tab's activity row at index 2, then open
 * the filter chooser. Results are passed back by hand with receiveResult: each picker's result
 * intent goes to the filter screen, and the filter's result goes to the common screen. The first
 * test filters by a state and checks that Apply with nothing picked is refused. The second uses
 * the geo filter, where Zone needs a country first; it then selects all, sends a notification, and
 * counts the stored notifications that carry its title. pick wraps one picker round trip.
 */
package com.lanvitia.peopledesk.tlshifts;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.teamleader.TeamLeaderCommonActivity;
import com.lanvitia.peopledesk.teamleader.notification.geofilter.TLNotificationFilterActivity;
import com.lanvitia.peopledesk.tlteams.TL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The team notification's filter (Default: state and city): only the members in the chosen state are offered. */
@RunWith(RobolectricTestRunner.class)
public class NotificationFilterTest {

    @Test
    public void aStateFilterKeepsTheMembersWorkingThere() throws Exception {
        TL.signIn("TL2001");
        Activity home = TL.home("tl_activity");
        // Row index 2 of rv_inner_activity is Notify Team, which is confirmed by its title before
        // the click.
        View notify = TL.row(home.findViewById(R.id.rv_inner_activity), 2);
        assertEquals("Notify Team", TL.text(notify, R.id.tv_title));
        notify.performClick();
        Activity common = TL.open(shadowOf(home).getNextStartedActivity());
        assertTrue(common instanceof TeamLeaderCommonActivity);

        common.findViewById(R.id.iv_filter).performClick();
        // Row 0 of the filter-type dialog opens the state and city filter. Row 1, used in the
        // second test, opens the geo filter.
        TL.row(TL.dialog().findViewById(R.id.rv_dialog_text), 0).performClick();
        // toFilter is kept as the request intent that common's receiveResult matches later.
        Intent toFilter = shadowOf(common).getNextStartedActivity();
        Activity filter = TL.open(toFilter);
        assertTrue(filter instanceof TLNotificationFilterActivity);
        // Apply with nothing chosen
        filter.findViewById(R.id.tv_submit).performClick();
        assertEquals("Please select filter", TL.alert());
        TL.ok();

        // Row 0 of the filter's content is the State level, and its rl_detail starts the state
        // picker.
        View state = TL.row(filter.findViewById(R.id.rv_content), 0);
        assertEquals("State", TL.text(state, R.id.tv_title));
        state.findViewById(R.id.rl_detail).performClick();
        Intent toStates = shadowOf(filter).getNextStartedActivity();
        Activity states = TL.open(toStates);
        // Row 1 of the picker is the state whose members should remain. Clicking it marks it, and
        // tv_submit sets the picker's result intent, which is then handed to the filter.
        View maharashtra = TL.row(states.findViewById(R.id.rv_emp_list), 1);
        assertEquals("Maharashtra", TL.text(maharashtra, R.id.tv_title));
        maharashtra.performClick();
        states.findViewById(R.id.tv_submit).performClick();
        shadowOf(filter).receiveResult(toStates, Activity.RESULT_OK, shadowOf(states).getResultIntent());
        // Apply now has a state chosen, so it sets the filter's result for the common screen. The
        // list is counted after settling.
        filter.findViewById(R.id.tv_submit).performClick();
        shadowOf(common).receiveResult(toFilter, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        StandIn.settle(1500);

        RecyclerView team = common.findViewById(R.id.rv_emp_list);
        // Only one member remains after the state filter.
        assertEquals(1, team.getAdapter().getItemCount());
        assertEquals("Vikram Singh", TL.text(TL.row(team, 0), R.id.tv_user_name));
    }

    /** Picks the row at position in the filter's picker for the level at row level, and brings the picks back. */
    private static void pick(Activity filter, int level, int position, String name) throws Exception {
        // level indexes the filter's rv_content rows; in the geo filter, 0 is country and 1 is
        // zone. position indexes the picker's rv_emp_list, and name is asserted so that a shifted
        // list fails instead of picking the wrong entry.
        TL.row(filter.findViewById(R.id.rv_content), level).findViewById(R.id.rl_detail).performClick();
        Intent toPicker = shadowOf(filter).getNextStartedActivity();
        Activity picker = TL.open(toPicker);
        View row = TL.row(picker.findViewById(R.id.rv_emp_list), position);
        assertEquals(name, TL.text(row, R.id.tv_title));
        row.performClick();
        picker.findViewById(R.id.tv_submit).performClick();
        // The picker's result is passed back against the original request intent, as if the picker
        // had returned to the filter screen.
        shadowOf(filter).receiveResult(toPicker, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    @Test
    public void aGeoZoneKeepsTheMembersOfThatZoneOnlyAfterItsCountryIsChosenAndSelectAllNotifiesThemOnly() throws Exception {
        // The server is fetched directly, and the home tab is reached through the dashboard's My
        // team card.
        StandInServer server = StandIn.server();
        Activity home = TL.homeFromDashboard("My team");
        TL.row(home.findViewById(R.id.rv_inner_activity), 2).performClick();
        Activity common = TL.open(shadowOf(home).getNextStartedActivity());
        common.findViewById(R.id.iv_filter).performClick();
        View geo = TL.row(TL.dialog().findViewById(R.id.rv_dialog_text), 1);
        geo.performClick();
        Intent toFilter = shadowOf(common).getNextStartedActivity();
        Activity filter = TL.open(toFilter);

        View zone = TL.row(filter.findViewById(R.id.rv_content), 1);
        assertEquals("Zone", TL.text(zone, R.id.tv_title));
        zone.findViewById(R.id.rl_detail).performClick();
        // Opening Zone before any country is refused with Select Country, so the zone level
        // depends on the country level.
        assertEquals("Select Country", TL.alert());
        TL.ok();
        // The country at row 0 is picked first; after that, the zone at row 1 of the zone picker
        // is accepted.
        pick(filter, 0, 0, "India");
        pick(filter, 1, 1, "West Zone");
        filter.findViewById(R.id.tv_submit).performClick();
        shadowOf(common).receiveResult(toFilter, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        StandIn.settle(1500);

        RecyclerView team = common.findViewById(R.id.rv_emp_list);
        assertEquals(1, team.getAdapter().getItemCount());
        assertEquals("Vikram Singh", TL.text(TL.row(team, 0), R.id.tv_user_name));

        // tv_select selects every listed member, which after the filter is the single remaining
        // one. ll_submit then opens the compose dialog.
        common.findViewById(R.id.tv_select).performClick();
        common.findViewById(R.id.ll_submit).performClick();
        StandIn.settle(100);
        ((EditText) TL.dialog().findViewById(R.id.et_title)).setText("Zone review");
        ((EditText) TL.dialog().findViewById(R.id.et_content)).setText("West zone review on Friday.");
        TL.dialog().findViewById(R.id.tv_submit).performClick();
        StandIn.settle(1500);
        // The confirmation reports how many employees were selected, here 1.
        assertEquals("Notification sent to 1 employee(s)", TL.alert());
        // Only notifications with the title sent here are counted, so entries from other flows are
        // ignored. Each must belong to EMP1006, and exactly one must exist.
        int notified = 0;
        for (com.google.gson.JsonElement e : server.list("notifications")) {
            if (e.getAsJsonObject().get("title").getAsString().equals("Zone review")) {
                assertEquals("EMP1006", e.getAsJsonObject().get("user_id").getAsString());
                notified++;
            }
        }
        assertEquals(1, notified);
    }
}
