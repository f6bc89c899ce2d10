/*
 * Holds the parsed detail response for team members: a list of employee records, one shift block,
 * a shuffle flag and a status. Gson fills the fields by their @SerializedName keys. Each getter
 * returns its value through a PojoUtils helper or a lazily created empty object instead of the raw
 * field, while each setter stores its argument unchanged. EmpDetails carries identity, branch
 * address, manager and location strings, and Shift carries the shift's times, status, color and
 * flags.
 */
package com.lanvitia.peopledesk.teamleader.myteammss;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

public class TLMyTeamEmpDetailsResponse {

    /**
     * Maps the JSON key "details"; it stays null until Gson sets it or getEmpDetails creates it.
     */
    @SerializedName("details")
    @Expose
    private List<EmpDetails> empDetails = null;
    @SerializedName("shift")
    @Expose
    private Shift shift;
    /**
     * Read back through checkResultAsInt, so getShuffleFlag need not return the stored object
     * itself.
     */
    @SerializedName("shuffle_flag")
    @Expose
    private Integer shuffleFlag;
    @SerializedName("status")
    @Expose
    private Boolean status;

    public Integer getShuffleFlag() {
        return PojoUtils.checkResultAsInt(shuffleFlag);
    }

    public void setShuffleFlag(Integer shuffleFlag) {
        this.shuffleFlag = shuffleFlag;
    }

    /**
     * A missing shift is replaced by a new empty Shift that is stored in the field, so repeated
     * calls return the same instance and values set on it persist. Every getter of that blank
     * Shift then runs its PojoUtils helper on null fields.
     */
    public Shift getShift() {
        if (shift == null) {
            shift = new Shift();
        }
        return shift;
    }

    public void setShift(Shift shift) {
        this.shift = shift;
    }

