/*
 * Parses a reply carrying a count and a list of approval entries. Gson fills status, total_count
 * and approval_list, and each element becomes an ApprovalList row holding employee, branch, shift
 * date, check-in/out, flag and action values. Scalar getters pass values through
 * PojoUtils.checkResult or checkResultAsInt, the list getter creates and keeps an empty list on a
 * null read, and status is returned raw.
 */
package com.lanvitia.peopledesk.models.tl_activitys;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

public class ApprovalsListResponce {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("total_count")
    @Expose
    private Integer totalCount;
    @SerializedName("approval_list")
    @Expose
    private List<ApprovalList> approvalList = null;

    /**
     * Returned without any helper, so this is null when the status key is missing. Check it before
     * unboxing.
     */
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * total_count is read on its own and is not derived from the list. A reply could report 40
     * while approval_list holds 10 rows, and nothing here ties the two together.
     */
    public Integer getTotalCount() {
        return PojoUtils.checkResultAsInt(totalCount);
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Creates and stores an empty list when approval_list is absent, so adapters can call size()
     * safely. Rows added through the returned list remain in this object.
     */
    public List<ApprovalList> getApprovalList() {
        if (approvalList == null) {
            approvalList = new ArrayList<>();
        }
        return approvalList;
    }

    public void setApprovalList(List<ApprovalList> approvalList) {
        this.approvalList = approvalList;
    }


    /**
     * Non-static inner class used as the element type of approval_list. The id and
     * attendance_approval_id keys arrive separately and fill separate fields.
     */
    public class ApprovalList {

        @SerializedName("action")
        @Expose
        private Integer action;
        @SerializedName("attendance_approval_id")
        @Expose
        private Integer attendanceApprovalId;
        @SerializedName("attendance_reason")
        @Expose
        private String attendanceReason;
        @SerializedName("branch_name")
        @Expose
        private String branchName;
        /**
         * The check-in and check-out times stay as the server's strings. No parsing or format
         * check happens here, so comparing them requires the caller to parse them first.
         */
        @SerializedName("checked_in_time")
        @Expose
        private String checkedInTime;
        /**
         * The two checked-out flags come from separate keys, and nothing here makes one depend on
         * the other.
         */
        @SerializedName("checked_out_approval_flag")
        @Expose
        private Integer checkedOutApprovalFlag;
        @SerializedName("checked_out_flag")
        @Expose
        private Integer checkedOutFlag;
        @SerializedName("checked_out_selfie")
        @Expose
        private String checkedOutSelfie;
        @SerializedName("checked_out_time")
        @Expose
        private String checkedOutTime;
        @SerializedName("employee_id")
        @Expose
        private String employeeId;
        @SerializedName("employee_name")
        @Expose
        private String employeeName;
        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("profile_picture")
        @Expose
        private String profilePicture;
        @SerializedName("shift_date")
        @Expose
        private String shiftDate;
        @SerializedName("type")
        @Expose
        private String type;

        public String getType() {
            return PojoUtils.checkResult(type);
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Like the other Integer getters here, this passes through PojoUtils.checkResultAsInt, so
         * a row lacking id yields that helper's result for null.
         */
        public Integer getId() {
            return PojoUtils.checkResultAsInt(id);
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getAttendanceApprovalId() {
            return PojoUtils.checkResultAsInt(attendanceApprovalId);
        }

        public void setAttendanceApprovalId(Integer attendanceApprovalId) {
            this.attendanceApprovalId = attendanceApprovalId;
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

        public String getProfilePicture() {
            return PojoUtils.checkResult(profilePicture);
        }

        public void setProfilePicture(String profilePicture) {
            this.profilePicture = profilePicture;
        }

        public String getBranchName() {
            return PojoUtils.checkResult(branchName);
        }

        public void setBranchName(String branchName) {
            this.branchName = branchName;
        }

        public Integer getAction() {
            return PojoUtils.checkResultAsInt(action);
        }

        public void setAction(Integer action) {
            this.action = action;
        }

        public String getAttendanceReason() {
            return PojoUtils.checkResult(attendanceReason);
        }

        public void setAttendanceReason(String attendanceReason) {
            this.attendanceReason = attendanceReason;
        }

        public String getShiftDate() {
            return PojoUtils.checkResult(shiftDate);
        }

        public void setShiftDate(String shiftDate) {
            this.shiftDate = shiftDate;
        }

        public Integer getCheckedOutApprovalFlag() {
            return PojoUtils.checkResultAsInt(checkedOutApprovalFlag);
        }

        public void setCheckedOutApprovalFlag(Integer checkedOutApprovalFlag) {
            this.checkedOutApprovalFlag = checkedOutApprovalFlag;
        }

        public Integer getCheckedOutFlag() {
            return PojoUtils.checkResultAsInt(checkedOutFlag);
        }

        public void setCheckedOutFlag(Integer checkedOutFlag) {
            this.checkedOutFlag = checkedOutFlag;
        }

        public String getCheckedInTime() {
            return PojoUtils.checkResult(checkedInTime);
        }

        public void setCheckedInTime(String checkedInTime) {
            this.checkedInTime = checkedInTime;
        }

        public String getCheckedOutTime() {
            return PojoUtils.checkResult(checkedOutTime);
        }

        public void setCheckedOutTime(String checkedOutTime) {
            this.checkedOutTime = checkedOutTime;
        }

        public String getCheckedOutSelfie() {
            return PojoUtils.checkResult(checkedOutSelfie);
        }

        public void setCheckedOutSelfie(String checkedOutSelfie) {
            this.checkedOutSelfie = checkedOutSelfie;
        }

    }

}
