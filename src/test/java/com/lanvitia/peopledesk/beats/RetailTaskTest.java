/*
 * Drives the beats task list screens in Robolectric against a StandInServer, checking both what
 * the screens show and what the server's retail_tasks list holds afterwards. Each test signs an
 * employee in, opens BeatTaskListActivity and acts on task rows through the Tasks and Beats
 * helpers. Any click that starts a screen is followed by reading the next started intent and
 * opening it with StandIn.open. The first test runs a reject, a refused reject, a survey answer
 * and an added task in one sequence, so each later step depends on the list the earlier ones left.
 * The other tests cover paging across a lifecycle restart, and the path from camera to check-in.
 */
package com.lanvitia.peopledesk.beats;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.beats.customsurvey.BeatCustomSurvey;
import com.lanvitia.peopledesk.beats.task.BeatTaskListActivity;
import com.lanvitia.peopledesk.beats.task.RetailTaskCheckInActivity;
import com.lanvitia.peopledesk.camera.CameraActivity;
import com.lanvitia.peopledesk.tasks.Tasks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

import standin.StandInServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Retail tasks from the beats tab's task card: today's and earlier tasks, rejecting one with a reason, doing one,
 * checking in to one first. */
@RunWith(RobolectricTestRunner.class)
public class RetailTaskTest {

    /**
     * Looks a task up by id among EMP1002's retail_tasks on the server, so assertions read the
     * server's state rather than the screen. An unknown id fails the test with the id named,
     * instead of failing later on a null.
     */
    private static JsonObject task(StandInServer server, String id) {
        for (JsonObject task : Tasks.mine(server, "retail_tasks", "EMP1002")) {
            if (task.get("id").getAsString().equals(id)) {
                return task;
            }
        }
        throw new AssertionError("no task " + id);
    }

    /**
     * Clicks reject on the row at position row and picks the entry at index reason in the dialog's
     * list. Callers read the resulting alert straight after, so the settle is part of this step.
     */
    private static void reject(RecyclerView list, int row, int reason) throws InterruptedException {
        Tasks.row(list, row).findViewById(R.id.tv_reject).performClick();
        Tasks.row(Tasks.dialog().findViewById(R.id.rv_dialog_text), reason).findViewById(R.id.tv_dialog_row).performClick();
        StandIn.settle(1500);
    }

