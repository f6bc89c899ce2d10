/*
 * Holds a Gson-mapped response for employee-detail change approvals: a status, two reason lists,
 * counts and flags, and a list of ApprovalLists records. Gson fills the private fields by the keys
 * in @SerializedName. The list getters never return null, and the scalar getters pass values
 * through PojoUtils instead of returning the raw field. Setters store whatever they get, null
 * included; the next list getter replaces a null list with a fresh empty one.
 */
package com.lanvitia.peopledesk.teamleader.employeedetails.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;

import java.util.ArrayList;
import java.util.List;

public class EmployeeDetailsApprovalListResult {
    @SerializedName("status")
    @Expose
    private Boolean status;
    /**
     * Left null when the key is missing from the JSON; getReasons deals with that case.
     */
    @SerializedName("reasons")
    @Expose
    private List<ListDialogResponse> reasons = null;
    @SerializedName("get_approval_reason")
    @Expose
    private Integer getApprovalReason;
    @SerializedName("approval_reasons")
    @Expose
    private List<ListDialogResponse> approvalReasons = null;
    @SerializedName("total")
    @Expose
    private Integer total;
    @SerializedName("approval_lists")
    @Expose
    private List<ApprovalLists> approvalLists = null;
    @SerializedName("approve_all_flag")
    @Expose
    private Integer approveAllFlag;
    @SerializedName("approve_all_message")
    @Expose
    private String approveAllMessage;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * Creates the list lazily and stores it in the field, so every call returns the same instance
     * and anything a caller adds stays visible to later calls.
     */
    public List<ListDialogResponse> getReasons() {
        if (reasons == null){
            reasons = new ArrayList<>();
        }
        return reasons;
    }

    public void setReasons(List<ListDialogResponse> reasons) {
        this.reasons = reasons;
    }

    /**
     * Sends the raw Integer through PojoUtils.checkResultAsInt, which decides what a missing value
     * becomes; the setter still accepts null.
     */
    public Integer getGetApprovalReason() {
        return PojoUtils.checkResultAsInt(getApprovalReason);
    }

    public void setGetApprovalReason(Integer getApprovalReason) {
        this.getApprovalReason = getApprovalReason;
    }

    public List<ListDialogResponse> getApprovalReasons() {
        if (approvalReasons == null){
            approvalReasons = new ArrayList<>();
        }
        return approvalReasons;
    }

    public void setApprovalReasons(List<ListDialogResponse> approvalReasons) {
        this.approvalReasons = approvalReasons;
    }

    public Integer getTotal() {
        return PojoUtils.checkResultAsInt(total);
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    /**
     * Uses the same lazy pattern as getReasons, so a response without approval_lists gives an
     * empty list to iterate rather than null.
     */
    public List<ApprovalLists> getApprovalLists() {
        if (approvalLists == null){
            approvalLists = new ArrayList<>();
        }
        return approvalLists;
    }

    public void setApprovalLists(List<ApprovalLists> approvalLists) {
        this.approvalLists = approvalLists;
    }

    public Integer getApproveAllFlag() {
        return PojoUtils.checkResultAsInt(approveAllFlag);
    }

    public void setApproveAllFlag(Integer approveAllFlag) {
        this.approveAllFlag = approveAllFlag;
    }

    public String getApproveAllMessage() {
        return PojoUtils.checkResult(approveAllMessage);
    }

    public void setApproveAllMessage(String approveAllMessage) {
        this.approveAllMessage = approveAllMessage;
    }

    /**
     * A non-static inner class, so each instance belongs to an enclosing
     * EmployeeDetailsApprovalListResult, and code outside must use outer.new ApprovalLists() to
     * create one. Each record pairs an old and a new string value for one field name with the
     * employee's identifiers.
     */
    public class ApprovalLists {
        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("emp_id")
        @Expose
        private Integer empId;
        /**
         * Unlike empId, this identifier is kept as a String, so matching the two needs an explicit
         * conversion.
         */
        @SerializedName("user_id")
        @Expose
        private String userId;
        @SerializedName("employee_name")
        @Expose
        private String employeeName;
        @SerializedName("new_value")
        @Expose
        private String newValue;
        @SerializedName("old_value")
        @Expose
        private String oldValue;
        @SerializedName("field_name")
        @Expose
        private String fieldName;
        @SerializedName("input_name")
        @Expose
        private String inputName;
        @SerializedName("created_at")
        @Expose
        private String createdAt;

        public Integer getId() {
            return PojoUtils.checkResultAsInt(id);
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getEmpId() {
            return PojoUtils.checkResultAsInt(empId);
        }

        public void setEmpId(Integer empId) {
            this.empId = empId;
        }

        public String getUserId() {
            return PojoUtils.checkResult(userId);
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getEmployeeName() {
            return PojoUtils.checkResult(employeeName);
        }

        public void setEmployeeName(String employeeName) {
            this.employeeName = employeeName;
        }

        /**
         * newValue and oldValue are both plain strings whatever the field holds, so comparing them
         * is a text comparison.
         */
        public String getNewValue() {
            return PojoUtils.checkResult(newValue);
        }

        public void setNewValue(String newValue) {
            this.newValue = newValue;
        }

        public String getOldValue() {
            return PojoUtils.checkResult(oldValue);
        }

        public void setOldValue(String oldValue) {
            this.oldValue = oldValue;
        }

        public String getFieldName() {
            return PojoUtils.checkResult(fieldName);
        }

        public void setFieldName(String fieldName) {
            this.fieldName = fieldName;
        }

        public String getInputName() {
            return PojoUtils.checkResult(inputName);
        }

        public void setInputName(String inputName) {
            this.inputName = inputName;
        }

        /**
         * Returns the raw timestamp text through PojoUtils.checkResult; no date parsing happens in
         * this class.
         */
        public String getCreatedAt() {
            return PojoUtils.checkResult(createdAt);
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

    }
}
