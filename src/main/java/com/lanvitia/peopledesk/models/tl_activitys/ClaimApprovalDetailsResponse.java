/*
 * Holds the Gson-mapped body of a claim-approval details reply: a top-level status flag and a
 * nested Response. Response groups the claimant's Employee record, the applied claim lines, the
 * approval log entries, an expense summary and a list of selectable reasons. Gson fills each field
 * from the JSON key named in its @SerializedName, and callers then read the values back through
 * the getters. Most scalar getters pass the raw field through PojoUtils.checkResult or
 * checkResultAsInt instead of returning it directly, while each list getter swaps a missing list
 * for an empty ArrayList that it keeps. All nested classes are non-static inner classes, so
 * creating one in Java code requires an enclosing instance.
 */
package com.lanvitia.peopledesk.models.tl_activitys;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Top-level wrapper for the reply. Both of its getters return the stored field as is, so a reply
 * that lacks "status" or "response" leaves that field null, because Gson skips absent keys.
 */
public class ClaimApprovalDetailsResponse {
    /**
     * A boxed Boolean has three states: true, false, or null when the key is missing. Unboxing it
     * straight into a boolean test throws a NullPointerException in the null case.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("response")
    @Expose
    private Response response;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    /**
     * One element of the approval_logs array, describing a single approver step on the claim. Gson
     * maps each array element onto one instance of this class.
     */
    public class ApprovalLog {

        @SerializedName("approval_status")
        @Expose
        private Integer approvalStatus;
        @SerializedName("auto_approve_reject_flag")
        @Expose
        private Integer autoApproveRejectFlag;
        @SerializedName("remarks")
        @Expose
        private String remarks;
        @SerializedName("reason")
        @Expose
        private String reason;
        /**
         * Gson matches the annotation string against the JSON key exactly, so the Java field can
         * be renamed freely but "approvar_level" must stay spelled as the server sends it.
         */
        @SerializedName("approvar_level")
        @Expose
        private String approvarLevel;
        @SerializedName("employee_name")
        @Expose
        private String employeeName;
        @SerializedName("date")
        @Expose
        private String date;
        /**
         * The same exact-match rule applies to "cliam_type" and "cliam_type_amount". Changing
         * either annotation string stops the value from being read.
         */
        @SerializedName("cliam_type")
        @Expose
        private String cliamType;
        @SerializedName("cliam_type_amount")
        @Expose
        private String cliamTypeAmount;
        @SerializedName("level_name")
        @Expose
        private String levelName;
        @SerializedName("approved_amount")
        @Expose
        private String approvedAmount;
        @SerializedName("total_approved_amount")
        @Expose
        private String totalApprovedAmount;

        /**
         * Integer flags and statuses in this class are read through checkResultAsInt, and string
         * fields are read through checkResult. Those helpers decide what a caller sees in place of
         * a null field.
         */
        public Integer getAutoApproveRejectFlag() {
            return PojoUtils.checkResultAsInt(autoApproveRejectFlag);
        }

        public void setAutoApproveRejectFlag(Integer autoApproveRejectFlag) {
            this.autoApproveRejectFlag = autoApproveRejectFlag;
        }

