/*
 * Holds a claims reply that Gson builds from JSON: top-level flags, a total, a report icon and
 * three lists, with one ClaimsList object per claim row. Scalar getters mostly pass their field
 * through PojoUtils checks. The list getters never hand back null: they create and keep an empty
 * list on first use. Setters store values and list references as given, with no copying. The
 * nested ClaimCount and ClaimsList are non-static inner classes, so Java code can only create one
 * through an enclosing ClaimsListResponse, as in outer.new ClaimsList().
 */
package com.lanvitia.peopledesk.models.youtab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;

import java.util.ArrayList;
import java.util.List;

public class ClaimsListResponse {

    @SerializedName("expense_month_restriction_flag")
    @Expose
    private Boolean expenseMonthRestrictionFlag;
    @SerializedName("status")
    @Expose
    private Boolean status;
    /**
     * Each entry is deserialized as HorizontalCountResponse, the type named in this declaration,
     * not as the nested ClaimCount class below.
     */
    @SerializedName("claim_count")
    @Expose
    private List<HorizontalCountResponse> claimCount = null;
    /**
     * Filled from the JSON "list" key. Code reaches this field only through getClaimsList and
     * setClaimsList, whose names differ from the field's own name.
     */
    @SerializedName("list")
    @Expose
    private List<ClaimsList> claimsListsms = null;
    /**
     * Category entries reuse ListDialogResponse from the dashboard models, so changing that class
     * changes how this key is parsed here as well.
     */
    @SerializedName("categories")
    @Expose
    private List<ListDialogResponse> categoriesList = null;
    /**
     * Read straight from the JSON "total" key. Nothing in this class derives it from, or checks it
     * against, the size of the claims list.
     */
    @SerializedName("total")
    @Expose
    private Integer total;
    /**
     * The same JSON key also appears on each ClaimsList row. The two values are stored in separate
     * fields, and nothing here reconciles them.
     */
    @SerializedName("multiple_expense_flag")
    @Expose
    private Integer multipleExpenseFlag;
    @SerializedName("download_report_flag")
    @Expose
    private Boolean downloadReportFlag;
    @SerializedName("report_icon")
    @Expose
    private String reportIcon;

    /**
     * Goes through PojoUtils.checkBoolean, unlike getStatus below, which returns its Boolean
     * unchecked.
     */
    public Boolean getExpenseMonthRestrictionFlag() {
        return PojoUtils.checkBoolean(expenseMonthRestrictionFlag);
    }

    public void setExpenseMonthRestrictionFlag(Boolean expenseMonthRestrictionFlag) {
        this.expenseMonthRestrictionFlag = expenseMonthRestrictionFlag;
    }

    public Boolean getDownloadReportFlag() {
        return PojoUtils.checkBoolean(downloadReportFlag);
    }

    public void setDownloadReportFlag(Boolean downloadReportFlag) {
        this.downloadReportFlag = downloadReportFlag;
    }

    public String getReportIcon() {
        return PojoUtils.checkResult(reportIcon);
    }

    public void setReportIcon(String reportIcon) {
        this.reportIcon = reportIcon;
    }

    /**
     * A null list is replaced by a new empty ArrayList stored in the field. This happens whether
     * the key was missing from the JSON or setCategoriesList(null) was called. Because the list is
     * stored, items a caller adds to the returned list stay in this response.
     */
    public List<ListDialogResponse> getCategoriesList() {
        if(categoriesList == null){
            categoriesList = new ArrayList<>();
        }
        return categoriesList;
    }

    /**
     * Unlike most scalar getters here, status is returned raw. It is null when the "status" key is
     * absent, and unboxing it, as in if (r.getStatus()), then throws NullPointerException.
     */
    public Boolean getStatus() {
        return status;
    }

