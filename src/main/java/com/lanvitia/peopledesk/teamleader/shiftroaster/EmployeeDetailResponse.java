/*
 * Holds a Gson-mapped employee detail reply: a status flag, an error flag, one employee record
 * reused from SREmployeeListResponse, and a list of title/value overview rows. The getters for the
 * employee record and the overview list build and store empty values when the field is absent, so
 * callers can read them without null checks. Status and the row strings go through PojoUtils
 * helpers, while the error flag is returned as stored.
 */
package com.lanvitia.peopledesk.teamleader.shiftroaster;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

public class EmployeeDetailResponse {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("employeeInfo")
    @Expose
    private SREmployeeListResponse.EmployeeList employeeInfo;
    @SerializedName("shiftOverView")
    @Expose
    private List<ShiftOverView> shiftOverView = null;

    /**
     * Unlike getStatus, returns the field as stored, so it is null when the reply had no error
     * key.
     */
    public Boolean getError() {
        return error;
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

    /**
     * EmployeeList is an inner class, so an outer SREmployeeListResponse instance is created just
     * to construct the empty record; it is stored so later calls return the same object.
     */
    public SREmployeeListResponse.EmployeeList getEmployeeInfo() {
        if (employeeInfo == null)
            employeeInfo = new SREmployeeListResponse().new EmployeeList();

        return employeeInfo;
    }

    public void setEmployeeInfo(SREmployeeListResponse.EmployeeList employeeInfo) {
        this.employeeInfo = employeeInfo;
    }

    public List<ShiftOverView> getShiftOverView() {
        if (shiftOverView == null)
            shiftOverView = new ArrayList<>();
        return shiftOverView;
    }

    public void setShiftOverView(List<ShiftOverView> shiftOverView) {
        this.shiftOverView = shiftOverView;
    }


    public class ShiftOverView {
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("value")
        @Expose
        private String value;

        public String getTitle() {
            return PojoUtils.checkResult(title);
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getValue() {
            return PojoUtils.checkResult(value);
        }

        public void setValue(String value) {
            this.value = value;
        }

    }

}
