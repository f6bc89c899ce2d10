/*
 * Models a general server reply that Gson fills from JSON, binding each key to a private field
 * through @SerializedName. Every getter except getStatus and getValues hands its raw field to a
 * PojoUtils helper matched to the type (checkResult for strings, checkResultAsInt,
 * checkResultAsDouble, checkBoolean) rather than returning it directly. getStatus returns the
 * parsed value unchanged. getValues creates the dialog-entry list on first read when the reply had
 * none. Setters store values exactly as given, without passing them through a helper.
 */
package com.lanvitia.peopledesk.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;

import java.util.ArrayList;
import java.util.List;

public class SuccessResult {

    /**
     * Gson reads a JSON string here with Boolean.parseBoolean, so "TRUE" becomes true and any
     * other text becomes false. A JSON number such as 1 makes the whole parse fail.
     */
    @Expose
    @SerializedName("status")
    private Boolean status;
    @Expose
    @SerializedName("error")
    private Boolean error;
    /**
     * Declared as String, so a JSON string is taken as is and a JSON number is kept as its text,
     * for example 42 becomes "42". An object or array under "data" makes parsing of the whole
     * reply fail.
     */
    @Expose
    @SerializedName("data")
    private String data;
    @Expose
    @SerializedName("message")
    private String message;
    /**
     * Gson fills this single list from whichever of answers, im_off_setups or attendanceReason the
     * reply uses, and serialising writes it back under answers. If one reply carries several of
     * these keys, the one processed last wins.
     */
    @Expose
    @SerializedName(value = "answers", alternate = {"im_off_setups", "attendanceReason"})
    private List<ListDialogResponse> values;
    @Expose
    @SerializedName("attachments")
    private String attachments;
    @Expose
    @SerializedName("response")
    private String response;
    /**
     * The capitalised name is what lets setTitle assign it without this: the lowercase parameter
     * does not shadow the field.
     */
    @Expose
    @SerializedName("title")
    private String Title;
    /**
     * Integer fields accept a JSON number or a quoted whole number such as "1". A fraction like
     * 1.5, a non-numeric string or a JSON boolean makes the whole parse fail.
     */
    @Expose
    @SerializedName("eligible_flag")
    private Integer eligible_flag;
    @Expose
    @SerializedName("already_applied")
    private Integer already_applied;
    @Expose
    @SerializedName("DocumentName")
    private String DocumentName;
    @Expose
    @SerializedName("DocumentDate")
    private String DocumentDate;
    @Expose
    @SerializedName("package_name")
    private String packageName;
    /**
     * Bound to redirect_type, so getType reports the redirect type, not some general type key.
     */
    @Expose
    @SerializedName("redirect_type")
    private String type;
    @Expose
    @SerializedName("redirect_url")
    private String redirectUrl;

    /**
     * Any JSON number, whole or fractional, is read into this Double; 12 arrives as 12.0.
     */
    @Expose
    @SerializedName("total_distance")
    private Double totalDistance;

    @Expose
    @SerializedName("available_stock")
    private Integer availableStock;

    @Expose
    @SerializedName("retail_stock_response_id")
    private Integer retailStockResponseId;

    @Expose
    @SerializedName("already_applied_flag")
    private Integer alreadyAppliedFlag;

    @Expose
    @SerializedName("error_msg")
    private String errorMsg;

    @Expose
    @SerializedName("lop_flag")
    private Integer lopFlag;

    @Expose
    @SerializedName("file_name")
    private String file_name;

    @Expose
    @SerializedName("financial_year")
    private String financial_year;

    @Expose
    @SerializedName("popup_redirect_monthly_attendance")
    private Integer popupRedirectMonthlyAttendance;

    @Expose
    @SerializedName("referral_url")
    private String referralUrl;

    @Expose
    @SerializedName("emergency_contact_number")
    private String emergencyContactNumber;

    @Expose
    @SerializedName("is_redirect_regularize_flag")
    private Boolean isRedirectRegularizeFlag;

    @Expose
    @SerializedName("is_redirect_attendance_flag")
    private Boolean isRedirectAttendanceFlag;

    @Expose
    @SerializedName("claim_alert_popup_flag")
    private Boolean claimAlertPopupFlag;

