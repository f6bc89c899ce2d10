/*
 * Opens EMP1001's HR tab from the dashboard and taps three entries in turn, checking that each
 * starts its screen and that the screen shows the expected text. The same hr view is reused for
 * every tap, and Ui.closeAll after the test closes what was opened.
 */
package com.lanvitia.peopledesk.claims;

import android.view.View;

import com.lanvitia.peopledesk.mytab.MyClaimsListActivity;
import com.lanvitia.peopledesk.mytab.claims.ClaimExpenseActivity;
import com.lanvitia.peopledesk.mytab.itdeclaration.ITDeclarationHomeActivity;
import com.lanvitia.peopledesk.signin.Ui;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Claims, the expense claim and the IT declaration, each opened from its entry in the employee's HR tab. */
@RunWith(RobolectricTestRunner.class)
public class EntriesTest {

    @After
    public void leave() {
        Ui.closeAll();
    }

    @Test
    public void theHrTabOpensClaimsTheExpenseClaimAndTheItDeclaration() throws Exception {
        View hr = Ui.hrTab(Ui.dashboard("EMP1001"));
        Ui.tapEntry(hr, "My claims");
        Ui.shows(Ui.opens(MyClaimsListActivity.class), "Approved");
        Ui.tapEntry(hr, "Expense claim");
        Ui.shows(Ui.opens(ClaimExpenseActivity.class), "Create expense");
        Ui.tapEntry(hr, "IT declaration");
        Ui.shows(Ui.opens(ITDeclarationHomeActivity.class), "IT declaration for FY 2026-27");
    }
}
