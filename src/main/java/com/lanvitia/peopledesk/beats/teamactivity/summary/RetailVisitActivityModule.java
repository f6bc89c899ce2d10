/*
 * Gson fills this class and its inner Result rows from the response keys named in @SerializedName.
 * Text and count getters return values passed through PojoUtils.checkResult and checkResultAsInt
 * rather than the raw fields, while getResult creates and stores an empty list when the response
 * had none. Setters store exactly what they are given, so the checks apply only when values are
 * read.
 */
package com.lanvitia.peopledesk.beats.teamactivity.summary;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Response of the visit activity summary: on RetailSummaryActivity one row per employee, on
 * VisitActivityDetailActivity one row per activity of the chosen employee (the first row also
 * carries the employee's details for the header).
 */
public class RetailVisitActivityModule {
    @Expose
    @SerializedName("status")
    private Boolean status;
    @Expose
    @SerializedName("total")
    private Integer total;
    @Expose
    @SerializedName("result")
    private List<Result> result = null;

    /**
     * Unlike the other getters, status is returned as parsed, so it is null when the key is
     * absent.
     */
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public Integer getTotal() {
        // Passed through checkResultAsInt, like every Integer getter in both classes.
        return PojoUtils.checkResultAsInt(total);
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public List<Result> getResult() {
        // The empty list is stored in the field, so later calls and any items a caller adds share
        // that one list; after setResult(null) the next call creates a fresh one.
        if (result == null)
            result = new ArrayList<>();
        return result;
    }

    public void setResult(List<Result> result) {
        this.result = result;
    }

    /**
     * One row. id is passed on as the EMP_ID extra, read with getStringExtra, so it is kept as text.
     * The counts are shown through String.valueOf.
     */
    public class Result {
        @Expose
        @SerializedName("id")
        private String id;
        @Expose
        @SerializedName("first_name")
        private String firstName;
        @Expose
        @SerializedName("activity_name")
        private String activityName;
        /**
         * Counts are boxed Integers and stay null when the key is absent; getOutletCount and
         * getActivityCount pass them through checkResultAsInt before the screens format them.
         */
        @Expose
        @SerializedName("outlet_count")
        private Integer outletCount;
        @Expose
        @SerializedName("activity_count")
        private Integer activityCount;
        @Expose
        @SerializedName("designation")
        private String designation;
        /**
         * Held apart from id: id is the value passed on as EMP_ID, while this field is read only
         * through getEmployeeId.
         */
        @Expose
        @SerializedName("employee_id")
        private String employeeId;
        @Expose
        @SerializedName("profile_picture")
        private String profilePicture;

        public String getId() {
            return PojoUtils.checkResult(id);
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getFirstName() {
            return PojoUtils.checkResult(firstName);
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        /**
         * On the per-employee summary this may be absent; it still goes through checkResult like
         * every other text field.
         */
        public String getActivityName() {
            return PojoUtils.checkResult(activityName);
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }

        public Integer getOutletCount() {
            return PojoUtils.checkResultAsInt(outletCount);
        }

        public void setOutletCount(Integer outletCount) {
            this.outletCount = outletCount;
        }

        public Integer getActivityCount() {
            return PojoUtils.checkResultAsInt(activityCount);
        }

        public void setActivityCount(Integer activityCount) {
            this.activityCount = activityCount;
        }

        public String getDesignation() {
            return PojoUtils.checkResult(designation);
        }

        public void setDesignation(String designation) {
            this.designation = designation;
        }

        public String getEmployeeId() {
            return PojoUtils.checkResult(employeeId);
        }

        public void setEmployeeId(String employeeId) {
            this.employeeId = employeeId;
        }

        public String getProfilePicture() {
            return PojoUtils.checkResult(profilePicture);
        }

        public void setProfilePicture(String profilePicture) {
            this.profilePicture = profilePicture;
        }
    }
}
