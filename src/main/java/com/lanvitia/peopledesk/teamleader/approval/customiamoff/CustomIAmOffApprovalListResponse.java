/*
 * Models the JSON reply for an off-day approval list as Gson-mapped fields, with a nested
 * ApprovalFilterlist type for each request row. Several fields accept either of two JSON keys
 * through alternate names, so one class can read replies that name the list, the message or the
 * reasons differently. String and integer getters hand the raw field to PojoUtils.checkResult or
 * checkResultAsInt instead of returning it directly. The list getters replace a null list with an
 * empty one and keep it. getStatus is the only getter here that returns its field untouched.
 */
package com.lanvitia.peopledesk.teamleader.approval.customiamoff;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import static com.lanvitia.peopledesk.models.PojoUtils.checkResult;
import static com.lanvitia.peopledesk.models.PojoUtils.checkResultAsInt;

public class CustomIAmOffApprovalListResponse {

    @SerializedName("approve_all_flag")
    @Expose
    private Integer approveAllFlag;
    /**
     * Filled from whichever of approve_all_alert or approve_all_message the reply carries.
     */
    @SerializedName(value = "approve_all_alert", alternate = "approve_all_message")
    @Expose
    private String approveAllMessage;
    @SerializedName("get_approval_reason")
    @Expose
    private Integer getApprovalReasonFlag;
    /**
     * Named reaons to match its primary JSON key, with reject_reason also accepted. It starts as
     * null, so it stays null when neither key is present, and getReaons then supplies an empty
     * list.
     */
    @SerializedName(value = "reaons", alternate = "reject_reason")
    @Expose
    private List<ListDialogResponse> reaons = null;
    @SerializedName("filter_name")
    @Expose
    private String filterName;
    @SerializedName("status")
    @Expose
    private Boolean status;
    /**
     * Holds the request rows, read from approval_filterlist or approval_list.
     */
    @SerializedName(value = "approval_filterlist", alternate = "approval_list")
    @Expose
    private List<ApprovalFilterlist> approvalFilterlist = null;
    /**
     * A list separate from reaons, read only from the approval_reasons key.
     */
    @SerializedName("approval_reasons")
    @Expose
    private List<ListDialogResponse> approvalReasons = null;

    /**
     * The field is named total, but Gson reads it from the total_count key.
     */
    @SerializedName("total_count")
    @Expose
    private Integer total;

    /**
     * Returns the field through checkResultAsInt rather than raw, so any null handling rests on
     * that PojoUtils helper; callers that unbox the result depend on it.
     */
    public Integer getApproveAllFlag() {
        return checkResultAsInt(approveAllFlag);
    }

    public void setApproveAllFlag(Integer approveAllFlag) {
        this.approveAllFlag = approveAllFlag;
    }

    public String getApproveAllMessage() {
        return checkResult(approveAllMessage);
    }

    public void setApproveAllMessage(String approveAllMessage) {
        this.approveAllMessage = approveAllMessage;
    }

    /**
     * The getter name repeats get because the field itself is named getApprovalReasonFlag; the
     * field is read from the get_approval_reason key.
     */
    public Integer getGetApprovalReasonFlag() {
        return checkResultAsInt(getApprovalReasonFlag);
    }

    public void setGetApprovalReasonFlag(Integer getApprovalReasonFlag) {
        this.getApprovalReasonFlag = getApprovalReasonFlag;
    }

    /**
     * Creates and stores an empty list when the reply had none, so every later call returns that
     * same list object and any additions by the caller stay on this response.
     */
    public List<ListDialogResponse> getApprovalReasons() {
        if(approvalReasons == null)
            approvalReasons = new ArrayList<>();
        return approvalReasons;
    }

    public void setApprovalReasons(List<ListDialogResponse> approvalReasons) {
        this.approvalReasons = approvalReasons;
    }

