/*
 * Holds the decoded reply for one shift's detail view. Gson maps JSON keys onto the outer fields
 * and into six inner classes: summary entries, employees, branch, managed shifts, shift info and
 * an unavailable-request counter. Every getter for a list or nested object turns a null field into
 * an empty list or a new blank instance and stores it. Callers can therefore chain calls such as
 * getShiftInfo().getShiftName() without checking the middle object for null. Scalar getters route
 * their fields through PojoUtils check methods. Setters store references as given and may receive
 * null, because the next getter call rebuilds an empty value.
 */
package com.lanvitia.peopledesk.teamleader.shiftroaster;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Top-level reply. Its lists and nested objects start null and are filled only when their keys
 * appear in the JSON.
 */
public class ShiftDetailResponse {

    @SerializedName("shift_details")
    @Expose
    private List<ShiftDetail> shiftDetails = null;
    @SerializedName("employees_list")
    @Expose
    private List<EmployeesList> employeesList = null;
    @SerializedName("shift_info")
    @Expose
    private ShiftInfo shiftInfo;
    @SerializedName("branch_info")
    @Expose
    private BranchInfo branchInfo;
    /**
     * This key is the camelCase employeeManagedShift, unlike the snake_case keys around it, so the
     * annotation must keep that exact spelling to keep matching.
     */
    @SerializedName("employeeManagedShift")
    @Expose
    private List<EmployeeManagedShift> employeeManagedShift = null;
    @SerializedName("unavailable_requests")
    @Expose
    private UnavailableRequests unavailableRequests;
    /**
     * designation_list and status_list both reuse ListDialogResponse from the dashboard models, so
     * their item fields are defined there.
     */
    @SerializedName("designation_list")
    @Expose
    private List<ListDialogResponse> designationList = null;
    @SerializedName("status_list")
    @Expose
    private List<ListDialogResponse> statusList = null;
    /**
     * employees_count is its own key and is not derived from employeesList, so the two can
     * disagree.
     */
    @SerializedName("employees_count")
    @Expose
    private Integer employeesCount;

    /**
     * Returns the stored list, first replacing null with a new empty ArrayList that is kept in the
     * field. Items a caller adds therefore remain in this response.
     */
    public
    List<ListDialogResponse> getDesignationList() {
        if(designationList == null){
            designationList = new ArrayList<>();
        }
        return designationList;
    }

    public
    void setDesignationList(List<ListDialogResponse> designationList) {
        this.designationList = designationList;
    }

    /**
     * Same lazy rule as getDesignationList. A reply without status_list yields one stored empty
     * list, and later calls return that same list.
     */
    public
    List<ListDialogResponse> getStatusList() {
        if(statusList == null){
            statusList = new ArrayList<>();
        }
        return statusList;
    }

    public
    void setStatusList(List<ListDialogResponse> statusList) {
        this.statusList = statusList;
    }

    /**
     * A missing unavailable_requests object yields a new UnavailableRequests with both fields
     * null, which is then stored. Its getters still pass those nulls through PojoUtils.
     */
    public
    UnavailableRequests getUnavailableRequests() {
        if(unavailableRequests == null){
            unavailableRequests = new UnavailableRequests();
        }
        return unavailableRequests;
    }

    public
    void setUnavailableRequests(UnavailableRequests unavailableRequests) {
        this.unavailableRequests = unavailableRequests;
    }

    /**
     * A reply without employeeManagedShift gives an empty stored list, so a loop over it simply
     * runs zero times.
     */
    public
    List<EmployeeManagedShift> getEmployeeManagedShift() {
        if(employeeManagedShift == null){
            employeeManagedShift = new ArrayList<>();
        }
        return employeeManagedShift;
    }

    public
    void setEmployeeManagedShift(List<EmployeeManagedShift> employeeManagedShift) {
        this.employeeManagedShift = employeeManagedShift;
    }

    /**
     * Creates ShiftInfo with this response as its enclosing instance, which is why the bare inner
     * constructor works here and nowhere outside the outer class. Example: for a reply without
     * shift_info, getShiftInfo().getId() returns checkResultAsInt(null).
     */
    public
    ShiftInfo getShiftInfo() {
        if(shiftInfo == null){
            shiftInfo = new ShiftInfo();
        }
        return shiftInfo;
    }

    public
    void setShiftInfo(ShiftInfo shiftInfo) {
        this.shiftInfo = shiftInfo;
    }

    /**
     * Same lazy rule as getShiftInfo: a missing branch_info gives a stored BranchInfo whose id,
     * code, name and coordinates are all null before PojoUtils checks them.
     */
    public
    BranchInfo getBranchInfo() {
        if(branchInfo == null){
            branchInfo = new BranchInfo();
        }
        return branchInfo;
    }

