/*
 * Carries a retail task list response: the task rows, reject reasons and task types shown in
 * dialogs, a total, several integer flags, a status and message, and one AttendanceInfo block of
 * check-in and check-out flags. Gson binds fields by their @SerializedName keys. Every numeric
 * field is a boxed Integer, so a missing key leaves null rather than 0. The list and
 * AttendanceInfo getters build and keep an empty value on first access when null. Every other
 * getter except getStatus returns its field through PojoUtils.checkResult or checkResultAsInt, and
 * getStatus returns the stored Boolean unchanged.
 */
package com.lanvitia.peopledesk.models.taskretail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;

import java.util.ArrayList;
import java.util.List;

public class TaskRetailListResponse {

    /**
     * The key "task_lists" holds the task rows; the getter swaps a missing list for a stored empty
     * one.
     */
    @Expose
    @SerializedName("task_lists")
    private List<TaskList> taskLists = null;
    @Expose
    @SerializedName("reject_reasons")
    private List<ListDialogResponse> rejectReasons;
    /**
     * A boxed Integer. If the key is absent the field stays null, and getTotal returns whatever
     * PojoUtils.checkResultAsInt makes of that null.
     */
    @Expose
    @SerializedName("total")
    private Integer total;
    @Expose
    @SerializedName("task_type_list")
    private List<ListDialogResponse> taskTypeList = null;
    /**
     * A boxed Boolean with no fallback in its getter, so it is null when the payload omits
     * "status".
     */
    @Expose
    @SerializedName("status")
    private Boolean status;
    @Expose
    @SerializedName("reject_task_flag")
    private Integer rejectTaskFlag;
    @Expose
    @SerializedName("restrict_perform_task")
    private Integer restrictPerformTask;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("add_task_flag")
    private Integer addTaskFlag;
    /**
     * The key "attendance_info" holds a single object despite the plural field name.
     */
    @Expose
    @SerializedName("attendance_info")
    private AttendanceInfo attendanceInfos;

    public List<ListDialogResponse> getRejectReasons() {
        if (rejectReasons == null){
            rejectReasons = new ArrayList<>();
        }
        return rejectReasons;
    }

    public void setRejectReasons(List<ListDialogResponse> rejectReasons) {
        this.rejectReasons = rejectReasons;
    }

    /**
     * Getters typed Integer return the result of PojoUtils.checkResultAsInt, and assigning them to
     * an int unboxes that result.
     */
    public Integer getRejectTaskFlag() {
        return PojoUtils.checkResultAsInt(rejectTaskFlag);
    }

    public void setRejectTaskFlag(Integer rejectTaskFlag) {
        this.rejectTaskFlag = rejectTaskFlag;
    }

