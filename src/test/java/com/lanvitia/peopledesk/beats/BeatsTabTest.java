/*
 * Covers the dashboard's beats tab after a real password login through Beats.logIn. Each test taps
 * the tab, settles, reads counts and names from the dashboard's views, and follows taps to the
 * screens they start. Beats.next checks each started screen against the expected activity class.
 * EMP1002 gets the beat and task cards; RTL5001 gets a grid of tiles instead.
 */
package com.lanvitia.peopledesk.beats;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.beats.BeatListActivity;
import com.lanvitia.peopledesk.beats.documentcollection.DocCollectionListActivity;
import com.lanvitia.peopledesk.beats.endmyday.BeatEndMyDayActivity;
import com.lanvitia.peopledesk.beats.mytarget.BeatMyTargetActivity;
import com.lanvitia.peopledesk.beats.submitactivity.BeatSubmitOutletActivity;
import com.lanvitia.peopledesk.beats.retaildashboard.RetailDashboardActivity;
import com.lanvitia.peopledesk.beats.task.BeatTaskListActivity;
import com.lanvitia.peopledesk.tasks.Tasks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The dashboard's beats tab: the day's beat and task cards opening their lists (BeatFragment), or, where the company
 * has the FACES layout, the tiles (BeatRewampFragment).
 */
@RunWith(RobolectricTestRunner.class)
public class BeatsTabTest {

    /**
     * The cards show 3 outlets planned and 1 visited for beats, and 3 planned with none visited
     * for tasks. The dashboard object stays the one tapped throughout, so each card is tried in
     * turn from the tab as the previous step left it, and each screen opened is only checked, not
     * used further, except the beat list and the target list.
     */
    @Test
    public void theBeatsTabShowsTheDaysBeatsAndTasksAndOpensEachOfItsEntries() throws Exception {
        Activity dashboard = Beats.logIn("EMP1002", "Welcome@123");
        View tab = dashboard.findViewById(R.id.ll_beat);
        assertEquals(View.VISIBLE, tab.getVisibility());
        Beats.tap(tab);
        StandIn.settle(2000);
        // Text is looked up from the window's decor view because the card views sit in the tab's
        // layout rather than under a known parent.
        assertEquals("My beats", Beats.text(dashboard.getWindow().getDecorView(), R.id.tv_beats_name));
        assertEquals("3", Beats.text(dashboard.getWindow().getDecorView(), R.id.tv_beat_planned_outlets));
        assertEquals("1", Beats.text(dashboard.getWindow().getDecorView(), R.id.tv_beat_visited_outlets));
        assertEquals("3", Beats.text(dashboard.getWindow().getDecorView(), R.id.tv_task_planned_outlets));
        assertEquals("0", Beats.text(dashboard.getWindow().getDecorView(), R.id.tv_task_visited_outlets));

        Beats.tap(dashboard.findViewById(R.id.cv_task_parent));
        Beats.next(BeatTaskListActivity.class, 3000);
        Beats.tap(dashboard.findViewById(R.id.cv_beat_parent));
        Activity beats = Beats.next(BeatListActivity.class, 3000);
        assertEquals("Koramangala Monday", Beats.text(Tasks.row(beats.findViewById(R.id.rv_beat_list), 0), R.id.tv_beat_name));
        Beats.tap(dashboard.findViewById(R.id.cv_doc_collection_view));
        Beats.next(DocCollectionListActivity.class, 3000);
        Beats.tap(dashboard.findViewById(R.id.rl_my_target));
        Activity target = Beats.next(BeatMyTargetActivity.class, 3000);
        // The target screen lists three rows.
        assertEquals(3, ((RecyclerView) target.findViewById(R.id.rv_recycle_my_target)).getAdapter().getItemCount());
        // End my day opens a choice dialog each time it is tapped. It is tapped twice: once to
        // reach outlet submission and once for the end-of-day form.
        Beats.tap(dashboard.findViewById(R.id.tv_end_my_day));
        Beats.tap(Tasks.dialog().findViewById(R.id.rl_submit_outlet));
        Beats.next(BeatSubmitOutletActivity.class, 3000);
        Beats.tap(dashboard.findViewById(R.id.tv_end_my_day));
        Beats.tap(Tasks.dialog().findViewById(R.id.rl_submit_eod));
        Beats.next(BeatEndMyDayActivity.class, 3000);
    }

    @Test
    public void theBeatsTabListsTheEmployeesBeatsAndOffersThemWhenSubmittingOutlets() throws Exception {
        Activity dashboard = Beats.logIn("EMP1002", "Welcome@123");
        Beats.tap(dashboard.findViewById(R.id.ll_beat));
        StandIn.settle(2000);
        RecyclerView beats = dashboard.findViewById(R.id.rv_beat_list);
        // The tab itself lists exactly one beat.
        assertEquals(1, beats.getAdapter().getItemCount());
        assertEquals("Koramangala Monday", Beats.text(Tasks.row(beats, 0), R.id.tv_beat_name));
        Beats.tap(dashboard.findViewById(R.id.tv_end_my_day));
        Beats.tap(Tasks.dialog().findViewById(R.id.rl_submit_outlet));
        Activity submit = Beats.next(BeatSubmitOutletActivity.class, 3000);
        Beats.tap(submit.findViewById(R.id.tv_select_beat));
        RecyclerView offered = Tasks.dialog().findViewById(R.id.rv_dialog_text);
        // The beat picker on the submit screen offers two rows, with the beat in row 1, so one
        // other row comes before it.
        assertEquals(2, offered.getAdapter().getItemCount());
        assertEquals("Koramangala Monday", Beats.text(Tasks.row(offered, 1), R.id.tv_dialog_row));
    }

    @Test
    public void theFacesBeatsTabShowsTheTilesAndOutletTilesWaitForABeat() throws Exception {
        // RTL5001 gets six tiles. The tile in row 2 needs a beat chosen first and answers with the
        // please-select-beat alert. The tile in row 0 opens the retail dashboard without one.
        Activity dashboard = Beats.logIn("RTL5001", "Welcome@123");
        Beats.tap(dashboard.findViewById(R.id.ll_beat));
        StandIn.settle(2000);
        RecyclerView tiles = dashboard.findViewById(R.id.rv_modules);
        assertEquals(6, tiles.getAdapter().getItemCount());
        assertEquals("Order taking", Beats.text(Tasks.row(tiles, 2), R.id.tv_title));
        // Clicked directly, without the one-second wait that Beats.tap adds, then given 300 ms for
        // the alert to appear.
        Tasks.row(tiles, 2).findViewById(R.id.ll_image).performClick();
        StandIn.settle(300);
        assertEquals(dashboard.getString(R.string.please_select_beat), Tasks.alert());
        Tasks.ok();

        Tasks.row(tiles, 0).findViewById(R.id.ll_image).performClick();
        Intent opened = StandIn.nextScreen(2000);
        assertEquals(RetailDashboardActivity.class.getName(), opened.getComponent().getClassName());
        // The retail dashboard is opened as the volume view.
        assertEquals("volume", opened.getStringExtra("TYPE"));
        // The default of -1 makes a missing extra fail the check rather than pass as 0.
        assertEquals(0, opened.getIntExtra("MANAGER_FLAG", -1));
    }
}
