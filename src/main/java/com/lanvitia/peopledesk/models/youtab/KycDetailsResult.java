/*
 * Holds a KYC details reply that Gson maps from the JSON keys named in each @SerializedName. The
 * top level carries a status, a QC status, OTP and pending-request flags with notes, and a list of
 * Response rows, each of which may carry a BankDetails block. String and integer getters pass the
 * stored value through PojoUtils.checkResult or checkResultAsInt instead of returning it raw. List
 * and nested-object getters create an empty instance on first read and keep it in the field.
 * Response and BankDetails are non-static inner classes, so each instance is tied to an enclosing
 * KycDetailsResult.
 */
package com.lanvitia.peopledesk.models.youtab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class KycDetailsResult {
    @Expose
    @SerializedName("response")
    private List<Response> response = null;
    @Expose
    @SerializedName("qcStatus")
    private String qcStatus;
    @Expose
    @SerializedName("status")
    private Boolean status;

    @Expose
    @SerializedName("otp_flag")
    private Integer otpFlag;
    @Expose
    @SerializedName("otp_note")
    private String otpNote;

    @Expose
    @SerializedName("pending_request_flag")
    private Integer pendingRequestFlag;

    @Expose
    @SerializedName("pending_request_note")
    private String pendingRequestNote;

    public String getPendingRequestNote() {
        return PojoUtils.checkResult(pendingRequestNote);
    }

    public void setPendingRequestNote(String pendingRequestNote) {
        this.pendingRequestNote = pendingRequestNote;
    }

    public Integer getPendingRequestFlag() {
        return PojoUtils.checkResultAsInt(pendingRequestFlag);
    }

    public void setPendingRequestFlag(Integer pendingRequestFlag) {
        this.pendingRequestFlag = pendingRequestFlag;
    }

    public Integer getOtpFlag() {
        return PojoUtils.checkResultAsInt(otpFlag);
    }

    public void setOtpFlag(Integer otpFlag) {
        this.otpFlag = otpFlag;
    }

    public String getOtpNote() {
        return PojoUtils.checkResult(otpNote);
    }

    public void setOtpNote(String otpNote) {
        this.otpNote = otpNote;
    }

    /**
     * Replaces a null list with an empty ArrayList kept in the field, so items a caller adds to
     * the returned list stay in this object. After setResponse(null), the next read creates a
     * fresh list again.
     */
    public List<Response> getResponse() {
        if (response == null) {
            response = new ArrayList<>();
        }
        return response;
    }

    public void setResponse(List<Response> response) {
        this.response = response;
    }

    public String getQcStatus() {
        return PojoUtils.checkResult(qcStatus);
    }

    public void setQcStatus(String qcStatus) {
        this.qcStatus = qcStatus;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * Bank section of a Response row: the field list sent under "details", a verify URL and token,
     * the names of the fields to verify, and a URL for fetching other details. Creating one needs
     * an enclosing KycDetailsResult because the class is not static.
     */
    public class BankDetails implements Serializable {
        @Expose
        @SerializedName("details")
        private List<SurveyClaimFields> fields = null;
        @Expose
        @SerializedName("bank_verify_url")
        private String bankVerifyUrl;
        @Expose
        @SerializedName("bank_verify_token")
        private String bankVerifyToken;

        @Expose
        @SerializedName("bank_verify_fields")
        private List<String> bankVerifyFields = null;

        @Expose
        @SerializedName("bank_get_other_details_url")
        private String bankGetOtherDetailsUrl;

        /**
         * Same lazy pattern as getResponse: a missing "details" list becomes a stored empty list,
         * so callers can iterate without a null check.
         */
        public List<SurveyClaimFields> getFieldDetails() {
            if (fields == null) {
                fields = new ArrayList<>();
            }
            return fields;
        }

        public void setDetails(List<SurveyClaimFields> details) {
            this.fields = details;
        }

        public String getBankVerifyUrl() {
            return PojoUtils.checkResult(bankVerifyUrl);
        }

        public void setBankVerifyUrl(String bankVerifyUrl) {
            this.bankVerifyUrl = bankVerifyUrl;
        }

        public String getBankVerifyToken() {
            return PojoUtils.checkResult(bankVerifyToken);
        }

        public void setBankVerifyToken(String bankVerifyToken) {
            this.bankVerifyToken = bankVerifyToken;
        }

        public List<String> getBankVerifyFields() {
            if (bankVerifyFields == null) {
                bankVerifyFields = new ArrayList<>();
            }
            return bankVerifyFields;
        }

        public void setBankVerifyFields(List<String> bankVerifyFields) {
            this.bankVerifyFields = bankVerifyFields;
        }

        public String getBankGetOtherDetailsUrl() {
            return PojoUtils.checkResult(bankGetOtherDetailsUrl);
        }

        public void setBankGetOtherDetailsUrl(String bankGetOtherDetailsUrl) {
            this.bankGetOtherDetailsUrl = bankGetOtherDetailsUrl;
        }
    }

    /**
     * One row of the response list: id, label_name and value from JSON, the integer flags is_edit
     * and is_verified, an optional bank_details block, and four extra OTP and pending-request
     * fields.
     */
    public class Response implements Serializable {
        // Not mapped from JSON; set by the app
        private Integer otpFlag;
        private String otpNote;

        private Integer pendingRequestFlag;

        private String pendingRequestNote;

        public String getPendingRequestNote() {
            return PojoUtils.checkResult(pendingRequestNote);
        }

        public void setPendingRequestNote(String pendingRequestNote) {
            this.pendingRequestNote = pendingRequestNote;
        }

        public Integer getPendingRequestFlag() {
            return PojoUtils.checkResultAsInt(pendingRequestFlag);
        }

        public void setPendingRequestFlag(Integer pendingRequestFlag) {
            this.pendingRequestFlag = pendingRequestFlag;
        }

        public Integer getOtpFlag() {
            return PojoUtils.checkResultAsInt(otpFlag);
        }

        public void setOtpFlag(Integer otpFlag) {
            this.otpFlag = otpFlag;
        }

        public String getOtpNote() {
            return PojoUtils.checkResult(otpNote);
        }

        public void setOtpNote(String otpNote) {
            this.otpNote = otpNote;
        }

        @Expose
        @SerializedName("id")
        private Integer id;
        @Expose
        @SerializedName("label_name")
        private String labelName;
        @Expose
        @SerializedName("value")
        private String value;
        @Expose
        @SerializedName("is_edit")
        private Integer isEdit;
        @Expose
        @SerializedName("is_verified")
        private Integer isVerified;
        @Expose
        @SerializedName("bank_details")
        private BankDetails bankDetails;

        public Integer getId() {
            return PojoUtils.checkResultAsInt(id);
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getLabelName() {
            return PojoUtils.checkResult(labelName);
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }

        public String getValue() {
            return PojoUtils.checkResult(value);
        }

        public void setValue(String value) {
            this.value = value;
        }

        public Integer getIsEdit() {
            return PojoUtils.checkResultAsInt(isEdit);
        }

        public void setIsEdit(Integer isEdit) {
            this.isEdit = isEdit;
        }

        public Integer getIsVerified() {
            return PojoUtils.checkResultAsInt(isVerified);
        }

        public void setIsVerified(Integer isVerified) {
            this.isVerified = isVerified;
        }

        /**
         * When no bank_details was parsed, creates an empty BankDetails, stores it and returns it,
         * so later reads return the same object. Written inside Response, the new instance is
         * bound to the same enclosing KycDetailsResult as this row.
         */
        public BankDetails getBankDetails() {
            if (bankDetails == null) {
                bankDetails = new BankDetails();
            }
            return bankDetails;
        }

        public void setBankDetails(BankDetails bankDetails) {
            this.bankDetails = bankDetails;
        }
    }
}
