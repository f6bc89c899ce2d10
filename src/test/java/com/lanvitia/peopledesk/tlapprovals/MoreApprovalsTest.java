package com.lanvitia.peopledesk.tlapprovals;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.teamleader.approval.absent.AbsentApprovalActivity;
import com.lanvitia.peopledesk.teamleader.approval.absent.AbsentApprovalDetailDialog;
import com.lanvitia.peopledesk.teamleader.approval.asset.AssetListActivity;
import com.lanvitia.peopledesk.teamleader.approval.employeeMapping.EmpMappingApprovalActivity;
import com.lanvitia.peopledesk.teamleader.approval.holiday.HolidayApprovalActivity;
import com.lanvitia.peopledesk.teamleader.approval.marketoff.MarketOffApprovalDetailDialog;
import com.lanvitia.peopledesk.teamleader.approval.marketoff.MarketOffApprovalListActivity;
import com.lanvitia.peopledesk.teamleader.approval.profilepicture.ProfilePictureActivity;
import com.lanvitia.peopledesk.teamleader.approval.shiftallocation.ShiftApprovalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The other approval lists: each shows the waiting request, and approve / reject with a reason changes it. */
@RunWith(RobolectricTestRunner.class)
public class MoreApprovalsTest {

    /** Opens the list, finds the request's row, approves it or rejects it with the reason; returns the request. */
    private static JsonObject decide(Class<? extends Activity> screen, int listId, String list, String json,
                                     String rowText, String reason, String message) throws Exception {
        // Each call signs in afresh and seeds exactly one request in the named server list.
        StandInServer server = Approvals.signIn();
        JsonObject request = Approvals.waiting(server, list, json);
        Activity activity = Approvals.open(screen);
        // rowText is matched against the row's visible text; a missing row fails with the text
        // that was sought.
        View row = Approvals.row(activity.findViewById(listId), rowText);
        assertNotNull("no row shows " + rowText, row);
        // A null reason means approve, and any other value means reject with that reason; the same
        // null test picks the icon and the next step.
        row.findViewById(reason == null ? R.id.iv_accept : R.id.iv_reject).performClick();
        if (reason == null) {
            // An approval has no reason to pick, so the wait lets its request return before the
            // alert is read; a rejection goes through the reason picker instead.
            StandIn.settle(1500);
        } else {
            Approvals.pickReason(reason);
        }
        String alert = Approvals.confirm();
        assertTrue(alert, alert.contains(message));
        // Whichever way it was decided, the row must drop from the list that is already open.
        assertNull(Approvals.row(activity.findViewById(listId), rowText));
        return request;
    }

    @Test
    public void holidayRejectedWithAReason() throws Exception {
        JsonObject r = decide(HolidayApprovalActivity.class, R.id.rv_recycle_holiday, "holiday_requests",
                "{\"user_id\":\"EMP1001\",\"from_date\":\"2027-01-14\",\"to_date\":\"2027-01-14\",\"no_of_days\":\"1\","
                        + "\"city_name\":\"Chennai\",\"reason\":\"Pongal\",\"reject_reason\":\"\"}",
                "14/01/2027", "Insufficient staff on these dates", "Holiday rejected successfully");
        assertEquals(2, r.get("approval_flag").getAsInt());
        // Holidays keep the refusal under reject_reason, where leave uses rejection_reason.
        assertEquals("Insufficient staff on these dates", r.get("reject_reason").getAsString());
    }

    @Test
    public void absentDayApproved() throws Exception {
        JsonObject r = decide(AbsentApprovalActivity.class, R.id.rv_recycle_week_off, "absent_requests",
                "{\"user_id\":\"EMP1002\",\"from_date\":\"2026-12-03\",\"to_date\":\"2026-12-03\",\"no_of_days\":\"1\","
                        + "\"reason\":\"Phone was not working\",\"reject_reason\":\"\"}",
                "03/12/2026", null, "Absent approved successfully");
        // An absent day approved from its row leaves flag 1, as the other approvals do.
        assertEquals(1, r.get("approval_flag").getAsInt());
    }

