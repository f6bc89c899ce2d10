/*
 * Decodes a response that carries a status, a menu list of DashboardResult.ExploreList entries and
 * a bulk-attendance flag. The getters go through PojoUtils helpers, and the menu getter never
 * returns null.
 */
package com.lanvitia.peopledesk.models.dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

public class ExploreResponce {

    /**
     * A primitive boolean, so an absent "status" key leaves false; getStatus still passes it
     * through PojoUtils.checkBoolean.
     */
    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("menu_array")
    @Expose
    private List<DashboardResult.ExploreList> menuArray = null;
    @SerializedName("mark_bulk_attendance_flag")
    @Expose
    private Integer markBulkAttendanceFlag;

    public boolean getStatus() {
        return PojoUtils.checkBoolean(status);
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * A null list becomes a stored empty ArrayList, so repeated calls share one list and additions
     * persist in this object.
     */
    public List<DashboardResult.ExploreList> getMenuArray() {
        if (this.menuArray == null) {
            this.menuArray = new ArrayList<>();
        }
        return menuArray;
    }

    public void setMenuArray(List<DashboardResult.ExploreList> menuArray) {
        this.menuArray = menuArray;
    }

    public Integer getMarkBulkAttendanceFlag() {
        return PojoUtils.checkResultAsInt(markBulkAttendanceFlag);
    }

    public void setMarkBulkAttendanceFlag(Integer markBulkAttendanceFlag) {
        this.markBulkAttendanceFlag = markBulkAttendanceFlag;
    }
}
