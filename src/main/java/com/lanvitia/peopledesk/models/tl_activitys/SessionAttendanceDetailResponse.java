/*
 * Parses the reason flag, the reject and approval reason lists, and the entries sent under
 * "approval_list" or "result". Each entry combines the session window (start, end, late grace
 * time), the actual check-in and check-out times, one selfie, and the base and captured
 * coordinates with the allowed distance. It also holds remark and label strings plus the approval
 * and active flags. Fields have no setters, so values come only from Gson parsing.
 */
package com.lanvitia.peopledesk.models.tl_activitys;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for the detail of one session check-in or check-out waiting for approval. The screens
 * show the first entry of getApprovalList.
 */
public class SessionAttendanceDetailResponse {

    @Expose
    @SerializedName("status")
    private Boolean status;

    public Boolean getStatus() {
        return PojoUtils.checkBoolean(status);
    }

    /**
     * Only value 1 makes an approval ask for a reason from getApprovalReasons.
     */
    @Expose
    @SerializedName("get_approval_reason")
    private Integer getApprovalReason;

    public Integer getGetApprovalReason() {
        return PojoUtils.checkResultAsInt(getApprovalReason);
    }

    @Expose
    @SerializedName(value = "reject_reasons", alternate = {"reasons"})
    private List<ListDialogResponse> rejectReasons = null;

    /**
     * Either "reject_reasons" or "reasons" fills this field. A missing key yields a stored empty
     * list, so the same instance returns on later calls.
     */
    public List<ListDialogResponse> getRejectReasons() {
        if (rejectReasons == null) {
            rejectReasons = new ArrayList<>();
        }
        return rejectReasons;
    }

    @Expose
    @SerializedName("approval_reasons")
    private List<ListDialogResponse> approvalReasons = null;

    public List<ListDialogResponse> getApprovalReasons() {
        if (approvalReasons == null) {
            approvalReasons = new ArrayList<>();
        }
        return approvalReasons;
    }

    /**
     * Because the getter returns an empty list rather than null, a caller reading the first entry
     * must check isEmpty first, or get(0) throws IndexOutOfBoundsException.
     */
    @Expose
    @SerializedName(value = "approval_list", alternate = {"result"})
    private List<ApprovalList> approvalList = null;

    public List<ApprovalList> getApprovalList() {
        if (approvalList == null) {
            approvalList = new ArrayList<>();
        }
        return approvalList;
    }

    /**
     * One session attendance entry. type is "check_in" or "check_out".
     */
    public class ApprovalList {

        @Expose
        @SerializedName("type")
        private String type;

        public String getType() {
            return PojoUtils.checkResult(type);
        }

        @Expose
        @SerializedName("employee_id")
        private String employeeId;

        public String getEmployeeId() {
            return PojoUtils.checkResult(employeeId);
        }

        @Expose
        @SerializedName("employee_name")
        private String employeeName;

        public String getEmployeeName() {
            return PojoUtils.checkResult(employeeName);
        }

        @Expose
        @SerializedName("branch_name")
        private String branchName;

        public String getBranchName() {
            return PojoUtils.checkResult(branchName);
        }

        @Expose
        @SerializedName("profile_picture")
        private String profilePicture;

        public String getProfilePicture() {
            return PojoUtils.checkResult(profilePicture);
        }

        /**
         * Holds one selfie rather than the in and out pair of the approval list. type says whether
         * it was taken at check-in or check-out.
         */
        @Expose
        @SerializedName("selfie")
        private String selfie;

        public String getSelfie() {
            return PojoUtils.checkResult(selfie);
        }

        @Expose
        @SerializedName("session_name")
        private String sessionName;

        public String getSessionName() {
            return PojoUtils.checkResult(sessionName);
        }

        @Expose
        @SerializedName("shift_date")
        private String shiftDate;

        public String getShiftDate() {
            return PojoUtils.checkResult(shiftDate);
        }

        /**
         * Session start and end, compared with the check-in and check-out times.
         */
        @Expose
        @SerializedName("start_time")
        private String startTime;

        public String getStartTime() {
            return PojoUtils.checkResult(startTime);
        }

        @Expose
        @SerializedName("end_time")
        private String endTime;

        public String getEndTime() {
            return PojoUtils.checkResult(endTime);
        }

        /**
         * The actual times, as strings. Comparing them with startTime, endTime and lateGraceTime
         * needs parsing in whatever format the server sends.
         */
        @Expose
        @SerializedName("check_in_time")
        private String checkInTime;

        public String getCheckInTime() {
            return PojoUtils.checkResult(checkInTime);
        }

        @Expose
        @SerializedName("check_out_time")
        private String checkOutTime;

        public String getCheckOutTime() {
            return PojoUtils.checkResult(checkOutTime);
        }

        @Expose
        @SerializedName("late_grace_time")
        private String lateGraceTime;

        public String getLateGraceTime() {
            return PojoUtils.checkResult(lateGraceTime);
        }

        @Expose
        @SerializedName("timing_remarks")
        private String timingRemarks;

        public String getTimingRemarks() {
            return PojoUtils.checkResult(timingRemarks);
        }

        @Expose
        @SerializedName("address")
        private String address;

        public String getAddress() {
            return PojoUtils.checkResult(address);
        }

        @Expose
        @SerializedName("distance_remarks")
        private String distanceRemarks;

        public String getDistanceRemarks() {
            return PojoUtils.checkResult(distanceRemarks);
        }

        /**
         * Coordinates come as decimal strings, or "" when not known.
         */
        @Expose
        @SerializedName("base_latitude")
        private String baseLatitude;

        /**
         * base_latitude and base_longitude mark the allowed location; latitude and longitude mark
         * where the entry was captured. A caller must test each for "" before Double.parseDouble,
         * which throws on an empty string.
         */
        public String getBaseLatitude() {
            return PojoUtils.checkResult(baseLatitude);
        }

        @Expose
        @SerializedName("base_longitude")
        private String baseLongitude;

        public String getBaseLongitude() {
            return PojoUtils.checkResult(baseLongitude);
        }

        @Expose
        @SerializedName("latitude")
        private String latitude;

        public String getLatitude() {
            return PojoUtils.checkResult(latitude);
        }

        @Expose
        @SerializedName("longitude")
        private String longitude;

        public String getLongitude() {
            return PojoUtils.checkResult(longitude);
        }

        /**
         * Allowed distance from the base location, in the unit NativeUtils.locationDistance returns.
         */
        @Expose
        @SerializedName("location_distance")
        private Integer locationDistance;

        /**
         * The distance between the two points is measured against this. For example, with 100 a
         * point 80 away is within range and one 120 away is not.
         */
        public Integer getLocationDistance() {
            return PojoUtils.checkResultAsInt(locationDistance);
        }

        /**
         * 0 while pending, 1 approved.
         */
        @Expose
        @SerializedName("approval_flag")
        private Integer approvalFlag;

        public Integer getApprovalFlag() {
            return PojoUtils.checkResultAsInt(approvalFlag);
        }

        /**
         * Only 1 means the entry can still be acted on.
         */
        @Expose
        @SerializedName("active_flag")
        private Integer activeFlag;

        public Integer getActiveFlag() {
            return PojoUtils.checkResultAsInt(activeFlag);
        }

        /**
         * Server text for the entry, kept apart from the numeric approval and active flags.
         */
        @Expose
        @SerializedName("label_message")
        private String labelMessage;

        public String getLabelMessage() {
            return PojoUtils.checkResult(labelMessage);
        }
    }
}
