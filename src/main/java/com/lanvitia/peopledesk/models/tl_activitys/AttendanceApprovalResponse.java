/*
 * Holds one deserialized page of attendance approvals: response-level flags and texts that steer
 * the list screen, two reason lists for the approve and reject dialogs, and the rows themselves as
 * ApprovalList items. Gson fills the private fields by their JSON keys, and several fields accept
 * an alternate key. Callers read only through getters. Scalar getters pass each raw value through
 * PojoUtils. Each list getter swaps a missing list for an empty one and keeps it, so code that
 * loops over the result needs no null check. Rows are non-static inner objects of the response
 * that produced them.
 */
package com.lanvitia.peopledesk.models.tl_activitys;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for the attendance (check-in and check-out) approval list of a team leader.
 */
public class AttendanceApprovalResponse {

    /**
     * Read through PojoUtils.checkBoolean rather than directly, so callers get whatever that
     * helper makes of an absent or null key instead of the raw Boolean.
     */
    @Expose
    @SerializedName("status")
    private Boolean status;

    public Boolean getStatus() {
        return PojoUtils.checkBoolean(status);
    }

    /**
     * Accepts either "total_count" or "total" when parsing, so {"total": 40} and {"total_count":
     * 40} both give 40. If both keys appear, Gson keeps the one it reads last. Serializing writes
     * only "total_count".
     */
    @Expose
    @SerializedName(value = "total_count", alternate = {"total"})
    private Integer totalCount;

    public Integer getTotalCount() {
        return PojoUtils.checkResultAsInt(totalCount);
    }

    @Expose
    @SerializedName("filter_name")
    private String filterName;

    public String getFilterName() {
        return PojoUtils.checkResult(filterName);
    }

    /**
     * Value 1 adds the manager filter to the filter bar.
     */
    @Expose
    @SerializedName("manager_filter_flag")
    private Integer managerFilterFlag;

    public Integer getManagerFilterFlag() {
        return PojoUtils.checkResultAsInt(managerFilterFlag);
    }

    /**
     * Value 1 shows the shift name and type on the rows.
     */
    @Expose
    @SerializedName("approval_mss_flag")
    private Integer approvalMssFlag;

    public Integer getApprovalMssFlag() {
        return PojoUtils.checkResultAsInt(approvalMssFlag);
    }

    @Expose
    @SerializedName("approve_all_flag")
    private Integer approveAllFlag;

    public Integer getApproveAllFlag() {
        return PojoUtils.checkResultAsInt(approveAllFlag);
    }

    /**
     * Either key fills the same field, even though the field name follows the alternate.
     * Serialization writes "approve_all_alert".
     */
    @Expose
    @SerializedName(value = "approve_all_alert", alternate = {"approve_all_message"})
    private String approveAllMessage;

