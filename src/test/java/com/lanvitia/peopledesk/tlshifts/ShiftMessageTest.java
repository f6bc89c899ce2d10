package com.lanvitia.peopledesk.tlshifts;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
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

/** A message from a shift's detail to everyone on the shift today. */
@RunWith(RobolectricTestRunner.class)
public class ShiftMessageTest {

    @Test
    public void everyoneOnTheShiftGetsTheMessageAndAnEmptyOneIsNotSent() throws Exception {
        StandInServer server = TL.signIn("TL2001");
        Activity home = TL.home("tl_shift_rostering");
        TL.row(home.findViewById(R.id.rv_list), 0).findViewById(R.id.ll_main).performClick();
        Activity detail = TL.open(shadowOf(home).getNextStartedActivity());
        detail.findViewById(R.id.ll_message).performClick();
        TL.dialog().findViewById(R.id.tv_remove).performClick();
        Dialog compose = TL.dialog();
        compose.findViewById(R.id.tv_ok).performClick();
        assertTrue(compose.isShowing());
        ((EditText) compose.findViewById(R.id.et_message)).setText("Stock count at 8 AM tomorrow");
        compose.findViewById(R.id.tv_ok).performClick();
        StandIn.settle(1500);
        assertEquals("Message sent to 2 employee(s)",
                ((TextView) TL.dialog().findViewById(R.id.tv_bottomsheet_title)).getText().toString());
        List<String> to = new ArrayList<>();
        for (JsonElement e : server.list("notifications")) {
            JsonObject n = e.getAsJsonObject();
            if (n.get("title").getAsString().equals("Stock count at 8 AM tomorrow")) {
                to.add(n.get("user_id").getAsString());
            }
        }
        assertEquals(List.of("EMP1001", "EMP1002"), to);
    }
}
