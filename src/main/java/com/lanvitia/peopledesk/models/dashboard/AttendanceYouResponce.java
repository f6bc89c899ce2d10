/*
 * Holds the attendance tab response that Gson fills from the JSON keys named in each
 * @SerializedName, with nested per-day AttendanceDetail rows, their Description entries and
 * TypeData options, plus colour legend, designation and count types. Getters do not simply hand
 * back fields: most scalar values go through PojoUtils helpers (checkResult, checkResultAsInt,
 * checkResultAsColor, checkBoolean), and every list or object getter creates an empty instance on
 * first read and stores it, so later reads return that same instance and caller changes stick. In
 * the top-level class, getStatus, getEmployeeJoinDate and getRegularizationPrivilege return their
 * fields as stored. The nested types are non-static inner classes, so any instance built in code
 * needs an enclosing object.
 */
package com.lanvitia.peopledesk.models.dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;
import com.lanvitia.peopledesk.models.youtab.HorizontalCountResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AttendanceYouResponce implements Serializable {
    @SerializedName("timesheet_breakshift_label")
    @Expose
    private String timesheetBreakShiftLabel;
    /**
     * Starts at 0 instead of null, so an instance made with the no-argument constructor, or parsed
     * from JSON without this key, reports 0. breakShiftFlag and designationFlag below do the same;
     * the remaining Integer flags start null.
     */
    @SerializedName("autoShiftFlag")
    @Expose
    private Integer autoShiftFlag = 0;
    @SerializedName("breakShiftFlag")
    @Expose
    private Integer breakShiftFlag = 0;
    @SerializedName("designationFlag")
    @Expose
    private Integer designationFlag = 0;
    @SerializedName("url")
    @Expose
    private String url;
    /**
     * Read from the shift_list key; the getter replaces a missing list with an empty one.
     */
    @SerializedName("shift_list")
    @Expose
    private List<ListDialogResponse> shifts;
    @SerializedName("add_shift_on_checkin_flag")
    @Expose
    private Integer addShiftOnCheckInFlag;
    @SerializedName("work_duration_based_on_shifts_flag")
    @Expose
    private Integer workDurationBasedOnShiftsFlag;
    @SerializedName("download_hide_flag")
    @Expose
    private Integer downloadHideFlag;
    @SerializedName("half_day_flag")
    @Expose
    private Integer halfDayFlag;
    @SerializedName("half_day_hours")
    @Expose
    private Integer halfDayHours;
    @SerializedName("full_day_hours")
    @Expose
    private Integer fullDayHours;
    @SerializedName("enable_reqularise_limit")
    @Expose
    private Integer enableRequlariseLimit;
    @SerializedName("terrier_attendance_flag")
    @Expose
    private Integer terrierAttendanceFlag;

    /**
     * Count and message for regularisation arrive as separate keys; nothing in this class links
     * regularizeCount to enableRequlariseLimit or proceedRegularizeFlag, so any such rule lives in
     * the code that reads them.
     */
    @SerializedName("regularize_count")
    @Expose
    private Integer regularizeCount;
    @SerializedName("regularize_message")
    @Expose
    private String regularizeMessage;

    @SerializedName("proceed_regularize_flag")
    @Expose
    private Integer proceedRegularizeFlag;

    @SerializedName("multilocation_checkin_flag")
    @Expose
    private Integer multilocationCheckinFlag;
    @SerializedName("multilocation_checkout_flag")
    @Expose
    private Integer multilocationCheckoutFlag;
    @SerializedName("multilocation_is_all_outlet")
    @Expose
    private Integer multilocationIsAllOutlet;

    /**
     * The snake_case field names here match their JSON keys exactly, and their getters and setters
     * keep the underscores, so callers use names such as getEmployee_last_working_date.
     */
    @SerializedName("employee_last_working_date")
    @Expose
    private String employee_last_working_date;
    @SerializedName("to")
    @Expose
    private String to;
    @SerializedName("from")
    @Expose
    private String from;
    @SerializedName("show_employee_attendance_log")
    @Expose
    private Integer show_employee_attendance_log;

    @SerializedName("show_employee_attendance_log_from")
    @Expose
    private String show_employee_attendance_log_from;
    @SerializedName("title_text")
    @Expose
    private String title_text;
    @SerializedName("regularisation_error_message")
    @Expose
    private String regularisation_error_message;
    /**
     * Uses the same ListDialogResponse element type as shifts, attendanceType and
     * temporaryAttendanceType, so one list-dialog adapter can show any of them.
     */
    @SerializedName("future_attendance_type")
    @Expose
    private List<ListDialogResponse> futureAttendanceType;
    /**
     * Held as a raw String; no parsing or range check happens here, so callers must convert it
     * before comparing dates.
     */
    @SerializedName("future_date_limit")
    @Expose
    private String futureDateLimit;

    /**
     * The key color_types_order carries an array of arrays, giving rows of ColorType legend
     * entries; the getter guarantees only the outer list, not the inner rows.
     */
    @SerializedName("color_types_order")
    @Expose
    private List<List<ColorType>> colorTypes;

    @SerializedName("summary_title")
    @Expose
    private String summaryTitle;
    @SerializedName("status")
    @Expose
    private Boolean status;
    /**
     * Holds HorizontalCountResponse items from the youtab package rather than the nested
     * ResultCount class declared further down.
     */
    @SerializedName("result_count")
    @Expose
    private List<HorizontalCountResponse> resultCount = null;
    @SerializedName("employee_join_date")
    @Expose
    private String employeeJoinDate;
    @SerializedName("regularization_privilege")
    @Expose
    private Integer regularizationPrivilege;
    @SerializedName("attendance_details")
    @Expose
    private List<AttendanceDetail> attendanceDetails = null;
    /**
     * Read from the key attendance_type_listg, separate from attendance_type below; the two lists
     * are parsed independently and either can be empty.
     */
    @SerializedName("attendance_type_listg")
    @Expose
    private List<ListDialogResponse> attendanceTypeListg = null;
    @SerializedName("attendance_type")
    @Expose
    private List<ListDialogResponse> attendanceType = null;
    @SerializedName("temporary_attendance_type")
    @Expose
    private List<ListDialogResponse> temporaryAttendanceType = null;
    @SerializedName("employee_id")
    @Expose
    private Integer employeeId;
    @SerializedName("open_shift_buffer_time")
    @Expose
    private Integer openShiftBufferTime;
    @SerializedName("timesheet_approval_flag")
    @Expose
    private Boolean timesheetApprovalFlag;
    @SerializedName("timesheet_flag")
    @Expose
    private Boolean timesheetFlag;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("multi_shift_flag")
    @Expose
    private Integer multiShiftFlag;
    @SerializedName("overtime_flag")
    @Expose
    private Integer overtimeFlag;

    /**
     * The type is an inner class of DashboardResult, which is why getOvertimeData must build a
     * DashboardResult to create a default.
     */
    @SerializedName("overtime_data")
    @Expose
    private DashboardResult.OvertimeData overtimeData;


    /**
     * Returns the field after PojoUtils.checkResultAsInt, so what callers get for a null value is
     * decided by that helper; every other Integer getter here, apart from
     * getRegularizationPrivilege, follows this pattern.
     */
    public Integer getBreakShiftFlag() {
        return PojoUtils.checkResultAsInt(breakShiftFlag);
    }

    public void setBreakShiftFlag(Integer breakShiftFlag) {
        this.breakShiftFlag = breakShiftFlag;
    }

    /**
     * Strings pass through PojoUtils.checkResult before they are returned, in the same way as the
     * other String getters that use it.
     */
    public String getTimesheetBreakShiftLabel() {
        return PojoUtils.checkResult(timesheetBreakShiftLabel);
    }

    public void setTimesheetBreakShiftLabel(String timesheetBreakShiftLabel) {
        this.timesheetBreakShiftLabel = timesheetBreakShiftLabel;
    }

    public Integer getDesignationFlag() {
        return PojoUtils.checkResultAsInt(designationFlag);
    }

    public void setDesignationFlag(Integer designationFlag) {
        this.designationFlag = designationFlag;
    }

    public Integer getAutoShiftFlag() {
        return PojoUtils.checkResultAsInt(autoShiftFlag);
    }

    public void setAutoShiftFlag(Integer autoShiftFlag) {
        this.autoShiftFlag = autoShiftFlag;
    }

    public Integer getWorkDurationBasedOnShiftsFlag() {
        return PojoUtils.checkResultAsInt(workDurationBasedOnShiftsFlag);
    }

    public void setWorkDurationBasedOnShiftsFlag(Integer workDurationBasedOnShiftsFlag) {
        this.workDurationBasedOnShiftsFlag = workDurationBasedOnShiftsFlag;
    }

    public Integer getHalfDayFlag() {
        return PojoUtils.checkResultAsInt(halfDayFlag);
    }

    public void setHalfDayFlag(Integer halfDayFlag) {
        this.halfDayFlag = halfDayFlag;
    }

    public Integer getHalfDayHours() {
        return PojoUtils.checkResultAsInt(halfDayHours);
    }

    public void setHalfDayHours(Integer halfDayHours) {
        this.halfDayHours = halfDayHours;
    }

    public Integer getFullDayHours() {
        return PojoUtils.checkResultAsInt(fullDayHours);
    }

    public void setFullDayHours(Integer fullDayHours) {
        this.fullDayHours = fullDayHours;
    }

    public Integer getEnableRequlariseLimit() {
        return PojoUtils.checkResultAsInt(enableRequlariseLimit);
    }

    public void setEnableRequlariseLimit(Integer enableRequlariseLimit) {
        this.enableRequlariseLimit = enableRequlariseLimit;
    }

    public Integer getTerrierAttendanceFlag() {
        return PojoUtils.checkResultAsInt(terrierAttendanceFlag);
    }

    public void setTerrierAttendanceFlag(Integer terrierAttendanceFlag) {
        this.terrierAttendanceFlag = terrierAttendanceFlag;
    }

    public Integer getRegularizeCount() {
        return PojoUtils.checkResultAsInt(regularizeCount);
    }

    public void setRegularizeCount(Integer regularizeCount) {
        this.regularizeCount = regularizeCount;
    }

    public String getRegularizeMessage() {
        return PojoUtils.checkResult(regularizeMessage);
    }

    public void setRegularizeMessage(String regularizeMessage) {
        this.regularizeMessage = regularizeMessage;
    }

    public Integer getProceedRegularizeFlag() {
        return PojoUtils.checkResultAsInt(proceedRegularizeFlag);
    }

    public void setProceedRegularizeFlag(Integer proceedRegularizeFlag) {
        this.proceedRegularizeFlag = proceedRegularizeFlag;
    }

    public Integer getMultilocationCheckinFlag() {
        return PojoUtils.checkResultAsInt(multilocationCheckinFlag);
    }

    public void setMultilocationCheckinFlag(Integer multilocationCheckinFlag) {
        this.multilocationCheckinFlag = multilocationCheckinFlag;
    }

    public Integer getMultilocationCheckoutFlag() {
        return PojoUtils.checkResultAsInt(multilocationCheckoutFlag);
    }

    public void setMultilocationCheckoutFlag(Integer multilocationCheckoutFlag) {
        this.multilocationCheckoutFlag = multilocationCheckoutFlag;
    }

    public Integer getMultilocationIsAllOutlet() {
        return PojoUtils.checkResultAsInt(multilocationIsAllOutlet);
    }

    public void setMultilocationIsAllOutlet(Integer multilocationIsAllOutlet) {
        this.multilocationIsAllOutlet = multilocationIsAllOutlet;
    }

    public String getEmployee_last_working_date() {
        return PojoUtils.checkResult(employee_last_working_date);
    }

    public void setEmployee_last_working_date(String employee_last_working_date) {
        this.employee_last_working_date = employee_last_working_date;
    }

    public String getTo() {
        return PojoUtils.checkResult(to);
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getFrom() {
        return PojoUtils.checkResult(from);
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public Integer getShow_employee_attendance_log() {
        return PojoUtils.checkResultAsInt(show_employee_attendance_log);
    }

    public void setShow_employee_attendance_log(Integer show_employee_attendance_log) {
        this.show_employee_attendance_log = show_employee_attendance_log;
    }

    public String getShow_employee_attendance_log_from() {
        return PojoUtils.checkResult(show_employee_attendance_log_from);
    }

    public void setShow_employee_attendance_log_from(String show_employee_attendance_log_from) {
        this.show_employee_attendance_log_from = show_employee_attendance_log_from;
    }

    public String getTitle_text() {
        return PojoUtils.checkResult(title_text);
    }

    public void setTitle_text(String title_text) {
        this.title_text = title_text;
    }

    public String getRegularisation_error_message() {
        return PojoUtils.checkResult(regularisation_error_message);
    }

    public void setRegularisation_error_message(String regularisation_error_message) {
        this.regularisation_error_message = regularisation_error_message;
    }

    /**
     * Creates and stores an empty list when the JSON had none, so the result is not null and
     * repeated calls return the same list object; items a caller adds become part of this
     * response. Passing null to the setter brings the lazy creation back on the next read.
     */
    public List<ListDialogResponse> getFutureAttendanceType() {
        if (futureAttendanceType == null) {
            futureAttendanceType = new ArrayList<>();
        }
        return futureAttendanceType;
    }

    public void setFutureAttendanceType(List<ListDialogResponse> futureAttendanceType) {
        this.futureAttendanceType = futureAttendanceType;
    }

    public String getFutureDateLimit() {
        return PojoUtils.checkResult(futureDateLimit);
    }

    public void setFutureDateLimit(String futureDateLimit) {
        this.futureDateLimit = futureDateLimit;
    }

    /**
     * Only the outer list is created here; each inner row is whatever Gson parsed, so a null
     * element inside the JSON array stays null.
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

    public String getSummaryTitle() {
        return PojoUtils.checkResult(summaryTitle);
    }

    public void setSummaryTitle(String summaryTitle) {
        this.summaryTitle = summaryTitle;
    }

    /**
     * Returns the stored Boolean with no helper, so it is null when the key was absent; unboxing
     * it straight into a boolean in that case throws NullPointerException.
     */
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * Unlike the other String getters, this one skips PojoUtils.checkResult and can return null.
     */
    public String getEmployeeJoinDate() {
        return employeeJoinDate;
    }

    public void setEmployeeJoinDate(String employeeJoinDate) {
        this.employeeJoinDate = employeeJoinDate;
    }

    /**
     * Returned without PojoUtils.checkResultAsInt, so it can be null and needs a check before
     * unboxing to int.
     */
    public Integer getRegularizationPrivilege() {
        return regularizationPrivilege;
    }

    public void setRegularizationPrivilege(Integer regularizationPrivilege) {
        this.regularizationPrivilege = regularizationPrivilege;
    }

    /**
     * Lazily creates and stores an empty list, so callers can iterate without a null check.
     */
    public List<HorizontalCountResponse> getResultCount() {
        if (resultCount == null) {
            resultCount = new ArrayList<>();
        }
        return resultCount;
    }

    public void setResultCount(List<HorizontalCountResponse> resultCount) {
        this.resultCount = resultCount;
    }

    /**
     * Same lazy rule as the other lists: an empty list is stored on first read, and later edits to
     * it are visible through this response.
     */
    public List<AttendanceDetail> getAttendanceDetails() {
        if(attendanceDetails==null)
        {
            attendanceDetails=new ArrayList<>();
        }
        return attendanceDetails;
    }

    public void setAttendanceDetails(List<AttendanceDetail> attendanceDetails) {
        this.attendanceDetails = attendanceDetails;
    }

    public List<ListDialogResponse> getAttendanceTypeListg() {
        if (attendanceTypeListg == null) {
            attendanceTypeListg = new ArrayList<>();
        }
        return attendanceTypeListg;
    }

    public void setAttendanceTypeListg(List<ListDialogResponse> attendanceTypeListg) {
        this.attendanceTypeListg = attendanceTypeListg;
    }

    public List<ListDialogResponse> getAttendanceType() {
        if (attendanceType == null) {
            attendanceType = new ArrayList<>();
        }
        return attendanceType;
    }

    public void setAttendanceType(List<ListDialogResponse> attendanceType) {
        this.attendanceType = attendanceType;
    }

    public Integer getEmployeeId() {
        return PojoUtils.checkResultAsInt(employeeId);
    }

    public void setEmployeeId(Integer employeeId) {
        this.employeeId = employeeId;
    }

    public Integer getOpenShiftBufferTime() {
        return PojoUtils.checkResultAsInt(openShiftBufferTime);
    }

    public void setOpenShiftBufferTime(Integer openShiftBufferTime) {
        this.openShiftBufferTime = openShiftBufferTime;
    }

    /**
     * Boolean flags go through PojoUtils.checkBoolean, unlike getStatus, which returns its Boolean
     * raw.
     */
    public Boolean getTimesheetApprovalFlag() {
        return PojoUtils.checkBoolean(timesheetApprovalFlag);
    }

    public void setTimesheetApprovalFlag(Boolean timesheetApprovalFlag) {
        this.timesheetApprovalFlag = timesheetApprovalFlag;
    }

    public Boolean getTimesheetFlag() {
        return PojoUtils.checkBoolean(timesheetFlag);
    }

    public void setTimesheetFlag(Boolean timesheetFlag) {
        this.timesheetFlag = timesheetFlag;
    }

    public String getMessage() {
        return PojoUtils.checkResult(message);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUrl() {
        return PojoUtils.checkResult(url);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<ListDialogResponse> getTemporaryAttendanceType() {
        if (temporaryAttendanceType == null) {
            temporaryAttendanceType = new ArrayList<>();
        }
        return temporaryAttendanceType;
    }

    public void setTemporaryAttendanceType(List<ListDialogResponse> temporaryAttendanceType) {
        this.temporaryAttendanceType = temporaryAttendanceType;
    }

    public Integer getMultiShiftFlag() {
        return PojoUtils.checkResultAsInt(multiShiftFlag);
    }

    public void setMultiShiftFlag(Integer multiShiftFlag) {
        this.multiShiftFlag = multiShiftFlag;
    }

    public Integer getOvertimeFlag() {
        return PojoUtils.checkResultAsInt(overtimeFlag);
    }

    public void setOvertimeFlag(Integer overtimeFlag) {
        this.overtimeFlag = overtimeFlag;
    }

    /**
     * OvertimeData is a non-static inner class of DashboardResult, so a default instance needs an
     * enclosing object; a new DashboardResult is made only to serve as that outer instance. The
     * result is stored, so later calls return the same OvertimeData.
     */
    public DashboardResult.OvertimeData getOvertimeData() {
        if (overtimeData == null) {
            overtimeData = new DashboardResult().new OvertimeData();
        }
        return overtimeData;
    }

    public void setOvertimeData(DashboardResult.OvertimeData overtimeData) {
        this.overtimeData = overtimeData;
    }

    public Integer getDownloadHideFlag() {
        return PojoUtils.checkResultAsInt(downloadHideFlag);
    }

    public void setDownloadHideFlag(Integer downloadHideFlag) {
        this.downloadHideFlag = downloadHideFlag;
    }

    public Integer getAddShiftOnCheckInFlag() {
        return PojoUtils.checkResultAsInt(addShiftOnCheckInFlag);
    }

    public void setAddShiftOnCheckInFlag(Integer addShiftOnCheckInFlag) {
        this.addShiftOnCheckInFlag = addShiftOnCheckInFlag;
    }

    /**
     * Builds and stores an empty list when shift_list was missing, giving callers a list that is
     * not null.
     */
    public List<ListDialogResponse> getShifts() {
        if(shifts==null)
        {
            shifts=new ArrayList<>();
        }
        return shifts;
    }

    public void setShifts(List<ListDialogResponse> shifts) {
        this.shifts = shifts;
    }

    /**
     * One row of attendance_details. As a non-static inner class, each instance made with new
     * carries a reference to its enclosing response, and Java serialization writes that enclosing
     * response along with the row. Its fields are declared in several places across the class
     * body, so search the whole class when adding or renaming one.
     */
    public class AttendanceDetail implements Serializable {
        @SerializedName("allow_regularisation")
        @Expose
        private Integer allowRegularisation;
        @SerializedName("view_approval_log_flag")
        @Expose
        private Integer viewApprovalLogFlag;

        @SerializedName("second_check_in_time")
        @Expose
        private String secondCheckInTime;
        @SerializedName("second_check_out_time")
        @Expose
        private String secondCheckOutTime;
        /**
         * The assignment identifier is kept as a String, as is shiftid below, so comparisons with
         * numeric ids need a conversion.
         */
        @SerializedName("assignment_id")
        @Expose
        private String assignmentId;
        @SerializedName("regularisation_pop_up_error_flag")
        @Expose
        private Integer regularisation_pop_up_error_flag;
        /**
         * Gson accepts either color or color_code for this field; if a JSON object has both, the
         * value processed last is the one kept.
         */
        @SerializedName(value = "color", alternate = "color_code")
        @Expose
        private String color;
        @SerializedName("attendance_type")
        @Expose
        private String attendance_type;
        @SerializedName("designation_data")
        @Expose
        private DesignationData designationData;
        /**
         * Reads the shift_id key as a String even though outletId and roleId are Integers, so
         * numeric shift ids arrive as text.
         */
        @SerializedName("shift_id")
        @Expose
        private String shiftid;
        @SerializedName("shift_date")
        @Expose
        private String shiftDate;
        @SerializedName("active")
        @Expose
        private Integer active;
        @SerializedName("outlet_id")
        @Expose
        private Integer outletId;
        @SerializedName("role_id")
        @Expose
        private Integer roleId;
        @SerializedName("is_break_shift")
        @Expose
        private Integer isBreakShift;
        @SerializedName("check_out_flag")
        @Expose
        private Integer checkOutFlag;

        public String getSecondCheckInTime() {
            return PojoUtils.checkResult(secondCheckInTime);
        }

        public void setSecondCheckInTime(String secondCheckInTime) {
            this.secondCheckInTime = secondCheckInTime;
        }

        public String getSecondCheckOutTime() {
            return PojoUtils.checkResult(secondCheckOutTime);
        }

        public void setSecondCheckOutTime(String secondCheckOutTime) {
            this.secondCheckOutTime = secondCheckOutTime;
        }

        /**
         * Creates a DesignationData when none was parsed; because DesignationData is an inner
         * class of the top-level response, new here binds it to the response that encloses this
         * detail row. The created object is stored, so later calls return it.
         */
        public DesignationData getDesignationData() {
            if (designationData == null) {
                designationData = new DesignationData();
            }
            return designationData;
        }

        public void setDesignationData(DesignationData designationData) {
            this.designationData = designationData;
        }

        /**
         * Second-half punch times are stored apart from secondCheckInTime and secondCheckOutTime
         * and come from their own JSON keys, so each pair must be read by its own getter.
         */
        @SerializedName("second_half_check_in")
        @Expose
        private String secondHalfCheckIn;
        @SerializedName("second_half_check_out")
        @Expose
        private String secondHalfCheckOut;

        public String getSecondHalfCheckIn() {
            return PojoUtils.checkResult(secondHalfCheckIn);
        }

        public void setSecondHalfCheckIn(String secondHalfCheckIn) {
            this.secondHalfCheckIn = secondHalfCheckIn;
        }

        public String getSecondHalfCheckOut() {
            return PojoUtils.checkResult(secondHalfCheckOut);
        }

        public void setSecondHalfCheckOut(String secondHalfCheckOut) {
            this.secondHalfCheckOut = secondHalfCheckOut;
        }

        public Integer getIsBreakShift() {
            return PojoUtils.checkResultAsInt(isBreakShift);
        }

        public void setIsBreakShift(Integer isBreakShift) {
            this.isBreakShift = isBreakShift;
        }

        /**
         * Read from restrict_check_in_on_regularisation; like the other Integer flags, this class
         * only carries it and applies no rule to it.
         */
        @SerializedName("restrict_check_in_on_regularisation")
        @Expose
        private Integer restrictCheckInOnRegularisation;

        public Integer getRestrictCheckInOnRegularisation() {
            return PojoUtils.checkResultAsInt(restrictCheckInOnRegularisation);
        }

        public void setRestrictCheckInOnRegularisation(Integer restrictCheckInOnRegularisation) {
            this.restrictCheckInOnRegularisation = restrictCheckInOnRegularisation;
        }

        public Integer getViewApprovalLogFlag() {
            return PojoUtils.checkResultAsInt(viewApprovalLogFlag);
        }

        public void setViewApprovalLogFlag(Integer viewApprovalLogFlag) {
            this.viewApprovalLogFlag = viewApprovalLogFlag;
        }

        /**
         * Both durations are plain Integers from the JSON with no unit or conversion applied here;
         * any comparison between them is up to the caller.
         */
        @SerializedName("minimum_present_duration")
        @Expose
        private Integer minimumPresentDuration;
        @SerializedName("shift_total_duration")
        @Expose
        private Integer shiftTotalDuration;

        public Integer getMinimumPresentDuration() {
            return PojoUtils.checkResultAsInt(minimumPresentDuration);
        }

        public void setMinimumPresentDuration(Integer minimumPresentDuration) {
            this.minimumPresentDuration = minimumPresentDuration;
        }

        public Integer getShiftTotalDuration() {
            return PojoUtils.checkResultAsInt(shiftTotalDuration);
        }

        public void setShiftTotalDuration(Integer shiftTotalDuration) {
            this.shiftTotalDuration = shiftTotalDuration;
        }

        public Integer getOutletId() {
            return PojoUtils.checkResultAsInt(outletId);
        }

        public void setOutletId(Integer outletId) {
            this.outletId = outletId;
        }

        public Integer getRoleId() {
            return PojoUtils.checkResultAsInt(roleId);
        }

        public void setRoleId(Integer roleId) {
            this.roleId = roleId;
        }

        @SerializedName("allow_ot_request")
        @Expose
        private Integer allowOtRequest;
        /**
         * Despite the field name, this reads the start_time key, and endDate below reads end_time;
         * the getters getStartDate and getEndDate keep the field names.
         */
        @SerializedName("start_time")
        @Expose
        private String startDate;
        @SerializedName("end_time")
        @Expose
        private String endDate;

        public String getAssignmentId() {
            return PojoUtils.checkResult(assignmentId);
        }

        public void setAssignmentId(String assignmentId) {
            this.assignmentId = assignmentId;
        }

        public String getAttendance_type() {
            return PojoUtils.checkResult(attendance_type);
        }

        public void setAttendance_type(String attendance_type) {
            this.attendance_type = attendance_type;
        }

        public Integer getRegularisation_pop_up_error_flag() {
            return PojoUtils.checkResultAsInt(regularisation_pop_up_error_flag);
        }

        public void setRegularisation_pop_up_error_flag(Integer regularisation_pop_up_error_flag) {
            this.regularisation_pop_up_error_flag = regularisation_pop_up_error_flag;
        }

        public Integer getCheckOutFlag() {
            return PojoUtils.checkResultAsInt(checkOutFlag);
        }

        public void setCheckOutFlag(Integer checkOutFlag) {
            this.checkOutFlag = checkOutFlag;
        }

        /**
         * Returns the start_time value through PojoUtils.checkResult; no date or time parsing
         * happens in this class.
         */
        public String getStartDate() {
            return PojoUtils.checkResult(startDate);
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getEndDate() {
            return PojoUtils.checkResult(endDate);
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getShiftid() {
            return PojoUtils.checkResult(shiftid);
        }

        public void setShiftid(String shiftid) {
            this.shiftid = shiftid;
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

        public Integer getAllowRegularisation() {
            return PojoUtils.checkResultAsInt(allowRegularisation);
        }

        public void setAllowRegularisation(Integer allowRegularisation) {
            this.allowRegularisation = allowRegularisation;
        }

        /**
         * Uses PojoUtils.checkResultAsColor rather than checkResult, so the colour string gets
         * that helper's colour handling before it reaches the UI.
         */
        public String getColor() {
            return PojoUtils.checkResultAsColor(color);
        }

        public void setColor(String color) {
            this.color = color;
        }

        /**
         * Description entries for this row; the getter replaces a missing list with an empty one
         * that it stores.
         */
        @SerializedName("description")
        @Expose
        private List<Description> description = null;

        public List<Description> getDescription() {
            if (description == null) {
                description = new ArrayList<>();
            }
            return description;
        }

        public void setDescription(List<Description> description) {
            this.description = description;
        }

        public Integer getAllowOtRequest() {
            return PojoUtils.checkResultAsInt(allowOtRequest);
        }

        public void setAllowOtRequest(Integer allowOtRequest) {
            this.allowOtRequest = allowOtRequest;
        }

        /**
         * Punch and break times are kept as raw Strings from the JSON; no ordering between
         * check-in, break and check-out is enforced here.
         */
        @SerializedName("check_in_time")
        @Expose
        private String checkInTime;
        @SerializedName("check_out_time")
        @Expose
        private String checkOutTime;
        @SerializedName("break_in_time")
        @Expose
        private String breakInTime;
        @SerializedName("break_out_time")
        @Expose
        private String breakOutTime;
        /**
         * isOpenShift is an Integer flag, whereas shiftName and shiftType are free text read
         * straight from the JSON.
         */
        @SerializedName("is_open_shift")
        @Expose
        private Integer isOpenShift;
        @SerializedName("shift_name")
        @Expose
        private String shiftName;
        @SerializedName("shift_type")
        @Expose
        private String shiftType;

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

        public String getShiftName() {
            return PojoUtils.checkResult(shiftName);
        }

        public void setShiftName(String shiftName) {
            this.shiftName = shiftName;
        }

        public String getShiftType() {
            return PojoUtils.checkResult(shiftType);
        }

        public void setShiftType(String shiftType) {
            this.shiftType = shiftType;
        }

        /**
         * One description line of a detail row. It is an inner class of AttendanceDetail, so
         * creating it with new requires an AttendanceDetail instance as its outer object.
         */
        public class Description implements Serializable {
            @SerializedName("key")
            @Expose
            private String key;
            @SerializedName("icon")
            @Expose
            private String icon;
            @SerializedName("url")
            @Expose
            private String url;
            @SerializedName("title")
            @Expose
            private String title;
            @SerializedName("value")
            @Expose
            private String value;
            private String type;
            private List<TypeData> typeData;

            public String getKey() {
                return PojoUtils.checkResult(key);
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getIcon() {
                return PojoUtils.checkResult(icon);
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getUrl() {
                return PojoUtils.checkResult(url);
            }

            public void setUrl(String url) {
                this.url = url;
            }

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

            public String getType() {
                return PojoUtils.checkResult(type);
            }

            public void setType(String type) {
                this.type = type;
            }

            /**
             * Creates and stores an empty list when typeData was never set, so callers can loop
             * over it without a null check.
             */
            public List<TypeData> getTypeData() {
                if (typeData == null) {
                    typeData = new ArrayList<>();
                }
                return typeData;
            }

            public void setTypeData(List<TypeData> typeData) {
                this.typeData = typeData;
            }

            /**
             * An option entry under a Description, nested one level deeper, so an instance made
             * with new needs a Description as its outer object. Neither field has Gson
             * annotations, so the same Expose rule as for type and typeData applies.
             */
            public class TypeData implements Serializable {
                private String title;
                /**
                 * Held as a String rather than a boolean, so checks against it compare text, and
                 * the result depends on what the server sends.
                 */
                private String selectedFlag;


                public String getTitle() {
                    return PojoUtils.checkResult(title);
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getSelectedFlag() {
                    return PojoUtils.checkResult(selectedFlag);
                }

                public void setSelectedFlag(String selectedFlag) {
                    this.selectedFlag = selectedFlag;
                }
            }
        }
    }

    /**
     * A title and count pair, with the count passed through PojoUtils.checkResultAsInt and the
     * title through checkResult.
     */
    public class ResultCount implements Serializable {
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("count")
        @Expose
        private Integer count;

        public String getTitle() {
            return PojoUtils.checkResult(title);
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public Integer getCount() {
            return PojoUtils.checkResultAsInt(count);
        }

        public void setCount(Integer count) {
            this.count = count;
        }
    }

    /**
     * Maps created_at, type, type_id and updated_at. Unlike the other nested types it does not
     * implement Serializable, so instances of it cannot be written with Java serialization.
     */
    public class AttendanceTypeListg {
        @SerializedName("created_at")
        @Expose
        private String createdAt;
        @SerializedName("type")
        @Expose
        private String type;
        @SerializedName("type_id")
        @Expose
        private Integer typeId;
        @SerializedName("updated_at")
        @Expose
        private String updatedAt;

        public Integer getTypeId() {
            return PojoUtils.checkResultAsInt(typeId);
        }

        public void setTypeId(Integer typeId) {
            this.typeId = typeId;
        }

        public String getType() {
            return PojoUtils.checkResult(type);
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCreatedAt() {
            return PojoUtils.checkResult(createdAt);
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public String getUpdatedAt() {
            return PojoUtils.checkResult(updatedAt);
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }

    }

    public class HalfDayData implements Serializable {
        private Integer halfDayFlagNew;
        private Integer halfDayHoursNew;
        private Integer fullDayHoursNew;

        public Integer getHalfDayFlagNew() {
            return PojoUtils.checkResultAsInt(halfDayFlagNew);
        }

        public void setHalfDayFlagNew(Integer halfDayFlagNew) {
            this.halfDayFlagNew = halfDayFlagNew;
        }

        public Integer getHalfDayHoursNew() {
            return PojoUtils.checkResultAsInt(halfDayHoursNew);
        }

        public void setHalfDayHoursNew(Integer halfDayHoursNew) {
            this.halfDayHoursNew = halfDayHoursNew;
        }

        public Integer getFullDayHoursNew() {
            return PojoUtils.checkResultAsInt(fullDayHoursNew);
        }

        public void setFullDayHoursNew(Integer fullDayHoursNew) {
            this.fullDayHoursNew = fullDayHoursNew;
        }
    }

    /**
     * One legend entry inside a color_types_order row: title, type and a colour code, plus a bold
     * marker that is not read from the JSON.
     */
    public class ColorType implements Serializable {
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("type")
        @Expose
        private String type;
        @SerializedName("code")
        @Expose
        private String code;
        /**
         * Carries no Gson annotation and is a primitive, so it starts false and changes only
         * through setBold; isBold returns it unprocessed.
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
         * The code is passed through PojoUtils.checkResultAsColor, the same colour handling
         * AttendanceDetail.getColor uses.
         */
        public String getCode() {
            return PojoUtils.checkResultAsColor(code);
        }

        public void setCode(String code) {
            this.code = code;
        }

    }
    /**
     * Designation id and text for a detail row; AttendanceDetail.getDesignationData creates one
     * when the JSON has none, in which case both values are unset until a setter runs.
     */
    public class DesignationData implements Serializable {
        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("text")
        @Expose
        private String text;

        public Integer getId() {
            return PojoUtils.checkResultAsInt(id);
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getText() {
            return PojoUtils.checkResult(text);
        }

        public void setText(String text) {
            this.text = text;
        }



    }

}
