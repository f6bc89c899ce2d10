/*
 * Covers moving a team member to another outlet. The first test opens member row 1's details,
 * starts ShuffleDetailActivity and presses submit four times. The first press opens the outlet
 * search, the second gives the select-manager alert, the third gives the reason alert and the
 * fourth sends the request; pick() drives each search screen and hands its result back. The second
 * test opens OutletReportingManagerSearchActivity directly and uses filter() to choose states and
 * cities. It then checks that the empty view and the outlets list follow the filter.
 */
package com.lanvitia.peopledesk.tlteams;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.teamleader.teams.shuffle.OutletReportingManagerSearchActivity;
import com.lanvitia.peopledesk.teamleader.teams.shuffle.ShuffleDetailActivity;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A team member moved to another outlet, from the member's details in my team; the move waits in the shuffle approvals. */
@RunWith(RobolectricTestRunner.class)
public class ShuffleTest {

    /**
     * Same helper as in ChangeManagerTest: reads a TextView by id on a whole screen.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Opens the search the screen started, types the search and picks the first row; returns the search. */
    private static Activity pick(Activity from, String search) throws Exception {
        // pick must be called right after the click that started a search, because it takes the
        // next started intent.
        Intent toSearch = shadowOf(from).getNextStartedActivity();
        Activity list = TL.open(toSearch);
        ((EditText) list.findViewById(R.id.et_search)).setText(search);
        StandIn.settle(1500);
        TL.row(list.findViewById(R.id.rv_outlets), 0).performClick();
        StandIn.settle(300);
        // Some rows show a confirm dialog with tv_select before the search closes, and that dialog
        // is confirmed when showing. Otherwise the row tap alone must have finished the search.
        if (TL.dialog() != null && TL.dialog().isShowing() && TL.dialog().findViewById(R.id.tv_select) != null) {
            TL.dialog().findViewById(R.id.tv_select).performClick();
            StandIn.settle(1500);
        }
        assertTrue(list.isFinishing());
        // Robolectric starts no activity for real, so the search's result is handed back to the
        // calling screen by hand.
        shadowOf(from).receiveResult(toSearch, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        return list;
    }

    @Test
    public void theNewOutletNeedsAManagerAndAReasonAndThenWaitsForApproval() throws Exception {
        StandInServer server = TL.signIn("TL2001");
        Activity home = TL.home("tl_activity");
        TL.row(home.findViewById(R.id.rv_recycle_member_list), 1).findViewById(R.id.ll_row_parent).performClick();
        StandIn.settle(1500);
        TL.dialog().findViewById(R.id.tv_change_outlet).performClick();
        Activity shuffle = TL.open(shadowOf(home).getNextStartedActivity());
        assertTrue(shuffle instanceof ShuffleDetailActivity);
        assertEquals("Acme Store, MG Road", text(shuffle, R.id.tv_current_outlet_name));

        // The first submit, with no new outlet yet, opens the outlet search.
        shuffle.findViewById(R.id.tv_submit).performClick();
        pick(shuffle, "hosur");
        assertEquals("Acme Warehouse, Hosur Road", text(shuffle, R.id.tv_new_outlet_name));
        // no lead works at that outlet: the manager is picked by hand
        shuffle.findViewById(R.id.tv_submit).performClick();
        // The chosen outlet brings no manager with it, so submit stops at the select-manager
        // alert.
        assertEquals(shuffle.getString(R.string.act_select_new_reporting_manager), TL.alert());
        TL.ok();
        shuffle.findViewById(R.id.tv_select_reporting_manager).performClick();
        pick(shuffle, "vikram");
        assertEquals("Vikram Singh", text(shuffle, R.id.tv_select_reporting_manager));

        shuffle.findViewById(R.id.tv_submit).performClick();
        // With outlet and manager set but no reason typed, submit stops at the reason alert.
        assertEquals(shuffle.getString(R.string.act_my_att_reason), TL.alert());
        TL.ok();
        ((EditText) shuffle.findViewById(R.id.et_reason)).setText("Closer to home");
        shuffle.findViewById(R.id.tv_submit).performClick();
        StandIn.settle(1500);
        assertEquals("Outlet change of Ravi Kumar to Acme Warehouse, Hosur Road sent for approval", TL.alert());
        TL.ok();
        assertTrue(shuffle.isFinishing());
        JsonArray requests = server.list("shuffle_requests");
        // The request just made is the last element of shuffle_requests.
        JsonObject made = requests.get(requests.size() - 1).getAsJsonObject();
        assertEquals("EMP1002", made.get("user_id").getAsString());
        // 2 is the id of the outlet picked, and approval_flag 0 leaves the request waiting.
        assertEquals(2, made.get("new_place_id").getAsInt());
        assertEquals("EMP1006", made.get("new_manager_user_id").getAsString());
        assertEquals("Closer to home", made.get("request_reason").getAsString());
        assertEquals(0, made.get("approval_flag").getAsInt());
    }

    /** Picks the row of a state or city in the filter list the search screen opened, and applies the filter. */
    private static Activity filter(Activity search, View filter, View apply, int row) throws Exception {
        // Tapping a filter starts a list screen. The picked row's result is handed back before
        // apply is tapped, so apply sees the new choice.
        filter.performClick();
        Intent toFilter = shadowOf(search).getNextStartedActivity();
        Activity list = TL.open(toFilter);
        TL.row(list.findViewById(R.id.rv_filter), row).performClick();
        shadowOf(search).receiveResult(toFilter, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        apply.performClick();
        StandIn.settle(1500);
        return list;
    }

    @Test
    public void theOutletsFollowTheStateAndCityFilter() throws Exception {
        TL.signIn("TL2001");
        // as the shuffle screen opens the outlet search for Ravi Kumar
        Activity search = TL.open(new Intent(RuntimeEnvironment.getApplication(), OutletReportingManagerSearchActivity.class)
                .putExtra("EMP_ID", 1002).putExtra("TYPE", "outlet"));
        // the screen's own views, looked up before the filter chips (whose layout repeats these ids) are added
        View state = search.findViewById(R.id.rl_state_filter), city = search.findViewById(R.id.rl_city_filter);
        // The list is expected to show before any filter is applied.
        View empty = search.findViewById(R.id.ll_empty), outlets = search.findViewById(R.id.rv_outlets);
        View apply = search.findViewById(R.id.tv_filter_apply);
        // gl_state holds the chips added for the chosen states.
        ViewGroup chips = search.findViewById(R.id.gl_state);
        assertEquals(View.VISIBLE, outlets.getVisibility());
        // State row 1 has no outlets, so the empty view replaces the list.
        filter(search, state, apply, 1);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, outlets.getVisibility());

        // The first chip, for the state chosen before, is tapped before the next state is chosen.
        chips.getChildAt(0).performClick();
        filter(search, state, apply, 0);
        // The city list offered after state row 0 holds two rows, and the outlets list then starts
        // with the Hosur Road outlet.
        Activity cities = filter(search, city, apply, 0);
        // Karnataka's cities only
        assertEquals(2, ((RecyclerView) cities.findViewById(R.id.rv_filter)).getAdapter().getItemCount());
        assertEquals("Acme Warehouse, Hosur Road", TL.text(TL.row((RecyclerView) outlets, 0), R.id.tv_outlet_name));
    }
}
