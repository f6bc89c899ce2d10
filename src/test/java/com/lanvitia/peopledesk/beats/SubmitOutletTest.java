/*
 * Tests the screen that submits one outlet activity for several outlets at once, in Robolectric
 * against a StandInServer's outlet_activities list. submitOutlets empties that list and opens
 * BeatSubmitOutletActivity with the beat list it expects. Each test then picks outlet rows,
 * submits into BeatCustomSurvey, answers its two questions and checks what the server kept. The
 * second test adds a clashing record for one picked outlet after the survey opens, so the refusal
 * happens at submit time.
 */
package com.lanvitia.peopledesk.beats;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.beats.customsurvey.BeatCustomSurvey;
import com.lanvitia.peopledesk.beats.submitactivity.BeatSubmitOutletActivity;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.tasks.Tasks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Submitting an outlet activity (outlets not visited) for several outlets at once, from the beat list's report dialog. */
@RunWith(RobolectricTestRunner.class)
public class SubmitOutletTest {

    /** The screen as BeatListActivity opens it for SUBMIT_OUTLET: "All Beats" (-1) first, then the employee's beats. */
    private static Activity submitOutlets() throws Exception {
        // no outlet activity in yet today (the stand-in lives on across this class's tests)
        JsonArray done = StandIn.server().list("outlet_activities");
        // The list is emptied in place, one entry at a time, so the server keeps the same list
        // object and each test starts with no outlet activity for today.
        while (!done.isEmpty()) {
            done.remove(0);
        }
        List<ListDialogResponse> beats = new ArrayList<>();
        beats.add(new ListDialogResponse(-1, "All Beats"));
        beats.add(new ListDialogResponse(301, "Koramangala Monday"));
        beats.add(new ListDialogResponse(302, "HSR Layout Thursday"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BeatSubmitOutletActivity.class);
        // ArrayList implements Serializable, which the cast relies on when the whole list is put
        // into the intent.
        intent.putExtra("BEAT_LIST", (Serializable) beats);
        Activity screen = StandIn.open(intent);
        StandIn.settle(1500);
        return screen;
    }

    @Test
    public void outletsPickedAcrossBeatsAreSubmittedWithTheActivityAnswers() throws Exception {
        StandInServer server = Tasks.signIn("EMP1001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity outlets = submitOutlets();
        RecyclerView list = outlets.findViewById(R.id.rv_beat_outlet_list);
        // All Beats lists the outlets of every beat, four rows in all, and row 3 holds the last
        // outlet.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("HSR Daily Needs", ((TextView) Tasks.row(list, 3).findViewById(R.id.tv_outlet_name)).getText().toString());

        // Submitting with nothing picked is refused. Picking rows 0 and 3 selects outlets 7101 and
        // 7104 across beats, and submit then starts the survey instead of saving.
        outlets.findViewById(R.id.tv_submit).performClick();
        assertEquals(outlets.getString(R.string.act_beat_pls_sel_one_outlet), Tasks.alert());
        Tasks.ok();
        Tasks.row(list, 0).performClick();
        Tasks.row(list, 3).performClick();
        outlets.findViewById(R.id.tv_submit).performClick();
        Intent surveyIntent = shadowOf(outlets).getNextStartedActivity();
        assertEquals(BeatCustomSurvey.class.getName(), surveyIntent.getComponent().getClassName());
        Activity survey = StandIn.open(surveyIntent);
        StandIn.settle(1500);
        RecyclerView questions = survey.findViewById(R.id.rv_survey_questions);
        assertEquals(2, questions.getAdapter().getItemCount());

        // The first question, the reason, is mandatory. Once a radio choice and the free text are
        // set, submit saves one record per picked outlet in list order, 7101 then 7104, with the
        // beat_id asserted as -2.
        survey.findViewById(R.id.tv_submit).performClick();
        assertEquals("Reason is mandatory", Tasks.alert());
        Tasks.ok();
        ((RadioGroup) Tasks.row(questions, 0).findViewById(R.id.rg_survey_modetravel_radiogroup)).check(0);
        ((EditText) Tasks.row(questions, 1).findViewById(R.id.et_survey_edit)).setText("Shutter down at 11 am");
        survey.findViewById(R.id.tv_submit).performClick();
        StandIn.settle(1500);
        assertEquals("Outlet not visited submitted for 2 outlets", Tasks.alert());
        Tasks.ok();
        assertTrue(survey.isFinishing());
        List<JsonObject> mine = Tasks.mine(server, "outlet_activities", "EMP1001");
        assertEquals(2, mine.size());
        assertEquals("7101", mine.get(0).get("outlet_id").getAsString());
        assertEquals("7104", mine.get(1).get("outlet_id").getAsString());
        assertEquals("-2", mine.get(0).get("beat_id").getAsString());

        // The survey's result is delivered to the outlet screen by hand, after which the outlet
        // screen is finishing as well.
        shadowOf(outlets).receiveResult(surveyIntent, shadowOf(survey).getResultCode(), shadowOf(survey).getResultIntent());
        assertTrue(outlets.isFinishing());
    }

    @Test
    public void anOutletSubmittedMeanwhileFromAnotherPhoneIsRefusedAndNothingIsSaved() throws Exception {
        StandInServer server = Tasks.signIn("EMP1001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity outlets = submitOutlets();
        RecyclerView list = outlets.findViewById(R.id.rv_beat_outlet_list);
        Tasks.row(list, 0).performClick();
        Tasks.row(list, 3).performClick();
        outlets.findViewById(R.id.tv_submit).performClick();
        Intent surveyIntent = shadowOf(outlets).getNextStartedActivity();
        Activity survey = StandIn.open(surveyIntent);
        StandIn.settle(1500);
        RecyclerView questions = survey.findViewById(R.id.rv_survey_questions);
        // The survey intent's ACTIVITY_DATE extra dates the clashing record, so it falls on the
        // same day the submit uses.
        String today = surveyIntent.getStringExtra("ACTIVITY_DATE");
        server.list("outlet_activities").add(JsonParser.parseString("{\"user_id\": \"EMP1001\", \"outlet_id\": \"7104\","
                + " \"activity_id\": 20, \"activity_date\": \"" + today + "\"}"));
        ((RadioGroup) Tasks.row(questions, 0).findViewById(R.id.rg_survey_modetravel_radiogroup)).check(1);
        ((EditText) Tasks.row(questions, 1).findViewById(R.id.et_survey_edit)).setText("Owner on leave");
        // The server refuses the whole submit and names 7104. Afterwards EMP1001's only record is
        // the one added above, so 7101 was not saved either.
        survey.findViewById(R.id.tv_submit).performClick();
        StandIn.settle(1500);
        assertEquals("Outlet 7104 is already submitted for today", Tasks.alert());
        Tasks.ok();
        assertEquals(1, Tasks.mine(server, "outlet_activities", "EMP1001").size());
    }
}
