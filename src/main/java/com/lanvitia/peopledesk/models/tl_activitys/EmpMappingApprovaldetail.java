/*
 * Holds the parsed detail of one employee-to-manager mapping request, with Gson binding each
 * @SerializedName key to its field. The top level carries nested objects for the employee, the
 * current manager and the new manager, a list of approval log entries, a list of reject reasons,
 * the mapping id, an active flag, a requested date, a status and a manager label. Scalar getters
 * pass values through PojoUtils helpers, except getStatus. The three nested-object getters and
 * getRejectReason create and keep an empty instance when the JSON lacked one, but getApprovalLogs
 * returns its field as is. Setters store their argument unchanged.
 */
package com.lanvitia.peopledesk.models.tl_activitys;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;

import java.util.ArrayList;
import java.util.List;

public class EmpMappingApprovaldetail {

    /**
     * The three nested detail objects are separate inner classes with overlapping JSON keys such
     * as manager_first_name and current_emp_id. Each key is bound according to which object it
     * sits in within the JSON.
     */
    @SerializedName("employee_details")
    @Expose
    private EmployeeDetails employeeDetails;
    @SerializedName("current_manager_details")
    @Expose
    private CurrentManagerDetails currentManagerDetails;
    @SerializedName("new_manager_details")
    @Expose
    private NewManagerDetails newManagerDetails;
    /**
     * Initialized to null and, unlike rejectReason, never replaced by its getter, so a missing
     * approval_logs key reaches callers as null.
     */
    @SerializedName("approval_logs")
    @Expose
    private List<ApprovalLog> approvalLogs = null;
    @SerializedName("active_flag")
    @Expose
    private Integer activeFlag;
    /**
     * Same key as NewManagerDetails.empMapId; the two are parsed from different levels of the JSON
     * and nothing here keeps them equal.
     */
    @SerializedName("emp_map_id")
    @Expose
    private Integer empMapId;
    /**
     * The field name requesteDate differs from the key requested_date. Gson binds by the
     * annotation, so renaming this field or its accessors leaves parsing unchanged, while changing
     * the key would break it.
     */
    @SerializedName("requested_date")
    @Expose
    private String requesteDate;
    @SerializedName("status")
    @Expose
    private Boolean status;
    /**
     * Holds ListDialogResponse items, the same element type used for the reason lists in
     * ClaimsApprovalListResponse, and is filled lazily by getRejectReason.
     */
    @SerializedName("reject_reason")
    @Expose
    private List<ListDialogResponse> rejectReason = null;
    @SerializedName("manager_label")
    @Expose
    private String managerLabel;

    public String getManagerLabel() {
        return PojoUtils.checkResult(managerLabel);
    }

    public void setManagerLabel(String managerLabel) {
        this.managerLabel = managerLabel;
    }

