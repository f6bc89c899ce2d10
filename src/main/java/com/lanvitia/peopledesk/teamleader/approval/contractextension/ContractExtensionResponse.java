/*
 * Models the contract-extension approval list reply that Gson parses. It carries a total count, a
 * maximum day limit, a status flag and a list of entries. Each entry pairs employee identity with
 * a joining date, contract end date, days until that end and a colour code. Getters route values
 * through PojoUtils, and the list getter substitutes an empty list when approval_list is missing.
 */
package com.lanvitia.peopledesk.teamleader.approval.contractextension;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.util.ArrayList;

public class ContractExtensionResponse {

    @Expose
    @SerializedName("max_day_limit")
    private Integer maxDayLimit;

    @Expose
    @SerializedName("status")
    private Boolean status;
    @Expose
    @SerializedName("total_count")
    private Integer totalCount;
    /**
     * Written as java.util.List because the nested class named List below hides the java.util
     * interface inside this class; the element type here is that nested class.
     */
    @Expose
    @SerializedName("approval_list")
    private java.util.List<List> list;

    public Integer getMaxDayLimit() {
        return PojoUtils.checkResultAsInt(maxDayLimit);
    }

    public void setMaxDayLimit(Integer maxDayLimit) {
        this.maxDayLimit = maxDayLimit;
    }

    public Boolean getStatus() {
        return PojoUtils.checkBoolean(status);
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public Integer getTotalCount() {
        return PojoUtils.checkResultAsInt(totalCount);
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * When approval_list was absent, an empty list is created and kept, so callers can iterate
     * without a null check and their additions persist on this object.
     */
    public java.util.List<List> getList() {
        if (list==null){
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * Setting null is allowed; the next getList call then replaces it with a fresh empty list.
     */
    public void setList(java.util.List<List> list) {
        this.list = list;
    }

    /**
     * One approval entry. Its name hides java.util.List throughout ContractExtensionResponse, so
     * every use of the interface in this file must be fully qualified.
     */
    public class List{
        @Expose
        @SerializedName("doj")
        private String doj;
        /**
         * Typed as a String rather than a number, so any caller that needs to compare or count
         * with it must parse it first.
         */
        @Expose
        @SerializedName("due_end_in_days")
        private String dueEndInDays;
        @Expose
        @SerializedName("contract_end_date")
        private String contractEndDate;
        @Expose
        @SerializedName("color_code")
        private String colorCode;
        /**
         * employeeId is the numeric key, while empId is a separate string code shown alongside the
         * name.
         */
        @Expose
        @SerializedName("employee_id")
        private Integer employeeId;
        @Expose
        @SerializedName("emp_id")
        private String empId;
        @Expose
        @SerializedName("employee_name")
        private String employeeName;
        @Expose
        @SerializedName("profile_picture")
        private String profilePicture;

        public String getColorCode() {
            return PojoUtils.checkResult(colorCode);
        }

        public void setColorCode(String colorCode) {
            this.colorCode = colorCode;
        }

        public Integer getEmployeeId() {
            return PojoUtils.checkResultAsInt(employeeId);
        }

        public void setEmployeeId(Integer employeeId) {
            this.employeeId = employeeId;
        }

        public String getEmpId() {
            return PojoUtils.checkResult(empId);
        }

        public void setEmpId(String empId) {
            this.empId = empId;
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

        public String getDoj() {
            return PojoUtils.checkResult(doj);
        }

        public void setDoj(String doj) {
            this.doj = doj;
        }

        public String getContractEndDate() {
            return PojoUtils.checkResult(contractEndDate);
        }

        public void setContractEndDate(String contractEndDate) {
            this.contractEndDate = contractEndDate;
        }

        public String getDueEndInDays() {
            return PojoUtils.checkResult(dueEndInDays);
        }

        public void setDueEndInDays(String dueEndInDays) {
            this.dueEndInDays = dueEndInDays;
        }
    }
}
