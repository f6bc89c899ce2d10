/*
 * Holds the parsed body of a monthly attendance reply. Gson fills each field from the JSON key
 * named in its @SerializedName, and screen code then reads the data through the getters. The
 * top-level object carries flags, messages and lookup lists for the whole month. The inner classes
 * model the per-day attendance rows, branch and employee details, cycle periods, status entries
 * and colour legend entries. Scalar getters pass values through PojoUtils helpers, and list
 * getters swap a null list for an empty ArrayList that they store back, so callers can loop
 * without a null check; getStatus is the one getter that hands back its raw value.
 */
package com.lanvitia.peopledesk.models.tl_activitys;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.models.youtab.HorizontalCountResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Top-level reply object. Gson maps fields by key, not by where they are declared, so fields
 * placed after their accessors, such as preCheckApiFlag, bind like the rest. All five inner
 * classes are non-static. Code that builds one by hand therefore needs an enclosing instance,
 * written as outer.new AttendanceDetail(), and each such object keeps a reference to that outer
 * response.
 */
public class MonthlyAttendanceResponce {

    /**
     * Bound to the key employee_info_name_new, not employee_info; the Java name can change freely,
     * but editing the annotation string changes which key is read.
     */
    @SerializedName("employee_info_name_new")
    @Expose
    private String employee_info;
    /**
     * A key absent from the reply leaves this list null; getBranchDetails replaces it with an
     * empty list on first read, and the other list fields below follow the same rule.
     */
    @SerializedName("branch_details")
    @Expose
    private List<BranchDetails> branchDetails = null;
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("attendance_details")
    @Expose
    private List<AttendanceDetail> attendanceDetails = null;
    @SerializedName("cycle_details")
    @Expose
    private List<CycleDetails> cycleDetails = null;
    @SerializedName("attendance_status")
    @Expose
    private List<AttendanceStatus> attendanceStatus = null;
    @SerializedName("shuffle_manager_flag")
    @Expose
    private Integer shuffleManagerFlag;
    /**
     * color_types_order arrives as an array of arrays, so each inner list is one group of legend
     * entries and the outer list keeps the groups in the order the JSON gives them.
     */
    @SerializedName("color_types_order")
    @Expose
    private List<List<ColorType>> colorTypes = null;
    @SerializedName("view_type_id")
    @Expose
    private Integer viewTypeId;
    @SerializedName("cycle_attendance_flag")
    @Expose
    private Integer cycleAttendanceFlag;
    @SerializedName("shuffle_flag")
    @Expose
    private Integer shuffleFlag;
    @SerializedName("reason_id")
    @Expose
    private String reason_id;
    @SerializedName("present_reason_list")
    @Expose
    private List<ListDialogResponse> presentReason = null;
    @SerializedName("attendance_count")
    @Expose
    private List<HorizontalCountResponse> attendanceCount = null;
    @SerializedName("attendance_type_status")
    @Expose
    private String attendanceTypeStatus;
    @SerializedName("attendance_type")
    @Expose
    private List<ListDialogResponse> attendanceType = null;
    @SerializedName("manager_mark_past_day_attendance_flag")
    @Expose
    private Integer managerMarkPastDayAttendanceFlag;
    @SerializedName("ot_approval_reasons")
    @Expose
    private List<ListDialogResponse> otApprovalReasons = null;
    @SerializedName("add_shift_on_checkin_flag")
    @Expose
    private Integer addShiftOnCheckInFlag;
    /**
     * Unlike the other lists this has no = null initializer, which changes nothing, because an
     * object field already defaults to null.
     */
    @SerializedName("shift_list")
    @Expose
    private List<ListDialogResponse> shifts;
    @SerializedName("onbehalf_limit_restriction_flag")
    @Expose
    private Integer onbehalfLimitRestrictionFlag;
    @SerializedName("onbehalf_limit_total_limit")
    @Expose
    private Integer onbehalfLimitTotalLimit;
    @SerializedName("onbehalf_limit_remaining_message")
    @Expose
    private String onbehalfLimitRemainingMessage;

    @SerializedName("onbehalf_limit_applied_counts")
    @Expose
    private Integer onbehalfLimitAppliedCounts;

    /**
     * Message getters like this one return PojoUtils.checkResult of the field rather than the
     * field itself, so callers get whatever that helper yields for a missing key and should not
     * rely on the raw stored value.
     */
    public String getOnbehalfLimitRemainingMessage() {
        return PojoUtils.checkResult(onbehalfLimitRemainingMessage);
    }

