/*
 * Drives dashboard tools end to end under Robolectric against the StandIn server. Each test logs
 * in through Home, works a screen by tapping views and settling pending work, then checks what the
 * screen shows, what it started, and what the server's lists or the preferences now hold. The
 * quick-link tests share quickLink, which opens the dashboard's floating link list and taps one
 * row by position, so they depend on the order of that list. The one test that changes the
 * server's dashboard settings sets them back in a finally block, so later logins see the original
 * popups.
 */
package com.lanvitia.peopledesk.dashboard;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.events.EventsActivity;
import com.lanvitia.peopledesk.mytab.ApplyLeaveActivity;
import com.lanvitia.peopledesk.push.HepMessagingService;
import com.lanvitia.peopledesk.push.HepPushActivity;
import com.lanvitia.peopledesk.settings.NotificationSoundActivity;
import com.lanvitia.peopledesk.signin.Ui;
import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chat bot, the SOS call, the notification sounds, comp-off and push messages. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    @Test
    public void theHrBotFromTheQuickLinksAnswersThroughItsQuickRepliesAndDropDown() throws Exception {
        // Quick link 1 leads to BotActivity, as Home.next checks on the next line.
        quickLink(Home.logIn("EMP1001", "Welcome@123"), 1);
        Activity bot = Home.next(BotActivity.class);
        // Settling with 3000 lets the bot screen's delayed work run before its greeting is read.
        StandIn.settle(3000);
        assertTrue(Home.text(bot), Home.text(bot).contains("Hello Asha Verma! Choose a topic below and I will help you."));

        RecyclerView messages = bot.findViewById(R.id.rv_bot_messages);
        // Each bot reply is a row of the messages list, so the newest reply, the one carrying the
        // quick replies, is the last row; the index is read again after the tap because each reply
        // adds rows.
        int last = messages.getAdapter().getItemCount() - 1;
        // Taps the first quick reply inside the newest message, whose answer carries the drop-down
        // list used next.
        Home.tap(Home.row(Home.row(messages, last).findViewById(R.id.rv_quick_links), 0));
        StandIn.settle(1500);
        last = messages.getAdapter().getItemCount() - 1;
        // Taps the first drop-down item of that newer reply; the final assertion checks the answer
        // text it produces.
        Home.tap(Home.row(Home.row(messages, last).findViewById(R.id.rv_drop_down_items), 0));
        StandIn.settle(1500);
        assertTrue(Home.text(bot), Home.text(bot).contains("Christmas falls on 25 Dec 2026, Friday."));
    }

    @Test
    public void theSosQuickLinkAsksFirstThenLogsTheCallDialsAndThanksOnce() throws Exception {
        Activity dashboard = Home.logIn("EMP1001", "Welcome@123");
        // CALL_PHONE is granted up front so that confirming in the dialog can end in an
        // ACTION_CALL intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        // Drains every activity the dashboard started at login, such as its permission requests,
        // so none is mistaken for the call intent read later.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            StandIn.settle(0); // the dashboard's own permission requests
        }
        quickLink(dashboard, 3);
        assertTrue(Home.dialogs(), Home.dialogs().contains("Call the security desk at 9800012345?"));
        // Counts the popup logs before confirming, so the new entry can be found at that index
        // rather than by its content.
        int logs = StandIn.server().list("popup_logs").size();
        // Confirming through the dialog's call-now view is what logs the call and starts the dial.
        Home.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_call_now));
        Intent call = StandIn.nextScreen(3000);
        assertNotNull(call);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9800012345", call.getDataString());
        // The entry appended at index logs is the call just made, holding its type and the
        // employee's id.
        JsonObject log = StandIn.server().list("popup_logs").get(logs).getAsJsonObject();
        assertEquals("call", log.get("type").getAsString());
        assertEquals("EMP1001", log.get("user_id").getAsString());

        // Turns on the thank-you flag in the server's dashboard popups so the next login shows it;
        // the finally block sets it back to 0 so other tests log in without the popup.
        JsonObject popups = StandIn.server().db.getAsJsonObject("dashboard_settings").getAsJsonObject("popups");
        popups.addProperty("sos_thanks_flag", 1);
        try {
            Home.logIn("EMP1001", "Welcome@123");
            assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.iv_image)); // the thank-you after the call
            assertTrue(log.get("thanked").getAsBoolean());
        } finally {
            popups.addProperty("sos_thanks_flag", 0);
        }
    }

    @Test
    public void applyLeaveOpensFromTheQuickLinks() throws Exception {
        // Quick link 2 opens ApplyLeaveActivity, and the reason field's label shows that the form
        // drew.
        quickLink(Home.logIn("EMP1001", "Welcome@123"), 2);
        Activity leave = Home.next(ApplyLeaveActivity.class);
        assertTrue(Home.text(leave), Home.text(leave).contains("Reason for leave"));
    }

    /** Opens the quick links through their button on the dashboard and taps the link at position. */
    private static void quickLink(Activity dashboard, int position) {
        View button = dashboard.findViewById(R.id.fab_quick_link);
        // The quick-link button must be visible on the dashboard; if the login left it hidden, the
        // test fails here rather than at a missing row.
        assertEquals(View.VISIBLE, button.getVisibility());
        Home.tap(button);
        RecyclerView links = dashboard.findViewById(R.id.rv_quick_link_options);
        // Tapping the button shows the options list, and its visibility is checked so a failed tap
        // is reported clearly.
        assertEquals(View.VISIBLE, links.getVisibility());
        // The click goes to each row's rl_parent view, not to the row itself.
        Home.tap(Home.row(links, position).findViewById(R.id.rl_parent));
    }

    @Test
    public void aSoundSwitchedOnIsSavedForTheEmployee() throws Exception {
        Home.logIn("EMP1001", "Welcome@123");
        // The screen is built on its own rather than reached from the dashboard, and it relies on
        // the login above for the employee.
        Activity sounds = Robolectric.buildActivity(NotificationSoundActivity.class).setup().get();
        StandIn.settle(1500);
        RecyclerView list = sounds.findViewById(R.id.rvNotificationSounds);
        ((SwitchCompat) Home.row(list, 2).findViewById(R.id.switchView)).setChecked(true);
        // The loop below expects the switched row, index 2, to be the sound whose id is 3.
        Home.tap(sounds.findViewById(R.id.tvSubmit));
        StandIn.settle(1500);
        assertTrue(Home.dialogs(), Home.dialogs().contains("Notification sound settings updated"));
        // Scans every sound for id 3 and checks that its by_user map records 1 for EMP1001; other
        // sounds are not checked.
        for (JsonElement e : StandIn.server().list("notification_sounds")) {
            JsonObject sound = e.getAsJsonObject();
            if (sound.get("id").getAsInt() == 3) {
                assertEquals(1, sound.getAsJsonObject("by_user").get("EMP1001").getAsInt());
            }
        }
    }

    @Test
    public void compOffNeedsAWorkedDateAndIsAppliedOncePerDate() throws Exception {
        Home.logIn("EMP1001", "Welcome@123");
        StandInServer server = StandIn.server();
        // Opened with FROM set to HOME, the extra the screen is given here.
        Activity compOff = Robolectric.buildActivity(ApplyCompoffActivity.class, new Intent().putExtra("FROM", "HOME")).setup().get();
        ((TextView) compOff.findViewById(R.id.et_reason)).setText("Worked on the stock audit");
        // Applying with a reason but no worked date must stop at the select-a-worked-date message.
        Home.tap(compOff.findViewById(R.id.tv_apply));
        assertTrue(Home.dialogs(), Home.dialogs().contains(compOff.getString(R.string.pls_sel_worked_date)));

        Home.tap(compOff.findViewById(R.id.tv_worked_date));
        // The worked date is two days before today, so on the 10th the picker is set to the 8th;
        // Calendar.add rolls back the month and year when needed.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -2);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // Pressing the positive button fires the picker's date-set callback, which fills in the
        // worked date.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Counting requests before applying lets the checks below prove that exactly one request
        // was stored.
        int before = server.list("compoff_requests").size();
        Home.tap(compOff.findViewById(R.id.tv_apply));
        StandIn.settle(1500);
        assertEquals(before + 1, server.list("compoff_requests").size());
        assertTrue(Home.dialogs(), Home.dialogs().contains("Comp-off applied successfully"));

        // Applying again for the same date must leave the count at before + 1 and show the
        // already-applied message.
        Home.tap(compOff.findViewById(R.id.tv_apply));
        StandIn.settle(1500);
        assertEquals(before + 1, server.list("compoff_requests").size());
        assertTrue(Home.dialogs(), Home.dialogs().contains("Comp-off is already applied for this date"));
    }

    @Test
    public void aPushMessageIsShownAndTappingItOpensTheScreenItNames() throws Exception {
        Home.logIn("EMP1001", "Welcome@123");
        // The dashboard is paused and stopped so the message arrives with no screen in front.
        Home.dashboard.pause().stop();
        // The data bundle holds the type, id, title and body of the message, all as strings.
        Bundle data = new Bundle();
        data.putString("push_type", "announcement");
        data.putString("push_id", "1");
        data.putString("title", "Quarterly town hall");
        data.putString("body", "Join the town hall on Friday at 4 PM.");
        // onMessageReceived is called directly on a service that Robolectric built.
        HepMessagingService service = Robolectric.buildService(HepMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage(data));
        StandIn.settle(500);

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertFalse(shown.isEmpty());
        // The newest notification is taken as the one just posted, since the list may hold earlier
        // ones.
        Notification push = shown.get(shown.size() - 1);
        assertEquals("Quarterly town hall", String.valueOf(shadowOf(push).getContentTitle()));
        // getSavedIntent reads the intent wrapped in the notification's PendingIntent without
        // firing it.
        Intent tap = shadowOf(push.contentIntent).getSavedIntent();
        assertEquals(AnnouncementDetailsActivity.class.getName(), tap.getComponent().getClassName());
        // push_id arrives as the string 1, but the detail screen is handed it as an int extra.
        assertEquals(1, tap.getIntExtra("ANNOUNCEMENT_ID", -1));
        Activity detail = StandIn.open(tap);
        StandIn.settle(1500);
        assertTrue(Home.text(detail), Home.text(detail).contains("Join the town hall on Friday at 4 PM in the main hall."));

        // A message the system drew itself comes back through HepPushActivity with its data as extras.
        Robolectric.buildActivity(HepPushActivity.class, new Intent(RuntimeEnvironment.getApplication(), HepPushActivity.class)
                .putExtra("push_type", "birthday_list").putExtra("push_id", "").putExtra("title", "Birthdays today")).setup();
        // The push screen forwards to another screen; birthday_list with an empty id must lead to
        // EventsActivity with EVENT_TYPE 1.
        Intent next = StandIn.nextScreen(3000);
        assertNotNull(next);
        assertEquals(EventsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("EVENT_TYPE"));
    }

    @Test
    public void aPushMessageWithoutAPushTypeLeavesNoEmptyScreenBehind() throws Exception {
        Home.logIn("EMP1001", "Welcome@123");
        // A title and body without push_type give the screen nothing to open, so it must finish at
        // once.
        Activity plain = Robolectric.buildActivity(HepPushActivity.class, new Intent(RuntimeEnvironment.getApplication(), HepPushActivity.class)
                .putExtra("title", "Quarterly town hall").putExtra("body", "Join the town hall on Friday at 4 PM.")).setup().get();
        assertTrue(plain.isFinishing());
        // An intent with no extras at all must finish it too.
        Activity bare = Robolectric.buildActivity(HepPushActivity.class, new Intent(RuntimeEnvironment.getApplication(), HepPushActivity.class)).setup().get();
        assertTrue(bare.isFinishing());
    }

    @Test
    public void aNewPushTokenIsRegisteredForTheEmployeeWhenNoneIsStored() throws Exception {
        Home.logIn("EMP1002", "Welcome@123");
        StandInServer server = StandIn.server();
        // a registration that failed earlier left no token stored on the phone
        LanvitiaPreferenceManager.setString("com_lanvitia_people_deskpush_token", "");
        HepMessagingService service = Robolectric.buildService(HepMessagingService.class).create().get();
        // Registration is awaited with Ui.until, which polls the condition; the message passed
        // with it prints the stored list if the entry never appears.
        service.onNewToken("token-after-refresh-1002");
        Ui.until(() -> {
            for (JsonElement e : server.list("push_tokens")) {
                JsonObject entry = e.getAsJsonObject();
                // The user id is matched ignoring case, and the token is matched exactly.
                if (entry.get("user_id").getAsString().equalsIgnoreCase("EMP1002")
                        && entry.get("push_token").getAsString().equals("token-after-refresh-1002")) {
                    return true;
                }
            }
            return false;
        }, "the new token kept for EMP1002, kept: " + server.list("push_tokens"));
        // Once registered, the new token is also saved under the same preference key that was
        // cleared above.
        assertEquals("token-after-refresh-1002", LanvitiaPreferenceManager.getString("com_lanvitia_people_deskpush_token", ""));
    }
}
