/*
 * Drives the insurance screens reached from the documents menu under Robolectric and checks its
 * two entries. The group health policy row starts a viewer whose URL is opened and read. The
 * network hospital search alerts until both a state and a city are picked. The helpers open each
 * next screen from the intent the previous screen recorded. For the state and city lists, pick
 * hands the list's result back by hand. leave runs after every test.
 */
package com.lanvitia.peopledesk.mytab;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.signin.Ui;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Insurance, from the documents menu: the employee's policy file, and the network hospitals by state and city. */
@RunWith(RobolectricTestRunner.class)
public class InsuranceTest {

    @After
    public void leave() {
        Ui.closeAll();
    }

    /** The insurance list, from the HR tab's "My documents" of the employee signed in through the login screens. */
    private static Activity insurance() throws Exception {
        View hr = Ui.hrTab(Ui.dashboard("EMP1001"));
        Ui.tapEntry(hr, "My documents");
        Activity menu = Ui.opens(MyDocumentActivity.class);
        // Row 7 of the documents menu leads to the insurance list. clickRow lays the list out at
        // 1080 by up to 4000 pixels before clicking, so a row that is not laid out fails with an
        // AssertionError.
        MyTab.clickRow(menu.findViewById(R.id.rv_documents_list), 7, 0);
        // The menu's start request is only recorded on its shadow, so the insurance list is built
        // from that intent explicitly.
        Activity list = StandIn.open(shadowOf(menu).getNextStartedActivity());
        StandIn.settle(1500);
        return list;
    }

    /** Picks a row of the state or city list that the screen opens, and hands the choice back to it. */
    private static void pick(Activity screen, int viewId, int row) throws Exception {
        screen.findViewById(viewId).performClick();
        Intent asked = shadowOf(screen).getNextStartedActivity();
        Activity list = StandIn.open(asked);
        StandIn.settle(1500);
        MyTab.clickRow(list.findViewById(R.id.rvList), row, R.id.tv_title);
        // Robolectric does not carry the list's setResult back to the caller on its own. The
        // result code and intent recorded on the list are therefore passed to the search screen
        // together with the intent it asked with, which is how its onActivityResult is matched.
        shadowOf(screen).receiveResult(asked, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
    }

    @Test
    public void theGroupHealthPolicyOpensTheEmployeesPolicyFile() throws Exception {
        Activity list = insurance();
        MyTab.clickRow(list.findViewById(R.id.rv_documents_list), 0, 0);
        StandIn.settle(1500);
        Intent viewer = shadowOf(list).getNextStartedActivity();
        // The viewer's title carries the employee id EMP1001, so opening another employee's file
        // fails here.
        assertEquals("GMC_Policy_EMP1001.pdf", viewer.getStringExtra("Title"));
        // The URL extra is opened and read to the end. The policy text must contain the employee's
        // name, which ties the file's content, not just its name, to this employee.
        try (InputStream in = new URL(viewer.getStringExtra("URL")).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("Asha Verma sum insured"));
        }
    }

    @Test
    public void networkHospitalsNeedAStateAndACityAndListThatCitysHospitals() throws Exception {
        Activity list = insurance();
        MyTab.clickRow(list.findViewById(R.id.rv_documents_list), 1, 0);
        Activity search = StandIn.open(shadowOf(list).getNextStartedActivity());
        // Search with nothing chosen must stop at the state check. After a state is picked, it
        // must stop at the city check. Each alert is dismissed with ok before the next step.
        search.findViewById(R.id.tvSearch).performClick();
        assertEquals("Please select state", MyTab.alert());
        MyTab.ok();
        pick(search, R.id.tvState, 0);
        search.findViewById(R.id.tvSearch).performClick();
        assertEquals("Please select city", MyTab.alert());
        MyTab.ok();
        pick(search, R.id.tvCity, 0);
        search.findViewById(R.id.tvSearch).performClick();
        Activity hospitals = StandIn.open(shadowOf(search).getNextStartedActivity());
        StandIn.settle(1500);
        RecyclerView rows = hospitals.findViewById(R.id.rvList);
        // Row 0 of the state list and row 0 of the city list give a city with exactly two
        // hospitals.
        assertEquals(2, rows.getAdapter().getItemCount());
        // each row shows the hospital's name, address and phone, and none of the row's hidden views
        View window = hospitals.getWindow().getDecorView();
        // The window is measured and laid out at 1080 by 1920 before its text is read. The
        // placeholder labels Key, Value and Proceed of the row's hidden views must then be absent.
        window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 1080, 1920);
        String shown = Ui.text(hospitals);
        assertTrue(shown, shown.contains("Sunrise Multispeciality Hospital\nAddress\nHAL 2nd Stage, Indiranagar, Bengaluru\nContact\n08041234567\n"));
        assertFalse(shown, shown.contains("Key\n") || shown.contains("Value\n") || shown.contains("Proceed\n"));
    }
}
