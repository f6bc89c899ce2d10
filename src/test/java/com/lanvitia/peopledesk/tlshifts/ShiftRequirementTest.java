/*
 * A Robolectric test raises the Morning shift's staff requirement from its detail's iv_edit. It
 * finds the EditShiftReqBottomSheet among the shown dialogs and bumps the Sales Associate count
 * from 2 to 3. It then checks the detail's Required row and the record stored in
 * tl_shift_requirements.
 */
package com.lanvitia.peopledesk.tlshifts;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.teamleader.shiftroaster.editshift.EditShiftReqBottomSheet;
import com.lanvitia.peopledesk.tlteams.TL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A shift's staff requirement of the day, raised from its detail; the roster then counts against it. */
@RunWith(RobolectricTestRunner.class)
public class ShiftRequirementTest {

    /**
     * Sales Associate starts at 2, iv_plus makes it 3, and tv_done saves it, so the detail must
     * show Required 3 and the server today's date with employee_count 3.
     */
    @Test
    public void aRaisedRequirementIsWhatTheDayIsStaffedAgainst() throws Exception {
        StandInServer server = TL.signIn("TL2001");
        Activity home = TL.home("tl_shift_rostering");
        TL.row(home.findViewById(R.id.rv_list), 0).findViewById(R.id.ll_main).performClick();
        Activity detail = TL.open(shadowOf(home).getNextStartedActivity());
        detail.findViewById(R.id.iv_edit).performClick();
        StandIn.settle(1500);
        // the sheet's own loader is the latest dialog
        Dialog sheet = null;
        // The loop keeps the last EditShiftReqBottomSheet it finds; if none was shown, sheet stays
        // null and the next line throws.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            sheet = shown instanceof EditShiftReqBottomSheet ? shown : sheet;
        }
        View salesAssociates = TL.row(sheet.findViewById(R.id.rv_list), 0);
        assertEquals("Sales Associate", TL.text(salesAssociates, R.id.tv_designation));
        assertEquals("2", ((EditText) salesAssociates.findViewById(R.id.et_count)).getText().toString());
        salesAssociates.findViewById(R.id.iv_plus).performClick();
        sheet.findViewById(R.id.tv_done).performClick();
        StandIn.settle(1500);
        // The three-second idle lets the delayed steps after saving run, so the detail reloads
        // before its rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        StandIn.settle(1500);

        RecyclerView details = detail.findViewById(R.id.rv_list);
        // Row 1 of the detail's rv_list is the Required entry, and its tv_value carries the new
        // count.
        assertEquals("Required", TL.text(TL.row(details, 1), R.id.tv_name));
        assertEquals("3", TL.text(TL.row(details, 1), R.id.tv_value));
        JsonObject change = server.list("tl_shift_requirements").get(0).getAsJsonObject();
        assertEquals(LocalDate.now().toString(), change.get("date").getAsString());
        assertEquals(3, change.getAsJsonArray("roles").get(0).getAsJsonObject().get("employee_count").getAsInt());
    }
}
