/*
 * Carries a leave detail reply that Gson deserializes: a status flag, a list of Response rows, two
 * reason lists of ListDialogResponse entries, and integer flags for leave_bre_flag and
 * get_approval_reason. Each Response row holds request dates, type, approval and cancellation
 * state, employee identity and branch, attached documents, and attendance details reused from
 * TLRegularizeResponse.RegularizeInfoArray. Scalar getters pass the stored value through
 * PojoUtils.checkResult or checkResultAsInt. List getters swap a null field for a new empty
 * ArrayList and keep it, so repeated reads return the same mutable list. Only getStatus returns
 * its field untouched.
 */
package com.lanvitia.peopledesk.models.youtab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.models.tl_activitys.TLRegularizeResponse;

import java.util.ArrayList;
import java.util.List;

public class LeaveDetailResponse {

    @Expose
    @SerializedName("status")
    private Boolean status;
    @Expose
    @SerializedName("response")
    private List<Response> response = null;

    @Expose
    @SerializedName("reasons")
    private List<ListDialogResponse> reasons = null;

    @Expose
    @SerializedName("leave_bre_flag")
    private Integer leaveBreFlag;
    @Expose
    @SerializedName("get_approval_reason")
    private Integer getApprovalReasonFlag;

    @Expose
    @SerializedName("approval_reasons")
    private List<ListDialogResponse> approvalReasons = null;

    public Integer getLeaveBreFlag() {
        return PojoUtils.checkResultAsInt(leaveBreFlag);
    }

    public void setLeaveBreFlag(Integer leaveBreFlag) {
        this.leaveBreFlag = leaveBreFlag;
    }

    public Integer getGetApprovalReasonFlag() {
        return PojoUtils.checkResultAsInt(getApprovalReasonFlag);
    }

    public void setGetApprovalReasonFlag(Integer getApprovalReasonFlag) {
        this.getApprovalReasonFlag = getApprovalReasonFlag;
    }

    /**
     * Returns the stored list, creating and keeping an empty one when Gson left it null, so adding
     * to the result changes this object.
     */
    public List<ListDialogResponse> getApprovalReasons() {
        if (approvalReasons == null) {
            approvalReasons = new ArrayList<>();
        }
        return approvalReasons;
    }

    public void setApprovalReasons(List<ListDialogResponse> approvalReasons) {
        this.approvalReasons = approvalReasons;
    }

    public List<ListDialogResponse> getReasons() {
        if (reasons == null) {
            reasons = new ArrayList<>();
        }
        return reasons;
    }

    public void setReasons(List<ListDialogResponse> reasons) {
        this.reasons = reasons;
    }

    public List<Response> getResponse() {
        if (response == null) {
            response = new ArrayList<>();
        }
        return response;
    }

