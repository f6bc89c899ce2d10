/*
 * Opens the retail dashboard with the extras its dashboard tile passes and checks the overall and
 * per-category achievement percentages, first on the volume tab and then after switching to the
 * value tab.
 */
package com.lanvitia.peopledesk.beats;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.beats.retaildashboard.RetailDashboardActivity;
import com.lanvitia.peopledesk.tasks.Tasks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The retail dashboard from the FACES beats tab's tile: this month's sales against target, by volume and by value. */
@RunWith(RobolectricTestRunner.class)
public class RetailDashboardTest {

    @Test
    public void theMonthsSalesShowAgainstTargetOverallAndByCategoryInVolumeAndValue() throws Exception {
        // The dashboard figures are loaded for this signed-in employee.
        Tasks.signIn("RTL5001");
        // as BeatRewampFragment's dashboard tile opens it
        Activity dashboard = StandIn.open(new Intent(RuntimeEnvironment.getApplication(), RetailDashboardActivity.class)
                .putExtra("TYPE", "volume").putExtra("ID", "").putExtra("EMPLOYEE_ID", "").putExtra("MONTH_YEAR", "")
                .putExtra("MANAGER_FLAG", 0));
        // A longer wait than the detail screens, since the dashboard loads before its views are
        // read.
        StandIn.settle(2000);
        // For the 110 of 300 units below, 36.67 shows as 36%, so the fraction is dropped, not
        // rounded up.
        assertEquals("Sales volume", Beats.own(dashboard, R.id.tv_title).getText().toString());
        // 110 of 300 units
        assertEquals("36%", Beats.own(dashboard, R.id.tv_achieved).getText().toString());
        RecyclerView categories = dashboard.findViewById(R.id.recyclerView_categories);
        // Two categories are listed, and the same list is read again after the tab switch.
        assertEquals(2, categories.getAdapter().getItemCount());
        assertEquals("Detergents", Beats.text(Tasks.row(categories, 0), R.id.tv_item_name));
        assertEquals("40%", Beats.text(Tasks.row(categories, 0), R.id.tv_today_mtd_percentage));
        assertEquals("30%", Beats.text(Tasks.row(categories, 1), R.id.tv_today_mtd_percentage));

        ((TabLayout) dashboard.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // Selecting tab 1 refills the same views with value figures, so the title, total and
        // category list are read again without finding them anew.
        StandIn.settle(2000);
        assertEquals("Sales value", Beats.own(dashboard, R.id.tv_title).getText().toString());
        // Rs 39,000 of Rs 1,00,000
        assertEquals("39%", Beats.own(dashboard, R.id.tv_achieved).getText().toString());
        // Only the second category's value percentage is checked after the switch.
        assertEquals("37.5%", Beats.text(Tasks.row(categories, 1), R.id.tv_today_mtd_percentage));
    }
}
