/*
 * Holds the parsed body of a claims-approval list response, with Gson binding each JSON key named
 * in @SerializedName to its field. The top level carries approve-all alert text and flag, a
 * reason-prompt flag, two reason lists, a filter name, a total and a status, while each claim row
 * in approval_filterlist becomes an ApprovalFilterlist instance. Getters for String, Integer and
 * Boolean fields pass the stored value through PojoUtils helpers instead of returning it directly,
 * except getStatus. Each list getter replaces a null list with a new empty ArrayList that it
 * keeps. Setters store what they are given unchanged, so any normalization happens only on read.
 */
package com.lanvitia.peopledesk.models.tl_activitys;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ClaimsApprovalListResponse {

    /**
     * Read through PojoUtils.checkResult, so what callers see when the key is missing depends on
     * that helper, not on this field.
     */
    @SerializedName("approve_all_alert")
    @Expose
    private String approveAllAlert;
    /**
     * Boxed Boolean rather than boolean, so an absent key leaves null instead of false; the getter
     * hands it to PojoUtils.checkBoolean before returning.
     */
    @SerializedName("approve_all_flag")
    @Expose
    private Boolean approveAllFlag;
    /**
     * Bound to the key get_approval_reason, and it is an Integer, not a Boolean. The accessor name
     * getGetApprovalReasonFlag follows this field name, so renaming the field changes the accessor
     * but not the JSON key.
     */
    @SerializedName("get_approval_reason")
    @Expose
    private Integer getApprovalReasonFlag;
    /**
     * The JSON key is spelled reaons and must match the server exactly for Gson to bind it. This
     * list is separate from approvalReasons even though both hold ListDialogResponse items.
     */
    @SerializedName("reaons")
    @Expose
    private List<ListDialogResponse> reaons = null;
    @SerializedName("filter_name")
    @Expose
    private String filterName;
    /**
     * Each element is deserialized as the inner class ApprovalFilterlist declared below. The null
     * initializer is replaced by an empty list on the first getApprovalFilterlist call when the
     * key was missing.
     */
    @SerializedName("approval_filterlist")
    @Expose
    private List<ApprovalFilterlist> approvalFilterlist = null;
    /**
     * Taken as sent by the server and not computed from approvalFilterlist, so it can differ from
     * the number of rows held in this object.
     */
    @SerializedName("total")
    @Expose
    private Integer total;
    @SerializedName("approval_reasons")
    @Expose
    private List<ListDialogResponse> approvalReasons = null;
    @SerializedName("status")
    @Expose
    private Boolean status;

    public String getApproveAllAlert() {
        return PojoUtils.checkResult(approveAllAlert);
    }

    public void setApproveAllAlert(String approveAllAlert) {
        this.approveAllAlert = approveAllAlert;
    }

    public Boolean getApproveAllFlag() {
        return PojoUtils.checkBoolean(approveAllFlag);
    }

    public void setApproveAllFlag(Boolean approveAllFlag) {
        this.approveAllFlag = approveAllFlag;
    }

    public Integer getGetApprovalReasonFlag() {
        return PojoUtils.checkResultAsInt(getApprovalReasonFlag);
    }

    public void setGetApprovalReasonFlag(Integer getApprovalReasonFlag) {
        this.getApprovalReasonFlag = getApprovalReasonFlag;
    }

    /**
     * Creates and stores an empty list when none was parsed, so repeated calls return the same
     * instance and items a caller adds to it stay on this object. A list passed to
     * setApprovalReasons is returned as that same reference.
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

    public String getFilterName() {
        return PojoUtils.checkResult(filterName);
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }


    /**
     * Unlike the other scalar getters, this returns the field itself, so it is null when the
     * response had no status key. Unboxing it directly, as in if (getStatus()), would then throw
     * NullPointerException.
     */
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * Same lazy replacement as getApprovalReasons: a missing reaons key yields an empty list that
     * is kept, not a fresh one per call.
     */
    public List<ListDialogResponse> getReaons() {
        if (reaons == null) {
            reaons = new ArrayList<>();
        }
        return reaons;
    }

    public void setReaons(List<ListDialogResponse> reaons) {
        this.reaons = reaons;
    }

    /**
     * Callers can iterate the result without a null check, because an absent or null
     * approval_filterlist key yields the stored empty list. Calling setApprovalFilterlist(null)
     * makes the next call create a new one.
     */
    public List<ApprovalFilterlist> getApprovalFilterlist() {
        if (approvalFilterlist == null) {
            approvalFilterlist = new ArrayList<>();
        }
        return approvalFilterlist;
    }

    public void setApprovalFilterlist(List<ApprovalFilterlist> approvalFilterlist) {
        this.approvalFilterlist = approvalFilterlist;
    }

    public Integer getTotal() {
        return PojoUtils.checkResultAsInt(total);
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    /**
     * A non-static inner class, so every instance holds a reference to an enclosing
     * ClaimsApprovalListResponse. Code outside this class must create it through an outer
     * instance, as outer.new ApprovalFilterlist(). Its getters follow the same PojoUtils pattern
     * as the outer class, and it has no list or nested-object fields.
     */
    public class ApprovalFilterlist implements Serializable {

        /**
         * Row identifier read through checkResultAsInt; it is distinct from employeeId, cityId,
         * branchId and calId, which are other numeric keys on the same row.
         */
        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("attendance_reason")
        @Expose
        private String attendanceReason;
        @SerializedName("activity_month")
        @Expose
        private String activityMonth;
        @SerializedName("activity_date")
        @Expose
        private String activityDate;
        /**
         * An Integer flag, not a Boolean, so callers compare it against numeric values; this class
         * gives none of those values a meaning.
         */
        @SerializedName("multiple_expense_flag")
        @Expose
        private Integer multipleExpenseFlag;
        @SerializedName("category_id")
        @Expose
        private Integer categoryId;
        @SerializedName("sub_category_id")
        @Expose
        private Integer subCategoryId;
        @SerializedName("category_name")
        @Expose
        private String categoryName;
        @SerializedName("sub_category_name")
        @Expose
        private String subCategoryName;
        @SerializedName("claim_no")
        @Expose
        private String claimNo;
        /**
         * Amounts arrive as strings and are never parsed here, so any arithmetic or formatting
         * needs the caller to convert them. totalAmount below is a separate key and is not summed
         * from this value.
         */
        @SerializedName("claim_amount")
        @Expose
        private String claimAmount;
        @SerializedName("claim_reason")
        @Expose
        private String claimReason;
        @SerializedName("bill_no")
        @Expose
        private String billNo;
        @SerializedName("approval_flag")
        @Expose
        private Integer approvalFlag;
        @SerializedName("active_flag")
        @Expose
        private Integer activeFlag;
        @SerializedName("created_by")
        @Expose
        private Integer createdBy;
        @SerializedName("modified_by")
        @Expose
        private Integer modifiedBy;
        /**
         * The timestamps and dates in this row, including created_at, updated_at, activity_date,
         * from_date and to_date, are kept as raw strings with no date parsing or format check.
         */
        @SerializedName("created_at")
        @Expose
        private String createdAt;
        @SerializedName("updated_at")
        @Expose
        private String updatedAt;
        @SerializedName("rejection_reason")
        @Expose
        private String rejectionReason;
        @SerializedName("employee_name")
        @Expose
        private String employeeName;
        @SerializedName("profile_picture")
        @Expose
        private String profilePicture;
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
        @SerializedName("cal_id")
        @Expose
        private Integer calId;
        /**
         * empId is a String while employeeId further down is an Integer; they come from different
         * JSON keys and are never cross-checked.
         */
        @SerializedName("emp_id")
        @Expose
        private String empId;
        @SerializedName("claim_type")
        @Expose
        private String claimType;
        @SerializedName("claim_type_value")
        @Expose
        private String claimTypeValue;
        @SerializedName("from_date")
        @Expose
        private String fromDate;
        @SerializedName("to_date")
        @Expose
        private String toDate;
        @SerializedName("total_amount")
        @Expose
        private String totalAmount;
        @SerializedName("employee_id")
        @Expose
        private Integer employeeId;
        /**
         * An Integer rather than a Boolean. Together with activityMonth and activityDate it is
         * stored as received, and no rule here chooses which one applies.
         */
        @SerializedName("is_month_wise")
        @Expose
        private Integer isMonthWise;

        public Integer getIsMonthWise() {
            return PojoUtils.checkResultAsInt(isMonthWise);
        }

        public void setIsMonthWise(Integer isMonthWise) {
            this.isMonthWise = isMonthWise;
        }

        public String getActivityMonth() {
            return PojoUtils.checkResult(activityMonth);
        }

        public void setActivityMonth(String activityMonth) {
            this.activityMonth = activityMonth;
        }

        public String getClaimNo() {
            return PojoUtils.checkResult(claimNo);
        }

        public void setClaimNo(String claimNo) {
            this.claimNo = claimNo;
        }

        public String getCategoryName() {
            return PojoUtils.checkResult(categoryName);
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getSubCategoryName() {
            return PojoUtils.checkResult(subCategoryName);
        }

        public void setSubCategoryName(String subCategoryName) {
            this.subCategoryName = subCategoryName;
        }

        public Integer getId() {
            return PojoUtils.checkResultAsInt(id);
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getEmployeeId() {
            return PojoUtils.checkResultAsInt(employeeId);
        }

        public void setEmployeeId(Integer employeeId) {
            this.employeeId = employeeId;
        }

        public Integer getSubCategoryId() {
            return PojoUtils.checkResultAsInt(subCategoryId);
        }

        public void setSubCategoryId(Integer subCategoryId) {
            this.subCategoryId = subCategoryId;
        }

        public String getActivityDate() {
            return PojoUtils.checkResult(activityDate);
        }

        public void setActivityDate(String activityDate) {
            this.activityDate = activityDate;
        }

        public String getClaimReason() {
            return PojoUtils.checkResult(claimReason);
        }

        public void setClaimReason(String claimReason) {
            this.claimReason = claimReason;
        }

        public String getBillNo() {
            return PojoUtils.checkResult(billNo);
        }

        public void setBillNo(String billNo) {
            this.billNo = billNo;
        }

        public String getClaimAmount() {
            return PojoUtils.checkResult(claimAmount);
        }

        public void setClaimAmount(String claimAmount) {
            this.claimAmount = claimAmount;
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

        public Integer getCreatedBy() {
            return PojoUtils.checkResultAsInt(createdBy);
        }

        public void setCreatedBy(Integer createdBy) {
            this.createdBy = createdBy;
        }

        public Integer getModifiedBy() {
            return PojoUtils.checkResultAsInt(modifiedBy);
        }

        public void setModifiedBy(Integer modifiedBy) {
            this.modifiedBy = modifiedBy;
        }

        public String getCreatedAt() {
            return PojoUtils.checkResult(createdAt);
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public String getUpdatedAt() {
            return PojoUtils.checkResult(updatedAt);
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }

        public Integer getCategoryId() {
            return PojoUtils.checkResultAsInt(categoryId);
        }

        public void setCategoryId(Integer categoryId) {
            this.categoryId = categoryId;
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

        public String getAssignedTo() {
            return PojoUtils.checkResult(assignedTo);
        }

        public void setAssignedTo(String assignedTo) {
            this.assignedTo = assignedTo;
        }

        public Integer getCityId() {
            return PojoUtils.checkResultAsInt(cityId);
        }

        public void setCityId(Integer cityId) {
            this.cityId = cityId;
        }

        public String getCityName() {
            return PojoUtils.checkResult(cityName);
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public Integer getBranchId() {
            return PojoUtils.checkResultAsInt(branchId);
        }

        public void setBranchId(Integer branchId) {
            this.branchId = branchId;
        }

        public String getAttendanceReason() {
            return PojoUtils.checkResult(attendanceReason);
        }

        public void setAttendanceReason(String attendanceReason) {
            this.attendanceReason = attendanceReason;
        }

        public String getClaimType() {
            return PojoUtils.checkResult(claimType);
        }

        public void setClaimType(String claimType) {
            this.claimType = claimType;
        }

        public String getClaimTypeValue() {
            return PojoUtils.checkResult(claimTypeValue);
        }

        public void setClaimTypeValue(String claimTypeValue) {
            this.claimTypeValue = claimTypeValue;
        }

        public Integer getCalId() {
            return PojoUtils.checkResultAsInt(calId);
        }

        public void setCalId(Integer calId) {
            this.calId = calId;
        }

        public String getEmpId() {
            return PojoUtils.checkResult(empId);
        }

        public void setEmpId(String empId) {
            this.empId = empId;
        }

        public Integer getMultipleExpenseFlag() {
            return PojoUtils.checkResultAsInt(multipleExpenseFlag);
        }

        public void setMultipleExpenseFlag(Integer multipleExpenseFlag) {
            this.multipleExpenseFlag = multipleExpenseFlag;
        }

        public String getFromDate() {
            return PojoUtils.checkResult(fromDate);
        }

        public void setFromDate(String fromDate) {
            this.fromDate = fromDate;
        }

        public String getToDate() {
            return PojoUtils.checkResult(toDate);
        }

        public void setToDate(String toDate) {
            this.toDate = toDate;
        }

        /**
         * Returns the checkResult value for total_amount rather than the raw field, and does no
         * numeric work on it.
         */
        public String getTotalAmount() {
            return PojoUtils.checkResult(totalAmount);
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }
    }

}
