/*
 * Parses a status, a paging total, the shifts to choose from as ListDialogResponse entries, and a
 * page of employee rows. The rows reuse OnBehalfAttendanceResult.EmployeeList, so they have the
 * same shape as that model's rows. Each setter replaces the stored field outright.
 */
package com.lanvitia.peopledesk.models.tl_activitys;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for "api/get_employee_list_for_shift": one page of employees whose shift can be set on
 * their behalf, the shifts to choose from and the total used for paging. The list getters never
 * return null.
 */
public class OnBehalfEmployeeShift {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("total_count")
    @Expose
    private Integer totalCount;
    @SerializedName("shift_list")
    @Expose
    private List<ListDialogResponse> shiftList = null;
    @SerializedName("employee_list")
    @Expose
    private List<OnBehalfAttendanceResult.EmployeeList> employeeList = null;

    public Boolean getStatus() {
        return PojoUtils.checkBoolean(status);
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public Integer getTotalCount() {
        return PojoUtils.checkResultAsInt(totalCount);
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public List<ListDialogResponse> getShiftList() {
        // The empty list is stored in the field, so callers can iterate without a null check and
        // get the same instance on each later call.
        if (shiftList == null) {
            shiftList = new ArrayList<>();
        }
        return shiftList;
    }

    public void setShiftList(List<ListDialogResponse> shiftList) {
        this.shiftList = shiftList;
    }

    /**
     * Same lazy rule as getShiftList. An empty page gives an empty list, never null.
     */
    public List<OnBehalfAttendanceResult.EmployeeList> getEmployeeList() {
        if (employeeList == null) {
            employeeList = new ArrayList<>();
        }
        return employeeList;
    }

    /**
     * Passing null is allowed; the next getEmployeeList call replaces it with a fresh empty list.
     */
    public void setEmployeeList(List<OnBehalfAttendanceResult.EmployeeList> employeeList) {
        this.employeeList = employeeList;
    }
}
