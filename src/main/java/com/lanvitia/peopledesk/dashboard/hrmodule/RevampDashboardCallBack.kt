/*
 * Defines how the dashboard adapters report a tapped item: the section, the tapped entry, both
 * positions and a label naming the source.
 */
package com.lanvitia.peopledesk.dashboard.hrmodule

import com.lanvitia.peopledesk.models.dashboard.Dashboard
import com.lanvitia.peopledesk.models.dashboard.DashboardResult

interface RevampDashboardCallBack {
    /**
     * HrDashboardInnerAdapter calls this overload with fromPage set to "QUICKLINKS" or
     * "TL_ACTIVITIES".
     */
    fun onActionCall(
        dashboardMain: Dashboard,
        exploreData: DashboardResult.ExploreList,
        mainPosition: Int,
        subPosition: Int,
        fromPage: String
    )

    fun onActionCall(
        dashboardMain: Dashboard,
        sliderData: DashboardResult.Slider,
        mainPosition: Int,
        subPosition: Int,
        fromPage: String
    )
}