    @Test
    public void marketOffRejectedWithAReason() throws Exception {
        JsonObject r = decide(MarketOffApprovalListActivity.class, R.id.rv_recycle_market_off, "marketoff_requests",
                "{\"user_id\":\"EMP1002\",\"from_date\":\"2027-01-06\",\"to_date\":\"2027-01-06\",\"no_of_days\":\"1\","
                        + "\"reason\":\"Weekly market holiday\",\"reject_reason\":\"\"}",
                "06/01/2027", "Please apply again with the correct dates", "Market off rejected successfully");
        assertEquals(2, r.get("approval_flag").getAsInt());
    }

    @Test
    public void shiftChangeApproved() throws Exception {
        // The shift row is found by its assigned start and end joined with a dash, so a night
        // shift that ends the next morning is matched as written.
        JsonObject r = decide(ShiftApprovalActivity.class, R.id.rv_recycle_week_off, "shift_requests",
                "{\"user_id\":\"EMP1002\",\"from_date\":\"2027-02-01\",\"to_date\":\"2027-02-07\",\"no_of_days\":\"7\","
                        + "\"reason\":\"Night stock shift\",\"current_shift_start\":\"09:30:00\",\"current_shift_end\":\"18:30:00\","
                        + "\"shift_assigned_start\":\"22:00:00\",\"shift_assigned_end\":\"06:00:00\",\"reject_reason\":\"\"}",
                "22:00:00 - 06:00:00", null, "Shift approved successfully");
        assertEquals(1, r.get("approval_flag").getAsInt());
    }

    @Test
    public void assetRequestApproved() throws Exception {
        // Found by request_reason, which is the text the asset row is matched on.
        JsonObject r = decide(AssetListActivity.class, R.id.rv_asset_approval_list, "asset_requests",
                "{\"user_id\":\"EMP1001\",\"customer_id\":101,\"asset_id\":2,\"requested_stock\":2,"
                        + "\"request_reason\":\"Two new joiners this week\",\"requested_on\":\"2026-12-14 10:00:00\",\"reject_reason\":\"\"}",
                "Two new joiners this week", null, "Asset request approved successfully");
        assertEquals(1, r.get("approval_flag").getAsInt());
    }

    @Test
    public void profilePictureApprovedBecomesTheEmployeesPhoto() throws Exception {
        StandInServer server = Approvals.signIn();
        JsonObject employee = server.employee("EMP1003");
        // Kept so the finally block can restore the employee's photo whether the test passes or
        // fails.
        String before = employee.get("profile_picture").getAsString();
        try {
            // profile_pic is built on baseUrl so the picture points into the server's own files
            // path; the row is matched by the employee's name.
            decide(ProfilePictureActivity.class, R.id.rv_profile_picture, "profile_picture_requests",
                    "{\"user_id\":\"EMP1003\",\"profile_pic\":\"" + server.baseUrl() + "files/kiran-new\","
                            + "\"created_at\":\"2026-12-14 11:20:00\",\"reject_reason\":\"\"}",
                    "Kiran Das", null, "Profile picture approved successfully");
            // Approval copies the requested picture's URL into profile_picture on the employee
            // record.
            assertEquals(server.baseUrl() + "files/kiran-new", employee.get("profile_picture").getAsString());
        } finally {
            employee.addProperty("profile_picture", before);
        }
    }

