package com.lanvitia.peopledesk.mytab;

import android.app.Activity;
import android.view.View;

import com.lanvitia.peopledesk.mytab.dailyactivity.DailyActivityListActivity;
import com.lanvitia.peopledesk.signin.Ui;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** The My tab's screens, each opened from its entry in the HR tab of the employee who signed in. */
@RunWith(RobolectricTestRunner.class)
public class EntriesTest {

    @After
    public void leave() {
        Ui.closeAll();
    }

    @Test
    public void theHrTabOpensEachOfTheEmployeesOwnScreens() throws Exception {
        View hr = Ui.hrTab(Ui.dashboard("EMP1001"));
        Ui.tapEntry(hr, "My attendance");
        shows(Ui.opens(MyAttendanceActivity.class), "Present");
        Ui.tapEntry(hr, "Leaves");
        shows(Ui.opens(MyLeaveListActivity.class), "Casual Leave");
        Ui.tapEntry(hr, "Week off");
        shows(Ui.opens(MyWeekOffListActivity.class), "Pending");
        Ui.tapEntry(hr, "Daily activity");
        shows(Ui.opens(DailyActivityListActivity.class), "Store hygiene check");
        Ui.tapEntry(hr, "My documents");
        shows(Ui.opens(MyDocumentActivity.class), "Form 16");
        Ui.tapEntry(hr, "Work info");
        shows(Ui.opens(WorkInfoActivity.class), "Meera Iyer");
    }

    private static void shows(Activity screen, String text) {
        assertTrue(Ui.text(screen), Ui.text(screen).contains(text));
    }
}
