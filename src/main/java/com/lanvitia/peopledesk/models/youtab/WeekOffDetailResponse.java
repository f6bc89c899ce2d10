/*
 * Decodes one request-detail reply: a status and message, an approval-reason flag, two reason
 * lists, and a list of Response records with the request's dates, people, flags and shift times.
 * Every getter routes through PojoUtils or, for lists, creates and stores an empty ArrayList when
 * the field is null; setters write the raw value back, so the next getter call applies the same
 * handling. Response is an inner, non-static class, so code outside Gson that creates one needs an
 * enclosing WeekOffDetailResponse instance.
 */
package com.lanvitia.peopledesk.models.youtab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Detail of one week-off, comp-off, absent, market-off or shift request, as the employee's own
 * detail screen and the team leader's approval screens read it. Only the first entry of response
 * is shown. reaons and approvalReasons fill the reject and approve reason lists;
 * get_approval_reason set to 1 makes approving require a reason.
 */
public class WeekOffDetailResponse {

    @Expose
    @SerializedName("status")
    private Boolean status;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("get_approval_reason")
    private Integer getApprovalReasonFlag;
    /**
     * Gson fills this field from either the reaons key or the reject_reason key; if a reply
     * carries both, the one parsed last wins. This top-level reject_reason is an array, separate
     * from the String reject_reason inside each Response.
     */
    @Expose
    @SerializedName(value = "reaons", alternate = {"reject_reason"})
    private List<ListDialogResponse> reaons = null;
    /**
     * Shares the ListDialogResponse element type with reaons; stays null when absent until
     * getApprovalReasons stores an empty list here.
     */
    @Expose
    @SerializedName("approval_reasons")
    private List<ListDialogResponse> approvalReasons = null;
    /**
     * Null when the reply has no response key; getResponse swaps in an empty list, so calling
     * get(0) on it without an isEmpty check throws IndexOutOfBoundsException.
     */
    @Expose
    @SerializedName("response")
    private List<Response> response = null;

    /**
     * Goes through PojoUtils.checkBoolean, so a missing status reads as false.
     */
    public Boolean getStatus() {
        return PojoUtils.checkBoolean(status);
    }

