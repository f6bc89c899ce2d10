/*
 * Models the JSON body of an on-behalf attendance response for Gson, using @SerializedName to map
 * snake_case and camelCase keys onto fields. The top level holds settings flags, messages and
 * option lists for reasons and shifts. OnBehalfDetails holds the employee rows, and each
 * EmployeeList row carries its own shift, branch, duration and overtime values. Most getters pass
 * their field through checkResult or checkResultAsInt. Getters for lists and nested objects
 * replace a null field with a new empty instance and store it, so repeated calls return the same
 * object and anything added to it stays. getStatus and the two boolean check-flag accessors return
 * their fields as they are.
 */
package com.lanvitia.peopledesk.models.tl_activitys;

import static com.lanvitia.peopledesk.models.PojoUtils.checkResult;
import static com.lanvitia.peopledesk.models.PojoUtils.checkResultAsInt;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.dashboard.AttendanceYouResponce;
import com.lanvitia.peopledesk.models.dashboard.DashboardResult;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OnBehalfAttendanceResult {

    /**
     * Each EmployeeList row also has designationFlag and autoShiftFlag keys. The two levels are
     * read independently, and nothing here copies the top-level value onto the rows.
     */
    @SerializedName("designationFlag")
    @Expose
    private Integer designationFlag;

    /**
     * Hands the raw, possibly null Integer to checkResultAsInt instead of returning the field
     * directly. The other Integer getters use the same pattern, and the String getters use
     * checkResult.
     */
    public Integer getDesignationFlag() {
        return checkResultAsInt(designationFlag);
    }

    public void setDesignationFlag(Integer designationFlag) {
        this.designationFlag = designationFlag;
    }

    @SerializedName("autoshift_reason_enable_message")
    @Expose
    private String autoshiftReasonEnableMessage;

    public String getAutoshiftReasonEnableMessage() {
        return checkResult(autoshiftReasonEnableMessage);
    }

    public void setAutoshiftReasonEnableMessage(String autoshiftReasonEnableMessage) {
        this.autoshiftReasonEnableMessage = autoshiftReasonEnableMessage;
    }

    @SerializedName("autoShiftFlag")
    @Expose
    private Integer autoShiftFlag;

    public Integer getAutoShiftFlag() {
        return checkResultAsInt(autoShiftFlag);
    }

    public void setAutoShiftFlag(Integer autoShiftFlag) {
        this.autoShiftFlag = autoShiftFlag;
    }

    @SerializedName("attendance_reason_enable_flag")
    @Expose
    private Integer attendanceReasonEnableFlag;

    public Integer getAttendanceReasonEnableFlag() {
        return checkResultAsInt(attendanceReasonEnableFlag);
    }

    public void setAttendanceReasonEnableFlag(Integer attendanceReasonEnableFlag) {
        this.attendanceReasonEnableFlag = attendanceReasonEnableFlag;
    }

    @SerializedName("attendance_reason_enable_message")
    @Expose
    private String attendanceReasonEnableMessage;

    public String getAttendanceReasonEnableMessage() {
        return checkResult(attendanceReasonEnableMessage);
    }

    public void setAttendanceReasonEnableMessage(String attendanceReasonEnableMessage) {
        this.attendanceReasonEnableMessage = attendanceReasonEnableMessage;
    }

    @SerializedName("multiselect_checkout_flag")
    @Expose
    private Integer multiselectCheckoutFlag;

    public Integer getMultiselectCheckoutFlag() {
        return checkResultAsInt(multiselectCheckoutFlag);
    }

    public void setMultiselectCheckoutFlag(Integer multiselectCheckoutFlag) {
        this.multiselectCheckoutFlag = multiselectCheckoutFlag;
    }

    @SerializedName("shifts")
    @Expose
    private List<ListDialogResponse> shifts;

    /**
     * When the field is null, because the key was absent or sent as JSON null, this swaps in an
     * empty ArrayList and keeps it. For example, a response without "shifts" gives size 0, and an
     * element added to the returned list is seen by the next getShifts() call.
     */
    public List<ListDialogResponse> getShifts() {
        if (shifts == null) {
            shifts = new ArrayList<>();
        }
        return shifts;
    }

    /**
     * Stores the reference exactly as given. Passing null makes the next getShifts() create and
     * store a fresh empty list.
     */
    public void setShifts(List<ListDialogResponse> shifts) {
        this.shifts = shifts;
    }

    @SerializedName("note_text")
    @Expose
    private String noteText;

    public String getNoteText() {
        return checkResult(noteText);
    }

    public void setNoteText(String noteText) {
        this.noteText = noteText;
    }

    @SerializedName("absent_reason")
    @Expose
    private List<ListDialogResponse> absent_reason = null;

    /**
     * Follows the same lazy pattern as getShifts, so callers can iterate the absent reasons
     * without a null check.
     */
    public List<ListDialogResponse> getAbsent_reason() {
        if (absent_reason == null) {
            absent_reason = new ArrayList<>();
        }
        return absent_reason;
    }

    public void setAbsent_reason(List<ListDialogResponse> absent_reason) {
        this.absent_reason = absent_reason;
    }

    @SerializedName("on_behalf_details")
    @Expose
    private OnBehalfDetails onBehalfDetails;

    /**
     * The fallback OnBehalfDetails needs no explicit outer instance. The call runs inside an
     * OnBehalfAttendanceResult, and that object becomes the new inner object's enclosing instance.
     */
    public OnBehalfAttendanceResult.OnBehalfDetails getOnBehalfDetails() {
        if (onBehalfDetails == null) {
            onBehalfDetails = new OnBehalfDetails();
        }
        return onBehalfDetails;
    }

    public void setOnBehalfDetails(OnBehalfDetails onBehalfDetails) {
        this.onBehalfDetails = onBehalfDetails;
    }

    @SerializedName("status")
    @Expose
    private Boolean status;

    /**
     * Returns the boxed Boolean unchanged, so it is null when "status" is missing. Unboxing it in
     * an if condition would then throw NullPointerException.
     */
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    @SerializedName("open_shift_buffer_time")
    @Expose
    private Integer openShiftBufferTime;

    public Integer getOpenShiftBufferTime() {
        return checkResultAsInt(openShiftBufferTime);
    }

    public void setOpenShiftBufferTime(Integer openShiftBufferTime) {
        this.openShiftBufferTime = openShiftBufferTime;
    }

    @SerializedName("ot_approval_reasons")
    @Expose
    private List<ListDialogResponse> otApprovalReasons = null;

    /**
     * Gives an empty stored list when "ot_approval_reasons" is absent, so later calls and
     * additions share one list.
     */
    public List<ListDialogResponse> getOtApprovalReasons() {
        if (otApprovalReasons == null) {
            otApprovalReasons = new ArrayList<>();
        }
        return otApprovalReasons;
    }

    public void setOtApprovalReasons(List<ListDialogResponse> otApprovalReasons) {
        this.otApprovalReasons = otApprovalReasons;
    }

    /**
     * Payload found under "on_behalf_details". total_count is taken from the response as given and
     * is never computed from employeeList.size(), so the two values need not match.
     */
    public class OnBehalfDetails {
        @SerializedName("attendance_reason")
        @Expose
        private List<ListDialogResponse> attendanceReason = null;

        public List<ListDialogResponse> getAttendanceReason() {
            if (attendanceReason == null) {
                attendanceReason = new ArrayList<>();
            }
            return attendanceReason;
        }

        public void setAttendanceReason(List<ListDialogResponse> attendanceReason) {
            this.attendanceReason = attendanceReason;
        }

        @SerializedName("employee_list")
        @Expose
        private List<EmployeeList> employeeList = null;

        /**
         * Creates and stores an empty list on the first call when no rows were parsed. Callers can
         * treat no employees and an empty employee_list the same way.
         */
        public List<EmployeeList> getEmployeeList() {
            if (employeeList == null) {
                employeeList = new ArrayList<>();
            }
            return employeeList;
        }

        public void setEmployeeList(List<EmployeeList> employeeList) {
            this.employeeList = employeeList;
        }

        @SerializedName("total_count")
        @Expose
        private Integer total_count;

        public Integer getTotal_count() {
            return checkResultAsInt(total_count);
        }

        public void setTotal_count(Integer total_count) {
            this.total_count = total_count;
        }

        /**
         * This key is typed as a list of ListDialogResponse, not as the AttendanceType class
         * declared below. Entries are therefore parsed with ListDialogResponse's field mapping.
         */
        @SerializedName("attendance_type")
        @Expose
        private List<ListDialogResponse> attendanceType = null;

        public List<ListDialogResponse> getAttendanceType() {
            if (attendanceType == null) {
                attendanceType = new ArrayList<>();
            }
            return attendanceType;
        }

        public void setAttendanceType(List<ListDialogResponse> attendanceType) {
            this.attendanceType = attendanceType;
        }
    }

    /**
     * Holds an api string, an attendance type label and an id. Each getter routes its value
     * through checkResult or checkResultAsInt, the same as the outer class.
     */
    public class AttendanceType {
        @SerializedName("api")
        @Expose
        private String api;

        @SerializedName("attendance_type")
        @Expose
        private String attendanceType;

        @SerializedName("id")
        @Expose
        private Integer id;

        public Integer getId() {
            return checkResultAsInt(id);
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getAttendanceType() {
            return checkResult(attendanceType);
        }

        public void setAttendanceType(String attendanceType) {
            this.attendanceType = attendanceType;
        }

        public String getApi() {
            return checkResult(api);
        }

        public void setApi(String api) {
            this.api = api;
        }
    }

    /**
     * One employee row inside OnBehalfDetails.employeeList. Several fields are declared after the
     * methods that read them, which Java permits for instance fields used inside method bodies.
     * allCheckFlag and checkFlag are the only fields here without annotations.
     */
    public class EmployeeList implements Serializable {

        /**
         * Filled from "first_name", or from "employee_name" when that key is used instead. If one
         * JSON object carries both keys, Gson keeps whichever it reads last.
         */
        @SerializedName(value = "first_name", alternate = "employee_name")
        @Expose
        private String firstName;

        public String getFirstName() {
            return checkResult(firstName);
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        @SerializedName("last_name")
        @Expose
        private String lastName;

        public String getLastName() {
            return checkResult(lastName);
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public Integer getId() {
            return checkResultAsInt(id);
        }

        public void setId(Integer id) {
            this.id = id;
        }

        @SerializedName("designation_data")
        @Expose
        private AttendanceYouResponce.DesignationData designationData;

        /**
         * DesignationData is an inner class of AttendanceYouResponce, so the fallback needs an
         * enclosing instance. A throwaway AttendanceYouResponce is built only to supply it, and
         * the new DesignationData is stored so later calls return the same object.
         */
        public AttendanceYouResponce.DesignationData getDesignationData() {
            if (designationData == null) {
                designationData = new AttendanceYouResponce().new DesignationData();
            }
            return designationData;
        }

        public void setDesignationData(AttendanceYouResponce.DesignationData designationData) {
            this.designationData = designationData;
        }

        @SerializedName("id")
        @Expose
        private Integer id;

        @SerializedName("add_shift_on_checkin_flag")
        @Expose
        private Integer addShiftOnCheckInFlag;

        /**
         * Reads shiftRoleId, which is declared below this getter. A "shift_role_id" missing from
         * the JSON reaches checkResultAsInt as null.
         */
        public Integer getShiftRoleId() {
            return checkResultAsInt(shiftRoleId);
        }

        public void setShiftRoleId(Integer shiftRoleId) {
            this.shiftRoleId = shiftRoleId;
        }

        @SerializedName("shift_role_id")
        @Expose
        private Integer shiftRoleId;

        /**
         * Row-level flag parsed from this employee's own "designationFlag" key. It is separate
         * from the field of the same name on the outer result.
         */
        public Integer getDesignationFlag() {
            return checkResultAsInt(designationFlag);
        }

        public void setDesignationFlag(Integer designationFlag) {
            this.designationFlag = designationFlag;
        }

        @SerializedName("designationFlag")
        @Expose
        private Integer designationFlag;

        @SerializedName("autoShiftFlag")
        @Expose
        private Integer autoShiftFlag;

        public Integer getAutoShiftFlag() {
            return checkResultAsInt(autoShiftFlag);
        }

        public void setAutoShiftFlag(Integer autoShiftFlag) {
            this.autoShiftFlag = autoShiftFlag;
        }

        /**
         * Stays null after parsing when "overtime_data" is missing. getOvertimeData then builds
         * and stores an empty placeholder.
         */
        @SerializedName("overtime_data")
        @Expose
        private DashboardResult.OvertimeData overtimeData;

        @SerializedName("branch_code")
        @Expose
        private String branchCode;

        public String getBranchCode() {
            return checkResult(branchCode);
        }

        public void setBranchCode(String branchCode) {
            this.branchCode = branchCode;
        }

        @SerializedName("branch_id")
        @Expose
        private Integer branchId;

        public Integer getBranchId() {
            return checkResultAsInt(branchId);
        }

        public void setBranchId(Integer branchId) {
            this.branchId = branchId;
        }

        @SerializedName("work_duration_based_on_shifts_flag")
        @Expose
        private Integer workDurationBasedOnShiftsFlag;

        public Integer getWorkDurationBasedOnShiftsFlag() {
            return checkResultAsInt(workDurationBasedOnShiftsFlag);
        }

        public void setWorkDurationBasedOnShiftsFlag(Integer workDurationBasedOnShiftsFlag) {
            this.workDurationBasedOnShiftsFlag = workDurationBasedOnShiftsFlag;
        }

        public Integer getAddShiftOnCheckInFlag() {
            return checkResultAsInt(addShiftOnCheckInFlag);
        }

        public void setAddShiftOnCheckInFlag(Integer addShiftOnCheckInFlag) {
            this.addShiftOnCheckInFlag = addShiftOnCheckInFlag;
        }



        @SerializedName("multi_shift_based_on_work_location_flag")
        @Expose
        private Integer multiShiftBasedOnWorkLocationFlag;

        public Integer getMultiShiftBasedOnWorkLocationFlag() {
            return checkResultAsInt(multiShiftBasedOnWorkLocationFlag);
        }

        public void setMultiShiftBasedOnWorkLocationFlag(Integer multiShiftBasedOnWorkLocationFlag) {
            this.multiShiftBasedOnWorkLocationFlag = multiShiftBasedOnWorkLocationFlag;
        }

        /**
         * Raw Integer values from "work_location_shifts". The getter below returns an empty stored
         * list when the key is absent, so an empty list and a missing key look the same to
         * callers.
         */
        @SerializedName("work_location_shifts")
        @Expose
        private List<Integer> workLocationShifts;

        public List<Integer> getWorkLocationShifts() {
            if (workLocationShifts == null) {
                workLocationShifts = new ArrayList<>();
            }
            return workLocationShifts;
        }

        public void setWorkLocationShifts(List<Integer> workLocationShifts) {
            this.workLocationShifts = workLocationShifts;
        }

        @SerializedName("half_day_flag")
        @Expose
        private Integer halfDayFlag;

        public Integer getHalfDayFlag() {
            return checkResultAsInt(halfDayFlag);
        }

        public void setHalfDayFlag(Integer halfDayFlag) {
            this.halfDayFlag = halfDayFlag;
        }

        /**
         * Typed as Integer, so Gson accepts only whole numbers here and in fullDayHours. A JSON
         * value such as 4.5 makes parsing fail with a JsonSyntaxException instead of rounding.
         */
        @SerializedName("half_day_hours")
        @Expose
        private Integer halfDayHours;

        public Integer getHalfDayHours() {
            return checkResultAsInt(halfDayHours);
        }

        public void setHalfDayHours(Integer halfDayHours) {
            this.halfDayHours = halfDayHours;
        }

        @SerializedName("full_day_hours")
        @Expose
        private Integer fullDayHours;

        public Integer getFullDayHours() {
            return checkResultAsInt(fullDayHours);
        }

        public void setFullDayHours(Integer fullDayHours) {
            this.fullDayHours = fullDayHours;
        }

        /**
         * Kept as a String and separate from the numeric id field. The two identifiers come from
         * different keys ("emp_id" and "id") and are not interchangeable.
         */
        @SerializedName("emp_id")
        @Expose
        private String empId;

        @SerializedName("shift_id")
    @Expose
    private Integer shiftId;

    @SerializedName("shift_timing")
    @Expose
    private String shiftTiming;

        @SerializedName("edit_flag")
        @Expose
        private Integer editFlag;

        /**
         * This field has a getter but no setter in the class. Apart from deserialization, it keeps
         * the value parsed from "check_out_flag".
         */
        @SerializedName("check_out_flag")
        @Expose
        private Integer check_out_flag;

        @SerializedName("shift_name")
    @Expose
    private String shiftName;

        @SerializedName("shift_start_time")
        @Expose
        private String shiftStartTime;

        @SerializedName("shift_end_time")
        @Expose
        private String shiftEndTime;

        @SerializedName("attendance_plan_id")
        @Expose
        private Integer attendancePlanId;

        /**
         * Passes the parsed "attendance_plan_id" through checkResultAsInt. A missing key therefore
         * reaches that helper as null.
         */
        public Integer getAttendancePlanId() {
            return checkResultAsInt(attendancePlanId);
        }

        public void setAttendancePlanId(Integer attendancePlanId) {
            this.attendancePlanId = attendancePlanId;
        }



        @SerializedName("minimum_present_duration")
        @Expose
        private Integer minimumPresentDuration;

        public Integer getMinimumPresentDuration() {
            return checkResultAsInt(minimumPresentDuration);
        }

        public void setMinimumPresentDuration(Integer minimumPresentDuration) {
            this.minimumPresentDuration = minimumPresentDuration;
        }

        @SerializedName("shift_total_duration")
        @Expose
        private Integer shiftTotalDuration;

        public Integer getShiftTotalDuration() {
            return checkResultAsInt(shiftTotalDuration);
        }

        public void setShiftTotalDuration(Integer shiftTotalDuration) {
            this.shiftTotalDuration = shiftTotalDuration;
        }



        @SerializedName("alert_message")
    @Expose
    private String alertMessage;

        /**
         * Returns the row's "alert_message" through checkResult, like the other String getters in
         * this row.
         */
        public String getAlertMessage() {
            return checkResult(alertMessage);
        }

        public void setAlertMessage(String alertMessage) {
            this.alertMessage = alertMessage;
        }

        public String getShiftTiming() {
            return checkResult(shiftTiming);
        }

        public void setShiftTiming(String shiftTiming) {
            this.shiftTiming = shiftTiming;
        }


        public Integer getEditFlag() {
            return checkResultAsInt(editFlag);
        }

        public void setEditFlag(Integer editFlag) {
            this.editFlag = editFlag;
        }

        public Integer getCheck_out_flag() {
            return checkResultAsInt(check_out_flag);
        }

        public String getShiftStartTime() {
            return checkResult(shiftStartTime);
        }

        public void setShiftStartTime(String shiftStartTime) {
            this.shiftStartTime = shiftStartTime;
        }

        public String getShiftEndTime() {
            return checkResult(shiftEndTime);
        }

        public void setShiftEndTime(String shiftEndTime) {
            this.shiftEndTime = shiftEndTime;
        }

        private boolean allCheckFlag;

        public boolean isAllCheckFlag() {
            return allCheckFlag;
        }

        public void setAllCheckFlag(boolean allCheckFlag) {
            this.allCheckFlag = allCheckFlag;
        }

        public String getEmpId() {
            return checkResult(empId);
        }

        public void setEmpId(String empId) {
            this.empId = empId;
        }

        public Integer getShiftId() {
            return checkResultAsInt(shiftId);
        }

        public void setShiftId(Integer shiftId) {
            this.shiftId = shiftId;
        }

        public String getShiftName() {
            return checkResult(shiftName);
        }

        public void setShiftName(String shiftName) {
            this.shiftName = shiftName;
        }

        public String getProfile_picture() {
            return checkResult(profile_picture);
        }

        public void setProfile_picture(String profile_picture) {
            this.profile_picture = profile_picture;
        }

        @SerializedName("profile_picture")
        @Expose
        private String profile_picture;

        public String getRole_name() {
            return checkResult(role_name);
        }

        public void setRole_name(String role_name) {
            this.role_name = role_name;
        }

        @SerializedName("role_name")
        @Expose
        private String role_name;

        private boolean checkFlag;

        public boolean isCheckFlag() {
            return checkFlag;
        }

        public void setCheckFlag(boolean checkFlag) {
            this.checkFlag = checkFlag;
        }

        /**
         * DashboardResult.OvertimeData is an inner class, so a throwaway DashboardResult supplies
         * the enclosing instance. The placeholder is stored so that changes made through it
         * persist on this row.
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
    }
}
