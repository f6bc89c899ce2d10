/*
 * Maps the my-shift reply from JSON through Gson: a status flag, a total, the list of shifts
 * assigned to the user, a list of week labels and a week list typed from WeekShiftResponse.
 * Top-level getters return fields as stored except getWeek, which creates and keeps an empty list
 * when the key was absent. Each assigned-shift entry passes strings through PojoUtils.checkResult
 * and integers through PojoUtils.checkResultAsInt. MyShiftListAdapter reads these getters to build
 * one row per entry, calling isEmpty on the strings and comparing the integers.
 */
package com.lanvitia.peopledesk.teamleader.shiftroaster;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

public class MyShiftResponse {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("total")
    @Expose
    private Integer total;
    /**
     * Left null when the key is absent; unlike week, its getter does not substitute an empty list,
     * so a null check is needed before iterating.
     */
    @SerializedName("employee_shift_assigned_list")
    @Expose
    private List<EmployeeShiftAssignedList> employeeShiftAssignedList = null;
    @SerializedName("week")
    @Expose
    private List<String> week = null;
    @SerializedName("week_list")
    @Expose
    private List<WeekShiftResponse.WeekList> weekList = null;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public List<EmployeeShiftAssignedList> getEmployeeShiftAssignedList() {
        return employeeShiftAssignedList;
    }

    public void setEmployeeShiftAssignedList(List<EmployeeShiftAssignedList> employeeShiftAssignedList) {
        this.employeeShiftAssignedList = employeeShiftAssignedList;
    }

    /**
     * The created list is stored in the field, so items added through the returned list remain in
     * this response.
     */
    public List<String> getWeek() {
        if (week == null)
            week = new ArrayList<>();
        return week;
    }

    public void setWeek(List<String> week) {
        this.week = week;
    }

    public List<WeekShiftResponse.WeekList> getWeekList() {
        return weekList;
    }

    public void setWeekList(List<WeekShiftResponse.WeekList> weekList) {
        this.weekList = weekList;
    }


    /**
     * One assigned shift; it is a non-static inner class, so code constructing it directly needs
     * an outer MyShiftResponse instance.
     */
    public class EmployeeShiftAssignedList {

        @SerializedName("employee_id")
        @Expose
        private Integer employeeId;
        @SerializedName("emp_shift_id")
        @Expose
        private Integer empShiftId;
        @SerializedName("shift_date")
        @Expose
        private String shiftDate;
        @SerializedName("role_id")
        @Expose
        private Integer roleId;
        @SerializedName("role_name")
        @Expose
        private String roleName;
        @SerializedName("branch_id")
        @Expose
        private Integer branchId;
        @SerializedName("branch_name")
        @Expose
        private String branchName;
        /**
         * Read together with approvalFlag by MyShiftListAdapter: 1 with approval 0 or 2 shows a
         * "Mark Unavailable" button, 2 with approval 0 shows "Cancel Request", and 0 with approval
         * 1 shows none and turns the status green.
         */
        @SerializedName("action_type")
        @Expose
        private Integer actionType;
        @SerializedName("shift_id")
        @Expose
        private Integer shiftId;
        @SerializedName("shift_name")
        @Expose
        private String shiftName;
        /**
         * Expected in "HH:mm:ss" form, such as "18:00:00", because MyShiftListAdapter parses it
         * with that pattern before showing "18:00".
         */
        @SerializedName("start_time")
        @Expose
        private String startTime;
        /**
         * May be empty; MyShiftListAdapter then shows only the start time instead of a range.
         */
        @SerializedName("end_time")
        @Expose
        private String endTime;
        @SerializedName("unavailability_flag")
        @Expose
        private Integer unavailabilityFlag;
        @SerializedName("approval_flag")
        @Expose
        private Integer approvalFlag;
        /**
         * A non-empty value makes MyShiftListAdapter show the alert area with this text and keeps
         * the row's bottom area visible.
         */
        @SerializedName("unavailability_status")
        @Expose
        private String unavailabilityStatus;
        @SerializedName("employee_name")
        @Expose
        private String employeeName;

        /**
         * The Integer getters return boxed values, so adapter comparisons such as getActionType()
         * == 1 unbox them.
         */
        public Integer getEmployeeId() {
            return PojoUtils.checkResultAsInt(employeeId);
        }

        public void setEmployeeId(Integer employeeId) {
            this.employeeId = employeeId;
        }

        public String getEmployeeName() {
            return PojoUtils.checkResult(employeeName);
        }

        public void setEmployeeName(String employeeName) {
            this.employeeName = employeeName;
        }


        public Integer getEmpShiftId() {
            return PojoUtils.checkResultAsInt(empShiftId);
        }

        public void setEmpShiftId(Integer empShiftId) {
            this.empShiftId = empShiftId;
        }

        public String getShiftDate() {
            return PojoUtils.checkResult(shiftDate);
        }

        public void setShiftDate(String shiftDate) {
            this.shiftDate = shiftDate;
        }

        public Integer getRoleId() {
            return PojoUtils.checkResultAsInt(roleId);
        }

        public void setRoleId(Integer roleId) {
            this.roleId = roleId;
        }

        public String getRoleName() {
            return PojoUtils.checkResult(roleName);
        }

        public void setRoleName(String roleName) {
            this.roleName = roleName;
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

        public Integer getShiftId() {
            return PojoUtils.checkResultAsInt(shiftId);
        }

        public void setShiftId(Integer shiftId) {
            this.shiftId = shiftId;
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

        public Integer getUnavailabilityFlag() {
            return PojoUtils.checkResultAsInt(unavailabilityFlag);
        }

        public void setUnavailabilityFlag(Integer unavailabilityFlag) {
            this.unavailabilityFlag = unavailabilityFlag;
        }

        public Integer getApprovalFlag() {
            return PojoUtils.checkResultAsInt(approvalFlag);
        }

        public void setApprovalFlag(Integer approvalFlag) {
            this.approvalFlag = approvalFlag;
        }

        public String getUnavailabilityStatus() {
            return PojoUtils.checkResult(unavailabilityStatus);
        }

        public void setUnavailabilityStatus(String unavailabilityStatus) {
            this.unavailabilityStatus = unavailabilityStatus;
        }

        /**
         * Its result is compared with 0, 1 and 2, and with <= 0, when MyShiftListAdapter picks the
         * row's button.
         */
        public Integer getActionType() {
            return PojoUtils.checkResultAsInt(actionType);
        }

        public void setActionType(Integer actionType) {
            this.actionType = actionType;
        }

    }


}
