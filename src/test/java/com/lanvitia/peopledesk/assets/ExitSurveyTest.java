package com.lanvitia.peopledesk.assets;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.claims.Steps;
import com.lanvitia.peopledesk.mytab.SiteSelectionTypeDialog;
import com.lanvitia.peopledesk.mytab.seperation.SeparationSurveyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Separation: the exit survey of an employee who has resigned, its checks, and who may take it. */
@RunWith(RobolectricTestRunner.class)
public class ExitSurveyTest {

    /** The exit survey as the dashboard's "survey_seperation" link opens it (ProjectUtils.redirect). */
    private static Activity survey() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeparationSurveyActivity.class);
        // The "FROM" extra is the one the dashboard link puts in; the activity is started directly
        // with it, skipping the dashboard.
        intent.putExtra("FROM", "DASHBOARD");
        Activity survey = Robolectric.buildActivity(SeparationSurveyActivity.class, intent).setup().get();
        StandIn.settle(1500);
        return survey;
    }

    private static void submit(Activity survey) throws InterruptedException {
        Steps.own(survey, R.id.tv_submit).performClick();
        StandIn.settle(1500);
    }

    @Test
    public void aResignedEmployeeAnswersTheExitSurvey() throws Exception {
        StandInServer server = Steps.signIn("EMP1006");
        Activity survey = survey();
        RecyclerView questions = survey.findViewById(R.id.rv_surveys_dynamic);
        assertEquals(3, questions.getAdapter().getItemCount());
        submit(survey);
        // An empty submit stops at the first question, the radio one, so its text fills the
        // "please select" message.
        assertEquals(survey.getString(R.string.please_select_alert, "How was your experience with your manager?"), Steps.alert());
        Steps.ok();
        ((RadioGroup) Steps.row(questions, 0).findViewById(R.id.rg_survey_modetravel_radiogroup)).check(1);
        // With the radio button whose id is 1 now checked, the check moves on to the text area in
        // row 1; that choice is later found stored as answer "2".
        submit(survey);
        assertEquals(survey.getString(R.string.is_mandatory, "What could we have done better?"), Steps.alert());
        Steps.ok();
        ((EditText) Steps.row(questions, 1).findViewById(R.id.et_text_area)).setText("More visits by the area manager");
        // the site picker: the company's sites, searched by name
        Steps.row(questions, 2).findViewById(R.id.tv_survey_spinner).performClick();
        StandIn.settle(1500);
        // Keeps the last SiteSelectionTypeDialog among all dialogs shown so far; if none was
        // shown, picker stays null and the search below fails with a NullPointerException.
        android.app.Dialog picker = null;
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            picker = d instanceof SiteSelectionTypeDialog ? d : picker;
        }
        ((EditText) picker.findViewById(R.id.et_search)).setText("kora");
        // Waits for the list to be filtered to what matches "kora"; exactly one site is expected
        // to remain.
        StandIn.settle(1500);
        RecyclerView sites = picker.findViewById(R.id.rv_list);
        assertEquals(1, sites.getAdapter().getItemCount());
        Steps.clickRow(sites, 0, R.id.tv_dialog_row);
        assertEquals("Bengaluru - Koramangala",
                ((TextView) Steps.row(questions, 2).findViewById(R.id.tv_survey_spinner)).getText().toString());
        submit(survey);
        assertEquals("Thank you for your feedback.", Steps.alert());
        Steps.ok();
        assertTrue(survey.isFinishing());
        // The first stored survey of EMP1006 carries the submitted flag and the answers in
        // question order: index 0 is the radio choice and index 2 the picked site.
        JsonObject done = Steps.mine(server, "separation_surveys", "EMP1006").get(0);
        assertEquals(1, done.get("submitted").getAsInt());
        assertEquals("2", done.getAsJsonArray("answers").get(0).getAsJsonObject().get("survey_answer").getAsString());
        assertEquals("2", done.getAsJsonArray("answers").get(2).getAsJsonObject().get("survey_answer").getAsString());
    }

    @Test
    public void theSurveyIsRefusedToAnEmployeeWhoHasNotResigned() throws Exception {
        Steps.signIn("EMP1005");
        survey();
        // No tap is needed: the refusal appears while the survey loads for an employee without a
        // separation request.
        assertEquals("The exit survey opens once you have applied for separation.", Steps.alert());
    }
}