    @Test
    public void aTaskIsRejectedWithAReasonUnlessDoneMeanwhileAndAnotherOpensItsQuestions() throws Exception {
        Activity dashboard = Beats.logIn("EMP1002", "Welcome@123");
        StandInServer server = StandIn.server();
        Beats.tap(dashboard.findViewById(R.id.ll_beat));
        StandIn.settle(2000);
        Beats.tap(dashboard.findViewById(R.id.cv_task_parent));
        Activity tasks = Beats.next(BeatTaskListActivity.class, 3000);
        RecyclerView list = tasks.findViewById(R.id.rv_recycle_my_tasks);
        // EMP1002 starts with three tasks in the today list, and the first is the shelf audit that
        // the first reject acts on.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Shelf audit at FreshMart Supermarket", Beats.text(Tasks.row(list, 0), R.id.tv_task_name));

        // Reason index 1 is the second dialog entry, which the alert names as Contact not
        // available. After OK, task 9001 is rejected on the server and leaves the list, so the
        // count drops from 3 to 2 and the next task moves up to row 0.
        reject(list, 0, 1);
        assertEquals("Shelf audit at FreshMart Supermarket rejected: Contact not available", Tasks.alert());
        Tasks.ok();
        StandIn.settle(1500);
        assertEquals("rejected", task(server, "9001").get("status").getAsString());
        assertEquals(2, list.getAdapter().getItemCount());

        // done from another phone meanwhile: the server refuses and the task stays done
        task(server, "9002").addProperty("status", "completed");
        // The row this reject hits is expected to be task 9002, which was marked completed only on
        // the server, so the screen still offers reject on it and the alert carries the server's
        // refusal.
        reject(list, 0, 0);
        assertEquals("This task is already completed", Tasks.alert());
        Tasks.ok();
        assertEquals("completed", task(server, "9002").get("status").getAsString());

        // Approving row 1 starts the survey screen instead of changing the status. The intent is
        // kept and opened only after the earlier-tasks tab is checked, and it carries task id 9004
        // and the INTENT_FROM_TASKS origin.
        Tasks.row(list, 1).findViewById(R.id.tv_approve).performClick();
        Intent survey = shadowOf(tasks).getNextStartedActivity();
        assertEquals(BeatCustomSurvey.class.getName(), survey.getComponent().getClassName());
        assertEquals("INTENT_FROM_TASKS", survey.getStringExtra("FROM"));
        assertEquals("9004", survey.getStringExtra("TASK_ID"));

        ((TabLayout) tasks.findViewById(R.id.tab_tasks)).getTabAt(0).select();
        StandIn.settle(1500);
        View earlier = Tasks.row(list, 0);
        assertEquals("Stock count at Lakshmi Stores", Beats.text(earlier, R.id.tv_task_name));
        assertEquals(View.GONE, earlier.findViewById(R.id.ll_app_rej_parent).getVisibility());

        // the task answered with its type's questions, from where the phone is
        Application app = RuntimeEnvironment.getApplication();
        // Permissions and an enabled GPS provider are set before the survey opens, and the fix is
        // then simulated on the opened screen's LocationManager, so the screen has both when it
        // looks for a location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Activity answer = StandIn.open(survey);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(12.9352);
        here.setLongitude(77.6245);
        here.setTime(System.currentTimeMillis());
        shadowOf(answer.getSystemService(LocationManager.class)).simulateLocation(here);
        StandIn.settle(1500);
        RecyclerView questions = answer.findViewById(R.id.rv_survey_questions);
        // Task 9004's type has two questions. Submitting with the first one empty is refused by
        // name. Once 14 is entered, the submit goes through and the server stores status
        // completed, with 14 as the first activity_details answer.
        assertEquals(2, questions.getAdapter().getItemCount());
        Beats.tap(answer.findViewById(R.id.tv_submit));
        assertEquals("Facings counted is mandatory", Tasks.alert());
        Tasks.ok();
        ((EditText) Tasks.row(questions, 0).findViewById(R.id.et_survey_edit)).setText("14");
        Beats.tap(answer.findViewById(R.id.tv_submit));
        StandIn.settle(1500);
        assertEquals("Display check at Apollo Pharmacy completed", Tasks.alert());
        JsonObject done = task(server, "9004");
        assertEquals("completed", done.get("status").getAsString());
        assertEquals("14", done.getAsJsonArray("activity_details").get(0).getAsJsonObject().get("answer").getAsString());
        Tasks.ok();

        // a task of the employee's own, of a type picked, answered at once
        assertEquals(View.VISIBLE, tasks.findViewById(R.id.tv_add_task).getVisibility());
        // Adding a task picks the first type in the dialog and opens its survey screen directly.
        // The same fix is simulated again because it is delivered to each newly opened screen's
        // LocationManager.
        Beats.tap(tasks.findViewById(R.id.tv_add_task));
        Tasks.row(Tasks.dialog().findViewById(R.id.rv_dialog_text), 0).findViewById(R.id.tv_dialog_row).performClick();
        Activity added = StandIn.open(shadowOf(tasks).getNextStartedActivity());
        shadowOf(added.getSystemService(LocationManager.class)).simulateLocation(here);
        StandIn.settle(1500);
        ((EditText) Tasks.row(added.findViewById(R.id.rv_survey_questions), 0).findViewById(R.id.et_survey_edit)).setText("9");
        Beats.tap(added.findViewById(R.id.tv_submit));
        StandIn.settle(1500);
        assertEquals("Shelf audit task added", Tasks.alert());
        // The added task is taken as the last of EMP1002's tasks on the server. Status and answer
        // are joined into one string so that a single assertion checks both, expecting completed
        // 9.
        JsonObject own = Tasks.mine(server, "retail_tasks", "EMP1002").get(Tasks.mine(server, "retail_tasks", "EMP1002").size() - 1);
        assertEquals("completed 9", own.get("status").getAsString() + " "
                + own.getAsJsonArray("activity_details").get(0).getAsJsonObject().get("answer").getAsString());
    }