        public String getRemarks() {
            return PojoUtils.checkResult(remarks);
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public String getReason() {
            return PojoUtils.checkResult(reason);
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getApprovarLevel() {
            return PojoUtils.checkResult(approvarLevel);
        }

        public void setApprovarLevel(String approvarLevel) {
            this.approvarLevel = approvarLevel;
        }

        public Integer getApprovalStatus() {
            return PojoUtils.checkResultAsInt(approvalStatus);
        }

        public void setApprovalStatus(Integer approvalStatus) {
            this.approvalStatus = approvalStatus;
        }

        public String getEmployeeName() {
            return PojoUtils.checkResult(employeeName);
        }

        public void setEmployeeName(String employeeName) {
            this.employeeName = employeeName;
        }

        public String getDate() {
            return PojoUtils.checkResult(date);
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getCliamType() {
            return PojoUtils.checkResult(cliamType);
        }

        public void setCliamType(String cliamType) {
            this.cliamType = cliamType;
        }

        public String getCliamTypeAmount() {
            return PojoUtils.checkResult(cliamTypeAmount);
        }

        public void setCliamTypeAmount(String cliamTypeAmount) {
            this.cliamTypeAmount = cliamTypeAmount;
        }

        public String getLevelName() {
            return PojoUtils.checkResult(levelName);
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }

        /**
         * Unlike the other getters in this class, approvedAmount and totalApprovedAmount are
         * returned without a checkResult call. When the key is absent a caller receives null and
         * must handle it before formatting or parsing the amount.
         */
        public String getApprovedAmount() {
            return approvedAmount;
        }

        public void setApprovedAmount(String approvedAmount) {
            this.approvedAmount = approvedAmount;
        }

        public String getTotalApprovedAmount() {
            return totalApprovedAmount;
        }

        public void setTotalApprovedAmount(String totalApprovedAmount) {
            this.totalApprovedAmount = totalApprovedAmount;
        }
    }

    /**
     * Claim header and claimant details, taken from the single "employee" object inside response.
     * This includes the edit, approval and attachment flags that decide what the approval screen
     * offers.
     */
    public class Employee {

        @SerializedName("employee_name")
        @Expose
        private String employeeName;
        @SerializedName("designation")
        @Expose
        private String designation;
        /**
         * emp_id is kept as a String, while claim_id and cal_id are Integers. Gson raises a
         * JsonSyntaxException if a non-numeric value arrives for an Integer field, and that aborts
         * the whole parse.
         */
        @SerializedName("emp_id")
        @Expose
        private String empId;
        @SerializedName("claim_id")
        @Expose
        private Integer claimId;
        @SerializedName("attachment_flag")
        @Expose
        private Integer attachmentFlag;
        @SerializedName("note")
        @Expose
        private String note;
        @SerializedName("cancel_note")
        @Expose
        private String cancelNote;
        @SerializedName("profile_picture")
        @Expose
        private String profilePicture;
        @SerializedName("per_km_cost_edit_flag")
        @Expose
        private Integer perKmCostEditFlag;
        @SerializedName("edit_flag")
        @Expose
        private Integer editFlag;
        @SerializedName("label_message")
        @Expose
        private String labelMessage;
        @SerializedName("clear_message")
        @Expose
        private String clearMessage;
        @SerializedName("clear_date")
        @Expose
        private String clearDate;
        @SerializedName("maximum_allowed_limit")
        @Expose
        private String maximumAllowedLimit;
        /**
         * "previeous_approver_flag" is matched literally, like every other key, so the annotation
         * must keep that exact spelling to receive the value.
         */
        @SerializedName("previeous_approver_flag")
        @Expose
        private Integer previeousApproverFlag;
        @SerializedName("approve_status")
        @Expose
        private Integer approveStatus;
        @SerializedName("cal_id")
        @Expose
        private Integer calId;
        /**
         * approved_key and approved_val are mapped onto approvedKey and approvedValue. The
         * final_approved_key, final_approved_val and final_approved_amount fields further down
         * follow the same three-part pattern.
         */
        @SerializedName("approved_key")
        @Expose
        private String approvedKey;
        @SerializedName("approved_val")
        @Expose
        private String approvedValue;
        @SerializedName("approved_amount")
        @Expose
        private String approvedAmount;
        /**
         * flexi_attachments and other_details are Integers here, while AppliedClaimDetail maps the
         * same key names to lists. Gson resolves each class separately, so the same key can carry
         * a different JSON type at each level of the reply.
         */
        @SerializedName("flexi_attachments")
        @Expose
        private Integer flexiAttachments;
        @SerializedName("other_details")
        @Expose
        private Integer otherDetails;
        @SerializedName("final_approved_key")
        @Expose
        private String finalApprovedKey;
        @SerializedName("final_approved_val")
        @Expose
        private String finalApprovedValue;
        @SerializedName("final_approved_amount")
        @Expose
        private String finalApprovedAmount;
        @SerializedName("approver_revision")
        @Expose
        private Integer approverRevision;
        @SerializedName("city_name")
        @Expose
        private String cityName;

        /**
         * Every getter in Employee reads through checkResult or checkResultAsInt according to its
         * type, so the null handling of those helpers applies to all of them.
         */
        public String getEmployeeName() {
            return PojoUtils.checkResult(employeeName);
        }

        public void setEmployeeName(String employeeName) {
            this.employeeName = employeeName;
        }

        public String getDesignation() {
            return PojoUtils.checkResult(designation);
        }

        public void setDesignation(String designation) {
            this.designation = designation;
        }

        public String getEmpId() {
            return PojoUtils.checkResult(empId);
        }

        public void setEmpId(String empId) {
            this.empId = empId;
        }

        public Integer getClaimId() {
            return PojoUtils.checkResultAsInt(claimId);
        }

        public void setClaimId(Integer claimId) {
            this.claimId = claimId;
        }

        public Integer getAttachmentFlag() {
            return PojoUtils.checkResultAsInt(attachmentFlag);
        }

        public void setAttachmentFlag(Integer attachmentFlag) {
            this.attachmentFlag = attachmentFlag;
        }

        public String getProfilePicture() {
            return PojoUtils.checkResult(profilePicture);
        }

        public void setProfilePicture(String profilePicture) {
            this.profilePicture = profilePicture;
        }

        public Integer getPerKmCostEditFlag() {
            return PojoUtils.checkResultAsInt(perKmCostEditFlag);
        }

        public void setPerKmCostEditFlag(Integer perKmCostEditFlag) {
            this.perKmCostEditFlag = perKmCostEditFlag;
        }

        public Integer getEditFlag() {
            return PojoUtils.checkResultAsInt(editFlag);
        }

        public void setEditFlag(Integer editFlag) {
            this.editFlag = editFlag;
        }

        public String getLabelMessage() {
            return PojoUtils.checkResult(labelMessage);
        }

        public void setLabelMessage(String labelMessage) {
            this.labelMessage = labelMessage;
        }

        public String getClearMessage() {
            return PojoUtils.checkResult(clearMessage);
        }

        public void setClearMessage(String clearMessage) {
            this.clearMessage = clearMessage;
        }

        public String getClearDate() {
            return PojoUtils.checkResult(clearDate);
        }

        public void setClearDate(String clearDate) {
            this.clearDate = clearDate;
        }

        public String getMaximumAllowedLimit() {
            return PojoUtils.checkResult(maximumAllowedLimit);
        }

        public void setMaximumAllowedLimit(String maximumAllowedLimit) {
            this.maximumAllowedLimit = maximumAllowedLimit;
        }

        public Integer getApproveStatus() {
            return PojoUtils.checkResultAsInt(approveStatus);
        }

        public void setApproveStatus(Integer approveStatus) {
            this.approveStatus = approveStatus;
        }

        public Integer getCalId() {
            return PojoUtils.checkResultAsInt(calId);
        }

        public void setCalId(Integer calId) {
            this.calId = calId;
        }

        public String getApprovedKey() {
            return PojoUtils.checkResult(approvedKey);
        }

        public void setApprovedKey(String approvedKey) {
            this.approvedKey = approvedKey;
        }

        public String getApprovedValue() {
            return PojoUtils.checkResult(approvedValue);
        }

        public void setApprovedValue(String approvedValue) {
            this.approvedValue = approvedValue;
        }

        public String getApprovedAmount() {
            return PojoUtils.checkResult(approvedAmount);
        }

        public void setApprovedAmount(String approvedAmount) {
            this.approvedAmount = approvedAmount;
        }

        public Integer getPrevieousApproverFlag() {
            return PojoUtils.checkResultAsInt(previeousApproverFlag);
        }

        public void setPrevieousApproverFlag(Integer previeousApproverFlag) {
            this.previeousApproverFlag = previeousApproverFlag;
        }

        public String getNote() {
            return PojoUtils.checkResult(note);
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getCancelNote() {
            return PojoUtils.checkResult(cancelNote);
        }

        public void setCancelNote(String cancelNote) {
            this.cancelNote = cancelNote;
        }

        public Integer getOtherDetails() {
            return PojoUtils.checkResultAsInt(otherDetails);
        }

        public void setOtherDetails(Integer otherDetails) {
            this.otherDetails = otherDetails;
        }

        public Integer getFlexiAttachments() {
            return PojoUtils.checkResultAsInt(flexiAttachments);
        }

        public void setFlexiAttachments(Integer flexiAttachments) {
            this.flexiAttachments = flexiAttachments;
        }

        public String getFinalApprovedKey() {
            return PojoUtils.checkResult(finalApprovedKey);
        }

        public void setFinalApprovedKey(String finalApprovedKey) {
            this.finalApprovedKey = finalApprovedKey;
        }

        public String getFinalApprovedValue() {
            return PojoUtils.checkResult(finalApprovedValue);
        }

        public void setFinalApprovedValue(String finalApprovedValue) {
            this.finalApprovedValue = finalApprovedValue;
        }

        public String getFinalApprovedAmount() {
            return PojoUtils.checkResult(finalApprovedAmount);
        }

        public void setFinalApprovedAmount(String finalApprovedAmount) {
            this.finalApprovedAmount = finalApprovedAmount;
        }

        public String getCityName() {
            return PojoUtils.checkResult(cityName);
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public Integer getApproverRevision() {
            return PojoUtils.checkResultAsInt(approverRevision);
        }

        public void setApproverRevision(Integer approverRevision) {
            this.approverRevision = approverRevision;
        }
    }

    /**
     * Payload under the "response" key. It bundles the reason options, the employee header, the
     * claim lines, the approval history and an expense summary.
     */
    public class Response {

        /**
         * Integer flag read through checkResultAsInt, like the other Integer fields in this file.
         */
        @SerializedName("reason_remarks_flag")
        @Expose
        private Integer reasonRemarksFlag;
        /**
         * Reuses ListDialogResponse from the dashboard package, so the reason entries share that
         * type's field mapping with the dashboard models.
         */
        @SerializedName("reason")
        @Expose
        private List<ListDialogResponse> reason = null;
        @SerializedName("employee")
        @Expose
        private Employee employee;
        @SerializedName("applied_claim_details")
        @Expose
        private List<AppliedClaimDetail> appliedClaimDetails = null;
        @SerializedName("approval_logs")
        @Expose
        private List<ApprovalLog> approvalLogs = null;
        @SerializedName("expense_detail")
        @Expose
        private ExpenseDetail expenseDetail;

        public Integer getReasonRemarksFlag() {
            return PojoUtils.checkResultAsInt(reasonRemarksFlag);
        }

        public void setReasonRemarksFlag(Integer reasonRemarksFlag) {
            this.reasonRemarksFlag = reasonRemarksFlag;
        }

        /**
         * Lazy default: the first call that finds the field null creates an ArrayList and stores
         * it, so later calls return that same list and anything a caller adds to it persists.
         * After setReason(null), the next call creates a fresh empty list.
         */
        public List<ListDialogResponse> getReason() {
            if (reason == null) {
                reason = new ArrayList<>();
            }
            return reason;
        }

        public void setReason(List<ListDialogResponse> reason) {
            this.reason = reason;
        }

        /**
         * Returned as stored, with no default, so this is null when the reply has no "employee"
         * object. Callers must check it before reading any Employee getter.
         */
        public Employee getEmployee() {
            return employee;
        }

        public void setEmployee(Employee employee) {
            this.employee = employee;
        }

        /**
         * Same lazy empty-list pattern as getReason, so iterating the result is possible even when
         * the key was absent.
         */
        public List<AppliedClaimDetail> getAppliedClaimDetails() {
            if (appliedClaimDetails == null) {
                appliedClaimDetails = new ArrayList<>();
            }
            return appliedClaimDetails;
        }

        public void setAppliedClaimDetails(List<AppliedClaimDetail> appliedClaimDetails) {
            this.appliedClaimDetails = appliedClaimDetails;
        }

        /**
         * Same lazy pattern. An absent "approval_logs" key yields an empty list rather than null,
         * and that list is kept on the instance.
         */
        public List<ApprovalLog> getApprovalLogs() {
            if (approvalLogs == null) {
                approvalLogs = new ArrayList<>();
            }
            return approvalLogs;
        }

        public void setApprovalLogs(List<ApprovalLog> approvalLogs) {
            this.approvalLogs = approvalLogs;
        }

        /**
         * Like getEmployee, this can return null when "expense_detail" is missing from the reply.
         */
        public ExpenseDetail getExpenseDetail() {
            return expenseDetail;
        }

        public void setExpenseDetail(ExpenseDetail expenseDetail) {
            this.expenseDetail = expenseDetail;
        }


        /**
         * Expense summary kept entirely as strings, including total_amount and id. Any arithmetic
         * or comparison on the amount or the dates requires the caller to parse the string first.
         */
        public class ExpenseDetail {

            @SerializedName("total_amount")
            @Expose
            private String totalAmount;
            @SerializedName("from_date")
            @Expose
            private String fromDate;
            @SerializedName("to_date")
            @Expose
            private String toDate;
            @SerializedName("id")
            @Expose
            private String id;

            /**
             * Each getter here reads through checkResult, so the helper's null handling applies to
             * all four fields.
             */
            public String getId() {
                return PojoUtils.checkResult(id);
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getFromDate() {
                return PojoUtils.checkResult(fromDate);
            }

            public void setFromDate(String fromDate) {
                this.fromDate = fromDate;
            }

            public String getToDate() {
                return PojoUtils.checkResult(toDate);
            }

            public void setToDate(String toDate) {
                this.toDate = toDate;
            }

            public String getTotalAmount() {
                return PojoUtils.checkResult(totalAmount);
            }

            public void setTotalAmount(String totalAmount) {
                this.totalAmount = totalAmount;
            }


        }

        /**
         * One entry of applied_claim_details. It holds the claim rows, extra detail rows and two
         * groups of attachment strings.
         */
        public class AppliedClaimDetail {

            @SerializedName("claims")
            @Expose
            private List<Claims> claims = null;
            /**
             * other_details reuses the Claims type, so its rows carry the same key, value, type
             * and tax_amount fields as the main claim rows.
             */
            @SerializedName("other_details")
            @Expose
            private List<Claims> otherDetails = null;
            /**
             * Attachments arrive as plain strings. Each of the four list getters in this class
             * uses the same create-once empty-list default as those in Response.
             */
            @SerializedName("attachments")
            @Expose
            private List<String> attachments = null;
            @SerializedName("flexi_attachments")
            @Expose
            private List<String> flexiAttachments = null;

            /**
             * Returns the stored list itself rather than a copy, so changes a caller makes are
             * visible through later calls on the same instance.
             */
            public List<Claims> getClaims() {
                if (claims == null) {
                    claims = new ArrayList<>();
                }
                return claims;
            }

            public void setClaims(List<Claims> claims) {
                this.claims = claims;
            }

            public List<String> getAttachments() {
                if (attachments == null) {
                    attachments = new ArrayList<>();
                }
                return attachments;
            }

            public void setAttachments(List<String> attachments) {
                this.attachments = attachments;
            }

            public List<Claims> getOtherDetails() {
                if (otherDetails == null) {
                    otherDetails = new ArrayList<>();
                }
                return otherDetails;
            }

            public void setOtherDetails(List<Claims> otherDetails) {
                this.otherDetails = otherDetails;
            }

            /**
             * Same lazy pattern as getAttachments, giving an empty list instead of null when
             * flexi_attachments is absent.
             */
            public List<String> getFlexiAttachments() {
                if (flexiAttachments == null) {
                    flexiAttachments = new ArrayList<>();
                }
                return flexiAttachments;
            }

            public void setFlexiAttachments(List<String> flexiAttachments) {
                this.flexiAttachments = flexiAttachments;
            }


            /**
             * One row of a claim list, shared by both claims and other_details: a key and value
             * pair with a type and a tax amount. All four fields are strings and are read through
             * checkResult.
             */
            public class Claims {

                @SerializedName("key")
                @Expose
                private String key;
                @SerializedName("value")
                @Expose
                private String value;
                @SerializedName("type")
                @Expose
                private String type;
                /**
                 * tax_amount stays a String like the value field, so totals must be parsed by the
                 * caller before any summing.
                 */
                @SerializedName("tax_amount")
                @Expose
                private String taxAmount;

                public String getKey() {
                    return PojoUtils.checkResult(key);
                }

                public void setKey(String key) {
                    this.key = key;
                }

                public String getValue() {
                    return PojoUtils.checkResult(value);
                }

                public void setValue(String value) {
                    this.value = value;
                }

                public String getType() {
                    return PojoUtils.checkResult(type);
                }

                public void setType(String type) {
                    this.type = type;
                }

                /**
                 * Read through checkResult like the other three getters, so a row without a
                 * tax_amount key gets the helper's result rather than the raw null.
                 */
                public String getTaxAmount() {
                    return PojoUtils.checkResult(taxAmount);
                }

                public void setTaxAmount(String taxAmount) {
                    this.taxAmount = taxAmount;
                }

            }
        }
    }
}