    @Test
    public void customIAmOffApprovedWithAReasonFromItsSetupsList() throws Exception {
        StandInServer server = Approvals.signIn();
        // A request under another setup on another day; it must neither appear in this setup's
        // list nor change.
        JsonObject other = Approvals.waiting(server, "custom_imoff_requests", "{\"user_id\":\"EMP1001\",\"im_off_setup_id\":2,"
                + "\"type\":\"Flood\",\"from_date\":\"2027-01-21\",\"to_date\":\"2027-01-21\",\"no_of_days\":\"1\","
                + "\"reason\":\"Road flooded\",\"reject_reason\":\"\"}");
        JsonObject r = Approvals.waiting(server, "custom_imoff_requests", "{\"user_id\":\"EMP1001\",\"im_off_setup_id\":1,"
                + "\"type\":\"Store shutdown\",\"from_date\":\"2027-01-20\",\"to_date\":\"2027-01-20\",\"no_of_days\":\"1\","
                + "\"reason\":\"Power cut in the mall\",\"reject_reason\":\"\"}");
        // the home has a tile a setup
        Activity list = Approvals.fromHome("Store shutdown");
        // The home tile is named after the setup's type, and its list must hold only that setup's
        // requests, so the other day's row is absent.
        assertNull(Approvals.row(list.findViewById(R.id.rv_recycle_custom), "21/01/2027"));
        View row = Approvals.row(list.findViewById(R.id.rv_recycle_custom), "20/01/2027");
        assertNotNull(row);
        row.findViewById(R.id.iv_accept).performClick();
        // Unlike the other approvals here, this one is confirmed with a picked reason after the
        // accept icon.
        Approvals.pickReason("Genuine reason");
        assertTrue(Approvals.confirm().contains("I am off request approved successfully"));
        assertEquals(1, r.get("approval_flag").getAsInt());
        // Only the chosen request is decided; the other setup's request stays at 0.
        assertEquals(0, other.get("approval_flag").getAsInt());
    }

    @Test
    public void employeeMappingApprovedMovesTheEmployeeUnderTheNewManager() throws Exception {
        StandInServer server = Approvals.signIn();
        JsonObject employee = server.employee("CF4001");
        // Kept for the finally block, since approval rewrites the employee's manager.
        String before = employee.get("manager_user_id").getAsString();
        JsonObject r = Approvals.waiting(server, "employee_mapping_requests", "{\"user_id\":\"CF4001\","
                + "\"new_manager_user_id\":\"TL2001\",\"reject_reason\":\"\",\"created_at\":\"2026-12-14 15:00:00\"}");
        try {
            Activity list = Approvals.open(EmpMappingApprovalActivity.class);
            View row = Approvals.row(list.findViewById(R.id.rv_shuffle), "Nisha Rao");
            assertNotNull(row);
            // The row must show the new manager's name, resolved from new_manager_user_id.
            assertTrue(Approvals.text(row).contains("Meera Iyer"));
            row.findViewById(R.id.tv_approve).performClick();
            StandIn.settle(1500);
            assertTrue(Approvals.confirm().contains("Employee mapping approved successfully"));
            assertEquals(1, r.get("approval_flag").getAsInt());
            // Approval moves the employee under new_manager_user_id on the employee record itself.
            assertEquals("TL2001", employee.get("manager_user_id").getAsString());
        } finally {
            employee.addProperty("manager_user_id", before);
        }
    }

    @Test
    public void marketOffApprovedFromItsDetailLeavesTheList() throws Exception {
        StandInServer server = Approvals.signIn();
        JsonObject r = Approvals.waiting(server, "marketoff_requests", "{\"user_id\":\"EMP1003\",\"from_date\":\"2027-01-13\","
                + "\"to_date\":\"2027-01-13\",\"no_of_days\":\"1\",\"reason\":\"Market closed for the festival\",\"reject_reason\":\"\"}");
        Activity list = Approvals.fromDashboard("Market Off");
        RecyclerView rows = list.findViewById(R.id.rv_recycle_market_off);
        View row = Approvals.row(rows, "13/01/2027");
        assertNotNull(row);
        // Counted before so the test can require exactly one fewer row afterwards.
        int before = rows.getAdapter().getItemCount();

        row.findViewById(R.id.rl_detail).performClick();
        StandIn.settle(1500);
        // Approvals.showing returns the open MarketOffApprovalDetailDialog that the row tap
        // raised, and approval is done from it.
        Dialog detail = Approvals.showing(MarketOffApprovalDetailDialog.class);
        detail.findViewById(R.id.tv_approve).performClick();
        StandIn.settle(1500);
        assertTrue(Approvals.confirm().contains("Market off approved successfully"));
        assertEquals(1, r.get("approval_flag").getAsInt());
        assertNull(Approvals.row(rows, "13/01/2027"));
        // Approval from the dialog must also shrink the list by one, the row no longer found.
        assertEquals(before - 1, rows.getAdapter().getItemCount());
    }