    public void setOnbehalfLimitRemainingMessage(String onbehalfLimitRemainingMessage) {
        this.onbehalfLimitRemainingMessage = onbehalfLimitRemainingMessage;
    }

    /**
     * Integer flags go through PojoUtils.checkResultAsInt, a separate helper from the string one.
     * Compare the result with equals or intValue, never ==. For example, two Integer values of 1
     * compare equal with == only because small values are cached, while two values of 1000 may
     * not.
     */
    public Integer getOnbehalfLimitRestrictionFlag() {
        return PojoUtils.checkResultAsInt(onbehalfLimitRestrictionFlag);
    }

    public void setOnbehalfLimitRestrictionFlag(Integer onbehalfLimitRestrictionFlag) {
        this.onbehalfLimitRestrictionFlag = onbehalfLimitRestrictionFlag;
    }

    public Integer getOnbehalfLimitTotalLimit() {
        return PojoUtils.checkResultAsInt(onbehalfLimitTotalLimit);
    }

    public void setOnbehalfLimitTotalLimit(Integer onbehalfLimitTotalLimit) {
        this.onbehalfLimitTotalLimit = onbehalfLimitTotalLimit;
    }

    public Integer getOnbehalfLimitAppliedCounts() {
        return PojoUtils.checkResultAsInt(onbehalfLimitAppliedCounts);
    }

    public void setOnbehalfLimitAppliedCounts(Integer onbehalfLimitAppliedCounts) {
        this.onbehalfLimitAppliedCounts = onbehalfLimitAppliedCounts;
    }

    @SerializedName("onbehalf_limit_left_message")
    @Expose
    private String onbehalfLimitLeftMessage;
    @SerializedName("onbehalf_limit_reached_message")
    @Expose
    private String onbehalfLimitReachedMessage;
    @SerializedName("show_employee_attendance_log")
    @Expose
    private Integer showEmployeeAttendanceLog;
    @SerializedName("show_employee_attendance_log_from")
    @Expose
    private String showEmployeeAttendanceLogFrom ;

    /**
     * Unlike the snake_case keys around it, this field is read from the camelCase key
     * autoShiftFlag, so the server must send exactly that spelling for it to be filled.
     */
    @SerializedName("autoShiftFlag")
    @Expose
    private Integer autoShiftFlag;

    public String getOnbehalfLimitLeftMessage() {
        return PojoUtils.checkResult(onbehalfLimitLeftMessage);
    }

    public void setOnbehalfLimitLeftMessage(String onbehalfLimitLeftMessage) {
        this.onbehalfLimitLeftMessage = onbehalfLimitLeftMessage;
    }

    public String getOnbehalfLimitReachedMessage() {
        return PojoUtils.checkResult(onbehalfLimitReachedMessage);
    }

    public void setOnbehalfLimitReachedMessage(String onbehalfLimitReachedMessage) {
        this.onbehalfLimitReachedMessage = onbehalfLimitReachedMessage;
    }

    public Integer getShowEmployeeAttendanceLog() {
        return PojoUtils.checkResultAsInt(showEmployeeAttendanceLog);
    }

    public void setShowEmployeeAttendanceLog(Integer showEmployeeAttendanceLog) {
        this.showEmployeeAttendanceLog = showEmployeeAttendanceLog;
    }

    public Integer getAutoShiftFlag() {
        return PojoUtils.checkResultAsInt(autoShiftFlag);
    }

    public void setAutoShiftFlag(Integer autoShiftFlag) {
        this.autoShiftFlag = autoShiftFlag;
    }

    public String getShowEmployeeAttendanceLogFrom() {
        return PojoUtils.checkResult(showEmployeeAttendanceLogFrom);
    }

    public void setShowEmployeeAttendanceLogFrom(String showEmployeeAttendanceLogFrom) {
        this.showEmployeeAttendanceLogFrom = showEmployeeAttendanceLogFrom;
    }

    public Integer getPreCheckApiFlag() {
        return PojoUtils.checkResultAsInt(preCheckApiFlag);
    }

    public void setPreCheckApiFlag(Integer preCheckApiFlag) {
        this.preCheckApiFlag = preCheckApiFlag;
    }

    /**
     * Declared after its getter and setter; Java allows this and Gson binds it from
     * pre_check_api_flag all the same.
     */
    @SerializedName("pre_check_api_flag")
    @Expose
    private Integer preCheckApiFlag;


    public String getEmployee_info() {
        return PojoUtils.checkResult(employee_info);
    }

