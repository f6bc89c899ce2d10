package com.lanvitia.peopledesk.claims;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.mytab.itdeclaration.ITDeclarationHomeActivity;
import com.lanvitia.peopledesk.mytab.itdeclaration.ITDeclarationSubmitActivity;
import com.lanvitia.peopledesk.mytab.itdeclaration.ITEmployeeDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** IT declaration: the home with its sections, the employee details, and submitting the declaration. */
@RunWith(RobolectricTestRunner.class)
public class ItDeclarationTest {

    /** The IT declaration home as the dashboard's "it_declaration" link opens it (ProjectUtils.redirect). */
    private static Activity home() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ITDeclarationHomeActivity.class);
        intent.putExtra("TITLE", "IT Investments");
        Activity home = Robolectric.buildActivity(ITDeclarationHomeActivity.class, intent).setup().get();
        StandIn.settle(1500);
        return home;
    }

    /** Home → Next → Submit → confirm. */
    private static Activity submit(Activity home) throws Exception {
        Steps.own(home, R.id.tv_submit).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ITDeclarationSubmitActivity.class.getName(), next.getComponent().getClassName());
        Activity submit = StandIn.open(next);
        StandIn.settle(1500);
        Steps.own(submit, R.id.tv_submit).performClick();
        assertEquals("Once submitted, the declaration cannot be changed. Submit now?", Steps.alert());
        Steps.ok();
        StandIn.settle(1500);
        return submit;
    }

    @Test
    public void theDeclarationIsSubmittedFromTheHomeAndThenLocked() throws Exception {
        StandInServer server = Steps.signIn("EMP1001");
        Activity home = home();
        assertEquals("Asha Verma", ((TextView) home.findViewById(R.id.tv_name)).getText().toString());
        RecyclerView sections = home.findViewById(R.id.rv_it_list);
        assertEquals(3, sections.getAdapter().getItemCount());
        assertEquals("Section 80C", ((TextView) Steps.row(sections, 0).findViewById(R.id.tv_header)).getText().toString());

        Activity submit = submit(home);
        String total = ((TextView) Steps.own(submit, R.id.tv_grand_total)).getText().toString();
        assertTrue(total, total.endsWith(" 62000"));
        assertEquals("Your IT declaration has been submitted.", Steps.alert());
        Steps.ok();
        assertTrue(submit.isFinishing());
        assertEquals(1, Steps.mine(server, "it_submissions", "EMP1001").size());

        // a submitted declaration offers no Submit any more
        Activity again = home();
        Steps.own(again, R.id.tv_submit).performClick();
        Activity locked = StandIn.open(shadowOf(again).getNextStartedActivity());
        StandIn.settle(1500);
        assertEquals(View.GONE, Steps.own(locked, R.id.tv_submit).getVisibility());
    }

    @Test
    public void theEmployeeDetailsNeedAValidPanAndAreSaved() throws Exception {
        StandInServer server = Steps.signIn("EMP1004");
        Activity home = home();
        home.findViewById(R.id.rl_employee_click).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ITEmployeeDetail.class.getName(), next.getComponent().getClassName());
        Activity details = StandIn.open(next);
        RecyclerView rows = details.findViewById(R.id.rv_employee_detail);
        assertEquals("Farah Khan", ((TextView) Steps.row(rows, 1).findViewById(R.id.tv_desc)).getText().toString());
        Steps.own(details, R.id.tv_submit).performClick();
        assertEquals("PAN is mandatory", Steps.alert());
        Steps.ok();
        EditText pan = Steps.row(rows, 2).findViewById(R.id.et_edit);
        pan.setText("ABCDE12345");
        Steps.own(details, R.id.tv_submit).performClick();
        StandIn.settle(1500);
        assertEquals("Please enter a valid PAN, for example ABCDE1234F.", Steps.alert());
        Steps.ok();
        pan.setText("abcde1234f");
        Steps.own(details, R.id.tv_submit).performClick();
        StandIn.settle(1500);
        assertEquals("Your details have been updated.", Steps.alert());
        Steps.ok();
        assertTrue(details.isFinishing());
        assertEquals("ABCDE1234F", Steps.mine(server, "it_employee_details", "EMP1004").get(0).get("pan").getAsString());
    }

    @Test
    public void anEmptyDeclarationIsRefused() throws Exception {
        StandInServer server = Steps.signIn("EMP1003");
        Activity submit = submit(home());
        assertEquals("Please declare at least one investment before you submit your declaration.", Steps.alert());
        assertFalse(submit.isFinishing());
        assertEquals(0, Steps.mine(server, "it_submissions", "EMP1003").size());
    }
}
