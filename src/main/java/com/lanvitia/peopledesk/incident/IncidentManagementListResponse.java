/*
 * Models a decoded page of incident list results: a status flag, a total count, the incident
 * summaries and an emergency contact number, each filled from JSON through Gson annotations.
 * IncidentManagementLisAdapter reads the summaries through the Datum getters to fill its rows.
 * Every scalar getter passes its field through a PojoUtils helper, and getData puts an empty list
 * in place of a missing array, so callers can iterate without a null check.
 */
package com.lanvitia.peopledesk.incident;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

public class IncidentManagementListResponse {

    @SerializedName("status")
    @Expose
    private Boolean status;
    /**
     * A total supplied by the server and kept apart from data; getTotalCount never derives it from
     * the list size, so the two values may differ.
     */
    @SerializedName("total_count")
    @Expose
    private Integer totalCount;
    @SerializedName("data")
    @Expose
    private List<Datum> data = null;
    /**
     * Carried at the top level of the list response, not on each incident.
     */
    @SerializedName("emergency_contact_number")
    @Expose
    private String emergencyContactNumber;

    public String getEmergencyContactNumber() {
        return PojoUtils.checkResult(this.emergencyContactNumber);
    }

    public void setEmergencyContactNumber(String emergencyContactNumber) {
        this.emergencyContactNumber = emergencyContactNumber;
    }

    public Boolean getStatus() {
        return PojoUtils.checkBoolean(this.status);
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public Integer getTotalCount() {
        return PojoUtils.checkResultAsInt(this.totalCount);
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * The empty list is stored in the field, so repeated calls and anything added through the
     * result share one list.
     */
    public List<Datum> getData() {
        if(data==null){
            data=new ArrayList<>();
        }
        return data;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }

    /**
     * One incident summary shown as a list row; the adapter reads fullName, empId,
     * categoryOfIncident, placeOfIncident, status, isReopened and reportedDate, and does not read
     * the remaining fields.
     */
    public class Datum {

        @SerializedName("id")
        @Expose
        private Integer id;
        /**
         * short_code is kept as a string separate from id; neither is derived from the other here.
         */
        @SerializedName("short_code")
        @Expose
        private String shortCode;
        @SerializedName("state")
        @Expose
        private String state;
        /**
         * This list model reads the city_name key, while the detail model's IncidentDetails reads
         * city.
         */
        @SerializedName("city_name")
        @Expose
        private String cityName;
        @SerializedName("place_of_incident")
        @Expose
        private String placeOfIncident;
        @SerializedName("category_of_incident")
        @Expose
        private String categoryOfIncident;
        @SerializedName("priority")
        @Expose
        private String priority;
        @SerializedName("emp_id")
        @Expose
        private String empId;
        @SerializedName("full_name")
        @Expose
        private String fullName;
        /**
         * The adapter parses this raw string with the pattern dd MMM yyyy hh:mm aa; a value that
         * fails that parse leaves the row's date and time empty.
         */
        @SerializedName("reported_date")
        @Expose
        private String reportedDate;
        /**
         * The adapter compares this with 1, and only that value shows the reopen icon.
         */
        @SerializedName("is_reopened")
        @Expose
        private Integer isReopened;
        /**
         * Decoded as an Integer flag like isReopened, but neither this class nor the adapter
         * interprets its value.
         */
        @SerializedName("approval_flag")
        @Expose
        private Integer approvalFlag;

        @SerializedName("status")
        @Expose
        private String status;

        public String getReportedDate() {
            return PojoUtils.checkResult(this.reportedDate);
        }

        public void setReportedDate(String reportedDate) {
            this.reportedDate = reportedDate;
        }


        public String getStatus() {
            return PojoUtils.checkResult(this.status);
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getPlaceOfIncident() {
            return PojoUtils.checkResult(this.placeOfIncident);
        }

        public void setPlaceOfIncident(String placeOfIncident) {
            this.placeOfIncident = placeOfIncident;
        }

        public String getCategoryOfIncident() {
            return PojoUtils.checkResult(this.categoryOfIncident);
        }

        public void setCategoryOfIncident(String categoryOfIncident) {
            this.categoryOfIncident = categoryOfIncident;
        }

        public String getShortCode() {
            return PojoUtils.checkResult(this.shortCode);
        }

        public void setShortCode(String shortCode) {
            this.shortCode = shortCode;
        }

        public String getPriority() {
            return PojoUtils.checkResult(this.priority);
        }

        public void setPriority(String priority) {
            this.priority = priority;
        }

        public String getEmpId() {
            return PojoUtils.checkResult(this.empId);
        }

        public void setEmpId(String empId) {
            this.empId = empId;
        }

        public String getFullName() {
            return PojoUtils.checkResult(this.fullName);
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public String getCityName() {
            return PojoUtils.checkResult(this.cityName);
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getState() {
            return PojoUtils.checkResult(this.state);
        }

        public void setState(String state) {
            this.state = state;
        }

        public Integer getIsReopened() {
            return PojoUtils.checkResultAsInt(this.isReopened);
        }

        public void setIsReopened(Integer isReopened) {
            this.isReopened = isReopened;
        }

        public Integer getApprovalFlag() {
            return PojoUtils.checkResultAsInt(this.approvalFlag);
        }

        public void setApprovalFlag(Integer approvalFlag) {
            this.approvalFlag = approvalFlag;
        }

        public Integer getId() {
            return PojoUtils.checkResultAsInt(this.id);
        }

        public void setId(Integer id) {
            this.id = id;
        }

    }
}
