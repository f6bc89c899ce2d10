/*
 * Gson model for pending leave approvals. It has getters but no setters, so its values come only
 * from deserialization. Top-level fields hold the paging total, filter name, approve-all flag and
 * message, two reason-prompt flags, two reason lists and the ApprovalList rows. Several keys
 * accept alternates, so one model reads responses that name the same data differently. Each list
 * getter stores an empty list when its key is absent.
 */
package com.lanvitia.peopledesk.models.tl_activitys;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for the team leader's pending leave approvals, with the reason lists and approve-all
 * settings sent alongside the rows.
 */
public class ApprovalesLeavesResponce {

    @Expose
    @SerializedName("status")
    private Boolean status;

    public Boolean getStatus() {
        return PojoUtils.checkBoolean(status);
    }

    /**
     * The field named total maps the JSON key "total_count", so readers should use getTotal rather
     * than look for a "total" key.
     */
    @Expose
    @SerializedName("total_count")
    private Integer total;

    public Integer getTotal() {
        return PojoUtils.checkResultAsInt(total);
    }

    @Expose
    @SerializedName("filter_name")
    private String filterName;

    public String getFilterName() {
        return PojoUtils.checkResult(filterName);
    }

    @Expose
    @SerializedName("approve_all_flag")
    private Integer approveAllFlag;

    public Integer getApproveAllFlag() {
        return PojoUtils.checkResultAsInt(approveAllFlag);
    }

    /**
     * Gson reads either "approve_all_alert" or "approve_all_message" into this field. If both
     * appear in one object, the one parsed last wins, and serialization writes
     * "approve_all_alert".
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
    private Integer getApprovalReasonFlag;

    /**
     * The accessor name repeats "get" because the field itself is named getApprovalReasonFlag.
     */
    public Integer getGetApprovalReasonFlag() {
        return PojoUtils.checkResultAsInt(getApprovalReasonFlag);
    }

    /**
     * Value 1 shows the backup resource prompt before a leave is approved.
     */
    @Expose
    @SerializedName("leave_bre_flag")
    private Integer leaveBreFlag;

    public Integer getLeaveBreFlag() {
        return PojoUtils.checkResultAsInt(leaveBreFlag);
    }

    /**
     * Rejection reasons offered in the list dialog.
     */
    @Expose
    @SerializedName(value = "reasons", alternate = {"reaons", "reject_reason"})
    private List<ListDialogResponse> reasons = null;

    /**
     * Filled from "reasons", "reaons" or "reject_reason". The misspelled alternate is matched
     * literally, so it must stay as written.
     */
    public List<ListDialogResponse> getReasons() {
        if (reasons == null) {
            reasons = new ArrayList<>();
        }
        return reasons;
    }

    @Expose
    @SerializedName("approval_reasons")
    private List<ListDialogResponse> approvalReasons = null;

    /**
     * Kept apart from the rejection reasons: these are the choices the approval reason flag points
     * to.
     */
    public List<ListDialogResponse> getApprovalReasons() {
        if (approvalReasons == null) {
            approvalReasons = new ArrayList<>();
        }
        return approvalReasons;
    }

    /**
     * Rows may arrive as "approval_list" or "approval_filterlist", and either key fills this same
     * list.
     */
    @Expose
    @SerializedName(value = "approval_list", alternate = {"approval_filterlist"})
    private List<ApprovalList> approvalList = null;

    /**
     * The empty list created here is stored, so adding or removing rows through the returned
     * reference changes this response.
     */
    public List<ApprovalList> getApprovalList() {
        if (approvalList == null) {
            approvalList = new ArrayList<>();
        }
        return approvalList;
    }

    /**
     * One pending leave or leave cancellation request. Serializable so it can travel in an Intent.
     */
    public class ApprovalList implements Serializable {

        @Expose
        @SerializedName("id")
        private Integer id;

        public Integer getId() {
            return PojoUtils.checkResultAsInt(id);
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
        @SerializedName("profile_picture")
        private String profilePicture;

        public String getProfilePicture() {
            return PojoUtils.checkResult(profilePicture);
        }

        @Expose
        @SerializedName("branch_name")
        private String branchName;

        public String getBranchName() {
            return PojoUtils.checkResult(branchName);
        }

        @Expose
        @SerializedName("leave_type_name")
        private String leaveTypeName;

        public String getLeaveTypeName() {
            return PojoUtils.checkResult(leaveTypeName);
        }

        /**
         * "cancel approval" for a cancellation request; the screens send it back with the action.
         */
        @Expose
        @SerializedName("approval_type")
        private String approvalType;

        public String getApprovalType() {
            return PojoUtils.checkResult(approvalType);
        }

        /**
         * yyyy-MM-dd, as the adapter parses it.
         */
        @Expose
        @SerializedName(value = "from_date", alternate = {"start_date"})
        private String fromDate;

        /**
         * Filled from "from_date" or its alternate "start_date". toDate below has no alternate
         * key.
         */
        public String getFromDate() {
            return PojoUtils.checkResult(fromDate);
        }

        @Expose
        @SerializedName("to_date")
        private String toDate;

        public String getToDate() {
            return PojoUtils.checkResult(toDate);
        }

        /**
         * Only 1 offers accept and reject.
         */
        @Expose
        @SerializedName("active_flag")
        private Integer activeFlag;

        public Integer getActiveFlag() {
            return PojoUtils.checkResultAsInt(activeFlag);
        }
    }
}
