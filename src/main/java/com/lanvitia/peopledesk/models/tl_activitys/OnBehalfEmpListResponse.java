/*
 * Deserializes an employee-list response with Gson. It reads a status flag, a total, a few
 * settings flags, abscond popup options and the employee rows. Each EmployeeList row carries
 * client and employee identifiers, a display name, a profile picture and a role. Scalar getters
 * pass values through checkResult or checkResultAsInt, and list getters substitute and store an
 * empty ArrayList when the field is null.
 */
package com.lanvitia.peopledesk.models.tl_activitys;

import static com.lanvitia.peopledesk.models.PojoUtils.checkResult;
import static com.lanvitia.peopledesk.models.PojoUtils.checkResultAsInt;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OnBehalfEmpListResponse  implements Serializable {

    @SerializedName("tm_visit_activity")
    @Expose
    private Integer tmVisitActivity;

    public Integer getTmVisitActivity() {
        return checkResultAsInt(tmVisitActivity);
    }

    public void setTmVisitActivity(Integer tmVisitActivity) {
        this.tmVisitActivity = tmVisitActivity;
    }

    /**
     * No setter exists for this list. After parsing, it can be changed only by mutating the list
     * that getAbscondPopupData returns, which the getter stores back on a null field.
     */
    @SerializedName("abscond_popup_data")
    @Expose
    private List<ListDialogResponse> abscondPopupData = null;

    public List<ListDialogResponse> getAbscondPopupData() {
        if (abscondPopupData == null) {
            abscondPopupData = new ArrayList<>();
        }
        return abscondPopupData;
    }



    @SerializedName("target_summary_flag")
    @Expose
    private Integer targetSummaryFlag;

    public Integer getTargetSummaryFlag() {
        return checkResultAsInt(targetSummaryFlag);
    }

    @SerializedName("status")
    @Expose
    private Boolean status;
    /**
     * Taken from "total" as sent and never computed from employeeList.size(), so the two can
     * differ.
     */
    @SerializedName("total")
    @Expose
    private Integer total;
    /**
     * Filled from whichever of "employee_list", "data" or "employees" is present. If more than one
     * appears in the same object, Gson keeps the last one it reads.
     */
    @SerializedName(value = "employee_list", alternate = {"data", "employees"})
    @Expose
    private List<EmployeeList> employeeList = null;

    /**
     * Returns the boxed Boolean unchanged. It is null when "status" is absent, and unboxing it
     * then throws NullPointerException.
     */
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public Integer getTotal() {
        return checkResultAsInt(total);
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public List<EmployeeList> getEmployeeList() {
        if (employeeList == null) {
            employeeList = new ArrayList<>();
        }
        return employeeList;
    }

    public void setEmployeeList(List<EmployeeList> employeeList) {
        this.employeeList = employeeList;
    }

    /**
     * A separate class from OnBehalfAttendanceResult.EmployeeList even though the simple name is
     * the same. Its name key prefers "employee_name", where that class prefers "first_name".
     */
    public class EmployeeList implements Serializable {

        @SerializedName("client_user_id")
        @Expose
        private String clientUserId;

        public String getClientUserId() {
            return checkResult(clientUserId);
        }

        public void setClientUserId(String clientUserId) {
            this.clientUserId = clientUserId;
        }

        @SerializedName("client_emp_id")
        @Expose
        private String clientEmpId;

        public String getClientEmpId() {
            return checkResult(clientEmpId);
        }

        public void setClientEmpId(String clientEmpId) {
            this.clientEmpId = clientEmpId;
        }

        /**
         * Accepts "employee_name" or "emp_name". When both keys appear, the one read last
         * overwrites the other.
         */
        @SerializedName(value = "employee_name", alternate = "emp_name")
        @Expose
        private String employeeName;
        /**
         * Stored as a String whether the key is "emp_id" or "employee_id". It stays distinct from
         * the numeric id field below.
         */
        @SerializedName(value = "emp_id", alternate = "employee_id")
        @Expose
        private String employeeId;
        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("profile_picture")
        @Expose
        private String profilePicture;
        @SerializedName("role_name")
        @Expose
        private String roleName;

        public String getEmployeeId() {
            return checkResult(employeeId);
        }

        public void setEmployeeId(String employeeId) {
            this.employeeId = employeeId;
        }

        public Integer getId() {
            return checkResultAsInt(id);
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getProfilePicture() {
            return checkResult(profilePicture);
        }

        public void setProfilePicture(String profilePicture) {
            this.profilePicture = profilePicture;
        }

        public String getRoleName() {
            return checkResult(roleName);
        }

        public void setRoleName(String roleName) {
            this.roleName = roleName;
        }

        public String getEmployeeName() {
            return checkResult(employeeName);
        }

        public void setEmployeeName(String employeeName) {
            this.employeeName = employeeName;
        }

    }
}
