/*
 * Gson model for the DOJ request list: a status flag, a total count and a list of Datum rows.
 * Besides the server fields, each row carries client-side selection state that DOJListAdapter
 * reads and writes. Getters pass server values through PojoUtils checks. getData and
 * getRestrictionDays create an empty list on first access when none is set, so callers can iterate
 * without a null check.
 */
package com.lanvitia.peopledesk.teamleader.dojconfirmation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

public class DOJListResponse {
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("total")
    @Expose
    private Integer totalCount;
    @SerializedName("list")
    @Expose
    private List<Datum> data = null;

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

    /**
     * Keeps the list it creates, so later calls return the same instance and items added through
     * it stay.
     */
    public List<Datum> getData() {
        if(data==null)
            data = new ArrayList<>();
        return data;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }

    /**
     * One request row; the fields above the local-state block map to the JSON keys named in their
     * annotations, while the rest are set only on the device as the user makes choices.
     */
    public class Datum {
        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("emp_id")
        @Expose
        private String empId;
        @SerializedName("employee_name")
        @Expose
        private String employeeName;
        @SerializedName("doj_received")
        @Expose
        private String dojReceived;
        @SerializedName("date_of_request")
        @Expose
        private String dateOfRequest;
        /**
         * Lower bound for the modified-date picker; the adapter parses it as yyyy-MM-dd and clears
         * it when a status without a modified DOJ is chosen.
         */
        @SerializedName("doj_from_date")
        @Expose
        private String dojFromDate;
        /**
         * Upper bound for the modified-date picker, parsed and cleared the same way as
         * dojFromDate.
         */
        @SerializedName("doj_to_date")
        @Expose
        private String dojToDate;
        /**
         * Shown unchanged in the modified-date field on non-pending tabs.
         */
        @SerializedName("modified_doj")
        @Expose
        private String modifiedDoj;
        /**
         * A value of 1 makes the adapter use the status's profile confirmation text, as long as
         * that text is non-empty.
         */
        @SerializedName("profile_alert")
        @Expose
        private Integer profileAlert;
        @SerializedName("doj_status_name")
        @Expose
        private String dojStatusName;

        // Local selection state, not part of the server response
        private String selectedStatusPos;
        /**
         * Picked modified date as yyyy-MM-dd text; the adapter empties it when the pick falls on a
         * restriction day or the status changes to one without a modified DOJ.
         */
        private String selectedDate;
        /**
         * Id of the chosen status; the adapter shows the accept icon only when this reads above
         * zero.
         */
        private Integer selectedStatusId;
        /**
         * Days the picker refuses, each with its own message; the adapter replaces it with an
         * empty list when the chosen status has no modified DOJ.
         */
        private List<DOJDateWiseData.RestrictionDay> restrictionDays;


        /**
         * Created on first access like getData, so the adapter's size check and loop never see
         * null.
         */
        public List<DOJDateWiseData.RestrictionDay> getRestrictionDays() {
            if(restrictionDays==null)
                restrictionDays = new ArrayList<>();
            return restrictionDays;
        }

        public void setRestrictionDays(List<DOJDateWiseData.RestrictionDay> restrictionDays) {
            this.restrictionDays = restrictionDays;
        }

        /**
         * Index into the adapter's statusLists, kept as text; the adapter treats an empty value as
         * no status chosen and otherwise parses it with Integer.parseInt.
         */
        public String getSelectedStatusPos() {
            return PojoUtils.checkResult(selectedStatusPos);
        }

        public void setSelectedStatusPos(String selectedStatusPos) {
            this.selectedStatusPos = selectedStatusPos;
        }

        public Integer getProfileAlert() {
            return PojoUtils.checkResultAsInt(profileAlert);
        }

        public void setProfileAlert(Integer profileAlert) {
            this.profileAlert = profileAlert;
        }

        public String getDojStatusName() {
            return PojoUtils.checkResult(dojStatusName);
        }

        public void setDojStatusName(String dojStatusName) {
            this.dojStatusName = dojStatusName;
        }

        public String getSelectedDate() {
            return PojoUtils.checkResult(selectedDate);
        }

        public void setSelectedDate(String selectedDate) {
            this.selectedDate = selectedDate;
        }

        public Integer getSelectedStatusId() {
            return PojoUtils.checkResultAsInt(selectedStatusId);
        }

        public void setSelectedStatusId(Integer selectedStatusId) {
            this.selectedStatusId = selectedStatusId;
        }

        public Integer getId() {
            return PojoUtils.checkResultAsInt(id);
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getEmpId() {
            return PojoUtils.checkResult(empId);
        }

        public void setEmpId(String empId) {
            this.empId = empId;
        }

        public String getEmployeeName() {
            return PojoUtils.checkResult(employeeName);
        }

        public void setEmployeeName(String employeeName) {
            this.employeeName = employeeName;
        }

        public String getDojReceived() {
            return PojoUtils.checkResult(dojReceived);
        }

        public void setDojReceived(String dojReceived) {
            this.dojReceived = dojReceived;
        }

        public String getDateOfRequest() {
            return PojoUtils.checkResult(dateOfRequest);
        }

        public void setDateOfRequest(String dateOfRequest) {
            this.dateOfRequest = dateOfRequest;
        }

        public String getModifiedDoj() {
            return PojoUtils.checkResult(modifiedDoj);
        }

        public void setModifiedDoj(String modifiedDoj) {
            this.modifiedDoj = modifiedDoj;
        }

        public String getDojFromDate() {
            return PojoUtils.checkResult(dojFromDate);
        }

        public void setDojFromDate(String dojFromDate) {
            this.dojFromDate = dojFromDate;
        }

        public String getDojToDate() {
            return PojoUtils.checkResult(dojToDate);
        }

        public void setDojToDate(String dojToDate) {
            this.dojToDate = dojToDate;
        }
    }
}
