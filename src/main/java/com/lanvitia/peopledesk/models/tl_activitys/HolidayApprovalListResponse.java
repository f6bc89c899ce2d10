/*
 * Deserializes both the holiday-off approval list and a single request's detail into one model:
 * response flags and texts, rejection reasons, and two lists of the same row type. Gson fills
 * fields by key, several of them with alternates. Getters pass scalars through PojoUtils and
 * replace absent lists with stored empty ones. A list reply therefore leaves approvalDetail empty,
 * and a detail reply leaves approvalFilterlist empty rather than null. Rows implement
 * Serializable; the outer response class does not.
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
 * Gson model for the holiday-off approval list and its detail call. The list screen reads
 * approvalFilterlist and the detail dialog reads the first row of approvalDetail; both hold the same
 * row type.
 */
public class HolidayApprovalListResponse {

    @Expose
    @SerializedName("status")
    private Boolean status;

    public Boolean getStatus() {
        return PojoUtils.checkBoolean(status);
    }

    /**
     * Only "total_count" is read. Unlike the market-off model there is no "total" alternate, so a
     * reply that uses "total" leaves this field null.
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
     * Either key fills the message. Serialization writes "approve_all_alert".
     */
    @Expose
    @SerializedName(value = "approve_all_alert", alternate = {"approve_all_message"})
    private String approveAllMessage;

    public String getApproveAllMessage() {
        return PojoUtils.checkResult(approveAllMessage);
    }

    /**
     * Rejection reasons offered in the list dialog.
     */
    @Expose
    @SerializedName(value = "reaons", alternate = {"reject_reason"})
    private List<ListDialogResponse> reaons = null;

    public List<ListDialogResponse> getReaons() {
        if (reaons == null) {
            reaons = new ArrayList<>();
        }
        return reaons;
    }

    /**
     * Either "approval_filterlist" or "approval_list" fills the rows. The getter stores an empty
     * list when both are missing.
     */
    @Expose
    @SerializedName(value = "approval_filterlist", alternate = {"approval_list"})
    private List<ApprovalFilterlist> approvalFilterlist = null;

    public List<ApprovalFilterlist> getApprovalFilterlist() {
        if (approvalFilterlist == null) {
            approvalFilterlist = new ArrayList<>();
        }
        return approvalFilterlist;
    }

    /**
     * Parses "approval_detail" or "approval_details". An empty result from the getter means
     * neither key held a row, so code that takes element 0 has to check the size first.
     */
    @Expose
    @SerializedName(value = "approval_detail", alternate = {"approval_details"})
    private List<ApprovalFilterlist> approvalDetail = null;

    public List<ApprovalFilterlist> getApprovalDetail() {
        if (approvalDetail == null) {
            approvalDetail = new ArrayList<>();
        }
        return approvalDetail;
    }

    /**
     * One holiday-off request.
     */
    public class ApprovalFilterlist implements Serializable {

        /**
         * Numeric key of the request, separate from the two string ids below.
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

        /**
         * Shown after the "Emp Id" label. Separate from employeeId.
         */
        @Expose
        @SerializedName("emp_id")
        private String empId;

        public String getEmpId() {
            return PojoUtils.checkResult(empId);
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

        /**
         * yyyy-MM-dd, as the adapter and the detail dialog parse it.
         */
        @Expose
        @SerializedName(value = "from_date", alternate = {"start_date"})
        private String fromDate;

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
         * Kept as a string, not a number. The model does no arithmetic on the dates.
         */
        @Expose
        @SerializedName("no_of_days")
        private String noOfDays;

        public String getNoOfDays() {
            return PojoUtils.checkResult(noOfDays);
        }

        @Expose
        @SerializedName("city_name")
        private String cityName;

        public String getCityName() {
            return PojoUtils.checkResult(cityName);
        }

        @Expose
        @SerializedName("reason")
        private String reason;

        public String getReason() {
            return PojoUtils.checkResult(reason);
        }

        /**
         * The field name differs from its key. It holds the row-level "reject_reason" string, not
         * the top-level list of the same key.
         */
        @Expose
        @SerializedName("reject_reason")
        private String rejectionReason;

        public String getRejectionReason() {
            return PojoUtils.checkResult(rejectionReason);
        }

        /**
         * Only 1 means the request can still be acted on.
         */
        @Expose
        @SerializedName("active_flag")
        private Integer activeFlag;

        public Integer getActiveFlag() {
            return PojoUtils.checkResultAsInt(activeFlag);
        }

        /**
         * 0 while pending; any other value shows the decision label instead of the actions.
         */
        @Expose
        @SerializedName("approval_flag")
        private Integer approvalFlag;

        public Integer getApprovalFlag() {
            return PojoUtils.checkResultAsInt(approvalFlag);
        }

        @Expose
        @SerializedName("view_approval_log_flag")
        private Integer viewApprovalLogFlag;

        public Integer getViewApprovalLogFlag() {
            return PojoUtils.checkResultAsInt(viewApprovalLogFlag);
        }

        /**
         * The server supplies this wording. The model holds no fixed labels.
         */
        @Expose
        @SerializedName("label_message")
        private String labelMessage;

        public String getLabelMessage() {
            return PojoUtils.checkResult(labelMessage);
        }
    }
}
