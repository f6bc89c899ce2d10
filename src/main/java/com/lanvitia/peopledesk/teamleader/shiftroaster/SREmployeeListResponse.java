/*
 * Holds the decoded body of a shift-roster employee list reply. Gson fills the fields from the
 * snake_case JSON keys named in @SerializedName, and callers read them back through getters. The
 * outer object carries a status flag, a total and a list of EmployeeList rows. Each row holds one
 * employee's identity, manager, shift, branch and address fields, plus a selectedFlag that no
 * reply key names. Every getter except getEmployeeList passes its field through a PojoUtils check
 * method instead of returning it raw. getEmployeeList replaces a missing list with an empty one
 * and keeps that list.
 */
package com.lanvitia.peopledesk.teamleader.shiftroaster;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Top-level reply object. Its three fields are read from the status, total and employee_list keys.
 */
public class SREmployeeListResponse {
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("total")
    @Expose
    private Integer total;
    /**
     * Starts null and stays null when the reply lacks employee_list or sends it as JSON null;
     * getEmployeeList covers both cases.
     */
    @SerializedName("employee_list")
    @Expose
    private List<EmployeeList> employeeList = null;


    /**
     * Returns status through PojoUtils.checkBoolean rather than as the raw Boolean, so what
     * callers see for an absent status depends on that helper.
     */
    public
    Boolean getStatus() {
        return PojoUtils.checkBoolean(status);
    }

    public
    void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * total comes from its own key and nothing here ties it to the list, so it need not equal
     * getEmployeeList().size().
     */
    public
    Integer getTotal() {
        return PojoUtils.checkResultAsInt(total);
    }

    public
    void setTotal(Integer total) {
        this.total = total;
    }

    /**
     * Lazily swaps a null list for a new empty ArrayList and stores it, so repeated calls return
     * the same list and rows added to it stay in this response. Example: after
     * setEmployeeList(null), the next call returns a list of size 0; after one add, the following
     * call reports size 1.
     */
    public
    List<EmployeeList> getEmployeeList() {
        if (employeeList == null) {
            employeeList = new ArrayList<>();
        }
        return employeeList;
    }

    /**
     * Stores the given reference as is, so this object and the caller share the list. Null is
     * accepted because the getter rebuilds an empty list.
     */
    public
    void setEmployeeList(List<EmployeeList> employeeList) {
        this.employeeList = employeeList;
    }

    /**
     * Non-static inner class, so code outside this file can only create a row through an existing
     * response, written as response.new EmployeeList().
     */
    public
    class EmployeeList {

        /**
         * Filled from either id or unavailability_id, so rows that use either key share this
         * field. If one record carries both keys, Gson keeps the one it reads last.
         */
        @SerializedName(value = "id", alternate = "unavailability_id")
        @Expose
        private Integer id;
        /**
         * user_id and emp_id are kept as Strings, separate from the Integer id field.
         */
        @SerializedName("user_id")
        @Expose
        private String userId;
        @SerializedName("emp_id")
        @Expose
        private String empId;
        @SerializedName("color_code")
        @Expose
        private String colorCode;
        @SerializedName("first_name")
        @Expose
        private String firstName;
        @SerializedName("last_name")
        @Expose
        private String lastName;
        @SerializedName("profile_picture")
        @Expose
        private String profilePicture;
        @SerializedName("role_name")
        @Expose
        private String roleName;
        @SerializedName("contact_no")
        @Expose
        private String contactNo;
        @SerializedName("mgr_first_name")
        @Expose
        private String mgrFirstName;
        @SerializedName("mgr_last_name")
        @Expose
        private String mgrLastName;
        @SerializedName("shift_name")
        @Expose
        private String shiftName;
        /**
         * start_time and end_time stay as text in whatever format the reply sends; nothing here
         * parses them.
         */
        @SerializedName("start_time")
        @Expose
        private String startTime;
        @SerializedName("end_time")
        @Expose
        private String endTime;
        @SerializedName("branch_name")
        @Expose
        private String branchName;
        @SerializedName("branch_code")
        @Expose
        private String branchCode;
        /**
         * latitude and longitude are kept as the JSON strings, so any numeric use needs parsing by
         * the caller.
         */
        @SerializedName("latitude")
        @Expose
        private String latitude;
        @SerializedName("longitude")
        @Expose
        private String longitude;
        @SerializedName("shift_id")
        @Expose
        private Integer shiftId;
        /**
         * Filled from either branch_id or outlet_id, following the same either-key rule as id.
         */
        @SerializedName(value = "branch_id", alternate = "outlet_id")
        @Expose
        private Integer branchId;
        /**
         * add_flag is an Integer rather than a Boolean, so callers compare its number.
         */
        @SerializedName("add_flag")
        @Expose
        private Integer addFlag;
        /**
         * A row's status is a String, unlike the Boolean status of the outer response.
         */
        @SerializedName("status")
        @Expose
        private String status;
        @SerializedName("street")
        @Expose
        private String street;
        @SerializedName("city_name")
        @Expose
        private String cityName;
        @SerializedName("state_name")
        @Expose
        private String stateName;
        private Integer selectedFlag;

