/*
 * Holds the server reply for editing the employees assigned to a shift roster, filled by Gson from
 * the JSON keys named in each @SerializedName. The two list getters never return null: each
 * creates and stores an empty ArrayList on first read when the payload lacked the key, so later
 * calls and callers that add items share that same instance. The flag, count and alert getters
 * pass the raw field through PojoUtils helpers before returning it, while every setter stores its
 * value unchanged.
 */
package com.lanvitia.peopledesk.teamleader.shiftroaster.editassignemployee;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.teamleader.shiftroaster.SREmployeeListResponse;

import java.util.ArrayList;
import java.util.List;

public class EditEmployeeResponse {
    /**
     * These fields stay null when the key is absent from the JSON, and are checked only when their
     * getters run.
     */
    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("total")
    @Expose
    private Integer total;
    /**
     * Items reuse the EmployeeList type declared in SREmployeeListResponse, so one item model
     * serves both replies.
     */
    @SerializedName("employee_list")
    @Expose
    private List<SREmployeeListResponse.EmployeeList> employeeList = null;
    /**
     * There are five separate alert strings, one per JSON key, and each getter routes its value
     * through PojoUtils.checkResult.
     */
    @SerializedName("alert_text")
    @Expose
    private String alertText;
    @SerializedName("holiday_alert")
    @Expose
    private String holidayAlert;
    @SerializedName("overtime_alert")
    @Expose
    private String overtimeAlert;
    @SerializedName("remove_alert")
    @Expose
    private String removeAlert;
    @SerializedName("cancel_alert")
    @Expose
    private String cancelAlert;

    @SerializedName("designation_list")
    @Expose
    private List<ListDialogResponse> designationList = null;

    public Boolean getError() {
        return PojoUtils.checkBoolean(error);
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    public Boolean getStatus() {
        return PojoUtils.checkBoolean(status);
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public Integer getTotal() {
        return PojoUtils.checkResultAsInt(total);
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    /**
     * A missing employee_list yields an empty list that is kept in the field, so a second call
     * returns the same object rather than a new one.
     */
    public List<SREmployeeListResponse.EmployeeList> getEmployeeList() {
        if (employeeList==null)
            employeeList = new ArrayList<>();
        return employeeList;
    }

    public void setEmployeeList(List<SREmployeeListResponse.EmployeeList> employeeList) {
        this.employeeList = employeeList;
    }

    public String getAlertText() {
        return PojoUtils.checkResult(alertText);
    }

    public void setAlertText(String alertText) {
        this.alertText = alertText;
    }

    public String getHolidayAlert() {
        return PojoUtils.checkResult(holidayAlert);
    }

    public void setHolidayAlert(String holidayAlert) {
        this.holidayAlert = holidayAlert;
    }

    public String getOvertimeAlert() {
        return PojoUtils.checkResult(overtimeAlert);
    }

    public void setOvertimeAlert(String overtimeAlert) {
        this.overtimeAlert = overtimeAlert;
    }

    public String getRemoveAlert() {
        return PojoUtils.checkResult(removeAlert);
    }

    public void setRemoveAlert(String removeAlert) {
        this.removeAlert = removeAlert;
    }

    public String getCancelAlert() {
        return PojoUtils.checkResult(cancelAlert);
    }

    public void setCancelAlert(String cancelAlert) {
        this.cancelAlert = cancelAlert;
    }

    /**
     * This uses the same lazy creation as getEmployeeList, and calling setDesignationList(null)
     * means the next read creates a fresh empty list.
     */
    public List<ListDialogResponse> getDesignationList() {
        if (designationList==null)
            designationList = new ArrayList<>();
        return designationList;
    }

    public void setDesignationList(List<ListDialogResponse> designationList) {
        this.designationList = designationList;
    }
}
