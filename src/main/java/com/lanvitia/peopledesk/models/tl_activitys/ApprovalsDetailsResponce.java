/*
 * Holds the parsed JSON reply for one approval's details. Gson fills the top-level status,
 * message, get_approval_reason and result keys, and the nested Result carries the record's
 * employee, shift, check-in/out, location and reason-list data. Most getters pass the raw field
 * through PojoUtils.checkResult or checkResultAsInt instead of returning it. The object and list
 * getters create and keep an empty value the first time they find null, so they never return null.
 * Setters only assign, and nothing here validates or copies values.
 */
package com.lanvitia.peopledesk.models.tl_activitys;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;

import java.util.ArrayList;
import java.util.List;

public class ApprovalsDetailsResponce {

    @SerializedName("get_approval_reason")
    @Expose
    private Integer getApprovalReason;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("result")
    @Expose
    private Result result;
    @SerializedName("status")
    @Expose
    private Boolean status;

    /**
     * The caller gets the value after PojoUtils.checkResultAsInt, so a missing key yields whatever
     * that helper gives for null, not necessarily null itself.
     */
    public Integer getGetApprovalReason() {

        return PojoUtils.checkResultAsInt(getApprovalReason);
    }

    public void setGetApprovalReason(Integer getApprovalReason) {
        this.getApprovalReason = getApprovalReason;
    }

    /**
     * The setter stores its argument as given. A null set here reaches PojoUtils.checkResult
     * unchanged on the next read.
     */
    public String getMessage() {

        return PojoUtils.checkResult(message);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * A reply without a result key still yields a usable object, because this getter replaces null
     * with an empty Result and stores it. Every later call returns that same instance, so changes
     * made through it persist in this response.
     */
    public Result getResult() {
        if (result == null) {
            // Writing new Result() works here only because this is an instance method: Result is a
            // non-static inner class, and each instance is bound to this outer response.
            result = new Result();
        }
        return result;
    }

    /**
     * Passing null clears the stored Result, so the next getResult call builds a fresh empty one.
     */
    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * Unlike the other getters, this returns the raw field, so it is null when the status key is
     * absent. Unboxing it straight into a condition would then throw NullPointerException, so
     * check for null first.
     */
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }


    /**
     * Non-static inner class, so each instance holds a reference to its enclosing response. Its
     * fields map one to one onto the keys of the result object.
     */
    public class Result {

        @SerializedName("address")
        @Expose
        private String address;
        @SerializedName("allow_checkin_outside_geofence")
        @Expose
        private Integer allowCheckinOutsideGeofence;
        @SerializedName("approval_flag")
        @Expose
        private Integer approvalFlag;
        /**
         * Either approval_mss_flag or attendance_mss_flag fills this field: a result with
         * attendance_mss_flag set to 1 populates it exactly as approval_mss_flag would. If both
         * keys arrive, the one Gson reads last wins.
         */
        @SerializedName(value = "approval_mss_flag", alternate = "attendance_mss_flag")
        @Expose
        private Integer approvalMssFlag;
        @SerializedName("attendance_date")
        @Expose
        private String attendanceDate;
        @SerializedName("base_address")
        @Expose
        private String baseAddress;
        /**
         * The base coordinates, like latitude and longitude below, are kept as strings. Any
         * numeric use needs parsing by the caller, and blank or non-numeric text has to be handled
         * there.
         */
        @SerializedName("base_latitude")
        @Expose
        private String baseLatitude;
        @SerializedName("base_longitude")
        @Expose
        private String baseLongitude;
        @SerializedName("branch")
        @Expose
        private String branch;
        @SerializedName("check_in_time")
        @Expose
        private String checkInTime;
        @SerializedName("check_out_time")
        @Expose
        private String checkOutTime;
        @SerializedName("distance_remarks")
        @Expose
        private String distanceRemarks;
        /**
         * emp_id is a numeric value kept apart from the string employee_id below. The two keys
         * fill separate fields, and nothing here checks that they agree.
         */
        @SerializedName("emp_id")
        @Expose
        private Integer empId;
        @SerializedName("employee_id")
        @Expose
        private String employeeId;
        @SerializedName("employee_name")
        @Expose
        private String employeeName;
        @SerializedName("face_detection_flag")
        @Expose
        private String faceDetectionFlag;
        @SerializedName("label_message")
        @Expose
        private String labelMessage;
        @SerializedName("late_grace_time")
        @Expose
        private String lateGraceTime;
        @SerializedName("latitude")
        @Expose
        private String latitude;
        @SerializedName("location_distance")
        @Expose
        private Integer locationDistance;
        @SerializedName("longitude")
        @Expose
        private String longitude;
        @SerializedName("profile_picture")
        @Expose
        private String profilePicture;
        @SerializedName("reason")
        @Expose
        private String reason;
        @SerializedName("selfie")
        @Expose
        private String selfie;
        @SerializedName("shift_from")
        @Expose
        private String shiftFrom;
        @SerializedName("shift_name")
        @Expose
        private String shiftName;
        @SerializedName("shift_to")
        @Expose
        private String shiftTo;
        @SerializedName("timing_remarks")
        @Expose
        private String timingRemarks;
        @SerializedName("type")
        @Expose
        private String type;
        @SerializedName("view_approval_log_flag")
        @Expose
        private Integer viewApprovalLogFlag;
        /**
         * The four list fields start null and stay null when their keys are absent. The getters
         * below turn that into an empty list on first read.
         */
        @SerializedName("reject_reasons")
        @Expose
        private List<ListDialogResponse> rejectReasons = null;
        /**
         * multilocation_data and leave_details share the element type
         * TLRegularizeResponse.RegularizeInfoArray, so every entry of either list parses into the
         * same shape.
         */
        @SerializedName("multilocation_data")
        @Expose
        private List<TLRegularizeResponse.RegularizeInfoArray> multilocationData = null;
        @SerializedName("approval_reasons")
        @Expose
        private List<ListDialogResponse> approvalReasons = null;
        @SerializedName("leave_details")
        @Expose
        private List<TLRegularizeResponse.RegularizeInfoArray> leaveDetails = null;

