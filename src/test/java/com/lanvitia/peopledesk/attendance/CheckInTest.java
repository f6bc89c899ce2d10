package com.lanvitia.peopledesk.attendance;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.checkin.CheckInActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Check in and check out from the dashboard's attendance card, through the check-in screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAnalytics.class)
public class CheckInTest {

    @Test
    public void checkInThenCheckOutAreKeptAndShown() throws Exception {
        Activity dashboard = Attend.logIn("EMP1002", "Welcome@123");
        Attend.tap(Attend.find(dashboard, R.id.tvCheckIn));
        Activity checkIn = Attend.next(CheckInActivity.class);
        Attend.tap(checkIn.findViewById(R.id.tv_submit));
        StandIn.settle(2000);
        JsonObject entry = Attend.attendance("EMP1002", Attend.today());
        assertNotNull("no check-in reached the server; showing: " + Attend.dialogs(), entry);
        assertEquals("", entry.get("check_out_time").getAsString());
        assertTrue(Attend.dialogs(), Attend.dialogs().contains("Checked in successfully"));

        Activity again = Attend.dashboard();
        Attend.tap(Attend.find(again, R.id.tvCheckOut));
        Activity checkOut = Attend.next(CheckInActivity.class);
        Attend.tap(checkOut.findViewById(R.id.tv_submit));
        StandIn.settle(2000);
        assertTrue("no check-out reached the server; showing: " + Attend.dialogs(),
                entry.get("check_out_time").getAsString().startsWith(Attend.today()));
        assertTrue(Attend.dialogs(), Attend.dialogs().contains("Checked out successfully"));
    }
}
