/*
 * Gson model holding a status flag and a list of employees, each with a name, an id and a profile
 * picture as strings. getEmployees creates an empty list when none was parsed, and each Employee
 * getter passes its field through PojoUtils.checkResult.
 */
package com.lanvitia.peopledesk.dashboard.teamperformance;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Response of "api/get_employees_list" on the team performance screen: the reportees shown in the
 * employee tab.
 */
public class EmployeePerformaneResponse {
    /**
     * Boxed Boolean, so it is null when the response had no status key.
     */
    @Expose
    @SerializedName("status")
    private Boolean status;
    @Expose
    @SerializedName("employees")
    private List<Employee> employees = null;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * Stores the new list it creates, so repeated calls on an empty response return one shared
     * list rather than a fresh one each time.
     */
    public List<Employee> getEmployees() {
        if (employees == null)
            employees = new ArrayList<>();
        return employees;
    }

    public void setEmployees(List<Employee> employees) {
        this.employees = employees;
    }

    /**
     * One reportee row: picture (empty when none), name and employee id.
     */
    public class Employee {
        @Expose
        @SerializedName("emp_name")
        private String empName;
        @Expose
        @SerializedName("employee_id")
        private String employeeId;
        @Expose
        @SerializedName("profile_picture")
        private String profilePicture;

        public String getEmpName() {
            return PojoUtils.checkResult(empName);
        }

        public void setEmpName(String empName) {
            this.empName = empName;
        }

        public String getEmployeeId() {
            return PojoUtils.checkResult(employeeId);
        }

        public void setEmployeeId(String employeeId) {
            this.employeeId = employeeId;
        }

        public String getProfilePicture() {
            return PojoUtils.checkResult(profilePicture);
        }

        /**
         * Stored as given; any handling by checkResult applies only when the value is read back.
         */
        public void setProfilePicture(String profilePicture) {
            this.profilePicture = profilePicture;
        }
    }
}