    @Test
    public void aTaskLeftFromTheSecondPageIsListedOnceWhenTheListComesBack() throws Exception {
        // The tasks are seeded before sign-in, so they are already in the server's list when the
        // first page is requested.
        StandInServer server = StandIn.server();
        // with the seeded one, seventeen tasks today: more than a page
        for (int i = 1; i <= 16; i++) {
            server.list("retail_tasks").add(JsonParser.parseString("{\"id\": \"" + (9100 + i) + "\", \"user_id\": \"EMP1001\","
                    + " \"task_name\": \"Shelf audit " + i + "\", \"task_type_name\": \"Shelf audit\", \"day_offset\": 0,"
                    + " \"status\": \"open\", \"checked_in_flag\": \"1\"}"));
        }
        Activity dashboard = Beats.logIn("EMP1001", "Welcome@123");
        Beats.tap(dashboard.findViewById(R.id.ll_beat));
        StandIn.settle(2000);
        Beats.tap(dashboard.findViewById(R.id.cv_task_parent));
        // An ActivityController is built from the intent the card started, rather than using
        // StandIn.open, so the test can later drive pause, stop, restart and resume on the same
        // list instance.
        ActivityController<BeatTaskListActivity> tasks =
                Robolectric.buildActivity(BeatTaskListActivity.class, StandIn.nextScreen(3000)).setup();
        StandIn.settle(2000);
        RecyclerView list = tasks.get().findViewById(R.id.rv_recycle_my_tasks);
        // The returned row is unused: the row is asked for because reaching row 14 of 17 brings in
        // the second page, and the count of 17 afterwards confirms that both pages are loaded.
        Tasks.row(list, 14);
        StandIn.settle(1500);
        assertEquals(17, list.getAdapter().getItemCount());

        // the last task opened, then left with back
        Tasks.row(list, 16).findViewById(R.id.tv_approve).performClick();
        // The list is paused and stopped as if the survey covered it, the survey is backed out of,
        // and the list is restarted and resumed, so any reload on return happens on this same
        // list.
        tasks.pause().stop();
        Activity survey = StandIn.open(shadowOf(tasks.get()).getNextStartedActivity());
        StandIn.settle(1500);
        survey.onBackPressed();
        tasks.restart().resume();
        StandIn.settle(1500);
        // Reaching the last row again could request the second page a second time. A count still
        // at 17, with Shelf audit 16 still at row 16, shows each task is listed once and nothing
        // was appended twice.
        Tasks.row(list, list.getAdapter().getItemCount() - 1);
        StandIn.settle(1500);
        assertEquals(17, list.getAdapter().getItemCount());
        assertEquals("Shelf audit 16", Beats.text(Tasks.row(list, 16), R.id.tv_task_name));
    }

    @Test
    public void whereTasksNeedACheckInTheCameraPictureAndLocationGoWithItAndTheServerKeepsThem() throws Exception {
        // EMP1001 is signed in directly and the task list is opened without the dashboard. Camera
        // permission is granted along with the location permissions, for the picture taken below.
        StandInServer server = Tasks.signIn("EMP1001");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA);
        LocationManager locations = app.getSystemService(LocationManager.class);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Activity tasks = StandIn.open(new Intent(app, BeatTaskListActivity.class));
        StandIn.settle(1500);
        RecyclerView list = tasks.findViewById(R.id.rv_recycle_my_tasks);
        // Approving row 0 of this list does not start a survey. A dialog offers check-in, and
        // check-in starts the camera screen first.
        Tasks.row(list, 0).findViewById(R.id.tv_approve).performClick();
        Tasks.dialog().findViewById(R.id.tv_check_in).performClick();
        Intent camera = shadowOf(tasks).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());

        // the picture is taken on the camera screen, which hands it on to the check-in screen
        Activity shutter = StandIn.open(camera);
        StandIn.takePicture(shutter);
        Intent checkInIntent = shadowOf(shutter).getNextStartedActivity();
        assertEquals(RetailTaskCheckInActivity.class.getName(), checkInIntent.getComponent().getClassName());
        // The picture's bytes are read from the path in the FILE_UEL extra before the check-in
        // screen opens. They are compared byte for byte with what the server received at the end.
        byte[] taken = Files.readAllBytes(new File(checkInIntent.getStringExtra("FILE_UEL")).toPath());
        Activity checkIn = StandIn.open(checkInIntent);
        // the phone's fix reaches the screen, which asked for updates as it opened
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(12.9352);
        here.setLongitude(77.6245);
        here.setTime(System.currentTimeMillis());
        shadowOf(checkIn.getSystemService(LocationManager.class)).simulateLocation(here);
        StandIn.settle(1500);
        // Submitting after the fix is delivered sends the picture and the location. The alert
        // names the task, and after OK the check-in screen is finishing.
        checkIn.findViewById(R.id.tv_submit).performClick();
        StandIn.settle(2000);
        assertEquals("Checked in for Planogram check at FreshMart Supermarket", Tasks.alert());
        Tasks.ok();
        assertTrue(checkIn.isFinishing());
        // EMP1001's task 0 is the one checked in. Its flag is 1 and its latitude matches the
        // simulated fix to within 1e-6. The upload is keyed by the last path segment of
        // check_in_selfie (x.jpg from a/b/x.jpg, for example) and must equal the taken bytes.
        JsonObject task = Tasks.mine(server, "retail_tasks", "EMP1001").get(0);
        assertEquals("1", task.get("checked_in_flag").getAsString());
        assertEquals(12.9352, task.get("check_in_lat").getAsDouble(), 1e-6);
        String kept = task.get("check_in_selfie").getAsString();
        assertArrayEquals(taken, server.uploads.get(kept.substring(kept.lastIndexOf('/') + 1)));
    }
}

