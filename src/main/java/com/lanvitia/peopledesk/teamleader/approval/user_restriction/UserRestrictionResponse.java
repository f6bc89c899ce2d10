/*
 * Holds the JSON reply for a list of user-restriction approval requests as Gson parses it: a
 * status flag, a total count, the request rows, a title flag and two lists of reasons. Each field
 * reads the JSON key in its @SerializedName, which may differ from the field name. List getters
 * create and keep an empty list when the field is null. Numeric and string getters pass values
 * through PojoUtils, while Boolean getters return the field as stored. ApprovalList holds one
 * request row.
 */
package com.lanvitia.peopledesk.teamleader.approval.user_restriction;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;

import java.util.ArrayList;
import java.util.List;

public class UserRestrictionResponse {

    @SerializedName("status")
    @Expose
    private Boolean status;
    /**
     * The JSON key is total_count, but the field and its accessors use the shorter name total.
     */
    @SerializedName("total_count")
    @Expose
    private Integer total;
    @SerializedName("data")
    @Expose
    private List<ApprovalList> data = null;
    @SerializedName("title")
    @Expose
    private Boolean title;

    @SerializedName("reasons")
    @Expose
    private List<ListDialogResponse> reasons = null;

    /**
     * Read through getGetApprovalReasonFlag, whose doubled prefix comes from the field name, not
     * from the get_approval_reason key.
     */
    @SerializedName("get_approval_reason")
    @Expose
    private Integer getApprovalReasonFlag;
    @SerializedName("approval_reasons")
    @Expose
    private List<ListDialogResponse> approvalReasons;

    /**
     * Returns the field after PojoUtils.checkResultAsInt, so callers get whatever that helper
     * yields for an absent key rather than the raw field.
     */
    public Integer getGetApprovalReasonFlag() {
        return PojoUtils.checkResultAsInt(getApprovalReasonFlag);
    }

    public void setGetApprovalReasonFlag(Integer getApprovalReasonFlag) {
        this.getApprovalReasonFlag = getApprovalReasonFlag;
    }

    /**
     * When the field is null, as it is when the JSON omits approval_reasons, a new empty ArrayList
     * is stored and returned. Later calls return that same list, so items a caller adds stay in
     * this response.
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

    /**
     * Unlike the numeric getters, this returns the field unchanged. It is null when the key was
     * absent, and unboxing it to boolean would then throw a NullPointerException.
     */
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public Integer getTotal() {
        return PojoUtils.checkResultAsInt(total);
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public List<ApprovalList> getData() {
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }

    /**
     * Passing null clears the list; the next getData call replaces it with a fresh empty list.
     */
    public void setData(List<ApprovalList> data) {
        this.data = data;
    }

    public Boolean getTitle() {
        return title;
    }

    public void setTitle(Boolean title) {
        this.title = title;
    }

    /**
     * A non-static inner class, so each row is tied to an enclosing UserRestrictionResponse
     * instance; building one by hand needs outer.new ApprovalList().
     */
    public class ApprovalList {

        @SerializedName("emp_id")
        @Expose
        private Integer empId;
        @SerializedName("reference_id")
        @Expose
        private Integer referenceId;
        @SerializedName("employee_id")
        @Expose
        private String employeeId;
        @SerializedName("first_name")
        @Expose
        private String firstName;
        @SerializedName("last_name")
        @Expose
        private String lastName;
        @SerializedName("date")
        @Expose
        private String date;
        @SerializedName("current_device_id")
        @Expose
        private String currentDeviceId;
        @SerializedName("request_device_id")
        @Expose
        private String requestDeviceId;

        @SerializedName("request_reason")
        @Expose
        private String requestReason;


        /**
         * Like every getter in this row, this routes the field through PojoUtils: integers through
         * checkResultAsInt and strings through checkResult.
         */
        public Integer getEmpId() {
            return PojoUtils.checkResultAsInt(empId);
        }

        public void setEmpId(Integer empId) {
            this.empId = empId;
        }

        public Integer getReferenceId() {
            return PojoUtils.checkResultAsInt(referenceId);
        }

        public void setReferenceId(Integer referenceId) {
            this.referenceId = referenceId;
        }

        public String getEmployeeId() {
            return PojoUtils.checkResult(employeeId);
        }

        public void setEmployeeId(String employeeId) {
            this.employeeId = employeeId;
        }

        public String getFirstName() {
            return PojoUtils.checkResult(firstName);
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public String getLastName() {
            return PojoUtils.checkResult(lastName);
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public String getDate() {
            return PojoUtils.checkResult(date);
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getCurrentDeviceId() {
            return PojoUtils.checkResult(currentDeviceId);
        }

        public void setCurrentDeviceId(String currentDeviceId) {
            this.currentDeviceId = currentDeviceId;
        }

        public String getRequestDeviceId() {
            return PojoUtils.checkResult(requestDeviceId);
        }

        public void setRequestDeviceId(String requestDeviceId) {
            this.requestDeviceId = requestDeviceId;
        }

        public String getRequestReason() {
            return PojoUtils.checkResult(requestReason);
        }

        public void setRequestReason(String requestReason) {
            this.requestReason = requestReason;
        }
    }

}
