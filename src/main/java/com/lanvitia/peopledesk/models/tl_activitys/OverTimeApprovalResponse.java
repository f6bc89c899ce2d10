/*
 * Models the reply for the overtime approval screen: response-level flags and messages, the
 * overtime requests to review, and two lists of reasons for rejecting and approving. Gson maps
 * each JSON key onto its annotated field. Every scalar getter, including status, passes its value
 * through a PojoUtils check instead of returning the raw field. The three list getters each create
 * and keep an empty list when their field is null, so later calls return that same object until a
 * setter replaces it. Each OverTimeData entry is one employee's overtime request, with its
 * timings, hours, remarks and per-request flags.
 */
package com.lanvitia.peopledesk.models.tl_activitys;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;

import java.util.ArrayList;
import java.util.List;

public class OverTimeApprovalResponse {

    /**
     * Flags in this model are Integers, not booleans, so callers test them against specific
     * numbers. A missing value goes through checkResultAsInt like every other Integer here.
     */
    @Expose
    @SerializedName("manager_filter_flag")
    private Integer managerFilterFlag;

    public Integer getManagerFilterFlag() { return PojoUtils.checkResultAsInt(managerFilterFlag);}

    public void setManagerFilterFlag(Integer managerFilterFlag) {
        this.managerFilterFlag = managerFilterFlag;
    }

    /**
     * Unlike the status field of the other responses, this one is read through
     * PojoUtils.checkBoolean instead of being returned raw.
     */
    @Expose
    @SerializedName("status")
    private Boolean status;

    public Boolean getStatus() { return PojoUtils.checkBoolean(status);}

    public void setStatus(Boolean status) {
        this.status = status;
    }

    @Expose
    @SerializedName("filter_name")
    private String filterName;

    public String getFilterName() { return PojoUtils.checkResult(filterName);}

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    /**
     * The overtime requests awaiting action. totalCount is a separate server value and is not kept
     * in step with the size of this list.
     */
    @Expose
    @SerializedName("data")
    private List<OverTimeData> data = null;

    /**
     * Creates and stores an empty list on the first call when nothing was parsed. Code can then
     * call size() or iterate without a null check, and repeated calls return the same list.
     */
    public List<OverTimeData> getData() {
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }

    public void setData(List<OverTimeData> data) {
        this.data = data;
    }

    @Expose
    @SerializedName("total_count")
    private Integer totalCount;

    public Integer getTotalCount() { return PojoUtils.checkResultAsInt(totalCount);}

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * The JSON key is "reasons" while the Java name is rejectReasons. Renaming the field is
     * harmless, but the SerializedName value must stay as it is for Gson to find the data.
     */
    @Expose
    @SerializedName("reasons")
    private List<ListDialogResponse> rejectReasons = null;

    public List<ListDialogResponse> getRejectReasons() {
        if (rejectReasons == null) {
            rejectReasons = new ArrayList<>();
        }
        return rejectReasons;
    }

    public void setRejectReasons(List<ListDialogResponse> reasons) {
        this.rejectReasons = reasons;
    }

    /**
     * Paired with approveAllMessage. The flag and its text arrive separately, and nothing here
     * checks that one is set whenever the other is.
     */
    @Expose
    @SerializedName("approve_all_flag")
    private Integer approveAllFlag;

    public Integer getApproveAllFlag() { return PojoUtils.checkResultAsInt(approveAllFlag);}

    public void setApproveAllFlag(Integer approveAllFlag) { this.approveAllFlag = approveAllFlag;}

    @Expose
    @SerializedName("approve_all_message")
    private String approveAllMessage;

    public String getApproveAllMessage() { return PojoUtils.checkResult(approveAllMessage);}

    public void setApproveAllMessage(String approveAllMessage) { this.approveAllMessage = approveAllMessage;}

    /**
     * A second list of ListDialogResponse entries, read from "approval_reasons". It is kept apart
     * from rejectReasons, so the approve and reject actions each get their own list.
     */
    @Expose
    @SerializedName("approval_reasons")
    private List<ListDialogResponse> approvalReasons = null;

