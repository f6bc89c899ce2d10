/*
 * Tests query management starting from the query list. The first test raises a query, is refused
 * while the description is empty, and then checks what the server stored. It then hands the
 * report's result back so the list's open count goes from 0 to 1 and the new row appears. The
 * second test opens a resolved query from the second header tab and checks its closure remarks on
 * the detail screen. Both build the list straight from an intent and read texts through the text
 * helper.
 */
package com.lanvitia.peopledesk.tasks;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.query_management.QueryManagementActivity;
import com.lanvitia.peopledesk.query_management.ReportQueryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Queries: raise one from the query list (and its empty-description check), then see it listed and counted. */
@RunWith(RobolectricTestRunner.class)
public class QueriesTest {

    /**
     * Casts the view found by id to TextView, so an id naming another kind of view fails with a
     * ClassCastException.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aQueryRaisedFromTheListIsStoredAndListedAsOpen() throws Exception {
        // EMP1003 starts with no open queries, so the first tab's count reads "0".
        StandInServer server = Tasks.signIn("EMP1003");
        // as the dashboard's "query_management" link opens it (ProjectUtils.redirect)
        Activity list = Robolectric.buildActivity(QueryManagementActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QueryManagementActivity.class)).setup().get();
        StandIn.settle(1500);
        RecyclerView tabs = list.findViewById(R.id.rv_list_header);
        assertEquals("0", text(Tasks.row(tabs, 0), R.id.tv_count));

        // Unlike the incident list, the action opens the report screen directly, with no
        // confirming dialog first.
        list.findViewById(R.id.ll_action).performClick();
        Intent reportIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(ReportQueryActivity.class.getName(), reportIntent.getComponent().getClassName());
        // The report screen is told it may take up to 3 uploads through the MAX_UPLOAD_COUNT
        // extra.
        assertEquals(3, reportIntent.getIntExtra("MAX_UPLOAD_COUNT", -1));
        Activity report = StandIn.open(reportIntent);
        StandIn.settle(500);
        // The only check hit on an empty form is the description.
        report.findViewById(R.id.ll_action).performClick();
        assertEquals("Please enter description", Tasks.alert());
        Tasks.ok();
        ((EditText) report.findViewById(R.id.et_incident_desc)).setText("Form 16 for 2025-26 shows the wrong PAN");
        report.findViewById(R.id.ll_action).performClick();
        StandIn.settle(1500);
        // The number in the confirmation, 7002, is the one the list row shows below after "Query
        // ID: ".
        assertEquals("Your query #7002 has been raised. HR will get back to you soon.",
                ((TextView) Tasks.dialog().findViewById(R.id.tv_lbl_title)).getText().toString());
        // Cancelling the confirmation dialog is what finishes the report screen.
        Tasks.dialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(report.isFinishing());
        List<JsonObject> mine = Tasks.mine(server, "queries", "EMP1003");
        assertEquals("Form 16 for 2025-26 shows the wrong PAN", mine.get(0).get("description").getAsString());

        // The list refreshes only when the report's result is delivered against the original
        // intent, so the count is read after this and a settle.
        shadowOf(list).receiveResult(reportIntent, shadowOf(report).getResultCode(), shadowOf(report).getResultIntent());
        StandIn.settle(1500);
        assertEquals("1", text(Tasks.row(tabs, 0), R.id.tv_count));
        View row = Tasks.row(list.findViewById(R.id.rv_list), 0);
        assertEquals("Form 16 for 2025-26 shows the wrong PAN", text(row, R.id.tvDescription));
        assertEquals("Query ID: 7002", text(row, R.id.tvQueryId));
        assertEquals("Open", text(row, R.id.tv_status));
    }

    @Test
    public void aResolvedQueryOpensWithItsClosureRemarks() throws Exception {
        // EMP1001's resolved query sits under header tab 1.
        Tasks.signIn("EMP1001");
        Activity list = Robolectric.buildActivity(QueryManagementActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QueryManagementActivity.class)).setup().get();
        StandIn.settle(1500);
        Tasks.row(list.findViewById(R.id.rv_list_header), 1).performClick();
        StandIn.settle(1500);
        // The click goes to the row's ll_parent view, not to the row itself.
        Tasks.row(list.findViewById(R.id.rv_list), 0).findViewById(R.id.ll_parent).performClick();
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        // The detail screen gets the query's server id, 1, while the visible query number is 7001.
        assertEquals(1, detailIntent.getIntExtra("ID", -1));
        Activity detail = StandIn.open(detailIntent);
        StandIn.settle(1500);
        View screen = detail.getWindow().getDecorView();
        assertEquals("Query ID: 7001", text(screen, R.id.tvQueryId));
        assertEquals("November payslip is not downloading", text(screen, R.id.tvDescription));
        assertEquals("Payslip re-shared on mail", text(screen, R.id.tvClosureRemarks));
    }
}