    public String getFilterName() {
        return checkResult(filterName);
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    /**
     * Returns the raw Boolean with no helper, so it is null when the reply omits status; unboxing
     * it directly would then throw.
     */
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * Follows the same lazy empty-list rule as getApprovalReasons.
     */
    public List<ListDialogResponse> getReaons() {
        if(reaons == null)
            reaons = new ArrayList<>();
        return reaons;
    }

    public void setReaons(List<ListDialogResponse> reaons) {
        this.reaons = reaons;
    }

    /**
     * Never returns null: with no rows in the reply, a caller that sizes a view from this list
     * sees zero items instead of a NullPointerException.
     */
    public List<ApprovalFilterlist> getApprovalFilterlist() {
        if(approvalFilterlist == null)
            approvalFilterlist = new ArrayList<>();
        return approvalFilterlist;
    }

    public void setApprovalFilterlist(List<ApprovalFilterlist> approvalFilterlist) {
        this.approvalFilterlist = approvalFilterlist;
    }

    public Integer getTotal() {
        return checkResultAsInt(total);
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    /**
     * One approval request row, declared Serializable. As a non-static inner class, each instance
     * also holds a reference to its enclosing response object.
     */
    public class ApprovalFilterlist implements Serializable {

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("employee_id")
        @Expose
        private String employeeId;
        @SerializedName("profile_picture")
        @Expose
        private String profilePicture;

        /**
         * Read from from_date or start_date. The adapter parses this string with the yyyy-MM-dd
         * pattern, so a value in another form leaves that row's from-date views unchanged.
         */
        @SerializedName(value = "from_date", alternate = "start_date")
        @Expose
        private String fromDate;
        /**
         * Only the to_date key is accepted here, unlike fromDate, which also takes start_date.
         */
        @SerializedName("to_date")
        @Expose
        private String toDate;
        /**
         * Kept as a String, not a number; the adapter only shows it as text.
         */
        @SerializedName("no_of_days")
        @Expose
        private String noOfDays;
        @SerializedName("reason")
        @Expose
        private String reason;
        @SerializedName("approval_flag")
        @Expose
        private Integer approvalFlag;
        @SerializedName("customer_id")
        @Expose
        private Integer customerId;
        /**
         * Uses the same reject_reason key that the outer reaons list accepts as an alternate, but
         * here it maps to one string per row.
         */
        @SerializedName("reject_reason")
        @Expose
        private String rejectionReason;
        @SerializedName("action_date")
        @Expose
        private String actionDate;
        @SerializedName("created_at")
        @Expose
        private String createdAt;
        @SerializedName("updated_at")
        @Expose
        private String updatedAt;
        @SerializedName("created_by")
        @Expose
        private Integer createdBy;
        @SerializedName("modified_by")
        @Expose
        private Integer modifiedBy;
        @SerializedName("active_flag")
        @Expose
        private Integer activeFlag;
        @SerializedName("employee_name")
        @Expose
        private String employeeName;

        @SerializedName("assigned_to")
        @Expose
        private String assignedTo;
        @SerializedName("city_id")
        @Expose
        private Integer cityId;
        @SerializedName("city_name")
        @Expose
        private String cityName;
        @SerializedName("branch_id")
        @Expose
        private Integer branchId;
        /**
         * Shown by the adapter in the row's type view after String.valueOf.
         */
        @SerializedName("type")
        @Expose
        private String type;

        @SerializedName("attendance_reason")
        @Expose
        private String attendanceReason;
        /**
         * These shift fields keep the JSON key spelling with underscores, so their getters and
         * setters carry underscores too.
         */
        @SerializedName("shift_assigned_start")
        @Expose
        private String shift_assigned_start;
        @SerializedName("shift_assigned_end")
        @Expose
        private String shift_assigned_end;
        @SerializedName("current_shift_start")
        @Expose
        private String current_shift_start;
        @SerializedName("current_shift_end")
        @Expose
        private String current_shift_end;

        /**
         * emp_id is a key separate from employee_id; the adapter shows this value after the Emp ID
         * label.
         */
        @SerializedName("emp_id")
        @Expose
        private String empId;

        /**
         * request_id is kept apart from id; both are nullable Integers that the getters pass
         * through checkResultAsInt.
         */
        @SerializedName("request_id")
        @Expose
        private Integer request_id;

        @SerializedName("view_approval_log_flag")
        @Expose
        private Integer viewApprovalLogFlag;

        /**
         * Like every getter in this row type, it returns the field through a PojoUtils helper
         * rather than raw.
         */
        public Integer getViewApprovalLogFlag() {
            return checkResultAsInt(viewApprovalLogFlag);
        }

        public void setViewApprovalLogFlag(Integer viewApprovalLogFlag) {
            this.viewApprovalLogFlag = viewApprovalLogFlag;
        }

        public Integer getRequest_id() {
            return checkResultAsInt(request_id);
        }

        public void setRequest_id(Integer request_id) {
            this.request_id = request_id;
        }

        public String getCurrent_shift_start() {
            return checkResult(current_shift_start);
        }

        public void setCurrent_shift_start(String current_shift_start) {
            this.current_shift_start = current_shift_start;
        }

        public String getCurrent_shift_end() {
            return checkResult(current_shift_end);
        }

        public void setCurrent_shift_end(String current_shift_end) {
            this.current_shift_end = current_shift_end;
        }

        public String getShift_assigned_start() {
            return checkResult(shift_assigned_start);
        }

        public void setShift_assigned_start(String shift_assigned_start) {
            this.shift_assigned_start = shift_assigned_start;
        }

        public String getShift_assigned_end() {
            return checkResult(shift_assigned_end);
        }

        public void setShift_assigned_end(String shift_assigned_end) {
            this.shift_assigned_end = shift_assigned_end;
        }

        public String getEmpId() {
            return checkResult(empId);
        }

        public void setEmpId(String empId) {
            this.empId = empId;
        }

        public Integer getId() {
            return checkResultAsInt(id);
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getEmployeeId() {
            return checkResult(employeeId);
        }

        public void setEmployeeId(String employeeId) {
            this.employeeId = employeeId;
        }

        /**
         * The adapter parses this value, so whatever checkResult returns for a missing date is
         * what reaches SimpleDateFormat.parse.
         */
        public String getFromDate() {
            return checkResult(fromDate);
        }

        public void setFromDate(String fromDate) {
            this.fromDate = fromDate;
        }

        public String getToDate() {
            return checkResult(toDate);
        }

        public void setToDate(String toDate) {
            this.toDate = toDate;
        }

        public String getNoOfDays() {
            return checkResult(noOfDays);
        }

        public void setNoOfDays(String noOfDays) {
            this.noOfDays = noOfDays;
        }

        public String getReason() {
            return checkResult(reason);
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public Integer getApprovalFlag() {
            return checkResultAsInt(approvalFlag);
        }

        public void setApprovalFlag(Integer approvalFlag) {
            this.approvalFlag = approvalFlag;
        }

        public Integer getCustomerId() {
            return checkResultAsInt(customerId);
        }

        public void setCustomerId(Integer customerId) {
            this.customerId = customerId;
        }

        public String getCreatedAt() {
            return checkResult(createdAt);
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public String getUpdatedAt() {
            return checkResult(updatedAt);
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }

        public Integer getCreatedBy() {
            return checkResultAsInt(createdBy);
        }

        public void setCreatedBy(Integer createdBy) {
            this.createdBy = createdBy;
        }

        public Integer getModifiedBy() {
            return checkResultAsInt(modifiedBy);
        }

        public void setModifiedBy(Integer modifiedBy) {
            this.modifiedBy = modifiedBy;
        }

        public Integer getActiveFlag() {
            return checkResultAsInt(activeFlag);
        }

        public void setActiveFlag(Integer activeFlag) {
            this.activeFlag = activeFlag;
        }

        public String getActionDate() {
            return checkResult(actionDate);
        }

        public void setActionDate(String actionDate) {
            this.actionDate = actionDate;
        }

        public String getRejectionReason() {
            return checkResult(rejectionReason);
        }

        public void setRejectionReason(String rejectionReason) {
            this.rejectionReason = rejectionReason;
        }

        public String getEmployeeName() {
            return checkResult(employeeName);
        }

        public void setEmployeeName(String employeeName) {
            this.employeeName = employeeName;
        }

        /**
         * The adapter uses this value both to load the thumbnail and to open the full-size popup.
         */
        public String getProfilePicture() {
            return checkResult(profilePicture);
        }

        public void setProfilePicture(String profilePicture) {
            this.profilePicture = profilePicture;
        }

        public String getAssignedTo() {
            return checkResult(assignedTo);
        }

        public void setAssignedTo(String assignedTo) {
            this.assignedTo = assignedTo;
        }

        public Integer getCityId() {
            return checkResultAsInt(cityId);
        }

        public void setCityId(Integer cityId) {
            this.cityId = cityId;
        }

        public String getCityName() {
            return checkResult(cityName);
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public Integer getBranchId() {
            return checkResultAsInt(branchId);
        }

        public void setBranchId(Integer branchId) {
            this.branchId = branchId;
        }

        public String getAttendanceReason() {
            return checkResult(attendanceReason);
        }

        public void setAttendanceReason(String attendanceReason) {
            this.attendanceReason = attendanceReason;
        }

        public String getType() {
            return checkResult(type);
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