    /**
     * Stores the raw value; setting null here leaves the field exactly as a reply without a status
     * key would.
     */
    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getMessage() {
        return PojoUtils.checkResult(message);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Named after the field, so the getter reads getGetApprovalReasonFlag as in the other approval
     * responses.
     */
    public Integer getGetApprovalReasonFlag() {
        return PojoUtils.checkResultAsInt(getApprovalReasonFlag);
    }

    public void setGetApprovalReasonFlag(Integer getApprovalReasonFlag) {
        this.getApprovalReasonFlag = getApprovalReasonFlag;
    }

    /**
     * Creates the list only on first read and keeps it, so two calls return the same instance and
     * additions through one are seen through the other.
     */
    public List<ListDialogResponse> getReaons() {
        if (reaons == null) {
            reaons = new ArrayList<>();
        }
        return reaons;
    }

    /**
     * Passing null resets the field; the next getReaons call then stores a fresh empty list rather
     * than returning null.
     */
    public void setReaons(List<ListDialogResponse> reaons) {
        this.reaons = reaons;
    }

    public List<ListDialogResponse> getApprovalReasons() {
        if (approvalReasons == null) {
            approvalReasons = new ArrayList<>();
        }
        return approvalReasons;
    }

    public void setApprovalReasons(List<ListDialogResponse> approvalReasons) {
        this.approvalReasons = approvalReasons;
    }

    /**
     * Never null; an absent list reads as empty.
     */
    public List<Response> getResponse() {
        if (response == null) {
            response = new ArrayList<>();
        }
        return response;
    }

    /**
     * The list passed in is stored by reference, so later changes the caller makes to it show
     * through getResponse.
     */
    public void setResponse(List<Response> response) {
        this.response = response;
    }

    /**
     * One element of the response array; its fields mix camelCase names with snake_case ones that
     * copy the JSON key, and each accessor follows its field's spelling, as in getRequest_id and
     * getCurrent_shift_start.
     */
    public class Response {
        @Expose
        @SerializedName("id")
        private Integer id;
        /**
         * Decoded from its own key apart from id and read through getRequest_id; nothing in this
         * class ties the two values together.
         */
        @Expose
        @SerializedName("request_id")
        private Integer request_id;
        /**
         * employee_id is held as a String while attendance_employee_id is an Integer, so they go
         * through checkResult and checkResultAsInt respectively; Gson still accepts a JSON number
         * for this String field and stores its text.
         */
        @Expose
        @SerializedName("employee_id")
        private String employeeId;
        @Expose
        @SerializedName("attendance_employee_id")
        private Integer attendanceEmployeeId;
        /**
         * A third employee identifier, again text; the class derives none of employeeId,
         * attendanceEmployeeId and empId from the others.
         */
        @Expose
        @SerializedName("emp_id")
        private String empId;
        @Expose
        @SerializedName("employee_name")
        private String employeeName;
        @Expose
        @SerializedName("profile_picture")
        private String profilePicture;
        /**
         * from_date and to_date are plain strings; this model neither parses nor checks their
         * format, so callers that compare dates must parse them.
         */
        @Expose
        @SerializedName("from_date")
        private String fromDate;
        @Expose
        @SerializedName("to_date")
        private String toDate;
        /**
         * no_of_days is text, not a number, so any arithmetic on it needs parsing by the caller;
         * whatever string the reply holds passes through unchanged.
         */
        @Expose
        @SerializedName("no_of_days")
        private String noOfDays;
        @Expose
        @SerializedName("created_at")
        private String createdAt;
        @Expose
        @SerializedName("assigned_to")
        private String assignedTo;
        @Expose
        @SerializedName("reason")
        private String reason;
        @Expose
        @SerializedName("compoff_reason")
        private String compoffReason;
        @Expose
        @SerializedName("reject_reason")
        private String rejectReason;
        @Expose
        @SerializedName("label_message")
        private String labelMessage;
        @Expose
        @SerializedName("worked_date")
        private String workedDate;
        /**
         * The Integer flags from active_flag to view_approval_log_flag are returned as Integer
         * objects, so compare them with equals or intValue; == compares identity and can fail for
         * values outside the -128..127 cache.
         */
        @Expose
        @SerializedName("active_flag")
        private Integer activeFlag;
        @Expose
        @SerializedName("approval_flag")
        private Integer approvalFlag;
        @Expose
        @SerializedName("approval_status")
        private Integer approvalStatus;
        @Expose
        @SerializedName("compoff_with_workday")
        private Integer compoffWithWorkday;
        @Expose
        @SerializedName("view_approval_log_flag")
        private Integer viewApprovalLogFlag;
        /**
         * current_shift and shift_assigned each have their own start and end strings below; all
         * four times stay as text and are never checked against each other here.
         */
        @Expose
        @SerializedName("current_shift")
        private String currentShift;
        @Expose
        @SerializedName("shift_assigned")
        private String shiftAssigned;
        /**
         * The field name copies the JSON key, which is why its accessors are
         * getCurrent_shift_start and setCurrent_shift_start.
         */
        @Expose
        @SerializedName("current_shift_start")
        private String current_shift_start;
        @Expose
        @SerializedName("current_shift_end")
        private String current_shift_end;
        @Expose
        @SerializedName("shift_assigned_start")
        private String shift_assigned_start;
        @Expose
        @SerializedName("shift_assigned_end")
        private String shift_assigned_end;

        /**
         * Each getter in Response returns its field through PojoUtils, while each setter stores
         * the argument as given; a value set to null reads the same as an absent key.
         */
        public Integer getId() {
            return PojoUtils.checkResultAsInt(id);
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getRequest_id() {
            return PojoUtils.checkResultAsInt(request_id);
        }

        public void setRequest_id(Integer request_id) {
            this.request_id = request_id;
        }

        public String getEmployeeId() {
            return PojoUtils.checkResult(employeeId);
        }

        public void setEmployeeId(String employeeId) {
            this.employeeId = employeeId;
        }

        public Integer getAttendanceEmployeeId() {
            return PojoUtils.checkResultAsInt(attendanceEmployeeId);
        }

        public void setAttendanceEmployeeId(Integer attendanceEmployeeId) {
            this.attendanceEmployeeId = attendanceEmployeeId;
        }

        public String getEmpId() {
            return PojoUtils.checkResult(empId);
        }

        public void setEmpId(String empId) {
            this.empId = empId;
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

        public String getFromDate() {
            return PojoUtils.checkResult(fromDate);
        }

        public void setFromDate(String fromDate) {
            this.fromDate = fromDate;
        }

        public String getToDate() {
            return PojoUtils.checkResult(toDate);
        }

        public void setToDate(String toDate) {
            this.toDate = toDate;
        }

        public String getNoOfDays() {
            return PojoUtils.checkResult(noOfDays);
        }

        public void setNoOfDays(String noOfDays) {
            this.noOfDays = noOfDays;
        }

        public String getCreatedAt() {
            return PojoUtils.checkResult(createdAt);
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public String getAssignedTo() {
            return PojoUtils.checkResult(assignedTo);
        }

        public void setAssignedTo(String assignedTo) {
            this.assignedTo = assignedTo;
        }

        public String getReason() {
            return PojoUtils.checkResult(reason);
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getCompoffReason() {
            return PojoUtils.checkResult(compoffReason);
        }

        public void setCompoffReason(String compoffReason) {
            this.compoffReason = compoffReason;
        }

        public String getRejectReason() {
            return PojoUtils.checkResult(rejectReason);
        }

        public void setRejectReason(String rejectReason) {
            this.rejectReason = rejectReason;
        }

        public String getLabelMessage() {
            return PojoUtils.checkResult(labelMessage);
        }

        public void setLabelMessage(String labelMessage) {
            this.labelMessage = labelMessage;
        }

        public String getWorkedDate() {
            return PojoUtils.checkResult(workedDate);
        }

        public void setWorkedDate(String workedDate) {
            this.workedDate = workedDate;
        }

        public Integer getActiveFlag() {
            return PojoUtils.checkResultAsInt(activeFlag);
        }

        public void setActiveFlag(Integer activeFlag) {
            this.activeFlag = activeFlag;
        }

        public Integer getApprovalFlag() {
            return PojoUtils.checkResultAsInt(approvalFlag);
        }

        public void setApprovalFlag(Integer approvalFlag) {
            this.approvalFlag = approvalFlag;
        }

        public Integer getApprovalStatus() {
            return PojoUtils.checkResultAsInt(approvalStatus);
        }

        public void setApprovalStatus(Integer approvalStatus) {
            this.approvalStatus = approvalStatus;
        }

        public Integer getCompoffWithWorkday() {
            return PojoUtils.checkResultAsInt(compoffWithWorkday);
        }

        public void setCompoffWithWorkday(Integer compoffWithWorkday) {
            this.compoffWithWorkday = compoffWithWorkday;
        }

        public Integer getViewApprovalLogFlag() {
            return PojoUtils.checkResultAsInt(viewApprovalLogFlag);
        }

        public void setViewApprovalLogFlag(Integer viewApprovalLogFlag) {
            this.viewApprovalLogFlag = viewApprovalLogFlag;
        }

        public String getCurrentShift() {
            return PojoUtils.checkResult(currentShift);
        }

        public void setCurrentShift(String currentShift) {
            this.currentShift = currentShift;
        }

        public String getShiftAssigned() {
            return PojoUtils.checkResult(shiftAssigned);
        }

        public void setShiftAssigned(String shiftAssigned) {
            this.shiftAssigned = shiftAssigned;
        }

        public String getCurrent_shift_start() {
            return PojoUtils.checkResult(current_shift_start);
        }

        public void setCurrent_shift_start(String current_shift_start) {
            this.current_shift_start = current_shift_start;
        }

        public String getCurrent_shift_end() {
            return PojoUtils.checkResult(current_shift_end);
        }

        public void setCurrent_shift_end(String current_shift_end) {
            this.current_shift_end = current_shift_end;
        }

        public String getShift_assigned_start() {
            return PojoUtils.checkResult(shift_assigned_start);
        }

        public void setShift_assigned_start(String shift_assigned_start) {
            this.shift_assigned_start = shift_assigned_start;
        }

        public String getShift_assigned_end() {
            return PojoUtils.checkResult(shift_assigned_end);
        }

        public void setShift_assigned_end(String shift_assigned_end) {
            this.shift_assigned_end = shift_assigned_end;
        }
    }
}
