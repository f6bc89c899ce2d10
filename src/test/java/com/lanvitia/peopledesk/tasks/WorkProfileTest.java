package com.lanvitia.peopledesk.tasks;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.authentication.FirstTimeMobileActivity;
import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager;
import com.lanvitia.peopledesk.videoupload.ResumeQuestionActivity;
import com.lanvitia.peopledesk.videoupload.VideoCameraRecoderActivity;
import com.lanvitia.peopledesk.workprofile.WorkProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Work profile: the overview of the employee's sections and the profile score kept for the dashboard, and the mobile
 * number verified from it (Truecaller is not usable, so the app's own OTP screen), an education entry edited in its
 * form, a resume document uploaded, and a video resume question opened.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkProfileTest {

    /**
     * Casts whatever the id finds to TextView, so a missing id gives a NullPointerException and a
     * non-text view gives a ClassCastException. Either one fails the test at the lookup.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theWorkProfileShowsPersonalDetailsAndEducationWithTheProfileScore() throws Exception {
        Tasks.signIn("EMP1001");
        // as the dashboard's "work_profile" link opens it once the mobile number is verified (ProjectUtils.redirect)
        Activity profile = Robolectric.buildActivity(WorkProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WorkProfileActivity.class)).setup().get();
        // Gives the screen's requests time to be answered before any row is read. Without it the
        // section list may still be empty, and Tasks.row then throws an AssertionError that quotes
        // any alert showing.
        StandIn.settle(1500);
        RecyclerView sections = profile.findViewById(R.id.rv_work_profile);
        View personal = Tasks.row(sections, 0);
        assertEquals("Personal details", text(personal, R.id.tv_profile_title));
        // Each section row holds its own inner rv_profile_inner list. The first Tasks.row lays out
        // the outer list so section 0 is bound, and the second lays out that inner list.
        View mobile = Tasks.row(personal.findViewById(R.id.rv_profile_inner), 0);
        assertEquals("Mobile number", text(mobile, R.id.tv_title_pgtitle));
        assertEquals("9800000001", text(mobile, R.id.tv_title_text));
        assertEquals("Verify", text(mobile, R.id.tv_title_pgstatus));
        assertEquals("Verified", text(Tasks.row(personal.findViewById(R.id.rv_profile_inner), 1), R.id.tv_title_pgstatus));
        assertEquals("Education", text(Tasks.row(sections, 1), R.id.tv_profile_title));
        // getJson reads the wp_percentage field from the JSON kept under the emp_details
        // preference. This is where the screen stores the profile score after loading.
        assertEquals("100", LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskwp_percentage"));
    }

    @Test
    public void theMobileNumberIsVerifiedByTheAppsOwnOtpWhenTruecallerIsNotUsable() throws Exception {
        // EMP1002 is used so the prefilled number (9800000002) and the OTP looked up later belong
        // to this test's employee.
        StandInServer server = Tasks.signIn("EMP1002");
        // the company has Truecaller switched on (the dashboard's true_caller_flag); this phone has no Truecaller app
        LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_ft_true_caller_flag", "1");
        Activity profile = Robolectric.buildActivity(WorkProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WorkProfileActivity.class)).setup().get();
        StandIn.settle(1500);
        RecyclerView sections = profile.findViewById(R.id.rv_work_profile);
        // Clicking the mobile row's content starts a screen for result.
        // getNextStartedActivityForResult keeps the intent and its request code so that
        // receiveResult can match them later.
        Tasks.row(Tasks.row(sections, 0).findViewById(R.id.rv_profile_inner), 0).findViewById(R.id.ll_content).performClick();
        ShadowActivity.IntentForResult verify = shadowOf(profile).getNextStartedActivityForResult();
        Activity otp = StandIn.open(verify.intent);
        assertEquals(FirstTimeMobileActivity.class, otp.getClass());
        // With the company flag set to 1 and no Truecaller app on the device, the OTP screen hides
        // its Truecaller block.
        assertEquals(View.GONE, otp.findViewById(R.id.rl_true_caller).getVisibility());
        assertEquals("9800000002", ((TextView) otp.findViewById(R.id.et_mobile_number)).getText().toString());
        otp.findViewById(R.id.btn_send_code).performClick();
        StandIn.settle(1000);
        ((TextView) otp.findViewById(R.id.et_otp)).setText(Tasks.mine(server, "otps", "EMP1002").get(0).get("otp").getAsString());
        otp.findViewById(R.id.btn_otp_submit).performClick();
        StandIn.settle(1000);
        assertEquals("Your mobile number is verified.", Tasks.alert());
        // The success alert is dismissed before the result is passed back, in the same order a
        // user would follow.
        Tasks.ok();
        shadowOf(profile).receiveResult(verify.intent, shadowOf(otp).getResultCode(), shadowOf(otp).getResultIntent());
        StandIn.settle(1500);
        // The rows are looked up again after the reload, because the old holders may have been
        // rebound or dropped.
        assertEquals("Verified", text(Tasks.row(Tasks.row(sections, 0).findViewById(R.id.rv_profile_inner), 0), R.id.tv_title_pgstatus));
    }

    @Test
    public void aVideoResumeQuestionOpensWithItsIntroductionAndThenTheRecorder() throws Exception {
        Tasks.signIn("EMP1003");
        // Permissions are granted before the screens are built, so the shadow application reports
        // them as held whenever the question and recorder screens check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity profile = Robolectric.buildActivity(WorkProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WorkProfileActivity.class)).setup().get();
        StandIn.settle(1500);
        // Section index 2 is the Video resume section. Its inner row 1 is the second question,
        // which is why the counter reads "Question 2 of 2".
        View videos = Tasks.row(profile.findViewById(R.id.rv_work_profile), 2);
        assertEquals("Video resume", text(videos, R.id.tv_profile_title));
        Tasks.row(videos.findViewById(R.id.rv_profile_inner), 1).findViewById(R.id.ll_empty).performClick();
        Activity question = StandIn.open(shadowOf(profile).getNextStartedActivity());
        assertEquals(ResumeQuestionActivity.class, question.getClass());
        assertEquals("Question 2 of 2", ((TextView) question.findViewById(R.id.tv_video_question_count)).getText().toString());
        assertEquals("What are you best at?", ((TextView) question.findViewById(R.id.tv_video_question_text)).getText().toString());

        question.findViewById(R.id.btn_video_question_start).performClick();
        // Pressing start finishes the question screen and starts the recorder, so isFinishing is
        // already true right after the click.
        assertTrue(question.isFinishing());
        // the recorder opens on the same question; recording itself needs a camera surface Robolectric does not have
        Activity recorder = StandIn.open(shadowOf(question).getNextStartedActivity());
        assertEquals(VideoCameraRecoderActivity.class, recorder.getClass());
        assertEquals("What are you best at?", ((TextView) recorder.findViewById(R.id.tv_video_record_question)).getText().toString());
        assertEquals("Question 2 of 2", ((TextView) recorder.findViewById(R.id.tv_video_record_qcount)).getText().toString());
    }

    @Test
    public void anEducationEntryIsEditedInItsFormAndAnEmptyRequiredFieldIsRefused() throws Exception {
        StandInServer server = Tasks.signIn("EMP1001");
        Activity profile = Robolectric.buildActivity(WorkProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WorkProfileActivity.class)).setup().get();
        StandIn.settle(1500);
        RecyclerView entries = Tasks.row(profile.findViewById(R.id.rv_work_profile), 1).findViewById(R.id.rv_profile_inner);
        // The View Details action sits on the last row of the education list, hence getItemCount()
        // - 1. With three rows, for example, that is position 2.
        View details = Tasks.row(entries, entries.getAdapter().getItemCount() - 1).findViewById(R.id.tv_action);
        assertEquals("View Details", ((TextView) details).getText().toString());
        details.performClick();
        ShadowActivity.IntentForResult edit = shadowOf(profile).getNextStartedActivityForResult();
        Activity form = StandIn.open(edit.intent);
        StandIn.settle(1500);
        // The form reuses the rv_work_profile id. Its row 0 holds the field group, and field index
        // 1 is the institute.
        RecyclerView fields = Tasks.row(form.findViewById(R.id.rv_work_profile), 0).findViewById(R.id.rv_profile_group);
        EditText institute = Tasks.row(fields, 1).findViewById(R.id.edt_text);
        assertEquals("Christ University, Bengaluru", institute.getText().toString());

        institute.setText("");
        form.findViewById(R.id.btn_save).performClick();
        // The empty required field is refused on the click itself with no settle, so the check
        // happens before any request is made.
        assertEquals("Please enter required fields", Tasks.alert());
        Tasks.ok();
        institute.setText("St. Joseph's College, Bengaluru");
        form.findViewById(R.id.btn_save).performClick();
        StandIn.settle(1000);
        // Confirms the save reached the server: the institute of the first education entry in
        // EMP1001's work_profiles record.
        assertEquals("St. Joseph's College, Bengaluru", Tasks.mine(server, "work_profiles", "EMP1001").get(0)
                .getAsJsonArray("education").get(0).getAsJsonObject().get("institute").getAsString());
        shadowOf(profile).receiveResult(edit.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        StandIn.settle(1500);
        // The list is fetched again after the result, because the screen reloads its sections and
        // rebinds the rows.
        entries = Tasks.row(profile.findViewById(R.id.rv_work_profile), 1).findViewById(R.id.rv_profile_inner);
        assertEquals("St. Joseph's College, Bengaluru", text(Tasks.row(entries, 0), R.id.tv_value));
    }

    @Test
    public void aRefusedEmptyFieldAloneTakesTheRedBorder() throws Exception {
        Tasks.signIn("EMP1001");
        Activity profile = Robolectric.buildActivity(WorkProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WorkProfileActivity.class)).setup().get();
        StandIn.settle(1500);
        RecyclerView entries = Tasks.row(profile.findViewById(R.id.rv_work_profile), 1).findViewById(R.id.rv_profile_inner);
        Tasks.row(entries, entries.getAdapter().getItemCount() - 1).findViewById(R.id.tv_action).performClick();
        Activity form = StandIn.open(shadowOf(profile).getNextStartedActivityForResult().intent);
        StandIn.settle(1500);
        RecyclerView fields = Tasks.row(form.findViewById(R.id.rv_work_profile), 0).findViewById(R.id.rv_profile_group);
        ((EditText) Tasks.row(fields, 1).findViewById(R.id.edt_text)).setText("");
        form.findViewById(R.id.btn_save).performClick();
        assertEquals("Please enter required fields", Tasks.alert());
        Tasks.ok();
        // The field rows are fetched again after the alert so that Tasks.row lays them out with
        // their current backgrounds.
        fields = Tasks.row(form.findViewById(R.id.rv_work_profile), 0).findViewById(R.id.rv_profile_group);
        // the border each row's background draws: red on the empty institute only
        assertEquals(form.getColor(R.color.app_text), border(Tasks.row(fields, 0)));
        assertEquals(form.getColor(R.color.w_text_red), border(Tasks.row(fields, 1)));
        assertEquals(form.getColor(R.color.app_text), border(Tasks.row(fields, 2)));
    }

    /**
     * Reads the stroke colour by reflection from the background's constant state, through a field
     * named mStrokeColors such as GradientDrawable's state holds. A background without that field
     * makes this fail.
     */
    private static int border(View row) {
        Drawable background = row.findViewById(R.id.ll_parent).getBackground();
        return ((ColorStateList) ReflectionHelpers.getField(background.getConstantState(), "mStrokeColors")).getDefaultColor();
    }

    @Test
    public void aPdfResumePickedFromTheProfileIsUploadedAndListed() throws Exception {
        StandInServer server = Tasks.signIn("EMP1006");
        // Maps the pdf extension in Robolectric's shadow MimeTypeMap, so looking up the picked
        // file's type gives application/pdf.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf");
        Activity profile = Robolectric.buildActivity(WorkProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WorkProfileActivity.class)).setup().get();
        StandIn.settle(1500);
        View resume = Tasks.row(profile.findViewById(R.id.rv_work_profile), 3);
        assertEquals("Resume", text(resume, R.id.tv_profile_title));
        // Section 3 is Resume. When no resume exists, its inner row 0 shows the Add Resume empty
        // slot.
        View add = Tasks.row(resume.findViewById(R.id.rv_profile_inner), 0).findViewById(R.id.tv_empty);
        assertEquals("Add Resume", ((TextView) add).getText().toString());
        add.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File pdf = new File(profile.getCacheDir(), "resume.pdf");
        // Writes a minimal PDF into the cache directory, so the file Uri returned from the picker
        // points at real bytes the screen can read and upload.
        Files.write(pdf.toPath(), "%PDF-1.4\n%%EOF\n".getBytes(StandardCharsets.US_ASCII));
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        StandIn.settle(1500);

        String url = Tasks.mine(server, "work_profiles", "EMP1006").get(0).getAsJsonObject("resume").get("url").getAsString();
        // The greedy pattern strips everything through the last "/files/" of the stored URL. A URL
        // ending ".../files/abc.pdf", for example, leaves "abc.pdf", the key under which
        // server.uploads keeps the bytes. Those bytes are then compared with the ones written.
        assertEquals("%PDF-1.4\n%%EOF\n", new String(server.uploads.get(url.replaceAll(".*/files/", "")), StandardCharsets.US_ASCII));
        View listed = Tasks.row(Tasks.row(profile.findViewById(R.id.rv_work_profile), 3).findViewById(R.id.rv_profile_inner), 0);
        // The expected date is formatted at the time of the assertion in dd-MM-yyyy with an
        // English locale, matching what the row shows for an upload made today.
        assertEquals("Last updated on : " + new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date()),
                text(listed, R.id.tv_profile_resume_date));
    }

    @Test
    public void aResumePickedWhileTheProfileScreenWasRecreatedIsStillUploaded() throws Exception {
        StandInServer server = Tasks.signIn("EMP1006");
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf");
        ActivityController<WorkProfileActivity> screen = Robolectric.buildActivity(WorkProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WorkProfileActivity.class)).setup();
        Activity profile = screen.get();
        StandIn.settle(1500);
        Tasks.row(Tasks.row(profile.findViewById(R.id.rv_work_profile), 3).findViewById(R.id.rv_profile_inner), 0)
                .findViewById(R.id.tv_empty).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        // the system recreates the profile screen while the file picker is in front (a rotation, say)
        profile = screen.recreate().get();
        StandIn.settle(1500);
        File pdf = new File(profile.getCacheDir(), "resume.pdf");
        Files.write(pdf.toPath(), "%PDF-1.4\n%%EOF\n".getBytes(StandardCharsets.US_ASCII));
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        StandIn.settle(1500);

        String url = Tasks.mine(server, "work_profiles", "EMP1006").get(0).getAsJsonObject("resume").get("url").getAsString();
        // The same key lookup as in the previous test shows the upload reached the server after
        // the recreation.
        assertEquals("%PDF-1.4\n%%EOF\n", new String(server.uploads.get(url.replaceAll(".*/files/", "")), StandardCharsets.US_ASCII));
    }
}
