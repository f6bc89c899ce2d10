/*
 * Holds the Gson-mapped reply for a set of claims: a top-level status, approval, revision, draft
 * and cancel-visibility flags, a revision title and text, an approval log, and a list of Response
 * items, one per claim. Each Response carries its own category data, flags, approval log and a
 * list of FieldsList entries describing its form fields. Data enters through the @SerializedName
 * keys and leaves through getters that pass scalars through PojoUtils helpers and swap a null list
 * for a stored empty ArrayList. Response and FieldsList are inner, not static, classes, so code
 * building them by hand needs an enclosing instance, as in list.new Response(). Several keys, such
 * as approval_flag and approval_log, appear at both levels and map to separate fields.
 */
package com.lanvitia.peopledesk.models.youtab.claims;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.models.tl_activitys.ClaimApprovalDetailsResponse;
import com.lanvitia.peopledesk.models.youtab.SurveyClaimFields;

import java.util.ArrayList;
import java.util.List;

public class MultipleClaimList {
    @Expose
    @SerializedName("status")
    private Boolean status;
    /**
     * Stays null until Gson fills it or setResponse runs; getResponse() is the only reader and
     * never hands back null.
     */
    @Expose
    @SerializedName("response")
    private List<Response> response = null;
    @Expose
    @SerializedName("approval_flag")
    private Integer approvalFlag;
    /**
     * Top-level approval history, kept apart from the approvalLogs inside each Response even
     * though both read the JSON key approval_log.
     */
    @Expose
    @SerializedName("approval_log")
    private List<ClaimApprovalDetailsResponse.ApprovalLog> approvalLogs = null;

    @Expose
    @SerializedName("revision_flag")
    private Integer revisionFlag;

    @Expose
    @SerializedName("draft_flag")
    private Integer draftFlag;

    @Expose
    @SerializedName("revision_title")
    private String revisionTitle;

    @Expose
    @SerializedName("revision_text")
    private String revisionText;


    @Expose
    @SerializedName("hide_claim_cancel")
    private Integer hideClaimCancel;



    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * On the first call with a null field this creates an empty list and stores it, so items a
     * caller adds to the returned list stay in this object; after setResponse(null) the next call
     * starts a new empty list.
     */
    public List<Response> getResponse() {
        if (response == null) {
            response = new ArrayList<>();
        }
        return response;
    }

    public void setResponse(List<MultipleClaimList.Response> response) {
        this.response = response;
    }

    public Integer getApprovalFlag() {
        // Returns the result of PojoUtils.checkResultAsInt rather than the raw field; every
        // Integer getter in this file uses the same helper except getAttachmentFlag.
        return PojoUtils.checkResultAsInt(approvalFlag);
    }

    public void setApprovalFlag(Integer approvalFlag) {
        this.approvalFlag = approvalFlag;
    }



    public Integer getRevisionFlag() {
        return PojoUtils.checkResultAsInt(revisionFlag);
    }

    public void setRevisionFlag(Integer revisionFlag) {
        this.revisionFlag = revisionFlag;
    }

    public Integer getDraftFlag() {
        return PojoUtils.checkResultAsInt(draftFlag);
    }

    public void setDraftFlag(Integer draftFlag) {
        this.draftFlag = draftFlag;
    }

    /**
     * Same lazy pattern as getResponse: a null field is replaced once by a stored empty list, so
     * the returned list is shared with this object.
     */
    public List<ClaimApprovalDetailsResponse.ApprovalLog> getApprovalLogs() {
        if (approvalLogs == null) {
            approvalLogs = new ArrayList<>();
        }
        return approvalLogs;
    }

    public void setApprovalLogs(List<ClaimApprovalDetailsResponse.ApprovalLog> approvalLogs) {
        this.approvalLogs = approvalLogs;
    }


    public String getRevisionTitle() {
        // String getters return the result of PojoUtils.checkResult instead of the raw field,
        // while setters store what they receive unchanged, so a null set here still reaches
        // callers only through the helper.
        return PojoUtils.checkResult(revisionTitle);
    }

