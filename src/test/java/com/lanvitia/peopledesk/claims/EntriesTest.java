package com.lanvitia.peopledesk.claims;

import android.app.Activity;
import android.view.View;

import com.lanvitia.peopledesk.mytab.MyClaimsListActivity;
import com.lanvitia.peopledesk.mytab.claims.ClaimExpenseActivity;
import com.lanvitia.peopledesk.mytab.itdeclaration.ITDeclarationHomeActivity;
import com.lanvitia.peopledesk.signin.Ui;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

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
        shows(Ui.opens(MyClaimsListActivity.class), "Approved");
        Ui.tapEntry(hr, "Expense claim");
        shows(Ui.opens(ClaimExpenseActivity.class), "Create expense");
        Ui.tapEntry(hr, "IT declaration");
        shows(Ui.opens(ITDeclarationHomeActivity.class), "IT declaration for FY 2026-27");
    }

    private static void shows(Activity screen, String text) {
        assertTrue(Ui.text(screen), Ui.text(screen).contains(text));
    }
}