    /**
     * Returns the raw Boolean, so it is null when the response had no status key; unboxing it in a
     * condition would then throw NullPointerException.
     */
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }


    public Integer getActiveFlag() {
        return PojoUtils.checkResultAsInt(activeFlag);
    }

    public void setActiveFlag(Integer activeFlag) {
        this.activeFlag = activeFlag;
    }

    public Integer getEmpMapId() {
        return PojoUtils.checkResultAsInt(empMapId);
    }

    public void setEmpMapId(Integer empMapId) {
        this.empMapId = empMapId;
    }


    /**
     * When the employee_details object is missing, this constructs an empty EmployeeDetails bound
     * to this outer instance and stores it, so later calls return the same object. Every field
     * inside it stays null until set, and its getters still pass through PojoUtils.
     */
    public EmployeeDetails getEmployeeDetails() {
        if(employeeDetails == null){
            employeeDetails = new EmployeeDetails();
        }
        return employeeDetails;
    }

    public void setEmployeeDetails(EmployeeDetails employeeDetails) {
        this.employeeDetails = employeeDetails;
    }

    /**
     * Same lazy pattern as getEmployeeDetails. Callers can chain
     * getCurrentManagerDetails().getDisplayName() without a null check, and the created object is
     * kept.
     */
    public CurrentManagerDetails getCurrentManagerDetails() {
        if(currentManagerDetails == null){
            currentManagerDetails = new CurrentManagerDetails();
        }
        return currentManagerDetails;
    }

    public void setCurrentManagerDetails(CurrentManagerDetails currentManagerDetails) {
        this.currentManagerDetails = currentManagerDetails;
    }

    public NewManagerDetails getNewManagerDetails() {
        if(newManagerDetails == null){
            newManagerDetails = new NewManagerDetails();
        }
        return newManagerDetails;
    }

    public void setNewManagerDetails(NewManagerDetails newManagerDetails) {
        this.newManagerDetails = newManagerDetails;
    }

    /**
     * May return null, so callers must check before iterating, unlike the other list and object
     * getters in this class.
     */
    public List<ApprovalLog> getApprovalLogs() {
        return approvalLogs;
    }

    public void setApprovalLogs(List<ApprovalLog> approvalLogs) {
        this.approvalLogs = approvalLogs;
    }

    /**
     * Creates and stores an empty list when none was parsed, so items added to the returned list
     * remain on this object.
     */
    public List<ListDialogResponse> getRejectReason() {
        if(rejectReason == null){
            rejectReason = new ArrayList<>();
        }return rejectReason;
    }

    public void setRejectReason(List<ListDialogResponse> rejectReason) {
        this.rejectReason = rejectReason;
    }

    public String getRequesteDate() {
        return PojoUtils.checkResult(requesteDate);
    }

    public void setRequesteDate(String requesteDate) {
        this.requesteDate = requesteDate;
    }

    /**
     * Inner class for the current manager. Its getters apply checkResultAsInt to the id and
     * checkResult to the string fields, matching NewManagerDetails for the shared keys.
     */
    public class CurrentManagerDetails{

        @SerializedName("current_manager_id")
        @Expose
        private Integer currentManagerId;
        @SerializedName("manager_first_name")
        @Expose
        private String managerFirstName;
        @SerializedName("manager_last_name")
        @Expose
        private String managerLastName;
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

        public String getManagerFirstName() {
            return PojoUtils.checkResult(managerFirstName);
        }

        public void setManagerFirstName(String managerFirstName) {
            this.managerFirstName = managerFirstName;
        }

        public String getManagerLastName() {
            return PojoUtils.checkResult(managerLastName);
        }

        public void setManagerLastName(String managerLastName) {
            this.managerLastName = managerLastName;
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
     * Reuses the manager_first_name, manager_last_name, current_emp_id and current_manager_id keys
     * of the manager classes but is a separate type, so an EmployeeDetails cannot be passed where
     * a CurrentManagerDetails is expected. The emp_emp_id and profile_picture keys appear only
     * here.
     */
    public class EmployeeDetails{
        @SerializedName("manager_first_name")
        @Expose
        private String managerFirstName;
        @SerializedName("manager_last_name")
        @Expose
        private String managerLastName;
        @SerializedName("current_emp_id")
        @Expose
        private String currentEmpId;
        @SerializedName("current_manager_id")
        @Expose
        private Integer currentManagerId;
        @SerializedName("profile_picture")
        @Expose
        private String profilePicture;
        @SerializedName("display_name")
        @Expose
        private String displayName;
        @SerializedName("emp_emp_id")
        @Expose
        private String empEmpId;

        public Integer getCurrentManagerId() {
            return PojoUtils.checkResultAsInt(currentManagerId);
        }

        public void setCurrentManagerId(Integer currentManagerId) {
            this.currentManagerId = currentManagerId;
        }

        public String getManagerFirstName() {
            return PojoUtils.checkResult(managerFirstName);
        }

        public void setManagerFirstName(String managerFirstName) {
            this.managerFirstName = managerFirstName;
        }

        public String getManagerLastName() {
            return PojoUtils.checkResult(managerLastName);
        }

        public void setManagerLastName(String managerLastName) {
            this.managerLastName = managerLastName;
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

        public String getProfilePicture() {
            return PojoUtils.checkResult(profilePicture);
        }

        public void setProfilePicture(String profilePicture) {
            this.profilePicture = profilePicture;
        }

        public String getEmpEmpId() {
            return PojoUtils.checkResult(empEmpId);
        }

        public void setEmpEmpId(String empEmpId) {
            this.empEmpId = empEmpId;
        }
    }

    /**
     * Adds approval state to the manager fields: approvalFlag and activeFlag are Integer codes and
     * approvedStatus is free text, and this class interprets none of them.
     */
    public class NewManagerDetails{

        @SerializedName("new_manager_id")
        @Expose
        private Integer newManagerId;
        @SerializedName("manager_first_name")
        @Expose
        private String managerFirstName;
        @SerializedName("manager_last_name")
        @Expose
        private String managerLastName;
        @SerializedName("current_emp_id")
        @Expose
        private String currentEmpId;
        @SerializedName("display_name")
        @Expose
        private String displayName;
        @SerializedName("attendance_reason")
        @Expose
        private String attendanceReason;
        @SerializedName("approval_flag")
        @Expose
        private Integer approvalFlag;
        @SerializedName("active_flag")
        @Expose
        private Integer activeFlag;
        @SerializedName("approved_status")
        @Expose
        private String approvedStatus;
        @SerializedName("emp_map_id")
        @Expose
        private Integer empMapId;
        @SerializedName("creator_name")
        @Expose
        private String creatorName;

        public Integer getNewManagerId() {
            return PojoUtils.checkResultAsInt(newManagerId);
        }

        public void setNewManagerId(Integer newManagerId) {
            this.newManagerId = newManagerId;
        }

        public String getManagerFirstName() {
            return PojoUtils.checkResult(managerFirstName);
        }

        public void setManagerFirstName(String managerFirstName) {
            this.managerFirstName = managerFirstName;
        }

        public String getManagerLastName() {
            return PojoUtils.checkResult(managerLastName);
        }

        public void setManagerLastName(String managerLastName) {
            this.managerLastName = managerLastName;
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

        public Integer getApprovalFlag() {
            return PojoUtils.checkResultAsInt(approvalFlag);
        }

        public void setApprovalFlag(Integer approvalFlag) {
            this.approvalFlag = approvalFlag;
        }

        public Integer getActiveFlag() {
            return PojoUtils.checkResultAsInt(activeFlag);
        }

        public void setActiveFlag(Integer activeFlag) {
            this.activeFlag = activeFlag;
        }

        public String getApprovedStatus() {
            return PojoUtils.checkResult(approvedStatus);
        }

        public void setApprovedStatus(String approvedStatus) {
            this.approvedStatus = approvedStatus;
        }

        public Integer getEmpMapId() {
            return PojoUtils.checkResultAsInt(empMapId);
        }

        public void setEmpMapId(Integer empMapId) {
            this.empMapId = empMapId;
        }

        public String getAttendanceReason() {
            return PojoUtils.checkResult(attendanceReason);
        }

        public void setAttendanceReason(String attendanceReason) {
            this.attendanceReason = attendanceReason;
        }

        public String getCreatorName() {
            return PojoUtils.checkResult(creatorName);
        }

        public void setCreatorName(String creatorName) {
            this.creatorName = creatorName;
        }
    }

    /**
     * One entry of approval_logs; each entry is an inner-class instance tied to the enclosing
     * EmpMappingApprovaldetail.
     */
    public class ApprovalLog {

        @SerializedName("approval_flag")
        @Expose
        private Integer approvalFlag;
        /**
         * Bound to approver_name although the field is approvalBy, and approved_date below is
         * stored in createdAt. The accessor names follow the fields, so getCreatedAt returns the
         * approved_date value.
         */
        @SerializedName("approver_name")
        @Expose
        private String approvalBy;
        @SerializedName("approved_date")
        @Expose
        private String createdAt;
        @SerializedName("label")
        @Expose
        private String label;

        public String getLabel() {
            return PojoUtils.checkResult(label);
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getApprovalBy() {
            return PojoUtils.checkResult(approvalBy);
        }

        public void setApprovalBy(String approvalBy) {
            this.approvalBy = approvalBy;
        }

        public String getCreatedAt() {
            return PojoUtils.checkResult(createdAt);
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        /**
         * Returns the checkResultAsInt value. This log entry's flag is stored separately from
         * NewManagerDetails.approvalFlag, and neither is derived from the other.
         */
        public Integer getApprovalFlag() {
            return PojoUtils.checkResultAsInt(approvalFlag);
        }

        public void setApprovalFlag(Integer approvalFlag) {
            this.approvalFlag = approvalFlag;
        }


    }

}