    /**
     * Follows the same lazy empty-list rule as getData and getRejectReasons.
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

    /**
     * One overtime request. Because it is a non-static inner class, constructing it in Java code
     * needs an enclosing OverTimeApprovalResponse instance.
     */
    public class OverTimeData {
        /**
         * Durations and hours come in two forms: minimumDuration is an Integer, while otHours and
         * approverRevisionOtHours are Strings as sent. Comparing the two kinds needs a conversion
         * by the caller.
         */
        @Expose
        @SerializedName("minimum_duration")
        private Integer minimumDuration;

        public Integer getMinimumDuration() { return PojoUtils.checkResultAsInt(minimumDuration);}

        public void setMinimumDuration(Integer minimumDuration) {
            this.minimumDuration = minimumDuration;
        }

        @Expose
        @SerializedName("approver_revision_ot_hours")
        private String approverRevisionOtHours;

        public String getApproverRevisionOtHours() { return PojoUtils.checkResult(approverRevisionOtHours);}

        public void setApproverRevisionOtHours(String approverRevisionOtHours) {
            this.approverRevisionOtHours = approverRevisionOtHours;
        }

        /**
         * An Integer flag that goes with approverRevisionOtHours. The two are stored
         * independently, and nothing requires the revised hours to be present when the flag is
         * set.
         */
        @Expose
        @SerializedName("ot_hours_approver_revision_flag")
        private Integer otHoursApproverRevisionFlag;

        public Integer getOtHoursApproverRevisionFlag() { return PojoUtils.checkResultAsInt(otHoursApproverRevisionFlag);}

        public void setOtHoursApproverRevisionFlag(Integer otHoursApproverRevisionFlag) {
            this.otHoursApproverRevisionFlag = otHoursApproverRevisionFlag;
        }

        /**
         * emp_id is numeric here, while employee_id below is a String. A value that Gson cannot
         * read as an integer makes parsing of the whole response fail.
         */
        @Expose
        @SerializedName("emp_id")
        private Integer empId;

        public Integer getEmpId() { return PojoUtils.checkResultAsInt(empId);}

        public void setEmpId(Integer empId) {
            this.empId = empId;
        }

        @Expose
        @SerializedName("view_approval_log_flag")
        private Integer viewApprovalLogFlag;

        public Integer getViewApprovalLogFlag() { return PojoUtils.checkResultAsInt(viewApprovalLogFlag);}

        public void setViewApprovalLogFlag(Integer viewApprovalLogFlag) {
            this.viewApprovalLogFlag = viewApprovalLogFlag;
        }
        /**
         * The record id of this overtime request, distinct from the employee ids around it.
         */
        @Expose
        @SerializedName("id")
        private Integer id;

        public Integer getId() { return PojoUtils.checkResultAsInt(id);}

        public void setId(Integer id) {
            this.id = id;
        }

        @Expose
        @SerializedName("overtime_policy_id")
        private Integer overtimePolicyId;

        public Integer getOvertimePolicyId() { return PojoUtils.checkResultAsInt(overtimePolicyId);}

        public void setOvertimePolicyId(Integer overtimePolicyId) {
            this.overtimePolicyId = overtimePolicyId;
        }

        @Expose
        @SerializedName("customer_id")
        private Integer customerId;

        public Integer getCustomerId() { return PojoUtils.checkResultAsInt(customerId);}

        public void setCustomerId(Integer customerId) {
            this.customerId = customerId;
        }

        @Expose
        @SerializedName("employee_id")
        private String employeeId;

        public String getEmployeeId() { return PojoUtils.checkResult(employeeId);}

        public void setEmployeeId(String employeeId) {
            this.employeeId = employeeId;
        }

        @Expose
        @SerializedName("first_name")
        private String firstName;

        public String getFirstName() { return PojoUtils.checkResult(firstName);}

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        @Expose
        @SerializedName("last_name")
        private String lastName;

        public String getLastName() { return PojoUtils.checkResult(lastName);}