    public void setEmployee_info(String employee_info) {
        this.employee_info = employee_info;
    }

    /**
     * Turns a missing attendance_count into an empty list and keeps it in the field. Repeated
     * calls return the same list object, so items a caller adds stay on this response. There is no
     * setter, so only Gson or this null check ever sets the field.
     */
    public List<HorizontalCountResponse> getAttendanceCount() {
        if (attendanceCount == null)
            attendanceCount = new ArrayList<>();
        return attendanceCount;
    }

    public Integer getViewTypeId() {
        return PojoUtils.checkResultAsInt(viewTypeId);
    }

    public void setViewTypeId(Integer viewTypeId) {
        this.viewTypeId = viewTypeId;
    }

    public Integer getCycleAttendanceFlag() {
        return PojoUtils.checkResultAsInt(cycleAttendanceFlag);
    }

    public void setCycleAttendanceFlag(Integer cycleAttendanceFlag) {
        this.cycleAttendanceFlag = cycleAttendanceFlag;
    }

    public Integer getShuffleFlag() {
        return PojoUtils.checkResultAsInt(shuffleFlag);
    }

    /**
     * Spelled setShuffleFlage, with a trailing e, while the getter is getShuffleFlag; callers and
     * any reflection-based code must use this exact name.
     */
    public void setShuffleFlage(Integer shuffleFlag) {
        this.shuffleFlag = shuffleFlag;
    }

    /**
     * After setPresentReason(null), the next read creates and stores a fresh empty list, so this
     * getter never returns null even when a caller clears the field.
     */
    public List<ListDialogResponse> getPresentReason() {
        if (presentReason == null)
            presentReason = new ArrayList<>();
        return presentReason;
    }

    public void setPresentReason(List<ListDialogResponse> presentReason) {
        this.presentReason = presentReason;
    }

    public List<BranchDetails> getBranchDetails() {
        if (branchDetails == null)
            branchDetails = new ArrayList<>();
        return branchDetails;
    }

    public void setBranchDetails(List<BranchDetails> branchDetails) {
        this.branchDetails = branchDetails;
    }

    /**
     * Returns the Boolean exactly as parsed, with no helper and no default. It is null when the
     * reply has no status key, and unboxing it, as in if (r.getStatus()), then throws
     * NullPointerException, so check for null or compare with Boolean.TRUE.equals.
     */
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public List<AttendanceDetail> getAttendanceDetails() {
        if (attendanceDetails == null)
            attendanceDetails = new ArrayList<>();
        return attendanceDetails;
    }

    public void setAttendanceDetails(List<AttendanceDetail> attendanceDetails) {
        this.attendanceDetails = attendanceDetails;
    }

    public List<CycleDetails> getCycleDetails() {
        if (cycleDetails == null)
            cycleDetails = new ArrayList<>();
        return cycleDetails;
    }

    public void setCycleDetails(List<CycleDetails> cycleDetails) {
        this.cycleDetails = cycleDetails;
    }

    public List<AttendanceStatus> getAttendanceStatus() {
        if (attendanceStatus == null)
            attendanceStatus = new ArrayList<>();
        return attendanceStatus;
    }

    /**
     * The parameter is named attendanceType, but it replaces the attendanceStatus list; the
     * separate attendanceType list is set through setAttendanceType.
     */
    public void setAttendanceStatus(List<AttendanceStatus> attendanceType) {
        this.attendanceStatus = attendanceType;
    }

    public Integer getShuffleManagerFlag() {
        return PojoUtils.checkResultAsInt(shuffleManagerFlag);
    }

    public void setShuffleManagerFlag(Integer shuffleManagerFlag) {
        this.shuffleManagerFlag = shuffleManagerFlag;
    }

    /**
     * Only the outer list is null-guarded. If the JSON has a null where a group should be, as in
     * [[...], null], that element stays null inside the list, so loops over groups should check
     * each one.
     */
    public List<List<ColorType>> getColorTypes() {
        if (colorTypes == null) {
            colorTypes = new ArrayList<>();
        }
        return colorTypes;
    }

    public void setColorTypes(List<List<ColorType>> colorTypes) {
        this.colorTypes = colorTypes;
    }

    public String getReason_id() {
        return PojoUtils.checkResult(reason_id);
    }

    public void setReason_id(String reason_id) {
        this.reason_id = reason_id;
    }

