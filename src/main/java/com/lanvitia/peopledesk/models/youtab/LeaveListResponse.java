/*
 * Maps a JSON response body onto Java fields through Gson's @SerializedName keys. The top-level
 * object carries a status flag, a list of PendingList records, a total count, two lists of lookup
 * entries, several integer flags and four date strings. Most scalar getters pass the stored value
 * through PojoUtils.checkResult or checkResultAsInt instead of returning it raw, while getStatus
 * returns the raw Boolean. The three list getters create and store an empty ArrayList when the
 * field is null. Reading a list therefore fills the field as a side effect, and later additions to
 * the returned list land in this object.
 */
package com.lanvitia.peopledesk.models.youtab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;

import java.util.ArrayList;
import java.util.List;

public class LeaveListResponse {

    @SerializedName("status")
    @Expose
    private Boolean status;

    /**
     * Starts null and stays null if the key is missing from the JSON. getLeaveTypeCount replaces
     * null with an empty list on first read, so code that touches the field directly must still
     * handle null.
     */
    @SerializedName("leave_type_count")
    @Expose
    private List<HorizontalCountResponse> leaveTypeCount = null;

    @SerializedName("half_day_flag")
    @Expose
    private Integer halfDayFlag;

    /**
     * Distinct from PendingList.leaveType, which holds a single Integer per record. This one is a
     * list of ListDialogResponse entries taken from the same key name at the top level.
     */
    @SerializedName("leave_type")
    @Expose
    private List<ListDialogResponse> leaveType = null;

    /**
     * Reads a field that is declared further down the class, which Java allows for instance fields
     * used inside methods. The value goes through PojoUtils.checkResultAsInt rather than being
     * returned raw.
     */
    public Integer getLeaveBreFlag() {
        return PojoUtils.checkResultAsInt(leaveBreFlag);
    }

    public void setLeaveBreFlag(Integer leaveBreFlag) {
        this.leaveBreFlag = leaveBreFlag;
    }


    @SerializedName("leave_bre_flag")
    @Expose
    private Integer leaveBreFlag;

    /**
     * Kept as the raw string from the JSON, and this class does no parsing or format check on it.
     * Any date handling belongs to the caller.
     */
    @SerializedName("regularize_start_date")
    @Expose
    private String regularizeStartDate;

    @SerializedName("regularize_end_date")
    @Expose
    private String regularizeEndDate;

    public String getRegularizeStartDate() {
        return PojoUtils.checkResult(regularizeStartDate);
    }

    public void setRegularizeStartDate(String regularizeStartDate) {
        this.regularizeStartDate = regularizeStartDate;
    }

    public String getRegularizeEndDate() {
        return PojoUtils.checkResult(regularizeEndDate);
    }

    public void setRegularizeEndDate(String regularizeEndDate) {
        this.regularizeEndDate = regularizeEndDate;
    }

    @SerializedName("attendance_end_cycle")
    @Expose
    private String attendanceEndCycle;

    @SerializedName("attendance_start_cycle")
    @Expose
    private String attendanceStartCycle;

    public String getAttendanceEndCycle() {
        return PojoUtils.checkResult(attendanceEndCycle);
    }

    public String getAttendanceStartCycle() {
        return PojoUtils.checkResult(attendanceStartCycle);
    }

    /**
     * Lazily swaps a null field for a new empty ArrayList and keeps it, so repeated calls return
     * the same list instance. setLeaveType(null) puts the field back to null until the next read.
     */
    public List<ListDialogResponse> getLeaveType() {
        if (leaveType == null){
            leaveType = new ArrayList<>();
        }
        return leaveType;
    }

    public List<HorizontalCountResponse> getLeaveTypeCount() {
        if (leaveTypeCount == null){
            leaveTypeCount = new ArrayList<>();
        }
        return leaveTypeCount;
    }

    @SerializedName("list")
    @Expose
    private List<PendingList> list = null;

    /**
     * Gson accepts either total_count or total as the key for this field. When the object is
     * written back out, it uses total_count.
     */
    @SerializedName(value = "total_count", alternate = "total")
    @Expose
    private Integer totalCount;

