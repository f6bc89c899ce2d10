/*
 * Robolectric tests that log in through Home.logIn, work the dashboard by tapping its views, and
 * check two things: what the screens show, and what the server's JSON lists and the preference
 * store hold afterwards. Each test starts with its own login. Home.next picks up the activity a
 * tap opened, and StandIn.settle is called between a tap and any check that depends on its result.
 * The last test edits an employee record in the server's data and removes the edit in finally, so
 * later logins see the record unchanged.
 */
package com.lanvitia.peopledesk.dashboard;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.dashboard.hrmodule.HrFragment;
import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The dashboard after login: the home feed from the main and secondary dashboard, its tiles, and the other tabs. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    @Test
    public void theHomeFeedShowsTheSignedInEmployeeAndHerCompanysData() throws Exception {
        // EMP1001's feed must carry her own name and greeting, an announcement, a colleague's name
        // and the company's footer line, all read from the feed's combined text.
        Activity dashboard = Home.logIn("EMP1001", "Welcome@123");
        StandInServer server = StandIn.server();
        String feed = Home.text(dashboard);
        assertTrue(feed, feed.contains("Asha Verma"));
        assertTrue(feed, feed.contains("Have a great day at work"));
        assertTrue(feed, feed.contains("Quarterly town hall"));
        assertTrue(feed, feed.contains("Ravi Kumar"));
        assertTrue(feed, feed.contains("Made for the people of Acme"));
        // Each module domain is stored under the preference file
        // "com_lanvitia_people_deskemp_details" with the prefix glued onto the key. For example,
        // "domain_mss_leave" is read as "com_lanvitia_people_deskdomain_mss_leave", and its value
        // must equal server.baseUrl().
        for (String key : new String[]{"app_dashboard_domain", "domain_mss_attendance", "domain_shift_roaster",
                "domain_digital_supervisor", "domain_mss_leave", "domain_mss_retail"}) {
            assertEquals(key, server.baseUrl(), LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details",
                    "com_lanvitia_people_desk" + key));
        }
    }

    @Test
    public void theAnnouncementsTileListsThemAndOpeningOneMarksItRead() throws Exception {
        Activity dashboard = Home.logIn("EMP1002", "Welcome@123");
        // Home.miniApp finds the tile by its label, so renaming the tile text breaks this lookup.
        Home.tap(Home.miniApp(dashboard, "Announcements"));
        Activity list = Home.next(AnnouncementActivity.class);
        assertTrue(Home.text(list), Home.text(list).contains("New leave policy"));

        // Row index 1 is the second announcement, and the server stores it with id 2, which is the
        // entry the loop below checks.
        Home.tap(Home.row(list.findViewById(R.id.rv_announcement_list), 1));
        Activity detail = Home.next(AnnouncementDetailsActivity.class);
        assertTrue(Home.text(detail), Home.text(detail).contains("The revised leave policy is now available"));
        boolean read = false;
        // The loop scans every announcement. If none has id 2, read stays false and the assertion
        // fails rather than passing silently.
        for (JsonElement a : StandIn.server().list("announcements")) {
            if (a.getAsJsonObject().get("id").getAsInt() == 2) {
                read = a.getAsJsonObject().getAsJsonArray("read_by").toString().contains("EMP1002");
            }
        }
        assertTrue(read);
    }

    @Test
    public void theHolidaysTileShowsTheCompanysHolidays() throws Exception {
        Activity dashboard = Home.logIn("EMP1001", "Welcome@123");
        Home.tap(Home.miniApp(dashboard, "Holidays"));
        Activity holidays = Home.next(HolidaysActivity.class);
        String text = Home.text(holidays);
        // The date must appear exactly in the "25 Dec 2026, Friday" form, so a change to the
        // list's date format fails here.
        assertTrue(text, text.contains("Christmas") && text.contains("25 Dec 2026, Friday") && text.contains("New Year"));
    }

    @Test
    public void thePoliciesTileOpensFoldersLevelByLevel() throws Exception {
        Activity dashboard = Home.logIn("EMP1001", "Welcome@123");
        Home.tap(Home.miniApp(dashboard, "Policies"));
        PoliciesActivity policies = (PoliciesActivity) Home.next(PoliciesActivity.class);
        String top = Home.text(policies);
        assertTrue(top, top.contains("HR Policies") && top.contains("Code of Conduct"));

        // Tapping the first folder opens a nested level inside the same activity instead of a new
        // screen.
        Home.tap(Home.row(policies.findViewById(R.id.rv_policies), 0));
        StandIn.settle(1500);
        List<Fragment> levels = new ArrayList<>();
        // Only PolicyFragment instances are counted. Exactly two means the top level plus the one
        // opened folder, and index 1 is the opened one.
        for (Fragment f : policies.getSupportFragmentManager().getFragments()) {
            if (f instanceof PolicyFragment) {
                levels.add(f);
            }
        }
        assertEquals(2, levels.size());
        View inner = levels.get(1).getView();
        StringBuilder text = new StringBuilder();
        // The inner fragment's text is gathered from its own view, so the check only passes if
        // "Leave Policy" is inside the opened level.
        Home.collect(inner, text);
        assertTrue(text.toString(), text.toString().contains("Leave Policy"));
    }

    @Test
    public void theHrTabListsTheCompanysActionsAndOpensThem() throws Exception {
        DashboardActivity dashboard = (DashboardActivity) Home.logIn("EMP1001", "Welcome@123");
        // The HR tab replaces whatever fragment sits in fl_content, and the check below reads that
        // container.
        Home.tap(dashboard.findViewById(R.id.ll_hr));
        StandIn.settle(1500);
        Fragment hr = dashboard.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        assertTrue(String.valueOf(hr), hr instanceof HrFragment);
        // The tap target is the view Home.shown returns for the "Holiday calendar" label and
        // R.id.llQuickLinks inside the HR fragment's view.
        Home.tap(Home.shown(hr.getView(), "Holiday calendar", R.id.llQuickLinks));
        Activity holidays = Home.next(HolidaysActivity.class);
        assertTrue(Home.text(holidays), Home.text(holidays).contains("Christmas"));
    }

    @Test
    public void theGrowAndDashTabsOpenTheCompanysPages() throws Exception {
        DashboardActivity dashboard = (DashboardActivity) Home.logIn("EMP1001", "Welcome@123");
        assertTrue(Home.text(dashboard), Home.text(dashboard).contains("Grow"));
        Home.tap(dashboard.findViewById(R.id.rl_grow));
        StandIn.settle(500);
        // The fragment in fl_content receives its page through arguments: KEY "GROW" and the
        // company's course URL.
        Bundle grow = dashboard.getSupportFragmentManager().findFragmentById(R.id.fl_content).getArguments();
        assertEquals("GROW", grow.getString("KEY"));
        assertEquals("https://academy.acme.example/courses", grow.getString("URL"));

        // The rl_marqet tab is the one labelled Dash here. It must put a MarQetFragment in the
        // same container with KEY "DASH" and the offers URL.
        Home.tap(dashboard.findViewById(R.id.rl_marqet));
        StandIn.settle(500);
        Fragment dash = dashboard.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        assertTrue(String.valueOf(dash), dash instanceof MarQetFragment);
        assertEquals("DASH", dash.getArguments().getString("KEY"));
        assertEquals("https://benefits.acme.example/offers", dash.getArguments().getString("URL"));
    }

    @Test
    public void aBadDayNeedsAReasonBeforeTheDailyFeedbackIsSentOnceADay() throws Exception {
        Activity dashboard = Home.logIn("EMP1001", "Welcome@123");
        RecyclerView ratings = (RecyclerView) Home.inFeed(dashboard, R.id.rvFeedbackMenu);
        // Row index 2 is the third rating. The server records it as rating_id 3, and it counts as
        // a bad day that asks for a reason.
        Home.tap(Home.row(ratings, 2).findViewById(R.id.fl_feedback_base));
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        View submit = sheet.findViewById(R.id.btn_feedback_submit);
        assertTrue(Home.dialogs(), Home.dialogs().contains("What went wrong?"));
        // Submit stays disabled until the comment box has text, and setting the text below enables
        // it.
        assertFalse(submit.isEnabled());
        ((TextView) sheet.findViewById(R.id.et_feedback_comments)).setText("The billing system was down");
        assertTrue(submit.isEnabled());
        Home.tap(submit);
        StandIn.settle(1500);
        assertTrue(Home.dialogs(), Home.dialogs().contains("Feedback Submitted Successfully"));
        // The first entry of daily_feedback is taken, which assumes no other feedback was sent
        // before this test.
        JsonObject sent = StandIn.server().list("daily_feedback").get(0).getAsJsonObject();
        assertEquals("EMP1001", sent.get("user_id").getAsString());
        assertEquals(3, sent.get("rating_id").getAsInt());
        assertEquals("The billing system was down", sent.get("comment").getAsString());
        // After a longer wait the feed no longer shows "How was your day?", so feedback is asked
        // for only once that day.
        StandIn.settle(4000);
        assertFalse(Home.text(dashboard).contains("How was your day?"));
    }

    @Test
    public void withTheMobileLogOnButNoLogUrlTheDashboardStillWorks() throws Exception {
        // The company turns the mobile log on for her but sends no log URL.
        JsonObject employee = null;
        // If EMP1001 is not in the list, employee stays null and the add below throws before the
        // login runs.
        for (JsonElement e : StandIn.server().list("employees")) {
            if (e.getAsJsonObject().get("user_id").getAsString().equals("EMP1001")) {
                employee = e.getAsJsonObject();
            }
        }
        // The flag object carries employee_mobile_log set to 1 and no log URL. The dashboard must
        // still load the HR tab with that gap.
        JsonObject flags = new JsonObject();
        flags.addProperty("employee_mobile_log", 1);
        employee.add("dashboard_flags", flags);
        try {
            DashboardActivity dashboard = (DashboardActivity) Home.logIn("EMP1001", "Welcome@123");
            Home.tap(dashboard.findViewById(R.id.ll_hr));
            StandIn.settle(1500);
            assertTrue(Home.text(dashboard), Home.text(dashboard).contains("Holiday calendar"));
        } finally {
            // Removing the flags restores the shared employee record for later tests, even when an
            // assertion failed.
            employee.remove("dashboard_flags");
        }
    }
}
