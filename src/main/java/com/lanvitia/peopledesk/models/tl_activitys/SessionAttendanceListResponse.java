/*
 * Parses a page of employees with pending session attendance, together with what approve and
 * reject actions read. That covers the reason flag, both ListDialogResponse reason lists, the
 * approve-all flag and three confirmation texts. Rows carry only ids, a name and a picture. Many
 * keys accept alternates; when a response holds more than one name for a value, Gson keeps the one
 * it reads last. There are no setters.
 */
package com.lanvitia.peopledesk.models.tl_activitys;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for the list of employees with session attendance waiting for approval. The reason
 * lists and the confirmation texts come with every page; the screen reads them from page 1.
 */
public class SessionAttendanceListResponse {

    @Expose
    @SerializedName("status")
    private Boolean status;

    public Boolean getStatus() {
        return PojoUtils.checkBoolean(status);
    }

    @Expose
    @SerializedName(value = "total", alternate = {"total_count"})
    private Integer total;

    public Integer getTotal() {
        return PojoUtils.checkResultAsInt(total);
    }

    /**
     * Only value 1 makes an approval ask for a reason from getApproval_reasons.
     */
    @Expose
    @SerializedName(value = "get_approval_reason", alternate = {"approval_reason"})
    private Integer approval_reason;

    /**
     * Getter names follow the snake_case field names, so callers use getApproval_reason and
     * getApproval_reasons here rather than the camel-case forms of the sibling models.
     */
    public Integer getApproval_reason() {
        return PojoUtils.checkResultAsInt(approval_reason);
    }

    @Expose
    @SerializedName("approval_reasons")
    private List<ListDialogResponse> approval_reasons = null;

    public List<ListDialogResponse> getApproval_reasons() {
        if (approval_reasons == null) {
            approval_reasons = new ArrayList<>();
        }
        return approval_reasons;
    }

    /**
     * Any of "rejection_reasons", "reject_reasons" or "reasons" fills this list. If several are
     * present, the key read last wins.
     */
    @Expose
    @SerializedName(value = "rejection_reasons", alternate = {"reject_reasons", "reasons"})
    private List<ListDialogResponse> rejection_reasons = null;

    public List<ListDialogResponse> getRejection_reasons() {
        if (rejection_reasons == null) {
            rejection_reasons = new ArrayList<>();
        }
        return rejection_reasons;
    }

    @Expose
    @SerializedName("approve_all_flag")
    private Integer approveAllFlag;

    public Integer getApproveAllFlag() {
        return PojoUtils.checkResultAsInt(approveAllFlag);
    }

    /**
     * Confirmation text for approving every listed employee.
     */
    @Expose
    @SerializedName(value = "approve_all_alert", alternate = {"approve_all_message"})
    private String approveAllMessage;

    public String getApproveAllMessage() {
        return PojoUtils.checkResult(approveAllMessage);
    }

    /**
     * Confirmation texts for approving or rejecting all sessions of one employee.
     */
    @Expose
    @SerializedName("approve_all_employee_message")
    private String approveAllEmployeeMessage;

    public String getApproveAllEmployeeMessage() {
        return PojoUtils.checkResult(approveAllEmployeeMessage);
    }

    @Expose
    @SerializedName("reject_all_employee_message")
    private String rejectAllEmployeeMessage;

    public String getRejectAllEmployeeMessage() {
        return PojoUtils.checkResult(rejectAllEmployeeMessage);
    }

    @Expose
    @SerializedName(value = "employee_list", alternate = {"employee_lists"})
    private List<EmployeeList> employeeLists = null;

    /**
     * Rows under "employee_list" or "employee_lists" land here. A missing key gives a stored empty
     * list, so an empty page simply has no rows.
     */
    public List<EmployeeList> getEmployeeLists() {
        if (employeeLists == null) {
            employeeLists = new ArrayList<>();
        }
        return employeeLists;
    }

    /**
     * One employee with pending session attendance.
     */
    public class EmployeeList {

        /**
         * A numeric record id, separate from the string employeeId below. The two are different
         * values and cannot stand in for each other.
         */
        @Expose
        @SerializedName("id")
        private Integer id;

        public Integer getId() {
            return PojoUtils.checkResultAsInt(id);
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
        @SerializedName("profile_picture")
        private String profilePicture;

        public String getProfilePicture() {
            return PojoUtils.checkResult(profilePicture);
        }
    }
}