    public
    void setBranchInfo(BranchInfo branchInfo) {
        this.branchInfo = branchInfo;
    }

    /**
     * Lazily stores an empty list when shift_details is absent. Rows the caller adds become part
     * of this response.
     */
    public
    List<ShiftDetail> getShiftDetails() {
        if(shiftDetails == null){
            shiftDetails = new ArrayList<>();
        }
        return shiftDetails;
    }

    public
    void setShiftDetails(List<ShiftDetail> shiftDetails) {
        this.shiftDetails = shiftDetails;
    }

    /**
     * Lazily stores an empty list when employees_list is absent. Its size is independent of
     * getEmployeesCount.
     */
    public
    List<EmployeesList> getEmployeesList() {
        if(employeesList == null){
            employeesList = new ArrayList<>();
        }
        return employeesList;
    }

    public
    void setEmployeesList(List<EmployeesList> employeesList) {
        this.employeesList = employeesList;
    }

    /**
     * Returns employeesCount through checkResultAsInt, so the value for a missing key depends on
     * that helper, not on the list size.
     */
    public
    Integer getEmployeesCount() {
        return PojoUtils.checkResultAsInt(employeesCount);
    }

    public
    void setEmployeesCount(Integer employeesCount) {
        this.employeesCount = employeesCount;
    }

    /**
     * One title, value and color entry from shift_details. Here value is text, unlike the Integer
     * value in UnavailableRequests.
     */
    public
    class ShiftDetail {

        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("value")
        @Expose
        private String value;
        @SerializedName("color")
        @Expose
        private String color;

        /**
         * Each ShiftDetail getter returns the PojoUtils.checkResult result rather than the raw
         * String.
         */
        public
        String getTitle() {
            return PojoUtils.checkResult(title);
        }

        public
        void setTitle(String title) {
            this.title = title;
        }

        public
        String getValue() {
            return PojoUtils.checkResult(value);
        }

        public
        void setValue(String value) {
            this.value = value;
        }

        /**
         * color is returned as the reply's string; no conversion to a color value happens here.
         */
        public
        String getColor() {
            return PojoUtils.checkResult(color);
        }

        public
        void setColor(String color) {
            this.color = color;
        }

    }

    /**
     * One employee on the shift, with attendance times and labels plus three Integer flags. Being
     * a non-static inner class, it can be created outside this file only as response.new
     * EmployeesList().
     */
    public
    class EmployeesList {

        /**
         * This id maps only from the id key; there is no alternate key as in the roster list row.
         */
        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("first_name")
        @Expose
        private String firstName;
        @SerializedName("emp_id")
        @Expose
        private String empId;
        @SerializedName("last_name")
        @Expose
        private String lastName;
        @SerializedName("branch_name")
        @Expose
        private String branchName;
        @SerializedName("role_name")
        @Expose
        private String roleName;
        @SerializedName("profile_picture")
        @Expose
        private String profilePicture;
        @SerializedName("contact_no")
        @Expose
        private String contactNo;
        /**
         * check_in_time and check_out_time stay as JSON strings with no parsing or time-zone
         * handling here.
         */
        @SerializedName("check_in_time")
        @Expose
        private String checkInTime;
        @SerializedName("attendance_type")
        @Expose
        private String attendanceType;
        @SerializedName("attendance_label")
        @Expose
        private String attendanceLabel;
        @SerializedName("color_code")
        @Expose
        private String colorCode;
        /**
         * mark_attendance_flag, move_employee_flag and remove_employee_from_shift_flag are
         * Integers, so callers compare numbers rather than booleans.
         */
        @SerializedName("mark_attendance_flag")
        @Expose
        private Integer markAttendanceFlag;
        @SerializedName("move_employee_flag")
        @Expose
        private Integer moveEmployeeFlag;
        @SerializedName("remove_employee_from_shift_flag")
        @Expose
        private Integer removeEmployeeFromShiftFlag;
        /**
         * holiday_text and overtime_text are display strings passed through checkResult like the
         * other text fields.
         */
        @SerializedName("holiday_text")
        @Expose
        private String holidayText;
        @SerializedName("overtime_text")
        @Expose
        private String overtimeText;
        @SerializedName("check_out_time")
        @Expose
        private String checkOutTime;
        @SerializedName("employee_type")
        @Expose
        private String employeeType;

        /**
         * All getters in this class return PojoUtils results: checkResultAsInt for the id and the
         * three flags, checkResult for every String.
         */
        public
        Integer getId() {
            return PojoUtils.checkResultAsInt(id);
        }

