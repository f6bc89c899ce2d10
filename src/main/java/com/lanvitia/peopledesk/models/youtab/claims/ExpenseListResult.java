/*
 * Models a JSON response with a status flag, a message and one expense record, whose per-date
 * breakdown is a list of ExpenseDetail. Gson fills the outer object and both inner classes from
 * snake_case keys. Most getters pass values through PojoUtils helpers, but getStatus and
 * getExpenseData return the raw fields. Amounts and dates stay Strings, so any arithmetic or date
 * parsing is left to callers.
 */
package com.lanvitia.peopledesk.models.youtab.claims;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

public class ExpenseListResult {

    @Expose
    @SerializedName("status")
    private Boolean status;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("data")
    private ExpenseData expenseData;

    /**
     * Returned without any helper, so this is null when the key is absent; unboxing it straight
     * into a boolean condition would then throw NullPointerException.
     */
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * Also returned raw, so a response without "data" gives null here and callers must check
     * before reading the expense.
     */
    public ExpenseData getExpenseData() {
        return expenseData;
    }

    public void setExpenseData(ExpenseData expenseData) {
        this.expenseData = expenseData;
    }

    public String getMessage() {
        // Unlike status, the message goes through PojoUtils.checkResult before it reaches callers.
        return PojoUtils.checkResult(message);
    }

    public void setMessage(String message) {
        this.message = message;
    }


    /**
     * This is a non-static inner class, so creating one in code needs an enclosing instance, as in
     * result.new ExpenseData().
     */
    public class ExpenseData {

        @Expose
        @SerializedName("expense_id")
        private Integer expenseId;
        @Expose
        @SerializedName("expense_name")
        private String expenseName;
        @Expose
        @SerializedName("from_date")
        private String fromDate;
        @Expose
        @SerializedName("to_date")
        private String toDate;
        /**
         * Kept as a String like every amount here; nothing in this class checks it against the sum
         * of the detail rows, and adding amounts needs explicit parsing.
         */
        @Expose
        @SerializedName("total_amount")
        private String totalAmount;
        @Expose
        @SerializedName("approval_flag")
        private Integer approvalFlag;
        @Expose
        @SerializedName("draft_flag")
        private Integer draftFlag;
        @Expose
        @SerializedName("revision_flag")
        private Integer revisionFlag;
        /**
         * Several states come back as Integer flags, not booleans, and each passes through
         * checkResultAsInt in its getter.
         */
        @Expose
        @SerializedName("is_completed")
        private Integer isCompleted;
        @Expose
        @SerializedName("hide_claim_cancel")
        private Integer hideClaimCancel;
        @Expose
        @SerializedName("expense_details")
        private List<ExpenseDetail> expenseDetails = null;

        public Integer getExpenseId() {
            return PojoUtils.checkResultAsInt(expenseId);
        }

        public void setExpenseId(Integer expenseId) {
            this.expenseId = expenseId;
        }

        public String getExpenseName() {
            return PojoUtils.checkResult(expenseName);
        }

        public void setExpenseName(String expenseName) {
            this.expenseName = expenseName;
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

        public Integer getApprovalFlag() {
            return PojoUtils.checkResultAsInt(approvalFlag);
        }

        public void setApprovalFlag(Integer approvalFlag) {
            this.approvalFlag = approvalFlag;
        }

        public List<ExpenseDetail> getExpenseDetails() {
            // A null list is replaced with a stored empty ArrayList, so repeated calls share one
            // list and a response without details shows as no rows.
            if (expenseDetails == null){
                expenseDetails = new ArrayList<>();
            }
            return expenseDetails;
        }

        public void setExpenseDetails(List<ExpenseDetail> expenseDetails) {
            this.expenseDetails = expenseDetails;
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

        public Integer getIsCompleted() {
            return PojoUtils.checkResultAsInt(isCompleted);
        }

        public void setIsCompleted(Integer isCompleted) {
            this.isCompleted = isCompleted;
        }

        public Integer getHideClaimCancel() {
            return PojoUtils.checkResultAsInt(hideClaimCancel);
        }

        public void setHideClaimCancel(Integer hideClaimCancel) {
            this.hideClaimCancel = hideClaimCancel;
        }
    }



    /**
     * One entry of the expense's expense_details list; like ExpenseData it is an inner class and
     * needs an outer ExpenseListResult to be created directly.
     */
    public class ExpenseDetail {

        @Expose
        @SerializedName("date")
        private String date;
        @Expose
        @SerializedName("claim_count")
        private Integer claimCount;
        /**
         * Uses the same key name as the expense total, but it is read from each detail row object,
         * not from the expense itself.
         */
        @Expose
        @SerializedName("total_amount")
        private String totalAmount;

        public String getDate() {
            return PojoUtils.checkResult(date);
        }

        public void setDate(String date) {
            this.date = date;
        }

        public Integer getClaimCount() {
            return PojoUtils.checkResultAsInt(claimCount);
        }

        public void setClaimCount(Integer claimCount) {
            this.claimCount = claimCount;
        }

        public String getTotalAmount() {
            return PojoUtils.checkResult(totalAmount);
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }
    }
}
