/*
 * Robolectric tests send a message from the Morning shift's detail through the options behind
 * ll_message. The tv_remove option sends to everyone on the shift from a compose dialog. The
 * tv_mark_attendance option opens SendMessageActivity to pick recipients, and send() then
 * continues to the compose dialog. Both tests check the count in the bottom sheet title and the
 * notifications the server stored. They also check that an empty message, or a message with nobody
 * picked, goes nowhere.
 */
package com.lanvitia.peopledesk.tlshifts;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.teamleader.shiftroaster.sendmessage.SendMessageActivity;
import com.lanvitia.peopledesk.tlteams.TL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A message from a shift's detail to everyone on the shift today, or to the employees picked. */
@RunWith(RobolectricTestRunner.class)
public class ShiftMessageTest {

    @Test
    public void everyoneOnTheShiftGetsTheMessageAndAnEmptyOneIsNotSent() throws Exception {
        StandInServer server = TL.signIn("TL2001");
        Activity detail = morningShift();
        detail.findViewById(R.id.ll_message).performClick();
        // On this option dialog the tv_remove view is the send-to-everyone choice, which leads to
        // the compose dialog.
        TL.dialog().findViewById(R.id.tv_remove).performClick();
        Dialog compose = TL.dialog();
        compose.findViewById(R.id.tv_ok).performClick();
        // Tapping tv_ok with an empty et_message leaves the dialog showing, which is how the test
        // shows an empty message is not sent.
        assertTrue(compose.isShowing());
        ((EditText) compose.findViewById(R.id.et_message)).setText("Stock count at 8 AM tomorrow");
        compose.findViewById(R.id.tv_ok).performClick();
        StandIn.settle(1500);
        // Morning has two assigned employees, so everyone on it means 2.
        assertEquals("Message sent to 2 employee(s)",
                ((TextView) TL.dialog().findViewById(R.id.tv_bottomsheet_title)).getText().toString());
        // Collects the user_id of every notification whose title is the message, in stored order,
        // so both the recipients and their order are checked: EMP1001 and then EMP1002.
        List<String> to = new ArrayList<>();
        for (JsonElement e : server.list("notifications")) {
            JsonObject n = e.getAsJsonObject();
            if (n.get("title").getAsString().equals("Stock count at 8 AM tomorrow")) {
                to.add(n.get("user_id").getAsString());
            }
        }
        assertEquals(List.of("EMP1001", "EMP1002"), to);
    }

    private static Activity morningShift() throws Exception {
        Activity home = TL.home("tl_shift_rostering");
        TL.row(home.findViewById(R.id.rv_list), 0).findViewById(R.id.ll_main).performClick();
        return TL.open(shadowOf(home).getNextStartedActivity());
    }

    /**
     * Taps ll_continue, fills et_message and taps tv_ok without asserting anything, so the caller
     * checks whether an alert or a sent sheet follows.
     */
    private static void send(Activity pick, String message) throws InterruptedException {
        pick.findViewById(R.id.ll_continue).performClick();
        ((EditText) TL.dialog().findViewById(R.id.et_message)).setText(message);
        TL.dialog().findViewById(R.id.tv_ok).performClick();
        StandIn.settle(1500);
    }

    @Test
    public void onlyThePickedEmployeeGetsTheMessageAndNobodyPickedIsRefused() throws Exception {
        StandInServer server = TL.signIn("TL2001");
        Activity detail = morningShift();
        detail.findViewById(R.id.ll_message).performClick();
        TL.dialog().findViewById(R.id.tv_mark_attendance).performClick();
        Activity pick = TL.open(shadowOf(detail).getNextStartedActivity());
        assertTrue(pick instanceof SendMessageActivity);
        RecyclerView staff = pick.findViewById(R.id.rv_list);
        assertEquals(2, staff.getAdapter().getItemCount());

        // No row is selected yet, so the first send must stop at the alert.
        send(pick, "Bring the store keys");
        assertEquals("Please select the employees", TL.alert());
        TL.ok();
        View ravi = TL.row(staff, 1);
        assertEquals("Ravi Kumar", TL.text(ravi, R.id.tv_employee_name));
        // Tapping ll_main toggles selection, and tv_selected_count reports "1 selected".
        ravi.findViewById(R.id.ll_main).performClick();
        assertEquals("1 selected", ((TextView) pick.findViewById(R.id.tv_selected_count)).getText().toString());
        send(pick, "Bring the store keys");
        assertEquals("Message sent to 1 employee(s)",
                ((TextView) TL.dialog().findViewById(R.id.tv_bottomsheet_title)).getText().toString());
        JsonObject sent = server.list("notifications").get(server.list("notifications").size() - 1).getAsJsonObject();
        assertEquals("EMP1002", sent.get("user_id").getAsString());
        assertEquals("Bring the store keys", sent.get("title").getAsString());
        // recipients is compared as its JSON text, so it must be an array holding exactly the
        // string "EMP1002".
        JsonObject record = server.list("tl_sent_notifications").get(server.list("tl_sent_notifications").size() - 1).getAsJsonObject();
        assertEquals("[\"EMP1002\"]", record.get("recipients").toString());
    }
}
