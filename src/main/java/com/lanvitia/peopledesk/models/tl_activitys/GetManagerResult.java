/*
 * Deserializes the reporting-manager reply: a status flag, an already-applied flag with a mapping
 * id, a list of change reasons, and two nested objects, one for the current manager and one for a
 * requested new manager. Getters read scalars through PojoUtils. The reasons list and both nested
 * objects are created empty on first access when the JSON lacks them, and are then kept, so
 * chained calls such as getNewManagerDetails().getDisplayName() need no null check. Setters store
 * values as given, so setting a nested object or the list to null lasts only until the next getter
 * call recreates it.
 */
package com.lanvitia.peopledesk.models.tl_activitys;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for "api/get_reporting_manager": the employee's current reporting manager, any
 * pending change request (already_applied_flag other than 0) and the reasons offered for a change.
 */
public class GetManagerResult {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("already_applied_flag")
    @Expose
    private Integer alreadyAppliedFlag;
    @SerializedName("emp_map_id")
    @Expose
    private Integer emp_map_id;
    /**
     * Single key "reasons", with no alternates, unlike the approval list models.
     */
    @SerializedName("reasons")
    @Expose
    private List<ListDialogResponse> reasons = null;
    /**
     * The two nested objects come from separate keys. Each has its own current_emp_id and
     * display_name, so the repeated key names never collide.
     */
    @SerializedName("current_manager_details")
    @Expose
    private CurrentManagerDetails currentManagerDetails;
    @SerializedName("new_manager_details")
    @Expose
    private NewManagerDetails newManagerDetails;

    public Boolean getStatus() {
        return PojoUtils.checkBoolean(status);
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public Integer getAlreadyAppliedFlag() {
        return PojoUtils.checkResultAsInt(alreadyAppliedFlag);
    }

    public void setAlreadyAppliedFlag(Integer alreadyAppliedFlag) {
        this.alreadyAppliedFlag = alreadyAppliedFlag;
    }

    public Integer getEmp_map_id() {
        return PojoUtils.checkResultAsInt(emp_map_id);
    }

    public void setEmp_map_id(Integer emp_map_id) {
        this.emp_map_id = emp_map_id;
    }

    /**
     * Creates and stores an empty list when "reasons" was absent or null. Later calls return that
     * same list.
     */
    public List<ListDialogResponse> getReasons() {
        if (reasons == null) {
            reasons = new ArrayList<>();
        }
        return reasons;
    }

    public void setReasons(List<ListDialogResponse> reasons) {
        this.reasons = reasons;
    }

    /**
     * Never null: an absent object gives an empty one, whose getters return "" and 0.
     */
    public CurrentManagerDetails getCurrentManagerDetails() {
        if (currentManagerDetails == null) {
            currentManagerDetails = new CurrentManagerDetails();
        }
        return currentManagerDetails;
    }

    public void setCurrentManagerDetails(CurrentManagerDetails currentManagerDetails) {
        this.currentManagerDetails = currentManagerDetails;
    }

    /**
     * Same lazy rule as getCurrentManagerDetails. An absent "new_manager_details" key yields an
     * empty object bound to this result.
     */
    public NewManagerDetails getNewManagerDetails() {
        if (newManagerDetails == null) {
            newManagerDetails = new NewManagerDetails();
        }
        return newManagerDetails;
    }

    /**
     * Storing null here is undone by the next getNewManagerDetails call, which builds a fresh
     * empty object.
     */
    public void setNewManagerDetails(NewManagerDetails newManagerDetails) {
        this.newManagerDetails = newManagerDetails;
    }

    /**
     * Declared inner, not static, so the new CurrentManagerDetails() call inside the getter ties
     * the object to this enclosing result. Code outside the class needs an outer instance to
     * create one.
     */
    public class CurrentManagerDetails {

        @SerializedName("current_manager_id")
        @Expose
        private Integer currentManagerId;
        @SerializedName("current_emp_id")
        @Expose
        private String currentEmpId;
        @SerializedName("display_name")
        @Expose
        private String displayName;

        public Integer getCurrentManagerId() {
            return PojoUtils.checkResultAsInt(currentManagerId);
        }

        public void setCurrentManagerId(Integer currentManagerId) {
            this.currentManagerId = currentManagerId;
        }

        public String getCurrentEmpId() {
            return PojoUtils.checkResult(currentEmpId);
        }

        public void setCurrentEmpId(String currentEmpId) {
            this.currentEmpId = currentEmpId;
        }

        public String getDisplayName() {
            return PojoUtils.checkResult(displayName);
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }
    }

    /**
     * Mirrors CurrentManagerDetails and adds the request's decision state: approvalFlag, the
     * approvedStatus text and the reason.
     */
    public class NewManagerDetails {

        @SerializedName("new_manager_id")
        @Expose
        private Integer newManagerId;
        /**
         * Same key as in CurrentManagerDetails, but read from inside "new_manager_details".
         */
        @SerializedName("current_emp_id")
        @Expose
        private String currentEmpId;
        @SerializedName("display_name")
        @Expose
        private String displayName;
        /**
         * 0 pending, 1 approved, 2 rejected.
         */
        @SerializedName("approval_flag")
        @Expose
        private Integer approvalFlag;
        @SerializedName("approved_status")
        @Expose
        private String approvedStatus;
        @SerializedName("reason")
        @Expose
        private String reason;

        public Integer getNewManagerId() {
            return PojoUtils.checkResultAsInt(newManagerId);
        }

        public void setNewManagerId(Integer newManagerId) {
            this.newManagerId = newManagerId;
        }

        public String getCurrentEmpId() {
            return PojoUtils.checkResult(currentEmpId);
        }

        public void setCurrentEmpId(String currentEmpId) {
            this.currentEmpId = currentEmpId;
        }

        public String getDisplayName() {
            return PojoUtils.checkResult(displayName);
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        /**
         * A JSON approval_flag of 2 reads back as 2 here. The three codes in the field comment are
         * not checked, so any other number also passes through.
         */
        public Integer getApprovalFlag() {
            return PojoUtils.checkResultAsInt(approvalFlag);
        }

        public void setApprovalFlag(Integer approvalFlag) {
            this.approvalFlag = approvalFlag;
        }

        public String getApprovedStatus() {
            return PojoUtils.checkResult(approvedStatus);
        }

        public void setApprovedStatus(String approvedStatus) {
            this.approvedStatus = approvedStatus;
        }

        public String getReason() {
            return PojoUtils.checkResult(reason);
        }

        public void setReason(String reason) {
            this.reason = reason;
        }
    }
}