    public String getRedirectUrl() {
        return PojoUtils.checkResult(redirectUrl);
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public Boolean getClaimAlertPopupFlag() {
        return PojoUtils.checkBoolean(claimAlertPopupFlag);
    }

    public void setClaimAlertPopupFlag(Boolean claimAlertPopupFlag) {
        this.claimAlertPopupFlag = claimAlertPopupFlag;
    }

    public Boolean getIsRedirectRegularizeFlag() {
        return PojoUtils.checkBoolean(isRedirectRegularizeFlag);
    }

    public void setIsRedirectRegularizeFlag(Boolean isRedirectRegularizeFlag) {
        this.isRedirectRegularizeFlag = isRedirectRegularizeFlag;
    }

    public Boolean getIsRedirectAttendanceFlag() {
        return PojoUtils.checkBoolean(isRedirectAttendanceFlag);
    }

    public void setIsRedirectAttendanceFlag(Boolean isRedirectAttendanceFlag) {
        this.isRedirectAttendanceFlag = isRedirectAttendanceFlag;
    }

    public String getEmergencyContactNumber() {
        return PojoUtils.checkResult(emergencyContactNumber);
    }

    public void setEmergencyContactNumber(String emergencyContactNumber) {
        this.emergencyContactNumber = emergencyContactNumber;
    }

    public String getReferralUrl() {
        return PojoUtils.checkResult(referralUrl);
    }

    public void setReferralUrl(String referralUrl) {
        this.referralUrl = referralUrl;
    }

    public Integer getPopupRedirectMonthlyAttendance() {
        return PojoUtils.checkResultAsInt(popupRedirectMonthlyAttendance);
    }

    public void setPopupRedirectMonthlyAttendance(Integer popupRedirectMonthlyAttendance) {
        this.popupRedirectMonthlyAttendance = popupRedirectMonthlyAttendance;
    }

    public String getFinancial_year() {
        return PojoUtils.checkResult(financial_year);
    }

    public void setFinancial_year(String financial_year) {
        this.financial_year = financial_year;
    }

    public String getFile_name() {
        return PojoUtils.checkResult(file_name);
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public Integer getLopFlag() {
        return PojoUtils.checkResultAsInt(lopFlag);
    }

    /**
     * The new empty list is stored in the field, so repeated calls return the same instance. Items
     * a caller adds to it stay on this object.
     */
    public List<ListDialogResponse> getValues() {
        if (values == null) {
            values = new ArrayList<>();
        }
        return values;
    }

    public String getErrorMsg() {
        return PojoUtils.checkResult(errorMsg);
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public Integer getAlreadyAppliedFlag() {
        return PojoUtils.checkResultAsInt(alreadyAppliedFlag);
    }

    public void setAlreadyAppliedFlag(Integer alreadyAppliedFlag) {
        this.alreadyAppliedFlag = alreadyAppliedFlag;
    }

    public Double getTotalDistance() {
        return PojoUtils.checkResultAsDouble(totalDistance);
    }

    public void setTotalDistance(Double totalDistance) {
        this.totalDistance = totalDistance;
    }

    public Integer getAvailableStock() {
        return PojoUtils.checkResultAsInt(availableStock);
    }

    public Integer getRetailStockResponseId() {
        return PojoUtils.checkResultAsInt(retailStockResponseId);
    }

    public void setAvailableStock(Integer availableStock) {
        this.availableStock = availableStock;
    }

    public String getAttachments() {
        return PojoUtils.checkResult(attachments);
    }

    public void setAttachments(String attachments) {
        this.attachments = attachments;
    }

    /**
     * Unlike the other getters, this returns the field untouched. It is null when the reply has no
     * status key, and unboxing that null into a boolean throws NullPointerException.
     */
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getMessage() {
        return PojoUtils.checkResult(message);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTitle() {
        return PojoUtils.checkResult(Title);
    }

    public void setTitle(String title) {
        Title = title;
    }

    public Integer getEligible_flag() {
        return PojoUtils.checkResultAsInt(eligible_flag);
    }

    public void setEligible_flag(Integer eligible_flag) {
        this.eligible_flag = eligible_flag;
    }

    public Integer getAlready_applied() {
        return PojoUtils.checkResultAsInt(already_applied);
    }

    public void setAlready_applied(Integer already_applied) {
        this.already_applied = already_applied;
    }

    public String getDocumentDate() {
        return PojoUtils.checkResult(DocumentDate);
    }

    public void setDocumentDate(String documentDate) {
        DocumentDate = documentDate;
    }

    public String getDocumentName() {
        return PojoUtils.checkResult(DocumentName);
    }

    public void setDocumentName(String documentName) {
        DocumentName = documentName;
    }

    public String getPackageName() {
        return PojoUtils.checkResult(packageName);
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getType() {
        return PojoUtils.checkResult(type);
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getData() {
        return PojoUtils.checkResult(data);
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getResponse() {
        return PojoUtils.checkResult(response);
    }

    public void setResponse(String response) {
        this.response = response;
    }

    /**
     * Goes through PojoUtils.checkBoolean while getStatus does not, so callers should not assume
     * the two flags surface a missing key the same way.
     */
    public Boolean getError() {
        return PojoUtils.checkBoolean(error);
    }

    public void setError(Boolean error) {
        this.error = error;
    }
}
