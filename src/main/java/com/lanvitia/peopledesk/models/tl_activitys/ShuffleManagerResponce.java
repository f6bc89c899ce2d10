/*
 * Holds a JSON response that Gson maps into a status flag, a shift-requirement flag and three
 * lists: manager entries, outlet entries with address and coordinate strings, and outlet shift
 * options typed as ListDialogResponse. Callers read it through getters. These send Integer and
 * String fields through PojoUtils helpers. For lists, they turn a null field into an empty list
 * stored on the object, so callers can loop without null checks. The nested item types are filled
 * once per array element. Nothing in this file calls the network or validates values.
 */
package com.lanvitia.peopledesk.models.tl_activitys;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShuffleManagerResponce implements Serializable {

    /**
     * getStatus returns this Boolean as parsed, with no PojoUtils pass, so it is null whenever the
     * key is absent and unboxing it then throws NullPointerException.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    /**
     * Read through PojoUtils.checkResultAsInt, as every Integer getter in this file is, so callers
     * see what that helper yields rather than the raw field.
     */
    @SerializedName("shift_requirement_flag")
    @Expose
    private Integer shiftRequirementFlag;
    /**
     * The three lists stay null after parsing when their keys are absent or JSON null; only the
     * getters replace that null.
     */
    @SerializedName("new_outlet_details")
    @Expose
    private List<NewOutletDetail> newOutletDetails =  null;
    @SerializedName("manager_details")
    @Expose
    private List<ManagerDetail> managerDetails = null;
    @SerializedName("outlet_shifts")
    @Expose
    private List<ListDialogResponse> outletShifts =  null;

    public Integer getShiftRequirementFlag() {
        return PojoUtils.checkResultAsInt(shiftRequirementFlag);
    }

    public void setShiftRequirementFlag(Integer shiftRequirementFlag) {
        this.shiftRequirementFlag = shiftRequirementFlag;
    }

    /**
     * On the first call with a null field this creates an empty ArrayList and keeps it, so later
     * calls return the same list and anything a caller adds stays in this response.
     */
    public List<ListDialogResponse> getOutletShifts() {
        if (outletShifts == null) {
            outletShifts = new ArrayList<>();
        }
        return outletShifts;
    }

    /**
     * Stores the given reference as is, null included; the next getOutletShifts call then swaps
     * null for a fresh empty list.
     */
    public void setOutletShifts(List<ListDialogResponse> outletShifts) {
        this.outletShifts = outletShifts;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public List<NewOutletDetail> getNewOutletDetails() {
        if (newOutletDetails == null) {
            newOutletDetails = new ArrayList<>();
        }
        return newOutletDetails;
    }

    public void setNewOutletDetails(List<NewOutletDetail> newOutletDetails) {
        this.newOutletDetails = newOutletDetails;
    }

    public List<ManagerDetail> getManagerDetails() {
        if (managerDetails == null) {
            managerDetails = new ArrayList<>();
        }
        return managerDetails;
    }

    public void setManagerDetails(List<ManagerDetail> managerDetails) {
        this.managerDetails = managerDetails;
    }

    /**
     * Built by Gson once per element of the manager_details array; each getter passes its field
     * through PojoUtils before returning it.
     */
    public class ManagerDetail implements Serializable{

        @SerializedName("branch_id")
        @Expose
        private Integer branchId;
        @SerializedName("id")
        @Expose
        private Integer id;
        /**
         * Unlike the numeric id and branchId, the employee code is a String and is compared as
         * text.
         */
        @SerializedName("emp_id")
        @Expose
        private String empId;
        @SerializedName("manager_name")
        @Expose
        private String managerName;

        public Integer getBranchId() {
            return PojoUtils.checkResultAsInt(branchId);
        }

        public void setBranchId(Integer branchId) {
            this.branchId = branchId;
        }

        public Integer getId() {
            return PojoUtils.checkResultAsInt(id);
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getEmpId() {
            return PojoUtils.checkResult(empId);
        }

        public void setEmpId(String empId) {
            this.empId = empId;
        }

        public String getManagerName() {
            return PojoUtils.checkResult(managerName);
        }

        public void setManagerName(String managerName) {
            this.managerName = managerName;
        }

    }

    /**
     * Built once per element of new_outlet_details; apart from branchId, every field is a String
     * that its getter passes through PojoUtils.checkResult.
     */
    public class NewOutletDetail implements Serializable{

        @SerializedName("branch_id")
        @Expose
        private Integer branchId;
        @SerializedName("branch_name")
        @Expose
        private String branchName;
        @SerializedName("branch_code")
        @Expose
        private String branchCode;
        @SerializedName("branch_street")
        @Expose
        private String branchStreet;
        @SerializedName("building_name")
        @Expose
        private String buildingName;
        @SerializedName("state")
        @Expose
        private String state;
        @SerializedName("city_name")
        @Expose
        private String cityName;
        @SerializedName("country")
        @Expose
        private String country;
        /**
         * Kept as a String, so a code such as "012345" keeps its leading zero, which an Integer
         * would drop to 12345.
         */
        @SerializedName("pincode")
        @Expose
        private String pincode;
        /**
         * Coordinates arrive as text, so a caller needing numbers parses them itself. For example,
         * Double.parseDouble("12.5") gives 12.5, while non-numeric text throws
         * NumberFormatException.
         */
        @SerializedName("latitude")
        @Expose
        private String latitude;
        @SerializedName("longitude")
        @Expose
        private String longitude;

        public Integer getBranchId() {
            return PojoUtils.checkResultAsInt(branchId);
        }

        public void setBranchId(Integer branchId) {
            this.branchId = branchId;
        }

        public String getBranchName() {
            return PojoUtils.checkResult(branchName);
        }

        public void setBranchName(String branchName) {
            this.branchName = branchName;
        }

        public String getBranchCode() {
            return PojoUtils.checkResult(branchCode);
        }

        public void setBranchCode(String branchCode) {
            this.branchCode = branchCode;
        }

        public String getBranchStreet() {
            return PojoUtils.checkResult(branchStreet);
        }

        public void setBranchStreet(String branchStreet) {
            this.branchStreet = branchStreet;
        }

        public String getBuildingName() {
            return PojoUtils.checkResult(buildingName);
        }

        public void setBuildingName(String buildingName) {
            this.buildingName = buildingName;
        }

        public String getState() {
            return PojoUtils.checkResult(state);
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getCityName() {
            return PojoUtils.checkResult(cityName);
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getCountry() {
            return PojoUtils.checkResult(country);
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getPincode() {
            return PojoUtils.checkResult(pincode);
        }

        public void setPincode(String pincode) {
            this.pincode = pincode;
        }

        public String getLatitude() {
            return PojoUtils.checkResult(latitude);
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return PojoUtils.checkResult(longitude);
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

    }

}