        @SerializedName("open_shift_flag")
        @Expose
        private Integer openShiftFlag;

        /**
         * Every Integer getter in Result goes through PojoUtils.checkResultAsInt and every String
         * getter through PojoUtils.checkResult. Changing either helper therefore changes how all
         * of these fields read at once.
         */
        public Integer getViewApprovalLogFlag() {
            return PojoUtils.checkResultAsInt(viewApprovalLogFlag);
        }

        public void setViewApprovalLogFlag(Integer viewApprovalLogFlag) {
            this.viewApprovalLogFlag = viewApprovalLogFlag;
        }

        public String getAttendanceDate() {
            return PojoUtils.checkResult(attendanceDate);
        }

        public void setAttendanceDate(String attendanceDate) {
            this.attendanceDate = attendanceDate;
        }

        public Integer getEmpId() {
            return PojoUtils.checkResultAsInt(empId);
        }

        public void setEmpId(Integer empId) {
            this.empId = empId;
        }

        /**
         * On the first null read this creates and stores an empty ArrayList, so callers can
         * iterate or add without a null check. Items added through the returned list stay in this
         * object.
         */
        public List<TLRegularizeResponse.RegularizeInfoArray> getLeaveDetails() {
            if (leaveDetails == null) {
                leaveDetails = new ArrayList<>();
            }
            return leaveDetails;
        }

        public void setLeaveDetails(List<TLRegularizeResponse.RegularizeInfoArray> leaveDetails) {
            this.leaveDetails = leaveDetails;
        }

        public List<TLRegularizeResponse.RegularizeInfoArray> getMultilocationData() {
            if (multilocationData == null) {
                multilocationData = new ArrayList<>();
            }
            return multilocationData;
        }

        public void setMultilocationData(List<TLRegularizeResponse.RegularizeInfoArray> multilocationData) {
            this.multilocationData = multilocationData;
        }

        public String getBaseAddress() {
            return PojoUtils.checkResult(baseAddress);
        }

        public void setBaseAddress(String baseAddress) {
            this.baseAddress = baseAddress;
        }

        public Integer getAllowCheckinOutsideGeofence() {
            return PojoUtils.checkResultAsInt(allowCheckinOutsideGeofence);
        }

        public void setAllowCheckinOutsideGeofence(Integer allowCheckinOutsideGeofence) {
            this.allowCheckinOutsideGeofence = allowCheckinOutsideGeofence;
        }

        public String getFaceDetectionFlag() {
            return PojoUtils.checkResult(faceDetectionFlag);
        }

        public void setFaceDetectionFlag(String faceDetectionFlag) {
            this.faceDetectionFlag = faceDetectionFlag;
        }

        /**
         * For a reply without approval_reasons, size() is 0, and a later call returns that same
         * list rather than a new one.
         */
        public List<ListDialogResponse> getApprovalReasons() {
            if (approvalReasons == null) {
                approvalReasons = new ArrayList<>();
            }
            return approvalReasons;
        }