    /**
     * This list of dialog entries comes from attendance_type, while attendanceTypeStatus below is
     * a separate plain string from attendance_type_status; changing one does not touch the other.
     */
    public List<ListDialogResponse> getAttendanceType() {
        if (attendanceType == null) {
            attendanceType = new ArrayList<>();
        }
        return attendanceType;
    }

    public void setAttendanceType(List<ListDialogResponse> attendanceType) {
        this.attendanceType = attendanceType;
    }

    public String getAttendanceTypeStatus() {
        return PojoUtils.checkResult(attendanceTypeStatus);
    }

    public void setAttendanceTypeStatus(String attendanceTypeStatus) {
        this.attendanceTypeStatus = attendanceTypeStatus;
    }

    public Integer getManagerMarkPastDayAttendanceFlag() {
        return PojoUtils.checkResultAsInt(managerMarkPastDayAttendanceFlag);
    }

    public void setManagerMarkPastDayAttendanceFlag(Integer managerMarkPastDayAttendanceFlag) {
        this.managerMarkPastDayAttendanceFlag = managerMarkPastDayAttendanceFlag;
    }

    public List<ListDialogResponse> getOtApprovalReasons() {
        if (otApprovalReasons == null)
            otApprovalReasons = new ArrayList<>();
        return otApprovalReasons;
    }

    public void setOtApprovalReasons(List<ListDialogResponse> otApprovalReasons) {
        this.otApprovalReasons = otApprovalReasons;
    }

    public Integer getAddShiftOnCheckInFlag() {
        return PojoUtils.checkResultAsInt(addShiftOnCheckInFlag);
    }

    public void setAddShiftOnCheckInFlag(Integer addShiftOnCheckInFlag) {
        this.addShiftOnCheckInFlag = addShiftOnCheckInFlag;
    }

    public List<ListDialogResponse> getShifts() {
        if (shifts == null)
            shifts = new ArrayList<>();
        return shifts;
    }

    public void setShifts(List<ListDialogResponse> shifts) {
        this.shifts = shifts;
    }

    /**
     * One entry of the attendance_status list. Each entry carries its own onbehalfLimitLegendFlag,
     * read from the entry and not from the top-level onbehalf fields, so two entries of the same
     * reply can differ in it.
     */
    public class AttendanceStatus {

        @SerializedName("id")
        @Expose
        private Integer id;

        public Integer getOnbehalfLimitLegendFlag() {
            return PojoUtils.checkResultAsInt(onbehalfLimitLegendFlag);
        }

        public void setOnbehalfLimitLegendFlag(Integer onbehalfLimitLegendFlag) {
            this.onbehalfLimitLegendFlag = onbehalfLimitLegendFlag;
        }

        @SerializedName("onbehalf_limit_legend_flag")
        @Expose
        private Integer onbehalfLimitLegendFlag;

        @SerializedName("title")
        @Expose
        private String title;
        /**
         * Gson fills this from value or, if that key is absent, from data_type. When both keys
         * appear in one object, the one read last wins. When writing JSON, only the name value is
         * used.
         */
        @Expose
        @SerializedName(value = "value",alternate = {"data_type"})
        private String value;
        @SerializedName("api")
        @Expose
        private String api;

