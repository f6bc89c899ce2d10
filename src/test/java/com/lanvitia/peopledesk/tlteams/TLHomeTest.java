/*
 * Drives the team leader home screen under Robolectric and checks what it shows against the lists
 * of the StandInServer that the sign-in call returns. Expected counts, such as the pending
 * requests per approver or the members managed by TL2001, are worked out from those lists and
 * compared with the approval grid, the tab badge and the status cards. The tests also cover the
 * tab each dashboard entry opens at, the role filter, the on-behalf sheet, and a separation revoke
 * that is expected to change the same request object that was read before the screen opened.
 */
package com.lanvitia.peopledesk.tlteams;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.digitalsupervisor.DigitalSupervisorActivity;
import com.lanvitia.peopledesk.teamleader.TeamLeaderActivity;
import com.lanvitia.peopledesk.teamleader.approval.leave.LeavesActivity;
import com.lanvitia.peopledesk.teamleader.behalf.BehalfResetPasswordActivity;
import com.lanvitia.peopledesk.teamleader.mobiledashboard.MobileDashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The team leader home: its tabs, the approval grid's counts and the my team list with today's status. */
@RunWith(RobolectricTestRunner.class)
public class TLHomeTest {

    /**
     * Counts the entries of the named server list that still wait (approval_flag 0) and name this
     * approver. For example, entries with flag 0 for TL2001, flag 1 for TL2001 and flag 0 for
     * another approver give 1. Gson returns null for a missing key, so every entry must carry both
     * fields or this throws.
     */
    private static int pendingFor(StandInServer server, String list, String approver) {
        int count = 0;
        for (com.google.gson.JsonElement e : server.list(list)) {
            if (e.getAsJsonObject().get("approval_flag").getAsInt() == 0
                    && e.getAsJsonObject().get("approver_user_id").getAsString().equals(approver)) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void theApprovalGridCountsTheTeamsPendingRequestsAndOpensTheirList() throws Exception {
        StandInServer server = TL.signIn("TL2001");
        // a document the employee asked the manager to sign (approval_status 2 waits)
        com.google.gson.JsonObject document = com.google.gson.JsonParser.parseString("{\"id\":90,\"user_id\":\"EMP1001\","
                + "\"document_id\":4,\"approval_status\":2,\"request_reason\":\"Visa\"}").getAsJsonObject();
        // The request is added before the home opens so that the grid counts it. The Document
        // Approvals tile is expected to read 1, so this must be the team's only waiting document
        // request.
        server.list("document_requests").add(document);
        Activity home = TL.home("tl_approvals_grid");
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        assertEquals(6, tabs.getTabCount());
        // Opened for the approvals grid, the home selects the second of its six tabs.
        assertEquals(1, tabs.getSelectedTabPosition());
        int leave = pendingFor(server, "leave_requests", "TL2001");
        int weekOff = pendingFor(server, "weekoff_requests", "TL2001");
        RecyclerView grid = home.findViewById(R.id.rv_recycle_approvals);
        // Sums the counts of every tile. parseInt throws on non-numeric text, so each tile must
        // show a plain number, zero included.
        int all = 0;
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            all += Integer.parseInt(TL.text(TL.row(grid, i), R.id.tv_approvals_count));
            if (TL.text(TL.row(grid, i), R.id.tv_approvals_title).equals("Document Approvals")) {
                assertEquals("1", TL.text(TL.row(grid, i), R.id.tv_approvals_count));
            }
        }
        // The badge on the approvals tab shows the grid's total and is hidden when the total is
        // zero. For example, leave 2, week off 1 and document 1 give a badge reading 4.
        View badge = tabs.getTabAt(1).getCustomView().findViewById(R.id.tv_tab_count);
        assertEquals(all > 0 ? View.VISIBLE : View.GONE, badge.getVisibility());
        if (all > 0) {
            assertEquals(String.valueOf(all), TL.text(tabs.getTabAt(1).getCustomView(), R.id.tv_tab_count));
        }

        // The grid's order is fixed: Leave first and the week-off tile second, each matching its
        // pendingFor count.
        View leaveTile = TL.row(grid, 0);
        assertEquals("Leave", TL.text(leaveTile, R.id.tv_approvals_title));
        assertEquals(String.valueOf(leave), TL.text(leaveTile, R.id.tv_approvals_count));
        assertEquals(String.valueOf(weekOff), TL.text(TL.row(grid, 1), R.id.tv_approvals_count));
        leaveTile.performClick();
        // getNextStartedActivity returns the intent that the tile click started, so this checks
        // the activity the tap opens.
        assertEquals(LeavesActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theDashboardsTeamLeaderEntriesOpenTheHomeAtTheirTabTheTeamDashboardAndTheDigitalSupervisor() throws Exception {
        Activity dashboard = TL.dashboard("TL2001", "Leader@123");
        // the entry's title, the home's tab it opens at (the home has no tab of the approvals, on-behalf or alertness kinds)
        String[][] entries = {{"My team", "My Team"}, {"Team activity", "My Team"}, {"Team approvals", "My Team"},
                {"On behalf", "My Team"}, {"Shift roster", "Shift Roster"}, {"Session attendance", "Sessions"},
                {"Notify team", "Notify"}, {"Alertness check", "My Team"}};
        // Every entry opens from the same dashboard. The expected tab is matched by its text, and
        // entry[0] is the assertion message, so a failure names the entry.
        for (String[] entry : entries) {
            Activity home = TL.fromDashboard(dashboard, entry[0]);
            assertTrue(entry[0], home instanceof TeamLeaderActivity);
            TabLayout tabs = home.findViewById(R.id.tabLayout);
            assertEquals(6, tabs.getTabCount());
            assertEquals(entry[0], entry[1], tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
        }
        assertTrue(TL.fromDashboard(dashboard, "Team dashboard") instanceof MobileDashboardActivity);
        // today's digital supervisor card: its checks of the day
        Activity tasks = TL.fromDashboard(dashboard, "Alertness Score");
        assertTrue(tasks instanceof DigitalSupervisorActivity);
        // The card is expected to list exactly two checks for today.
        assertEquals(2, ((RecyclerView) tasks.findViewById(R.id.rv_task_list)).getAdapter().getItemCount());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp") // a phone's screen: Robolectric's default one leaves the dashboard's feed no height
    public void aTeamLeadersTouchOnTheMyTeamTitleOpensTheHome() throws Exception {
        Activity dashboard = TL.dashboard("TL2001", "Leader@123");
        TL.touchMiniApp(dashboard, "My team");
        Activity home = TL.open(StandIn.nextScreen(5000));
        assertTrue(home instanceof TeamLeaderActivity);
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        assertEquals("My Team", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
    }

    @Test
    public void myTeamShowsEachMembersStatusTodayAndFiltersByTheStatusCards() throws Exception {
        StandInServer server = TL.signIn("TL2001");
        int team = 0;
        // Only employees with a manager_user_id of TL2001 count as team members. The has check
        // skips employees without that field, whose get would return null.
        for (com.google.gson.JsonElement e : server.list("employees")) {
            team += e.getAsJsonObject().has("manager_user_id")
                    && e.getAsJsonObject().get("manager_user_id").getAsString().equals("TL2001") ? 1 : 0;
        }
        Activity home = TL.home("tl_activity");
        RecyclerView cards = home.findViewById(R.id.rv_tab_count);
        assertEquals("Team", TL.text(TL.row(cards, 0), R.id.tv_status));
        // The first status card is Team, and its count matches the number of member rows.
        assertEquals(String.valueOf(team), TL.text(TL.row(cards, 0), R.id.tv_count));
        RecyclerView members = home.findViewById(R.id.rv_recycle_member_list);
        assertEquals(team, members.getAdapter().getItemCount());
        assertEquals("Asha Verma", TL.text(TL.row(members, 0), R.id.tv_name));
        assertEquals("Emp Id : 1001", TL.text(TL.row(members, 0), R.id.tv_designation));

        // Absent: nobody in the team has checked in or is on leave today
        assertEquals("Absent", TL.text(TL.row(cards, 2), R.id.tv_status));
        // Tapping a status card filters the member list. The settle lets the filtered list be
        // shown before the card's count is compared with the row count.
        TL.row(cards, 2).performClick();
        StandIn.settle(1500);
        assertEquals(TL.text(TL.row(cards, 2), R.id.tv_count), String.valueOf(members.getAdapter().getItemCount()));
        assertEquals("Absent", TL.text(TL.row(members, 0), R.id.tv_attendance));
    }

    @Test
    public void myTeamsFilterShowsTheMembersOfTheRolePicked() throws Exception {
        Activity home = TL.homeFromDashboard("My team");
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_filter).getVisibility());
        home.findViewById(R.id.iv_filter).performClick();
        // After a role is picked, the list holds only that role's members. The Team card is then
        // expected to read 1, so the cards count the filtered list and not the whole team.
        TL.pick("Store Managers");
        RecyclerView members = home.findViewById(R.id.rv_recycle_member_list);
        assertEquals(1, members.getAdapter().getItemCount());
        assertEquals("Vikram Singh", TL.text(TL.row(members, 0), R.id.tv_name));
        assertEquals("1", TL.text(TL.row(home.findViewById(R.id.rv_tab_count), 0), R.id.tv_count));
    }

    @Test
    public void updateOnBehalfOffersTheOnBehalfKindsAndOpensThePickedOne() throws Exception {
        Activity home = TL.homeFromDashboard("My team");
        home.findViewById(R.id.ll_onbehalf).performClick();
        StandIn.settle(1500);
        // The sheet's text is read from the dialog's whole view tree, so all three labels must
        // appear somewhere in it.
        String sheet = TL.text(TL.dialog().getWindow().getDecorView());
        assertTrue(sheet, sheet.contains("Update On Behalf") && sheet.contains("Apply Leave") && sheet.contains("Temporary Associates"));
        TL.pick("Reset Password");
        // Picking Reset Password is expected to start BehalfResetPasswordActivity.
        assertEquals(BehalfResetPasswordActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aMembersSeparationIsRevokedWithTheReasonPicked() throws Exception {
        StandInServer server = StandIn.server();
        // The request is read before the revoke and checked afterwards, so the test expects this
        // same object to be updated in place.
        JsonObject separation = server.list("separation_requests").get(1).getAsJsonObject();
        Activity home = TL.homeFromDashboard("My team");
        RecyclerView members = home.findViewById(R.id.rv_recycle_member_list);
        View farah = TL.row(members, 3);
        assertEquals("Farah Khan", TL.text(farah, R.id.tv_name));
        // Only a member with a separation shows the revoke action. Row 0 has none, while Farah
        // Khan in row 3 has one.
        assertEquals(View.GONE, TL.row(members, 0).findViewById(R.id.tv_tl_revoke_action).getVisibility());
        farah.findViewById(R.id.tv_tl_revoke_action).performClick();
        StandIn.settle(300);
        TL.pick("Resigned by mistake");
        assertEquals("The separation of Farah Khan is revoked", TL.alert());
        TL.ok();
        StandIn.settle(1500);
        // After a revoke, approval_flag is 3 and the picked reason is stored. The row is then
        // redrawn without the revoke action.
        assertEquals(3, separation.get("approval_flag").getAsInt());
        assertEquals("Resigned by mistake", separation.get("revoke_reason").getAsString());
        assertEquals(View.GONE, TL.row(members, 3).findViewById(R.id.tv_tl_revoke_action).getVisibility());
    }
}