        /**
         * A non-null list is stored as the same reference, so later changes by the caller show
         * through the getter. Storing null makes the next getter call create a fresh empty list.
         */
        public void setApprovalReasons(List<ListDialogResponse> approvalReasons) {
            this.approvalReasons = approvalReasons;
        }

        public Integer getApprovalFlag() {
            return PojoUtils.checkResultAsInt(approvalFlag);
        }

        public void setApprovalFlag(Integer approvalFlag) {
            this.approvalFlag = approvalFlag;
        }

        public String getLabelMessage() {
            return PojoUtils.checkResult(labelMessage);
        }

        public void setLabelMessage(String labelMessage) {
            this.labelMessage = labelMessage;
        }

        public List<ListDialogResponse> getRejectReasons() {
            if (rejectReasons == null) {
                rejectReasons = new ArrayList<>();
            }
            return rejectReasons;
        }

        public void setRejectReasons(List<ListDialogResponse> rejectReasons) {
            this.rejectReasons = rejectReasons;
        }

        public String getAddress() {
            return PojoUtils.checkResult(address);
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getBaseLatitude() {
            return PojoUtils.checkResult(baseLatitude);
        }

        public void setBaseLatitude(String baseLatitude) {
            this.baseLatitude = baseLatitude;
        }

        public String getBaseLongitude() {
            return PojoUtils.checkResult(baseLongitude);
        }

        public void setBaseLongitude(String baseLongitude) {
            this.baseLongitude = baseLongitude;
        }

        public String getBranch() {
            return PojoUtils.checkResult(branch);
        }

        public void setBranch(String branch) {
            this.branch = branch;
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

        public String getDistanceRemarks() {
            return PojoUtils.checkResult(distanceRemarks);
        }

        public void setDistanceRemarks(String distanceRemarks) {
            this.distanceRemarks = distanceRemarks;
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

        public String getLateGraceTime() {
            return PojoUtils.checkResult(lateGraceTime);
        }

        public void setLateGraceTime(String lateGraceTime) {
            this.lateGraceTime = lateGraceTime;
        }

        public String getLatitude() {
            return PojoUtils.checkResult(latitude);
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public Integer getLocationDistance() {
            return PojoUtils.checkResultAsInt(locationDistance);
        }

        public void setLocationDistance(Integer locationDistance) {
            this.locationDistance = locationDistance;
        }

        public String getLongitude() {
            return PojoUtils.checkResult(longitude);
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getProfilePicture() {
            return PojoUtils.checkResult(profilePicture);
        }

        public void setProfilePicture(String profilePicture) {
            this.profilePicture = profilePicture;
        }

        public String getReason() {
            return PojoUtils.checkResult(reason);
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getSelfie() {
            return PojoUtils.checkResult(selfie);
        }

        public void setSelfie(String selfie) {
            this.selfie = selfie;
        }

        public String getShiftFrom() {
            return PojoUtils.checkResult(shiftFrom);
        }

        public void setShiftFrom(String shiftFrom) {
            this.shiftFrom = shiftFrom;
        }

        public String getShiftName() {
            return PojoUtils.checkResult(shiftName);
        }

        public void setShiftName(String shiftName) {
            this.shiftName = shiftName;
        }

        public String getShiftTo() {
            return PojoUtils.checkResult(shiftTo);
        }

        public void setShiftTo(String shiftTo) {
            this.shiftTo = shiftTo;
        }

        public String getTimingRemarks() {
            return PojoUtils.checkResult(timingRemarks);
        }

        public void setTimingRemarks(String timingRemarks) {
            this.timingRemarks = timingRemarks;
        }

        public String getType() {
            return PojoUtils.checkResult(type);
        }

        public void setType(String type) {
            this.type = type;
        }

        public Integer getOpenShiftFlag() {
            return PojoUtils.checkResultAsInt(openShiftFlag);
        }

        public void setOpenShiftFlag(Integer openShiftFlag) {
            this.openShiftFlag = openShiftFlag;
        }

        public Integer getApprovalMssFlag() {
            return PojoUtils.checkResultAsInt(approvalMssFlag);
        }

        public void setApprovalMssFlag(Integer approvalMssFlag) {
            this.approvalMssFlag = approvalMssFlag;
        }

        /**
         * This field is declared after the accessors, but field order has no effect on Gson, so
         * shift_type is read like every other key.
         */
        @SerializedName("shift_type")
        @Expose
        private String shiftType;

        public String getShiftType() {
            return PojoUtils.checkResult(shiftType);
        }

        public void setShiftType(String shiftType) {
            this.shiftType = shiftType;
        }


    }

}