    /**
     * Returned through PojoUtils.checkBoolean rather than as the raw boxed field.
     */
    public Boolean getStatus() {
        return PojoUtils.checkBoolean(status);
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * Creates and stores an empty ArrayList on the first call when the response had no "details",
     * so callers can iterate or add to it and later calls see the same list.
     */
    public List<EmpDetails> getEmpDetails() {
        if (empDetails == null) {
            empDetails = new ArrayList<>();
        }
        return empDetails;
    }

    public void setEmpDetails(List<EmpDetails> empDetails) {
        this.empDetails = empDetails;
    }

    /**
     * One employee record from the "details" array; Integer fields go through checkResultAsInt,
     * String fields through checkResult, and setters store values unchanged.
     */
    public class EmpDetails {
        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("emp_id")
        @Expose
        private String empId;
        @SerializedName("employee_name")
        @Expose
        private String employeeName;
        @SerializedName("role_name")
        @Expose
        private String roleName;
        @SerializedName("profile_picture")
        @Expose
        private String profilePicture;
        @SerializedName("doj")
        @Expose
        private String doj;
        /**
         * Numeric branch key, read through checkResultAsInt like id and managerId; the branch
         * name, code and address strings are separate keys, and nothing here links them to this
         * id.
         */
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
        @SerializedName("city_name")
        @Expose
        private String cityName;
        @SerializedName("country")
        @Expose
        private String country;
        @SerializedName("state")
        @Expose
        private String state;
        @SerializedName("pincode")
        @Expose
        private String pincode;
        /**
         * The manager is described by three independent keys: numeric manager_id, plus string
         * manager_emp_id and manager_user_id.
         */
        @SerializedName("manager_id")
        @Expose
        private Integer managerId;
        @SerializedName("manager_emp_id")
        @Expose
        private String managerEmpId;
        @SerializedName("manager_user_id")
        @Expose
        private String managerUserId;
        @SerializedName("manager_name")
        @Expose
        private String managerName;
        @SerializedName("contact_no")
        @Expose
        private String contactNo;
        @SerializedName("segment_name")
        @Expose
        private String segmentName;
        /**
         * Coordinates arrive as strings, not numbers, so callers must parse them before using them
         * as a location.
         */
        @SerializedName("latitude")
        @Expose
        private String latitude;
        @SerializedName("longitude")
        @Expose
        private String longitude;

        /**
         * The id getter hands the stored Integer to checkResultAsInt; the String getters below use
         * checkResult instead.
         */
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

        public String getContactNo() {
            return PojoUtils.checkResult(contactNo);
        }

        public void setContactNo(String contactNo) {
            this.contactNo = contactNo;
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

        /**
         * managerId takes the same checkResultAsInt path as id and branchId.
         */
        public Integer getManagerId() {
            return PojoUtils.checkResultAsInt(managerId);
        }

        public void setManagerId(Integer managerId) {
            this.managerId = managerId;
        }

        public String getManagerEmpId() {
            return PojoUtils.checkResult(managerEmpId);
        }

        public void setManagerEmpId(String managerEmpId) {
            this.managerEmpId = managerEmpId;
        }

        public String getManagerUserId() {
            return PojoUtils.checkResult(managerUserId);
        }

        public void setManagerUserId(String managerUserId) {
            this.managerUserId = managerUserId;
        }

        public String getManagerName() {
            return PojoUtils.checkResult(managerName);
        }

        public void setManagerName(String managerName) {
            this.managerName = managerName;
        }

        public String getSegmentName() {
            return PojoUtils.checkResult(segmentName);
        }

        public void setSegmentName(String segmentName) {
            this.segmentName = segmentName;
        }

        /**
         * roleName comes from the "role_name" key and is returned through checkResult like the
         * other strings.
         */
        public String getRoleName() {
            return PojoUtils.checkResult(roleName);
        }

        public void setRoleName(String roleName) {
            this.roleName = roleName;
        }
    }

    /**
     * Shift block from the "shift" key. String getters use checkResult, colorCode uses
     * checkResultAsColor, and checkoutFlag uses checkResultAsInt.
     */
    public class Shift {
        @SerializedName("shift_name")
        @Expose
        private String shiftName;
        @SerializedName("check_in_time")
        @Expose
        private String checkInTime;
        @SerializedName("check_out_time")
        @Expose
        private String checkOutTime;
        /**
         * Four time strings are kept apart: check_in_time, check_out_time, shifts_start_time and
         * shifts_end_time; this class neither compares nor combines them.
         */
        @SerializedName("shifts_start_time")
        @Expose
        private String shiftsStartTime;
        @SerializedName("shifts_end_time")
        @Expose
        private String shiftsEndTime;
        /**
         * This status is a String, unlike the Boolean status on the enclosing response, and is
         * read through checkResult.
         */
        @SerializedName("status")
        @Expose
        private String status;
        @SerializedName("color_code")
        @Expose
        private String colorCode;
        @SerializedName("checkout_flag")
        @Expose
        private Integer checkoutFlag;
        /**
         * The JSON key "bre_details" is stored in the field breUserName, so the accessor names do
         * not match the key sent over the wire.
         */
        @SerializedName("bre_details")
        @Expose
        private String breUserName;
        @SerializedName("start_date")
        @Expose
        private String startDate;

        public String getBreUserName() {
            return PojoUtils.checkResult(breUserName);
        }

        public void setBreUserName(String breUserName) {
            this.breUserName = breUserName;
        }

        public String getStartDate() {
            return PojoUtils.checkResult(startDate);
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getCheckInTime() {
            return PojoUtils.checkResult(checkInTime);
        }

        public void setCheckInTime(String checkInTime) {
            this.checkInTime = checkInTime;
        }

        public String getCheckOutTime() {
            return PojoUtils.checkResult(checkOutTime);
        }

        public void setCheckOutTime(String checkOutTime) {
            this.checkOutTime = checkOutTime;
        }

        public String getShiftName() {
            return PojoUtils.checkResult(shiftName);
        }

        public void setShiftName(String shiftName) {
            this.shiftName = shiftName;
        }

        public String getShiftsStartTime() {
            return PojoUtils.checkResult(shiftsStartTime);
        }

        public void setShiftsStartTime(String shiftsStartTime) {
            this.shiftsStartTime = shiftsStartTime;
        }

        public String getShiftsEndTime() {
            return PojoUtils.checkResult(shiftsEndTime);
        }

        public void setShiftsEndTime(String shiftsEndTime) {
            this.shiftsEndTime = shiftsEndTime;
        }

        public String getStatus() {
            return PojoUtils.checkResult(status);
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * Goes through checkResultAsColor instead of checkResult, so the color value follows that
         * helper's handling rather than the plain string rule.
         */
        public String getColorCode() {
            return PojoUtils.checkResultAsColor(colorCode);
        }

        public void setColorCode(String colorCode) {
            this.colorCode = colorCode;
        }

        /**
         * The Integer flag is read through checkResultAsInt; setCheckoutFlag stores its argument
         * unchanged.
         */
        public Integer getCheckoutFlag() {
            return PojoUtils.checkResultAsInt(checkoutFlag);
        }

        public void setCheckoutFlag(Integer checkoutFlag) {
            this.checkoutFlag = checkoutFlag;
        }
    }
}
