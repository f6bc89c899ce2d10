/*
 * Maps a Gson-parsed attendance regularization response into a status, counters and flags, two
 * reason lists and a list of per-record employee entries. Each record carries a shift window,
 * recorded and requested check-in and check-out times, a second check-in pair, names, remarks and
 * its own list of title/value pairs. The same RegularizeInfoArray type also backs the top-level
 * regularizeInfoArray. Alternate keys let one class read responses that name the record list or
 * the date differently. Getters route Integer and String fields through PojoUtils helpers and
 * create empty lists on demand, storing them on the object; status is the one field handed back
 * raw.
 */
package com.lanvitia.peopledesk.models.tl_activitys;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TLRegularizeResponse {

    /**
     * When the key is absent this stays null, and unboxing it to boolean then throws
     * NullPointerException.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    /**
     * Filled from the "total" key, not "totalCount"; renaming the field is harmless, but changing
     * the annotation stops the value from being read.
     */
    @SerializedName("total")
    @Expose
    private Integer totalCount;
    /**
     * The same key also appears on each AttendanceRegularizationList item; Gson reads each copy
     * only from its own JSON object level, so the two values are independent.
     */
    @SerializedName("regularize_mss_flag")
    @Expose
    private Integer regularizeMssFlag;
    /**
     * Gson accepts either key when parsing, so {"attendance_details":[...]} fills this list too,
     * while serializing writes only "attendance_regularization_list". If both keys appear in one
     * object, the one read last wins.
     */
    @SerializedName(value="attendance_regularization_list", alternate={"attendance_details"})
    @Expose
    private List<AttendanceRegularizationList> attendanceRegularizationList =  null;

    /**
     * approveAllFlag and approveAllMessage are read independently; nothing in this class checks
     * that a message is present when the flag is set.
     */
    @SerializedName("approve_all_flag")
    @Expose
    private Integer approveAllFlag;
    @SerializedName("approve_all_message")
    @Expose
    private String approveAllMessage;
    /**
     * Unlike the other keys this one is camelCase, and with no alternate declared the JSON must
     * spell it exactly that way.
     */
    @SerializedName("regularizeInfoArray")
    @Expose
    private List<RegularizeInfoArray> regularizeInfoArray =  null;

    /**
     * approvalReasons and reasons share the item type but use separate keys, "approval_reasons"
     * and "reasons", so each is filled only from its own array.
     */
    @SerializedName("approval_reasons")
    @Expose
    private List<ListDialogResponse> approvalReasons =  null;
    /**
     * Because the field name starts with get, its accessors become getGetApprovalReasonFlag and
     * setGetApprovalReasonFlag, while the JSON key is "get_approval_reason".
     */
    @SerializedName("get_approval_reason")
    @Expose
    private Integer getApprovalReasonFlag;
    @SerializedName("view_approval_log_flag")
    @Expose
    private Integer viewApprovalLogFlag;

    public Integer getViewApprovalLogFlag() {
        return PojoUtils.checkResultAsInt(viewApprovalLogFlag);
    }

    public void setViewApprovalLogFlag(Integer viewApprovalLogFlag) {
        this.viewApprovalLogFlag = viewApprovalLogFlag;
    }

    public Integer getGetApprovalReasonFlag() {
        return PojoUtils.checkResultAsInt(getApprovalReasonFlag);
    }

    public void setGetApprovalReasonFlag(Integer getApprovalReasonFlag) {
        this.getApprovalReasonFlag = getApprovalReasonFlag;
    }

    /**
     * A null list is replaced by an empty ArrayList kept on the object, so later calls return the
     * same instance and anything the caller adds persists.
     */
    public List<ListDialogResponse> getApprovalReasons() {
        if (approvalReasons == null) {
            approvalReasons = new ArrayList<>();
        }
        return approvalReasons;
    }

    public void setApprovalReasons(List<ListDialogResponse> approvalReasons) {
        this.approvalReasons = approvalReasons;
    }

    public List<AttendanceRegularizationList> getAttendanceRegularizationList() {
        if (attendanceRegularizationList == null) {
            attendanceRegularizationList = new ArrayList<>();
        }
        return attendanceRegularizationList;
    }

    /**
     * Stores the reference as given; passing null makes the next getter call create a new empty
     * list.
     */
    public void setAttendanceRegularizationList(List<AttendanceRegularizationList> attendanceRegularizationList) {
        this.attendanceRegularizationList = attendanceRegularizationList;
    }

    /**
     * Declared between methods, but Gson maps fields by their annotations, not by position, so
     * this placement changes nothing.
     */
    @SerializedName("filter_name")
    @Expose
    private String filterName;

    public String getFilterName() {
        return PojoUtils.checkResult(filterName);
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    @SerializedName("reasons")
    @Expose
    private List<ListDialogResponse> reasons =  null;

    public List<ListDialogResponse> getReasons() {
        if (reasons == null) {
            reasons = new ArrayList<>();
        }
        return reasons;
    }

    public void setReasons(List<ListDialogResponse> reasons) {
        this.reasons = reasons;
    }


    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * Reports the server's "total" value after PojoUtils.checkResultAsInt; nothing here derives it
     * from, or checks it against, the size of the record list.
     */
    public Integer getTotalCount() {
        return PojoUtils.checkResultAsInt(totalCount);
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public Integer getApproveAllFlag() {
        return PojoUtils.checkResultAsInt(approveAllFlag);
    }

    public void setApproveAllFlag(Integer approveAllFlag) {
        this.approveAllFlag = approveAllFlag;
    }

    public String getApproveAllMessage() {
        return PojoUtils.checkResult(approveAllMessage);
    }

    public void setApproveAllMessage(String approveAllMessage) {
        this.approveAllMessage = approveAllMessage;
    }

    public List<RegularizeInfoArray> getRegularizeInfoArray() {
        if (regularizeInfoArray == null) {
            regularizeInfoArray = new ArrayList<>();
        }
        return regularizeInfoArray;
    }

    public void setRegularizeInfoArray(List<RegularizeInfoArray> regularizeInfoArray) {
        this.regularizeInfoArray = regularizeInfoArray;
    }

    public Integer getRegularizeMssFlag() {
        return PojoUtils.checkResultAsInt(regularizeMssFlag);
    }

    public void setRegularizeMssFlag(Integer regularizeMssFlag) {
        this.regularizeMssFlag = regularizeMssFlag;
    }

    /**
     * One title/value pair; this type fills both the top-level regularizeInfoArray and each
     * record's description list.
     */
    public class RegularizeInfoArray implements Serializable{

        /**
         * Either "title" or "key" fills this field, so {"key":"Shift","value":"General"} and
         * {"title":"Shift","value":"General"} parse alike, while serializing writes "title".
         */
        @SerializedName(value="title", alternate={"key"})
        @Expose
        private String title;
        @SerializedName("value")
        @Expose
        private String value;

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

    }

    /**
     * One record of the regularization list, built per array element. Its fields are declared in
     * several groups between the accessors, which Gson ignores since it maps by annotation.
     */
    public class AttendanceRegularizationList implements Serializable{

        @SerializedName("attendance_type_id")
        @Expose
        private Integer attendanceTypeId;
        @SerializedName("start_time")
        @Expose
        private String startTime;
        @SerializedName("end_time")
        @Expose
        private String endTime;
        @SerializedName("shift_type")
        @Expose
        private String shiftType;

        @SerializedName("shift_name")
        @Expose
        private String shiftName;

        @SerializedName("shift_id")
        @Expose
        private Integer shiftId;
        /**
         * These second check-in and check-out times, with the second-half regularise window below,
         * form a second pair beside checkInTime and checkOutTime.
         */
        @SerializedName("second_check_in_time")
        @Expose
        private String secondCheckInTime;

        @SerializedName("second_check_out_time")
        @Expose
        private String secondCheckOutTime;

        @SerializedName("second_half_regularise_end_time")
        @Expose
        private String secondHalfRegulariseEndTime;

        @SerializedName("second_half_regularise_start_time")
        @Expose
        private String secondHalfRegulariseStartTime;

        public String getSecondCheckInTime() {
            return PojoUtils.checkResult(secondCheckInTime);
        }

        /**
         * The parameter name differs from the field, but the assignment still targets
         * secondCheckInTime, the field that "second_check_in_time" fills.
         */
        public void setSecondCheckInTime(String secondHalfCheckInTime) {
            this.secondCheckInTime = secondHalfCheckInTime;
        }

        public String getSecondCheckOutTime() {
            return PojoUtils.checkResult(secondCheckOutTime);
        }

        public void setSecondCheckOutTime(String secondHalfCheckOutTime) {
            this.secondCheckOutTime = secondHalfCheckOutTime;
        }

        public String getSecondHalfRegulariseEndTime() {
            return PojoUtils.checkResult(secondHalfRegulariseEndTime);
        }

        public void setSecondHalfRegulariseEndTime(String secondHalfRegulariseEndTime) {
            this.secondHalfRegulariseEndTime = secondHalfRegulariseEndTime;
        }

        public String getSecondHalfRegulariseStartTime() {
            return PojoUtils.checkResult(secondHalfRegulariseStartTime);
        }

        public void setSecondHalfRegulariseStartTime(String secondHalfRegulariseStartTime) {
            this.secondHalfRegulariseStartTime = secondHalfRegulariseStartTime;
        }



        @SerializedName("regularises_emp_id")
        @Expose
        private Integer regularisesEmpId;
        @SerializedName("approval_flag")
        @Expose
        private Integer approvalFlag;
        /**
         * Records keyed by "shift_date" land here as well, so code reading getAttendanceDate works
         * for either response shape.
         */
        @SerializedName(value="attendance_date", alternate={"shift_date"})
        @Expose
        private String attendanceDate;

        /**
         * Stored as text even though the other ids in this record, such as attendanceRegularisesId
         * and regularisesId, are Integers.
         */
        @SerializedName("attendance_log_id")
        @Expose
        private String attendanceLogId;
        @SerializedName("attendance_regularises_id")
        @Expose
        private Integer attendanceRegularisesId;
        @SerializedName("check_in_time")
        @Expose
        private String checkInTime;
        @SerializedName("check_out_time")
        @Expose
        private String checkOutTime;
        @SerializedName("customer_id")
        @Expose
        private String customerId;
        @SerializedName("employee_id")
        @Expose
        private String employeeId;
        @SerializedName("employee_name")
        @Expose
        private String employeeName;
        @SerializedName("first_name")
        @Expose
        private String firstName;
        @SerializedName("label_message")
        @Expose
        private String labelMessage;
        @SerializedName("last_name")
        @Expose
        private String lastName;
        @SerializedName("profile_picture")
        @Expose
        private String profilePicture;
        /**
         * Requested times are held in fields separate from the recorded checkInTime and
         * checkOutTime, so neither value overwrites the other.
         */
        @SerializedName("regularise_check_in_time")
        @Expose
        private String regulariseCheckInTime;
        @SerializedName("regularise_check_out_time")
        @Expose
        private String regulariseCheckOutTime;
        /**
         * Check-in and check-out each have their own flag, so a caller can read one side without
         * the other.
         */
        @SerializedName("regularise_checkin_flag")
        @Expose
        private Integer regulariseCheckinFlag;
        @SerializedName("regularise_checkout_flag")
        @Expose
        private Integer regulariseCheckoutFlag;
        /**
         * regularisesId, attendanceRegularisesId and regularisesEmpId come from three distinct
         * keys, and each maps only its own value.
         */
        @SerializedName("regularises_id")
        @Expose
        private Integer regularisesId;
        @SerializedName("rejection_remarks")
        @Expose
        private String rejectionRemarks;
        @SerializedName("remarks")
        @Expose
        private String remarks;
        /**
         * attendanceReason, remarks and rejectionRemarks each read their own key and are never
         * merged here.
         */
        @SerializedName("attendance_reason")
        @Expose
        private String attendanceReason;

        public Integer getRegularisesEmpId() {
            return PojoUtils.checkResultAsInt(regularisesEmpId);
        }

        public void setRegularisesEmpId(Integer regularisesEmpId) {
            this.regularisesEmpId = regularisesEmpId;
        }

        public Integer getApprovalFlag() {
            return PojoUtils.checkResultAsInt(approvalFlag);
        }

        public void setApprovalFlag(Integer approvalFlag) {
            this.approvalFlag = approvalFlag;
        }

        public String getAttendanceDate() {
            return PojoUtils.checkResult(attendanceDate);
        }

        public void setAttendanceDate(String attendanceDate) {
            this.attendanceDate = attendanceDate;
        }

        public String getAttendanceLogId() {
            return PojoUtils.checkResult(attendanceLogId);
        }

        public void setAttendanceLogId(String attendanceLogId) {
            this.attendanceLogId = attendanceLogId;
        }

        public Integer getAttendanceRegularisesId() {
            return PojoUtils.checkResultAsInt(attendanceRegularisesId);
        }

        public void setAttendanceRegularisesId(Integer attendanceRegularisesId) {
            this.attendanceRegularisesId = attendanceRegularisesId;
        }

        public Integer getAttendanceTypeId() {
            return PojoUtils.checkResultAsInt(attendanceTypeId);
        }

        public void setAttendanceTypeId(Integer attendanceTypeId) {
            this.attendanceTypeId = attendanceTypeId;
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

        public String getCustomerId() {
            return PojoUtils.checkResult(customerId);
        }

        public void setCustomerId(String customerId) {
            this.customerId = customerId;
        }

        public String getEmployeeId() {
            return PojoUtils.checkResult(employeeId);
        }

        public void setEmployeeId(String employeeId) {
            this.employeeId = employeeId;
        }

        public String getEmployeeName() {
            return PojoUtils.checkResult(employeeName);
        }

        public void setEmployeeName(String employeeName) {
            this.employeeName = employeeName;
        }

        public String getFirstName() {
            return PojoUtils.checkResult(firstName);
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public String getLabelMessage() {
            return PojoUtils.checkResult(labelMessage);
        }

        public void setLabelMessage(String labelMessage) {
            this.labelMessage = labelMessage;
        }

        public String getLastName() {
            return PojoUtils.checkResult(lastName);
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public String getProfilePicture() {
            return PojoUtils.checkResult(profilePicture);
        }

        public void setProfilePicture(String profilePicture) {
            this.profilePicture = profilePicture;
        }

        public String getRegulariseCheckInTime() {
            return PojoUtils.checkResult(regulariseCheckInTime);
        }

        public void setRegulariseCheckInTime(String regulariseCheckInTime) {
            this.regulariseCheckInTime = regulariseCheckInTime;
        }

        public String getRegulariseCheckOutTime() {
            return PojoUtils.checkResult(regulariseCheckOutTime);
        }

        public void setRegulariseCheckOutTime(String regulariseCheckOutTime) {
            this.regulariseCheckOutTime = regulariseCheckOutTime;
        }

        public Integer getRegularisesId() {
            return PojoUtils.checkResultAsInt(regularisesId);
        }

        public void setRegularisesId(Integer regularisesId) {
            this.regularisesId = regularisesId;
        }

        public String getRejectionRemarks() {
            return PojoUtils.checkResult(rejectionRemarks);
        }

        public void setRejectionRemarks(String rejectionRemarks) {
            this.rejectionRemarks = rejectionRemarks;
        }

        public String getRemarks() {
            return PojoUtils.checkResult(remarks);
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public Integer getShiftId() {
            return PojoUtils.checkResultAsInt(shiftId);
        }

        public void setShiftId(Integer shiftId) {
            this.shiftId = shiftId;
        }

        public Integer getRegulariseCheckinFlag() {
            return PojoUtils.checkResultAsInt(regulariseCheckinFlag);
        }

        public void setRegulariseCheckinFlag(Integer regulariseCheckinFlag) {
            this.regulariseCheckinFlag = regulariseCheckinFlag;
        }

        public Integer getRegulariseCheckoutFlag() {
            return PojoUtils.checkResultAsInt(regulariseCheckoutFlag);
        }

        public void setRegulariseCheckoutFlag(Integer regulariseCheckoutFlag) {
            this.regulariseCheckoutFlag = regulariseCheckoutFlag;
        }

        public String getShiftType() {
            return PojoUtils.checkResult(shiftType);
        }

        public void setShiftType(String shiftType) {
            this.shiftType = shiftType;
        }

        public String getShiftName() {
            return PojoUtils.checkResult(shiftName);
        }

        public void setShiftName(String shiftName) {
            this.shiftName = shiftName;
        }

        public String getStartTime() {
            return PojoUtils.checkResult(startTime);
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return PojoUtils.checkResult(endTime);
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        /**
         * Filled only from a "regularize_mss_flag" inside this list element; a value at the
         * response's top level does not reach this field.
         */
        @SerializedName("regularize_mss_flag")
        @Expose
        private Integer regularizeMssFlag;

        public Integer getRegularizeMssFlag() {
            return PojoUtils.checkResultAsInt(regularizeMssFlag);
        }

        public void setRegularizeMssFlag(Integer regularizeMssFlag) {
            this.regularizeMssFlag = regularizeMssFlag;
        }

        /**
         * Returns descriptionList, creating and keeping an empty list if it is null. The method
         * may appear above the field because Java lets methods use instance fields declared
         * anywhere in the class.
         */
        public List<RegularizeInfoArray> getDescriptionList() {
            if (descriptionList == null) {
                descriptionList = new ArrayList<>();
            }
            return descriptionList;
        }

        public void setDescriptionList(List<RegularizeInfoArray> descriptionList) {
            this.descriptionList = descriptionList;
        }

        /**
         * Filled from each record's "description" array, with every item parsed as a
         * RegularizeInfoArray title/value pair.
         */
        @SerializedName("description")
        @Expose
        private List<RegularizeInfoArray> descriptionList = null;

        public String getAttendanceReason() {
            return PojoUtils.checkResult(attendanceReason);
        }

        public void setAttendanceReason(String attendanceReason) {
            this.attendanceReason = attendanceReason;
        }
    }

}
