package com.lanvitia.peopledesk.dashboard;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The dashboard after login: the home feed from the main and secondary dashboard, and its tiles. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    @Test
    public void theHomeFeedShowsTheSignedInEmployeeAndHerCompanysData() throws Exception {
        Activity dashboard = Home.logIn("EMP1001", "Welcome@123");
        StandInServer server = StandIn.server();
        String feed = Home.text(dashboard);
        assertTrue(feed, feed.contains("Asha Verma"));
        assertTrue(feed, feed.contains("Have a great day at work"));
        assertTrue(feed, feed.contains("Quarterly town hall"));
        assertTrue(feed, feed.contains("Ravi Kumar"));
        assertTrue(feed, feed.contains("Made for the people of Acme"));
        for (String key : new String[]{"app_dashboard_domain", "domain_mss_attendance", "domain_shift_roaster",
                "domain_digital_supervisor", "domain_mss_leave", "domain_mss_retail"}) {
            assertEquals(key, server.baseUrl(), LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details",
                    "com_lanvitia_people_desk" + key));
        }
    }

    @Test
    public void theAnnouncementsTileListsThemAndOpeningOneMarksItRead() throws Exception {
        Activity dashboard = Home.logIn("EMP1002", "Welcome@123");
        Home.tap(Home.miniApp(dashboard, "Announcements"));
        Activity list = Home.next(AnnouncementActivity.class);
        assertTrue(Home.text(list), Home.text(list).contains("New leave policy"));

        Home.tap(Home.row(list.findViewById(R.id.rv_announcement_list), 1));
        Activity detail = Home.next(AnnouncementDetailsActivity.class);
        assertTrue(Home.text(detail), Home.text(detail).contains("The revised leave policy is now available"));
        boolean read = false;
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
        assertTrue(text, text.contains("Christmas") && text.contains("25 Dec 2026, Friday") && text.contains("New Year"));
    }

    @Test
    public void thePoliciesTileOpensFoldersLevelByLevel() throws Exception {
        Activity dashboard = Home.logIn("EMP1001", "Welcome@123");
        Home.tap(Home.miniApp(dashboard, "Policies"));
        PoliciesActivity policies = (PoliciesActivity) Home.next(PoliciesActivity.class);
        String top = Home.text(policies);
        assertTrue(top, top.contains("HR Policies") && top.contains("Code of Conduct"));

        Home.tap(Home.row(policies.findViewById(R.id.rv_policies), 0));
        StandIn.settle(1500);
        List<Fragment> levels = new ArrayList<>();
        for (Fragment f : policies.getSupportFragmentManager().getFragments()) {
            if (f instanceof PolicyFragment) {
                levels.add(f);
            }
        }
        assertEquals(2, levels.size());
        View inner = levels.get(1).getView();
        StringBuilder text = new StringBuilder();
        Home.collect(inner, text);
        assertTrue(text.toString(), text.toString().contains("Leave Policy"));
    }
}
