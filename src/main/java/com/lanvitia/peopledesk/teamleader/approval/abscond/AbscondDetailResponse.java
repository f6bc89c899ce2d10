/*
 * Holds the Gson-mapped payload of an abscond detail reply: several date and text fields, a status
 * flag, a list of separation entries read from the JSON key "list", and a list of employee
 * records. The String and Integer getters pass each stored value through PojoUtils.checkResult or
 * checkResultAsInt before returning it, while the two list getters swap a missing list for an
 * empty one and keep it. Setters store values untouched, so the wrapping happens on every read
 * rather than on write.
 */
package com.lanvitia.peopledesk.teamleader.approval.abscond;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;
import com.lanvitia.peopledesk.models.youtab.seperation.SeperationResponce;

import java.util.ArrayList;
import java.util.List;

public class AbscondDetailResponse {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("attendance_end_date")
    @Expose
    private String attendanceEndDate;
    @SerializedName("attendance_start_date")
    @Expose
    private String attendanceStartDate;
    @SerializedName("regularize_end_date")
    @Expose
    private String regularizeEndDate;
    @SerializedName("regularize_start_date")
    @Expose
    private String regularizeStartDate;
    @SerializedName("summary_title")
    @Expose
    private String summaryTitle;
    /**
     * A Boolean object that getStatus returns unwrapped, so it is null when the reply has no
     * "status" key, and testing it directly in an if would then throw on unboxing.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("salary_already_processed")
    @Expose
    private String salaryAlreadyProcessed;
    /**
     * The JSON key "list" lands in this field; getResult replaces its null start value on first
     * read.
     */
    @SerializedName("list")
    @Expose
    private List<SeperationResponce.Seperation> result = null;
    @SerializedName("employee_data")
    @Expose
    private List<EmployeeDetails> employeeData = null;

    /**
     * Creates the list on first read and stores it, so later calls, and any items a caller adds,
     * share one instance until setEmployeeData replaces it. Example: a reply without
     * "employee_data" gives an empty list; adding one record to it makes the next call return a
     * list of size 1.
     */
    public List<EmployeeDetails> getEmployeeData() {
        if (employeeData == null){
            employeeData = new ArrayList<>();
        }
        return employeeData;
    }

    /**
     * Accepts null, in which case the next getEmployeeData call builds a fresh empty list.
     */
    public void setEmployeeData(List<EmployeeDetails> employeeData) {
        this.employeeData = employeeData;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getRegularizeStartDate() {
        return PojoUtils.checkResult(regularizeStartDate);
    }

    public void setRegularizeStartDate(String regularizeStartDate) {
        this.regularizeStartDate = regularizeStartDate;
    }

    public String getRegularizeEndDate() {
        return PojoUtils.checkResult(regularizeEndDate);
    }

    public void setRegularizeEndDate(String regularizeEndDate) {
        this.regularizeEndDate = regularizeEndDate;
    }

    public String getSummaryTitle() {
        return PojoUtils.checkResult(summaryTitle);
    }

    public void setSummaryTitle(String summaryTitle) {
        this.summaryTitle = summaryTitle;
    }

    /**
     * Same lazy rule as getEmployeeData: a null field becomes a stored empty ArrayList.
     */
    public List<SeperationResponce.Seperation> getResult() {
        if (result == null){
            result = new ArrayList<>();
        }
        return result;
    }

    public void setResult(List<SeperationResponce.Seperation> result) {
        this.result = result;
    }

    public String getAttendanceStartDate() {
        return PojoUtils.checkResult(attendanceStartDate);
    }

    public void setAttendanceStartDate(String attendanceStartDate) {
        this.attendanceStartDate = attendanceStartDate;
    }

    public String getAttendanceEndDate() {
        return PojoUtils.checkResult(attendanceEndDate);
    }

    public void setAttendanceEndDate(String attendanceEndDate) {
        this.attendanceEndDate = attendanceEndDate;
    }

    public String getTitle() {
        return PojoUtils.checkResult(title);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return PojoUtils.checkResult(description);
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSalaryAlreadyProcessed() {
        return PojoUtils.checkResult(salaryAlreadyProcessed);
    }

    public void setSalaryAlreadyProcessed(String salaryAlreadyProcessed) {
        this.salaryAlreadyProcessed = salaryAlreadyProcessed;
    }

    /**
     * One row of "employee_data". It is declared as an inner, non-static class, so in Java each
     * instance belongs to an enclosing AbscondDetailResponse.
     */
    public class EmployeeDetails {
        /**
         * id and employee_id are public, so code that reads the fields directly gets the raw
         * value, which may be null, while getId and getEmployee_id pass it through
         * checkResultAsInt.
         */
        @SerializedName("id")
        @Expose
        public Integer id;
        @SerializedName("employee_name")
        @Expose
        private String employeeName;
        @SerializedName("profile_picture")
        @Expose
        private String profilePicture;
        @SerializedName("emp_id")
        @Expose
        private String empId;
        @SerializedName("designation")
        @Expose
        private String designation;
        @SerializedName("employee_id")
        @Expose
        public Integer employee_id;
        /**
         * Kept as an Integer and read through checkResultAsInt like the ids, not as a Boolean.
         */
        @SerializedName("can_apply_separation")
        @Expose
        private Integer canApplySeparation;
        @SerializedName("client_emp_id")
        @Expose
        private String clientEmpId;
        @SerializedName("client_user_id")
        @Expose
        private String clientUserId;

        public String getClientUserId() {
            return PojoUtils.checkResult(clientUserId);
        }

        public void setClientUserId(String clientUserId) {
            this.clientUserId = clientUserId;
        }

        public String getClientEmpId() {
            return PojoUtils.checkResult(clientEmpId);
        }

        public void setClientEmpId(String clientEmpId) {
            this.clientEmpId = clientEmpId;
        }

        public Integer getCanApplySeparation() {
            return PojoUtils.checkResultAsInt(canApplySeparation);
        }

        public void setCanApplySeparation(Integer canApplySeparation) {
            this.canApplySeparation = canApplySeparation;
        }

        public Integer getId() {
            return PojoUtils.checkResultAsInt(id);
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getEmployee_id() {
            return PojoUtils.checkResultAsInt(employee_id);
        }

        public void setEmployee_id(Integer employee_id) {
            this.employee_id = employee_id;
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

        public String getEmpId() {
            return PojoUtils.checkResult(empId);
        }

        public void setEmpId(String empId) {
            this.empId = empId;
        }

        public String getDesignation() {
            return PojoUtils.checkResult(designation);
        }

        public void setDesignation(String designation) {
            this.designation = designation;
        }
    }
}
