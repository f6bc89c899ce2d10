/*
 * Holds one claim policy read from JSON by Gson, with each field bound to its snake_case key
 * through @SerializedName. Every scalar is a boxed Integer, and each integer getter returns the
 * stored value through PojoUtils.checkResultAsInt rather than directly. The setters store what
 * they are given unchanged. The two field lists are created on first read, so callers can iterate
 * them without a null check even when the JSON left them out.
 */
package com.lanvitia.peopledesk.models.youtab.claims;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;
import com.lanvitia.peopledesk.models.youtab.SurveyClaimFields;

import java.util.ArrayList;
import java.util.List;

public class ClaimPolicyDetails {

    @Expose
    @SerializedName("claim_policy_id")
    private Integer claimPolicyId;
    /**
     * Starts as null, so whether the JSON had this key can only be seen before the first call to
     * its getter.
     */
    @Expose
    @SerializedName("claim_policy_default_fields")
    private List<SurveyClaimFields> claimPolicyDefaultFields = null;
    @Expose
    @SerializedName("claim_policy_custom_fields")
    private List<SurveyClaimFields> claimPolicyCustomFields = null;
    @Expose
    @SerializedName("maximum_claim_amount")
    private Integer maximumClaimAmount;
    @Expose
    @SerializedName("receipt_required_limit")
    private Integer receiptRequiredLimit;
    @Expose
    @SerializedName("expense_age_in_days")
    private Integer expenseAgeInDays;
    @Expose
    @SerializedName("multiple_claims")
    private Integer multipleClaims;
    @Expose
    @SerializedName("multiple_expense")
    private Integer multipleExpense;
    @Expose
    @SerializedName("claim_approve_required")
    private Integer claimApproveRequired;
    @Expose
    @SerializedName("approval_overridden")
    private Integer approvalOverridden;
    @Expose
    @SerializedName("approver_overridden_claim_amount")
    private Integer approvalOverriddenClaimAmount;
    @Expose
    @SerializedName("approver_revision")
    private Integer approverRevision;

    public Integer getClaimPolicyId() {
        // Like the other integer getters, the value goes through PojoUtils.checkResultAsInt, so
        // callers get whatever that helper makes of a missing value, not the raw field.
        return PojoUtils.checkResultAsInt(claimPolicyId);
    }

    public void setClaimPolicyId(Integer claimPolicyId) {
        this.claimPolicyId = claimPolicyId;
    }

    /**
     * On a null field, a new empty ArrayList is stored and returned; later calls return that same
     * instance, so items a caller adds stay on this object.
     */
    public List<SurveyClaimFields> getClaimPolicyDefaultFields() {
        if (claimPolicyDefaultFields == null){
            claimPolicyDefaultFields = new ArrayList<>();
        }
        return claimPolicyDefaultFields;
    }

    public void setClaimPolicyDefaultFields(List<SurveyClaimFields> claimPolicyDefaultFields) {
        // The caller's list reference is kept rather than copied, so later edits to that list show
        // here; passing null makes the next get create a fresh empty list.
        this.claimPolicyDefaultFields = claimPolicyDefaultFields;
    }

    /**
     * Same fill-on-read as the default fields, with its own separate list so default and custom
     * fields never share an instance.
     */
    public List<SurveyClaimFields> getClaimPolicyCustomFields() {
        if (claimPolicyCustomFields == null){
            claimPolicyCustomFields = new ArrayList<>();
        }
        return claimPolicyCustomFields;
    }

    public void setClaimPolicyCustomFields(List<SurveyClaimFields> claimPolicyCustomFields) {
        this.claimPolicyCustomFields = claimPolicyCustomFields;
    }

    public Integer getMaximumClaimAmount() {
        return PojoUtils.checkResultAsInt(maximumClaimAmount);
    }

    public void setMaximumClaimAmount(Integer maximumClaimAmount) {
        this.maximumClaimAmount = maximumClaimAmount;
    }

    public Integer getReceiptRequiredLimit() {
        return PojoUtils.checkResultAsInt(receiptRequiredLimit);
    }

    public void setReceiptRequiredLimit(Integer receiptRequiredLimit) {
        this.receiptRequiredLimit = receiptRequiredLimit;
    }

    public Integer getExpenseAgeInDays() {
        return PojoUtils.checkResultAsInt(expenseAgeInDays);
    }

    public void setExpenseAgeInDays(Integer expenseAgeInDays) {
        this.expenseAgeInDays = expenseAgeInDays;
    }

    public Integer getMultipleClaims() {
        return PojoUtils.checkResultAsInt(multipleClaims);
    }

    public void setMultipleClaims(Integer multipleClaims) {
        this.multipleClaims = multipleClaims;
    }

    public Integer getMultipleExpense() {
        return PojoUtils.checkResultAsInt(multipleExpense);
    }

    public void setMultipleExpense(Integer multipleExpense) {
        this.multipleExpense = multipleExpense;
    }

    public Integer getClaimApproveRequired() {
        return PojoUtils.checkResultAsInt(claimApproveRequired);
    }

    public void setClaimApproveRequired(Integer claimApproveRequired) {
        this.claimApproveRequired = claimApproveRequired;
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
}
