/*
 * Models the contract-extension detail reply that Gson parses. It holds an employee profile block,
 * a list of additional employee data entries, a list of reject reasons and a status flag. The list
 * getters and the profile getter never return null: a missing value is created empty on first
 * read. Scalar values are passed through PojoUtils before being returned.
 */
package com.lanvitia.peopledesk.teamleader.approval.contractextension;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.models.tl_activitys.TLRegularizeResponse;

import java.util.ArrayList;
import java.util.List;

public class ContractExtensionDetailResponse {

    @Expose
    @SerializedName("employee_additional_data")
    private List<TLRegularizeResponse.RegularizeInfoArray> employeeData;
    @Expose
    @SerializedName("employee_profile_data")
    private EmployeeDetails employeeDetails;
    @Expose
    @SerializedName("reject_reason")
    private List<ListDialogResponse> rejectReason;
    @Expose
    @SerializedName("status")
    private Boolean status;

    /**
     * The empty list is stored in the field, so later calls return the same instance and items a
     * caller adds stay here until setEmployeeData replaces it.
     */
    public List<TLRegularizeResponse.RegularizeInfoArray> getEmployeeData() {
        if (employeeData==null){
            employeeData = new ArrayList<>();
        }
        return employeeData;
    }

    public void setEmployeeData(List<TLRegularizeResponse.RegularizeInfoArray> employeeData) {
        this.employeeData = employeeData;
    }

    public Boolean getStatus() {
        return PojoUtils.checkBoolean(status);
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * The same lazy rule applies to the profile: a reply without employee_profile_data yields an
     * EmployeeDetails with every field unset, and its getters then go through PojoUtils.
     */
    public EmployeeDetails getEmployeeDetails() {
        if (employeeDetails==null){
            employeeDetails = new EmployeeDetails();
        }
        return employeeDetails;
    }

    public void setEmployeeDetails(EmployeeDetails employeeDetails) {
        this.employeeDetails = employeeDetails;
    }

    public List<ListDialogResponse> getRejectReason() {
        if (rejectReason==null){
            rejectReason = new ArrayList<>();
        }
        return rejectReason;
    }

    public void setRejectReason(List<ListDialogResponse> rejectReason) {
        this.rejectReason = rejectReason;
    }

    /**
     * A non-static inner class, so each instance belongs to an enclosing response object, which is
     * how getEmployeeDetails creates one.
     */
    public class EmployeeDetails{

        /**
         * employeeId is a numeric key, while empId is a separate string code.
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
    }
}
