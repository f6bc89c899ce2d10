package com.lanvitia.peopledesk.beats1;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.beats.BeatAddOutletQuestionList;
import com.lanvitia.peopledesk.beats.BeatAddedOutletListActivity;
import com.lanvitia.peopledesk.beats.BeatListActivity;
import com.lanvitia.peopledesk.beats.BeatOutletModuleListActivity;
import com.lanvitia.peopledesk.tasks.ShadowCleverTap;
import com.lanvitia.peopledesk.tasks.Tasks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The beat plan: beats, a beat's outlets, an outlet's modules, info and store CV, my target, adding an outlet. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCleverTap.class)
public class BeatsTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The beat list as the dashboard's beats tab opens it (BeatFragment), then the first beat's outlets. */
    private static Activity outletsOfFirstBeat() throws Exception {
        Activity beats = Robolectric.buildActivity(BeatListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BeatListActivity.class)).setup().get();
        StandIn.settle(1500);
        View beat = Tasks.row(beats.findViewById(R.id.rv_beat_list), 0);
        assertEquals("Koramangala Monday", text(beat, R.id.tv_beat_name));
        assertEquals("3", text(beat, R.id.tv_planned_outlets));
        beat.performClick();
        Activity outlets = StandIn.open(shadowOf(beats).getNextStartedActivity());
        StandIn.settle(1500);
        return outlets;
    }

    @Test
    public void aBeatOpensItsOutletsAndAnOutletItsModulesInfoAndStoreCv() throws Exception {
        Tasks.signIn("EMP1002");
        Activity outlets = outletsOfFirstBeat();
        RecyclerView list = outlets.findViewById(R.id.rv_beat_outlet_list);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("FreshMart Supermarket", text(Tasks.row(list, 1), R.id.tv_outlet_name));
        ((EditText) outlets.findViewById(R.id.et_search)).setText("pharm");
        StandIn.settle(1000);
        assertEquals(1, list.getAdapter().getItemCount());
        Tasks.row(list, 0).performClick();
        Intent modulesIntent = shadowOf(outlets).getNextStartedActivity();
        assertEquals(BeatOutletModuleListActivity.class.getName(), modulesIntent.getComponent().getClassName());
        assertEquals("301", modulesIntent.getStringExtra("BEAT_ID"));
        Activity modules = StandIn.open(modulesIntent);
        StandIn.settle(1500);
        View module = Tasks.row(modules.findViewById(R.id.rv_stock_list), 0);
        assertEquals("Stock check", text(module, R.id.tv_outlet_name));

        modules.findViewById(R.id.iv_info).performClick();
        Activity info = StandIn.open(shadowOf(modules).getNextStartedActivity());
        assertEquals("Apollo Pharmacy Koramangala", text(info.getWindow().getDecorView(), R.id.tv_outlet_name));
        info.findViewById(R.id.ll_store_cv).performClick();
        Activity cv = StandIn.open(shadowOf(info).getNextStartedActivity());
        StandIn.settle(1500);
        View sales = Tasks.row(cv.findViewById(R.id.rv_store_cv_list), 0);
        assertEquals("Sales", text(sales, R.id.tv_store_name));
        assertEquals("\u20b9 42,166", text(sales, R.id.tv_avg_percent));
        assertEquals("\u20b9 45,500", text(sales, R.id.tv_last_percent));
    }

    @Test
    public void anOutletAddedToABeatIsCheckedRefusedWhenAlreadyThereOrSentForApprovalAndListedAsPending() throws Exception {
        StandInServer server = Tasks.signIn("EMP1001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity outlets = outletsOfFirstBeat();
        outlets.findViewById(R.id.tv_my_outlets).performClick();
        Intent addedIntent = shadowOf(outlets).getNextStartedActivity();
        assertEquals(BeatAddedOutletListActivity.class.getName(), addedIntent.getComponent().getClassName());
        Activity added = StandIn.open(addedIntent);
        StandIn.settle(1500);
        RecyclerView addedList = added.findViewById(R.id.rv_beat_outlet_list);
        assertEquals("Lakshmi Stores", text(Tasks.row(addedList, 0), R.id.tv_outlet_name));
        assertEquals("Approved", text(Tasks.row(addedList, 0), R.id.tv_outlet_status));

        added.findViewById(R.id.tv_new_outlet).performClick();
        Intent addIntent = shadowOf(added).getNextStartedActivity();
        assertEquals(BeatAddOutletQuestionList.class.getName(), addIntent.getComponent().getClassName());
        Activity add = StandIn.open(addIntent);
        StandIn.settle(1500);
        RecyclerView questions = add.findViewById(R.id.rv_survey_questions);
        add.findViewById(R.id.tv_submit).performClick();
        assertEquals("Outlet name is mandatory", Tasks.alert());
        Tasks.ok();
        ((EditText) Tasks.row(questions, 0).findViewById(R.id.et_survey_edit)).setText("Sri Balaji Provisions");
        ((RadioGroup) Tasks.row(questions, 1).findViewById(R.id.rg_survey_modetravel_radiogroup)).check(0);
        ((EditText) Tasks.row(questions, 2).findViewById(R.id.et_survey_edit)).setText("98450");
        add.findViewById(R.id.tv_submit).performClick();
        assertEquals("Owner's mobile should have at least 10 characters", Tasks.alert());
        Tasks.ok();
        ((EditText) Tasks.row(questions, 2).findViewById(R.id.et_survey_edit)).setText("9845012345");
        ((EditText) Tasks.row(questions, 0).findViewById(R.id.et_survey_edit)).setText("FreshMart Supermarket");
        add.findViewById(R.id.tv_submit).performClick();
        StandIn.settle(1500);
        assertEquals("FreshMart Supermarket is already in this beat", Tasks.alert());
        Tasks.ok();
        ((EditText) Tasks.row(questions, 0).findViewById(R.id.et_survey_edit)).setText("Sri Balaji Provisions");
        add.findViewById(R.id.tv_submit).performClick();
        StandIn.settle(1500);
        assertEquals("Sri Balaji Provisions has been sent for approval", Tasks.alert());
        Tasks.ok();
        assertTrue(add.isFinishing());
        List<JsonObject> mine = Tasks.mine(server, "added_outlets", "EMP1001");
        JsonObject made = mine.get(mine.size() - 1);
        assertEquals("Kirana", made.get("outlet_type").getAsString());
        assertEquals("301", made.get("beat_id").getAsString());

        shadowOf(added).receiveResult(addIntent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        StandIn.settle(1500);
        assertEquals("Sri Balaji Provisions", text(Tasks.row(addedList, 0), R.id.tv_outlet_name));
        assertEquals("Pending approval", text(Tasks.row(addedList, 0), R.id.tv_outlet_status));
    }

    @Test
    public void myTargetFromTheBeatListShowsValueAndUnitsAndFiltersFocusProducts() throws Exception {
        Tasks.signIn("EMP1001");
        Activity beats = Robolectric.buildActivity(BeatListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BeatListActivity.class)).setup().get();
        StandIn.settle(1500);
        assertEquals(View.VISIBLE, beats.findViewById(R.id.cv_my_target).getVisibility());
        beats.findViewById(R.id.rl_my_target).performClick();
        Activity target = StandIn.open(shadowOf(beats).getNextStartedActivity());
        StandIn.settle(1500);
        RecyclerView rows = target.findViewById(R.id.rv_recycle_my_target);
        assertEquals(3, rows.getAdapter().getItemCount());
        View surf = Tasks.row(rows, 0);
        assertEquals("\u20b9 120,000", text(surf, R.id.tv_target_sales));
        assertEquals("\u20b9 1,500", text(surf, R.id.tv_incentives));
        assertEquals("\u20b9 0", text(Tasks.row(rows, 1), R.id.tv_incentives));

        ((com.google.android.material.tabs.TabLayout) target.findViewById(R.id.tab_my_target)).getTabAt(1).select();
        StandIn.settle(1500);
        assertEquals("655 units", text(Tasks.row(rows, 0), R.id.tv_actual_sales));

        target.findViewById(R.id.iv_my_target_filter).performClick();
        target.findViewById(R.id.tv_weekly_filter).performClick();
        target.findViewById(R.id.tv_focussed_filter).performClick();
        target.findViewById(R.id.tv_filter_apply).performClick();
        StandIn.settle(1500);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("Horlicks 500 g", text(Tasks.row(rows, 1), R.id.tv_product_name));
        assertEquals("92 units", text(Tasks.row(rows, 1), R.id.tv_actual_sales));
    }
}
