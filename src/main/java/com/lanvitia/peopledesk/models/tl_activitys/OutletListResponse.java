/*
 * Holds the parsed reply of an outlet listing call: a status flag, a total count and a list of
 * outlet rows. Each row has a branch, an assigned employee, and the address and coordinates of the
 * outlet. Gson fills the fields by their serialized names. Every getter except getStatus routes
 * its value through PojoUtils before returning it. The outlet list getter creates and stores an
 * empty list on first use when nothing was parsed, so callers can iterate it or add to it without
 * a null check.
 */
package com.lanvitia.peopledesk.models.tl_activitys;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

public class OutletListResponse {
    /**
     * Read straight from the "status" key. Unlike the other fields, its getter does no PojoUtils
     * check, so it is null when the key is missing, and callers that unbox it must check first.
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
    /**
     * The count comes from the server as sent. Nothing here computes it from, or compares it with,
     * the size of stateBaseOutlet, so the two can differ.
     */
    @Expose
    @SerializedName("total")
    private Integer total;

    public Integer getTotal() {
        return PojoUtils.checkResultAsInt(total); }

    public void setTotal(Integer total) {
        this.total = total;
    }

    /**
     * The alternate name lets Gson fill this list from either a "state_base_outlet" or a "data"
     * key, and if both appear the one read last wins. When serialized, the list is written under
     * "state_base_outlet".
     */
    @Expose
    @SerializedName(value = "state_base_outlet", alternate = "data")
    private List<StateBaseOutlet> stateBaseOutlet = null;

    /**
     * Replaces a null list with a new empty ArrayList and keeps it, so a response with neither key
     * still yields a list, and items a caller adds stay in this object.
     */
    public List<StateBaseOutlet> getStateBaseOutlet() {
        if (stateBaseOutlet == null) {
            stateBaseOutlet = new ArrayList<>();
        }
        return stateBaseOutlet;
    }

    /**
     * Null is accepted here. The next getStateBaseOutlet call then creates and stores a fresh
     * empty list.
     */
    public void setStateBaseOutlet(List<StateBaseOutlet> stateBaseOutlet) {
        this.stateBaseOutlet = stateBaseOutlet;
    }

    /**
     * One outlet row. Because it is a non-static inner class, creating one in Java code needs an
     * enclosing OutletListResponse instance.
     */
    public class StateBaseOutlet{

        /**
         * The only numeric field of the row, read through checkResultAsInt. Every other field
         * below is a String read through checkResult.
         */
        @Expose
        @SerializedName("id")
        private Integer id;

        public Integer getId() {
            return PojoUtils.checkResultAsInt(id); }

        public void setId(Integer id) {
            this.id = id;
        }

        @Expose
        @SerializedName("branch_name")
        private String branchName;

        public String getBranchName() {
            return PojoUtils.checkResult(branchName);
        }

        public void setBranchName(String branchName) {
            this.branchName = branchName;
        }

        /**
         * Employee identifiers arrive as strings here, so callers comparing them with numeric ids
         * must convert them first.
         */
        @Expose
        @SerializedName("emp_id")
        private String empId;

        public String getEmpId() {
            return PojoUtils.checkResult(empId); }

        public void setEmpId(String empId) {
            this.empId = empId;
        }

        @Expose
        @SerializedName("user_id")
        private String userId;

        public String getUserId() {
            return PojoUtils.checkResult(userId); }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        @Expose
        @SerializedName("employee_name")
        private String employeeName;

        public String getEmployeeName() {
            return PojoUtils.checkResult(employeeName); }

        public void setEmployeeName(String employeeName) {
            this.employeeName = employeeName;
        }

        @Expose
        @SerializedName("designation")
        private String designation;

        public String getDesignation() {
            return PojoUtils.checkResult(designation); }

        public void setDesignation(String designation) {
            this.designation = designation;
        }

        @Expose
        @SerializedName("branch_code")
        private String branchCode;

        public String getBranchCode() {
            return PojoUtils.checkResult(branchCode);
        }

        public void setBranchCode(String branchCode) {
            this.branchCode = branchCode;
        }

        @Expose
        @SerializedName("branch_street")
        private String branchStreet;

        public String getBranchStreet() {
            return PojoUtils.checkResult(branchStreet);
        }

        public void setBranchStreet(String branchStreet) {
            this.branchStreet = branchStreet;
        }

        @Expose
        @SerializedName("building_name")
        private String buildingName;

        public String getBuildingName() {
            return PojoUtils.checkResult(buildingName);
        }

        public void setBuildingName(String buildingName) {
            this.buildingName = buildingName;
        }

        @Expose
        @SerializedName("state")
        private String state;

        public String getState() {
            return PojoUtils.checkResult(state);
        }

        public void setState(String state) {
            this.state = state;
        }

        @Expose
        @SerializedName("city_name")
        private String cityName;

        public String getCityName() {
            return PojoUtils.checkResult(cityName);
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        @Expose
        @SerializedName("country")
        private String country;

        public String getCountry() {
            return PojoUtils.checkResult(country);
        }

        public void setCountry(String country) {
            this.country = country;
        }

        @Expose
        @SerializedName("pincode")
        private String pincode;

        public String getPincode() {
            return PojoUtils.checkResult(pincode); }

        public void setPincode(String pincode) {
            this.pincode = pincode;
        }

        /**
         * Coordinates are kept as the text that was sent. Any parsing into numbers is left to the
         * caller, which must handle values that do not parse.
         */
        @Expose
        @SerializedName("latitude")
        private String latitude;

        public String getLatitude() {
            return PojoUtils.checkResult(latitude); }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        @Expose
        @SerializedName("longitude")
        private String longitude;

        public String getLongitude() {
            return PojoUtils.checkResult(longitude);
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }
    }

}
