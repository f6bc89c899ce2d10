/*
 * Parses one approval-list payload into a status, a total, approve-all settings, an
 * approval-reason flag, two reason lists and the request rows. Several keys accept an alternate
 * name, so payloads that spell them either way fill the same fields. Each ApprovalFilterlist row
 * holds employee identity, a date range with a day count, and a current and an assigned shift; any
 * key a payload omits leaves its field null. Getters pass scalars through PojoUtils checks or
 * return a stored empty list, and there are no setters.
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
 * Gson model for the week-off, comp-off, absent and shift allocation approval lists. The rows, the
 * reason lists and the approve-all settings share one payload shape, so these screens parse into it.
 */
public class WeekOffApprovalListResponse {

    @Expose
    @SerializedName("status")
    private Boolean status;

    public Boolean getStatus() {
        return PojoUtils.checkBoolean(status);
    }

    /**
     * Sent by the server and kept apart from the rows. The screens page while fewer rows are loaded.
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

    /**
     * Kept as an Integer switch next to approveAllMessage; this class only carries it and never
     * checks the two together.
     */
    @Expose
    @SerializedName("approve_all_flag")
    private Integer approveAllFlag;

    public Integer getApproveAllFlag() {
        return PojoUtils.checkResultAsInt(approveAllFlag);
    }

    /**
     * Gson reads "approve_all_alert" or "approve_all_message" into this one field; serializing
     * would write only "approve_all_alert".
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
     * The key is "get_approval_reason"; Gson matches by the annotation, so renaming the field or
     * getter leaves parsing unchanged.
     */
    public Integer getGetApprovalReasonFlag() {
        return PojoUtils.checkResultAsInt(getApprovalReasonFlag);
    }

    /**
     * Rejection reasons offered in the list dialog.
     */
    @Expose
    @SerializedName(value = "reaons", alternate = {"reject_reason"})
    private List<ListDialogResponse> reaons = null;

    /**
     * Both "reaons" and "reject_reason" fill this list; the first key must stay spelled as written
     * for payloads that use it.
     */
    public List<ListDialogResponse> getReaons() {
        if (reaons == null) {
            reaons = new ArrayList<>();
        }
        return reaons;
    }

    @Expose
    @SerializedName("approval_reasons")
    private List<ListDialogResponse> approvalReasons = null;

    /**
     * Unlike the rejection list, this one has no alternate key and fills only from
     * "approval_reasons".
     */
    public List<ListDialogResponse> getApprovalReasons() {
        if (approvalReasons == null) {
            approvalReasons = new ArrayList<>();
        }
        return approvalReasons;
    }

    /**
     * Either "approval_filterlist" or "approval_list" fills the rows, one ApprovalFilterlist per
     * array element, in order.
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
     * One pending request row.
     */
    public class ApprovalFilterlist implements Serializable {

        @Expose
        @SerializedName("id")
        private Integer id;

        /**
         * A payload that sends only "request_id" leaves this field null, and the reverse, so read
         * whichever one the payload carries.
         */
        public Integer getId() {
            return PojoUtils.checkResultAsInt(id);
        }

        /**
         * Separate from id. The shift allocation approval sends this one.
         */
        @Expose
        @SerializedName("request_id")
        private Integer request_id;

        public Integer getRequest_id() {
            return PojoUtils.checkResultAsInt(request_id);
        }

        @Expose
        @SerializedName("employee_id")
        private String employeeId;

        /**
         * Kept as a String, so a numeric JSON id such as 5021 arrives as "5021".
         */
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
         * yyyy-MM-dd, as the adapters parse it.
         */
        @Expose
        @SerializedName(value = "from_date", alternate = {"start_date"})
        private String fromDate;

        /**
         * Filled from "from_date" or "start_date"; the text is stored as sent, and no date parsing
         * happens in this model.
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

        @Expose
        @SerializedName("no_of_days")
        private String noOfDays;

        /**
         * A String, so a JSON number 3 arrives as "3". It is not computed from fromDate and toDate
         * here, so the count and the range can disagree if the server sends them that way.
         */
        public String getNoOfDays() {
            return PojoUtils.checkResult(noOfDays);
        }

        @Expose
        @SerializedName("active_flag")
        private Integer activeFlag;

        public Integer getActiveFlag() {
            return PojoUtils.checkResultAsInt(activeFlag);
        }

        @Expose
        @SerializedName("created_at")
        private String createdAt;

        public String getCreatedAt() {
            return PojoUtils.checkResult(createdAt);
        }

        @Expose
        @SerializedName("shift_assigned_start")
        private String shift_assigned_start;

        /**
         * The assigned and current shift pairs are four independent strings; nothing here checks
         * that a start precedes its end or that both halves of a pair are present.
         */
        public String getShift_assigned_start() {
            return PojoUtils.checkResult(shift_assigned_start);
        }

        @Expose
        @SerializedName("shift_assigned_end")
        private String shift_assigned_end;

        public String getShift_assigned_end() {
            return PojoUtils.checkResult(shift_assigned_end);
        }

        @Expose
        @SerializedName("current_shift_start")
        private String current_shift_start;

        public String getCurrent_shift_start() {
            return PojoUtils.checkResult(current_shift_start);
        }

        @Expose
        @SerializedName("current_shift_end")
        private String current_shift_end;

        public String getCurrent_shift_end() {
            return PojoUtils.checkResult(current_shift_end);
        }
    }
}
