/*
 * Tests the surveys screens on one server per signed-in user. The helpers surveyList and survey
 * open the list or a survey straight from intents carrying the same extras the app's own links
 * use. The questions and type helpers address each answer by row, and verifyPhone runs the OTP
 * round trip for the phone question in row 2. The tests follow how answers are checked in order,
 * how a sectioned survey moves forward, and how scanned and recorded answers come back through
 * receiveResult. Each one then compares the question_details the server stored with what was
 * entered.
 */
package com.lanvitia.peopledesk.tasks;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.supportclass.barcodelib.BarcodeCaptureActivity;
import com.lanvitia.peopledesk.tasks.surveys.SurveysActivity;
import com.lanvitia.peopledesk.tasks.surveys.SurveysListActivity;
import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Surveys: the list, filling a survey with its OTP-checked phone answer, its checks, a survey in sections, and a scanned
 * code and a recorded clip as answers. */
@RunWith(RobolectricTestRunner.class)
public class SurveysTest {

    /** The survey list as the dashboard's "surveys" link opens it (ProjectUtils.redirect). */
    private static Activity surveyList() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SurveysListActivity.class);
        // FROM set to "QUICKLINKS" matches how the dashboard's link opens the list.
        intent.putExtra("FROM", "QUICKLINKS");
        Activity list = Robolectric.buildActivity(SurveysListActivity.class, intent).setup().get();
        StandIn.settle(1500);
        return list;
    }

    /** A survey as the list's row click opens it. */
    private static Activity survey(int id) throws Exception {
        // FROM set to "NORMAL" with the survey id is what a row click on the list starts.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SurveysActivity.class);
        intent.putExtra("SURVEY_ID", id);
        intent.putExtra("FROM", "NORMAL");
        Activity survey = Robolectric.buildActivity(SurveysActivity.class, intent).setup().get();
        StandIn.settle(1500);
        return survey;
    }

    private static RecyclerView questions(Activity survey) {
        return survey.findViewById(R.id.rv_surveys_dynamic);
    }

    /**
     * The field id depends on the kind of question: et_survey_edit for text and number answers,
     * et_survey_validate for the phone answer.
     */
    private static void type(Activity survey, int position, int field, String text) {
        ((EditText) Tasks.row(questions(survey), position).findViewById(field)).setText(text);
    }

    /** Asks for an OTP for the phone answer (row 2) and enters the given one, or the one the server sent. */
    private static void verifyPhone(StandInServer server, Activity survey, String userId, String otp) throws Exception {
        // The OTP request is tied to row 2, so the phone question must sit at that position in the
        // survey.
        Tasks.row(questions(survey), 2).findViewById(R.id.tv_validate).performClick();
        StandIn.settle(1000);
        assertEquals("An OTP has been sent to 9876543210", Tasks.alert());
        Tasks.ok();
        Dialog entry = Tasks.dialog();
        List<JsonObject> sent = Tasks.mine(server, "survey_otps", userId);
        // With a null otp, the code most recently recorded for this user is used: after two
        // requests, sent.size() - 1 is index 1. If no code was ever recorded, get(-1) throws.
        String code = otp != null ? otp : sent.get(sent.size() - 1).get("otp").getAsString();
        ((EditText) entry.findViewById(R.id.et_otp)).setText(code);
        entry.findViewById(R.id.tv_submit).performClick();
        // Leaves the verification's outcome alert open, so each caller asserts and dismisses it.
        StandIn.settle(1000);
    }

    @Test
    public void aSurveyFromTheListIsFilledVerifiedAndSubmittedAndThenListedAsCompleted() throws Exception {
        StandInServer server = Tasks.signIn("EMP1001");
        Activity list = surveyList();
        RecyclerView rows = list.findViewById(R.id.rv_recycle_approvals);
        // Row 0 of the pending list is survey 501, as the started intent's extra confirms.
        assertEquals("Store hygiene check", ((TextView) Tasks.row(rows, 0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("31 Jan 2027 | 06:00 PM", ((TextView) Tasks.row(rows, 0).findViewById(R.id.tv_deadline_date)).getText().toString());
        Tasks.row(rows, 0).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(501, open.getIntExtra("SURVEY_ID", -1));
        Activity survey = StandIn.open(open);
        StandIn.settle(1500);
        // Survey 501 has three questions: text, radio and phone.
        assertEquals(3, questions(survey).getAdapter().getItemCount());

        type(survey, 0, R.id.et_survey_edit, "Koramangala Mart");
        ((RadioGroup) Tasks.row(questions(survey), 1).findViewById(R.id.rg_survey_modetravel_radiogroup)).check(0);
        type(survey, 2, R.id.et_survey_validate, "9876543210");
        verifyPhone(server, survey, "EMP1001", null);
        assertEquals("Phone number verified", Tasks.alert());
        Tasks.ok();
        // After a successful OTP, the validate label reads "Verified".
        assertEquals("Verified", ((TextView) Tasks.row(questions(survey), 2).findViewById(R.id.tv_validate)).getText().toString());

        survey.findViewById(R.id.tv_submit).performClick();
        StandIn.settle(1500);
        assertEquals("Thank you! Your survey has been submitted", Tasks.alert());
        Tasks.ok();
        assertTrue(survey.isFinishing());
        // The survey finishes with RESULT_OK, which is what the list receives.
        assertEquals(Activity.RESULT_OK, shadowOf(survey).getResultCode());
        JsonObject saved = Tasks.mine(server, "survey_responses", "EMP1001").get(0);
        // Answers are stored in question order, each with its question_id, its type and the answer
        // as a string. The radio choice is saved as "1".
        assertEquals("[{\"question_id\":9001,\"question_type\":\"text\",\"survey_answer\":\"Koramangala Mart\"},"
                        + "{\"question_id\":9002,\"question_type\":\"radio\",\"survey_answer\":\"1\"},"
                        + "{\"question_id\":9003,\"question_type\":\"phone_number_validate\",\"survey_answer\":\"9876543210\"}]",
                saved.get("question_details").toString());

        // The same RecyclerView now shows the completed tab, which holds only the survey just
        // submitted.
        list.findViewById(R.id.tv_completed).performClick();
        StandIn.settle(1500);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("Store hygiene check", ((TextView) Tasks.row(rows, 0).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void emptyShortAndUnverifiedAnswersAndAWrongOtpStopTheSubmit() throws Exception {
        // A fresh user, so the stored responses checked at the end start empty.
        StandInServer server = Tasks.signIn("EMP1002");
        Activity survey = survey(501);
        survey.findViewById(R.id.tv_submit).performClick();
        // The checks run in order: first the empty mandatory text answer.
        assertEquals("Store name is mandatory", Tasks.alert());
        Tasks.ok();
        type(survey, 0, R.id.et_survey_edit, "KM");
        ((RadioGroup) Tasks.row(questions(survey), 1).findViewById(R.id.rg_survey_modetravel_radiogroup)).check(1);
        survey.findViewById(R.id.tv_submit).performClick();
        // "KM" has 2 characters, one short of the 3-character minimum.
        assertEquals("Store name should have at least 3 characters", Tasks.alert());
        Tasks.ok();
        type(survey, 0, R.id.et_survey_edit, "Koramangala Mart");

        type(survey, 2, R.id.et_survey_validate, "9876543210");
        // "000000" is entered in place of the code the server sent, to trigger a wrong-OTP answer.
        verifyPhone(server, survey, "EMP1002", "000000");
        assertEquals("The OTP you entered is incorrect", Tasks.alert());
        Tasks.ok();
        // A wrong OTP leaves the label at "Tap to validate", so the phone answer stays unverified.
        assertEquals("Tap to validate", ((TextView) Tasks.row(questions(survey), 2).findViewById(R.id.tv_validate)).getText().toString());
        survey.findViewById(R.id.tv_submit).performClick();
        // With every other answer valid, the unverified phone is what blocks the submit, and
        // nothing reaches the server.
        assertEquals(survey.getString(R.string.act_survey_veify_ph_no), Tasks.alert());
        assertTrue(Tasks.mine(server, "survey_responses", "EMP1002").isEmpty());
    }

    @Test
    public void aSurveyInSectionsGoesSectionBySectionAndSubmitsEveryAnswer() throws Exception {
        StandInServer server = Tasks.signIn("EMP1003");
        // Stores employee details with the dashboard domain flag set and the domain pointing at
        // the test server. This is done before survey 502 is created, so the screen sees them when
        // it opens.
        LanvitiaPreferenceManager.setString("com_lanvitia_people_deskemp_details",
                "{\"com_lanvitia_people_deskapp_dashboard_domain_mss_flag\":\"true\",\"com_lanvitia_people_deskapp_dashboard_domain\":\""
                        + server.baseUrl() + "\"}");
        Activity survey = survey(502);
        TextView header = survey.findViewById(R.id.tv_header_toolbar);
        assertEquals("Your work", header.getText().toString());
        // The first section shows a next button instead of submitting straight away.
        assertEquals(android.view.View.VISIBLE, survey.findViewById(R.id.tv_next).getVisibility());
        survey.findViewById(R.id.tv_next).performClick();
        // Moving to the next section checks the current section's mandatory answers first.
        assertEquals("What went well? is mandatory", Tasks.alert());
        Tasks.ok();
        type(survey, 0, R.id.et_survey_edit, "Closed the Diwali targets");
        survey.findViewById(R.id.tv_next).performClick();
        StandIn.settle(1500);
        assertEquals("Your team", header.getText().toString());
        // From the second section on, a back button is shown.
        assertEquals(android.view.View.VISIBLE, survey.findViewById(R.id.tv_back).getVisibility());
        // Row 0 now belongs to the second section's number question, since only the current
        // section's questions are listed.
        type(survey, 0, R.id.et_survey_edit, "9");
        survey.findViewById(R.id.tv_submit).performClick();
        StandIn.settle(1500);
        assertEquals("Thank you! Your survey has been submitted", Tasks.alert());
        JsonObject saved = Tasks.mine(server, "survey_responses", "EMP1003").get(0);
        // Answers from both sections are submitted together; the number is stored as the string
        // "9".
        assertEquals("[{\"question_id\":9101,\"question_type\":\"text\",\"survey_answer\":\"Closed the Diwali targets\"},"
                + "{\"question_id\":9102,\"question_type\":\"number\",\"survey_answer\":\"9\"}]", saved.get("question_details").toString());
    }

    @Test
    public void aScannedShelfTagAndARecordedClipAnswerTheShelfAudit() throws Exception {
        StandInServer server = Tasks.signIn("EMP1004");
        // Camera and microphone permissions are granted so that neither the scan nor the recording
        // stops at a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Activity survey = survey(504);
        Tasks.row(questions(survey), 0).findViewById(R.id.ll_dummy_QRScanner).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(survey).getNextStartedActivityForResult();
        // The scanner slot starts BarcodeCaptureActivity for a result, and its intent carries the
        // reply below.
        assertEquals(BarcodeCaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        // the scan screen opens its camera without a crash; Mobile Vision's detector cannot read a frame here, so the
        // code it would read comes back as the screen returns it
        Robolectric.buildActivity(BarcodeCaptureActivity.class, scan.intent).setup().pause().stop().destroy();
        Barcode code = new Barcode();
        code.rawValue = "8901234567890";
        // The reply uses CommonStatusCodes.SUCCESS as its result code, with the barcode under
        // BarcodeCaptureActivity.BarcodeObject.
        shadowOf(survey).receiveResult(scan.intent, CommonStatusCodes.SUCCESS,
                new Intent().putExtra(BarcodeCaptureActivity.BarcodeObject, code));
        assertEquals("8901234567890", ((TextView) Tasks.row(questions(survey), 0).findViewById(R.id.tv_scanner_details)).getText().toString());

        // Row 1 is the audio question; its empty slot starts the recorder for a result.
        Tasks.row(questions(survey), 1).findViewById(R.id.ll_empty_audio).performClick();
        ShadowActivity.IntentForResult record = shadowOf(survey).getNextStartedActivityForResult();
        Activity recorder = StandIn.open(record.intent);
        recorder.findViewById(R.id.ll_mic_record).performClick();
        // Moving the main looper on by 4 seconds between start and stop makes the end time read
        // "00:04".
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        recorder.findViewById(R.id.ll_stop_record).performClick();
        assertEquals("00:04", ((TextView) recorder.findViewById(R.id.tv_end_time)).getText().toString());
        recorder.findViewById(R.id.tv_submit).performClick();
        // Robolectric's recorder writes nothing: the microphone's bytes go where the recorder was told to write them
        Files.write(Paths.get(shadowOf(recorder).getResultIntent().getStringExtra("AUDIO_URL")), new byte[]{0, 0, 0, 24, 102, 116, 121, 112});
        shadowOf(survey).receiveResult(record.intent, shadowOf(recorder).getResultCode(), shadowOf(recorder).getResultIntent());
        StandIn.settle(1500);

        survey.findViewById(R.id.tv_submit).performClick();
        StandIn.settle(1500);
        assertEquals("Thank you! Your survey has been submitted", Tasks.alert());
        JsonArray answers = Tasks.mine(server, "survey_responses", "EMP1004").get(0).getAsJsonArray("question_details");
        assertEquals("8901234567890", answers.get(0).getAsJsonObject().get("survey_answer").getAsString());
        String url = answers.get(1).getAsJsonObject().get("survey_answer").getAsString();
        // The greedy pattern drops everything up to the last "/files/". For example,
        // "base/files/clip.m4a" becomes "clip.m4a", which must be a key of the server's uploads.
        assertTrue(url, server.uploads.containsKey(url.replaceAll(".*/files/", "")));
    }

    @Test
    public void theShelfAuditIsNotSentWithoutTheScanOrWithoutTheClip() throws Exception {
        // Another fresh user with no stored responses.
        StandInServer server = Tasks.signIn("EMP1005");
        Activity survey = survey(504);
        survey.findViewById(R.id.tv_submit).performClick();
        // With nothing answered, the first refusal names the "Shelf tag" question through the
        // please_select_alert format.
        assertEquals(String.format(survey.getString(R.string.please_select_alert), "Shelf tag"), Tasks.alert());
        Tasks.ok();

        Tasks.row(questions(survey), 0).findViewById(R.id.ll_dummy_QRScanner).performClick();
        Barcode code = new Barcode();
        code.rawValue = "8901234567890";
        // The scanner screen is never built here; its started intent is taken and answered
        // directly.
        shadowOf(survey).receiveResult(shadowOf(survey).getNextStartedActivityForResult().intent, CommonStatusCodes.SUCCESS,
                new Intent().putExtra(BarcodeCaptureActivity.BarcodeObject, code));
        survey.findViewById(R.id.tv_submit).performClick();
        // With the scan answered, the missing clip is the next check, and nothing is stored for
        // this user.
        assertEquals(survey.getString(R.string.please_add_audio), Tasks.alert());
        assertTrue(Tasks.mine(server, "survey_responses", "EMP1005").isEmpty());
    }
}
