/*
 * Carries a list of employee shuffle requests with a status, a server-side total and the rejection
 * reasons to offer. Each ApprovalDetail row describes one move as two mirrored groups of ten
 * fields, the old_ and the new_ branch, address and manager, plus the flags, limit, domains and
 * message that concern mail ids. Three keys accept an alternate name, so payloads that spell those
 * keys either way fill the same fields. Scalar getters pass through PojoUtils checks, list getters
 * never return null, and there are no setters.
 */
package com.lanvitia.peopledesk.models.tl_activitys;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for employee shuffle (branch and manager change) approvals. The list screen and the
 * detail screen both read getApprovalDetails; the detail screen shows its first entry.
 */
public class ShuffleApprovalListResponse {

    @Expose
    @SerializedName("status")
    private Boolean status;

    /**
     * A Boolean wrapper, so an absent "status" stays null in the field; what callers then receive
     * is left to PojoUtils.checkBoolean.
     */
    public Boolean getStatus() {
        return PojoUtils.checkBoolean(status);
    }

    /**
     * Gson reads either "total" or "total_count" into this one field; serializing would write only
     * "total".
     */
    @Expose
    @SerializedName(value = "total", alternate = {"total_count"})
    private Integer total;

    /**
     * This count is whatever the server sent and is not derived from getApprovalDetails().size();
     * the two differ when a payload carries only part of the rows.
     */
    public Integer getTotal() {
        return PojoUtils.checkResultAsInt(total);
    }

    /**
     * Rejection reasons offered in the list dialog.
     */
    @Expose
    @SerializedName(value = "reject_reason", alternate = {"reasons"})
    private List<ListDialogResponse> rejecctReason = null;

    /**
     * The Java field spelling is independent of the JSON, which is matched by "reject_reason" or
     * "reasons" in the annotation. Renaming the field leaves parsing unchanged but breaks callers
     * of this getter.
     */
    public List<ListDialogResponse> getRejecctReason() {
        if (rejecctReason == null) {
            rejecctReason = new ArrayList<>();
        }
        return rejecctReason;
    }

    /**
     * Either "approval_details" or "approval_list" fills this list, one ApprovalDetail per array
     * element, in array order.
     */
    @Expose
    @SerializedName(value = "approval_details", alternate = {"approval_list"})
    private List<ApprovalDetail> approvalDetails = null;

    /**
     * An absent or null array yields a stored empty list rather than null, so reading the first
     * entry still needs a size check: get(0) on an empty list throws IndexOutOfBoundsException.
     */
    public List<ApprovalDetail> getApprovalDetails() {
        if (approvalDetails == null) {
            approvalDetails = new ArrayList<>();
        }
        return approvalDetails;
    }

    /**
     * One shuffle request: the employee, the current and the new branch and reporting manager.
     */
    public class ApprovalDetail {

        /**
         * A quoted number such as "17" still parses to 17 here, but a non-numeric string makes
         * Gson throw and the whole response fails to parse.
         */
        @Expose
        @SerializedName("shuffle_id")
        private Integer shuffleId;

        public Integer getShuffleId() {
            return PojoUtils.checkResultAsInt(shuffleId);
        }

        @Expose
        @SerializedName("employee_name")
        private String employeeName;

        public String getEmployeeName() {
            return PojoUtils.checkResult(employeeName);
        }

        /**
         * Kept as a String, so a numeric JSON value arrives as its text; for example 1042 becomes
         * "1042".
         */
        @Expose
        @SerializedName("employee_user_id")
        private String employeeUserId;

        public String getEmployeeUserId() {
            return PojoUtils.checkResult(employeeUserId);
        }

        @Expose
        @SerializedName("role_name")
        private String roleName;

        public String getRoleName() {
            return PojoUtils.checkResult(roleName);
        }

        @Expose
        @SerializedName("profile_picture")
        private String profilePicture;

        /**
         * Kept as an unchecked string; this class does not test whether it is a URL or a path.
         */
        public String getProfilePicture() {
            return PojoUtils.checkResult(profilePicture);
        }

        /**
         * commonFormat date-time, as the adapter parses it.
         */
        @Expose
        @SerializedName("created_at")
        private String createdAt;

        public String getCreatedAt() {
            return PojoUtils.checkResult(createdAt);
        }

        @Expose
        @SerializedName("request_reason")
        private String requestReason;

