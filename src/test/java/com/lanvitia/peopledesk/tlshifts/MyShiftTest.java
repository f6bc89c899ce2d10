/*
 * Opens MyShiftActivity as a signed-in employee, marks the day's Morning shift unavailable, and
 * checks both the screen and the stored request. The click sends the request and a bottom sheet
 * reports it. The main looper is then advanced past the sheet, and the list row is read again to
 * see Cancel Request and the requested status. Last, the stored tl_shift_unavailability entry is
 * checked for the employee, today's date and an approval_flag of 0.
 */
package com.lanvitia.peopledesk.tlshifts;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.teamleader.shiftroaster.MyShiftActivity;
import com.lanvitia.peopledesk.tlteams.TL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.time.LocalDate;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** An employee's own shift of the day (the dashboard's "my_shift" tile): asking to be off it. */
@RunWith(RobolectricTestRunner.class)
public class MyShiftTest {

    @Test
    public void markingUnavailableSendsARequestToTheTeamLeader() throws Exception {
        StandInServer server = TL.signIn("EMP1001");
        // ProjectUtils.redirect("my_shift") starts the screen without extras
        Activity myShift = TL.open(new Intent(RuntimeEnvironment.getApplication(), MyShiftActivity.class));
        RecyclerView list = myShift.findViewById(R.id.rv_list);
        View morning = TL.row(list, 0);
        assertEquals("Morning", TL.text(morning, R.id.tv_shift_name));
        assertEquals("Mark Unavailable", TL.text(morning, R.id.tv_action));

        // ll_action is the clickable area that holds the tv_action label checked above.
        morning.findViewById(R.id.ll_action).performClick();
        StandIn.settle(1500);
        assertEquals("Unavailability for the Morning shift sent for approval",
                ((TextView) TL.dialog().findViewById(R.id.tv_bottomsheet_title)).getText().toString());
        // Idling the main looper for three seconds runs the main-thread tasks due within that
        // time. The list is then settled again before the row is reread.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        StandIn.settle(1500);
        // The row is fetched afresh from the list instead of reading the earlier morning view.
        View again = TL.row(list, 0);
        assertEquals("Cancel Request", TL.text(again, R.id.tv_action));
        assertEquals("Unavailability requested", TL.text(again, R.id.tv_un_avail_status));
        JsonObject request = server.list("tl_shift_unavailability").get(0).getAsJsonObject();
        assertEquals("EMP1001", request.get("user_id").getAsString());
        // date is stored as today's LocalDate in ISO form, so the request is for the day the test
        // runs.
        assertEquals(LocalDate.now().toString(), request.get("date").getAsString());
        assertEquals(0, request.get("approval_flag").getAsInt());
    }
}