        public
        void setId(Integer id) {
            this.id = id;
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
        String getCheckInTime() {
            return PojoUtils.checkResult(checkInTime);
        }

        public
        void setCheckInTime(String checkInTime) {
            this.checkInTime = checkInTime;
        }

        public
        String getAttendanceType() {
            return PojoUtils.checkResult(attendanceType);
        }

        public
        void setAttendanceType(String attendanceType) {
            this.attendanceType = attendanceType;
        }

        public
        String getAttendanceLabel() {
            return PojoUtils.checkResult(attendanceLabel);
        }

        public
        void setAttendanceLabel(String attendanceLabel) {
            this.attendanceLabel = attendanceLabel;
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
        Integer getMarkAttendanceFlag() {
            return PojoUtils.checkResultAsInt(markAttendanceFlag);
        }

        public
        void setMarkAttendanceFlag(Integer markAttendanceFlag) {
            this.markAttendanceFlag = markAttendanceFlag;
        }

        public
        Integer getMoveEmployeeFlag() {
            return PojoUtils.checkResultAsInt(moveEmployeeFlag);
        }

        public
        void setMoveEmployeeFlag(Integer moveEmployeeFlag) {
            this.moveEmployeeFlag = moveEmployeeFlag;
        }

        public
        Integer getRemoveEmployeeFromShiftFlag() {
            return PojoUtils.checkResultAsInt(removeEmployeeFromShiftFlag);
        }

        public
        void setRemoveEmployeeFromShiftFlag(Integer removeEmployeeFromShiftFlag) {
            this.removeEmployeeFromShiftFlag = removeEmployeeFromShiftFlag;
        }

        public
        String getHolidayText() {
            return PojoUtils.checkResult(holidayText);
        }

        public
        void setHolidayText(String holidayText) {
            this.holidayText = holidayText;
        }

        public
        String getOvertimeText() {
            return PojoUtils.checkResult(overtimeText);
        }

        public
        void setOvertimeText(String overtimeText) {
            this.overtimeText = overtimeText;
        }

        public
        String getCheckOutTime() {
            return PojoUtils.checkResult(checkOutTime);
        }

        public
        void setCheckOutTime(String checkOutTime) {
            this.checkOutTime = checkOutTime;
        }

        public
        String getEmployeeType() {
            return PojoUtils.checkResult(employeeType);
        }

        public
        void setEmployeeType(String employeeType) {
            this.employeeType = employeeType;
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

    /**
     * Branch identity and coordinates. latitude and longitude are Strings, so numeric use needs
     * parsing by the caller.
     */
    public
    class BranchInfo {

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("branch_code")
        @Expose
        private String branchCode;
        @SerializedName("branch_name")
        @Expose
        private String branchName;
        @SerializedName("latitude")
        @Expose
        private String latitude;
        @SerializedName("longitude")
        @Expose
        private String longitude;

        /**
         * Read through checkResultAsInt. When branch_info was absent and the getter built this
         * object, that call receives null.
         */
        public
        Integer getId() {
            return PojoUtils.checkResultAsInt(id);
        }

        public
        void setId(Integer id) {
            this.id = id;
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
        String getBranchName() {
            return PojoUtils.checkResult(branchName);
        }

        public
        void setBranchName(String branchName) {
            this.branchName = branchName;
        }

    }

    /**
     * Name and time range of one entry in employeeManagedShift. Unlike ShiftInfo, it has no id
     * field.
     */
    public
    class EmployeeManagedShift {

        @SerializedName("shift_name")
        @Expose
        private String shiftName;
        @SerializedName("start_time")
        @Expose
        private String startTime;
        @SerializedName("end_time")
        @Expose
        private String endTime;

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

    }

    /**
     * The shift this reply describes. getShiftInfo builds an empty one when shift_info is missing,
     * so every field here can be null before the PojoUtils check.
     */
    public
    class ShiftInfo {

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("shift_name")
        @Expose
        private String shiftName;
        @SerializedName("start_time")
        @Expose
        private String startTime;
        @SerializedName("end_time")
        @Expose
        private String endTime;

        public
        Integer getId() {
            return PojoUtils.checkResultAsInt(id);
        }

        public
        void setId(Integer id) {
            this.id = id;
        }

        public
        String getShiftName() {
            return PojoUtils.checkResult(shiftName);
        }

        public
        void setShiftName(String shiftName) {
            this.shiftName = shiftName;
        }

        /**
         * start_time and end_time are returned as text; comparing or ordering them is left to
         * callers.
         */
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
    }

    /**
     * A single title and value pair, held as one object rather than a list.
     */
    public
    class UnavailableRequests {

        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("value")
        @Expose
        private Integer value;

        public
        String getTitle() {
            return PojoUtils.checkResult(title);
        }

        public
        void setTitle(String title) {
            this.title = title;
        }

        /**
         * value is an Integer read through checkResultAsInt. When getUnavailableRequests built
         * this object because the key was absent, it passes null.
         */
        public
        Integer getValue() {
            return PojoUtils.checkResultAsInt(value);
        }

        public
        void setValue(Integer value) {
            this.value = value;
        }

    }
}