        public void setLastName(String lastName) { this.lastName = lastName;}

        @Expose
        @SerializedName("user_id")
        private String userId;

        public String getUserId() { return PojoUtils.checkResult(userId);}

        public void setUserId(String userId) { this.userId = userId;}

        @Expose
        @SerializedName("profile_picture")
        private String profilePicture;

        public String getProfilePicture() { return PojoUtils.checkResult(profilePicture);}

        public void setProfilePicture(String profilePicture) { this.profilePicture = profilePicture;}

        @Expose
        @SerializedName("outlet_name")
        private String outletName;

        public String getOutletName() { return PojoUtils.checkResult(outletName);}

        public void setOutletName(String outletName) { this.outletName = outletName;}

        /**
         * The date here, and the check-in and check-out times below, stay as the raw strings sent.
         * No format is checked or parsed in this class.
         */
        @Expose
        @SerializedName("overtime_date")
        private String overtimeDate;

        public String getOvertimeDate() { return PojoUtils.checkResult(overtimeDate);}

        public void setOvertimeDate(String overtimeDate) { this.overtimeDate = overtimeDate;}

        @Expose
        @SerializedName("ot_hours")
        private String otHours;

        public String getOtHours() { return PojoUtils.checkResult(otHours);}

        public void setOtHours(String otHours) { this.otHours = otHours;}

        /**
         * reasonId is kept as a String, so code matching it against numeric ids must convert it
         * first.
         */
        @Expose
        @SerializedName("reason_id")
        private String reasonId;

        public String getReasonId() { return PojoUtils.checkResult(reasonId);}

        public void setReasonId(String reasonId) { this.reasonId = reasonId;}

        @Expose
        @SerializedName("remarks")
        private String remarks;

        public String getRemarks() { return PojoUtils.checkResult(remarks);}

        public void setRemarks(String remarks) { this.remarks = remarks;}

        @Expose
        @SerializedName("approve_flag")
        private Integer approveFlag;

        public Integer getApproveFlag() { return PojoUtils.checkResultAsInt(approveFlag);}

        public void setApproveFlag(Integer approveFlag) { this.approveFlag = approveFlag;}

        /**
         * Despite the parameter name, setCheckOutTime writes only checkOutTime. The same holds for
         * setCheckInTime and setLabelMessage, while approveFlag keeps its own setter.
         */
        @Expose
        @SerializedName("check_out_time")
        private String checkOutTime;

        public String getCheckOutTime() { return PojoUtils.checkResult(checkOutTime);}

        public void setCheckOutTime(String approveFlag) { this.checkOutTime = approveFlag;}

        @Expose
        @SerializedName("check_in_time")
        private String checkInTime;

        public String getCheckInTime() { return PojoUtils.checkResult(checkInTime);}

        public void setCheckInTime(String approveFlag) { this.checkInTime = approveFlag;}

        @Expose
        @SerializedName("label_message")
        private String labelMessage;

        public String getLabelMessage() { return PojoUtils.checkResult(labelMessage);}

        public void setLabelMessage(String approveFlag) { this.labelMessage = approveFlag;}

        @Expose
        @SerializedName("ot_type")
        private String otType;

        public String getOtType() { return PojoUtils.checkResult(otType);}

        public void setOtType(String otType) { this.otType = otType;}

        /**
         * managerFlag is set per request and is separate from the response-level
         * managerFilterFlag. Both are plain Integers read through checkResultAsInt.
         */
        @Expose
        @SerializedName("manager_flag")
        private Integer managerFlag;

        public Integer getManagerFlag() { return PojoUtils.checkResultAsInt(managerFlag);}

        public void setManagerFlag(Integer managerFlag) { this.managerFlag = managerFlag;}

        @Expose
        @SerializedName("ot_approval_reason_name")
        private String otApprovalReasonName;

        public String getOtApprovalReasonName() { return PojoUtils.checkResult(otApprovalReasonName);}

        public void setOtApprovalReasonName(String otApprovalReasonName) { this.otApprovalReasonName = otApprovalReasonName;}
    }
}
