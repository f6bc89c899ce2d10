/*
 * Opens the team leader home on the tl_activity tab and taps its first inner card, Dashboard. It
 * checks that the card starts MobileDashboardActivity with three report tiles. Tapping the second
 * tile, Leave Report, must start a screen whose URL extra is the StandInServer's base URL plus the
 * leave report path for manager TL2001.
 */
package com.lanvitia.peopledesk.tlteams;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.teamleader.mobiledashboard.MobileDashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The team leader's mobile dashboard, opened from my team's Dashboard card: report tiles that open their page. */
@RunWith(RobolectricTestRunner.class)
public class MobileDashboardTest {

    @Test
    public void aReportTileOpensItsPageInTheAppsBrowser() throws Exception {
        StandInServer server = TL.signIn("TL2001");
        Activity home = TL.home("tl_activity");
        View card = TL.row(home.findViewById(R.id.rv_inner_activity), 0);
        assertEquals("Dashboard", TL.text(card, R.id.tv_title));
        card.performClick();
        Activity dashboard = TL.open(shadowOf(home).getNextStartedActivity());
        assertTrue(dashboard instanceof MobileDashboardActivity);
        RecyclerView tiles = dashboard.findViewById(R.id.rv_list);
        // Exactly three tiles are expected from the server's data.
        assertEquals(3, tiles.getAdapter().getItemCount());
        View leave = TL.row(tiles, 1);
        assertEquals("Leave Report", TL.text(leave, R.id.tv_title));
        leave.findViewById(R.id.ll_parent).performClick();
        // The page is only inspected through its started intent and never opened.
        Intent page = shadowOf(dashboard).getNextStartedActivity();
        // The URL is the server's base URL plus the report path, with the team leader's id as the
        // manager query value.
        assertEquals(server.baseUrl() + "reports/leave-report?manager=TL2001", page.getStringExtra("URL"));
    }
}
