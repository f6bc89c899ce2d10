/*
 * Gson models for the approval-log response. The outer type keeps the log payload as an untyped
 * JsonObject, so callers convert its contents into DetailsData entries themselves. DetailsData
 * maps one log entry: either a header carrying an employee name, or an approval step with flags,
 * workflow level, manager and reviewer. Every DetailsData getter passes its raw field through a
 * PojoUtils check. The adapter relies on getType, getApprovalFlag, getAutoApprovalFlag and
 * getReviewedByName to choose what to draw.
 */
package com.lanvitia.peopledesk.mytab.approvallog;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

public class AttendanceApprovalLogResponse {

    @SerializedName("status")
    @Expose
    private Boolean status;
    /**
     * Stored as a raw JsonObject rather than a typed list, which leaves interpreting the structure
     * of the logs to the caller.
     */
    @SerializedName("approval_logs")
    @Expose
    private JsonObject approvalLogs;

    public Boolean getStatus() {
        return PojoUtils.checkBoolean(status);
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }


    /**
     * Replaces a missing payload with an empty object and stores it. Callers therefore never
     * receive null here, and repeated calls return the same instance.
     */
    public JsonObject getApprovalLogs() {
        if(approvalLogs==null){
            approvalLogs = new JsonObject();
        }
        return approvalLogs;
    }

    public void setApprovalLogs(JsonObject approvalLogs) {
        this.approvalLogs = approvalLogs;
    }


    /**
     * One approval-log entry. A type of "header" marks a group heading, and any other value is
     * drawn by the adapter as an approval step.
     */
    public class DetailsData {
        @SerializedName("request_id")
        @Expose
        private Integer requestId;
        /**
         * The adapter compares this exactly against "header" to pick the row kind.
         */
        @SerializedName("type")
        @Expose
        private String type;
        /**
         * The adapter reads 0 as pending, 1 as approved and 2 as rejected.
         */
        @SerializedName("approval_flag")
        @Expose
        private Integer approvalFlag;
        @SerializedName("approval_level")
        @Expose
        private Integer approvalLevel;
        @SerializedName("updated_at")
        @Expose
        private String updatedAt;
        /**
         * Read together with approvalFlag: 1 alongside an approved flag marks an automatic
         * approval, and 2 alongside a rejected flag marks an automatic rejection.
         */
        @SerializedName("auto_approval_flag")
        @Expose
        private Integer autoApprovalFlag;
        @SerializedName("employee_id")
        @Expose
        private Integer employeeId;
        @SerializedName("attendance_date")
        @Expose
        private String attendanceDate;
        @SerializedName("manager_id")
        @Expose
        private Integer managerId;
        @SerializedName("reviewed_by")
        @Expose
        private Integer reviewedBy;
        @SerializedName("approved_at")
        @Expose
        private Object approvedAt;
        /**
         * Shown unchanged as the step's level label.
         */
        @SerializedName("approval_workflow_level")
        @Expose
        private String approvalWorkflowLevel;
        /**
         * Supplies the text of header rows.
         */
        @SerializedName("employee_name")
        @Expose
        private String employeeName;
        /**
         * An empty value hides the reviewer line in the adapter.
         */
        @SerializedName("reviewed_by_name")
        @Expose
        private String reviewedByName;
        /**
         * Shown as the approver name on a step row.
         */
        @SerializedName("manager_name")
        @Expose
        private String managerName;
        @SerializedName("check_in_out_action")
        @Expose
        private Integer checkInOutAction;

        public Integer getManagerId() {
            return PojoUtils.checkResultAsInt(managerId);
        }

        public void setManagerId(Integer managerId) {
            this.managerId = managerId;
        }

        public Integer getRequestId() {
            return PojoUtils.checkResultAsInt(requestId);
        }

        public void setRequestId(Integer requestId) {
            this.requestId = requestId;
        }


        /**
         * The adapter calls equals on this result directly to choose between header and step rows.
         */
        public String getType() {
            return PojoUtils.checkResult(type);
        }

        public void setType(String type) {
            this.type = type;
        }


        /**
         * The adapter compares this result with 0, 1 and 2 to pick the status label and colour.
         */
        public Integer getApprovalFlag() {
            return PojoUtils.checkResultAsInt(approvalFlag);
        }

        public void setApprovalFlag(Integer approvalFlag) {
            this.approvalFlag = approvalFlag;
        }


        public Integer getApprovalLevel() {
            return PojoUtils.checkResultAsInt(approvalLevel);
        }

        public void setApprovalLevel(Integer approvalLevel) {
            this.approvalLevel = approvalLevel;
        }


        public String getUpdatedAt() {
            return PojoUtils.checkResult(updatedAt);
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }


        /**
         * The adapter consults this only after the approval flag is 1 or 2.
         */
        public Integer getAutoApprovalFlag() {
            return PojoUtils.checkResultAsInt(autoApprovalFlag);
        }

        public void setAutoApprovalFlag(Integer autoApprovalFlag) {
            this.autoApprovalFlag = autoApprovalFlag;
        }


        public Integer getEmployeeId() {
            return PojoUtils.checkResultAsInt(employeeId);
        }

        public void setEmployeeId(Integer employeeId) {
            this.employeeId = employeeId;
        }


        public String getAttendanceDate() {
            return PojoUtils.checkResult(attendanceDate);
        }

        public void setAttendanceDate(String attendanceDate) {
            this.attendanceDate = attendanceDate;
        }


        public Integer getReviewedBy() {
            return PojoUtils.checkResultAsInt(reviewedBy);
        }

        public void setReviewedBy(Integer reviewedBy) {
            this.reviewedBy = reviewedBy;
        }


        public String getApprovalWorkflowLevel() {
            return PojoUtils.checkResult(approvalWorkflowLevel);
        }

        public void setApprovalWorkflowLevel(String approvalWorkflowLevel) {
            this.approvalWorkflowLevel = approvalWorkflowLevel;
        }


        /**
         * The adapter calls isEmpty on this result directly to decide whether the reviewer line is
         * shown.
         */
        public String getReviewedByName() {
            return PojoUtils.checkResult(reviewedByName);
        }

        public void setReviewedByName(String reviewedByName) {
            this.reviewedByName = reviewedByName;
        }


        public String getEmployeeName() {
            return PojoUtils.checkResult(employeeName);
        }

        public void setEmployeeName(String employeeName) {
            this.employeeName = employeeName;
        }


        public String getManagerName() {
            return PojoUtils.checkResult(managerName);
        }

        public void setManagerName(String managerName) {
            this.managerName = managerName;
        }

        public Integer getCheckInOutAction() {
            return PojoUtils.checkResultAsInt(checkInOutAction);
        }

        public void setCheckInOutAction(Integer checkInOutAction) {
            this.checkInOutAction = checkInOutAction;
        }

    }

}
