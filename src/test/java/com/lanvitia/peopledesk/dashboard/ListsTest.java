/*
 * Robolectric tests for the notification list opened from the home bell and for the celebrations
 * reached from the feed's events card. They check wishes, comments and the birthday faces on the
 * card. Each test logs in through Home.logIn, taps rows found with Home.row, and then checks the
 * screen text, the dialogs, the intent of the next screen from StandIn.nextScreen, or the entries
 * the server appended to its JSON lists. One test adds a celebration to the server's list and
 * removes it in finally, so the rest of the tests see the original data.
 */
package com.lanvitia.peopledesk.dashboard;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.events.EventsActivity;
import com.lanvitia.peopledesk.events.detail.EventsDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Notifications from the home bell, and celebrations (wishes and comments) from the home feed's events card. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    @Test
    public void anUnreadNotificationIsMarkedReadAndOpensWhatItNames() throws Exception {
        Activity dashboard = Home.logIn("EMP1001", "Welcome@123");
        // The bell icon in the toolbar opens NotificationActivity.
        Home.tap(dashboard.findViewById(R.id.iv_notification_tool_bar));
        Activity notifications = Home.next(NotificationActivity.class);
        String text = Home.text(notifications);
        assertTrue(text, text.contains("Birthdays today") && text.contains("Quarterly town hall"));

        // Row index 1 is the announcement notification, which the server stores with id 1.
        Home.tap(Home.row(notifications.findViewById(R.id.rv_notification), 1));
        StandIn.settle(1500);
        for (JsonElement n : StandIn.server().list("notifications")) {
            if (n.getAsJsonObject().get("id").getAsInt() == 1) {
                assertEquals(0, n.getAsJsonObject().get("read_flag").getAsInt());
            }
        }
        // StandIn.nextScreen waits for the next started screen. A null result fails assertNotNull,
        // and a missing ANNOUNCEMENT_ID extra returns the default -1, so either failure is caught.
        Intent opened = StandIn.nextScreen(2000);
        assertNotNull(opened);
        assertEquals(AnnouncementDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("ANNOUNCEMENT_ID", -1));
    }

    @Test
    public void aColleagueIsWishedFromTheEventsButNobodyCanWishThemselves() throws Exception {
        Activity dashboard = Home.logIn("EMP1001", "Welcome@123");
        Home.tap(Home.inFeed(dashboard, R.id.llEvents));
        Activity events = Home.next(EventsActivity.class);
        // Row 0 of the member list is Ravi Kumar's celebration when EMP1001 is logged in.
        RecyclerView people = events.findViewById(R.id.rv_recycle_member_list);
        View ravi = Home.row(people, 0);
        assertTrue(Home.text(events), Home.text(events).contains("Ravi Kumar"));
        Home.tap(ravi.findViewById(R.id.iv_wish));
        StandIn.settle(1500);
        boolean wished = false;
        // wished becomes true if any wish is by EMP1001 for celebrate_employee_id 1002. Note that
        // the celebrated person is matched by a number while the wisher is matched by the user_id
        // string.
        for (JsonElement w : StandIn.server().list("celebration_wishes")) {
            JsonObject wish = w.getAsJsonObject();
            wished |= wish.get("by_user_id").getAsString().equals("EMP1001") && wish.get("celebrate_employee_id").getAsInt() == 1002;
        }
        assertTrue(wished);

        // Logging in again as EMP1002 makes row 0 his own celebration, so the wish tap must be
        // refused with a dialog instead of being sent.
        dashboard = Home.logIn("EMP1002", "Welcome@123");
        Home.tap(Home.inFeed(dashboard, R.id.llEvents));
        events = Home.next(EventsActivity.class);
        Home.tap(Home.row(events.findViewById(R.id.rv_recycle_member_list), 0).findViewById(R.id.iv_wish));
        StandIn.settle(1500);
        assertTrue(Home.dialogs(), Home.dialogs().contains("You cannot wish yourself"));
    }

    @Test
    public void twoBirthdaysTodayShowTwoFacesOnTheEventsCard() throws Exception {
        // This entry adds a second birthday today, for TL2001 (event_type 1, filter_type "today"),
        // next to the one already in the data.
        JsonObject leader = new JsonObject();
        leader.addProperty("user_id", "TL2001");
        leader.addProperty("event_type", 1);
        leader.addProperty("filter_type", "today");
        leader.addProperty("celebrate_year", "");
        JsonArray celebrations = StandIn.server().list("celebrations");
        celebrations.add(leader);
        try {
            Activity dashboard = Home.logIn("EMP1001", "Welcome@123");
            View card = dashboard.getWindow().getDecorView();
            // With two birthdays, the second face (rl_user_2) shows and the third (rl_user_3)
            // stays GONE. One more birthday would be needed to show it.
            assertEquals(View.VISIBLE, Home.shown(card, "Birthdays", R.id.rl_user_2).getVisibility());
            assertEquals(View.GONE, Home.shown(card, "Birthdays", R.id.rl_user_3).getVisibility());
        } finally {
            // Removing the added entry keeps the celebrations list as it was for other tests, even
            // if an assertion failed.
            celebrations.remove(leader);
        }
    }

    @Test
    public void aCommentOnAColleaguesCelebrationIsPostedAndListed() throws Exception {
        Activity dashboard = Home.logIn("EMP1001", "Welcome@123");
        Home.tap(Home.inFeed(dashboard, R.id.llEvents));
        Activity events = Home.next(EventsActivity.class);
        // The comment icon on a row opens the detail screen with ACTION_TYPE "comment" rather than
        // a wish.
        Home.tap(Home.row(events.findViewById(R.id.rv_recycle_member_list), 0).findViewById(R.id.iv_comment));
        Activity detail = Home.next(EventsDetailActivity.class);
        assertEquals("comment", detail.getIntent().getStringExtra("ACTION_TYPE"));
        // Tapping the first suggestion fills et_comment with "Happy birthday!". The appended "
        // Have a great year, Ravi" then makes the full expected text "Happy birthday! Have a great
        // year, Ravi".
        Home.tap(Home.row(detail.findViewById(R.id.rv_recycle_suggestion), 0));
        TextView comment = detail.findViewById(R.id.et_comment);
        comment.append(" Have a great year, Ravi");
        Home.tap(detail.findViewById(R.id.tv_post));
        StandIn.settle(1500);
        assertTrue(Home.dialogs(), Home.dialogs().contains("Comment posted"));
        JsonObject posted = null;
        // The loop keeps the last comment by EMP1001, so any earlier comments by her do not mask
        // the new one.
        for (JsonElement c : StandIn.server().list("celebration_comments")) {
            posted = c.getAsJsonObject().get("by_user_id").getAsString().equals("EMP1001") ? c.getAsJsonObject() : posted;
        }
        assertNotNull(posted);
        assertEquals("Happy birthday! Have a great year, Ravi", posted.get("comment").getAsString());
        assertEquals(1002, posted.get("celebrate_employee_id").getAsInt());

        // Closing the success dialog with tv_ok lets the detail screen list the posted comment.
        Home.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        StandIn.settle(1500);
        assertTrue(Home.text(detail), Home.text(detail).contains("Happy birthday! Have a great year, Ravi"));
    }
}