        /**
         * Like every getter in this row class, returns the result of PojoUtils rather than the raw
         * field: checkResult for Strings, checkResultAsInt for Integers. Null handling for these
         * fields therefore lives in that helper.
         */
        public
        String getMgrFirstName() {
            return PojoUtils.checkResult(mgrFirstName);
        }

        public
        void setMgrFirstName(String mgrFirstName) {
            this.mgrFirstName = mgrFirstName;
        }

        public
        String getMgrLastName() {
            return PojoUtils.checkResult(mgrLastName);
        }

        public
        void setMgrLastName(String mgrLastName) {
            this.mgrLastName = mgrLastName;
        }

        public
        String getStreet() {
            return PojoUtils.checkResult(street);
        }

        public
        void setStreet(String street) {
            this.street = street;
        }

        public
        String getCityName() {
            return PojoUtils.checkResult(cityName);
        }

        public
        void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public
        String getStateName() {
            return PojoUtils.checkResult(stateName);
        }

        public
        void setStateName(String stateName) {
            this.stateName = stateName;
        }

        public
        Integer getAddFlag() {
            return PojoUtils.checkResultAsInt(addFlag);
        }

        public
        void setAddFlag(Integer addFlag) {
            this.addFlag = addFlag;
        }

        public
        String getColorCode() {
            return PojoUtils.checkResult(colorCode);
        }

        public
        void setColorCode(String colorCode) {
            this.colorCode = colorCode;
        }

        public
        String getStatus() {
            return PojoUtils.checkResult(status);
        }

        public
        void setStatus(String status) {
            this.status = status;
        }

        public
        Integer getId() {
            return PojoUtils.checkResultAsInt(id);
        }

        public
        void setId(Integer id) {
            this.id = id;
        }

        public
        String getFirstName() {
            return PojoUtils.checkResult(firstName);
        }

        public
        void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public
        String getLastName() {
            return PojoUtils.checkResult(lastName);
        }

        public
        void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public
        String getRoleName() {
            return PojoUtils.checkResult(roleName);
        }

        public
        void setRoleName(String roleName) {
            this.roleName = roleName;
        }

        public
        String getProfilePicture() {
            return PojoUtils.checkResult(profilePicture);
        }

        public
        void setProfilePicture(String profilePicture) {
            this.profilePicture = profilePicture;
        }

        public
        String getContactNo() {
            return PojoUtils.checkResult(contactNo);
        }

        public
        void setContactNo(String contactNo) {
            this.contactNo = contactNo;
        }

        public
        String getShiftName() {
            return PojoUtils.checkResult(shiftName);
        }

        public
        void setShiftName(String shiftName) {
            this.shiftName = shiftName;
        }

        public
        String getStartTime() {
            return PojoUtils.checkResult(startTime);
        }

        public
        void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public
        String getEndTime() {
            return PojoUtils.checkResult(endTime);
        }

        public
        void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public
        String getBranchName() {
            return PojoUtils.checkResult(branchName);
        }

        public
        void setBranchName(String branchName) {
            this.branchName = branchName;
        }

        public
        String getBranchCode() {
            return PojoUtils.checkResult(branchCode);
        }

        public
        void setBranchCode(String branchCode) {
            this.branchCode = branchCode;
        }

        public
        String getLatitude() {
            return PojoUtils.checkResult(latitude);
        }

        public
        void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public
        String getLongitude() {
            return PojoUtils.checkResult(longitude);
        }

        public
        void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public
        Integer getShiftId() {
            return PojoUtils.checkResultAsInt(shiftId);
        }

        public
        void setShiftId(Integer shiftId) {
            this.shiftId = shiftId;
        }

        public
        Integer getBranchId() {
            return PojoUtils.checkResultAsInt(branchId);
        }

        public
        void setBranchId(Integer branchId) {
            this.branchId = branchId;
        }

        /**
         * Read through checkResultAsInt, the same as the JSON-backed Integers, even though no
         * reply key is named for this field.
         */
        public
        Integer getSelectedFlag() {
            return PojoUtils.checkResultAsInt(selectedFlag);
        }

        public
        void setSelectedFlag(Integer selectedFlag) {
            this.selectedFlag = selectedFlag;
        }

        public
        String getUserId() {
            return PojoUtils.checkResult(userId);
        }

        public
        void setUserId(String userId) {
            this.userId = userId;
        }

        public
        String getEmpId() {
            return PojoUtils.checkResult(empId);
        }

        public
        void setEmpId(String empId) {
            this.empId = empId;
        }
    }

}
