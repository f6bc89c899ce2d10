/*
 * Checks the employee_transfer push by opening the intent HepPushUtils builds for it, as a tap
 * would. It then reads the transfer detail dialog that appears: its title, its effective date and
 * the second row of its details list. Another dialog shows over the detail dialog, so the test
 * scans every shown dialog for the last EmployeeTransferDetailDialog instead of taking the latest
 * one.
 */
package com.lanvitia.peopledesk.tlteams;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.push.HepPushUtils;
import com.lanvitia.peopledesk.teamleader.employeetransfer.EmployeeTransferDetailDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** An employee transferred into the team leader's team, shown from its push (employee_transfer). */
@RunWith(RobolectricTestRunner.class)
public class EmployeeTransferTest {

    @Test
    public void theTransferPushShowsWhoJoinedFromWhere() throws Exception {
        TL.signIn("TL2001");
        // what HepPushActivity starts when the push is tapped
        Intent push = HepPushUtils.getPushRedirectIntent(RuntimeEnvironment.getApplication(), "employee_transfer", "1", "",
                "NOTIFICATION", "Employee transfer").putExtra("FROM_PUSH", true);
        TL.open(push);
        // the detail dialog shows its loader over itself; the loader is the latest dialog
        Dialog transfer = null;
        // The ternary keeps the last matching dialog in show order. If none matches, transfer
        // stays null and the next line fails.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            transfer = shown instanceof EmployeeTransferDetailDialog ? shown : transfer;
        }
        assertEquals("Vikram Singh has joined your team", ((TextView) transfer.findViewById(R.id.tv_title1)).getText().toString());
        assertEquals("Effective from 02 Nov 2026", ((TextView) transfer.findViewById(R.id.tv_title2)).getText().toString());
        RecyclerView details = transfer.findViewById(R.id.rv_list);
        // TL.text(View) puts a newline after each visible TextView, which is why the checks below
        // look for "\n". Passing move as the message prints the whole row on failure.
        String move = TL.text(TL.row(details, 1));
        assertTrue(move, move.contains("Transfer\n"));
        assertTrue(move, move.contains("From outlet:\nAcme Indiranagar\n"));
        assertTrue(move, move.contains("Previous manager:\nDeepa Shetty\n"));
    }
}