        public String getTitle() {
            return PojoUtils.checkResult(title);
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getValue() {
            return PojoUtils.checkResult(value);
        }

        public void setValue(String value) {
            this.value = value;
        }

        public Integer getId() {
            return PojoUtils.checkResultAsInt(id);
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getApi() {
            return PojoUtils.checkResult(api);
        }

        public void setApi(String api) {
            this.api = api;
        }

    }

    /**
     * One row of attendance_details, usually one shift date. Most fields come from the reply, but
     * checkFlag and managerMarkPastDayAttendanceFlag carry no annotations and are filled
     * differently; see their notes.
     */
    public class AttendanceDetail {

        @SerializedName("shift_date")
        @Expose
        private String shiftDate;
        /**
         * active, isOpenShift, editFlag, checkOutFlag and otEditFlag are Integers in the JSON, not
         * booleans, so read them through their getters and compare numbers rather than testing
         * truth.
         */
        @SerializedName("active")
        @Expose
        private Integer active;
        @SerializedName("shift_id")
        @Expose
        private Integer shiftId;
        @SerializedName("color")
        @Expose
        private String color;
        @SerializedName("status")
        @Expose
        private String status;
        @SerializedName("start_time")
        @Expose
        private String startTime;
        @SerializedName("end_time")
        @Expose
        private String endTime;
        @SerializedName("break_in_time")
        @Expose
        private String breakInTime;
        @SerializedName("break_out_time")
        @Expose
        private String breakOutTime;
        @SerializedName("is_open_shift")
        @Expose
        private Integer isOpenShift;
        @SerializedName("edit_flag")
        @Expose
        private Integer editFlag;
        @SerializedName("check_out_flag")
        @Expose
        private Integer checkOutFlag;
        @SerializedName("ot_edit_flag")
        @Expose
        private Integer otEditFlag;

        private boolean checkFlag;

        private Integer managerMarkPastDayAttendanceFlag;
        @SerializedName("attendance_type")
        @Expose
        private String attendance_type;

        public String getAttendance_type() {
            return PojoUtils.checkResult(attendance_type);
        }

        public void setAttendance_type(String attendance_type) {
            this.attendance_type = attendance_type;
        }

        public Integer getEditFlag() {
            return PojoUtils.checkResultAsInt(editFlag);
        }

        public void setEditFlag(Integer editFlag) {
            this.editFlag = editFlag;
        }

        public boolean isCheckFlag() {
            return checkFlag;
        }

        public void setCheckFlag(boolean checkFlag) {
            this.checkFlag = checkFlag;
        }

        public String getShiftDate() {
            return PojoUtils.checkResult(shiftDate);
        }

        public void setShiftDate(String shiftDate) {
            this.shiftDate = shiftDate;
        }

        public Integer getActive() {
            return PojoUtils.checkResultAsInt(active);
        }

        public void setActive(Integer active) {
            this.active = active;
        }

        public Integer getShiftId() {
            return PojoUtils.checkResultAsInt(shiftId);
        }

        public void setShiftId(Integer shiftId) {
            this.shiftId = shiftId;
        }

        /**
         * Uses PojoUtils.checkResultAsColor, not checkResult, so the color string goes through the
         * colour-specific helper. ColorType.getCode does the same, so both colour sources are
         * handled alike.
         */
        public String getColor() {
            return PojoUtils.checkResultAsColor(color);
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getStatus() {
            return PojoUtils.checkResult(status);
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public Integer getOtEditFlag() {
            return PojoUtils.checkResultAsInt(otEditFlag);
        }

        public void setOtEditFlag(Integer otEditFlag) {
            this.otEditFlag = otEditFlag;
        }

        public Integer getCheckOutFlag() {
            return PojoUtils.checkResultAsInt(checkOutFlag);
        }

        public void setCheckOutFlag(Integer checkOutFlag) {
            this.checkOutFlag = checkOutFlag;
        }

        public String getEndTime() {
            return PojoUtils.checkResult(endTime);
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        /**
         * Start, end and break times stay as the strings sent; nothing here parses them or checks
         * that startTime precedes endTime, so callers that compute durations must parse and
         * validate them.
         */
        public String getStartTime() {
            return PojoUtils.checkResult(startTime);
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getBreakInTime() {
            return PojoUtils.checkResult(breakInTime);
        }

        public void setBreakInTime(String breakInTime) {
            this.breakInTime = breakInTime;
        }

        public String getBreakOutTime() {
            return PojoUtils.checkResult(breakOutTime);
        }

        public void setBreakOutTime(String breakOutTime) {
            this.breakOutTime = breakOutTime;
        }

        public Integer getIsOpenShift() {
            return PojoUtils.checkResultAsInt(isOpenShift);
        }

        public void setIsOpenShift(Integer isOpenShift) {
            this.isOpenShift = isOpenShift;
        }

        public Integer getManagerMarkPastDayAttendanceFlag() {
            return PojoUtils.checkResultAsInt(managerMarkPastDayAttendanceFlag);
        }

        public void setManagerMarkPastDayAttendanceFlag(Integer managerMarkPastDayAttendanceFlag) {
            this.managerMarkPastDayAttendanceFlag = managerMarkPastDayAttendanceFlag;
        }

    }

    /**
     * One entry of branch_details that mixes the employee's identity (emp_id, user_id, name,
     * photo, doj) with the branch address, its coordinates and the manager's contact details, all
     * read directly from the reply.
     */
    public class BranchDetails {

        @SerializedName("emp_id")
        @Expose
        private String empId;
        @SerializedName("user_id")
        @Expose
        private String userId;
        @SerializedName("employee_name")
        @Expose
        private String employeeName;
        @SerializedName("profile_picture")
        @Expose
        private String profilePicture;
        @SerializedName("doj")
        @Expose
        private String doj;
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
        @SerializedName("pincode")
        @Expose
        private String pincode;
        /**
         * Latitude and longitude are kept as strings. A caller needing numbers must parse them,
         * and Double.parseDouble throws NumberFormatException on anything non-numeric, including
         * an empty string.
         */
        @SerializedName("latitude")
        @Expose
        private String latitude;
        @SerializedName("longitude")
        @Expose
        private String longitude;
        /**
         * Only branch_id and manager_id are numeric here; emp_id, user_id, manager_emp_id and
         * manager_user_id stay strings, so matching a numeric id against one of those needs an
         * explicit conversion.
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
         * employee_last_working_date is held as text like doj above; any date comparison requires
         * parsing it first.
         */
        @SerializedName("employee_last_working_date")
        @Expose
        private String employeeLastWorkingDate;

        public String getEmpId() {
            return PojoUtils.checkResult(empId);
        }

        public void setEmpId(String empId) {
            this.empId = empId;
        }

        public String getUserId() {
            return PojoUtils.checkResult(userId);
        }

        public void setUserId(String userId) {
            this.userId = userId;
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

        public String getContactNo() {
            return PojoUtils.checkResult(contactNo);
        }

        public void setContactNo(String contactNo) {
            this.contactNo = contactNo;
        }

        public String getSegmentName() {
            return PojoUtils.checkResult(segmentName);
        }

        public void setSegmentName(String segmentName) {
            this.segmentName = segmentName;
        }

        public String getEmployeeLastWorkingDate() {
            return PojoUtils.checkResult(employeeLastWorkingDate);
        }

        public void setEmployeeLastWorkingDate(String employeeLastWorkingDate) {
            this.employeeLastWorkingDate = employeeLastWorkingDate;
        }

    }

    /**
     * One attendance cycle. Start and end dates are kept as the strings sent, with no parsing or
     * ordering check, so nothing here ensures cycleStartDate comes before cycleEndDate.
     */
    public class CycleDetails {

        @SerializedName("current_cycle")
        @Expose
        private Integer currentCycle;
        @SerializedName("display_approval_cycle_flag")
        @Expose
        private Integer displayApprovalCycleFlag;
        @SerializedName("cycle_start_date")
        @Expose
        private String cycleStartDate;
        @SerializedName("cycle_end_date")
        @Expose
        private String cycleEndDate;

        /**
         * Numeric flag from display_approval_cycle_flag, read through checkResultAsInt like
         * currentCycle below; compare with equals or intValue rather than ==.
         */
        public Integer getDisplayApprovalCycleFlag() {
            return PojoUtils.checkResultAsInt(displayApprovalCycleFlag);
        }

        public void setDisplayApprovalCycleFlag(Integer displayApprovalCycleFlag) {
            this.displayApprovalCycleFlag = displayApprovalCycleFlag;
        }

        public Integer getCurrentCycle() {
            return PojoUtils.checkResultAsInt(currentCycle);
        }

        public void setCurrentCycle(Integer currentCycle) {
            this.currentCycle = currentCycle;
        }

        public String getCycleStartDate() {
            return PojoUtils.checkResult(cycleStartDate);
        }

        public void setCycleStartDate(String cycleStartDate) {
            this.cycleStartDate = cycleStartDate;
        }

        public String getCycleEndDate() {
            return PojoUtils.checkResult(cycleEndDate);
        }

        public void setCycleEndDate(String cycleEndDate) {
            this.cycleEndDate = cycleEndDate;
        }

    }

    /**
     * One legend entry inside a color_types_order group. title, code and type come from the reply,
     * while isBold is local display state.
     */
    public class ColorType {
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("code")
        @Expose
        private String code;
        @SerializedName("type")
        @Expose
        private String type;
        /**
         * Starts false, and carries no JSON annotation, so it is state set through setBold rather
         * than data from the reply. The accessors isBold and setBold follow the bean naming for a
         * boolean property called bold, not isBold.
         */
        private boolean isBold = false;

        public boolean isBold() {
            return isBold;
        }

        public void setBold(boolean bold) {
            isBold = bold;
        }

        public String getTitle() {
            return PojoUtils.checkResult(title);
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return PojoUtils.checkResult(type);
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Runs code through PojoUtils.checkResultAsColor, the same helper
         * AttendanceDetail.getColor uses, so legend colours and day colours are handled the same
         * way.
         */
        public String getCode() {
            return PojoUtils.checkResultAsColor(code);
        }

        public void setCode(String code) {
            this.code = code;
        }


    }
}