    public void setRevisionTitle(String revisionTitle) {
        this.revisionTitle = revisionTitle;
    }

    public String getRevisionText() {
        return PojoUtils.checkResult(revisionText);
    }

    public void setRevisionText(String revisionText) {
        this.revisionText = revisionText;
    }


    public Integer getHideClaimCancel() {
        return PojoUtils.checkResultAsInt(hideClaimCancel);
    }

    public void setHideClaimCancel(Integer hideClaimCancel) {
        this.hideClaimCancel = hideClaimCancel;
    }

    /**
     * One claim entry from the response array. Because it is an inner class, each instance keeps a
     * reference to the MultipleClaimList that created it.
     */
    public class Response {
        /**
         * As an Integer it accepts only whole JSON numbers; a value such as 2.5 under this key
         * makes Gson stop with a parse error instead of rounding.
         */
        @Expose
        @SerializedName("receipt_required_limit")
        private Integer receiptRequiredLimit;


        @Expose
        @SerializedName("category_id")
        private Integer categoryId;
        @Expose
        @SerializedName("category_name")
        private String categoryName;
        /**
         * A list of ListDialogResponse entries, held separately from the single subCategoryId and
         * subCategoryName values below.
         */
        @Expose
        @SerializedName("sub_category")
        private List<ListDialogResponse> subCategory;
        @Expose
        @SerializedName("sub_category_id")
        private Integer subCategoryId;
        @Expose
        @SerializedName("sub_category_name")
        private String subCategoryName;
        /**
         * These three flags repeat the top-level keys of the same names but are filled from this
         * claim's own JSON object, so the two levels can differ.
         */
        @Expose
        @SerializedName("draft_flag")
        private Integer draftFlag;
        @Expose
        @SerializedName("revision_flag")
        private Integer revisionFlag;
        @Expose
        @SerializedName("approval_flag")
        private Integer approvalFlag;
        @Expose
        @SerializedName("claim_id")
        private Integer claimId;
        @Expose
        @SerializedName("claim_policy_id")
        private Integer claimPolicyId;
        @Expose
        @SerializedName("attachment_flag")
        private Integer attachmentFlag;

        @Expose
        @SerializedName("approval_workflow_id")
        private Integer approvalWorkflowId;
        @Expose
        @SerializedName("claim_name")
        private String claimName;
        /**
         * Filled from the JSON key default_fields despite its Java name; the defaultFields field
         * below is not bound to that key.
         */
        @Expose
        @SerializedName("default_fields")
        private List<FieldsList> fieldsList = null;
        @Expose
        @SerializedName("approval_log")
        private List<ClaimApprovalDetailsResponse.ApprovalLog> approvalLogs = null;

        private List<SurveyClaimFields> defaultFields = null;

        @Expose
        @SerializedName("approval_overridden")
        private Integer approvalOverridden;


        /**
         * The JSON key is approver_overridden_claim_amount, which does not match the Java name;
         * renaming either side breaks the mapping unless both are updated.
         */
        @Expose
        @SerializedName("approver_overridden_claim_amount")
        private Integer approvalOverriddenClaimAmount;

        @Expose
        @SerializedName("approver_revision")
        private Integer approverRevision;

        /**
         * Plain boolean with no Gson annotations; it starts false, which is also what a primitive
         * boolean holds when no initializer runs, and only setWantRestiction changes it.
         */
        private boolean isWantRestiction = false;

        public Integer getClaimId() {
            return PojoUtils.checkResultAsInt(claimId);
        }

        public void setClaimId(Integer claimId) {
            this.claimId = claimId;
        }

        public Integer getCategoryId() {
            return PojoUtils.checkResultAsInt(categoryId);
        }

        public void setCategoryId(Integer categoryId) {
            this.categoryId = categoryId;
        }

