package com.lanvitia.peopledesk.beats2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.beats.customsurvey.BeatCustomSurvey;
import com.lanvitia.peopledesk.beats.task.BeatTaskListActivity;
import com.lanvitia.peopledesk.tasks.Tasks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Retail tasks from the beats tab's task card: today's and earlier tasks, rejecting one with a reason, doing one. */
@RunWith(RobolectricTestRunner.class)
public class RetailTaskTest {

    private static JsonObject task(StandInServer server, String id) {
        for (JsonObject task : Tasks.mine(server, "retail_tasks", "EMP1002")) {
            if (task.get("id").getAsString().equals(id)) {
                return task;
            }
        }
        throw new AssertionError("no task " + id);
    }

    private static void reject(RecyclerView list, int row, int reason) throws InterruptedException {
        Tasks.row(list, row).findViewById(R.id.tv_reject).performClick();
        Tasks.row(Tasks.dialog().findViewById(R.id.rv_dialog_text), reason).findViewById(R.id.tv_dialog_row).performClick();
        StandIn.settle(1500);
    }

    @Test
    public void aTaskIsRejectedWithAReasonUnlessDoneMeanwhileAndAnotherOpensItsQuestions() throws Exception {
        StandInServer server = Tasks.signIn("EMP1002");
        // as the beats tab's task card opens it
        Activity tasks = StandIn.open(new Intent(RuntimeEnvironment.getApplication(), BeatTaskListActivity.class));
        StandIn.settle(1500);
        RecyclerView list = tasks.findViewById(R.id.rv_recycle_my_tasks);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Shelf audit at FreshMart Supermarket", Beats2.text(Tasks.row(list, 0), R.id.tv_task_name));

        reject(list, 0, 1);
        assertEquals("Shelf audit at FreshMart Supermarket rejected: Contact not available", Tasks.alert());
        Tasks.ok();
        StandIn.settle(1500);
        assertEquals("rejected", task(server, "9001").get("status").getAsString());
        assertEquals(2, list.getAdapter().getItemCount());

        // done from another phone meanwhile: the server refuses and the task stays done
        task(server, "9002").addProperty("status", "completed");
        reject(list, 0, 0);
        assertEquals("This task is already completed", Tasks.alert());
        Tasks.ok();
        assertEquals("completed", task(server, "9002").get("status").getAsString());

        Tasks.row(list, 1).findViewById(R.id.tv_approve).performClick();
        Intent survey = shadowOf(tasks).getNextStartedActivity();
        assertEquals(BeatCustomSurvey.class.getName(), survey.getComponent().getClassName());
        assertEquals("INTENT_FROM_TASKS", survey.getStringExtra("FROM"));
        assertEquals("9004", survey.getStringExtra("TASK_ID"));

        ((TabLayout) tasks.findViewById(R.id.tab_tasks)).getTabAt(0).select();
        StandIn.settle(1500);
        View earlier = Tasks.row(list, 0);
        assertEquals("Stock count at Lakshmi Stores", Beats2.text(earlier, R.id.tv_task_name));
        assertEquals(View.GONE, earlier.findViewById(R.id.ll_app_rej_parent).getVisibility());
    }
}
