package com.lanvitia.peopledesk.mytab;

import android.view.View;

import com.lanvitia.peopledesk.mytab.dailyactivity.DailyActivityListActivity;
import com.lanvitia.peopledesk.signin.Ui;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNull;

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
        Ui.shows(Ui.opens(MyAttendanceActivity.class), "Present");
        Ui.tapEntry(hr, "Leaves");
        Ui.shows(Ui.opens(MyLeaveListActivity.class), "Casual Leave");
        Ui.tapEntry(hr, "Week off");
        Ui.shows(Ui.opens(MyWeekOffListActivity.class), "Pending");
        Ui.tapEntry(hr, "Daily activity");
        Ui.shows(Ui.opens(DailyActivityListActivity.class), "Store hygiene check");
        Ui.tapEntry(hr, "My documents");
        Ui.shows(Ui.opens(MyDocumentActivity.class), "Form 16");
        Ui.tapEntry(hr, "Work info");
        Ui.shows(Ui.opens(WorkInfoActivity.class), "Meera Iyer");
        // the tab's cards show the data's titles, none of the views their adapter leaves hidden
        for (String hidden : new String[]{"Tv Title", "Tv Title Tl", "Tv Desc Tl", "Tv Title Footer"}) {
            assertNull(hidden, Ui.find(hr, hidden));
        }
    }
}