    public void setResponse(List<Response> response) {
        this.response = response;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * One entry of the response list. Dates and timestamps (all_date, from_date, to_date,
     * created_at, updated_at) stay as strings with no parsing here, as do no_of_days and
     * available_leaves, while ids and most flags are Integers. Because the class is not static,
     * each instance belongs to an enclosing LeaveDetailResponse.
     */
    public class Response {

        @Expose
        @SerializedName("all_date")
        private String allDate;
        @Expose
        @SerializedName("approval_flag")
        private Integer approvalFlag;
        @Expose
        @SerializedName("approval_type")
        private String approvalType;
        @Expose
        @SerializedName("assigned_to")
        private String assignedTo;
        @Expose
        @SerializedName("created_at")
        private String createdAt;
        @Expose
        @SerializedName("created_by")
        private String createdBy;
        @Expose
        @SerializedName("customer_id")
        private String customerId;
        @Expose
        @SerializedName("employee_id")
        private Integer employeeId;
        @Expose
        @SerializedName("from_date")
        private String fromDate;
        @Expose
        @SerializedName("id")
        private Integer id;
        @Expose
        @SerializedName("is_half_day_flag")
        private Integer isHalfDayFlag;
        @Expose
        @SerializedName("leave_cancel_flag")
        private Integer leaveCancelFlag;
        /**
         * leave_type is the numeric code and leave_type_name the text; both come from the reply
         * and neither is derived from the other here.
         */
        @Expose
        @SerializedName("leave_type")
        private Integer leaveType;
        @Expose
        @SerializedName("leave_type_name")
        private String leaveTypeName;
        @Expose
        @SerializedName("modified_by")
        private String modifiedBy;
        @Expose
        @SerializedName("no_of_days")
        private String noOfDays;
        @Expose
        @SerializedName("reason")
        private String reason;
        @Expose
        @SerializedName("to_date")
        private String toDate;
        @Expose
        @SerializedName("updated_at")
        private String updatedAt;
        @Expose
        @SerializedName("document")
        private List<String> document = null;

        @Expose
        @SerializedName("cancel_applied_flag")
        private Integer cancelAppliedFlag;
        @Expose
        @SerializedName("cancel_status")
        private String cancelStatus;

        @Expose
        @SerializedName("branch_name")
        private String branchName;

        @Expose
        @SerializedName("emp_id")
        private String empId;

        @Expose
        @SerializedName("employee_name")
        private String employeeName;

        @Expose
        @SerializedName("profile_picture")
        private String profilePicture;

        @Expose
        @SerializedName("rejection_reason")
        private String rejectionReason;

        @Expose
        @SerializedName("label_message")
        private String labelMessage;

        @Expose
        @SerializedName("active_flag")
        private Integer activeFlag;

        @Expose
        @SerializedName("attendance_reason")
        private String attendanceReason;

        @Expose
        @SerializedName("attendance_details")
        private List<TLRegularizeResponse.RegularizeInfoArray> attendanceDetails = null;

        @Expose
        @SerializedName("view_approval_log_flag")
        private Integer viewApprovalLogFlag;

        @Expose
        @SerializedName("bre_user_name")
        private String breUserName;

        @Expose
        @SerializedName("available_leaves")
        private String availableLeaves;

        public Integer getViewApprovalLogFlag() {
            return PojoUtils.checkResultAsInt(viewApprovalLogFlag);
        }

        public void setViewApprovalLogFlag(Integer viewApprovalLogFlag) {
            this.viewApprovalLogFlag = viewApprovalLogFlag;
        }

        public String getBreUserName() {
            return PojoUtils.checkResult(breUserName);
        }

        public void setBreUserName(String breUserName) {
            this.breUserName = breUserName;
        }

        /**
         * Same lazy rule as the other list getters: the empty list is kept in the field, so later
         * calls and additions see the same instance.
         */
        public List<TLRegularizeResponse.RegularizeInfoArray> getAttendanceDetails() {
            if (attendanceDetails == null) {
                attendanceDetails = new ArrayList<>();
            }
            return attendanceDetails;
        }

        public void setAttendanceDetails(List<TLRegularizeResponse.RegularizeInfoArray> attendanceDetails) {
            this.attendanceDetails = attendanceDetails;
        }

        public String getAttendanceReason() {
            return PojoUtils.checkResult(attendanceReason);
        }

        public void setAttendanceReason(String attendanceReason) {
            this.attendanceReason = attendanceReason;
        }

        public Integer getActiveFlag() {
            return PojoUtils.checkResultAsInt(activeFlag);
        }

        public void setActiveFlag(Integer activeFlag) {
            this.activeFlag = activeFlag;
        }

        public String getLabelMessage() {
            return PojoUtils.checkResult(labelMessage);
        }

        public void setLabelMessage(String labelMessage) {
            this.labelMessage = labelMessage;
        }

        public String getRejectionReason() {
            return PojoUtils.checkResult(rejectionReason);
        }

        public void setRejectionReason(String rejectionReason) {
            this.rejectionReason = rejectionReason;
        }

        public String getEmployeeName() {
            return PojoUtils.checkResult(employeeName);
        }

        public void setEmployeeName(String employeeName) {
            this.employeeName = employeeName;
        }

        public String getProfilePicture() {
            return PojoUtils.checkResult(profilePicture);
        }

        public void setProfilePicture(String profilePicture) {
            this.profilePicture = profilePicture;
        }

        public String getAvailableLeaves() {
            return PojoUtils.checkResult(availableLeaves);
        }

        public void setAvailableLeaves(String availableLeaves) {
            this.availableLeaves = availableLeaves;
        }

        public String getAllDate() {
            return PojoUtils.checkResult(allDate);
        }

        public void setAllDate(String allDate) {
            this.allDate = allDate;
        }

        public Integer getApprovalFlag() {
            return PojoUtils.checkResultAsInt(approvalFlag);
        }

        public void setApprovalFlag(Integer approvalFlag) {
            this.approvalFlag = approvalFlag;
        }

        public String getAssignedTo() {
            return PojoUtils.checkResult(assignedTo);
        }

        public void setAssignedTo(String assignedTo) {
            this.assignedTo = assignedTo;
        }

        public String getCreatedAt() {
            return PojoUtils.checkResult(createdAt);
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public String getCreatedBy() {
            return PojoUtils.checkResult(createdBy);
        }

        public void setCreatedBy(String createdBy) {
            this.createdBy = createdBy;
        }

        public String getCustomerId() {
            return PojoUtils.checkResult(customerId);
        }

        public void setCustomerId(String customerId) {
            this.customerId = customerId;
        }

        public Integer getEmployeeId() {
            return PojoUtils.checkResultAsInt(employeeId);
        }

        public void setEmployeeId(Integer employeeId) {
            this.employeeId = employeeId;
        }

        public String getFromDate() {
            return PojoUtils.checkResult(fromDate);
        }

        public void setFromDate(String fromDate) {
            this.fromDate = fromDate;
        }

        public Integer getId() {
            return PojoUtils.checkResultAsInt(id);
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getIsHalfDayFlag() {
            return PojoUtils.checkResultAsInt(isHalfDayFlag);
        }

        public void setIsHalfDayFlag(Integer isHalfDayFlag) {
            this.isHalfDayFlag = isHalfDayFlag;
        }

        public Integer getLeaveType() {
            return PojoUtils.checkResultAsInt(leaveType);
        }

        public void setLeaveType(Integer leaveType) {
            this.leaveType = leaveType;
        }

        public String getLeaveTypeName() {
            return PojoUtils.checkResult(leaveTypeName);
        }

        public void setLeaveTypeName(String leaveTypeName) {
            this.leaveTypeName = leaveTypeName;
        }

        public String getModifiedBy() {
            return PojoUtils.checkResult(modifiedBy);
        }

        public void setModifiedBy(String modifiedBy) {
            this.modifiedBy = modifiedBy;
        }

        public String getNoOfDays() {
            return PojoUtils.checkResult(noOfDays);
        }

        public void setNoOfDays(String noOfDays) {
            this.noOfDays = noOfDays;
        }

        public String getReason() {
            return PojoUtils.checkResult(reason);
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getToDate() {
            return PojoUtils.checkResult(toDate);
        }

        public void setToDate(String toDate) {
            this.toDate = toDate;
        }

        public String getUpdatedAt() {
            return PojoUtils.checkResult(updatedAt);
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }

        /**
         * Creates the list once when null and keeps it; setDocument(null) makes the next call
         * create a new empty list.
         */
        public List<String> getDocument() {
            if (document == null) {
                document = new ArrayList<>();
            }
            return document;
        }

        public void setDocument(List<String> document) {
            this.document = document;
        }

        public Integer getCancelAppliedFlag() {
            return PojoUtils.checkResultAsInt(cancelAppliedFlag);
        }

        public void setCancelAppliedFlag(Integer cancelAppliedFlag) {
            this.cancelAppliedFlag = cancelAppliedFlag;
        }

        /**
         * leave_cancel_flag is read alone here; cancelAppliedFlag and cancelStatus are separate
         * fields with their own getters.
         */
        public Integer getLeaveCancelFlag() {
            return PojoUtils.checkResultAsInt(leaveCancelFlag);
        }

        public void setLeaveCancelFlag(Integer leaveCancelFlag) {
            this.leaveCancelFlag = leaveCancelFlag;
        }

        public String getApprovalType() {
            return PojoUtils.checkResult(approvalType);
        }

        public void setApprovalType(String approvalType) {
            this.approvalType = approvalType;
        }

        public String getCancelStatus() {
            return PojoUtils.checkResult(cancelStatus);
        }

        public void setCancelStatus(String cancelStatus) {
            this.cancelStatus = cancelStatus;
        }

        public String getBranchName() {
            return PojoUtils.checkResult(branchName);
        }

        public void setBranchName(String branchName) {
            this.branchName = branchName;
        }

        public String getEmpId() {
            return PojoUtils.checkResult(empId);
        }

        public void setEmpId(String empId) {
            this.empId = empId;
        }
    }

}