        public String getRequestReason() {
            return PojoUtils.checkResult(requestReason);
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
         * 0 while pending; any other value shows labelMessage instead of the actions.
         */
        @Expose
        @SerializedName("approval_flag")
        private Integer approvalFlag;

        public Integer getApprovalFlag() {
            return PojoUtils.checkResultAsInt(approvalFlag);
        }

        @Expose
        @SerializedName("label_message")
        private String labelMessage;

        public String getLabelMessage() {
            return PojoUtils.checkResult(labelMessage);
        }

        /**
         * Gson matches this field by its annotation key "manager_level", not by the Java field
         * name.
         */
        @Expose
        @SerializedName("manager_level")
        private Integer managerLeavel;

        public Integer getManagerLeavel() {
            return PojoUtils.checkResultAsInt(managerLeavel);
        }

        /**
         * From here to oldManagerEmpId runs the old_ group of ten fields. The new_ group starting
         * at newBranchName repeats the same ten keys with only the prefix changed.
         */
        @Expose
        @SerializedName("old_branch_name")
        private String oldBranchName;

        public String getOldBranchName() {
            return PojoUtils.checkResult(oldBranchName);
        }

        @Expose
        @SerializedName("old_branch_code")
        private String oldBranchCode;

        public String getOldBranchCode() {
            return PojoUtils.checkResult(oldBranchCode);
        }

        @Expose
        @SerializedName("old_building_name")
        private String oldBuildingName;

        public String getOldBuildingName() {
            return PojoUtils.checkResult(oldBuildingName);
        }

        @Expose
        @SerializedName("old_street")
        private String oldStreet;

        public String getOldStreet() {
            return PojoUtils.checkResult(oldStreet);
        }

        @Expose
        @SerializedName("old_city_name")
        private String oldCityName;

        public String getOldCityName() {
            return PojoUtils.checkResult(oldCityName);
        }

        @Expose
        @SerializedName("old_state")
        private String oldState;

        public String getOldState() {
            return PojoUtils.checkResult(oldState);
        }

        @Expose
        @SerializedName("old_country")
        private String oldCountry;

        public String getOldCountry() {
            return PojoUtils.checkResult(oldCountry);
        }

        /**
         * Pincodes are Strings, so a JSON number such as 560001 is read as the text "560001"
         * rather than failing.
         */
        @Expose
        @SerializedName("old_pincode")
        private String oldPincode;

        public String getOldPincode() {
            return PojoUtils.checkResult(oldPincode);
        }

        @Expose
        @SerializedName("old_manager_name")
        private String oldManagerName;

        public String getOldManagerName() {
            return PojoUtils.checkResult(oldManagerName);
        }

        @Expose
        @SerializedName("old_manager_emp_id")
        private String oldManagerEmpId;

        public String getOldManagerEmpId() {
            return PojoUtils.checkResult(oldManagerEmpId);
        }

        @Expose
        @SerializedName("new_branch_name")
        private String newBranchName;

        public String getNewBranchName() {
            return PojoUtils.checkResult(newBranchName);
        }

        @Expose
        @SerializedName("new_branch_code")
        private String newBranchCode;

        public String getNewBranchCode() {
            return PojoUtils.checkResult(newBranchCode);
        }

        @Expose
        @SerializedName("new_building_name")
        private String newBuildingName;

        public String getNewBuildingName() {
            return PojoUtils.checkResult(newBuildingName);
        }

        @Expose
        @SerializedName("new_street")
        private String newStreet;

        public String getNewStreet() {
            return PojoUtils.checkResult(newStreet);
        }

        @Expose
        @SerializedName("new_city_name")
        private String newCityName;

        public String getNewCityName() {
            return PojoUtils.checkResult(newCityName);
        }

        @Expose
        @SerializedName("new_state")
        private String newState;

        public String getNewState() {
            return PojoUtils.checkResult(newState);
        }

        @Expose
        @SerializedName("new_country")
        private String newCountry;

        public String getNewCountry() {
            return PojoUtils.checkResult(newCountry);
        }

        @Expose
        @SerializedName("new_pincode")
        private String newPincode;

        public String getNewPincode() {
            return PojoUtils.checkResult(newPincode);
        }

        @Expose
        @SerializedName("new_manager_name")
        private String newManagerName;

        public String getNewManagerName() {
            return PojoUtils.checkResult(newManagerName);
        }

        @Expose
        @SerializedName("new_manager_emp_id")
        private String newManagerEmpId;

        public String getNewManagerEmpId() {
            return PojoUtils.checkResult(newManagerEmpId);
        }

        /**
         * Value 1 asks for the mail ids to notify before the approval is sent.
         */
        @Expose
        @SerializedName("email_trigger_flag")
        private Integer emailTriggerFlag;

        public Integer getEmailTriggerFlag() {
            return PojoUtils.checkResultAsInt(emailTriggerFlag);
        }

        /**
         * Parsed as given; nothing in this model compares it with the number of mail ids or with
         * getShuffleEmailDomains().
         */
        @Expose
        @SerializedName("maximum_mail_limit")
        private Integer maximumMailLimit;

        public Integer getMaximumMailLimit() {
            return PojoUtils.checkResultAsInt(maximumMailLimit);
        }

        /**
         * Value 1 restricts the mail ids to getShuffleEmailDomains.
         */
        @Expose
        @SerializedName("shuffle_email_domain_validation_flag")
        private Integer shuffleEmailDomainValidationFlag;

        public Integer getShuffleEmailDomainValidationFlag() {
            return PojoUtils.checkResultAsInt(shuffleEmailDomainValidationFlag);
        }

        /**
         * Carried as plain text next to the domain settings; no code in this class reads it.
         */
        @Expose
        @SerializedName("shuffle_email_validation_error_message")
        private String shuffleEmailValidationErrorMessage;

        public String getShuffleEmailValidationErrorMessage() {
            return PojoUtils.checkResult(shuffleEmailValidationErrorMessage);
        }

        @Expose
        @SerializedName("shuffle_email_domains")
        private List<String> shuffleEmailDomains = null;

        /**
         * With an absent or null "shuffle_email_domains" this returns an empty list, so a loop
         * over the domains runs zero times instead of throwing.
         */
        public List<String> getShuffleEmailDomains() {
            if (shuffleEmailDomains == null) {
                shuffleEmailDomains = new ArrayList<>();
            }
            return shuffleEmailDomains;
        }
    }
}