        public String getCategoryName() {
            return PojoUtils.checkResult(categoryName);
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public Integer getSubCategoryId() {
            return PojoUtils.checkResultAsInt(subCategoryId);
        }

        public void setSubCategoryId(Integer subCategoryId) {
            this.subCategoryId = subCategoryId;
        }

        public String getSubCategoryName() {
            return PojoUtils.checkResult(subCategoryName);
        }

        public void setSubCategoryName(String subCategoryName) {
            this.subCategoryName = subCategoryName;
        }

        public Integer getDraftFlag() {
            return PojoUtils.checkResultAsInt(draftFlag);
        }

        public void setDraftFlag(Integer draftFlag) {
            this.draftFlag = draftFlag;
        }

        public Integer getRevisionFlag() {
            return PojoUtils.checkResultAsInt(revisionFlag);
        }

        public void setRevisionFlag(Integer revisionFlag) {
            this.revisionFlag = revisionFlag;
        }

        public Integer getApprovalFlag() {
            return PojoUtils.checkResultAsInt(approvalFlag);
        }

        public void setApprovalFlag(Integer approvalFlag) {
            this.approvalFlag = approvalFlag;
        }

        public Integer getApprovalWorkflowId() {
            return PojoUtils.checkResultAsInt(approvalWorkflowId);
        }

        public void setApprovalWorkflowId(Integer approvalWorkflowId) {
            this.approvalWorkflowId = approvalWorkflowId;
        }

        /**
         * Creates and stores an empty list when the field is null, so callers can add to the
         * result directly without a null check.
         */
        public List<SurveyClaimFields> getDefaultFields() {
            if (defaultFields == null) {
                defaultFields = new ArrayList<>();
            }
            return defaultFields;
        }

        public void setDefaultFields(List<SurveyClaimFields> defaultFields) {
            this.defaultFields = defaultFields;
        }

        public Integer getAttachmentFlag() {
            // Unlike the other Integer getters this returns the field as stored, so it yields null
            // when attachment_flag was absent or never set; unboxing that null into an int throws
            // a NullPointerException.
            return attachmentFlag;
        }

        public void setAttachmentFlag(Integer attachmentFlag) {
            this.attachmentFlag = attachmentFlag;
        }

        /**
         * The lazily created empty list is stored in the field, so a caller adding items to it
         * changes this Response.
         */
        public List<ListDialogResponse> getSubCategory() {
            if (subCategory == null) {
                subCategory = new ArrayList<>();
            }
            return subCategory;
        }

        public void setSubCategory(List<ListDialogResponse> subCategory) {
            this.subCategory = subCategory;
        }

        public Integer getClaimPolicyId() {
            return PojoUtils.checkResultAsInt(claimPolicyId);
        }

        public void setClaimPolicyId(Integer claimPolicyId) {
            this.claimPolicyId = claimPolicyId;
        }

        /**
         * Same lazy pattern; the returned list is the one Gson filled from default_fields, or a
         * stored empty one if that key was missing or null.
         */
        public List<FieldsList> getFieldsList() {
            if (fieldsList == null) {
                fieldsList = new ArrayList<>();
            }
            return fieldsList;
        }

        public void setFieldsList(List<FieldsList> fieldsList) {
            this.fieldsList = fieldsList;
        }

        public String getClaimName() {
            return PojoUtils.checkResult(claimName);
        }

        public void setClaimName(String claimName) {
            this.claimName = claimName;
        }

        /**
         * Per-claim approval history, separate from the list returned by the outer
         * getApprovalLogs; a null field becomes a stored empty list.
         */
        public List<ClaimApprovalDetailsResponse.ApprovalLog> getApprovalLogs() {
            if (approvalLogs == null) {
                approvalLogs = new ArrayList<>();
            }
            return approvalLogs;
        }

        public void setApprovalLogs(List<ClaimApprovalDetailsResponse.ApprovalLog> approvalLogs) {
            this.approvalLogs = approvalLogs;
        }


        public Integer getReceiptRequiredLimit() {
            return PojoUtils.checkResultAsInt(receiptRequiredLimit);
        }

        public void setReceiptRequiredLimit(Integer receiptRequiredLimit) {
            this.receiptRequiredLimit = receiptRequiredLimit;
        }


        public Integer getApprovalOverridden() {
            return PojoUtils.checkResultAsInt(approvalOverridden);
        }

        public void setApprovalOverridden(Integer approvalOverridden) {
            this.approvalOverridden = approvalOverridden;
        }

        public Integer getApprovalOverriddenClaimAmount() {
            return PojoUtils.checkResultAsInt(approvalOverriddenClaimAmount);
        }

        public void setApprovalOverriddenClaimAmount(Integer approvalOverriddenClaimAmount) {
            this.approvalOverriddenClaimAmount = approvalOverriddenClaimAmount;
        }


        public Integer getApproverRevision() {
            return PojoUtils.checkResultAsInt(approverRevision);
        }

        public void setApproverRevision(Integer approverRevision) {
            this.approverRevision = approverRevision;
        }

        /**
         * The getter and setter use the names isWantRestiction and setWantRestiction as they
         * stand; a Gson mapping would not see the property because the field carries no
         * annotations.
         */
        public boolean isWantRestiction() {
            return isWantRestiction;
        }

        public void setWantRestiction(boolean wantRestiction) {
            isWantRestiction = wantRestiction;
        }

        /**
         * One form field of a claim: its id, names, type, mandatory and basic markers, a current
         * value, a list of selectable values and optional extras such as a date range with total
         * days, costs, an amount, bounds and dependent field names. Being an inner class of
         * Response, each instance is bound to the Response that created it.
         */
        public class FieldsList {
            /**
             * Typed as Object, so Gson picks the Java type from the JSON token: a string stays a
             * String, a number such as 5 becomes the Double 5.0, an object becomes a map and an
             * array a list; callers must check the type before casting.
             */
            @Expose
            @SerializedName("value")
            private Object value;
            @Expose
            @SerializedName("name")
            private String name;
            /**
             * Selectable entries for this field, reusing ListDialogResponse; getValues returns a
             * stored empty list when the key is missing.
             */
            @Expose
            @SerializedName("values")
            private List<ListDialogResponse> values;
            @Expose
            @SerializedName("field_id")
            private Integer fieldId;
            @Expose
            @SerializedName("field_name")
            private String fieldName;
            @Expose
            @SerializedName("field_mandatory")
            private Integer fieldMandatory;
            @Expose
            @SerializedName("basic_field")
            private Integer basicField;
            @Expose
            @SerializedName("type")
            private String type;

            /**
             * Dates are kept as raw strings with no parsing here, so any format check or
             * conversion happens in the code that reads them.
             */
            @Expose
            @SerializedName("from_date")
            private String fromDate;
            @Expose
            @SerializedName("to_date")
            private String toDate;
            /**
             * Whole-day count as an Integer, unlike the cost fields below, so a fractional JSON
             * value here fails the parse.
             */
            @Expose
            @SerializedName("total_days")
            private Integer totalDays;


            /**
             * Costs and amounts are Strings; Gson also accepts a JSON number here and stores its
             * text, so 150.75 arrives as "150.75", and any arithmetic needs an explicit parse.
             */
            @Expose
            @SerializedName("per_day_cost")
            private String perDayCost;
            @Expose
            @SerializedName("claim_amount")
            private String claimAmount;


            /**
             * Bounds arrive as text too, so comparing them with an amount means parsing both
             * first; comparing the strings directly would order "900" after "1000".
             */
            @Expose
            @SerializedName("min")
            private String min;
            @Expose
            @SerializedName("max")
            private String max;

            @Expose
            @SerializedName("per_km_cost")
            private String perKmCost;
            @Expose
            @SerializedName("total_km_travelled")
            private String totalKmTravelled;
            /**
             * Names of other fields tied to this one, kept as plain strings; the getter turns a
             * null field into a stored empty list.
             */
            @Expose
            @SerializedName("dependent_api_fields")
            private List<String> dependentApiFields;
            @Expose
            @SerializedName("dependent_field_name")
            private String dependentFieldName;

            public String getDependentFieldName() {
                return PojoUtils.checkResult(dependentFieldName);
            }

            public void setDependentFieldName(String dependentFieldName) {
                this.dependentFieldName = dependentFieldName;
            }

            /**
             * Lazy creation keeps callers from iterating a null list when dependent_api_fields was
             * absent in the JSON.
             */
            public List<String> getDependentApiFields() {
                if (dependentApiFields==null){
                    dependentApiFields = new ArrayList<>();
                }
                return dependentApiFields;
            }

            public void setDependentApiFields(List<String> dependentApiFields) {
                this.dependentApiFields = dependentApiFields;
            }

            public String getName() {
                return PojoUtils.checkResult(name);
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPerDayCost() {
                return PojoUtils.checkResult(perDayCost);
            }

            public void setPerDayCost(String perDayCost) {
                this.perDayCost = perDayCost;
            }

            public Object getValue() {
                // Passes the raw Object through PojoUtils.checkObject, so callers receive the
                // helper's result rather than a possible null from Gson.
                return PojoUtils.checkObject(value);
            }

            public void setValue(Object value) {
                this.value = value;
            }

            public String getType() {
                return PojoUtils.checkResult(type);
            }

            public void setType(String type) {
                this.type = type;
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

            public Integer getTotalDays() {
                return PojoUtils.checkResultAsInt(totalDays);
            }

            public void setTotalDays(Integer totalDays) {
                this.totalDays = totalDays;
            }

            public String getMax() {
                return PojoUtils.checkResult(max);
            }

            public void setMax(String max) {
                this.max = max;
            }

            public String getMin() {
                return PojoUtils.checkResult(min);
            }

            public void setMin(String min) {
                this.min = min;
            }

            public String getClaimAmount() {
                return PojoUtils.checkResult(claimAmount);
            }

            public void setClaimAmount(String claimAmount) {
                this.claimAmount = claimAmount;
            }

            /**
             * Returns the stored list, creating an empty one first when the field is null, so
             * additions persist on this field entry.
             */
            public List<ListDialogResponse> getValues() {
                if (values == null) {
                    values = new ArrayList<>();
                }
                return values;
            }

            public void setValues(List<ListDialogResponse> values) {
                this.values = values;
            }

            public String getPerKmCost() {
                return PojoUtils.checkResult(perKmCost);
            }

            public void setPerKmCost(String perKmCost) {
                this.perKmCost = perKmCost;
            }

            public String getTotalKmTravelled() {
                return PojoUtils.checkResult(totalKmTravelled);
            }

            public void setTotalKmTravelled(String totalKmTravelled) {
                this.totalKmTravelled = totalKmTravelled;
            }

            public Integer getBasicField() {
                return PojoUtils.checkResultAsInt(basicField);
            }

            public void setBasicField(Integer basicField) {
                this.basicField = basicField;
            }

            /**
             * Returned as an Integer through PojoUtils.checkResultAsInt; the code here does not
             * turn it into a boolean, so callers compare its numeric value themselves.
             */
            public Integer getFieldMandatory() {
                return PojoUtils.checkResultAsInt(fieldMandatory);
            }

            public void setFieldMandatory(Integer fieldMandatory) {
                this.fieldMandatory = fieldMandatory;
            }

            public String getFieldName() {
                return PojoUtils.checkResult(fieldName);
            }

            public void setFieldName(String fieldName) {
                this.fieldName = fieldName;
            }

            /**
             * Numeric id of this field as sent under field_id, read through the same PojoUtils
             * helper as the other Integer getters.
             */
            public Integer getFieldId() {
                return PojoUtils.checkResultAsInt(fieldId);
            }

            public void setFieldId(Integer fieldId) {
                this.fieldId = fieldId;
            }
        }
    }
}
