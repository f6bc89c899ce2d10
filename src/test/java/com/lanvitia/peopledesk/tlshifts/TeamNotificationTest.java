/*
 * Robolectric tests cover the team leader's notification tab. compose() ticks one team member and
 * opens the send dialog. The first test sends a titled notification, finds the push_id that the
 * server stored for EMP1002, then signs in as EMP1002 and opens TLPushNotificationActivity with
 * that id to read it. The second checks that a missing title and then missing content each raise
 * an alert and that nothing is recorded.
 */
package com.lanvitia.peopledesk.tlshifts;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.teamleader.notification.TLPushNotificationActivity;
import com.lanvitia.peopledesk.tlteams.TL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A push notification sent by the team leader to chosen team members, and read by one of them. */
@RunWith(RobolectricTestRunner.class)
public class TeamNotificationTest {

    /** Notify tab → tick the member at position → Send: the compose dialog. */
    private static Dialog compose(int position) throws Exception {
        // Tapping the row at position ticks that member, and ll_submit opens the dialog returned
        // after a short settle.
        Activity home = TL.home("tl_notification");
        RecyclerView team = home.findViewById(R.id.rv_emp_list);
        TL.row(team, position).performClick();
        home.findViewById(R.id.ll_submit).performClick();
        StandIn.settle(100);
        return TL.dialog();
    }

    @Test
    public void theChosenMemberReceivesTheNotificationAndCanOpenIt() throws Exception {
        StandInServer server = TL.signIn("TL2001");
        Dialog dialog = compose(1);
        // "1 Number" reflects the single member ticked in compose(1).
        assertEquals("1 Number", ((TextView) dialog.findViewById(R.id.tv_num)).getText().toString());
        ((EditText) dialog.findViewById(R.id.et_title)).setText("Stock audit");
        ((EditText) dialog.findViewById(R.id.et_content)).setText("Please reach the store by 8 AM tomorrow.");
        dialog.findViewById(R.id.tv_submit).performClick();
        StandIn.settle(1500);
        assertEquals("Notification sent to 1 employee(s)", TL.alert());
        TL.ok();
        // Acknowledging the success alert also closes the compose dialog.
        assertTrue(!dialog.isShowing());

        // pushId stays empty unless a notification for EMP1002 carries the sent title, and the
        // assertion below treats empty as not received.
        String pushId = "";
        for (com.google.gson.JsonElement e : server.list("notifications")) {
            if (e.getAsJsonObject().get("user_id").getAsString().equals("EMP1002")
                    && e.getAsJsonObject().get("title").getAsString().equals("Stock audit")) {
                pushId = e.getAsJsonObject().get("push_id").getAsString();
            }
        }
        assertTrue("EMP1002 got no notification", !pushId.isEmpty());

        // Ravi opens it from the push (HepPushUtils: mobile_notification → PUSH_ID)
        TL.signIn("EMP1002");
        Intent push = new Intent(RuntimeEnvironment.getApplication(), TLPushNotificationActivity.class)
                .putExtra("PUSH_ID", pushId).putExtra("FROM_PUSH", true);
        // setup() takes the activity through create, start and resume, so it reads PUSH_ID from
        // the intent before the settle.
        Activity read = Robolectric.buildActivity(TLPushNotificationActivity.class, push).setup().get();
        StandIn.settle(1500);
        assertEquals("Stock audit", ((TextView) read.findViewById(R.id.tv_push_notification_name)).getText().toString());
        assertEquals("Please reach the store by 8 AM tomorrow.",
                ((TextView) read.findViewById(R.id.tv_push_notification_content)).getText().toString());
    }

    @Test
    public void aNotificationNeedsATitleAndContent() throws Exception {
        StandInServer server = TL.signIn("TL2001");
        // The count taken before any submit lets the last assertion show that neither refused
        // attempt added a record.
        int sent = server.list("tl_sent_notifications").size();
        Dialog dialog = compose(0);
        dialog.findViewById(R.id.tv_submit).performClick();
        assertEquals("Please enter title", TL.alert());
        TL.ok();
        ((EditText) dialog.findViewById(R.id.et_title)).setText("Reminder");
        dialog.findViewById(R.id.tv_submit).performClick();
        assertEquals("Please enter content", TL.alert());
        assertEquals(sent, server.list("tl_sent_notifications").size());
    }
}
