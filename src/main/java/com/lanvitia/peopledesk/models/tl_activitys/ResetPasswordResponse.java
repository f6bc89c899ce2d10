/*
 * Holds a reply that lists employees, with a status, a message, a total count and the employee
 * entries. Status is returned as parsed, while the message and count getters pass through
 * PojoUtils. The employee list getter stores an empty list when none was parsed, so it does not
 * return null. Each EmployeeList entry combines identity, manager, customer and role fields read
 * from JSON with a local checkFlag that the JSON does not set.
 */
package com.lanvitia.peopledesk.models.tl_activitys;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

public class ResetPasswordResponse {

    /**
     * Returned raw, so it is null when the key is absent. The other getters in this class pass
     * their values through PojoUtils.
     */
    @Expose
    @SerializedName("status")
    private Boolean status;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    @Expose
    @SerializedName("message")
    private String message;

    public String getMessage() { return PojoUtils.checkResult(message);}

    public void setMessage(String message) {
        this.message = message;
    }


    /**
     * The lazy getter below keeps the empty list it creates in this field, so items that callers
     * add persist in the response.
     */
    @Expose
    @SerializedName("employee_list")
    private List<EmployeeList> employeeList = null;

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
     * The total is taken from the server as sent and is not derived from the size of employeeList.
     */
    @Expose
    @SerializedName("total")
    private Integer total;

    public Integer getTotal() {
        return PojoUtils.checkResultAsInt(total);
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    /**
     * One employee row. Because it is a non-static inner class, creating one in Java code needs an
     * enclosing ResetPasswordResponse.
     */
    public class EmployeeList {
        /**
         * This field has no Expose or SerializedName annotation, so it is not read from JSON. With
         * Gson set to require Expose, it is not written either. It starts false for each row and
         * changes only through setCheckFlag.
         */
        private boolean checkFlag;

        @Expose
        @SerializedName("id")
        private Integer id;

        public Integer getId() {
            return PojoUtils.checkResultAsInt(id);
        }

        public void setId(Integer id) {
            this.id = id;
        }

        @Expose
        @SerializedName("first_name")
        private String firstName;

        public String getFirstName() { return PojoUtils.checkResult(firstName);}

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        @Expose
        @SerializedName("last_name")
        private String lastName;

        public String getLastName() { return PojoUtils.checkResult(lastName);}

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        @Expose
        @SerializedName("profile_picture")
        private String profilePicture;

        public String getProfilePicture() { return PojoUtils.checkResult(profilePicture);}

        public void setProfilePicture(String profilePicture) {
            this.profilePicture = profilePicture;
        }

        @Expose
        @SerializedName("emp_id")
        private String empId;

        public String getEmpId() { return PojoUtils.checkResult(empId); }

        public void setEmpId(String empId) {
            this.empId = empId;
        }

        @Expose
        @SerializedName("user_id")
        private String userId;

        public String getUserId() { return PojoUtils.checkResult(userId); }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        /**
         * managerId and customerId are Integers while empId and userId are Strings, so the two
         * kinds of id need different comparisons.
         */
        @Expose
        @SerializedName("manager_id")
        private Integer managerId;

        public Integer getManagerId() { return PojoUtils.checkResultAsInt(managerId); }

        public void setManagerId(Integer managerId) {
            this.managerId = managerId;
        }

        @Expose
        @SerializedName("doj")
        private String doj;

        public String getDoj() { return PojoUtils.checkResult(doj); }

        public void setDoj(String doj) {
            this.doj = doj;
        }

        @Expose
        @SerializedName("customer_id")
        private Integer customerId;

        public Integer getCustomerId() { return PojoUtils.checkResultAsInt(customerId); }

        public void setCustomerId(Integer customerId) {
            this.customerId = customerId;
        }

        /**
         * The JSON key is "role_name", but the field and its accessors use designation. The
         * annotation, not the field name, decides the mapping.
         */
        @Expose
        @SerializedName("role_name")
        private String designation;

        public String getDesignation() { return PojoUtils.checkResult(designation); }

        public void setDesignation(String designation) {
            this.designation = designation;
        }


        public boolean isCheckFlag() {
            return checkFlag;
        }

        public void setCheckFlag(boolean checkFlag) {
            this.checkFlag = checkFlag;
        }
    }

}
