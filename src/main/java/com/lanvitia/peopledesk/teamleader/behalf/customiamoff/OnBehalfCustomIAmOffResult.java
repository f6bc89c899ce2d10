/*
 * Gson model for a response carrying a status, a total count, a note text and a list of employees.
 * Each employee entry pairs fields read from JSON with two local checkbox flags that a screen can
 * set. Most getters pass the stored value through a PojoUtils helper instead of returning the raw
 * field, while getEmployeeList replaces a missing list with an empty one.
 */
package com.lanvitia.peopledesk.teamleader.behalf.customiamoff;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OnBehalfCustomIAmOffResult {

    @SerializedName("status")
    @Expose
    private Boolean status;

    /**
     * Boxed, so a response without "total_count" leaves this null; getTotal_count hands it to
     * PojoUtils.checkResultAsInt rather than unboxing it directly.
     */
    @SerializedName("total_count")
    @Expose
    private Integer total_count;

    @SerializedName("note_text")
    @Expose
    private String noteText;

    @SerializedName("employee_list")
    @Expose
    private List<EmployeeList> employeeList = null;

    public List<EmployeeList> getEmployeeList() {
        // Creates the empty list once and stores it, so later calls return the same instance and
        // items added through the returned list are kept.
        if(employeeList==null){
           employeeList = new ArrayList<>();
        }

        return employeeList;
    }

    public void setEmployeeList(List<EmployeeList> employeeList) {
        this.employeeList = employeeList;
    }

    public Integer getTotal_count() {
        return PojoUtils.checkResultAsInt(total_count);
    }

    public void setTotal_count(Integer total_count) {
        this.total_count = total_count;
    }

    /**
     * Unlike the other getters this returns the raw Boolean, so it is null when "status" is absent
     * and unboxing it in a condition would throw.
     */
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getNoteText() {
        return PojoUtils.checkResult(noteText);
    }

    public void setNoteText(String noteText) {
        this.noteText = noteText;
    }

    /**
     * Inner (non-static) class, so each instance is tied to an enclosing
     * OnBehalfCustomIAmOffResult.
     */
    public class EmployeeList implements Serializable {

        @SerializedName("edit_flag")
        @Expose
        private Integer editFlag;

        @SerializedName("emp_id")
        @Expose
        private String empId;

        /**
         * Either "first_name" or "employee_name" in the JSON fills this field, so both response
         * shapes give the same getFirstName value.
         */
        @SerializedName(value = "first_name", alternate = "employee_name")
        @Expose
        private String firstName;
        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("last_name")
        @Expose
        private String  lastName;
        @SerializedName("role_name")
        @Expose
        private String role_name;

        @SerializedName("profile_picture")
        @Expose
        private String profile_picture;

        private boolean checkFlag, allCheckFlag;

        public Integer getEditFlag() {
            return PojoUtils.checkResultAsInt(editFlag);
        }

        public void setEditFlag(Integer editFlag) {
            this.editFlag = editFlag;
        }

        public boolean isAllCheckFlag() {
            return allCheckFlag;
        }

        public void setAllCheckFlag(boolean allCheckFlag) {
            this.allCheckFlag = allCheckFlag;
        }

        public String getEmpId() {
            return PojoUtils.checkResult(empId);
        }

        public void setEmpId(String empId) {
            this.empId = empId;
        }

        public String getFirstName() {
            return PojoUtils.checkResult(firstName);
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public Integer getId() {
            return PojoUtils.checkResultAsInt(id);
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getLastName() {
            return PojoUtils.checkResult(lastName);
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public String getProfile_picture() {
            return PojoUtils.checkResult(profile_picture);
        }

        public void setProfile_picture(String profile_picture) {
            this.profile_picture = profile_picture;
        }

        public String getRole_name() {
            return PojoUtils.checkResult(role_name);
        }

        public void setRole_name(String role_name) {
            this.role_name = role_name;
        }

        public boolean isCheckFlag() {
            return checkFlag;
        }

        public void setCheckFlag(boolean checkFlag) {
            this.checkFlag = checkFlag;
        }
    }

}