    public String getMessage() {
        return PojoUtils.checkResult(message);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getRestrictPerformTask() {
        return PojoUtils.checkResultAsInt(restrictPerformTask);
    }

    public void setRestrictPerformTask(Integer restrictPerformTask) {
        this.restrictPerformTask = restrictPerformTask;
    }

    /**
     * Returns the field as stored. Calling if (getStatus()) on a response without "status" unboxes
     * null and throws NullPointerException.
     */
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * Stores an empty ArrayList on first access, so the result is never null and each call returns
     * the same list. Changes to that list stay on this object until setTaskLists replaces it.
     */
    public List<TaskList> getTaskLists() {
        if (taskLists == null){
            taskLists = new ArrayList<>();
        }
        return taskLists;
    }

    public void setTaskLists(List<TaskList> taskLists) {
        this.taskLists = taskLists;
    }

    public Integer getTotal() {
        return PojoUtils.checkResultAsInt(total);
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    /**
     * Like the list getters, a missing block becomes a stored, empty AttendanceInfo whose Integer
     * fields stay null until set.
     */
    public AttendanceInfo getAttendanceInfos() {
        if (attendanceInfos == null) {
            attendanceInfos = new AttendanceInfo();
        }
        return attendanceInfos;
    }

    public void setAttendanceInfos(AttendanceInfo attendanceInfos) {
        this.attendanceInfos = attendanceInfos;
    }

    public Integer getAddTaskFlag() {
        return PojoUtils.checkResultAsInt(addTaskFlag);
    }

    public void setAddTaskFlag(Integer addTaskFlag) {
        this.addTaskFlag = addTaskFlag;
    }

    public List<ListDialogResponse> getTaskTypeList() {
        if (taskTypeList == null){
            taskTypeList = new ArrayList<>();
        }

        return taskTypeList;
    }

    public void setTaskTypeList(List<ListDialogResponse> taskTypeList) {
        this.taskTypeList = taskTypeList;
    }

    /**
     * One task row. Its Integer flags are null when their keys are absent, and its id is held as a
     * String, so a numeric JSON id is read as its text.
     */
    public class TaskList {
        @Expose
        @SerializedName("is_employee_added_flag")
        private Integer isEmployeeAddedFlag;
        @Expose
        @SerializedName("task_comment")
        private String taskComment;
        /**
         * checkedInFlag is a String, while the similar checkInFlag below is an Integer. They map
         * to different keys, "checked_in_flag" and "check_in_flag", and are read separately.
         */
        @Expose
        @SerializedName("checked_in_flag")
        private String checkedInFlag;
        @Expose
        @SerializedName("check_in_location_flag")
        private Integer checkInLocationFlag;
        @Expose
        @SerializedName("check_out_location_flag")
        private Integer checkOutLocationFlag;
        @Expose
        @SerializedName("check_in_selfie_flag")
        private Integer checkInSelfieFlag;
        @Expose
        @SerializedName("check_out_selfie_flag")
        private Integer checkOutSelfieFlag;
        @Expose
        @SerializedName("check_out_flag")
        private Integer checkOutFlag;
        @Expose
        @SerializedName("check_in_flag")
        private Integer checkInFlag;
        /**
         * The completion state is an Integer; no set of values is enforced here, and a missing key
         * leaves null.
         */
        @Expose
        @SerializedName("task_completion_status")
        private Integer taskCompletionStatus;
        @Expose
        @SerializedName("task_contact_name")
        private String taskContactName;
        @Expose
        @SerializedName("task_contact_no")
        private String taskContactNo;
        /**
         * The field spelled taskAdress, with accessors getTaskAdress and setTaskAdress, maps to
         * the key "task_address". The annotation, not the field name, decides the key, so renaming
         * only the field keeps parsing intact.
         */
        @Expose
        @SerializedName("task_address")
        private String taskAdress;
        @Expose
        @SerializedName("task_type_name")
        private String taskTypeName;
        @Expose
        @SerializedName("task_name")
        private String taskName;
        @Expose
        @SerializedName("id")
        private String id;

        public String getId() {
            return PojoUtils.checkResult(id);
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTaskName() {
            return PojoUtils.checkResult(taskName);
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }

        public String getTaskTypeName() {
            return PojoUtils.checkResult(taskTypeName);
        }

        public void setTaskTypeName(String taskTypeName) {
            this.taskTypeName = taskTypeName;
        }

        public String getTaskAdress() {
            return PojoUtils.checkResult(taskAdress);
        }

        public void setTaskAdress(String taskAdress) {
            this.taskAdress = taskAdress;
        }

        public String getTaskContactNo() {
            return PojoUtils.checkResult(taskContactNo);
        }

        public void setTaskContactNo(String taskContactNo) {
            this.taskContactNo = taskContactNo;
        }

        public String getTaskContactName() {
            return PojoUtils.checkResult(taskContactName);
        }

        public void setTaskContactName(String taskContactName) {
            this.taskContactName = taskContactName;
        }

        public Integer getTaskCompletionStatus() {
            return PojoUtils.checkResultAsInt(taskCompletionStatus);
        }

        public void setTaskCompletionStatus(Integer taskCompletionStatus) {
            this.taskCompletionStatus = taskCompletionStatus;
        }

        public Integer getCheckInFlag() {
            return PojoUtils.checkResultAsInt(checkInFlag);
        }

        public void setCheckInFlag(Integer checkInFlag) {
            this.checkInFlag = checkInFlag;
        }

        public Integer getCheckOutFlag() {
            return PojoUtils.checkResultAsInt(checkOutFlag);
        }

        public void setCheckOutFlag(Integer checkOutFlag) {
            this.checkOutFlag = checkOutFlag;
        }

        public Integer getCheckInSelfieFlag() {
            return PojoUtils.checkResultAsInt(checkInSelfieFlag);
        }

        public void setCheckInSelfieFlag(Integer checkInSelfieFlag) {
            this.checkInSelfieFlag = checkInSelfieFlag;
        }

        public Integer getCheckOutSelfieFlag() {
            return PojoUtils.checkResultAsInt(checkOutSelfieFlag);
        }

        public void setCheckOutSelfieFlag(Integer checkOutSelfieFlag) {
            this.checkOutSelfieFlag = checkOutSelfieFlag;
        }

        public Integer getCheckInLocationFlag() {
            return PojoUtils.checkResultAsInt(checkInLocationFlag);
        }

        public void setCheckInLocationFlag(Integer checkInLocationFlag) {
            this.checkInLocationFlag = checkInLocationFlag;
        }

        public Integer getCheckOutLocationFlag() {
            return PojoUtils.checkResultAsInt(checkOutLocationFlag);
        }

        public void setCheckOutLocationFlag(Integer checkOutLocationFlag) {
            this.checkOutLocationFlag = checkOutLocationFlag;
        }

        public String getCheckedInFlag() {
            return PojoUtils.checkResult(checkedInFlag);
        }

        public void setCheckedInFlag(String checkedInFlag) {
            this.checkedInFlag = checkedInFlag;
        }

        public String getTaskComment() {
            return PojoUtils.checkResult(taskComment);
        }

        public void setTaskComment(String taskComment) {
            this.taskComment = taskComment;
        }

        public Integer getIsEmployeeAddedFlag() {
            return PojoUtils.checkResultAsInt(isEmployeeAddedFlag);
        }

        public void setIsEmployeeAddedFlag(Integer isEmployeeAddedFlag) {
            this.isEmployeeAddedFlag = isEmployeeAddedFlag;
        }
    }

    /**
     * Holds the same six check-in and check-out flags that each TaskList row also carries, under
     * identical JSON keys, but for the response as a whole.
     */
    public class AttendanceInfo {

        @Expose
        @SerializedName("check_in_flag")
        private Integer checkInFlag;

        /**
         * The field and its accessors are spelled checOutFlag, getChecOutFlag and setChecOutFlag,
         * while the key is "check_out_flag"; callers must use this spelling.
         */
        @Expose
        @SerializedName("check_out_flag")
        private Integer checOutFlag;

        @Expose
        @SerializedName("check_in_selfie_flag")
        private Integer checkInSelfieFlag;

        @Expose
        @SerializedName("check_out_selfie_flag")
        private Integer checkOutSelfieFlag;

        @Expose
        @SerializedName("check_in_location_flag")
        private Integer checkInLocationFlag;

        @Expose
        @SerializedName("check_out_location_flag")
        private Integer checkOutLocationFlag;

        /**
         * Each getter in this class passes its nullable Integer to PojoUtils.checkResultAsInt, and
         * none of them caches or replaces the stored value.
         */
        public Integer getCheckInFlag() {
            return PojoUtils.checkResultAsInt(checkInFlag);
        }

        public void setCheckInFlag(Integer checkInFlag) {
            this.checkInFlag = checkInFlag;
        }

        public Integer getChecOutFlag() {
            return PojoUtils.checkResultAsInt(checOutFlag);
        }

        public void setChecOutFlag(Integer checOutFlag) {
            this.checOutFlag = checOutFlag;
        }

        public Integer getCheckInSelfieFlag() {
            return PojoUtils.checkResultAsInt(checkInSelfieFlag);
        }

        public void setCheckInSelfieFlag(Integer checkInSelfieFlag) {
            this.checkInSelfieFlag = checkInSelfieFlag;
        }

        public Integer getCheckOutSelfieFlag() {
            return PojoUtils.checkResultAsInt(checkOutSelfieFlag);
        }

        public void setCheckOutSelfieFlag(Integer checkOutSelfieFlag) {
            this.checkOutSelfieFlag = checkOutSelfieFlag;
        }

        public Integer getCheckInLocationFlag() {
            return PojoUtils.checkResultAsInt(checkInLocationFlag);
        }

        public void setCheckInLocationFlag(Integer checkInLocationFlag) {
            this.checkInLocationFlag = checkInLocationFlag;
        }

        public Integer getCheckOutLocationFlag() {
            return PojoUtils.checkResultAsInt(checkOutLocationFlag);
        }

        public void setCheckOutLocationFlag(Integer checkOutLocationFlag) {
            this.checkOutLocationFlag = checkOutLocationFlag;
        }
    }
}
