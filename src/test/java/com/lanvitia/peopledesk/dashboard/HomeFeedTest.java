package com.lanvitia.peopledesk.dashboard;

import android.app.Activity;

import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The dashboard after login: the home feed from the stand-in's main and secondary dashboard. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    @Test
    public void theHomeFeedShowsTheSignedInEmployeeAndHerCompanysData() throws Exception {
        Activity dashboard = Home.logIn("EMP1001", "Welcome@123");
        StandInServer server = StandIn.server();
        String feed = Home.text(dashboard);
        System.out.println(feed);
        assertTrue(feed, feed.contains("Asha Verma"));
        assertTrue(feed, feed.contains("Have a great day at work"));
        assertTrue(feed, feed.contains("Quarterly town hall"));
        assertTrue(feed, feed.contains("Ravi Kumar"));
        for (String key : new String[]{"app_dashboard_domain", "domain_mss_attendance", "domain_shift_roaster",
                "domain_digital_supervisor", "domain_mss_leave", "domain_mss_retail"}) {
            assertEquals(key, server.baseUrl(), LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details",
                    "com_lanvitia_people_desk" + key));
        }
    }
}