    public String getApproveAllMessage() {
        return PojoUtils.checkResult(approveAllMessage);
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

    /**
     * Accepts "reject_reasons" or "reasons". The approval list has only one key, so a reply that
     * sends its reasons under "reasons" lands here and not in approvalReasons.
     */
    @Expose
    @SerializedName(value = "reject_reasons", alternate = {"reasons"})
    private List<ListDialogResponse> rejectReasons = null;

    /**
     * Replaces a missing or JSON-null list with a new empty ArrayList and stores it. Every later
     * call therefore returns that same list, and items a caller adds stay in this response.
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

    /**
     * Same lazy empty-list rule as getRejectReasons, read from the single key "approval_reasons".
     */
    public List<ListDialogResponse> getApprovalReasons() {
        if (approvalReasons == null) {
            approvalReasons = new ArrayList<>();
        }
        return approvalReasons;
    }

    /**
     * Either "approval_list" or "approval_filterlist" fills the rows. Serialization writes
     * "approval_list".
     */
    @Expose
    @SerializedName(value = "approval_list", alternate = {"approval_filterlist"})
    private List<ApprovalList> approvalList = null;

    /**
     * Returns the page's rows in server order. The list is empty, not null, when neither key was
     * present.
     */
    public List<ApprovalList> getApprovalList() {
        if (approvalList == null) {
            approvalList = new ArrayList<>();
        }
        return approvalList;
    }

    /**
     * One check-in or check-out waiting for approval. type is "check_in" or "check_out".
     */
    public class ApprovalList {

        /**
         * This and approvalMssFlag are the only numeric fields of a row. The rest are kept as the
         * server's strings.
         */
        @Expose
        @SerializedName("attendance_approval_id")
        private Integer attendanceApprovalId;

        public Integer getAttendanceApprovalId() {
            return PojoUtils.checkResultAsInt(attendanceApprovalId);
        }

        @Expose
        @SerializedName("type")
        private String type;

        public String getType() {
            return PojoUtils.checkResult(type);
        }

        @Expose
        @SerializedName("employee_name")
        private String employeeName;

        public String getEmployeeName() {
            return PojoUtils.checkResult(employeeName);
        }

        @Expose
        @SerializedName("emp_id")
        private String empId;

        public String getEmpId() {
            return PojoUtils.checkResult(empId);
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
         * Server date, shown through NativeUtils.getDateFromServerDate.
         */
        @Expose
        @SerializedName("shift_date")
        private String shiftDate;

        public String getShiftDate() {
            return PojoUtils.checkResult(shiftDate);
        }

        @Expose
        @SerializedName("shift_name")
        private String shiftName;

        public String getShiftName() {
            return PojoUtils.checkResult(shiftName);
        }

        @Expose
        @SerializedName("shift_type")
        private String shiftType;

        public String getShiftType() {
            return PojoUtils.checkResult(shiftType);
        }

        @Expose
        @SerializedName("attendance_reason")
        private String attendanceReason;

        public String getAttendanceReason() {
            return PojoUtils.checkResult(attendanceReason);
        }

        /**
         * Check-in and check-out times stay as unparsed strings. This model does not check which
         * of the in or out fields a row of a given type fills.
         */
        @Expose
        @SerializedName("checked_in_time")
        private String checkedInTime;

        public String getCheckedInTime() {
            return PojoUtils.checkResult(checkedInTime);
        }

        @Expose
        @SerializedName("checked_out_time")
        private String checkedOutTime;

        public String getCheckedOutTime() {
            return PojoUtils.checkResult(checkedOutTime);
        }

        /**
         * Raw strings from the server. No URL or path handling happens in this model.
         */
        @Expose
        @SerializedName("checked_in_selfie")
        private String checkedInSelfie;

        public String getCheckedInSelfie() {
            return PojoUtils.checkResult(checkedInSelfie);
        }

        @Expose
        @SerializedName("checked_out_selfie")
        private String checkedOutSelfie;

        public String getCheckedOutSelfie() {
            return PojoUtils.checkResult(checkedOutSelfie);
        }

        /**
         * Distance from the allowed location as a decimal string, or "" when not measured.
         */
        @Expose
        @SerializedName("checked_in_distance_variation")
        private String checkedInDistanceVariation;

        public String getCheckedInDistanceVariation() {
            return PojoUtils.checkResult(checkedInDistanceVariation);
        }

        /**
         * Same format as checkedInDistanceVariation, for the check-out side.
         */
        @Expose
        @SerializedName("checked_out_distance_variation")
        private String checkedOutDistanceVariation;

        public String getCheckedOutDistanceVariation() {
            return PojoUtils.checkResult(checkedOutDistanceVariation);
        }

        /**
         * Copied from the response by the list screen; value 1 shows the shift name and type.
         */
        @Expose
        @SerializedName("approval_mss_flag")
        private Integer approvalMssFlag;

        public Integer getApprovalMssFlag() {
            return PojoUtils.checkResultAsInt(approvalMssFlag);
        }

        /**
         * The only setter in this model. It stores the value as given, including null.
         */
        public void setApprovalMssFlag(Integer approvalMssFlag) {
            this.approvalMssFlag = approvalMssFlag;
        }
    }
}
