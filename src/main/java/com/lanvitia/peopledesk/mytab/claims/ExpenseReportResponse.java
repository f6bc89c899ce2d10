/*
 * Holds a server reply that Gson fills from JSON: each field is bound to its snake_case key by
 * @SerializedName. Every getter passes its raw field through a PojoUtils helper before returning
 * it: checkResult for strings, checkResultAsInt for the integer and checkBoolean for both flags.
 * Setters store values as given.
 */
package com.lanvitia.peopledesk.mytab.claims;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

public class ExpenseReportResponse {

    @SerializedName("message")
    @Expose
    private String message;
    /**
     * The "calender" spelling is part of the JSON key and must match the server text exactly.
     */
    @SerializedName("calender_start_date")
    @Expose
    private String calenderStartDate;
    @SerializedName("calender_end_date")
    @Expose
    private String calenderEndDate;
    @SerializedName("max_date_selection_count")
    @Expose
    private Integer maxDateSelectionCount;
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("failure_reason")
    @Expose
    private String failureReason;
    /**
     * The accessors drop the "is" prefix, but the JSON key keeps it.
     */
    @SerializedName("is_email_verification_required")
    @Expose
    private Boolean isEmailVerificationRequired;

    public String getMessage() {
        return PojoUtils.checkResult(message);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCalenderStartDate() {
        return PojoUtils.checkResult(calenderStartDate);
    }

    public void setCalenderStartDate(String calenderStartDate) {
        this.calenderStartDate = calenderStartDate;
    }

    public String getCalenderEndDate() {
        return PojoUtils.checkResult(calenderEndDate);
    }

    public void setCalenderEndDate(String calenderEndDate) {
        this.calenderEndDate = calenderEndDate;
    }

    public Integer getMaxDateSelectionCount() {
        return PojoUtils.checkResultAsInt(maxDateSelectionCount);
    }

    public void setMaxDateSelectionCount(Integer maxDateSelectionCount) {
        this.maxDateSelectionCount = maxDateSelectionCount;
    }

    public Boolean getStatus() {
        return PojoUtils.checkBoolean(status);
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getFailureReason() {
        return PojoUtils.checkResult(failureReason);
    }

    public void setFailureReason(String failureReason) {
        this.failureReason = failureReason;
    }

    public Boolean getEmailVerificationRequired() {
        return PojoUtils.checkBoolean(isEmailVerificationRequired);
    }

    public void setEmailVerificationRequired(Boolean emailVerificationRequired) {
        isEmailVerificationRequired = emailVerificationRequired;
    }

}