    /**
     * Follows the same lazy empty-list rule as getLeaveType. An absent list key yields an empty,
     * mutable list rather than null, so loops over the result need no null check.
     */
    public List<PendingList> getList() {
        if (list == null){
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * Unlike the other getters, returns the field untouched. A response without a status key
     * yields null, and unboxing that into a boolean throws NullPointerException.
     */
    public Boolean getStatus() {
        return status;
    }

    public Integer getTotalCount() {
        return PojoUtils.checkResultAsInt(totalCount);
    }

    public void setAttendanceEndCycle(String attendanceEndCycle) {
        this.attendanceEndCycle = attendanceEndCycle;
    }

    public void setAttendanceStartCycle(String attendanceStartCycle) {
        this.attendanceStartCycle = attendanceStartCycle;
    }

    public void setLeaveType(List<ListDialogResponse> leaveType) {
        this.leaveType = leaveType;
    }

    public void setLeaveTypeCount(List<HorizontalCountResponse> leaveTypeCount) {
        this.leaveTypeCount = leaveTypeCount;
    }

    public void setList(List<PendingList> list) {
        this.list = list;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * One record of the list key. As a non-static inner class, each instance holds a reference to
     * an enclosing LeaveListResponse, so creating one from outside needs an outer instance, as in
     * response.new PendingList().
     */
    public class PendingList {

        @SerializedName("id")
        @Expose
        private Integer id;

        @SerializedName("employee_id")
        @Expose
        private Integer employeeId;

        @SerializedName("leave_type")
        @Expose
        private Integer leaveType;

        @SerializedName("leave_type_name")
        @Expose
        private String leaveTypeName;

        @SerializedName("from_date")
        @Expose
        private String fromDate;

        @SerializedName("to_date")
        @Expose
        private String toDate;

        /**
         * Held as a String, so whatever text the JSON carries is kept as is. Any arithmetic on the
         * day count needs an explicit parse by the caller.
         */
        @SerializedName("no_of_days")
        @Expose
        private String noOfDays;

        @SerializedName("reason")
        @Expose
        private String reason;

        @SerializedName("customer_id")
        @Expose
        private String customerId;

        @SerializedName("created_at")
        @Expose
        private String createdAt;

        @SerializedName("updated_at")
        @Expose
        private String updatedAt;

        @SerializedName("created_by")
        @Expose
        private String createdBy;

        @SerializedName("modified_by")
        @Expose
        private String modifiedBy;

        @SerializedName("all_date")
        @Expose
        private String allDate;

        @SerializedName("approval_flag")
        @Expose
        private Integer approvalFlag;

        @SerializedName("is_half_day_flag")
        @Expose
        private Integer isHalfDayFlag;

        public String getAllDate() {
            return PojoUtils.checkResult(allDate);
        }

        /**
         * Integer flags in this record are read through checkResultAsInt rather than returned raw.
         * The same holds for id, employeeId, leaveType and isHalfDayFlag.
         */
        public Integer getApprovalFlag() {
            return PojoUtils.checkResultAsInt(approvalFlag);
        }

        public String getCreatedAt() {
            return PojoUtils.checkResult(createdAt);
        }

        public String getCreatedBy() {
            return PojoUtils.checkResult(createdBy);
        }

        public String getCustomerId() {
            return PojoUtils.checkResult(customerId);
        }

        public Integer getEmployeeId() {
            return PojoUtils.checkResultAsInt(employeeId);
        }

        public String getFromDate() {
            return PojoUtils.checkResult(fromDate);
        }

        public Integer getId() {
            return PojoUtils.checkResultAsInt(id);
        }

        public Integer getIsHalfDayFlag() {
            return PojoUtils.checkResultAsInt(isHalfDayFlag);
        }

        public Integer getLeaveType() {
            return PojoUtils.checkResultAsInt(leaveType);
        }

        public String getLeaveTypeName() {
            return PojoUtils.checkResult(leaveTypeName);
        }

        public Object getModifiedBy() {
            return PojoUtils.checkResult(modifiedBy);
        }

        public String getNoOfDays() {
            return PojoUtils.checkResult(noOfDays);
        }

        public String getReason() {
            return PojoUtils.checkResult(reason);
        }

        public String getToDate() {
            return PojoUtils.checkResult(toDate);
        }

        public String getUpdatedAt() {
            return PojoUtils.checkResult(updatedAt);
        }

        public void setAllDate(String allDate) {
            this.allDate = allDate;
        }

        public void setApprovalFlag(Integer approvalFlag) {
            this.approvalFlag = approvalFlag;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public void setCreatedBy(String createdBy) {
            this.createdBy = createdBy;
        }

        public void setCustomerId(String customerId) {
            this.customerId = customerId;
        }

        public void setEmployeeId(Integer employeeId) {
            this.employeeId = employeeId;
        }

        public void setFromDate(String fromDate) {
            this.fromDate = fromDate;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setIsHalfDayFlag(Integer isHalfDayFlag) {
            this.isHalfDayFlag = isHalfDayFlag;
        }

        public void setLeaveType(Integer leaveType) {
            this.leaveType = leaveType;
        }

        public void setLeaveTypeName(String leaveTypeName) {
            this.leaveTypeName = leaveTypeName;
        }

        public void setModifiedBy(String modifiedBy) {
            this.modifiedBy = modifiedBy;
        }

        public void setNoOfDays(String noOfDays) {
            this.noOfDays = noOfDays;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setToDate(String toDate) {
            this.toDate = toDate;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }

    }

    /**
     * Read through checkResultAsInt like the other integer flags. This top-level halfDayFlag is
     * separate from each PendingList's isHalfDayFlag, and neither is derived from the other here.
     */
    public Integer getHalfDayFlag() {
        return PojoUtils.checkResultAsInt(halfDayFlag);
    }

    public void setHalfDayFlag(Integer halfDayFlag) {
        this.halfDayFlag = halfDayFlag;
    }
}