    public void setCategoriesList(List<ListDialogResponse> categoriesList) {
        this.categoriesList = categoriesList;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * Uses the same lazy empty-list default as getCategoriesList. Two calls on a response with no
     * "claim_count" key return the same list instance.
     */
    public List<HorizontalCountResponse> getClaimCount() {
        if (claimCount == null){
            claimCount = new ArrayList<>();
        }
        return claimCount;
    }

    public void setClaimCount(List<HorizontalCountResponse> claimCount) {
        this.claimCount = claimCount;
    }

    /**
     * Callers can loop over the rows without a null check. An empty "list" array and a missing key
     * both yield an empty list here.
     */
    public List<ClaimsList> getClaimsList() {
        if(claimsListsms == null){
            claimsListsms = new ArrayList<>();
        }

        return claimsListsms;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes the caller makes to that list
     * show through getClaimsList.
     */
    public void setClaimsList(List<ClaimsList> Claimslist) {
        this.claimsListsms = Claimslist;
    }

    public Integer getTotal() {
        return PojoUtils.checkResultAsInt(total);
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public Integer getMultipleExpenseFlag() {
        return PojoUtils.checkResultAsInt(multipleExpenseFlag);
    }

    public void setMultipleExpenseFlag(Integer multipleExpenseFlag) {
        this.multipleExpenseFlag = multipleExpenseFlag;
    }

    /**
     * A single entry with an id, a name and a count. Its getters pass each field through the
     * matching PojoUtils check.
     */
    public class ClaimCount {

        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("count")
        @Expose
        private Integer count;

        public String getId() {
            return PojoUtils.checkResult(id);
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return PojoUtils.checkResult(name);
        }

        public void setName(String name) {
            this.name = name;
        }

        public Integer getCount() {
            return PojoUtils.checkResultAsInt(count);
        }

        public void setCount(Integer count) {
            this.count = count;
        }
    }

    /**
     * Holds one claim row from the "list" array: ids, names, dates, amounts and flags for a single
     * claim. Dates and amounts arrive as Strings and are returned as text; nothing in this class
     * parses them into numbers or dates. Most getters use PojoUtils checks, but getCreatedBy,
     * getModifiedBy and getUpdatedAt return their fields raw.
     */
    public class ClaimsList {

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("employee_id")
        @Expose
        private Integer employeeId;
        @SerializedName("claim_no")
        @Expose
        private Integer claimNo;
        @SerializedName("expense_id")
        @Expose
        private Integer expenseId;
        /**
         * These ids and the category_name and sub_category_name text further down come from
         * separate keys. Nothing in this class looks one up from the other.
         */
        @SerializedName("category_id")
        @Expose
        private Integer categoryId;
        @SerializedName("sub_category_id")
        @Expose
        private Integer subCategoryId;
        @SerializedName("expense_name")
        @Expose
        private String expenseName;
        @SerializedName("activity_date")
        @Expose
        private String activityDate;
        @SerializedName("claim_reason")
        @Expose
        private String claimReason;
        @SerializedName("bill_no")
        @Expose
        private String billNo;
        /**
         * Kept as the String received, so getClaimAmount returns text. Any arithmetic needs an
         * explicit parse, which fails on non-numeric text.
         */
        @SerializedName("claim_amount")
        @Expose
        private String claimAmount;
        @SerializedName("approval_flag")
        @Expose
        private Integer approvalFlag;
        /**
         * Unlike the Integer flag fields on this row, active_flag is a String. Comparisons against
         * it must therefore use text values, not numbers.
         */
        @SerializedName("active_flag")
        @Expose
        private String activeFlag;
        @SerializedName("created_by")
        @Expose
        private Integer createdBy;
        @SerializedName("modified_by")
        @Expose
        private Integer modifiedBy;
        @SerializedName("created_at")
        @Expose
        private String createdAt;
        @SerializedName("updated_at")
        @Expose
        private String updatedAt;
        @SerializedName("category_name")
        @Expose
        private String categoryName;
        @SerializedName("sub_category_name")
        @Expose
        private String subCategoryName;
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
         * The row's status is text, while the enclosing response's status is a Boolean. They are
         * separate fields that share a JSON key name at different levels.
         */
        @SerializedName("status")
        @Expose
        private String status;
        @SerializedName("multiple_expense_flag")
        @Expose
        private Integer multipleExpenseFlag;
        /**
         * Both date fields stay as the raw strings from the JSON. Nothing here checks their
         * format, or that from_date comes before to_date.
         */
        @SerializedName("to_date")
        @Expose
        private String toDate;
        @SerializedName("from_date")
        @Expose
        private String fromDate;
        /**
         * A separate String key from claim_amount. Nothing in this class sums row amounts into it.
         */
        @SerializedName("total_amount")
        @Expose
        private String totalAmount;
        @SerializedName("default_flag")
        @Expose
        private Integer defaultFlag;
        @SerializedName("attendance_reason")
        @Expose
        private String attendanceReason;

        public String getAttendanceReason() {
            return PojoUtils.checkResult(attendanceReason);
        }

        public void setAttendanceReason(String attendanceReason) {
            this.attendanceReason = attendanceReason;
        }

        public Integer getDefaultFlag() {
            return PojoUtils.checkResultAsInt(defaultFlag);
        }

        public void setDefaultFlag(Integer defaultFlag) {
            this.defaultFlag = defaultFlag;
        }

        public String getCategoryName() {
            return PojoUtils.checkResult(categoryName);
        }

        public Integer getClaimNo() {
            return PojoUtils.checkResultAsInt(claimNo);
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getSubCategoryName() {
            return PojoUtils.checkResult(subCategoryName);
        }

        public void setClaimNo(Integer claimNo) {
            this.claimNo = claimNo;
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

        public String getActiveFlag() {
            return PojoUtils.checkResult(activeFlag);
        }

        public void setActiveFlag(String activeFlag) {
            this.activeFlag = activeFlag;
        }

        /**
         * Returned with no PojoUtils check, so it is null when "created_by" is missing. Assigning
         * it to an int then unboxes it and throws NullPointerException.
         */
        public Integer getCreatedBy() {
            return createdBy;
        }

        public void setCreatedBy(Integer createdBy) {
            this.createdBy = createdBy;
        }

        /**
         * Also returned raw, so it is null when "modified_by" is absent from the row.
         */
        public Integer getModifiedBy() {
            return modifiedBy;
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

        /**
         * Returns the raw string, so a missing key gives null here, while getCreatedAt passes its
         * value through checkResult.
         */
        public String getUpdatedAt() {
            return updatedAt;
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

        public Integer getCalId() {
            return PojoUtils.checkResultAsInt(calId);
        }

        public void setCalId(Integer calId) {
            this.calId = calId;
        }

        public String getStatus() {
            return PojoUtils.checkResult(status);
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public Integer getMultipleExpenseFlag() {
            return PojoUtils.checkResultAsInt(multipleExpenseFlag);
        }

        public void setMultipleExpenseFlag(Integer multipleExpenseFlag) {
            this.multipleExpenseFlag = multipleExpenseFlag;
        }

        public String getToDate() {
            return PojoUtils.checkResult(toDate);
        }

        public void setToDate(String toDate) {
            this.toDate = toDate;
        }

        public String getFromDate() {
            return PojoUtils.checkResult(fromDate);
        }

        public void setFromDate(String fromDate) {
            this.fromDate = fromDate;
        }

        public String getTotalAmount() {
            return PojoUtils.checkResult(totalAmount);
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }

        public String getExpenseName() {
            return PojoUtils.checkResult(expenseName);
        }

        public void setExpenseName(String expenseName) {
            this.expenseName = expenseName;
        }

        public Integer getExpenseId() {
            return PojoUtils.checkResultAsInt(expenseId);
        }

        public void setExpenseId(Integer expenseId) {
            this.expenseId = expenseId;
        }
    }


}