    @Test
    public void anAbsentRowShowsTheLastDayOfTheRequestAsItsToDate() throws Exception {
        // Ravi's absence of 21-22 December, as seeded
        Activity list = Approvals.fromDashboard("Absent");
        // Adds no request and relies on a two-day absence already on the server; the row is found
        // by its first day.
        View row = Approvals.row(list.findViewById(R.id.rv_recycle_week_off), "21/12/2026");
        assertNotNull(row);
        // tv_weekoff_to must print the request's last day, here the day after from_date, not
        // repeat the first day.
        assertEquals("22/12/2026", ((TextView) row.findViewById(R.id.tv_weekoff_to)).getText().toString());
    }

    @Test
    public void absentApprovedFromItsDetailWhileMorePagesWaitLeavesNoRequestOutOfTheList() throws Exception {
        StandInServer server = Approvals.signIn();
        // with the two seeded, 16 absences wait: a page of 15, and one more
        for (int day = 1; day <= 14; day++) {
            // %02d pads the day to two digits, so day 3 gives 03, the form the other dates use.
            String date = String.format("2026-11-%02d", day);
            Approvals.waiting(server, "absent_requests", "{\"user_id\":\"EMP1003\",\"from_date\":\"" + date
                    + "\",\"to_date\":\"" + date + "\",\"no_of_days\":\"1\",\"reason\":\"Store audit\",\"reject_reason\":\"\"}");
        }
        Activity list = Approvals.fromDashboard("Absent");
        RecyclerView rows = list.findViewById(R.id.rv_recycle_week_off);
        assertEquals(15, rows.getAdapter().getItemCount());
        // Asha's absence of 9 December, as seeded, heads the list
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        // Position 0 is checked by its date before being approved, so the test knows which absence
        // it removes.
        assertTrue(Approvals.text(row).contains("09/12/2026"));

        row.findViewById(R.id.rl_detail).performClick();
        StandIn.settle(1500);
        Approvals.showing(AbsentApprovalDetailDialog.class).findViewById(R.id.tv_approve).performClick();
        StandIn.settle(1500);
        assertTrue(Approvals.confirm().contains("Absent approved successfully"));
        for (int i = 0; i < 3; i++) {
            // Looks for the loop's last absence three times, with a settle after each, giving the
            // list time to load what follows the first page.
            Approvals.row(rows, "14/11/2026");
            StandIn.settle(1500);
        }
        // the 15 absences still waiting, the last one among them
        assertNull(Approvals.row(rows, "09/12/2026"));
        assertNotNull(Approvals.row(rows, "14/11/2026"));
        // Sixteen waiting less the one approved leaves 15, so the list must hold 15 again, with
        // the approved one gone and the loop's last present.
        assertEquals(15, rows.getAdapter().getItemCount());
    }

    @Test
    public void aHolidayRowShowsTheLastDayOfTheRequestAsItsToDate() throws Exception {
        // Kiran's New Year holiday of 31 December - 1 January, as seeded
        Activity list = Approvals.fromDashboard("Holiday");
        // Relies on a holiday already on the server that spans into the next year; the row is
        // found by its first day.
        View row = Approvals.row(list.findViewById(R.id.rv_recycle_holiday), "31/12/2026");
        assertNotNull(row);
        // tv_holidayoff_to must print the last day, which here falls in the following year.
        assertEquals("01/01/2027", ((TextView) row.findViewById(R.id.tv_holidayoff_to)).getText().toString());
    }

    @Test
    public void aMarketOffRowShowsTheLastDayOfTheRequestAsItsToDate() throws Exception {
        // Ravi's market off of 23-24 December, as seeded
        Activity list = Approvals.fromDashboard("Market Off");
        // Relies on a two-day market off already on the server; the row is found by its first day.
        View row = Approvals.row(list.findViewById(R.id.rv_recycle_market_off), "23/12/2026");
        assertNotNull(row);
        // tv_marketoff_to must print the last day of the request, the day after from_date here.
        assertEquals("24/12/2026", ((TextView) row.findViewById(R.id.tv_marketoff_to)).getText().toString());
    }
}
